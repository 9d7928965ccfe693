/*
 * Signals a failed generator run and can carry parsed schema errors, which WireMain prints one per
 * line.
 */
package hope.proto.wire.exceptions;

import hope.proto.wire.utils.SchemaErrorParser;

import java.util.List;

public class WireException extends RuntimeException {

    /**
     * Defaults to an empty list, so readers get no null unless null is set explicitly.
     */
    private List<SchemaErrorParser.SchemaError> schemaErrors = List.of();

    public WireException(String message) {
        super(message);
    }

    public WireException(String message, Throwable cause) {
        super(message, cause);
    }

    public WireException(Throwable cause) {
        super(cause);
    }

    public List<SchemaErrorParser.SchemaError> getSchemaErrors() {
        return schemaErrors;
    }

    /**
     * Returns this, so a call can read throw new WireException(message).setSchemaErrors(errors).
     */
    public WireException setSchemaErrors(List<SchemaErrorParser.SchemaError> schemaErrors) {
        this.schemaErrors = schemaErrors;
        return this;
    }
}
