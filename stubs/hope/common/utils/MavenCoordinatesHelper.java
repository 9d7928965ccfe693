// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.utils;

import hope.common.meta.artifact.Artifact;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

public class MavenCoordinatesHelper {
    // reverse-domain: at least two dot separated segments, each a lowercase Java identifier
    static final Pattern GROUP_ID = Pattern.compile("^[a-z][a-z0-9_]*(\\.[a-z][a-z0-9_]*)+$");
    // lowercase letters, digits and hyphens
    static final Pattern ARTIFACT_ID = Pattern.compile("^[a-z0-9][a-z0-9-]*$");

    public static boolean isValidGroupId(String groupId) {
        return groupId != null && GROUP_ID.matcher(groupId).matches();
    }

    public static boolean isValidArtifactId(String artifactId) {
        return artifactId != null && ARTIFACT_ID.matcher(artifactId).matches();
    }

    // artifactId/g1/g2/...
    public static Path resolveRelativePath(Artifact artifact) {
        return Paths.get(artifact.getArtifactId(), artifact.getGroupId().split("\\."));
    }
}
