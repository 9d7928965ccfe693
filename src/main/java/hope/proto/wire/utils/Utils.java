/*
 * Static helpers for null-tolerant emptiness checks, for passing optional values to a consumer and
 * for resetting an output folder.
 */
package hope.proto.wire.utils;

import hope.proto.wire.exceptions.WireException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;

public final class Utils {

    private Utils() {
    }

    /**
     * null counts as empty, so isNotEmpty(null) returns false for both collections and maps.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * Hands a boxed option value to the consumer, only when it is set.
     */
    public static <T> void unWrapperBox(T value, Consumer<T> consumer) {
        // A null value skips the consumer entirely, so callers can pass a setter for every boxed
        // option without checking for null themselves.
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * Empties a generated folder, or creates it when it is absent.
     */
    public static void checkAndPurgeDir(Path dir) {
        try {
            // An existing folder keeps itself and loses only its contents. A path that is a
            // regular file is not a directory, so createDirectories is tried, and its IOException
            // becomes a WireException.
            if (Files.isDirectory(dir)) {
                FileUtils.cleanDirectory(dir.toFile());
            } else {
                Files.createDirectories(dir);
            }
        } catch (IOException e) {
            throw new WireException("can not purge " + dir, e);
        }
    }
}
