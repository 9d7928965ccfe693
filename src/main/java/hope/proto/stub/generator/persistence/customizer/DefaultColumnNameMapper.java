package hope.proto.stub.generator.persistence.customizer;

public class DefaultColumnNameMapper implements ColumnNameMapper {

    @Override
    public String mapper(final String filedName, final String columnName, final boolean columnNameManuallySet) {
        if (columnName != null && !columnName.isBlank()) {
            return columnName;
        }
        if (filedName != null && !filedName.isBlank()) {
            return CustomizedColumnNameMapper.camelToSnake(filedName).toUpperCase();
        }
        return filedName;
    }
}
