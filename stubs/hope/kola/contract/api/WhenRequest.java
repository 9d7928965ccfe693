// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WhenRequest {
    private Headers headers;
    private Cookies cookies;
    private NamedValues queries;
    private NamedValues paths;
    private Pageable pageable;
    private Multipart multipart;
    private String json;
    public Body body;

    public WhenRequest() {
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public Cookies getCookies() {
        return cookies;
    }

    public void setCookies(Cookies cookies) {
        this.cookies = cookies;
    }

    public NamedValues getQueries() {
        return queries;
    }

    public void setQueries(NamedValues queries) {
        this.queries = queries;
    }

    public NamedValues getPaths() {
        return paths;
    }

    public void setPaths(NamedValues paths) {
        this.paths = paths;
    }

    public Pageable getPageable() {
        return pageable;
    }

    public void setPageable(Pageable pageable) {
        this.pageable = pageable;
    }

    public Multipart getMultipart() {
        return multipart;
    }

    public void setMultipart(Multipart multipart) {
        this.multipart = multipart;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
