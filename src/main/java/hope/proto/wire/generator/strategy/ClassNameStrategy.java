/*
 * Renames class names by passing non-empty input, with "-" as separator, to
 * NameStrategy.splitByToCanonical; null or empty input comes back unchanged.
 */
package hope.proto.wire.generator.strategy;

public interface ClassNameStrategy extends NameStrategy {
    ClassNameStrategy DEFAULT = new ClassNameStrategy() {

    };

    @Override
    default String rename(final String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        return NameStrategy.splitByToCanonical(input, "-");
    }
}
