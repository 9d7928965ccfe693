/*
 * Turns a Wire EnumType into an EnumOptions summary by reading its custom options. The enum-level
 * option is parsed as a JSONSchema, and each constant's option is parsed as a Meta wrapped in an
 * EnumItemProto, kept in constant order. Constants without the option get Meta.EMPTY. A single
 * item Meta with a non-null error marks the whole enum as in error. The EnumOptions getters prefer
 * a non-blank schema description over the proto's own documentation.
 */
package hope.proto.wire.generator.parser;

import com.squareup.wire.schema.EnumConstant;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.Options;

import hope.common.proto.Deprecatable;
import hope.common.proto.Documantable;
import hope.common.proto.Versionable;
import hope.common.proto.constant.Meta;
import hope.common.proto.swagger.JSONSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class EnumParser {
    public EnumParser() {
    }

    /**
     * The schema falls back to JSONSchema.EMPTY when the option is absent, so after this call it
     * is never null. An enum with no constants yields an empty item list and hasError false.
     */
    public static EnumOptions parse(EnumType enumType) {
        EnumOptions enumOptions = new EnumOptions(enumType);
        Options options = enumType.getOptions();
        Optional<JSONSchema> jsonSchema = ProtoOptionParser.parseJSONSchema(options, Constant.ENUM_OPTIONS);
        if (jsonSchema.isPresent()) {
            enumOptions.schema = jsonSchema.get();
        } else {
            enumOptions.schema = JSONSchema.EMPTY;
        }
        List<EnumItemProto> itemsMeta = new ArrayList<>();
        boolean isError = false;
        for (EnumConstant constant : enumType.getConstants()) {
            EnumItemProto each = new EnumItemProto(constant);
            Optional<Meta> metaOptional = ProtoOptionParser.parseMeta(constant.getOptions(), Constant.ENUM_ITEM_OPTIONS);
            if (metaOptional.isPresent()) {
                each.meta = metaOptional.get();
                // The option's title is overwritten with the constant's proto name, so a constant
                // RED always gets the title "RED".
                each.meta.setTitle(constant.getName());
                // The loop keeps going after an error, so every constant is still collected.
                if (metaOptional.get().getError() != null) {
                    isError = true;
                }
            } else {
                each.meta = Meta.EMPTY;
            }
            itemsMeta.add(each);
        }

        enumOptions.itemsMeta = itemsMeta;
        enumOptions.hasError = isError;


        return enumOptions;
    }

    /**
     * meta stays null until parse assigns it.
     */
    public static class EnumItemProto implements Deprecatable {
        final EnumConstant proto;
        Meta meta;

        public EnumItemProto(EnumConstant proto) {
            this.proto = proto;
        }

        public Meta getMeta() {
            return meta;
        }

        public String getName() {
            return proto.getName();
        }

        public EnumConstant getProto() {
            return proto;
        }

        @Override
        public boolean isDeprecated() {
            return proto.isDeprecated();
        }
    }

    public static class EnumOptions implements Deprecatable, Versionable, Documantable {
        final EnumType proto;
        JSONSchema schema;
        /**
         * parse replaces this list, which holds one item per constant in declaration order.
         */
        List<EnumItemProto> itemsMeta = new ArrayList<>();
        boolean hasError;

        EnumOptions(EnumType proto) {
            this.proto = proto;
        }

        public JSONSchema getSchema() {
            return schema;
        }

        public EnumType getProto() {
            return proto;
        }

        public String getName() {
            return proto.getName();
        }

        public String getTitle() {
            // This is null only while schema is unassigned; after parse it comes from the schema
            // or from JSONSchema.EMPTY.
            return schema != null ? schema.getTitle() : null;
        }

        public String getDescription() {
            // A blank or missing schema description falls back to the proto comment. For example,
            // a description of "  " yields proto.getDocumentation().
            return schema != null && StringUtils.isNotBlank(schema.getDescription()) ? schema.getDescription() : proto.getDocumentation();
        }

        public List<EnumItemProto> getItemsMeta() {
            return itemsMeta;
        }

        public boolean isError() {
            return hasError;
        }

        @Override
        public boolean isDeprecated() {
            return proto.isDeprecated();
        }

        @Override
        public String getDocumentation() {
            // This uses the same fallback as getDescription, so both always return the same text.
            return schema != null && StringUtils.isNotBlank(schema.getDescription()) ? schema.getDescription() : proto.getDocumentation();
        }
    }

}
