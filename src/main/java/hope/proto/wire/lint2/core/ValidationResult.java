/*
 * Immutable outcome of one validation: a pass/fail flag plus an optional message, built only
 * through the static factories because the constructor is private.
 */
package hope.proto.wire.lint2.core;

/**
 * 验证结果
 */
public class ValidationResult {

    private final boolean valid;
    private final String message;

    private ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    /**
     * The message is null here, whereas failure keeps whatever message it is given, including
     * null.
     */
    public static ValidationResult success() {
        return new ValidationResult(true, null);
    }

    public static ValidationResult success(String message) {
        return new ValidationResult(true, message);
    }

    public static ValidationResult failure(String message) {
        return new ValidationResult(false, message);
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
