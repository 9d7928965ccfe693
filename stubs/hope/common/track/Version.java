// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.track;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Version {
    private String version;
    private String createdTimestamp;
    private String updateTimestamp;

    public Version() {
    }

    public String getVersion() {
        return version;
    }

    public Version setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public Version setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
        return this;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }

    public Version setUpdateTimestamp(String updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
        return this;
    }
}
