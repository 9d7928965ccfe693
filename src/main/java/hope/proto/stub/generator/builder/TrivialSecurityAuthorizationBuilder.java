/*
 * Generates the source of a public annotation that is documented, kept at runtime and allowed only
 * on methods. Its elements hold access settings: an anonymous flag, a low-limit risky mode, a
 * predefined role checker type, a combinator, role names, an expression string and authorities.
 * The authorities element is an array of the class the caller passes in, so each generated
 * annotation is tied to that type. Every element has a default, so the annotation can be applied
 * with no arguments. The builder is returned unbuilt.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.TypeSpec;

import hope.common.proto.swagger.Authorization;
import hope.common.proto.swagger.RBAC;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.lang.model.element.Modifier;

public class TrivialSecurityAuthorizationBuilder {

    static TypeSpec.Builder build(final ClassName className,
                                  final ClassName authorityClz) {
        // RUNTIME retention keeps the annotation readable through reflection while the program
        // runs. The METHOD target makes the compiler reject it anywhere other than on a method.
        TypeSpec.Builder builder = TypeSpec.annotationBuilder(className)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Documented.class)
                .addAnnotation(AnnotationSpec.builder(Retention.class)
                        .addMember("value", "$T.RUNTIME", RetentionPolicy.class)
                        .build())
                .addAnnotation(AnnotationSpec.builder(Target.class)
                        .addMember("value", "$T.METHOD", ElementType.class)
                        .build());
        // Annotation elements are emitted as public abstract methods with no parameters.
        // defaultValue(String) writes its text verbatim after the keyword default, so "false"
        // becomes default false.
        builder.addMethod(MethodSpec.methodBuilder("anonymous")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(boolean.class)
                .defaultValue("false")
                .addJavadoc("Whether this method is anonymous.")
                .build());
        // The CodeBlock with $T imports the enum type and writes NA as a qualified constant. NA
        // must exist on that enum, or the generated annotation will not compile.
        builder.addMethod(MethodSpec.methodBuilder("lowLimitRiskyMode")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(Authorization.LowLimitRiskyMode.class)
                .defaultValue(CodeBlock.of("$T.NA", Authorization.LowLimitRiskyMode.class))
                .addJavadoc("Low risk mode level")
                .build());


        builder.addMethod(MethodSpec.methodBuilder("predefinedRoleCheckerType")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(RBAC.PredefinedRoleCheckerType.class)
                .defaultValue(CodeBlock.of("$T.NA", RBAC.PredefinedRoleCheckerType.class))
                .addJavadoc("Predefined role check type")
                .build());

        // Defaults to the AND constant of RBAC.Combinator whenever a use site leaves combinator
        // unset.
        builder.addMethod(MethodSpec.methodBuilder("combinator")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(RBAC.Combinator.class)
                .defaultValue(CodeBlock.of("$T.AND", RBAC.Combinator.class))
                .addJavadoc("How the roles and authorities are combined: {@code AND|OR}")
                .build());

        // The text {} is an empty array initializer, which is a legal default for an array-typed
        // element.
        builder.addMethod(MethodSpec.methodBuilder("roles")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(String[].class)
                .defaultValue("{}")
                .addJavadoc("Has any roles supports")
                .build());


        // The escaped Java literal emits a pair of quote characters, a valid String constant.
        // Passing text without quotes would leave the default clause without a valid constant.
        builder.addMethod(MethodSpec.methodBuilder("expression")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(String.class)
                .defaultValue("\"\"")
                .addJavadoc("{@code SpEL} expression")
                .build());
        // ArrayTypeName.of wraps authorityClz as an array. Java allows annotation elements only
        // for primitives, String, Class, enums, annotations and arrays of those, so authorityClz
        // must be one of them.
        builder.addMethod(MethodSpec.methodBuilder("authorities")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(ArrayTypeName.of(authorityClz))
                .defaultValue("{}")
                .addJavadoc("Has any authorities support")
                .build());

        return builder;
    }
}
