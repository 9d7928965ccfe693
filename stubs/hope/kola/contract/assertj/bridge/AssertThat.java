// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.assertj.bridge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.palantir.javapoet.CodeBlock;

import hope.kola.contract.assertj.model.PrimitiveType;

import java.util.List;

/**
 * AssertJ checks on a value of {@code type}; {@link #code()} is the call chain that follows {@code assertThat(value).}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssertThat {
    @JsonProperty
    private PrimitiveType type = PrimitiveType.STRING;
    @JsonProperty
    private Boolean isNull;
    @JsonProperty
    private Boolean isNotNull;
    @JsonProperty
    private Object isEqualTo;
    @JsonProperty
    private Object isNotEqualTo;
    @JsonProperty
    private Object isGreaterThan;
    @JsonProperty
    private Object isLessThan;
    @JsonProperty
    private Integer hasSize;

    public AssertThat() {
    }

    public PrimitiveType primitiveType() {
        return type;
    }

    public CodeBlock.Builder code() {
        CodeBlock.Builder cb = CodeBlock.builder();
        if (Boolean.TRUE.equals(isNull)) {
            call(cb, "isNull", CodeBlock.of(""));
        }
        if (Boolean.TRUE.equals(isNotNull)) {
            call(cb, "isNotNull", CodeBlock.of(""));
        }
        if (isEqualTo != null) {
            call(cb, "isEqualTo", literal(type, isEqualTo));
        }
        if (isNotEqualTo != null) {
            call(cb, "isNotEqualTo", literal(type, isNotEqualTo));
        }
        if (isGreaterThan != null) {
            call(cb, "isGreaterThan", literal(type, isGreaterThan));
        }
        if (isLessThan != null) {
            call(cb, "isLessThan", literal(type, isLessThan));
        }
        if (hasSize != null) {
            call(cb, "hasSize", CodeBlock.of("$L", hasSize));
        }
        return cb;
    }

    private static void call(CodeBlock.Builder cb, String method, CodeBlock arg) {
        if (!cb.isEmpty()) {
            cb.add(".");
        }
        cb.add("$L($L)", method, arg);
    }

    private static CodeBlock literal(PrimitiveType type, Object value) {
        String text = value.toString();
        switch (type) {
            case INTEGER:
            case BOOLEAN:
                return CodeBlock.of("$L", text);
            case LONG:
                return CodeBlock.of("$LL", text);
            case SHORT:
                return CodeBlock.of("(short) $L", text);
            case BYTE:
                return CodeBlock.of("(byte) $L", text);
            case DOUBLE:
                return CodeBlock.of("$Ld", text);
            case FLOAT:
                return CodeBlock.of("$Lf", text);
            case BIG_DECIMAL:
            case BIG_INTEGER:
                return CodeBlock.of("new $T($S)", type.className(), text);
            case DATE:
            case DATE_TIME:
            case TIME:
            case INSTANT:
            case PERIOD:
                return CodeBlock.of("$T.parse($S)", type.className(), text);
            case UUID:
                return CodeBlock.of("$T.fromString($S)", type.className(), text);
            case LIST: {
                CodeBlock.Builder cb = CodeBlock.builder().add("$T.of(", List.class);
                List<?> items = value instanceof List<?> list ? list : List.of(value);
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    cb.add(i == 0 ? "" : ", ");
                    cb.add(item instanceof String ? "$S" : "$L", item);
                }
                return cb.add(")").build();
            }
            default:
                return CodeBlock.of("$S", text);
        }
    }
}
