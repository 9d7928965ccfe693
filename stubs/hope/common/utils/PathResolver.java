// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.utils;

import hope.common.meta.artifact.Artifact;

public class PathResolver {

    // resource path (from the resources root) of the apihug.json the wire generator writes
    public static String latestApiHug(Artifact artifact) {
        return folder(artifact) + "/apihug.json";
    }

    // resource path of the entity version track the wire generator writes
    public static String versionsOfEntity(Artifact artifact) {
        return folder(artifact) + "/entity/version.json";
    }

    static String folder(Artifact artifact) {
        return MavenCoordinatesHelper.resolveRelativePath(artifact).toString().replace('\\', '/');
    }
}
