package hope.proto.wire.plugin;

import hope.proto.wire.exceptions.WireException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * poet extensions of a project, read from {@code poet.properties} in the project folder:
 * <pre>
 * # package.REGEX (matches the whole package) or class.REGEX (found in the full class name)
 * #   = annotation:FULL.CLASS.NAME, interface:FULL.CLASS.NAME, ...
 * package.com.example.wire.api=interface:java.io.Serializable
 * class.Dto$=annotation:com.example.Audited, interface:com.example.Dto
 * </pre>
 * Keys follow the .properties escaping: a backslash in a regex is written {@code \\}.
 */
public class PoetProperties {
    public static final String FILE = "poet.properties";
    static final String PACKAGE = "package.";
    static final String CLASS = "class.";

    final List<PoetExtension> packages = new ArrayList<>();
    final List<PoetExtension> classes = new ArrayList<>();

    public List<PoetExtension> getPackages() {
        return packages;
    }

    public List<PoetExtension> getClasses() {
        return classes;
    }

    public static PoetProperties load(final Path projectDir) {
        PoetProperties res = new PoetProperties();
        Path file = projectDir.resolve(FILE);
        if (!Files.exists(file)) {
            return res;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new WireException("fail to read " + file, e);
        }
        for (String key : new TreeSet<>(properties.stringPropertyNames())) {
            List<PoetValue> values = new ArrayList<>();
            for (String each : properties.getProperty(key).split(",")) {
                int idx = each.indexOf(':');
                if (!each.isBlank()) {
                    values.add(idx < 0 ? new PoetValue(each.trim(), null)
                            : new PoetValue(each.substring(0, idx).trim(), each.substring(idx + 1).trim()));
                }
            }
            if (key.startsWith(PACKAGE)) {
                res.packages.add(new PoetExtension(key.substring(PACKAGE.length()), values));
            } else if (key.startsWith(CLASS)) {
                res.classes.add(new PoetExtension(key.substring(CLASS.length()), values));
            } else {
                throw new WireException("poet extension key must start with package. or class. : " + key + " in " + file);
            }
        }
        return res;
    }

    public static class PoetExtension {
        final String key;
        final List<PoetValue> values;

        public PoetExtension(String key, List<PoetValue> values) {
            this.key = key;
            this.values = values;
        }

        /**
         * regex on the package or the class name
         */
        public String getKey() {
            return key;
        }

        public List<PoetValue> getValues() {
            return values;
        }
    }

    /**
     * @param name annotation or interface
     * @param clz  full class name
     */
    public record PoetValue(String name, String clz) {
    }
}
