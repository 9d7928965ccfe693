/*
 * Generates anonymous Supplier implementations whose get() method rebuilds a metadata object
 * (RuntimeApplication, Project or Artifact) from values read at generation time, so those values
 * end up as string literals in the produced code. Each builder emits code that creates a new
 * instance, calls a setter only for properties that are not blank, and returns the instance.
 * Properties that are skipped keep whatever the no-argument constructor gives them.
 * buildProjectAlone nests the Artifact supplier inline and calls its get() to fill the artifact
 * property.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.artifact.Artifact;
import hope.common.meta.project.Project;
import hope.common.runtime.RuntimeApplication;
import hope.proto.common.GradleProjectView;

import java.util.function.Supplier;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

public class TrivialBuilder {

    /**
     * The result is an anonymous class builder, so it can be embedded in other code as an
     * expression. $S escapes each value as a Java string literal, so quotes or newlines in a
     * description still yield valid source.
     */
    public static TypeSpec.Builder buildRuntimeApplication(final GradleProjectView.GradleProject application) {
        // The empty constructor-argument string produces new Supplier<RuntimeApplication>() { ...
        // } with no arguments.
        TypeSpec.Builder tb = TypeSpec.anonymousClassBuilder("")
                .addSuperinterface(
                        ParameterizedTypeName.get(
                                Supplier.class,
                                RuntimeApplication.class
                        )
                );

        MethodSpec.Builder sb = MethodSpec.methodBuilder("get")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(
                        RuntimeApplication.class
                );

        sb.addStatement(
                "$T res  = new $T()",
                RuntimeApplication.class, RuntimeApplication.class
        );

        // isNotBlank rejects null, empty and whitespace-only values, e.g. a description of "  "
        // emits no setDescription call.
        if (StringUtils.isNotBlank(application.getDescription()))
            sb.addStatement("res.setDescription($S)", application.getDescription());

        if (StringUtils.isNotBlank(application.getName()))
            sb.addStatement("res.setName($S)", application.getName());

        if (StringUtils.isNotBlank(application.getVersion()))
            sb.addStatement("res.setVersion($S)", application.getVersion());

        sb.addStatement("return res");

        tb.addMethod(sb.build());
        return tb;
    }


    /**
     * Marked deprecated; it follows the same pattern as buildRuntimeApplication but for a Project
     * with four string properties and an optional nested artifact.
     */
    @Deprecated
    public static TypeSpec.Builder buildProjectAlone(final Project project) {
        TypeSpec.Builder tb = TypeSpec.anonymousClassBuilder("")
                .addSuperinterface(
                        ParameterizedTypeName.get(
                                Supplier.class,
                                Project.class
                        )
                );

        MethodSpec.Builder sb = MethodSpec.methodBuilder("get")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(
                        Project.class
                );

        sb.addStatement(
                "$T res  = new $T()",
                Project.class, Project.class
        );

        if (StringUtils.isNotBlank(project.getName()))
            sb.addStatement("res.setName($S)", project.getName());

        if (StringUtils.isNotBlank(project.getDescription()))
            sb.addStatement("res.setDescription($S)", project.getDescription());

        if (StringUtils.isNotBlank(project.getApplication()))
            sb.addStatement("res.setApplication($S)", project.getApplication());

        if (StringUtils.isNotBlank(project.getPackageName()))
            sb.addStatement("res.setPackageName($S)", project.getPackageName());

        // The artifact is the only property that is not a string. Its supplier is inlined with $L
        // and invoked immediately, giving res.setArtifact(new Supplier<Artifact>() {...}.get()),
        // while a null artifact emits nothing.
        if (project.getArtifact() != null)
            sb.addStatement(
                    "res.setArtifact($L.get())", buildArtifact(project.getArtifact()).build()
            );

        sb.addStatement("return res");

        tb.addMethod(sb.build());
        return tb;
    }


    /**
     * Same pattern for group id, artifact id and version; artifact must not be null, since its
     * getters are called directly.
     */
    public static TypeSpec.Builder buildArtifact(final Artifact artifact) {
        TypeSpec.Builder tb = TypeSpec.anonymousClassBuilder("")
                .addSuperinterface(
                        ParameterizedTypeName.get(
                                Supplier.class,
                                Artifact.class
                        )
                );

        MethodSpec.Builder sb = MethodSpec.methodBuilder("get")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(Artifact.class);

        sb.addStatement(
                "$T res  = new $T()",
                Artifact.class, Artifact.class
        );

        if (StringUtils.isNotBlank(artifact.getGroupId()))
            sb.addStatement("res.setGroupId($S)", artifact.getGroupId());

        if (StringUtils.isNotBlank(artifact.getArtifactId()))
            sb.addStatement("res.setArtifactId($S)", artifact.getArtifactId());

        if (StringUtils.isNotBlank(artifact.getVersion()))
            sb.addStatement("res.setVersion($S)", artifact.getVersion());
        sb.addStatement("return res");

        tb.addMethod(sb.build());
        return tb;
    }

}
