// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.TypeSpec;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.lang.model.element.Modifier;

/**
 * What runs before the scenarios of a feature: shared variables, a before-all and a before-each script.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Background {
    @JsonProperty
    private String description;
    @JsonProperty
    private Variables variables;
    @JsonProperty
    private Scenario.Script beforeAll;
    @JsonProperty
    private Scenario.Script beforeEach;

    public Background() {
    }

    public String description() {
        return description;
    }

    public boolean hasVariables() {
        return variables != null && !variables.isEmpty();
    }

    public Variables variables() {
        return variables;
    }

    @JsonIgnore
    public CodeBlock.Builder getBeforeAll() {
        return beforeAll == null ? null : beforeAll.block();
    }

    @JsonIgnore
    public CodeBlock.Builder getBeforeEach() {
        return beforeEach == null ? null : beforeEach.block();
    }

    /**
     * Name to JSON value (string, number or boolean); each becomes a static field of the test class.
     */
    public static class Variables extends LinkedHashMap<String, Object> {
        public Variables() {
        }

        public void build(TypeSpec.Builder clzBuilder) {
            for (Map.Entry<String, Object> entry : entrySet()) {
                Object value = entry.getValue();
                if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                    throw new IllegalArgumentException("Background variable " + entry.getKey()
                            + " must be a string, number or boolean");
                }
                ClassName type = value == null ? ClassName.OBJECT : ClassName.get(value.getClass());
                CodeBlock init;
                if (value == null) {
                    init = CodeBlock.of("null");
                } else if (value instanceof String) {
                    init = CodeBlock.of("$S", value);
                } else if (value instanceof Long) {
                    init = CodeBlock.of("$LL", value);
                } else if (value instanceof Number && !(value instanceof Integer || value instanceof Double)) {
                    init = CodeBlock.of("new $T($S)", type, value.toString());
                } else {
                    init = CodeBlock.of("$L", value);
                }
                clzBuilder.addField(FieldSpec.builder(type, entry.getKey(), Modifier.PROTECTED, Modifier.STATIC)
                        .initializer(init).build());
            }
        }
    }
}
