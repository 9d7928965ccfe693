/*
 * Turns one parsed protobuf enum into a generated Java enum source, and registers that enum with
 * the runtime-bean, OpenAPI, dictionary and artifact collectors held in the shared global context.
 * process() drives the whole flow. It resolves the target class name and builds the enum's
 * Javadoc. It adds the fixed fields, constructors and getters, then a placeholder constant NA
 * followed by one constant per parsed item. Next it adds static lookup tables filled in a static
 * initializer, plus source metadata, and last a schema annotation. The same parsed item list feeds
 * the enum constants, the dictionary entries and the annotation's allowable values, so all of them
 * follow its order.
 */
package hope.proto.wire.generator.java;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.ProtoFile;

import hope.common.meta.annotation.Kind;
import hope.common.meta.constant.dictionary.Dictionary;
import hope.common.meta.constant.dictionary.Item;
import hope.common.meta.project.Project;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.generator.GeneratorContext;
import hope.proto.wire.generator.OpenApiCollector;
import hope.proto.wire.generator.TypeConstant;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.utils.ApiHugHelper;
import hope.proto.wire.generator.utils.OpenApiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

/**
 * Generates one enum per instance: the constructor captures the enum and its parsed options, and
 * process() then writes every output for it.
 */
public class EnumGenerator extends AbstractGenerator {

    /**
     * Parsed enum from the schema, whose type, name, documentation, deprecation flag and source
     * location drive the output.
     */
    final EnumType type;
    /**
     * Parsed options carrying the item metadata (code, message, message2), plus the title and
     * schema description used for docs and annotations.
     */
    final EnumParser.EnumOptions enumOptions;
    final ProtoFile protoFile;
    final JavaGenerator javaGenerator;
    final GeneratorContext generatorContext;
    final Project project;
    final WireGlobalContext globalContext;

    public EnumGenerator(final EnumType enumType, final EnumParser.EnumOptions enumOptions, final ProtoFile protoFile,
            final JavaGenerator javaGenerator) {
        super(protoFile);
        this.type = enumType;
        this.enumOptions = enumOptions;
        this.protoFile = protoFile;
        this.javaGenerator = javaGenerator;
        // The global context comes from the Java generator, and the generator context and project
        // are both taken from it, so all generators built from the same JavaGenerator share these
        // collectors.
        this.globalContext = javaGenerator.context();
        this.generatorContext = globalContext.generatorContext();
        this.project = globalContext.project();

    }

