/*
 * Converts parsed Wire proto declarations (enums, messages, oneofs and fields) and their option
 * metadata into swagger-core OpenAPI schemas, and writes them into the collector contexts passed
 * in. A field's schema comes from _openApiObjectSchemaItem. It first tries the built-in type
 * table, otherwise falls back to an ObjectSchema that references the class by simple name, then
 * wraps repeated fields in an array. After that it applies validation processors chosen by the
 * Java type, each copying one group of JSONSchema constraints onto the schema in a fixed order.
 * Extra metadata goes into two extension maps, "x-hope-field" and "x-hope-component", which are
 * created on first use and then added to. Service operations are handed to
 * OpenApiOperationBuilder.
 */
package hope.proto.wire.generator.utils;

import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;
import com.squareup.wire.schema.EnumConstant;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.Field;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.OneOf;
import com.squareup.wire.schema.ProtoType;

import hope.common.adaptor.Empty;
import hope.common.proto.constant.Meta;
import hope.common.proto.mock.Mock;
import hope.common.proto.swagger.JSONSchema;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.poet.strategy.ValidationHelper;
import hope.proto.wire.generator.GeneratorContext;
import hope.proto.wire.generator.OpenApiCollector;
import hope.proto.wire.generator.java.BeanGenerator;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.generator.java.ServiceGenerator;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.parser.MessageParser;
import hope.proto.wire.generator.parser.ServiceParser;
import hope.proto.wire.utils.Utils;

import io.swagger.v3.oas.models.ExternalDocumentation;
import io.swagger.v3.oas.models.media.ArraySchema;
import io.swagger.v3.oas.models.media.BooleanSchema;
import io.swagger.v3.oas.models.media.Discriminator;
import io.swagger.v3.oas.models.media.IntegerSchema;
import io.swagger.v3.oas.models.media.ObjectSchema;
import io.swagger.v3.oas.models.media.Schema;
import io.swagger.v3.oas.models.media.StringSchema;
import io.swagger.v3.oas.models.media.UUIDSchema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so all the methods can be called without creating an instance.
 */
public class OpenApiHelper {
    static final Logger logger = LoggerFactory.getLogger(OpenApiHelper.class);

    static final String X_DIGITS_INTEGER = "x-digits-integer";
    static final String X_DIGITS_FRACTION = "x-digits-fraction";



    /**
     * Extension key of the per-property map that xFieldOption fills with validation flags, compile
     * info, mock data and the isMap marker.
     */
    static final String X_HOPE_FIELD = "x-hope-field";
    /**
     * Extension key of the per-component map that xComponentOption fills with enum metadata,
     * compile info, isEnum, isError and the class name.
     */
    static final String X_HOPE_COMPONENT = "x-hope-component";
    static final String X_HOPE_OPERATION = "x-hope-operation";


    /**
     * Keys are boxed TypeNames, so a lookup with an unboxed primitive such as int misses and falls
     * through to the ObjectSchema path. Byte arrays are keyed as Byte[], Short shares the integer
     * factory and Empty is shown as a plain string. Every factory builds a new Schema per call, so
     * callers can mutate the result freely.
     */
    static final Map<TypeName, SchemaFactory> BUILD_IN_TYPE_TO_SCHEMA_FACTORY = new HashMap<>() {{
        put(TypeName.BOOLEAN.box(), OpenApiHelper::boolSchema);
        put(TypeName.DOUBLE.box(), OpenApiHelper::doubleSchema);
        put(TypeName.FLOAT.box(), OpenApiHelper::floatSchema);
        put(TypeName.INT.box(), OpenApiHelper::integerSchema);
        put(TypeName.LONG.box(), OpenApiHelper::longSchema);
        put(ClassName.get(String.class), OpenApiHelper::stringSchema);
        put(ClassName.get(LocalDate.class), OpenApiHelper::dateSchema);
        put(ClassName.get(Date.class), OpenApiHelper::dateSchema);
        put(ClassName.get(LocalDateTime.class), OpenApiHelper::dateTimeSchema);
        put(ClassName.get(LocalTime.class), OpenApiHelper::timeSchema);
        put(ClassName.get(UUID.class), UUIDSchema::new);
        put(ClassName.get(BigDecimal.class), OpenApiHelper::bigDecimalSchema);
        put(ArrayTypeName.of(TypeName.BYTE.box()), OpenApiHelper::bytesSchema);
        put(TypeName.BYTE.box(), OpenApiHelper::byteSchema);
        put(TypeName.SHORT.box(), OpenApiHelper::integerSchema);
        put(ClassName.get(Empty.class), OpenApiHelper::stringSchema);
    }};

