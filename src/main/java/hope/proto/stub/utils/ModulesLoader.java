/*
 * Collects the text of every apihug.json found under a list of paths, where each path is either a
 * folder searched recursively or a regular file opened as a zip archive such as a jar. The load
 * method dispatches each path and appends hits to one shared list, in input order. A missing path
 * is logged as a warning and an IOException as an error, so one bad path does not stop the others,
 * though anything already added from that path stays in the list.
 */
package hope.proto.stub.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads every apihug.json (hope.common.utils.PathResolver#latestApiHug) inside the given folders and jars.
 */
public class ModulesLoader {
    static Logger logger = LoggerFactory.getLogger(ModulesLoader.class);
    public static final String APIHUG = "apihug.json";

    /**
     * @param path where the resource sits inside its folder or jar
     */
    public record Resource(String path, String body) {
    }

    /**
     * @param path the folder or jar holding the resource
     */
    public record ApiHugResource(String path, Resource resource) {
    }

    public static List<ApiHugResource> load(List<String> protoRefers) {
        List<ApiHugResource> res = new ArrayList<>();
        for (String refer : protoRefers) {
            Path path = Paths.get(refer);
            try {
                if (Files.isDirectory(path)) {
                    loadDir(refer, path, res);
                } else if (Files.isRegularFile(path)) {
                    loadJar(refer, path, res);
                } else {
                    logger.warn("proto refer not exist {}", refer);
                }
            } catch (IOException err) {
                logger.error("fail load apihug.json from {}", refer, err);
            }
        }
        return res;
    }

    static void loadDir(String refer, Path dir, List<ApiHugResource> res) throws IOException {
        try (Stream<Path> paths = Files.walk(dir)) {
            // Only a regular file named exactly apihug.json matches, at any depth, and the matches
            // are collected before any file is read.
            for (Path each : paths.filter(it -> APIHUG.equals(it.getFileName().toString()) && Files.isRegularFile(it)).toList()) {
                String body = Files.readString(each, StandardCharsets.UTF_8);
                // The path is made relative to the folder and backslashes become '/', so
                // sub\apihug.json on Windows reads sub/apihug.json, the same form a jar entry name
                // has.
                res.add(new ApiHugResource(refer, new Resource(dir.relativize(each).toString().replace('\\', '/'), body)));
            }
        }
    }

    static void loadJar(String refer, Path jar, List<ApiHugResource> res) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Accepts apihug.json at the archive root or under any folder, such as
                // a/b/apihug.json, but not myapihug.json, since the suffix must follow a '/'.
                if (entry.isDirectory() || !(entry.getName().equals(APIHUG) || entry.getName().endsWith("/" + APIHUG))) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    // The entry name is kept as it is and the bytes are decoded as UTF-8.
                    res.add(new ApiHugResource(refer, new Resource(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8))));
                }
            }
        }
    }
}
