// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Locale;

/**
 * A call to a plain path (relative, or a full http URL) instead of an ApiHug service method.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectCall {
    private String path;
    private Method method = Method.GET;

    public DirectCall() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public enum Method {
        GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS;

        /** The RestAssured call name: get, post ... */
        public String getMethod() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
