/*
 * Uses a non-blank given column name as is, else derives one from the field name.
 */
package hope.proto.stub.generator.persistence.customizer;

public class DefaultColumnNameMapper implements ColumnNameMapper {

    @Override
    public String mapper(final String fieldName, final String columnName, final boolean columnNameManuallySet) {
        // The manual flag is never read; any non-blank column name wins.
        if (columnName != null && !columnName.isBlank()) {
            return columnName;
        }
        if (fieldName != null && !fieldName.isBlank()) {
            return CustomizedColumnNameMapper.camelToSnake(fieldName).toUpperCase();
        }
        // Null or blank field names are returned unchanged.
        return fieldName;
    }
}
