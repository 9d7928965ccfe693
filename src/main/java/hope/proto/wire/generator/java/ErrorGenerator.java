/*
 * Turns one proto enum whose constants carry error meta into a Java error enum and records
 * everything in the shared global context instead of writing files itself. process takes the
 * context from the JavaGenerator, registers the enum as a runtime component and bean with the
 * ApiHug collector and as a schema with the OpenAPI collector, then builds the enum type: one
 * constant per item, a constructor, six final fields with accessors and a title method. The
 * unbuilt type builder and an error dictionary entry go to the artifact collector last.
 */
package hope.proto.wire.generator.java;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.ProtoFile;

import hope.common.meta.annotation.Kind;
import hope.common.meta.constant.error.Error;
import hope.common.proto.constant.Meta;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.generator.OpenApiCollector;
import hope.proto.wire.generator.TypeConstant;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.utils.ApiHugHelper;
import hope.proto.wire.generator.utils.OpenApiHelper;

import java.util.List;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

/**
 * error enum: an enum whose constants carry the {@code error} meta
 * <pre>
 * USER_NOT_FOUND(code, "message", "message2", Phase.DOMAIN, Severity.LOW, HttpStatus.NOT_FOUND)
 * </pre>
 */
public class ErrorGenerator extends AbstractGenerator {

    final EnumType type;
    final EnumParser.EnumOptions enumOptions;
    final JavaGenerator javaGenerator;

    public ErrorGenerator(final EnumType enumType, final EnumParser.EnumOptions enumOptions, final ProtoFile protoFile,
                          final JavaGenerator javaGenerator) {
        super(protoFile);
        this.type = enumType;
        this.enumOptions = enumOptions;
        this.javaGenerator = javaGenerator;
    }

