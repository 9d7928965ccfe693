// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.track;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionTrack {
    private Version current;
    private List<Version> previous;

    public VersionTrack() {
    }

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
