// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NamedValues {
    @JsonProperty
    private List<NamedValue> entries = new ArrayList<>();

    public NamedValues() {
    }

    public boolean hasEntries() {
        return entries != null && !entries.isEmpty();
    }

    public List<NamedValue> entries() {
        return entries;
    }
}
