/*
 * Renames field names by passing every input, null and empty included, to
 * NameStrategy.underScoreToCamel.
 */
package hope.proto.wire.generator.strategy;

public interface FieldNameStrategy extends NameStrategy {
    FieldNameStrategy DEFAULT = new FieldNameStrategy() {

    };

    @Override
    default String rename(final String input) {
        return NameStrategy.underScoreToCamel(input);
    }
}
