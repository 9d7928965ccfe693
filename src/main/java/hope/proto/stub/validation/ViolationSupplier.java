/*
 * Lets an implementer hand over the violations it has collected.
 */
package hope.proto.stub.validation;

import java.util.List;

public interface ViolationSupplier {

    List<Violation> violations();
}
