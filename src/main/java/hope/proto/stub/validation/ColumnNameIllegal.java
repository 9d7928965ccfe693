package hope.proto.stub.validation;

/**
 * A table column whose name is taken by one of the table's wires (id, version, audit, tenant, delete columns).
 */
public class ColumnNameIllegal extends Violation {

    protected final String column;
    protected final String entity;

    public ColumnNameIllegal(final String column, final String entity, final String message) {
        super(message + " @ " + entity);
        this.column = column;
        this.entity = entity;
    }

    public String getColumn() {
        return column;
    }

    public String getEntity() {
        return entity;
    }
}