    @Override
    public void process() {

        // The cast assumes the generator context maps every enum type to a plain class name; any
        // other TypeName here throws ClassCastException.
        final ClassName beanType = (ClassName) this.generatorContext.typeName(this.type.getType());

        // Marks this enum as the project's authority enum only when a project with an authority
        // config exists and its configured enum class equals this enum's canonical name. Either
        // null short-circuits the check to false.
        final boolean isAuthority = (this.globalContext.project() != null)
                && (this.globalContext.project().getAuthority() != null)
                && beanType.canonicalName().equals(this.globalContext.project().getAuthority().getEnumClass());
        // Holds an extra setter statement for the runtime bean code when the enum is the authority
        // enum, and is an empty block otherwise, so non-authority beans get no extra line.
        final CodeBlock.Builder authorityCode =
                isAuthority ? CodeBlock.builder().addStatement("res.setEnumAuthorityClz(true)")
                        : CodeBlock.builder();

        final ApiHugCollector apihugCollector = this.javaGenerator.context().apiHugCollector();
        final ApiHugCollector.ComponentBuilder runtimeComponentBuilder =
                apihugCollector.addRuntimeComponent(beanType);
        // Sets the authority flag directly on the runtime component as well as through the emitted
        // code block.
        runtimeComponentBuilder.component().setEnumAuthorityClz(isAuthority);
        apihugCollector.addBean(beanType,
                List.of(ApiHugHelper.enumComponent(beanType, this.type, this.enumOptions, this.protoFile,
                        runtimeComponentBuilder), authorityCode));

        final TypeSpec.Builder builder = TypeSpec.enumBuilder(beanType.simpleName());
        builder.addSuperinterface(
                ParameterizedTypeName.get(TypeConstant.ENUMERATION, beanType));
        builder.addModifiers(Modifier.PUBLIC);
        if (this.type.isDeprecated()) {
            builder.addAnnotation(Deprecated.class);
        }

        final Dictionary enumDictionary = new Dictionary();
        enumDictionary.setName(beanType.simpleName())
                .setJavaClass(beanType.canonicalName())
                .setDeprecated(this.type.isDeprecated());


        // Javadoc text is the proto documentation plus a newline, then the schema description.
        // With documentation "Color" and description "palette" it becomes "Color\npalette"; with
        // neither it stays empty and no Javadoc is added.
        final StringBuffer enumDoc = new StringBuffer();

        if (StringUtils.isNotBlank(this.type.getDocumentation())) {
            enumDictionary.setDocumentation(this.type.getDocumentation());
            enumDoc.append(this.type.getDocumentation()).append("\n");
        }

        if (this.enumOptions.getSchema() != null && StringUtils.isNotBlank(this.enumOptions.getSchema().getDescription())) {
            enumDictionary.setDescription(this.enumOptions.getSchema().getDescription());
            enumDoc.append(this.enumOptions.getSchema().getDescription());
        }
        if (enumDoc.length() > 0) {
            builder.addJavadoc(sanitizeJavadoc(enumDoc.toString()));
        }

        //openapi
        final OpenApiCollector.EnumContext enumContext = this.javaGenerator.context().openApiCollector().addEnum(beanType,
                this.type, this.enumOptions, this.protoFile);
        // Receives the combined doc text, which may be empty, as the OpenAPI enum schema
        // description.
        OpenApiHelper.openApiEnumSchema(enumContext, this.type, this.enumOptions, enumDoc.toString(), beanType, false);

        //common field
        this.addCommonFieldsAndConstructorAndGetter(builder);
        // NA is declared before every item, so it is ordinal 0. It has code -1 and takes the
        // three-argument constructor, so it is never deprecated. The two strings fill description
        // and description2. It is not added to the dictionary, but it does appear in the static
        // lookup tables, because they iterate values().
        builder.addEnumConstant("NA", TypeSpec.anonymousClassBuilder("$L, $S, $S",
                        "-1", "Default Placeholder Should NEVER be used", "默认占位枚举请勿使用")
                .build());

        // Each parsed item becomes both a dictionary Item and an enum constant, in the parsed
        // order.
        for (final EnumParser.EnumItemProto enumItem : this.enumOptions.getItemsMeta()) {
            final Item item = new Item().setTitle(enumItem.getName())
                    .setCode(enumItem.getMeta().getCode())
                    .setDescription(enumItem.getMeta().getMessage())
                    .setDescription2(enumItem.getMeta().getMessage2())
                    .setDeprecated(enumItem.isDeprecated())
                    .setDocumentation(enumItem.getProto().getDocumentation());

            enumDictionary.addItem(item);

            final TypeSpec.Builder constantBuilder;
            // Deprecated items pass true to the four-argument constructor and carry @Deprecated.
            // The others use the three-argument constructor, which sets deprecated to false.
            if (enumItem.isDeprecated()) {
                // The code goes in via $L, so it is emitted as a raw literal, while the messages
                // go in via $S as quoted string literals.
                constantBuilder = TypeSpec.anonymousClassBuilder("$L, $S, $S, $L",
                                enumItem.getMeta().getCode(),
                                enumItem.getMeta().getMessage(),
                                enumItem.getMeta().getMessage2(),
                                true)
                        .addAnnotation(Deprecated.class);
            } else {
                constantBuilder = TypeSpec.anonymousClassBuilder("$L, $S, $S",
                        enumItem.getMeta().getCode(),
                        enumItem.getMeta().getMessage(),
                        enumItem.getMeta().getMessage2());
            }
            if (StringUtils.isNotBlank(enumItem.getProto().getDocumentation())) {
                constantBuilder.addJavadoc(sanitizeJavadoc(enumItem.getProto().getDocumentation()));
            }

            builder.addEnumConstant(enumItem.getName(), constantBuilder.build());
        }

        // Static tables and lookup methods are added after all constants exist, so the generated
        // static block can iterate the complete values() array.
        this.staticPart(builder, beanType, beanType.simpleName());
        TypeConstant.addTypeSpecTrivialStuff(builder,
                this.globalContext.isGeneratedVersion(), this.globalContext.isGeneratedTime());

        int line = this.type.getLocation() != null ? this.type.getLocation().getLine() : 0;
        int column = this.type.getLocation() != null ? this.type.getLocation().getColumn() : 0;

        TypeConstant.addProtoFromMeta(
                builder, this.protoFilePath(),
                line, column, this.type.getName(), Kind.ENUM,
                this.globalContext.getPluginVersion(), this.globalContext.isGeneratedVersion());

        // The enum builder and the dictionary are handed to the artifact collector here. The
        // schema annotation is still added to the same builder afterwards.
        this.globalContext.artifactCollector().addEnum(beanType, this.type, this.enumOptions, this.protoFile, builder);
        this.globalContext.artifactCollector().addEnumDictionary(enumDictionary);

        //OpenAPI
        this.addOpenApiAnnotation(builder);

    }

