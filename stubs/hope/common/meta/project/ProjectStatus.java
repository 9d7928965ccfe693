// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectStatus {
    private boolean deprecated;
    private String deprecatedBy;
    private String deprecatedReason;
    private String deprecatedSince;
    private String deprecatedUpdatedTimestamp;
    private String createdBy;
    private String createdTimestamp;
    private String updatedBy;
    private String updatedTimestamp;
    private String lastBuildTimestamp;

    public ProjectStatus() {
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

    public String getDeprecatedUpdatedTimestamp() {
        return deprecatedUpdatedTimestamp;
    }

    public void setDeprecatedUpdatedTimestamp(String deprecatedUpdatedTimestamp) {
        this.deprecatedUpdatedTimestamp = deprecatedUpdatedTimestamp;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(String updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public String getLastBuildTimestamp() {
        return lastBuildTimestamp;
    }

    public void setLastBuildTimestamp(String lastBuildTimestamp) {
        this.lastBuildTimestamp = lastBuildTimestamp;
    }
}
