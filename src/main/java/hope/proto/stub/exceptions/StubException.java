/*
 * Unchecked exception for stub-stage failures, so callers need not declare it.
 */
package hope.proto.stub.exceptions;

public class StubException extends RuntimeException {

    public StubException(String message) {
        super(message);
    }

    public StubException(String message, Throwable cause) {
        super(message, cause);
    }

    public StubException(Throwable cause) {
        super(cause);
    }
}