    /**
     * Builds a schema annotation with enumAsRef=true and nullable=false. Repeated addMember calls
     * under the same name accumulate, so allowableValues lists every parsed item name in order. NA
     * is not listed, because it is not one of the parsed items.
     */
    private void addOpenApiAnnotation(final TypeSpec.Builder builder) {
        final AnnotationSpec.Builder ab = AnnotationSpec.builder(TypeConstant.A3_ANNOTATION_SCHEMA);
        ab.addMember("enumAsRef", "true");
        ab.addMember("nullable", "false");

        this.enumOptions.getItemsMeta().forEach(it -> ab.addMember("allowableValues", "$S", it.getName()));

        // the first item serves as the example value
        if (!this.enumOptions.getItemsMeta().isEmpty()) {
            final String firstName = this.enumOptions.getItemsMeta().get(0).getName();
            ab.addMember("example", "$S", firstName);
        }

        // Title and description members are added only when non-blank, leaving the annotation's
        // defaults otherwise.
        if (StringUtils.isNotBlank(this.enumOptions.getTitle())) {
            ab.addMember("title", "$S", this.enumOptions.getTitle());
        }

        if (this.enumOptions.getSchema() != null && StringUtils.isNotBlank(this.enumOptions.getSchema().getDescription())) {
            ab.addMember("description", "$S", this.enumOptions.getSchema().getDescription());
        }

        builder.addAnnotation(ab.build());
    }


    //region common methods and fields

    private void addCommonFieldsAndConstructorAndGetter(final TypeSpec.Builder builder) {
        // Declares four public final instance fields, each assigned exactly once by the full
        // constructor below.
        builder.addField(FieldSpec.builder(TypeName.INT, "code")
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                .build());

        builder.addField(FieldSpec.builder(ClassName.get(String.class), "description")
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                .build());

        builder.addField(FieldSpec.builder(ClassName.get(String.class), "description2")
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                .build());

        // 是否已被废弃
        builder.addField(FieldSpec.builder(TypeName.BOOLEAN, "deprecated")
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                .build());

        // This full constructor is the only one that assigns the fields; the three-argument form
        // delegates to it.
        builder.addMethod(MethodSpec.constructorBuilder()
                .addParameter(TypeName.INT, "code")
                .addStatement("this.$N = $N", "code", "code")
                .addParameter(String.class, "description")
                .addStatement("this.$N = $N", "description", "description")
                .addParameter(String.class, "description2")
                .addStatement("this.$N = $N", "description2", "description2")
                .addParameter(TypeName.BOOLEAN, "deprecated")
                .addStatement("this.$N = $N", "deprecated", "deprecated")
                .build());

        // 默认为false
        builder.addMethod(MethodSpec.constructorBuilder()
                .addParameter(TypeName.INT, "code")
                .addParameter(String.class, "description")
                .addParameter(String.class, "description2")
                .addStatement("this(code, description, description2, false)")
                .build());


        // title() returns the constant name, which is the key used by NAME_2_ENUM_MAP and the
        // string stored in VALUES.
        builder.addMethod(MethodSpec.methodBuilder("title")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(String.class)
                .addStatement("return name()")
                .build());

        builder.addMethod(MethodSpec.methodBuilder("code")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(TypeName.INT)
                .addStatement("return code")
                .build());

        builder.addMethod(MethodSpec.methodBuilder("description")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(String.class)
                .addStatement("return description")
                .build());

        // Falls back to description() when description2 is null. A constant whose message2 is null
        // therefore reports its primary message for both.
        builder.addMethod(MethodSpec.methodBuilder("description2")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(String.class)
                .addStatement("return description2 != null ? description2 : description()")
                .build());

        builder.addMethod(MethodSpec.methodBuilder("deprecated")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(TypeName.BOOLEAN)
                .addStatement("return deprecated")
                .build());
    }

