// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.palantir.javapoet.CodeBlock;

/**
 * A name with a value: {@code value} is a JSON literal, {@code expression} a Java expression taken as written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NamedValue {
    @JsonProperty
    private String name;
    @JsonProperty
    private Object value;
    @JsonProperty
    private String expression;

    public NamedValue() {
    }

    public String name() {
        return name;
    }

    public CodeBlock.Builder code() {
        return code(value, expression);
    }

    static CodeBlock.Builder code(Object value, String expression) {
        CodeBlock.Builder cb = CodeBlock.builder();
        if (expression != null && !expression.isBlank()) {
            return cb.add("$L", expression.trim());
        }
        if (value == null) {
            return cb.add("null");
        }
        if (value instanceof Long) {
            return cb.add("$LL", value);
        }
        if (value instanceof Number || value instanceof Boolean) {
            return cb.add("$L", value);
        }
        return cb.add("$S", value.toString());
    }
}