    /**
     * Only an explicit false for empty has an effect: the value becomes non-null with at least one
     * character. Because NULLABLE runs earlier in the same set, this nullable(false) wins over the
     * nullable option.
     */
    static SchemaValidationProcessor EMPTY = (jsonSchema, schema) -> {
        Utils.unWrapperBox(jsonSchema.getEmpty(), val -> {
            if (!val) {
                schema.setNullable(false);
                schema.setMinLength(1);
            }
        });
    };

    /**
     * Does what EMPTY does and also requires a non-whitespace character, so "  " fails the pattern
     * and " a " passes. PATTERN runs later for strings, so a custom pattern replaces this one
     * while the notBlank flag stays.
     */
    static SchemaValidationProcessor BLANK = (jsonSchema, schema) -> {
        Utils.unWrapperBox(jsonSchema.getBlank(), val -> {
            if (!val) {
                schema.setNullable(false);
                schema.setMinLength(1);
                schema.setPattern(".*\\S+.*");
                xFieldOption(schema, "notBlank", true);
            }
        });
    };


    /**
     * Always the first processor in every set, so EMPTY, BLANK and ASSERT_VALUE can override the
     * nullable value it writes.
     */
    static SchemaValidationProcessor NULLABLE = (jsonSchema, schema) -> {
        Utils.unWrapperBox(jsonSchema.getNullable(), schema::setNullable);
    };

    /**
     * Pins a boolean to its single allowed value and uses that value as the example. The flag is
     * stored under the assertTrue key even when the value is false.
     */
    static SchemaValidationProcessor ASSERT_VALUE = (jsonSchema, schema) -> {
        Utils.unWrapperBox(jsonSchema.getAssertValue(), val -> {
            if (val) {
                schema.setNullable(false);
                schema.setEnum(List.of(true));
                schema.setExample(true);
            } else {
                schema.setNullable(false);
                schema.setEnum(List.of(false));
                schema.setExample(false);
            }
            xFieldOption(schema, "assertTrue", val);
        });
    };

    /**
     * The string is parsed with new BigDecimal, so a non-numeric value throws
     * NumberFormatException. For numbers this runs after MAX, so when both bounds are given the
     * decimal one wins: maximum 10 with decimalMax "9.5" ends as 9.5. The exclusive flag is only
     * copied when a bound was set.
     */
    static SchemaValidationProcessor DECIMAL_MAX = (jsonSchema, schema) -> {
        if (StringUtils.isNotBlank(jsonSchema.getDecimalMax())) {
            schema.setMaximum(new BigDecimal(jsonSchema.getDecimalMax()));
            if (jsonSchema.getExclusiveMaximum() != null) {
                schema.setExclusiveMaximum(jsonSchema.getExclusiveMaximum());
            }
        }
    };

    /**
     * Converts the numeric maximum through BigDecimal.valueOf. The exclusive flag is applied only
     * together with a bound.
     */
    static SchemaValidationProcessor MAX = (jsonSchema, schema) -> {
        if (jsonSchema.getMaximum() != null) {
            schema.setMaximum(BigDecimal.valueOf(jsonSchema.getMaximum()));
            if (jsonSchema.getExclusiveMaximum() != null) {
                schema.setExclusiveMaximum(jsonSchema.getExclusiveMaximum());
            }
        }
    };

    /**
     * Mirror of DECIMAL_MAX for the lower bound. It runs after MIN, so it overrides MIN's minimum
     * when both are given.
     */
    static SchemaValidationProcessor DECIMAL_MIN = (jsonSchema, schema) -> {
        if (StringUtils.isNotBlank(jsonSchema.getDecimalMin())) {
            schema.setMinimum(new BigDecimal(jsonSchema.getDecimalMin()));
            if (jsonSchema.getExclusiveMinimum() != null) {
                schema.setExclusiveMinimum(jsonSchema.getExclusiveMinimum());
            }
        }
    };

