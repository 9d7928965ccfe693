// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadVerification {
    @JsonProperty
    private String name;
    @JsonProperty
    private StringAssert stringAssert;

    public HeadVerification() {
    }

    public String name() {
        return name;
    }

    public boolean hasAssert() {
        return stringAssert != null && !stringAssert.code().isEmpty();
    }

    public StringAssert stringAssert() {
        return stringAssert;
    }
}
