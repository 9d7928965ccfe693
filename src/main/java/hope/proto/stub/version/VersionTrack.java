package hope.proto.stub.version;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.track.Version;

import java.util.List;

/**
 * The entity version track the wire stage writes beside the entities (entity/version.json): the current version
 * and the earlier ones, newest first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionTrack {

    private Version current;
    private List<Version> previous;

    public Version getCurrent() {
        return current;
    }

    public void setCurrent(Version current) {
        this.current = current;
    }

    public List<Version> getPrevious() {
        return previous;
    }

    public void setPrevious(List<Version> previous) {
        this.previous = previous;
    }
}