    static SchemaValidationProcessor MIN = (jsonSchema, schema) -> {
        if (jsonSchema.getMinimum() != null) {
            schema.setMinimum(BigDecimal.valueOf(jsonSchema.getMinimum()));
            if (jsonSchema.getExclusiveMinimum() != null) {
                schema.setExclusiveMinimum(jsonSchema.getExclusiveMinimum());
            }
        }
    };
    /**
     * Appends the generated sentence after any existing description. _openApiObjectSchemaItem sets
     * the description before validation runs, so the field doc comes first. For example, integer 5
     * and fraction 2 add "Must have up to 5 digit(s) in the integer part and up to 2 digit(s) in
     * the fractional part." Extensions are recorded only for positive counts.
     */
    static SchemaValidationProcessor DIGITS = (jsonSchema, schema) -> {
        if (jsonSchema.getDigitsInteger() != null || jsonSchema.getDigitsFraction() != null) {
            String tips = buildDigitsDescription(jsonSchema.getDigitsInteger(), jsonSchema.getDigitsFraction());
            //             Must have up to given @Digits.integer() digits in the integer part[ and up to given @Digits.fraction() digits in the fractional part]
            schema.setDescription(schema.getDescription() == null ? tips : schema.getDescription() + " " + tips);
            if (jsonSchema.getDigitsInteger() != null && jsonSchema.getDigitsInteger() > 0) {
                xFieldOption(schema, "digitsInteger", jsonSchema.getDigitsInteger());
            }
            if (jsonSchema.getDigitsFraction() != null && jsonSchema.getDigitsFraction() > 0) {
                xFieldOption(schema, "digitsFraction", jsonSchema.getDigitsFraction());
            }
        }
    };

    /**
     * Only a true email flag changes the schema. False or absent leaves the format unchanged.
     */
    static SchemaValidationProcessor EMAIL = (jsonSchema, schema) -> {
        Utils.unWrapperBox(jsonSchema.getEmail(), val -> {
            if (val) {
                schema.setFormat("email");
            }
        });
    };

    /**
     * The inner checks only test for null, so the outer ValidationHelper guard alone decides
     * whether any bound is written. For strings this runs after EMPTY and BLANK, so an explicit
     * minLength replaces the minLength of 1 they set.
     */
    static SchemaValidationProcessor LENGTH = (jsonSchema, schema) -> {
        if (ValidationHelper.isPositiveOrZero(jsonSchema.getMinLength())
                || ValidationHelper.isPositiveOrZero(jsonSchema.getMaxLength())) {
            if (jsonSchema.getMinLength() != null) {
                schema.setMinLength(jsonSchema.getMinLength());
            }
            if (jsonSchema.getMaxLength() != null) {
                schema.setMaxLength(jsonSchema.getMaxLength());
            }
        }
    };

    /**
     * Replaces any pattern set earlier, including the one from BLANK.
     */
    static SchemaValidationProcessor PATTERN = (jsonSchema, schema) -> {
        if (StringUtils.isNotBlank(jsonSchema.getPattern())) {
            schema.setPattern(jsonSchema.getPattern());
        }
    };
    /**
     * Each time constraint adds a human-readable sentence to the description and a matching
     * boolean flag in x-hope-field. For any constant not listed, tip stays empty. The date format
     * is stored by enum constant name, and a custom format string is stored only when it is not
     * blank.
     */
    static SchemaValidationProcessor DATE_TIME = (jsonSchema, schema) -> {

        if(jsonSchema.getTimeConstraintType() != null) {
            var tip = "";
            switch (jsonSchema.getTimeConstraintType()) {
                case FUTURE_OR_PRESENT -> {
                    tip = "Must be a date or datetime in the present or future.";
                    xFieldOption(schema, "futureOrPresent", true);
                }
                case PAST_OR_PRESENT -> {
                    tip = "Must be a date or datetime in the present or past.";
                    xFieldOption(schema, "pastOrPresent", true);
                }
                case FUTURE -> {
                    tip = "Must be a date or datetime in the future.";
                    xFieldOption(schema, "future", true);
                }
                case PAST -> {
                    tip = "Must be a date or datetime in the past.";
                    xFieldOption(schema, "past", true);
                }
            }
            schema.setDescription(schema.getDescription() == null ? tip : schema.getDescription() + " " + tip);
        }
        if(jsonSchema.getDateFormat() != null) {
            xFieldOption(schema, "dateFormat", jsonSchema.getDateFormat().name());
        }
        if(StringUtils.isNotBlank(jsonSchema.getCustomizedDateFormat())) {
            xFieldOption(schema, "customizedDateFormat", jsonSchema.getCustomizedDateFormat());
        }
    };
    /**
     * The null check is needed because computeIfAbsent on a null extensions map would throw.
     * computeIfAbsent then also covers a map that already holds other extensions but not this key.
     * Entries keep insertion order, and a repeated key overwrites the earlier value.
     */
    private static void xFieldOption(final Schema given,String key,Object value) {
        if(given.getExtensions() == null) {
            given.addExtension(X_HOPE_FIELD, new LinkedHashMap<>());
        }
        ((Map)given.getExtensions().computeIfAbsent(X_HOPE_FIELD, it -> new LinkedHashMap<>())).put(key, value);

    }

