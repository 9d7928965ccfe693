// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

public enum MediaType {
    MEDIA_TYPE_UNSPECIFIED("application/json", null),
    APPLICATION_JSON("application/json", null),
    APPLICATION_OCTET_STREAM("application/octet-stream", "binary"),
    APPLICATION_PDF("application/pdf", "binary"),
    IMAGE_PNG("image/png", "binary"),
    IMAGE_JPEG("image/jpeg", "binary"),
    TEXT_PLAIN("text/plain", "text"),
    TEXT_CSV("text/csv", "text"),
    TEXT_HTML("text/html", "text");

    private final String value;
    private final String schemaFormat;

    MediaType(final String value, final String schemaFormat) {
        this.value = value;
        this.schemaFormat = schemaFormat;
    }

    /** the content type, e.g. application/json */
    public String value() {
        return value;
    }

    /** the OpenAPI string format of the body: binary, text or null for json */
    public String getSchemaFormat() {
        return schemaFormat;
    }
}
