/*
 * Turns one proto message and its parsed bean options into a JavaPoet class builder, and feeds
 * OpenAPI, runtime-component and api-hug metadata for the same bean along the way. process first
 * checks how many binary fields there are and builds the class Javadoc. It then emits a sealed
 * interface plus a bounded type variable for each qualified one-of, followed by a protected field
 * with getter and setter for each remaining field. A toString body is assembled piece by piece
 * next to those fields and closed at the end. The unbuilt type builder goes to the artifact
 * collector, and the ordered api-hug code blocks go to the api-hug collector.
 */
package hope.proto.wire.generator.java;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;
import com.palantir.javapoet.TypeVariableName;
import com.squareup.wire.schema.Field;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.ProtoType;

import hope.common.meta.annotation.Kind;
import hope.common.proto.swagger.JSONSchema;
import hope.common.service.api.ComponentItem;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.poet.strategy.ValidationHelper;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.generator.GeneratorContext;
import hope.proto.wire.generator.OpenApiCollector;
import hope.proto.wire.generator.TypeConstant;
import hope.proto.wire.generator.parser.MessageParser;
import hope.proto.wire.generator.strategy.MethodNameStrategy;
import hope.proto.wire.generator.utils.ApiHugHelper;
import hope.proto.wire.generator.utils.OpenApiHelper;
import hope.proto.wire.plugin.PoetExtensionPlugin;
import hope.proto.wire.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

/**
 * Bean generator
 *
 * <p>About uniqueItems
 * <p>For list field, marked as uniqueItems that could be generated as set field as java type
 */
public class BeanGenerator extends AbstractGenerator {
  /**
   * messageType
   */
  final MessageType type;
  /**
   * Parsed options for the message: its field schemas, its one-ofs and the message-level JSON
   * schema, all read throughout process.
   */
  final MessageParser.BeanOptions messageOptions;
  /**
   * related protoFile
   */
  final ProtoFile protoFile;
  /**
   * java generator
   */
  final JavaGenerator javaGenerator;


  /**
   * The proto file is handed to the superclass and also kept here, so both hold the same
   * reference.
   */
  public BeanGenerator(MessageType messageType, MessageParser.BeanOptions messageOptions, ProtoFile protoFile, JavaGenerator javaGenerator) {
    super(protoFile);
    this.type = messageType;
    this.messageOptions = messageOptions;
    this.protoFile = protoFile;
    this.javaGenerator = javaGenerator;
  }