    /**
     * Same lazy creation as xFieldOption, but under the component key, so field and component
     * options never mix in one map.
     */
    private static void xComponentOption(final Schema given,String key,Object value) {
        if(given.getExtensions() == null) {
            given.addExtension(X_HOPE_COMPONENT, new LinkedHashMap<>());
        }
        ((Map)given.getExtensions().computeIfAbsent(X_HOPE_COMPONENT, it -> new LinkedHashMap<>())).put(key, value);
    }

    /**
     * "and" is added only when both counts are positive. For example, integer 3 with fraction null
     * gives "Must have up to 3 digit(s) in the integer part."
     */
    private static String buildDigitsDescription(Integer integer, Integer fraction) {
        final StringBuilder sb = new StringBuilder("Must have");
        if (integer != null && integer > 0) {
            sb.append(" up to ").append(integer).append(" digit(s) in the integer part");
        }
        if (integer != null && integer > 0 && fraction != null && fraction > 0) {
            sb.append(" and");
        }
        if (fraction != null && fraction > 0) {
            sb.append(" up to ").append(fraction).append(" digit(s) in the fractional part");
        }
        sb.append(".");
        return sb.toString();
    }

    /**
     * Fills the enum's StringSchema in place: description, deprecation, the allowed names, a
     * per-item metadata map, the declaration's source position, and the isEnum, isError and
     * class-name flags.
     */
    public static void openApiEnumSchema(final OpenApiCollector.EnumContext enumContext, EnumType type, EnumParser.EnumOptions enumOptions, final String doc, final ClassName beanType,final boolean isError) {
        StringSchema objectSchema = enumContext.getSchema();
        if (StringUtils.isNotBlank(doc)) {
            objectSchema.setDescription(doc);
        }
        if (type.isDeprecated()) {
            objectSchema.setDeprecated(true);
        }
        //normal item
        List<EnumParser.EnumItemProto> items = enumOptions.getItemsMeta();
        // Allowed values are the item names in the same order as getItemsMeta, which also orders
        // the metadata map below.
        objectSchema.setEnum(items.stream().map(it -> it.getName()).collect(Collectors.toList()));
        // Keyed by item name, so two items with the same name would leave only the last entry.
        Map res = new LinkedHashMap<>();
        for (EnumParser.EnumItemProto item : items) {
            Map map = new LinkedHashMap<>();
            Meta meta = item.getMeta();
            map.put("name", item.getName());
            // code, message and message2 are stored even when null, while documentation and error
            // appear only when present. item.getMeta() is dereferenced without a check, so every
            // item needs a Meta.
            map.put("code", meta.getCode());
            map.put("message", meta.getMessage());
            map.put("message2", meta.getMessage2());
            if(StringUtils.isNotBlank(item.getProto().getDocumentation())) {
                map.put("documentation", item.getProto().getDocumentation());
            }
            if(meta.getError() != null) {
                hope.common.proto.constant.Error error = meta.getError();
                // The error sub-map holds only the attributes that are set. Enum-valued attributes
                // are stored by constant name.
                Map em = new LinkedHashMap<>();
                if(error.getSeverity() != null) {
                    em.put("severity", error.getSeverity().name());
                }
                if(error.getPhase() != null) {
                    em.put("phase", error.getPhase().name());
                }
                if(error.getHttpStatus() != null) {
                    em.put("httpStatus", error.getHttpStatus().name());
                }
                if(StringUtils.isNotBlank(error.getTips())) {
                    em.put("tips", error.getTips());
                }
                if(StringUtils.isNotBlank(error.getTitle())) {
                    em.put("title", error.getTitle());
                }
                map.put("error", em);
            }
            res.put(item.getName(), map);
        }
        // The item map sits under "x-enum-extensions" inside the x-hope-component map, not as a
        // top-level extension.
        xComponentOption(objectSchema,"x-enum-extensions", res);
        Map componentCompile = new LinkedHashMap<>();
        // Records where the enum is declared in the proto source: file path, line and column.
        componentCompile.put("protoFile", type.getLocation().getPath());
        componentCompile.put("name", type.getName());
        componentCompile.put("locationLine", type.getLocation().getLine());
        componentCompile.put("locationColumn", type.getLocation().getColumn());
        xComponentOption(objectSchema,"compile", componentCompile);
        xComponentOption(objectSchema,"isEnum", true);
        xComponentOption(objectSchema,"isError", isError);
        xComponentOption(objectSchema,"clz", beanType.canonicalName());

    }

