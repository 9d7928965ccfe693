/*
 * Maps field names to column names; the one-argument form passes a null column name and false.
 */
package hope.proto.stub.generator.persistence.customizer;

public interface ColumnNameMapper {
    default String mapper(final String name) {
        return mapper(name, null, false);
    }

    String mapper(final String fieldName, final String columnName, final boolean columnNameManuallySet);
}
