// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tags {
    @JsonProperty
    private LinkedHashSet<String> activeTags = new LinkedHashSet<>();
    @JsonProperty
    private LinkedHashSet<String> ignoreTags = new LinkedHashSet<>();

    public Tags() {
    }

    public Set<String> activeTags() {
        return activeTags;
    }

    public Set<String> ignoreTags() {
        return ignoreTags;
    }
}
