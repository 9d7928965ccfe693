package hope.proto.wire.lint2.functions;

import hope.proto.wire.lint2.core.ValidationFunction;
import hope.proto.wire.lint2.core.ValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Validation function that checks if a value is in an allowed set of values.
 *
 * <p>This function checks that a field value is one of the allowed enumeration
 * values, with support for case sensitivity options.</p>
 */
public class EnumerationFunction implements ValidationFunction {

    @Override
    public ValidationResult validate(Object value, Map<String, Object> options) {
        if (value == null) {
            return ValidationResult.failure("Value is null");
        }

        List<String> allowedValues = getStringListOption(options, "values");
        if (allowedValues == null || allowedValues.isEmpty()) {
            return ValidationResult.failure("Enumeration values not specified");
        }

        String stringValue = value.toString();
        boolean caseSensitive = getBooleanOption(options, "caseSensitive", true);

        // Check for disallowed values first
        List<String> disallowedValues = getStringListOption(options, "disallow");
        if (disallowedValues != null) {
            for (String disallowedValue : disallowedValues) {
                boolean isDisallowed = caseSensitive ?
                    stringValue.equals(disallowedValue) :
                    stringValue.equalsIgnoreCase(disallowedValue);

                if (isDisallowed) {
                    return ValidationResult.failure(
                        String.format("Value '%s' is disallowed", stringValue));
                }
            }
        }

        // Check if value is in allowed values
        boolean found = false;
        for (String allowedValue : allowedValues) {
            boolean matches = caseSensitive ?
                stringValue.equals(allowedValue) :
                stringValue.equalsIgnoreCase(allowedValue);

            if (matches) {
                found = true;
                break;
            }
        }

        if (!found) {
            return ValidationResult.failure(
                String.format("Value '%s' is not in allowed enumeration: %s",
                    stringValue, String.join(", ", allowedValues)));
        }

        return ValidationResult.success();
    }

    @Override
    public String getName() {
        return "enumeration";
    }

    @Override
    public String getDescription() {
        return "Validates that value is in the allowed enumeration list";
    }

    /**
     * Extracts a string list option from the options map.
     * @param options Options map
     * @param key Option key
     * @return List of strings or null if not found/invalid
     */
    private List<String> getStringListOption(Map<String, Object> options, String key) {
        Object value = options.get(key);

        if (value instanceof List) {
            List<?> list = (List<?>) value;
            List<String> result = new ArrayList<>();
            for (Object item : list) {
                if (item != null) {
                    result.add(item.toString());
                }
            }
            return result;
        } else if (value instanceof String) {
            // Support comma-separated string
            String str = (String) value;
            return Arrays.asList(str.split("\\s*,\\s*"));
        }

        return null;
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