    //endregion

    //region static common methods, fill the static values

    private void staticPart(final TypeSpec.Builder builder, final ClassName beanType, final String clzesName) {
        // Local type names for the six public static final tables. Each is declared without an
        // initializer and assigned exactly once in the static block below.
        final ParameterizedTypeName VALUES = ParameterizedTypeName.get(TypeConstant.JAVA_LIST,
                ClassName.get(String.class));
        final ParameterizedTypeName ENUMS = ParameterizedTypeName.get(TypeConstant.JAVA_LIST, beanType);
        final ParameterizedTypeName CODES = ParameterizedTypeName.get(TypeConstant.JAVA_LIST,
                ClassName.get(Integer.class));
        final ParameterizedTypeName NAME_2_ENUM_MAP = ParameterizedTypeName.get(TypeConstant.JAVA_MAP,
                ClassName.get(String.class), beanType);
        final ParameterizedTypeName CODE_2_ENUM_MAP = ParameterizedTypeName.get(TypeConstant.JAVA_MAP,
                ClassName.get(Integer.class), beanType);
        final ParameterizedTypeName HELPER = ParameterizedTypeName.get(TypeConstant.ENUMERATIONS_HELPER,
                beanType);

        builder.addField(FieldSpec.builder(VALUES, "VALUES")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .build());

        builder.addField(FieldSpec.builder(ENUMS, "ENUMS")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .build());

        builder.addField(FieldSpec.builder(CODES, "CODES")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .build());

        builder.addField(FieldSpec.builder(NAME_2_ENUM_MAP, "NAME_2_ENUM_MAP")
                        .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                        .build()
        );

        builder.addField(FieldSpec.builder(CODE_2_ENUM_MAP, "CODE_2_ENUM_MAP")
                        .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                        .build()
        );

        builder.addField(FieldSpec.builder(HELPER, "HELPER")
                        .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                        .build()
        );

        // The static block fills mutable local collections by looping over values(), which
        // includes NA. Enum constants are initialized before this block runs, so the array is
        // complete. The loop then wraps the collections as unmodifiable views. The LinkedHashMaps
        // keep declaration order. With duplicate codes, CODES lists both entries, while
        // CODE_2_ENUM_MAP keeps the later constant. For example, A and B both with code 3 make a
        // lookup of 3 return B.
        final CodeBlock.Builder staticBuilder =
                CodeBlock.builder()
                        .addStatement("List<String> _VALUES = new $T<>()", ArrayList.class)
                        .addStatement("List<$L> _ENUMS = new $T<>()",clzesName, ArrayList.class)
                        .addStatement("List<Integer> _CODES = new $T<>()", ArrayList.class)
                        .addStatement("Map<String, $L> _NAME_2_ENUM_MAP = new $T<>()",clzesName, LinkedHashMap.class)
                        .addStatement("Map<Integer, $L> _CODE_2_ENUM_MAP = new $T<>()",clzesName, LinkedHashMap.class)

                        .add("for ($L each : $L.values()) {\n",clzesName,clzesName)

                        .addStatement("\t_VALUES.add(each.title())")
                        .addStatement("\t_ENUMS.add(each)")
                        .addStatement("\t_CODES.add(each.code())")
                        .addStatement("\t_NAME_2_ENUM_MAP.put(each.title(), each)")
                        .addStatement("\t_CODE_2_ENUM_MAP.put(each.code(), each)")

                        .add("}\n")
                        .addStatement("VALUES = $T.unmodifiableList(_VALUES)", Collections.class)
                        .addStatement("ENUMS = $T.unmodifiableList(_ENUMS)", Collections.class)
                        .addStatement("CODES = $T.unmodifiableList(_CODES)", Collections.class)

                        .addStatement("NAME_2_ENUM_MAP = $T.unmodifiableMap(_NAME_2_ENUM_MAP)", Collections.class)
                        .addStatement("CODE_2_ENUM_MAP = $T.unmodifiableMap(_CODE_2_ENUM_MAP)", Collections.class)
                        .add("HELPER =\n")
                        .add("new EnumerationsHelper<$L>() {\n\n",clzesName)

                        .add("@Override\n")
                        .add("public $L mapFromCode(int code) {\n",clzesName)
                        .addStatement("\treturn CODE_2_ENUM_MAP.getOrDefault(code, NA)")
                        .add("}\n\n")

                        .add("@Override\n")
                        .add("public $L mapFromName(String name) {\n",clzesName)
                        .add("if (name == null || name.isEmpty()) {\n")
                        .addStatement("\treturn NA")
                        .add("}\n")
                        .addStatement("return NAME_2_ENUM_MAP.getOrDefault(name, NA)")
                        .add("}\n\n")

                        .add("@Override\n")
                        .add("public Class<$L> supportClz() {\n",clzesName)
                        .addStatement("\treturn $L.class",clzesName)
                        .add("}\n\n")

                        .add("@Override\n")
                        .add("public List<String> supportValues() {\n")
                        .addStatement("return VALUES")
                        .add("}\n\n")

                        .add("@Override\n")
                        .add("public List<$L> supportEnumerations() {\n",clzesName)
                        .addStatement("return ENUMS")
                        .add("}\n\n")

                        .add("@Override\n")
                        .add("public List<Integer> supportCodes() {\n")
                        .addStatement("return CODES")
                        .add("}\n\n")

                        .addStatement("}");

        // Attaches the generated initializer, which assigns all six blank static finals, to the
        // enum.
        builder.addStaticBlock(staticBuilder.build());

        // generate helper methods

        builder.addMethod(MethodSpec.methodBuilder("supportEnumerations")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ENUMS)
                .addStatement("return ENUMS")
                .build());

