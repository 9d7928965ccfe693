// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The API under test: an ApiHug service and its method (action), or a {@link DirectCall}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GivenApi {
    private String service;
    private String action;
    @JsonProperty
    private DirectCall direct;

    public GivenApi() {
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DirectCall direct() {
        return direct;
    }
}
