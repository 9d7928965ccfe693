package hope.proto.wire.lint2.functions;

import hope.proto.wire.lint2.core.ValidationFunction;
import hope.proto.wire.lint2.core.ValidationResult;

import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Validation function that checks if a string value matches a regular expression pattern.
 *
 * <p>This function validates string values against regex patterns, supporting:</p>
 * <ul>
 *   <li>Basic pattern matching</li>
 *   <li>Inverted pattern matching (value must NOT match)</li>
 * </ul>
 */
public class PatternFunction implements ValidationFunction {

    @Override
    public ValidationResult validate(Object value, Map<String, Object> options) {
        String patternStr = getStringOption(options, "match");
        if (patternStr == null || patternStr.trim().isEmpty()) {
            return ValidationResult.failure("Pattern not specified");
        }

        Pattern pattern;
        try {
            pattern = Pattern.compile(patternStr);
        } catch (PatternSyntaxException e) {
            return ValidationResult.failure(
                String.format("Invalid pattern syntax: %s", e.getMessage()));
        }

        // Convert value to string
        String input = value != null ? value.toString() : "";

        // Check if inversed (must NOT match)
        boolean invert = getBooleanOption(options, "invert", false);

        boolean matches = pattern.matcher(input).matches();
        if (invert) {
            matches = !matches;
        }

        if (!matches) {
            String message = invert ?
                String.format("Value '%s' matches forbidden pattern '%s'", input, patternStr) :
                String.format("Value '%s' does not match required pattern '%s'", input, patternStr);
            return ValidationResult.failure(message);
        }

        return ValidationResult.success();
    }

    @Override
    public String getName() {
        return "pattern";
    }

    @Override
    public String getDescription() {
        return "Validates value against a regular expression pattern";
    }

    @Override
    public boolean supports(Object value) {
        // Pattern validation works with any value that can be converted to string
        return true;
    }

    /**
     * Extracts a string option from the options map.
     * @param options Options map
     * @param key Option key
     * @return String value or null if not found
     */
    private String getStringOption(Map<String, Object> options, String key) {
        Object value = options.get(key);
        return value != null ? value.toString() : null;
    }

    /**
     * Extracts a boolean option from the options map.
     * @param options Options map
     * @param key Option key
     * @param defaultValue Default value if not found
     * @return Boolean value
     */
    private boolean getBooleanOption(Map<String, Object> options, String key, boolean defaultValue) {
        Object value = options.get(key);

        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }

        return defaultValue;
    }
}
