// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.project;

public class ProjectViewBuilder {
    private final Project view = new Project();

    private ProjectViewBuilder(Project project) {
        view.setName(project.getName());
        view.setDescription(project.getDescription());
        view.setDomain(project.getDomain());
        view.setPackageName(project.getPackageName());
        view.setApplication(project.getApplication());
        view.setIdentifier(project.getIdentifier());
        view.setApiRoot(project.getApiRoot());
        view.setModule(project.getModule());
        view.setType(project.getType());
        view.setArtifact(project.getArtifact());
        view.setStatus(project.getStatus());
        view.setAuthority(project.getAuthority());
        view.setPersistence(project.getPersistence());
        view.setBuilder(project.getBuilder());
    }

    public static ProjectViewBuilder builder(Project project) {
        return new ProjectViewBuilder(project);
    }

    public ProjectViewBuilder eraseBuilder() {
        view.setBuilder(null);
        return this;
    }

    // the project here carries no compiler settings: nothing to erase
    public ProjectViewBuilder eraseCompiler() {
        return this;
    }

    public Project build() {
        return view;
    }
}