    @Override
    public void process() {
        final WireGlobalContext globalContext = javaGenerator.context();
        // The cast assumes the generator context maps this enum's proto type to a ClassName; its
        // simple name names the generated enum and the dictionary entry, its canonical name the
        // entry's Java class.
        final ClassName beanType = (ClassName) globalContext.generatorContext().typeName(type.getType());

        final ApiHugCollector apiHugCollector = globalContext.apiHugCollector();
        // The runtime component builder is passed on to enumComponent so the bean's component and
        // the runtime component are built from the same call.
        final ApiHugCollector.ComponentBuilder runtimeComponentBuilder = apiHugCollector.addRuntimeComponent(beanType);
        apiHugCollector.addBean(beanType,
                List.of(ApiHugHelper.enumComponent(beanType, type, enumOptions, protoFile, runtimeComponentBuilder)));

        final TypeSpec.Builder builder = TypeSpec.enumBuilder(beanType.simpleName())
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(TypeConstant.ERRORS);
        if (type.isDeprecated()) {
            builder.addAnnotation(Deprecated.class);
        }
        // The dictionary entry gets the proto comment as documentation and the options'
        // description as description; only the description also becomes the enum's Javadoc.
        final Error errorDictionary = new Error();
        errorDictionary.setName(beanType.simpleName())
                .setJavaClass(beanType.canonicalName())
                .setDeprecated(type.isDeprecated());
        if (StringUtils.isNotBlank(type.getDocumentation())) {
            errorDictionary.setDocumentation(type.getDocumentation());
        }
        final String doc = enumOptions.getDescription();
        if (StringUtils.isNotBlank(doc)) {
            errorDictionary.setDescription(doc);
            builder.addJavadoc("$L\n", sanitizeJavadoc(doc));
        }

        final OpenApiCollector.EnumContext enumContext = globalContext.openApiCollector().addEnum(beanType, type, enumOptions, protoFile);
        OpenApiHelper.openApiEnumSchema(enumContext, type, enumOptions, doc, beanType, true);

        for (EnumParser.EnumItemProto item : enumOptions.getItemsMeta()) {
            final Meta meta = item.getMeta();
            final hope.common.proto.constant.Error error = meta.getError();
            // The six arguments follow the order in which the addField calls below declare
            // constructor parameters, so both orders must change together. Example: an item with
            // code 1001, messages "x" and "y" and phase, severity and status DOMAIN, LOW,
            // NOT_FOUND renders as code 1001, the two quoted strings, then Phase.DOMAIN,
            // Severity.LOW, HttpStatus.NOT_FOUND; without error meta the last three are literal
            // null.
            final TypeSpec.Builder constantBuilder = TypeSpec.anonymousClassBuilder("$L, $S, $S, $L, $L, $L",
                    meta.getCode(), meta.getMessage(), meta.getMessage2(),
                    constant(TypeConstant.PHASE, error != null ? error.getPhase() : null),
                    constant(TypeConstant.SEVERITY, error != null ? error.getSeverity() : null),
                    constant(TypeConstant.HTTP_STATUS, error != null ? error.getHttpStatus() : null));
            if (item.isDeprecated()) {
                constantBuilder.addAnnotation(Deprecated.class);
            }
            if (StringUtils.isNotBlank(item.getProto().getDocumentation())) {
                constantBuilder.addJavadoc("$L\n", sanitizeJavadoc(item.getProto().getDocumentation()));
            }
            builder.addEnumConstant(item.getName(), constantBuilder.build());
        }

        // No modifier is added, as enum constructors are implicitly private.
        final MethodSpec.Builder constructor = MethodSpec.constructorBuilder();
        addField(builder, constructor, TypeName.INT, "code");
        addField(builder, constructor, TypeConstant.STRING, "message");
        addField(builder, constructor, TypeConstant.STRING, "message2");
        addField(builder, constructor, TypeConstant.PHASE, "phase");
        addField(builder, constructor, TypeConstant.SEVERITY, "severity");
        addField(builder, constructor, TypeConstant.HTTP_STATUS, "httpStatus");
        builder.addMethod(constructor.build());
        // title returns the constant's own name, e.g. USER_NOT_FOUND.
        builder.addMethod(MethodSpec.methodBuilder("title")
                .addModifiers(Modifier.PUBLIC)
                .returns(String.class)
                .addStatement("return name()")
                .build());

        TypeConstant.addTypeSpecTrivialStuff(builder, globalContext.isGeneratedVersion(), globalContext.isGeneratedTime());
        int line = type.getLocation() != null ? type.getLocation().getLine() : 0;
        int column = type.getLocation() != null ? type.getLocation().getColumn() : 0;
        TypeConstant.addProtoFromMeta(builder, protoFilePath(), line, column, type.getName(), Kind.ENUM,
                globalContext.getPluginVersion(), globalContext.isGeneratedVersion());

        // The builder, not a built type, is handed over, so the collector can still change it
        // before output.
        globalContext.artifactCollector().addError(beanType, type, enumOptions, protoFile, builder);
        globalContext.artifactCollector().addErrorDictionary(errorDictionary);
    }

    /**
     * Renders Enum.CONSTANT with $T, so the enum class gets imported, or the literal null when the
     * meta leaves the value unset.
     */
    private static CodeBlock constant(final ClassName enumClz, final Enum<?> value) {
        return value != null ? CodeBlock.of("$T.$L", enumClz, value.name()) : CodeBlock.of("null");
    }

    /**
     * final field, its constructor parameter and its accessor
     */
    private static void addField(final TypeSpec.Builder builder, final MethodSpec.Builder constructor,
                                 final TypeName fieldType, final String name) {
        // Each value becomes a public final field plus a same-named accessor, so callers can read
        // it either way.
        builder.addField(FieldSpec.builder(fieldType, name, Modifier.PUBLIC, Modifier.FINAL).build());
        // The constructor parameter takes the field's name, and the assignment uses this to tell
        // the two apart.
        constructor.addParameter(fieldType, name).addStatement("this.$N = $N", name, name);
        builder.addMethod(MethodSpec.methodBuilder(name)
                .addModifiers(Modifier.PUBLIC)
                .returns(fieldType)
                .addStatement("return $N", name)
                .build());
    }
}
