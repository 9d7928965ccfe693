package hope.proto.wire;

import io.swagger.v3.core.util.Json;

import java.io.InputStream;

import tools.jackson.databind.DeserializationFeature;
import tools.jackson.databind.ObjectMapper;
import tools.jackson.databind.json.JsonMapper;
import tools.jackson.dataformat.yaml.YAMLMapper;

/**
 * The mappers of the generator: {@link #MAPPER} for its own json files, {@link #YAML} for its yaml files, and
 * {@link #OPEN_API_MAPPER}, swagger's own mapper, for hope-wire.json, which holds a swagger OpenAPI.
 */
public enum JsonParser {
    INSTANCE;

    public final ObjectMapper MAPPER = JsonMapper.builder()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build();

    public final ObjectMapper YAML = YAMLMapper.builder()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build();

    public final com.fasterxml.jackson.databind.ObjectMapper OPEN_API_MAPPER = Json.mapper();

    public <T> T parser(String json, Class<T> clz) {
        return MAPPER.readValue(json, clz);
    }

    public <T> T parser(InputStream json, Class<T> clz) {
        return MAPPER.readValue(json, clz);
    }
}
