package hope.proto.wire.lint2.jsonpath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A small JSON Path evaluator over maps and lists.
 *
 * <p>Supports the root {@code $}, child keys {@code .key} and the wildcard {@code [*]}, which yields the values of a
 * map or the elements of a list. Matched objects are returned as they are, not copied.</p>
 */
public class JsonPathEngine {

    /**
     * Evaluates a path against a root object.
     * @param path JSON Path, e.g. {@code $.services[*]}
     * @param root Root object (maps and lists)
     * @return Matched objects, in order
     * @throws IllegalArgumentException if the path is malformed
     */
    public List<Object> evaluate(String path, Object root) {
        if (path == null || !path.startsWith("$")) {
            throw new IllegalArgumentException("Path must start with '$': " + path);
        }
        List<Object> current = new ArrayList<>();
        current.add(root);
        int i = 1;
        while (i < path.length()) {
            List<Object> next = new ArrayList<>();
            if (path.startsWith("[*]", i)) {
                for (Object node : current) {
                    if (node instanceof Map) {
                        next.addAll(((Map<?, ?>) node).values());
                    } else if (node instanceof Collection) {
                        next.addAll((Collection<?>) node);
                    }
                }
                i += 3;
            } else if (path.charAt(i) == '.') {
                int end = i + 1;
                while (end < path.length() && path.charAt(end) != '.' && path.charAt(end) != '[') {
                    end++;
                }
                String key = path.substring(i + 1, end);
                if (key.isEmpty()) {
                    throw new IllegalArgumentException("Empty key at position " + i + " in path: " + path);
                }
                for (Object node : current) {
                    if (node instanceof Map && ((Map<?, ?>) node).containsKey(key)) {
                        next.add(((Map<?, ?>) node).get(key));
                    }
                }
                i = end;
            } else {
                throw new IllegalArgumentException("Unexpected '" + path.charAt(i) + "' at position " + i
                        + " in path: " + path);
            }
            current = next;
        }
        return current;
    }
}
