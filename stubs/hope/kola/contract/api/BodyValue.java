// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.palantir.javapoet.CodeBlock;

/**
 * A value set into the request JSON at {@code property}; value/expression as in {@link NamedValue}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyValue {
    @JsonProperty
    private String property;
    @JsonProperty
    private Object value;
    @JsonProperty
    private String expression;

    public BodyValue() {
    }

    public String property() {
        return property;
    }

    public CodeBlock.Builder code() {
        return NamedValue.code(value, expression);
    }
}