  @Override
  public void process() {
    WireGlobalContext globalContext = javaGenerator.context();
    GeneratorContext generatorContext = globalContext.generatorContext();
    ApiHugCollector apiHugCollector = javaGenerator.context().apiHugCollector();

    // The cast requires the message to resolve to a plain class name; any other TypeName fails
    // with ClassCastException.
    ClassName beanType = (ClassName) generatorContext.typeName(type.getType());
    // api-hug collect runtime
    ApiHugCollector.ComponentBuilder runTimeComponentBuilder = apiHugCollector.addRuntimeComponent(beanType);

    // type variable for binary field
    boolean hasMultiple = false;
    // At most one binary field is allowed: with binary fields a and b, the first sets the flag and
    // the second throws. After the loop the flag is true exactly when one binary field exists.
    for (MessageParser.BeanFieldOption field : messageOptions.getFieldSchemas()) {
      if (field.isBinary()) {
        if (hasMultiple) {
          throw new RuntimeException("A bean can not contain two binary kind fields (which is multiple upload), bean: " + beanType.simpleName());
        }
        hasMultiple = true;
      }
    }

    // generate java poet based on different types
    TypeSpec.Builder typeBuilder = TypeSpec.classBuilder(beanType);
    // check for documentation of bean
    StringBuffer sb = new StringBuffer();
    // add message documentations firstly
    if (StringUtils.isNotBlank(type.getDocumentation())) {
      // The trailing newline makes the schema description, if any, start on its own line.
      sb.append(type.getDocumentation()).append("\n");
    }
    // message schema options may contain markdown document as description (appended to proto file comments)
    if (messageOptions.getSchema().getJsonSchema() != null && StringUtils.isNotBlank(messageOptions.getSchema().getJsonSchema().getDescription())) {
      sb.append(messageOptions.getSchema().getJsonSchema().getDescription());
    }
    // Javadoc is added only when the proto documentation or the schema description was non-blank,
    // and it passes through the inherited sanitizeJavadoc.
    if (!sb.isEmpty()) {
      typeBuilder.addJavadoc("$L\n", sanitizeJavadoc(sb.toString()));
    }

    // create meta-info contexts
    OpenApiCollector.ClassContext openApiBeanContext = globalContext.openApiCollector().addBean(beanType, type, messageOptions, protoFile);
    // openapi bean
    OpenApiHelper.openApiObjectSchema(openApiBeanContext, type, messageOptions, !sb.isEmpty() ? sb.toString() : null, beanType);
    // api-hug
    List<CodeBlock.Builder> apiHugComponentCodeBlocks = new ArrayList<>();
    // The header block goes first, so the list order is header, then one-of blocks, then ordinary
    // field blocks. The description is null when both sources were blank.
    apiHugComponentCodeBlocks.add(ApiHugHelper.componentHeader(beanType, type, messageOptions, protoFile, sb.length() > 0 ? sb.toString() : null, runTimeComponentBuilder));

    // poet extension
    PoetExtensionPlugin.INSTANCE.process(beanType, typeBuilder);

    // The Multipart variable is added before any one-of variables, so it comes first in the
    // class's type parameter list.
    if (hasMultiple) {
      typeBuilder.addTypeVariable(TypeVariableName.get("Multipart"));
    }

    typeBuilder.addModifiers(Modifier.PUBLIC);
    // trivial stuff
    TypeConstant.addTypeSpecTrivialStuff(typeBuilder, globalContext.isGeneratedVersion(), globalContext.isGeneratedTime());
    if (type.isDeprecated()) {
      typeBuilder.addAnnotation(Deprecated.class);
    }
    // The "$LL" format writes the value followed by a literal L, producing 0L.
    typeBuilder.addField(FieldSpec.builder(TypeName.LONG, "serialVersionUID")
      .addModifiers(Modifier.PRIVATE, Modifier.STATIC, Modifier.FINAL)
      .initializer("$LL", 0L)
      .build()
    );
    // Passed to every smart type resolution below, so restrict mode affects all field types.
    boolean restrict = this.context().isRestrict();

    // Qualified one-ofs become polymorphic fields here. Their member fields are skipped in the
    // per-field loop further down.
    List<MessageParser.OneOfExtend> oneOfs = messageOptions.qualifiedOneOfs();

    // ------------  toString method ------------
    MethodSpec.Builder toStringMethodBuilder = MethodSpec.methodBuilder("toString")
      .addAnnotation(Override.class)
      .addModifiers(Modifier.PUBLIC)
      .returns(String.class);
    toStringMethodBuilder.addCode("return new $T(\", \", $S , \"]\")", StringJoiner.class, beanType.simpleName() + "[");

    if (!oneOfs.isEmpty()) {
      for (MessageParser.OneOfExtend oneOf : oneOfs) {
        String oneOfClzName = MethodNameStrategy.upperCaseFirst(oneOf.delegator().getName());
        String oneOfFieldName = fieldNameStrategy.rename(oneOf.delegator().getName());
        // The discriminator property is "__type_" plus the renamed one-of name; a rename of "kind"
        // gives "__type_kind".
        String discriminatorName = "__type_" + oneOfFieldName;

        // Sealed, so only the member message classes added below may implement it.
        TypeSpec.Builder oneOfBuilder = TypeSpec.interfaceBuilder(oneOfClzName)
          .addModifiers(Modifier.PUBLIC, Modifier.SEALED);

        ClassName innerClassName = beanType.nestedClass(oneOfClzName);

        // With Id.NAME, Jackson reads the discriminator property and picks the subtype whose
        // logical name matches.
        AnnotationSpec.Builder jsonTypeAnnotationBuilder = AnnotationSpec.builder(JsonTypeInfo.class)
          .addMember("use", "$T.Id.NAME", JsonTypeInfo.class)
          .addMember("property", "$S", discriminatorName);
        oneOfBuilder.addAnnotation(jsonTypeAnnotationBuilder.build());

        AnnotationSpec.Builder jsonSubTypesAnnotationBuilder = AnnotationSpec.builder(JsonSubTypes.class);
        // Each member yields a permitted subclass and a JsonSubTypes.Type. Because the logical
        // name is the proto field name, the discriminator value in JSON is the field name, not the
        // class name. Repeated addMember calls on "value" build the annotation's array.
        for (Field field : oneOf.delegator().getFields()) {
          // Member types must resolve to class names, as with the bean type itself.
          ClassName className = (ClassName) generatorContext.typeName(field.getType());
          oneOfBuilder.addPermittedSubclass(className);
          AnnotationSpec typeAnnotation =
            AnnotationSpec.builder(JsonSubTypes.Type.class)
              .addMember("value", "$T.class", className)
              .addMember("name", "$S", field.getName())
              .build();
          jsonSubTypesAnnotationBuilder.addMember("value", "$L", typeAnnotation);

          // collect Interface type and its implementation class
          globalContext.artifactCollector().registerBeanJsonType(className, innerClassName);

        }
        oneOfBuilder.addAnnotation(jsonSubTypesAnnotationBuilder.build());

        typeBuilder.addType(oneOfBuilder.build());

        // protected field typed by a type variable bounded by the one-of interface
        // <XxxType extends Xxx>
        TypeVariableName oneOfFieldGenericType = TypeVariableName.get(oneOfClzName + "Type", innerClassName);
        // Each one-of adds its own variable, such as KindType extends Kind. A bean with one binary
        // field and two one-ofs therefore has three type parameters.
        typeBuilder.addTypeVariable(oneOfFieldGenericType);


        // The one-of field gets no validation annotations; only its declared type ties it to the
        // interface.
        typeBuilder.addField(FieldSpec.builder(oneOfFieldGenericType, oneOfFieldName, Modifier.PROTECTED).build());
        // getter and setter
        addGetterAndSetter(oneOfFieldGenericType.withoutAnnotations(), oneOfFieldName, beanType, typeBuilder);

        // open-api
        OpenApiHelper.openApiObjectSchemaDiscriminatorItem(openApiBeanContext, oneOf, innerClassName, discriminatorName, oneOfFieldName);
        // api-hug
        apiHugComponentCodeBlocks.add(ApiHugHelper.componentPolymorphicFieldCodeBuilder(oneOf, innerClassName, oneOfFieldName, runTimeComponentBuilder, discriminatorName));

        // toString
        toStringMethodBuilder.addCode(CodeBlock.of("\n\t.add($S + $N)", oneOfFieldName + "=", oneOfFieldName));
      }
    }

    // Second pass over every field. Members of qualified one-ofs were already covered by their
    // interface field.
    for (MessageParser.BeanFieldOption field : messageOptions.getFieldSchemas()) {
      if (field.isOneOf() && field.getOneOf().isQualify()) {
        continue;
      }

      Field fieldProto = field.getProto();
      JSONSchema schema = field.getSchema();
      // The renamed name is used everywhere below: Java field, runtime item, OpenAPI property and
      // toString entry.
      String fieldName = fieldNameStrategy.rename(field.getName());
      boolean isList = fieldProto.isRepeated();
      boolean isMap = fieldProto.getType().isMap();
      FieldSpec.Builder fieldBuilder = null;
      TypeName fieldRawType;
      // api-hug field
      ComponentItem runtimeField = runTimeComponentBuilder.addField(fieldName).item();
      // The runtime item carries the proto tag number of the field.
      runtimeField.setTag(field.getProto().getTag());

      if (isMap) {
        ProtoType keyProtoType = fieldProto.getType().getKeyType();
        TypeName keyType = generatorContext.smartTypeNameWithAssistantOfSchemaFormat(keyProtoType, field.getSchema(), restrict);
        ProtoType valueProtoType = fieldProto.getType().getValueType();
        // Key types resolve against the field schema, while values resolve against its
        // additionalProperties schema.
        TypeName valueType = generatorContext.smartTypeNameWithAssistantOfSchemaFormat(valueProtoType, field.getSchema().getAdditionalProperties(), restrict);

        OpenApiHelper.openApiObjectSchemaItem(this, openApiBeanContext, fieldProto, field, fieldName, keyType, valueType);
        // fieldRawType stays free of annotations and is what the getter and setter use; only the
        // field itself carries the annotated form built below.
        fieldRawType = ParameterizedTypeName.get(TypeConstant.JAVA_MAP, keyType, valueType);
        // api-hug
        apiHugComponentCodeBlocks.add(ApiHugHelper.componentMapFieldCodeBuilder(fieldProto, field, keyType, valueType, fieldName, runtimeField));

        // validation
        List<ValidationHelper.Validation> keyValidations = ValidationHelper.fieldValidations(schema, keyType);
        // Without additionalProperties the value type gets no validations.
        List<ValidationHelper.Validation> valueValidations = field.getSchema().getAdditionalProperties() != null ?
          ValidationHelper.fieldValidations(field.getSchema().getAdditionalProperties(), valueType) : Collections.emptyList();
        // Map-level constraints annotate the field itself, not the type arguments.
        List<ValidationHelper.Validation> mapValidations = ValidationHelper.mapFieldValidations(schema);
        if (!keyValidations.isEmpty()) {
          for (ValidationHelper.Validation kv : keyValidations) {
            // annotated returns a new TypeName, so the result must be reassigned or the annotation
            // is lost.
            keyType = keyType.annotated(kv.supplier().get().build());
          }
        }
        if (!valueValidations.isEmpty()) {
          for (ValidationHelper.Validation vv : valueValidations) {
            valueType = valueType.annotated(vv.supplier().get().build());
          }
        }

        // Rebuilt with type-use annotations, for example Map<@A K, @B V>.
        TypeName mapType = ParameterizedTypeName.get(TypeConstant.JAVA_MAP, keyType, valueType);
        fieldBuilder = FieldSpec.builder(mapType, fieldName, Modifier.PROTECTED);
        if (!mapValidations.isEmpty()) {
          for (ValidationHelper.Validation mv : mapValidations) {
            fieldBuilder.addAnnotation(mv.supplier().get().build());
          }
        }

        toStringMethodBuilder.addCode(CodeBlock.of("\n\t.add($S + $N)", fieldName + "=", fieldName));
      } else {
        // For repeated fields rawType is the element type, and the validations below are computed
        // on that element type.
        ProtoType rawProtoType = fieldProto.getType();
        TypeName rawType = generatorContext.smartTypeNameWithAssistantOfSchemaFormat(rawProtoType, field.getSchema(), restrict);
        List<ValidationHelper.Validation> validations = ValidationHelper.fieldValidations(schema, rawType);

        // api-hug
        apiHugComponentCodeBlocks.add(ApiHugHelper.componentFieldCodeBuilder(fieldProto, field, rawType, fieldName, runtimeField));
        //check for openapi model

        OpenApiHelper.openApiObjectSchemaItem(this, openApiBeanContext, fieldProto, field, fieldName, rawType, null);

        // uniqueItems set to true gives a Set; null or false gives a List.
        if (isList) {
          // or it will be collection set
          boolean unique = schema.getUniqueItems() != null && schema.getUniqueItems();
          // for collection unique items
          fieldRawType = ParameterizedTypeName.get(unique ? TypeConstant.JAVA_SET : TypeConstant.JAVA_LIST, rawType);

          // Element validations become type-use annotations on the type argument, such as List<@X
          // String>, while fieldRawType keeps the plain element type.
          for (ValidationHelper.Validation iv : validations) {
            AnnotationSpec.Builder builder = iv.supplier().get();
            rawType = rawType.annotated(builder.build());
          }
          fieldBuilder = FieldSpec.builder(ParameterizedTypeName.get(unique ? TypeConstant.JAVA_SET : TypeConstant.JAVA_LIST, rawType), fieldName, Modifier.PROTECTED);
          // Collection-level constraints go on the field declaration.
          List<ValidationHelper.Validation> vals = ValidationHelper.listFieldValidations(schema);
          if (!vals.isEmpty()) {
            for (ValidationHelper.Validation lv : vals) {
              fieldBuilder.addAnnotation(lv.supplier().get().build());
            }
          }
          toStringMethodBuilder.addCode(CodeBlock.of("\n\t.add($S + $N)", fieldName + "=", fieldName));
        } else {
          // Singular fields carry their validations directly as field annotations.
          fieldRawType = rawType;
          fieldBuilder = FieldSpec.builder(rawType, fieldName, Modifier.PROTECTED);
          if (Utils.isNotEmpty(validations)) {
            for (ValidationHelper.Validation val : validations) {
              fieldBuilder.addAnnotation(val.supplier().get().build());
            }
          }

          // String values are quoted in toString, producing name='x'. Other types are appended
          // bare.
          if (fieldRawType.equals(TypeName.get(String.class))) {
            toStringMethodBuilder.addCode(CodeBlock.of("\n\t.add($S + $N + $S)", fieldName + "='", fieldName, "'"));
          } else {
            toStringMethodBuilder.addCode(CodeBlock.of("\n\t.add($S + $N)", fieldName + "=", fieldName));
          }
        }
      }

      // create field & related getters&setters
      if (fieldBuilder != null) {
        // Proto deprecation is mirrored on the Java field.
        if (fieldProto.isDeprecated()) {
          fieldBuilder.addAnnotation(Deprecated.class);
        }
        // special handling for binary type
        if (field.isBinary()) {
          if (logger.isDebugEnabled()) {
            logger.debug("BINARY_FILE_FIELD {}", fieldName);
          }
          FieldSpec fieldSpec = fieldBuilder.build();
          if (fieldSpec.annotations() != null && fieldSpec.annotations().size() > 0) {
            fieldSpec.annotations().toArray();
          }

          // field replaced
          TypeName newType = fieldProto.isRepeated() ?
            ParameterizedTypeName.get(TypeConstant.JAVA_LIST, TypeVariableName.get("Multipart")) : TypeVariableName.get("Multipart");
          // The new builder starts with no modifiers; the loop below copies them, PROTECTED
          // included, from the built original.
          fieldBuilder = FieldSpec.builder(newType, fieldName)
            .addAnnotation(ClassName.get("hope.common.service.annotation", "Multipart"));

          for (Modifier modifier : fieldSpec.modifiers()) {
            fieldBuilder.addModifiers(modifier);
          }
          if (fieldSpec.annotations() != null && fieldSpec.annotations().size() > 0) {
            for (AnnotationSpec annotation : fieldSpec.annotations()) {
              fieldBuilder.addAnnotation(annotation);
            }
          }

          // Getter and setter then use the Multipart type rather than the proto-derived one.
          fieldRawType = newType;
        }
        // check for datetime for jackson annotation
        if (GeneratorContext.isDatetime(fieldRawType)) {
          // A non-blank customized format wins over the enum date format. If both are absent or
          // blank, no JsonFormat annotation is added.
          String format = null;
          if (StringUtils.isNotBlank(field.getSchema().getCustomizedDateFormat())) {
            format = field.getSchema().getCustomizedDateFormat();
          } else if (field.getSchema().getDateFormat() != null){
            format = field.getSchema().getDateFormat().format();
          }

          if (StringUtils.isNotBlank(format)) {
            fieldBuilder.addAnnotation(
              AnnotationSpec.builder(TypeConstant.JSON_FORMAT)
                .addMember("pattern","$S", format)
                .build());
          }
        }

        // The field is added only after the deprecation, binary and date-format adjustments, all
        // of which change the builder.
        typeBuilder.addField(fieldBuilder.build());

        // Accessors receive the type without annotations, so validation annotations stay on the
        // field only.
        addGetterAndSetter(fieldRawType.withoutAnnotations(), fieldName, beanType, typeBuilder);
      }
    }

    // -----------------   proto from meta -----------------
    int line = type.getLocation() != null ? type.getLocation().getLine() : 0;
    int column = type.getLocation() != null ? type.getLocation().getColumn() : 0;
    // Records the source proto path, position, message name and MESSAGE kind on the class.
    TypeConstant.addProtoFromMeta(typeBuilder, protoFilePath(), line, column, type.getName(), Kind.MESSAGE, globalContext.getPluginVersion(), globalContext.isGeneratedVersion());

    // Closes the StringJoiner chain; addStatement supplies the trailing semicolon of the return.
    toStringMethodBuilder.addStatement("\n.toString()");
    typeBuilder.addMethod(toStringMethodBuilder.build());

    // Runs only after all fields, nested interfaces and toString have been added, because the
    // builder is handed over unbuilt.
    javaGenerator.context().artifactCollector().addBean(beanType, type, messageOptions, protoFile, typeBuilder);

    // api-hug
    apiHugCollector.addBean(beanType, apiHugComponentCodeBlocks);
  }

  public MessageType type() {
    return type;
  }

  public MessageParser.BeanOptions messageOptions() {
    return messageOptions;
  }

  public ProtoFile protoFile() {
    return protoFile;
  }

  public JavaGenerator javaGenerator() {
    return javaGenerator;
  }

  /**
   * Reads the context through javaGenerator on each call rather than keeping a copy.
   */
  public WireGlobalContext context() {
    return javaGenerator.context();
  }
}
