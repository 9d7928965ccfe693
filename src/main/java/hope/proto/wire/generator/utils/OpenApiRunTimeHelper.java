/*
 * Declares an empty public class that has no fields or methods.
 */
package hope.proto.wire.generator.utils;

public class OpenApiRunTimeHelper {
}
