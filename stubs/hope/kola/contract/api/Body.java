// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Body {
    @JsonProperty
    private LinkedHashSet<BodyValue> values = new LinkedHashSet<>();

    public Body() {
    }

    public boolean hasValues() {
        return values != null && !values.isEmpty();
    }

    public Set<BodyValue> values() {
        return values;
    }
}
