// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Version {
    private String version;
    @JsonProperty("updated_by")
    private String updatedBy;
    private String timestamp;
    private String track;
    private String message;
    private VersionTypeEnum type;

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(final String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(final String track) {
        this.track = track;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public VersionTypeEnum getType() {
        return type;
    }

    public void setType(final VersionTypeEnum type) {
        this.type = type;
    }

    public enum VersionTypeEnum {
        NA
    }
}
