/*
 * Fully qualified names of the custom proto options that the parsers read at file, enum, enum
 * item, entity, column, bean, field, service and operation level.
 */
package hope.proto.wire.generator.parser;

public interface Constant {
    String FILE_OPTION = "hope.domain.kind";
    String ENUM_OPTIONS = "hope.swagger.enm";
    String ENUM_ITEM_OPTIONS = "hope.constant.field";
    String ENTITY_OPTIONS = "hope.persistence.table";
    String ENTITY_COLUMN_OPTIONS = "hope.persistence.column";
    String BEAN_OPTIONS = "hope.swagger.schema";
    String BEAN_FIELD_OPTIONS = "hope.swagger.field";
    String SVC_OPTIONS = "hope.swagger.svc";
    String SVC_OPERATION_OPTIONS = "hope.swagger.operation";

}