    /**
     * Fills the message's ObjectSchema in place. Deprecation and the doc string come from the
     * proto. Example, external docs and title come from the schema option when present, and the
     * compile position and class name go into x-hope-component.
     */
    public static void openApiObjectSchema(final OpenApiCollector.ClassContext openApiBeanContext, final MessageType type, final MessageParser.BeanOptions messageOptions, final String documentation, final ClassName beanType) {
        ObjectSchema objectSchema = openApiBeanContext.getSchema();
        if (type.isDeprecated()) {
            objectSchema.setDeprecated(true);
        }
        if (StringUtils.isNotBlank(documentation)) {
            objectSchema.setDescription(documentation);
        }
        hope.common.proto.swagger.Schema schema = messageOptions.getSchema();
        if (schema != null) {
            if (StringUtils.isNotBlank(schema.getExample())) {
                objectSchema.setExample(schema.getExample());
            }
            if (schema.getExternalDocs() != null) {
                objectSchema.setExternalDocs(mapExternalDocumentation(schema.getExternalDocs()));
            }
            if (StringUtils.isNotBlank(schema.getDiscriminator())) {
            }
            // At message level only the title is taken from the JSON schema option. Field
            // constraints are handled per property in openApiObjectSchemaItem.
            if (schema.getJsonSchema() != null && !JSONSchema.isEmpty(schema.getJsonSchema())) {
                JSONSchema jsonSchema = schema.getJsonSchema();
                if (StringUtils.isNotBlank(jsonSchema.getTitle())) {
                    objectSchema.setTitle(jsonSchema.getTitle());
                }
            }
        }
        Map componentCompile = new LinkedHashMap<>();
        componentCompile.put("protoFile", type.getLocation().getPath());
        componentCompile.put("name", type.getName());
        componentCompile.put("locationLine", type.getLocation().getLine());
        componentCompile.put("locationColumn", type.getLocation().getColumn());
        xComponentOption(objectSchema,"compile", componentCompile);
        xComponentOption(objectSchema,"clz", beanType.canonicalName());

    }


    /**
     * Exposes a oneof as one object property whose oneOf lists a $ref per member field. The
     * discriminator maps each member field name to its component path. For example, fields
     * card:Card and cash:Cash give the mapping {card: "#/components/schemas/Card", cash:
     * "#/components/schemas/Cash"}.
     */
    public static void openApiObjectSchemaDiscriminatorItem(final OpenApiCollector.ClassContext openApiBeanContext, final MessageParser.OneOfExtend oneOf, final ClassName className, final String discriminatorName, final String fieldName) {
        Schema property = new ObjectSchema();
        OneOf one = oneOf.delegator();
        if (StringUtils.isNotBlank(one.getDocumentation())) {
            property.setDescription(one.getDocumentation());
        }
        Discriminator discriminator = new Discriminator();

        discriminator.setPropertyName(discriminatorName);
        Map<String, String> mapping = new LinkedHashMap<>();
        discriminator.setMapping(mapping);
        property.setDiscriminator(discriminator);
        property.setName(fieldName);
        for (Field field : one.getFields()) {
            // The reference uses the simple name of the field's proto type, so two types with the
            // same simple name in different packages would point to the same component.
            String clzRef = field.getType().getSimpleName();
            mapping.put(field.getName(), "#/components/schemas/" + clzRef);
            Schema oneField = new Schema();
            // swagger-core expands a bare name such as "Card" into "#/components/schemas/Card",
            // matching the full paths written into the mapping.
            oneField.set$ref(clzRef);
            property.addOneOfItem(oneField);
        }
        // Position information is added only when the oneof carries a location. The name and the
        // generated class name are always recorded.
        LinkedHashMap compileInformation = new LinkedHashMap<>();
        if(one.getLocation() != null) {
            compileInformation.put("locationLine", one.getLocation().getLine());
            compileInformation.put("locationColumn", one.getLocation().getColumn());
        }
        compileInformation.put("name", one.getName());
        compileInformation.put("type", className.canonicalName());
        xFieldOption(property, "compile", compileInformation);
        openApiBeanContext.getSchema().addProperty(fieldName, property);
    }


