// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ThenVerification {
    @JsonProperty
    private Integer status;
    @JsonProperty
    private Boolean expectSuccess;
    @JsonProperty
    private HeadVerifications headers;
    @JsonProperty
    private CookieVerifications cookies;
    @JsonProperty
    private List<ResponseBodyVerification> pathVerifyList = new ArrayList<>();

    public ThenVerification() {
    }

    public Integer status() {
        return status;
    }

    public Boolean expectSuccess() {
        return expectSuccess;
    }

    public boolean hasHeaders() {
        return headers != null && !headers.entries().isEmpty();
    }

    public HeadVerifications headers() {
        return headers;
    }

    public boolean hasCookies() {
        return cookies != null && !cookies.entries().isEmpty();
    }

    public CookieVerifications cookies() {
        return cookies;
    }

    public boolean hasPathVerification() {
        return pathVerifyList != null && !pathVerifyList.isEmpty();
    }

    public List<ResponseBodyVerification> pathVerifyList() {
        return pathVerifyList;
    }
}
