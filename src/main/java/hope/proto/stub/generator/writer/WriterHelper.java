/*
 * Static helpers that map a ClassName to its source file under a root directory and write
 * generated Java there. existClassBody and exist tell whether a non-blank source file is already
 * present, which callers use to write a class only once. The tryBestWrite overloads accept a
 * TypeSpec builder, a builder pair or raw source text; builders go through JavaPoet's JavaFile,
 * raw text through writeToPath, and any IOException is logged and rethrown as StubException.
 */
package hope.proto.stub.generator.writer;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.JavaFile;
import com.palantir.javapoet.TypeSpec;

import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.generator.TypeWithCode;
import hope.proto.stub.poet.Constant;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WriterHelper {
    static final Logger logger = LoggerFactory.getLogger(WriterHelper.class);

    public static boolean exist(final Path path, final ClassName clz) {
        // True only for an existing regular file with non-blank content; a blank file counts as
        // absent.
        return existClassBody(path, clz).isPresent();
    }

    public static Optional<String> existClassBody(final Path path, final ClassName clz) {
        var oldPath = absoluteClzFileFromDir(path, clz);
        var oldFile = oldPath.toFile();

        if (oldFile.exists() && oldFile.isFile()) {
            try {
                String body = Files.readString(oldPath);
                if (StringUtils.isNotBlank(body)) {
                    return Optional.of(body);
                }
            } catch (Throwable throwable) {
                logger.error("Class {} exist in path {} but fail to check", clz, oldPath, throwable);
                // A read failure is not treated as absence; it stops the caller with a
                // StubException.
                throw new StubException("Class " + clz + " exist in path " + oldPath + "but fail to check {}", throwable);
            }
        }

        return Optional.empty();
    }

    public static Path absoluteClzFileFromDir(final Path path, final ClassName clz) {
        // Splits the canonical name into package segments plus the simple name; for a.b.Foo under
        // root r the result is r/a/b/Foo.java.
        String[] pieces = clz.canonicalName().split("[.]");
        pieces[pieces.length - 1] = pieces[pieces.length - 1] + ".java";

        return Paths.get(path.toAbsolutePath().toString(), pieces).toAbsolutePath();
    }

    public static void tryBestWrite(final Path path, TypeWithBuilder typeWithBuilder) {
        // Applies the shared trivial additions to the builder before it is built and written.
        Constant.addTypeSpecTrivialStuff(typeWithBuilder.builder());
        tryBestWrite(path, (ClassName) typeWithBuilder.typeName(), typeWithBuilder.builder());
    }

    public static void tryBestWrite(final Path path, TypeWithCode typeWithCode) {
        var code = typeWithCode.code();
        var type = (ClassName) typeWithCode.typeName();
        try {
            // Raw code is written as <simpleName>.java inside the package's directories, replacing
            // any file there.
            writeToPath(path, type.packageName(), type.simpleName() + ".java", code);
        } catch (IOException e) {
            logger.error("FAIL_WRITE_JAVA_FILE {}", type, e);
            throw new StubException(e);
        }
    }

    public static void tryBestWrite(final Path path, final ClassName className, TypeSpec.Builder builder) {
        var ts = builder.build();
        var javaFile = JavaFile.builder(className.packageName(), ts).addFileComment("@formatter:off").build();

        try {
            // JavaFile.writeTo creates the package directories under path and overwrites an
            // existing file.
            javaFile.writeTo(path);
        } catch (IOException e) {
            logger.error("FAIL_WRITE_JAVA_FILE {}", ts.name(), e);
            throw new StubException(e);
        }
    }

    /**
     * Write body to a file under the {@code directory}, with the relative path determined
     * by {@code packageName} and {@code name}.
     */
    public static Path writeToPath(
            Path directory, final String packageName, final String name, final String body) throws IOException {

        // Checked only when assertions are enabled; otherwise a non-directory path fails later
        // with an IOException.
        assert Files.notExists(directory) || Files.isDirectory(directory) :
                "path " + directory.toAbsolutePath() + " exists but is not a directory.";

        Path outputDirectory = directory;
        // With a null or empty package the file goes straight into directory, and no directories
        // are created.
        if (packageName != null && !packageName.isEmpty()) {
            for (String packageComponent : packageName.split("\\.")) {
                outputDirectory = outputDirectory.resolve(packageComponent);
            }
            Files.createDirectories(outputDirectory);
        }

        Path outputPath = outputDirectory.resolve(name);
        // The default open options create the file or truncate an existing one, so the body fully
        // replaces earlier content.
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(outputPath), StandardCharsets.UTF_8)) {
            writer.write(body);
        }
        return outputPath;
    }

    public static void tryBestWrite(final Path path, final ClassName clz, String body) {
        try {
            // Same layout as the TypeWithCode overload, but for a caller that already holds the
            // source text and class name.
            writeToPath(path, clz.packageName(), clz.simpleName() + ".java", body);
        } catch (IOException e) {
            logger.error("FAIL_WRITE_RAW_JAVA_FILE {}", clz, e);
            throw new StubException(e);
        }
    }
}
