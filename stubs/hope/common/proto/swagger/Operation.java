// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import hope.common.proto.mock.Mock;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Operation {
    public static final Operation EMPTY = new Operation();

    private String get;
    private String post;
    private String put;
    private String delete;
    private String patch;
    private String summary;
    private String description;
    private List<String> tags;
    private List<String> questions;
    private Priority priority;
    private boolean hide;
    private boolean internal;
    private boolean raw;
    private boolean pageable;
    private boolean multipart;
    @JsonProperty("input_plural")
    private boolean inputPlural;
    @JsonProperty("output_plural")
    private boolean outputPlural;
    private boolean request;
    @JsonProperty("response_empty")
    private boolean responseEmpty;
    @JsonProperty("request_name")
    private String requestName;
    @JsonProperty("request_schema")
    private JSONSchema requestSchema;
    @JsonProperty("response_media_type")
    private MediaType responseMediaType;
    @JsonProperty("response_mock")
    private Mock responseMock;
    private List<Parameter> parameters;
    private Authorization authorization;
    private List<SecurityRequirement> security;
    @JsonProperty("external_docs")
    private ExternalDocumentation externalDocs;
    private Map<String, Object> extensions;

    public String getGet() {
        return get;
    }

    public void setGet(final String get) {
        this.get = get;
    }

    public String getPost() {
        return post;
    }

    public void setPost(final String post) {
        this.post = post;
    }

    public String getPut() {
        return put;
    }

    public void setPut(final String put) {
        this.put = put;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(final String delete) {
        this.delete = delete;
    }

    public String getPatch() {
        return patch;
    }

    public void setPatch(final String patch) {
        this.patch = patch;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public void setQuestions(final List<String> questions) {
        this.questions = questions;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(final Priority priority) {
        this.priority = priority;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(final boolean hide) {
        this.hide = hide;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setInternal(final boolean internal) {
        this.internal = internal;
    }

    public boolean isRaw() {
        return raw;
    }

    public void setRaw(final boolean raw) {
        this.raw = raw;
    }

    public boolean isPageable() {
        return pageable;
    }

    public void setPageable(final boolean pageable) {
        this.pageable = pageable;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(final boolean multipart) {
        this.multipart = multipart;
    }

    public boolean isInputPlural() {
        return inputPlural;
    }

    public void setInputPlural(final boolean inputPlural) {
        this.inputPlural = inputPlural;
    }

    public boolean isOutputPlural() {
        return outputPlural;
    }

    public void setOutputPlural(final boolean outputPlural) {
        this.outputPlural = outputPlural;
    }

    public boolean isRequest() {
        return request;
    }

    public void setRequest(final boolean request) {
        this.request = request;
    }

    public boolean isResponseEmpty() {
        return responseEmpty;
    }

    public void setResponseEmpty(final boolean responseEmpty) {
        this.responseEmpty = responseEmpty;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(final String requestName) {
        this.requestName = requestName;
    }

    public JSONSchema getRequestSchema() {
        return requestSchema;
    }

    public void setRequestSchema(final JSONSchema requestSchema) {
        this.requestSchema = requestSchema;
    }

    public MediaType getResponseMediaType() {
        return responseMediaType;
    }

    public void setResponseMediaType(final MediaType responseMediaType) {
        this.responseMediaType = responseMediaType;
    }

    public Mock getResponseMock() {
        return responseMock;
    }

    public void setResponseMock(final Mock responseMock) {
        this.responseMock = responseMock;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(final List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(final Authorization authorization) {
        this.authorization = authorization;
    }

    public List<SecurityRequirement> getSecurity() {
        return security;
    }

    public void setSecurity(final List<SecurityRequirement> security) {
        this.security = security;
    }

    public ExternalDocumentation getExternalDocs() {
        return externalDocs;
    }

    public void setExternalDocs(final ExternalDocumentation externalDocs) {
        this.externalDocs = externalDocs;
    }

    public Map<String, Object> getExtensions() {
        return extensions;
    }

    /** takes a map, or the {key, value} entries that a proto map field gives in an option literal */
    @SuppressWarnings("unchecked")
    public void setExtensions(final Object extensions) {
        if (!(extensions instanceof Map) && !(extensions instanceof List)) {
            this.extensions = null;
            return;
        }
        final List<Object> rows = extensions instanceof List ? (List<Object>) extensions : List.of(extensions);
        final Map<String, Object> res = new LinkedHashMap<>();
        for (Object row : rows) {
            final Map<String, Object> map = (Map<String, Object>) row;
            if (map.size() == 2 && map.containsKey("key") && map.containsKey("value")) {
                res.put(String.valueOf(map.get("key")), map.get("value"));
            } else {
                res.putAll(map);
            }
        }
        this.extensions = res;
    }
}
