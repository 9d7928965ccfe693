/*
 * Turns a Wire message type into a description object for code generation: a message whose options
 * carry the entity table option becomes an EntityOptions with a Column per field, and any other
 * message becomes a BeanOptions with a JSONSchema per field. Both kinds wrap the Wire MessageType
 * and its fields and fall back to the proto documentation when their option schema has no
 * description. For beans, each oneof is wrapped in a OneOfExtend that records which of its fields
 * are scalar or wrapper types. Each field option also points back to its oneof wrapper. The parser
 * fills the package-private fields directly, so objects are only complete after parse or
 * parseTable returns.
 */
package hope.proto.wire.generator.parser;

import com.squareup.wire.schema.Field;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.OneOf;
import com.squareup.wire.schema.ProtoType;

import hope.common.proto.Deprecatable;
import hope.common.proto.Versionable;
import hope.common.proto.persistence.Column;
import hope.common.proto.persistence.Table;
import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.Schema;
import hope.proto.wire.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageParser {
    static Logger logger = LoggerFactory.getLogger(MessageParser.class);


    /**
     * Returns an EntityOptions when the table option is present and otherwise a BeanOptions; the
     * oneof wrappers are built before the field loop because that loop looks them up per field.
     */
    public static MessageOptions parse(final MessageType messageType) {

        // The table option wins: a message carrying both table and bean options is parsed only as
        // an entity, and its bean schema is ignored.
        Optional<Table> tableOptional = ProtoOptionParser.parseTable(messageType.getOptions(), Constant.ENTITY_OPTIONS);

        if (tableOptional.isPresent()) {
            return parseTable(messageType, tableOptional.get());
        }
        BeanOptions messageOptions = new BeanOptions();
        messageOptions.proto = messageType;
        Optional<Schema> schemaOptional = ProtoOptionParser.parseSchema(messageType.getOptions(), Constant.BEAN_OPTIONS);
        if (schemaOptional.isPresent()) {
            messageOptions.schema = schemaOptional.get();
        } else {
            // Without bean options the schema is a Schema holding JSONSchema.EMPTY, so a bean's
            // schema is never null after parse and getDescription falls through to the proto
            // documentation.
            messageOptions.schema = new Schema().setJsonSchema(JSONSchema.EMPTY);
        }

        List<BeanFieldOption> messageFields = new ArrayList<>();

        List<OneOf> oneOfList = messageType.getOneOfs();

        // Keyed by Wire Field so the field loop below can find the wrapper of any field declared
        // inside a oneof.
        Map<Field, OneOfExtend> field2OneOfMap = new HashMap<>();

        if (Utils.isNotEmpty(oneOfList)) {

            for (OneOf each : oneOfList) {
                OneOfExtend oneOfExtend = new OneOfExtend(each);
                messageOptions.addOneOf(oneOfExtend);
                // A oneof with two message-typed fields stays qualified, but adding one string or
                // int32 field marks it unqualified.
                for (Field field : each.getFields()) {
                    field2OneOfMap.put(field, oneOfExtend);
                    ProtoType fieldType = field.getType();
                    // a oneOf holding scalar or wrapper fields is not qualified
                    if (fieldType.isScalar() || fieldType.isWrapper()) {
                        oneOfExtend.unqualify(field);
                    }
                }
            }
        }

        // Iterates plain fields and oneof fields together, so every field of the message,
        // including oneof members, gets exactly one BeanFieldOption in this list.
        for (Field field : messageType.getFieldsAndOneOfFields()) {

            Optional<JSONSchema> jsonSchemaOptional = ProtoOptionParser.parseJSONSchema(field.getOptions(), Constant.BEAN_FIELD_OPTIONS);
            BeanFieldOption fieldProto = new BeanFieldOption();
            fieldProto.proto = field;
            if (jsonSchemaOptional.isPresent()) {
                fieldProto.schema = jsonSchemaOptional.get();
            } else {
                fieldProto.schema = JSONSchema.EMPTY;
            }
            // Only oneof members get a wrapper; other fields keep a null oneOf, so callers must
            // check isOneOf before using getOneOf.
            if (field.isOneOf()) {
                fieldProto.oneOf = field2OneOfMap.get(field);
            }

            messageFields.add(fieldProto);

        }

        messageOptions.fieldSchemas = messageFields;

        return messageOptions;

    }

    /**
     * Public so a caller that already holds a Table can build the entity view directly; fields
     * without a column option get Column.EMPTY rather than null.
     */
    public static EntityOptions parseTable(MessageType messageType, Table tableMeta) {
        EntityOptions entityOptions = new EntityOptions();
        entityOptions.proto = messageType;
        entityOptions.schema = tableMeta;
        List<EntityFieldOption> entityColumns = new ArrayList<>();
        for (Field field : messageType.getFieldsAndOneOfFields()) {
            Optional<Column> tableColumnOptional = ProtoOptionParser.parseColumn(field.getOptions(), Constant.ENTITY_COLUMN_OPTIONS);

            EntityFieldOption fieldProto = new EntityFieldOption();
            fieldProto.proto = field;
            if (tableColumnOptional.isPresent()) {
                fieldProto.schema = tableColumnOptional.get();
            } else {
                fieldProto.schema = Column.EMPTY;

            }
            entityColumns.add(fieldProto);
        }
        entityOptions.fieldSchemas = entityColumns;
        return entityOptions;
    }

    public enum MessageKind {
        BEAN,
        ENTITY
    }

    /**
     * Pairs a Wire OneOf with the list of its fields that disqualify it, filled by the parser
     * while it scans the oneof's fields.
     */
    public static class OneOfExtend {
        final OneOf oneOf;
        final List<Field> unqualified = new ArrayList<>();

        public OneOfExtend(OneOf oneOf) {
            this.oneOf = oneOf;
        }

        public void unqualify(final Field field) {
            this.unqualified.add(field);
        }

        /**
         * True only when no field was unqualified, so a oneof of three message fields qualifies,
         * one with a single scalar field does not, and a oneof with no fields also qualifies.
         */
        public boolean isQualify() {
            return unqualified.isEmpty();
        }

        public OneOf delegator() {
            return oneOf;
        }
    }

    /**
     * Common view of a parsed message; the type parameters are the message-level and field-level
     * option schemas, Table and Column for entities, Schema and JSONSchema for beans.
     */
    public static abstract class MessageOptions<MessageSchema, FieldSchema> implements Deprecatable, Versionable {
        MessageType proto;
        List<FieldSchema> fieldSchemas;
        MessageSchema schema;

        public MessageType getProto() {
            return proto;
        }

        public List<FieldSchema> getFieldSchemas() {
            return fieldSchemas;
        }

        public MessageSchema getSchema() {
            return schema;
        }

        /**
         * Beans use this default; EntityOptions overrides it, so it is how templates tell the two
         * kinds apart.
         */
        public MessageKind getType() {
            return MessageKind.BEAN;
        }

        @Override
        public boolean isDeprecated() {
            return proto.isDeprecated();
        }

        public String getName() {
            return proto.getName();
        }

        public abstract String getDescription();

        /**
         * Reads the oneofs from the Wire message, not from the OneOfExtend list, so it also counts
         * for entities, which keep no wrappers.
         */
        public boolean hasOneOfs() {
            return proto.getOneOfs() != null && proto.getOneOfs().size() > 0;
        }

        public int sizeOfOneOfs() {
            return proto != null ? proto.getOneOfs().size() : 0;
        }


    }

    public static class BeanOptions extends MessageOptions<Schema, BeanFieldOption> {

        List<OneOfExtend> oneOfs = new ArrayList<>();

        public List<OneOfExtend> getOneOfs() {
            return this.oneOfs;
        }

        public boolean hasOneOf() {
            return !oneOfs.isEmpty();
        }

        /**
         * Counts only oneofs whose isQualify is true; with two oneofs, one of them holding a bool
         * field, this returns 1.
         */
        public int qualifyOneOf() {
            return this.qualifiedOneOfs().size();
        }

        public List<OneOfExtend> qualifiedOneOfs() {
            return this.oneOfs.stream().filter(it -> it.isQualify()).collect(Collectors.toList());
        }

        public BeanOptions addOneOf(OneOfExtend oneOfExtend) {
            this.oneOfs.add(oneOfExtend);
            return this;
        }

        @Override
        public String getDescription() {
            // Uses the bean option's JSON schema description when it is non-blank, otherwise the
            // proto comment; an empty or whitespace description counts as missing.
            return schema != null && schema.getJsonSchema() != null && StringUtils.isNotBlank(schema.getJsonSchema().getDescription()) ? schema.getJsonSchema().getDescription() : proto.getDocumentation();
        }
    }

    /**
     * Per-field counterpart of MessageOptions; the flag getters forward to the Wire Field, so
     * proto must be set before any of them is called.
     */
    public static abstract class FieldOption<FieldSchema> implements Deprecatable {
        Field proto;
        FieldSchema schema;
        protected OneOfExtend oneOf;

        public OneOfExtend getOneOf() {
            return oneOf;
        }

        public Field getProto() {
            return proto;
        }


        public String getName() {
            return proto.getName();
        }

        public FieldSchema getSchema() {
            return schema;
        }

        @Override
        public boolean isDeprecated() {
            return proto.isDeprecated();
        }

        public abstract String getDescription();

        public boolean isOneOf() {
            return proto.isOneOf();
        }

        public boolean isRepeated() {
            return proto.isRepeated();
        }

        public boolean isExtension() {
            return this.proto.isExtension();
        }

        public boolean isRedacted() {
            return this.proto.isRedacted();
        }


        public boolean isPacked() {
            return this.proto.isPacked();
        }

        public boolean isRequired() {
            return this.proto.isRequired();
        }

    }

    public static class BeanFieldOption extends FieldOption<JSONSchema> {


        @Override
        public String getDescription() {
            return schema != null && StringUtils.isNotBlank(schema.getDescription()) ? schema.getDescription() : proto.getDocumentation();
        }

        /**
         * A proto bytes field is binary, and so is a field of any other type whose JSON schema
         * format is BINARY, for example a string marked with that format.
         */
        public boolean isBinary() {
            return "bytes".equals(proto.getType().getSimpleName()) || ((schema != null && JSONSchema.JSONSchemaFormat.BINARY.equals(schema.getFormat())));
        }

        @Override
        public String getName() {
            return proto.getName();
        }

    }

    public static class EntityFieldOption extends FieldOption<Column> {

        @Override
        public String getDescription() {
            return schema != null && StringUtils.isNotBlank(schema.getDescription()) ? schema.getDescription() : proto.getDocumentation();
        }
    }

    /**
     * Entity view produced only by parseTable; its description comes from the table option first
     * and the proto comment second.
     */
    public static class EntityOptions extends MessageOptions<Table, EntityFieldOption> {
        @Override
        public MessageKind getType() {
            return MessageKind.ENTITY;
        }

        @Override
        public String getDescription() {
            return schema != null && StringUtils.isNotBlank(schema.getDescription()) ? schema.getDescription() : proto.getDocumentation();
        }

    }

}
