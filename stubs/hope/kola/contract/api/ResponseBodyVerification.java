// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import hope.kola.contract.assertj.bridge.AssertThat;

/**
 * A check on the value at JSON path {@code path} of the response body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBodyVerification {
    @JsonProperty
    private String path;
    @JsonProperty
    private AssertThat assertThat;

    public ResponseBodyVerification() {
    }

    public String path() {
        return path;
    }

    public boolean hasAssert() {
        return assertThat != null && !assertThat.code().isEmpty();
    }

    public AssertThat assertThat() {
        return assertThat;
    }
}
