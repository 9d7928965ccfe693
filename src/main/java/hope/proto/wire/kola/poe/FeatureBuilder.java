/*
 * Builds the JavaPoet class for one contract. Background and scenario builders receive this
 * builder and add their methods into the same class. The helper methods and the T enum are added
 * afterwards, so generated scenario code can call them.
 */
package hope.proto.wire.kola.poe;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;
import com.palantir.javapoet.WildcardTypeName;

import hope.kola.contract.Feature;
import hope.kola.contract.Scenario;
import hope.kola.contract.file.TestSuiteMetadata;
import hope.proto.wire.kola.poe.segment.BackgroundBuilder;
import hope.proto.wire.kola.poe.segment.ScenarioBuilder;
import hope.proto.wire.kola.poe.util.Constant;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.lang.model.element.Modifier;

/**
 * The test class of one contract: its annotations, the members the scenario code calls ({@code _requests},
 * {@code template}, {@code setValue}, {@code resource}, {@code T}), the background and one test per scenario.
 */
public class FeatureBuilder implements Constant {

    protected final Feature feature;
    protected final TestSuiteMetadata metadata;

    public FeatureBuilder(Feature feature, TestSuiteMetadata metadata) {
        this.feature = feature;
        this.metadata = metadata;
    }

    public TypeSpec.Builder build(final ClassName name) {
        // Tests run in the order of their order annotations; each ScenarioBuilder receives its
        // 1-based position.
        TypeSpec.Builder clz = TypeSpec.classBuilder(name).addModifiers(Modifier.PUBLIC)
                .addJavadoc("Contract test of $L, generated on each build: change the contract, not this class.\n",
                        metadata.getSource())
                .addAnnotation(AnnotationSpec.builder(Junit5.TestMethodOrder)
                        .addMember("value", "$T.$L.class", Junit5.MethodOrderer, Junit5.OrderAnnotation).build());

        // _requests is created empty for each test instance.
        clz.addField(FieldSpec.builder(ParameterizedTypeName.get(List.class, Object.class), "_requests",
                        Modifier.PROTECTED, Modifier.FINAL)
                .addJavadoc("The request body of each call, in order; {@code T.NOTHING} for a call without one.\n")
                .initializer("new $T<>()", ArrayList.class).build());

        // The background is processed before any scenario, and only when the contract has one.
        if (feature.getBackground() != null) {
            new BackgroundBuilder(this).process(feature, clz);
        }
        List<Scenario> scenarios = feature.getScenarios();
        for (int i = 0; i < scenarios.size(); i++) {
            new ScenarioBuilder(this).process(scenarios.get(i), clz, i + 1);
        }

        // This overload's generated body holds only a comment, so the request is sent unchanged.
        clz.addMethod(MethodSpec.methodBuilder("template").addModifiers(Modifier.PROTECTED)
                .addParameter(Jayway.DocumentContext, "request")
                .addComment("No request class to check it against: the JSON is sent as written")
                .build());
        // Fails when the JSON shape does not match: plural true with a JSON object throws "The
        // request JSON must be a list of " followed by the type name.
        clz.addMethod(MethodSpec.methodBuilder("template").addModifiers(Modifier.PROTECTED)
                .addParameter(Jayway.DocumentContext, "request")
                .addParameter(ParameterizedTypeName.get(ClassName.get(Class.class), WildcardTypeName.subtypeOf(Object.class)), "type")
                .addParameter(TypeName.BOOLEAN, "plural")
                .beginControlFlow("if (plural != request.json() instanceof $T)", List.class)
                .addStatement("throw new $T($S + (plural ? $S : $S) + type.getName())", IllegalStateException.class,
                        "The request JSON must be ", "a list of ", "one ")
                .endControlFlow()
                .build());
        // Writes value at the JSON path inside the request document.
        clz.addMethod(MethodSpec.methodBuilder("setValue").addModifiers(Modifier.PROTECTED)
                .addParameter(String.class, "path")
                .addParameter(Jayway.DocumentContext, "request")
                .addParameter(Object.class, "value")
                .addStatement("request.set(path, value)")
                .build());
        // A leading slash is added when missing, so the name resolves from the class path root and
        // not the test class's package; a missing file fails with "No test resource " plus the
        // name.
        clz.addMethod(MethodSpec.methodBuilder("resource").addModifiers(Modifier.PROTECTED)
                .addJavadoc("A file of the test class path: files/a.png is src/test/resources/files/a.png.\n")
                .returns(InputStream.class)
                .addParameter(String.class, "name")
                .addStatement("return $T.requireNonNull(getClass().getResourceAsStream(name.startsWith($S) ? name : $S + name), $S + name)",
                        Objects.class, "/", "/", "No test resource ")
                .build());
        // T.NOTHING is the marker stored in _requests for a call without a body.
        clz.addType(TypeSpec.enumBuilder("T").addModifiers(Modifier.PROTECTED)
                .addEnumConstant("NOTHING").build());
        return clz;
    }
}
