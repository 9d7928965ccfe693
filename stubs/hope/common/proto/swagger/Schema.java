// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Schema {
    @JsonProperty("json_schema")
    private JSONSchema jsonSchema;
    @JsonProperty("external_docs")
    private ExternalDocumentation externalDocs;
    private String discriminator;
    private String example;

    public JSONSchema getJsonSchema() {
        return jsonSchema;
    }

    public Schema setJsonSchema(final JSONSchema jsonSchema) {
        this.jsonSchema = jsonSchema;
        return this;
    }

    public ExternalDocumentation getExternalDocs() {
        return externalDocs;
    }

    public void setExternalDocs(final ExternalDocumentation externalDocs) {
        this.externalDocs = externalDocs;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public void setDiscriminator(final String discriminator) {
        this.discriminator = discriminator;
    }

    public String getExample() {
        return example;
    }

    public void setExample(final String example) {
        this.example = example;
    }
}
