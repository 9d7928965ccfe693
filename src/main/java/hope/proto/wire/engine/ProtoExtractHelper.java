/*
 * Locates proto definitions on the classpath or in configured directories and jars and puts them
 * on the default file system, where a schema loader can read them as plain paths.
 * extractResourcesProtoToLocal returns the "proto" resource folder itself when it is a plain
 * directory, or copies it out of its jar into the target directory. resolveProtoDirsOrJars keeps
 * directory entries as absolute paths and copies every .proto file found in jar entries into the
 * same target directory. Jar contents are read through a zip file system that is walked and then
 * closed. Copies use REPLACE_EXISTING, so a later file with the same relative path overwrites an
 * earlier one.
 */
package hope.proto.wire.engine;

import hope.proto.wire.exceptions.WireException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ProtoExtractHelper {
    public static Path extractResourcesProtoToLocal(Path targetDir) {
        // Uses the loader that loaded the engine class, so only resources visible to that loader
        // are found.
        final ClassLoader cl = WireEngine.class.getClassLoader();
        final URL url = cl.getResource("proto");
        // A missing "proto" resource is an error, while a jar that lacks /proto returns null
        // below.
        if (url == null) {
            throw new WireException("not proto resources");
        }
        final String protocol = url.getProtocol();
        try {
            // For a "file" URL nothing is copied and targetDir is ignored; the caller gets the
            // resource folder itself.
            if ("file".equalsIgnoreCase(protocol)) {
                // classpath/IDE 直接指向文件目录
                return Paths.get(url.toURI()).toAbsolutePath();
            } else if ("jar".equalsIgnoreCase(protocol)) {
                // 需要把 jar 中的内容解到目标目录
                final String spec = url.toString(); // e.g. jar:file:/.../your.jar!/proto
                // Example: "jar:file:/x/app.jar!/proto" splits at "!" into "jar:file:/x/app.jar",
                // which opens the whole jar as a file system.
                final int sep = spec.indexOf("!");
                final String jarUriStr = spec.substring(0, sep); // jar:file:/.../your.jar
                final URI jarUri = URI.create(jarUriStr);

                // 使用 FileSystem 打开 jar 文件系统
                try (FileSystem fs = FileSystems.newFileSystem(jarUri, Map.of())) {
                    Path protoInJar = fs.getPath("/proto");
                    if (!Files.exists(protoInJar)) {
                        // 没有 proto 目录
                        return null;
                    }
                    // The copy must finish inside the try, because paths from the jar file system
                    // cannot be read once it is closed.
                    copyDirectoryRecursively(protoInJar, targetDir);
                    return targetDir;
                }
            } else {
                // 其他类型（如 resource in jar bundle 等），尝试把 URL 转换为文件路径（可能不成功）
                return Paths.get(url.toURI()).toAbsolutePath();
            }
        } catch (URISyntaxException | IOException e) {
            throw new WireException(e);
        }
    }

    /**
     * 递归复制源目录到目标（适用于 classpath resources）
     */
    public static void copyDirectoryRecursively(final Path sourceDir, final Path targetDir) throws IOException {
        // Files.walk visits sourceDir first and then its contents in pre-order, so a directory is
        // created before the files inside it.
        try (Stream<Path> paths = Files.walk(sourceDir)) {
            List<Path> allPaths = paths.collect(Collectors.toList());
            for (Path p : allPaths) {
                // For sourceDir itself the relative path is empty, so target resolves to
                // targetDir.
                Path relative = sourceDir.relativize(p);
                // The relative path is converted to a string because it may belong to the jar file
                // system, and resolving it directly against a default-file-system path would throw
                // ProviderMismatchException.
                Path target = targetDir.resolve(relative.toString());
                if (Files.isDirectory(p)) {
                    if (!Files.exists(target)) {
                        Files.createDirectories(target);
                    }
                } else {
                    Path parent = target.getParent();
                    // Parents are created here too, in case a directory entry was not visited
                    // before its files.
                    if (parent != null && !Files.exists(parent)) {
                        Files.createDirectories(parent);
                    }
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * 处理 protoDirOrJars 中的每个条目：
     * - 如果是目录则把绝对路径加入返回列表
     * - 如果是 .jar 文件则将其中的 .proto 文件抽取到 targetDir（不加入返回列表）
     * - 不存在或既不是目录也不是 jar 的条目抛出异常，空白条目被跳过
     *
     * @param protoDirOrJars proto refers（可以为目录或 jar 的绝对/相对路径）
     * @param targetDir 用于存放从 jar 中抽取的 proto 文件的目录（目录层级保留）
     * @return 目录条目的绝对路径列表（按输入顺序）
     */
    public static List<Path> resolveProtoDirsOrJars(final List<String> protoDirOrJars, final Path targetDir) {
        // Null or empty input yields an immutable empty list, and nothing is extracted.
        if (protoDirOrJars == null || protoDirOrJars.isEmpty()) {
            return List.of();
        }
        List<Path> resolved = new ArrayList<>();
        for (String entry : protoDirOrJars) {
            if (entry == null || entry.isBlank()) {
                continue;
            }
            // A relative entry resolves against the process working directory.
            Path p = Paths.get(entry);
            if (!Files.exists(p)) {
                throw new WireException("proto refer not exists: " + entry);
            }
            // Only directories are returned; jar contents go into targetDir, which callers must
            // add as a root themselves.
            if (Files.isDirectory(p)) {
                resolved.add(p.toAbsolutePath());
            } else if (isJarFile(p)) {
                // 抽取 jar 中的 proto 项到 targetDir
                extractJarProtos(p, targetDir);
            } else {
                // 既不是 jar 也不是目录，抛出异常以提示配置问题
                throw new WireException("unsupported proto refer: " + entry);
            }
        }
        return resolved;
    }
    private static boolean isJarFile(final Path path) {
        // The extension check ignores case, so "LIB.JAR" also counts as a jar.
        String name = path.getFileName().toString().toLowerCase();
        return name.endsWith(".jar");
    }
    private static void extractJarProtos(final Path jar, final Path targetDir) {
        URI jarUri = URI.create("jar:" + jar.toUri());
        try (FileSystem fs = FileSystems.newFileSystem(jarUri, Map.of())) {
            Path root = fs.getPath("/");
            // 遍历 jar 根下所有文件，找到所有 .proto 文件
            List<Path> protoFiles;
            // The whole jar is walked, so .proto files at any depth are taken, including those
            // outside a proto folder; the suffix match is case-sensitive.
            try (Stream<Path> stream = Files.walk(root)) {
                protoFiles = stream
                    .filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().endsWith(".proto"))
                    .collect(Collectors.toList());
            }
            for (Path proto : protoFiles) {
                // 复制到 targetDir 下，保留相对 jar 内部的目录结构
                Path target = targetDir.resolve(root.relativize(proto).toString());
                Path parent = target.getParent();
                if (parent != null && !Files.exists(parent)) {
                    Files.createDirectories(parent);
                }
                Files.copy(proto, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // Any read or copy failure aborts extraction for the whole jar and names the jar in
            // the message.
            throw new WireException("extract jar proto failed: " + jar, e);
        }
    }
}
