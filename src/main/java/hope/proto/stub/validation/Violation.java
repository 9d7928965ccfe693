package hope.proto.stub.validation;

/**
 * A rule the persistence definitions break; kept and logged by the builders, its text says what and where.
 */
public abstract class Violation {

    protected final String message;

    protected Violation(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + message;
    }
}
