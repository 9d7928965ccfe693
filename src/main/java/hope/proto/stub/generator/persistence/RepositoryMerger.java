/*
 * Renders a generated repository with JavaPoet, then splices a hand-written trait into it with
 * JavaParser. merger2 renders the TypeSpec to text, asks WriterHelper for the trait source, and
 * hands both strings to merge. merge parses the two and copies imports, super interfaces and
 * members into the generated interface. Before each member is copied, removeSame deletes any
 * generated member it clashes with. parameterTypes and simpleName define when two methods count as
 * the same signature.
 */
package hope.proto.stub.generator.persistence;

import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.JavaFile;
import com.palantir.javapoet.TypeSpec;

import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.writer.WriterHelper;
import hope.proto.stub.poet.Constant;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Merges the user's repository trait into a generated repository.
 * <p>
 * The trait of {@code a.b.repository.UserRepository} is the interface {@code t.a.b.repository._UserRepository}
 * under the trait source root. Its imports, super interfaces, methods, constants and nested types go into the
 * generated interface; a trait member replaces a generated one of the same signature (method), name (constant)
 * or simple name (type). Without a trait the generated source is returned as it is.
 */
public class RepositoryMerger {

    static final Logger logger = LoggerFactory.getLogger(RepositoryMerger.class);

    public static ClassName traitClz(final ClassName repositoryClz) {
        return ClassName.get("t." + repositoryClz.packageName(), "_" + repositoryClz.simpleName());
    }

    public String merger2(final Path trait, final ClassName clz, final TypeSpec.Builder builder) {
        // The builder is completed before rendering, so whatever this adds appears in the output
        // whether or not a trait exists.
        Constant.addTypeSpecTrivialStuff(builder);
        // The TypeSpec is rendered to source text first because merge parses and edits strings
        // rather than JavaPoet specs.
        String generated = JavaFile.builder(clz.packageName(), builder.build())
                .addFileComment("@formatter:off")
                .build()
                .toString();
        ClassName traitClz = traitClz(clz);
        // This is empty when the trait root holds no such class, and the rendered text is then
        // returned without merging.
        Optional<String> traitBody = WriterHelper.existClassBody(trait, traitClz);
        if (traitBody.isEmpty()) {
            return generated;
        }
        try {
            // Throwable is caught, so parse errors and Errors alike are logged and rethrown as
            // StubException with the cause kept.
            return merge(generated, clz.simpleName(), traitBody.get(), traitClz.simpleName());
        } catch (Throwable throwable) {
            logger.error("FAIL_MERGE_REPOSITORY_TRAIT {} into {}", traitClz, clz, throwable);
            throw new StubException("Fail to merge the repository trait " + traitClz + " into " + clz, throwable);
        }
    }

    String merge(final String generated, final String repositoryName, final String trait, final String traitName) {
        // StaticJavaParser keeps its configuration statically, so this setting applies to every
        // later StaticJavaParser call in the JVM. CURRENT lets newer syntax in a trait parse.
        ParserConfiguration config = new ParserConfiguration();
        config.setLanguageLevel(ParserConfiguration.LanguageLevel.CURRENT);
        StaticJavaParser.setConfiguration(config);

        CompilationUnit target = StaticJavaParser.parse(generated);
        CompilationUnit source = StaticJavaParser.parse(trait);
        // Both lookups are by simple name and accept only interfaces, so a trait declared as a
        // class fails here.
        ClassOrInterfaceDeclaration repository = target.getInterfaceByName(repositoryName)
                .orElseThrow(() -> new StubException("Generated repository interface not found " + repositoryName));
        ClassOrInterfaceDeclaration traitType = source.getInterfaceByName(traitName)
                .orElseThrow(() -> new StubException("Repository trait must be an interface named " + traitName));

        // Import equality is structural, so an import the generated file already has is not added
        // twice. Clones are added because a node can belong to only one tree.
        for (ImportDeclaration each : source.getImports()) {
            if (!target.getImports().contains(each)) {
                target.addImport(each.clone());
            }
        }
        // Here too, a super interface already extended is skipped, and a clone is attached.
        for (ClassOrInterfaceType each : traitType.getExtendedTypes()) {
            if (!repository.getExtendedTypes().contains(each)) {
                repository.addExtendedType(each.clone());
            }
        }
        // The clashing generated member is removed before the trait's copy is appended, so the
        // trait version wins and ends up after the generated members.
        for (BodyDeclaration<?> member : traitType.getMembers()) {
            removeSame(repository, member);
            repository.addMember(member.clone());
        }
        return target.toString();
    }

    static void removeSame(final ClassOrInterfaceDeclaration repository, final BodyDeclaration<?> member) {
        // Methods match by name and simplified parameter types, ignoring return type and
        // modifiers. A trait findById(Long) therefore replaces a generated
        // findById(java.lang.Long).
        if (member instanceof MethodDeclaration method) {
            List<String> types = parameterTypes(method);
            repository.getMethodsByName(method.getNameAsString()).stream()
                    .filter(it -> parameterTypes(it).equals(types))
                    .forEach(MethodDeclaration::remove);
        } else if (member instanceof FieldDeclaration field) {
            // This removes the whole generated declaration holding a matching name, including any
            // other variables declared on it.
            for (VariableDeclarator variable : field.getVariables()) {
                repository.getFieldByName(variable.getNameAsString()).ifPresent(FieldDeclaration::remove);
            }
        } else if (member instanceof TypeDeclaration<?> type) {
            // Matches are collected into a list first so the member list is not changed while it
            // is being streamed.
            repository.getMembers().stream()
                    .filter(it -> it instanceof TypeDeclaration<?> t && t.getNameAsString().equals(type.getNameAsString()))
                    .collect(Collectors.toList())
                    .forEach(BodyDeclaration::remove);
        }
    }

    static List<String> parameterTypes(final MethodDeclaration method) {
        // The "..." suffix keeps varargs apart from arrays, so m(String...) gives String... while
        // m(String[]) gives String[].
        return method.getParameters().stream()
                .map(it -> simpleName(it.getType().asString()) + (it.isVarArgs() ? "..." : ""))
                .collect(Collectors.toList());
    }

    static String simpleName(final String type) {
        // Only the part before the first '<' loses its package, and type arguments stay as
        // written. java.util.List<java.lang.Long> gives List<java.lang.Long>, so the generated
        // code and the trait must spell type arguments the same way.
        int generic = type.indexOf('<');
        String raw = generic > 0 ? type.substring(0, generic) : type;
        return raw.substring(raw.lastIndexOf('.') + 1) + (generic > 0 ? type.substring(generic) : "");
    }
}
