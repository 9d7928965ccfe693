/*
 * Checks that a map-shaped value holds every field named by the "fields" option, each with a
 * non-blank value. validate rejects non-map input and reads the field list through
 * getStringListOption, which accepts either a list or a comma-separated string. It then sorts each
 * named field into a missing group or an empty group and joins both groups into one failure
 * message. supports applies the same map test that validate starts with.
 */
package hope.proto.wire.lint2.functions;

import hope.proto.wire.lint2.core.ValidationFunction;
import hope.proto.wire.lint2.core.ValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Validation function that checks if required fields are present and non-empty.
 *
 * <p>This function validates that an object/map contains specific required fields
 * and that required fields are not null or empty.</p>
 */
public class RequiredFunction implements ValidationFunction {

    @Override
    public ValidationResult validate(Object value, Map<String, Object> options) {
        if (!(value instanceof Map)) {
            return ValidationResult.failure("Value must be an object/map");
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> obj = (Map<String, Object>) value;

        // If the option is absent or of another type, the helper returns null, so validation fails
        // instead of passing with nothing to check.
        List<String> requiredFields = getStringListOption(options, "fields");
        if (requiredFields == null || requiredFields.isEmpty()) {
            return ValidationResult.failure("Required fields not specified");
        }

        List<String> missingFields = new ArrayList<>();
        List<String> emptyFields = new ArrayList<>();

        for (String field : requiredFields) {
            if (!obj.containsKey(field)) {
                missingFields.add(field);
            } else {
                Object fieldValue = obj.get(field);
                // Only null and whitespace-only strings count as empty, so an empty list or a zero
                // is accepted as present.
                if (fieldValue == null ||
                    (fieldValue instanceof String && ((String) fieldValue).trim().isEmpty())) {
                    emptyFields.add(field);
                }
            }
        }

        List<String> errors = new ArrayList<>();

        if (!missingFields.isEmpty()) {
            errors.add(String.format("Missing required fields: %s",
                String.join(", ", missingFields)));
        }

        if (!emptyFields.isEmpty()) {
            errors.add(String.format("Empty required fields: %s",
                String.join(", ", emptyFields)));
        }

        // Both groups can be reported together: fields [a, b] with the map {b: " "} yields
        // "Missing required fields: a; Empty required fields: b".
        if (!errors.isEmpty()) {
            return ValidationResult.failure(String.join("; ", errors));
        }

        return ValidationResult.success();
    }

    @Override
    public String getName() {
        return "required";
    }

    @Override
    public String getDescription() {
        return "Validates that required fields are present and non-empty";
    }

    @Override
    public boolean supports(Object value) {
        return value instanceof Map;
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
                // Null items are dropped, and every other item is kept as its toString form.
                if (item != null) {
                    result.add(item.toString());
                }
            }
            return result;
        } else if (value instanceof String) {
            // Support comma-separated string
            String str = (String) value;
            // The pattern also removes spaces around each comma, so "id , name" gives [id, name],
            // but spaces at the very start or end of the string stay in the first or last name.
            return Arrays.asList(str.split("\\s*,\\s*"));
        }

        return null;
    }
}
