package hope.proto.stub.version;

/**
 * The entity version track the wire stage writes beside the entities (entity/version.json): the current version
 * and the earlier ones, newest first, as the SDK's track holds them.
 */
public class VersionTrack extends hope.common.track.VersionTrack {
}
