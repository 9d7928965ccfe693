package hope.proto.wire.lint2.functions;

import hope.proto.wire.lint2.core.ValidationFunction;
import hope.proto.wire.lint2.core.ValidationResult;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Validation function that checks the length of strings, arrays, collections, and maps.
 *
 * <p>This function supports various length-based validations:</p>
 * <ul>
 *   <li>Minimum length constraint</li>
 *   <li>Maximum length constraint</li>
 *   <li>Exact length constraint</li>
 * </ul>
 */
public class LengthFunction implements ValidationFunction {

    @Override
    public ValidationResult validate(Object value, Map<String, Object> options) {
        // A null value fails rather than passing, so an absent field counts as a violation.
        if (value == null) {
            return ValidationResult.failure("Value is null");
        }

        int length = getLength(value);
        // Numbers, booleans and other types fail here instead of being skipped.
        if (length == -1) {
            return ValidationResult.failure(
                String.format("Cannot determine length for type: %s",
                    value.getClass().getSimpleName()));
        }

        // Get constraints from options
        Integer min = getIntegerOption(options, "min");
        Integer max = getIntegerOption(options, "max");
        Integer equal = getIntegerOption(options, "equal");

        // Check exact length first
        if (equal != null) {
            // An exact length overrides min and max entirely: with equal 3 and max 1, "abc"
            // passes.
            if (length != equal) {
                return ValidationResult.failure(
                    String.format("Length %d does not equal expected %d", length, equal));
            }
            return ValidationResult.success();
        }

        // Check minimum
        if (min != null && length < min) {
            // Bounds are inclusive: min 2 accepts a length of 2.
            return ValidationResult.failure(
                String.format("Length %d is less than minimum %d", length, min));
        }

        // Check maximum
        if (max != null && length > max) {
            return ValidationResult.failure(
                String.format("Length %d exceeds maximum %d", length, max));
        }

        return ValidationResult.success();
    }

    @Override
    public String getName() {
        return "length";
    }

    @Override
    public String getDescription() {
        return "Validates the length of strings, arrays, collections, and maps";
    }

    @Override
    public boolean supports(Object value) {
        return value != null && (value instanceof String ||
               value instanceof CharSequence ||
               value.getClass().isArray() ||
               value instanceof Collection ||
               value instanceof Map);
    }

    /**
     * Gets the length of a value.
     * @param value Value to measure
     * @return Length or -1 if cannot be determined
     */
    private int getLength(Object value) {
        if (value instanceof String) {
            return ((String) value).length();
        } else if (value instanceof CharSequence) {
            return ((CharSequence) value).length();
        } else if (value.getClass().isArray()) {
            // Array.getLength also handles primitive arrays such as int[].
            return Array.getLength(value);
        } else if (value instanceof Collection) {
            return ((Collection<?>) value).size();
        } else if (value instanceof Map) {
            return ((Map<?, ?>) value).size();
        }

        return -1;
    }

    /**
     * Extracts an integer option from the options map.
     * @param options Options map
     * @param key Option key
     * @return Integer value or null if not found/invalid
     */
    private Integer getIntegerOption(Map<String, Object> options, String key) {
        // The options map must be non-null; a null map throws here.
        Object value = options.get(key);

        if (value instanceof Number) {
            // Fractions truncate, so a max of 2.9 acts as 2.
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                // Unparseable text such as " 5" or "five" yields null, which silently disables
                // that constraint.
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        return null;
    }
}
