// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.meta.artifact.Artifact;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Project {
    private String name;
    private String description;
    private String domain;
    private String packageName;
    private String application;
    private String identifier;
    private String apiRoot;
    private String module;
    private ProjectType type;
    private Artifact artifact;
    private ProjectStatus status;
    private ProjectAuthority authority;
    private ProjectPersistence persistence;
    private ProjectBuilder builder;

    public Project() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getApiRoot() {
        return apiRoot;
    }

    public void setApiRoot(String apiRoot) {
        this.apiRoot = apiRoot;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public ProjectType getType() {
        return type;
    }

    public void setType(ProjectType type) {
        this.type = type;
    }

    public Artifact getArtifact() {
        return artifact;
    }

    public void setArtifact(Artifact artifact) {
        this.artifact = artifact;
    }

    public ProjectStatus getStatus() {
        return status;
    }

    public void setStatus(ProjectStatus status) {
        this.status = status;
    }

    public ProjectAuthority getAuthority() {
        return authority;
    }

    public void setAuthority(ProjectAuthority authority) {
        this.authority = authority;
    }

    public ProjectPersistence getPersistence() {
        return persistence;
    }

    public void setPersistence(ProjectPersistence persistence) {
        this.persistence = persistence;
    }

    public ProjectBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(ProjectBuilder builder) {
        this.builder = builder;
    }
}
