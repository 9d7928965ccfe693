/*
 * Tests merging a hand-written trait interface into a generated repository interface. The trait is
 * looked up under the temp directory at a path that mirrors the repository package behind a
 * leading "t" folder, with an underscore before the simple name. merger2 returns the merged source
 * as text. A trait member replaces the generated member with the same signature, while the trait's
 * imports, supertypes, constants and abstract methods are carried over. With no trait file, the
 * output starts with a formatter-off line and keeps both generated bodies.
 */
package hope.proto.stub.generator.persistence;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.TypeSpec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RepositoryMergerTest {

    static final ClassName REPOSITORY = ClassName.get("a.b.repository", "UserRepository");

    @TempDir
    Path trait;

    /**
     * Declares two count overloads, count(String) returning 1 and count() returning 2, so each
     * test can tell which body came from the trait and which came from the generator.
     */
    TypeSpec.Builder generated() {
        return TypeSpec.interfaceBuilder(REPOSITORY).addModifiers(Modifier.PUBLIC)
                .addMethod(MethodSpec.methodBuilder("count").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                        .addParameter(String.class, "name").returns(int.class).addStatement("return 1").build())
                .addMethod(MethodSpec.methodBuilder("count").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                        .returns(int.class).addStatement("return 2").build());
    }

    @Test
    void theTraitIsMergedAndItsMemberReplacesTheGeneratedOneOfTheSameSignature() throws IOException {
        // The repository a.b.repository.UserRepository maps to
        // t/a/b/repository/_UserRepository.java under the trait root.
        Path file = trait.resolve("t/a/b/repository/_UserRepository.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "package t.a.b.repository;\n\nimport java.util.List;\nimport java.io.Serializable;\n\n"
                + "public interface _UserRepository extends Serializable {\n"
                + "    String KIND = \"user\";\n\n"
                + "    default int count(String name) {\n        return 42;\n    }\n\n"
                + "    List<String> findAllNames();\n}\n");

        // The trait's count(String) returns 42 and shares its signature with the generated
        // count(String). It therefore replaces the "return 1" body. count() keeps "return 2", so
        // "int count(" occurs exactly twice.
        String merged = new RepositoryMerger().merger2(trait, REPOSITORY, generated());

        assertTrue(merged.contains("import java.util.List;"), merged);
        assertTrue(merged.contains("public interface UserRepository extends Serializable"), merged);
        assertTrue(merged.contains("String KIND = \"user\";"), merged);
        assertTrue(merged.contains("List<String> findAllNames();"), merged);
        assertTrue(merged.contains("return 42;"), merged);
        assertFalse(merged.contains("return 1;"), merged);
        assertTrue(merged.contains("return 2;"), "an overload of another signature stays\n" + merged);
        assertEquals(2, StringUtils.countMatches(merged, "int count("), merged);
    }

    @Test
    void withoutATraitTheGeneratedSourceIsWrittenAsItIs() {
        // Nothing is written under the temp directory, so merger2 finds no trait for this
        // repository.
        String merged = new RepositoryMerger().merger2(trait, REPOSITORY, generated());

        assertTrue(merged.startsWith("// @formatter:off\npackage a.b.repository;"), merged);
        assertTrue(merged.contains("return 1;") && merged.contains("return 2;"), merged);
    }
}
