// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Priority;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceMethod {
    private String name;
    private String description;
    private String path;
    private HttpMethod httpMethod;
    private Priority priority;
    private String requestRef;
    private String responseRef;
    private boolean deprecated;
    private boolean requestStreaming;
    private boolean responseStreaming;
    private Operation schema;

    public ServiceMethod() {
    }

    @JsonIgnore
    public boolean isMultipart() {
        return schema != null && schema.isMultipart();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public String getRequestRef() {
        return requestRef;
    }

    public void setRequestRef(String requestRef) {
        this.requestRef = requestRef;
    }

    public String getResponseRef() {
        return responseRef;
    }

    public void setResponseRef(String responseRef) {
        this.responseRef = responseRef;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public boolean isRequestStreaming() {
        return requestStreaming;
    }

    public void setRequestStreaming(boolean requestStreaming) {
        this.requestStreaming = requestStreaming;
    }

    public boolean isResponseStreaming() {
        return responseStreaming;
    }

    public void setResponseStreaming(boolean responseStreaming) {
        this.responseStreaming = responseStreaming;
    }

    public Operation getSchema() {
        return schema;
    }

    public void setSchema(Operation schema) {
        this.schema = schema;
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH, HEAD, OPTIONS, TRACE;

        public boolean isSupportBody() {
            return this == POST || this == PUT || this == PATCH;
        }
    }
}
