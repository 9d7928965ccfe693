/*
 * Carries what the build hands the generator for one run. Two immutable holders keep the project's
 * coordinates and its folder with the plug-in version. Public boolean switches sit beside them and
 * are set directly on the instance after construction. WireGlobalContext reads the folder, the
 * plug-in version and several of these switches through this view.
 */
package hope.proto.common;

/**
 * What the build tool hands the generator: the project's coordinates, its folder and the switches of the run.
 */
public class GradleProjectView {

    /**
     * These switches have no setters and all start false until whoever builds the view assigns
     * them.
     */
    public boolean generateKola;
    public boolean forceOverwrite;
    public boolean generatedVersion;
    public boolean generatedTime;
    public boolean buildVerbose;
    public boolean restrict;
    public boolean genTemplate;
    public boolean extractOnly;
    public boolean enableMcp;
    public boolean experiment;

    /**
     * Both holders are fixed at construction, so the boolean switches above are the only mutable
     * state of the view.
     */
    private final GradleProject gradleProject;
    private final ProjectBuilder projectBuilder;

    public GradleProjectView(GradleProject gradleProject, ProjectBuilder projectBuilder) {
        this.gradleProject = gradleProject;
        this.projectBuilder = projectBuilder;
    }

    public GradleProject getGradleProject() {
        return gradleProject;
    }

    public ProjectBuilder getProjectBuilder() {
        return projectBuilder;
    }

    /**
     * Every coordinate is stored exactly as given, with no null or blank checks.
     */
    public static class GradleProject {
        private final String name;
        private final String description;
        private final String groupId;
        private final String artifactId;
        private final String version;
        private final String parentName;

        public GradleProject(String name, String description, String groupId, String artifactId, String version, String parentName) {
            this.name = name;
            this.description = description;
            this.groupId = groupId;
            this.artifactId = artifactId;
            this.version = version;
            this.parentName = parentName;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getArtifactId() {
            return artifactId;
        }

        public String getVersion() {
            return version;
        }

        public String getParentName() {
            return parentName;
        }
    }

    /**
     * WireGlobalContext.projectDir returns dir unchanged, and WireGlobalContext.getPluginVersion
     * replaces a blank pluginVersion with NA.
     */
    public static class ProjectBuilder {
        private final String dir;
        private final String pluginVersion;

        public ProjectBuilder(String dir, String pluginVersion) {
            this.dir = dir;
            this.pluginVersion = pluginVersion;
        }

        public String getDir() {
            return dir;
        }

        public String getPluginVersion() {
            return pluginVersion;
        }
    }
}
