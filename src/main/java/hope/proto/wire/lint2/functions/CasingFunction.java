/*
 * Checks a value against one of seven named casing regexes, chosen by the type option. validate
 * rejects, in this order, a null value, a missing or blank type, an unknown type and then a
 * non-matching string. It succeeds only when the whole string matches.
 */
package hope.proto.wire.lint2.functions;

import hope.proto.wire.lint2.core.ValidationFunction;
import hope.proto.wire.lint2.core.ValidationResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Validation function that checks if a string value follows a casing convention.
 *
 * <p>The {@code type} option names the convention:</p>
 * <ul>
 *   <li>flat: {@code userservice}</li>
 *   <li>camel: {@code userService}</li>
 *   <li>pascal: {@code UserService}</li>
 *   <li>kebab: {@code user-service}</li>
 *   <li>cobol: {@code USER-SERVICE}</li>
 *   <li>snake: {@code user_service}</li>
 *   <li>macro: {@code USER_SERVICE}</li>
 * </ul>
 */
public class CasingFunction implements ValidationFunction {

    /**
     * LinkedHashMap keeps insertion order, so the error for an unknown type lists the names from
     * flat through macro in that order. The map is filled once in the static block and only read
     * afterwards.
     */
    private static final Map<String, Pattern> CASINGS = new LinkedHashMap<>();

    static {
        CASINGS.put("flat", Pattern.compile("[a-z][a-z0-9]*"));
        // Each later hump starts with an uppercase letter or a digit. So userService and user2fa
        // match, while UserService fails at the first character and user_service fails at the
        // underscore.
        CASINGS.put("camel", Pattern.compile("[a-z][a-z0-9]*(?:[A-Z0-9][a-z0-9]*)*"));
        CASINGS.put("pascal", Pattern.compile("[A-Z][a-z0-9]*(?:[A-Z0-9][a-z0-9]*)*"));
        // Every separator must be followed by at least one character, so user--service and
        // user-service- both fail; the same holds for the cobol, snake and macro patterns.
        CASINGS.put("kebab", Pattern.compile("[a-z][a-z0-9]*(?:-[a-z0-9]+)*"));
        CASINGS.put("cobol", Pattern.compile("[A-Z][A-Z0-9]*(?:-[A-Z0-9]+)*"));
        CASINGS.put("snake", Pattern.compile("[a-z][a-z0-9]*(?:_[a-z0-9]+)*"));
        CASINGS.put("macro", Pattern.compile("[A-Z][A-Z0-9]*(?:_[A-Z0-9]+)*"));
    }

    @Override
    public ValidationResult validate(Object value, Map<String, Object> options) {
        if (value == null) {
            return ValidationResult.failure("Value is null");
        }

        Object type = options.get("type");
        if (type == null || type.toString().trim().isEmpty()) {
            return ValidationResult.failure("Casing type not specified");
        }

        // The lookup lowercases the option, so PASCAL selects pascal, but the error messages echo
        // the type as the caller wrote it.
        Pattern pattern = CASINGS.get(type.toString().toLowerCase());
        if (pattern == null) {
            return ValidationResult.failure(
                String.format("Unknown casing type '%s', expected one of: %s",
                    type, String.join(", ", CASINGS.keySet())));
        }

        // Non-strings are matched through toString; an Integer 42 fails every pattern, because
        // each pattern must start with a letter.
        String input = value.toString();
        // matches requires the whole input to fit, so a trailing space makes any casing fail.
        if (!pattern.matcher(input).matches()) {
            return ValidationResult.failure(
                String.format("Value '%s' is not %s case", input, type));
        }

        return ValidationResult.success();
    }

    @Override
    public String getName() {
        return "casing";
    }

    @Override
    public String getDescription() {
        return "Validates that value follows a casing convention";
    }
}
