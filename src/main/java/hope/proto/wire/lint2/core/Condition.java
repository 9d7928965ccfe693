/*
 * Pairs a target field name with a validation function name and a mutable option map that
 * addFunctionOption fills. getFunctionOptions hands out the live map, so options added later are
 * visible to every holder of it.
 */
package hope.proto.wire.lint2.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 规则条件
 * 指定要检查的字段以及使用的验证函数及其选项
 */
public class Condition {

    private final String field;
    private final String function;
    private final Map<String, Object> functionOptions = new HashMap<>();

    public Condition(String field, String function) {
        this.field = field;
        this.function = function;
    }

    public String getField() {
        return field;
    }

    public String getFunction() {
        return function;
    }

    public Map<String, Object> getFunctionOptions() {
        return functionOptions;
    }

    /**
     * A repeated key overwrites the earlier value, as HashMap.put does.
     */
    public void addFunctionOption(String key, Object value) {
        functionOptions.put(key, value);
    }
}