    /**
     * For a map field the main schema is built from the key's proto type while rawType drives the
     * factory lookup. The value gets its own schema from the additionalProperties constraints and
     * becomes additionalProperties. Bytes types are recorded as "Multipart" in the compile info.
     */
    public static void openApiObjectSchemaItem(final BeanGenerator beanGenerator, final OpenApiCollector.ClassContext openApiBeanContext, final Field fieldProto, final MessageParser.BeanFieldOption field, final String fieldName, final TypeName rawType,final TypeName valueType) {
        JSONSchema jsonSchema = field.getSchema();
        // Description, array wrapping and validation are all handled inside
        // _openApiObjectSchemaItem. Only deprecation, compile info and map handling are added
        // here.
        Schema property = _openApiObjectSchemaItem(beanGenerator.context(),field.isBinary(),fieldProto.getType().isMap() ? fieldProto.getType().getKeyType() :  fieldProto.getType(), jsonSchema, field.isRepeated(), rawType, field.getDescription());
        if (fieldProto.isDeprecated()) {
            property.setDeprecated(true);
        }
        LinkedHashMap compileInformation = new LinkedHashMap<>();
        if(fieldProto.getLocation() != null) {
            compileInformation.put("locationLine", fieldProto.getLocation().getLine());
            compileInformation.put("locationColumn", fieldProto.getLocation().getColumn());
        }
        compileInformation.put("name", fieldProto.getName());
        compileInformation.put("type", GeneratorContext.BYTES.equals(rawType) ? "Multipart" : rawType.toString());
        if(valueType != null) {
            compileInformation.put("valueType", GeneratorContext.BYTES.equals(valueType) ? "Multipart" : valueType.toString());

        }
        xFieldOption(property, "compile", compileInformation);
        if(fieldProto.getType().isMap() && valueType != null) {
            // jsonSchema is dereferenced here and again for the title without a null check, so the
            // field's schema option must be present.
            JSONSchema valueJsonSchema = jsonSchema.getAdditionalProperties();
            ProtoType valueProtoType = fieldProto.getType().getValueType();
            // The value schema is built as not binary, not repeated and with no explicit
            // description, so only the value's own JSON schema supplies those.
            Schema valueSchema = _openApiObjectSchemaItem(beanGenerator.context(),false, valueProtoType,valueJsonSchema, false, valueType, null);
            property.setAdditionalProperties(valueSchema);
            // Bounds are copied only when the ValidationHelper checks accept them. maxProperties
            // and minProperties use different checks.
            if (jsonSchema != null) {
                if (ValidationHelper.isPositiveOrZero(jsonSchema.getMaxProperties())) {
                    property.setMaxProperties(jsonSchema.getMaxProperties());
                }
                if (ValidationHelper.isPositive(jsonSchema.getMinProperties())) {
                    property.setMinProperties(jsonSchema.getMinProperties());
                }
            }
            xFieldOption(property, "isMap", true);
        }
        property.setName(fieldName);
        property.setTitle(jsonSchema.getTitle());
        openApiBeanContext.getSchema().addProperty(fieldName, property);
    }




