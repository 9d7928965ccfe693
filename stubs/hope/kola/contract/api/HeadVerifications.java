// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadVerifications {
    @JsonProperty
    private List<HeadVerification> entries = new ArrayList<>();

    public HeadVerifications() {
    }

    public List<HeadVerification> entries() {
        return entries;
    }
}