        // These instance methods return the same shared unmodifiable static lists for every
        // constant.
        builder.addMethod(MethodSpec.methodBuilder("supportCodes")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(CODES)
                .addStatement("return CODES")
                .build());

        builder.addMethod(MethodSpec.methodBuilder("supportValues")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(VALUES)
                .addStatement("return VALUES")
                .build());

        // The instance version returns this when the receiver's own code matches, skipping the
        // map. Otherwise it falls back to CODE_2_ENUM_MAP with NA as the default. With duplicate
        // codes, B.mapFromCode(3) returns B while A.mapFromCode(3) returns A.
        builder.addMethod(MethodSpec.methodBuilder("mapFromCode")
                .addAnnotation(Override.class)
                .addParameter(TypeName.INT, "code")
                .addModifiers(Modifier.PUBLIC)
                .returns(beanType)
                .addCode("if (this.code == code) {\n")
                .addStatement("  return this")
                .addCode("}\n\n")
                .addStatement("return  CODE_2_ENUM_MAP.getOrDefault(code, NA)")
                .build());

        // Matches the helper's rule: null or empty gives NA, and other names are looked up exactly
        // in NAME_2_ENUM_MAP, defaulting to NA.
        builder.addMethod(MethodSpec.methodBuilder("mapFromName")
                .addAnnotation(Override.class)
                .addParameter(ClassName.get(String.class), "name")
                .addModifiers(Modifier.PUBLIC)
                .returns(beanType)
                .addCode("if (name == null || name.isEmpty()) {\n")
                .addStatement("  return NA")
                .addCode("}\n\n")
                .addStatement("return NAME_2_ENUM_MAP.getOrDefault(name, NA)")
                .build());

    }

//endregion
}
