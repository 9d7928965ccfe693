// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CookieVerifications {
    @JsonProperty
    private List<CookieVerification> entries = new ArrayList<>();

    public CookieVerifications() {
    }

    public List<CookieVerification> entries() {
        return entries;
    }
}