    /**
     * FAIL returns null, so a type missing from the table gives null instead of an exception.
     * _openApiObjectSchemaItem reads that null as "not built-in".
     */
    @FunctionalInterface
    public interface SchemaFactory {
        SchemaFactory FAIL = () -> null;
        Schema schema();
    }
    /**
     * Returns a fresh schema for a built-in type, or null for anything else.
     */
    static Schema buildInSchema(final TypeName responseType) {
        return BUILD_IN_TYPE_TO_SCHEMA_FACTORY.getOrDefault(responseType,SchemaFactory.FAIL).schema();
    }
    /**
     * All operation building is left to OpenApiOperationBuilder. This method only passes on its
     * arguments and calls build().
     */
    public static void openApiServiceItem(final JavaGenerator javaGenerator, final OpenApiCollector.ServiceContext serviceContext, final TypeName requestType, final TypeName responseType, final ServiceParser.RpcOption method, final ServiceGenerator.PathEnricher pathEnricher) {
        new OpenApiOperationBuilder(javaGenerator,serviceContext,requestType,responseType,method,pathEnricher).build();
    }

    /**
     * Builds one property schema in a fixed order. First comes the base schema (forced binary
     * string, built-in factory, or ObjectSchema reference). Then an optional array wrapper, then
     * the description, validation and mock. Because every later step acts on property, a repeated
     * field gets its description, validation and mock on the array and not on its items.
     */
    static Schema _openApiObjectSchemaItem(final WireGlobalContext globalContext, final boolean isBinary, final ProtoType protoType, final JSONSchema jsonSchema, final boolean isRepeated, final TypeName rawType, final String description) {
        GeneratorContext generatorContext = globalContext.generatorContext();
        //build in type bytes -> multipart

        Schema property ;
        // The binary flag wins over rawType, so a field marked binary is always sent as a binary
        // string.
        if(isBinary) {
            property = bytesSchema();
        } else {
            property = BUILD_IN_TYPE_TO_SCHEMA_FACTORY.getOrDefault(rawType,SchemaFactory.FAIL).schema();
        }
        // Not a built-in type: refer to the generated class by simple name. When the proto type is
        // an enum, also inline its constant names so the schema can be read without following the
        // reference.
        if(property == null) {
            property = new ObjectSchema();
            if(rawType instanceof ClassName className) {
                property.set$ref(className.simpleName());
            }
            if(protoType != null) {
                boolean isEnum = generatorContext.isEnum(protoType);
                if(isEnum) {
                    EnumType type = (EnumType) generatorContext.getType(protoType);
                    if(type != null) {
                        property.setEnum(
                                type.getConstants().stream().map(EnumConstant::getName).collect(Collectors.toList())
                        );
                    } else {
                        // Only logs when the enum type cannot be resolved. The property keeps its
                        // reference but gets no enum list.
                        logger.error("fail find the enm refer");
                    }
                }
            }
        }

        // Array bounds go on the wrapper, while the element keeps the schema built above.
        if (isRepeated) {
            ArraySchema arraySchema = new ArraySchema();
            arraySchema.setItems(property);
            property = arraySchema;
            if (jsonSchema != null) {
                if (ValidationHelper.isPositiveOrZero(jsonSchema.getMinItems())) {
                    arraySchema.setMinItems(jsonSchema.getMinItems());
                }
                if (ValidationHelper.isPositive(jsonSchema.getMaxItems())) {
                    arraySchema.setMaxItems(jsonSchema.getMaxItems());
                }
            }
        }
        // An explicit description argument takes precedence over the JSON schema's own
        // description. When both are absent, any description left by a factory is cleared to null.
        property.setDescription(description != null ? description : jsonSchema != null ? jsonSchema.getDescription() : null);
        if (jsonSchema != null) {
            // Processors are picked by rawType, so string, number, boolean or date rules apply
            // even when the schema was wrapped in an array.
            pickValidation(jsonSchema, property, rawType);
        }
        if (!JSONSchema.isEmpty(jsonSchema)) {
            Mock mock = jsonSchema.getMock();
            if (mock != null) {
                // Mock data is stored as the object itself under x-hope-field, to be serialized
                // along with the schema.
                xFieldOption(property, "mock", mock);
            }
        }
        return property;
    }

