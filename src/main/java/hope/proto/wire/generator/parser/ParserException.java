/*
 * Unchecked exception that pairs a failure message with its underlying cause.
 */
package hope.proto.wire.generator.parser;

public class ParserException extends RuntimeException {

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
