// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.palantir.javapoet.CodeBlock;

/**
 * AssertJ string checks; {@link #code()} is the call chain that follows {@code assertThat(value).}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StringAssert {
    @JsonProperty
    private Boolean isNotNull;
    @JsonProperty
    private String isEqualTo;
    @JsonProperty
    private String contains;
    @JsonProperty
    private String startsWith;
    @JsonProperty
    private String endsWith;
    @JsonProperty
    private String matches;

    public StringAssert() {
    }

    public CodeBlock.Builder code() {
        CodeBlock.Builder cb = CodeBlock.builder();
        if (Boolean.TRUE.equals(isNotNull)) {
            call(cb, "isNotNull", CodeBlock.of(""));
        }
        call(cb, "isEqualTo", isEqualTo);
        call(cb, "contains", contains);
        call(cb, "startsWith", startsWith);
        call(cb, "endsWith", endsWith);
        call(cb, "matches", matches);
        return cb;
    }

    private static void call(CodeBlock.Builder cb, String method, String arg) {
        if (arg != null) {
            call(cb, method, CodeBlock.of("$S", arg));
        }
    }

    private static void call(CodeBlock.Builder cb, String method, CodeBlock arg) {
        if (!cb.isEmpty()) {
            cb.add(".");
        }
        cb.add("$L($L)", method, arg);
    }
}