    /**
     * LinkedHashSet keeps insertion order, which matters because later processors overwrite
     * earlier ones. Booleans get NULLABLE and ASSERT_VALUE. Strings get EMPTY, BLANK, EMAIL,
     * LENGTH and PATTERN. BigDecimal and numbers get MAX, MIN, DECIMAL_MAX, DECIMAL_MIN and
     * DIGITS. Date and time types get DATE_TIME. Any other type gets NULLABLE only.
     */
    static Set<SchemaValidationProcessor> pickJsonValidationProcessor(final TypeName typeName) {
        Set<SchemaValidationProcessor> res = new LinkedHashSet<>();
        res.add(NULLABLE);
        if (GeneratorContext.isBoolean(typeName)) {
            res.add(ASSERT_VALUE);
            return res;
        }
        if (GeneratorContext.isString(typeName)) {
            res.add(EMPTY);
            res.add(BLANK);
            res.add((EMAIL));
            res.add(LENGTH);
            res.add(PATTERN);
            return res;
        }
        if (GeneratorContext.isBigDecimal(typeName) || GeneratorContext.isNumber(typeName)) {
            res.add(MAX);
            res.add(MIN);
            res.add(DECIMAL_MAX);
            res.add(DECIMAL_MIN);
            res.add(DIGITS);
            return res;
        }
        if (GeneratorContext.isNumber(typeName)) {
            res.add(DECIMAL_MAX);
            res.add(DECIMAL_MIN);
            res.add(MAX);
            res.add(MIN);
            res.add(DIGITS);
            return res;
        }
        if (GeneratorContext.isDatetime(typeName)) {
            res.add(DATE_TIME);
        }
        return res;
    }


    /**
     * Applies the chosen processors one after another to the same schema, in set order.
     */
    static void pickValidation(final JSONSchema jsonSchema, final Schema schema, TypeName rawType) {
        Set<SchemaValidationProcessor> processors = pickJsonValidationProcessor(rawType);
        for (SchemaValidationProcessor processor : processors) {
            processor.handle(jsonSchema, schema);
        }
    }

    /**
     * Copies only the non-null description and url. Everything else on the result stays at its
     * defaults.
     */
    static ExternalDocumentation mapExternalDocumentation(final hope.common.proto.swagger.ExternalDocumentation given) {
        ExternalDocumentation externalDocumentation = new ExternalDocumentation();
        if (given.getDescription() != null) {
            externalDocumentation.setDescription(given.getDescription());
        }
        if (given.getUrl() != null) {
            externalDocumentation.setUrl(given.getUrl());
        }
        return externalDocumentation;
    }

    /**
     * Each handler reads one group of constraints from the proto JSON schema option and writes
     * them straight onto the given OpenAPI schema.
     */
    interface SchemaValidationProcessor {
        void handle(final JSONSchema jsonSchema, final Schema schema);
    }


    /**
     * Used for Byte[] and for any field flagged binary. The compile info shows such fields as
     * "Multipart".
     */
    static Schema bytesSchema() {
        Schema schema = new StringSchema();
        schema.setFormat("binary");
        return schema;
    }
    /**
     * Plain integer with no format, so no byte range is stated.
     */
    static Schema byteSchema() {
        return new IntegerSchema();
    }
    static Schema dateSchema() {
        Schema schema = new StringSchema();
        schema.setFormat("date");
        return schema;
    }

    static Schema dateTimeSchema() {
        Schema schema = new StringSchema();
        schema.setFormat("date-time");
        return schema;
    }

    static Schema timeSchema() {
        Schema schema = new StringSchema();
        schema.setFormat("time");
        return schema;
    }
    /**
     * Starts as a StringSchema, but the type is overwritten to number and a custom "bigDecimal"
     * format is set.
     */
    static Schema bigDecimalSchema() {
        Schema schema = new StringSchema();
        schema.setType("number");
        schema.setFormat("bigDecimal");
        return schema;
    }
    static Schema boolSchema() {
        return new BooleanSchema();
    }

    static Schema stringSchema() {
        return new StringSchema();
    }

    /**
     * Uses a bare Schema with addType, so the type goes into the schema's type set rather than
     * being set by a typed subclass. The format becomes int64.
     */
    static Schema longSchema() {
        Schema schema = new Schema();
        schema.addType("integer");
        schema.setFormat("int64");
        return schema;
    }
    /**
     * Number with the double format, built the same way as longSchema.
     */
    static Schema doubleSchema() {
        Schema schema = new Schema();
        schema.addType("number");
        schema.setFormat("double");
        return schema;
    }
    /**
     * Number with the float format, built the same way as longSchema.
     */
    static Schema floatSchema() {
        Schema schema = new Schema();
        schema.addType("number");
        schema.setFormat("float");
        return schema;
    }

    /**
     * Shared by Integer and Short, so both are shown as plain integers.
     */
    static Schema integerSchema() {
        return new IntegerSchema();
    }

}
