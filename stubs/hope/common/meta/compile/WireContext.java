// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.compile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.meta.artifact.Artifact;
import hope.common.meta.project.ProjectAuthority;
import hope.common.meta.project.ProjectPersistence;
import hope.common.meta.project.ProjectType;

import io.swagger.v3.oas.models.OpenAPI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WireContext {
    private String name;
    private String description;
    private String domain;
    private String packageName;
    private String application;
    private String apiRoot;
    private String module;
    private ProjectType type;
    private Artifact artifact;
    private ProjectAuthority authority;
    private ProjectPersistence persistence;
    private OpenAPI api;
    private boolean deprecated;
    private String deprecatedBy;
    private String deprecatedReason;
    private String deprecatedSince;
    private String createdAt;
    private String createdBy;
    private String updatedAt;
    private String updatedBy;

    public WireContext() {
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

    public OpenAPI getApi() {
        return api;
    }

    public void setApi(OpenAPI api) {
        this.api = api;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public String getDeprecatedBy() {
        return deprecatedBy;
    }

    public void setDeprecatedBy(String deprecatedBy) {
        this.deprecatedBy = deprecatedBy;
    }

    public String getDeprecatedReason() {
        return deprecatedReason;
    }

    public void setDeprecatedReason(String deprecatedReason) {
        this.deprecatedReason = deprecatedReason;
    }

    public String getDeprecatedSince() {
        return deprecatedSince;
    }

    public void setDeprecatedSince(String deprecatedSince) {
        this.deprecatedSince = deprecatedSince;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }
}
