package hope.proto.template.builder;

import com.squareup.wire.schema.Location;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.Service;
import com.squareup.wire.schema.Type;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Cuts the top level messages, enums and services not in {@code keep} (by name) out of the proto source, with the
 * comments above them, and the imports of the files in {@code leftOut}; syntax, package, other imports, options,
 * extends and every kept line stay as written. Works on the text, as Wire's printer drops the escapes of option
 * strings (patterns such as "\\d+" come out broken).
 */
public class ProtoPruner {

    public String prune(ProtoFile protoFile, String source, Set<String> keep, Set<String> leftOut) {
        List<Location> drops = new ArrayList<>();
        for (Type type : protoFile.getTypes()) {
            if (!keep.contains(type.getName())) {
                drops.add(type.getLocation());
            }
        }
        for (Service service : protoFile.getServices()) {
            if (!keep.contains(service.name())) {
                drops.add(service.location());
            }
        }
        drops.sort(Comparator.comparingInt(Location::getLine).thenComparingInt(Location::getColumn));

        char[] code = codeOnly(source);
        List<Integer> lineStarts = new ArrayList<>(List.of(0));
        for (int i = 0; i < code.length; i++) {
            if (code[i] == '\n') {
                lineStarts.add(i + 1);
            }
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Location location : drops) {
            int at = lineStarts.get(location.getLine() - 1) + location.getColumn() - 1;
            // start after the line of the previous code, taking the comments in between
            int start = at;
            int previous = at - 1;
            while (previous >= 0 && Character.isWhitespace(code[previous])) {
                previous--;
            }
            int nextLine = indexOf(code, '\n', previous + 1);
            if (previous < 0) {
                start = 0;
            } else if (nextLine >= 0 && nextLine < at) {
                start = nextLine + 1;
            }
            for (int eol = indexOf(code, '\n', start); eol >= 0 && eol < at && source.substring(start, eol).isBlank();
                 eol = indexOf(code, '\n', start)) {
                start = eol + 1;
            }
            // end at the closing brace, with the rest of its line when only a comment follows
            int end = indexOf(code, '{', at);
            for (int depth = 0; end >= 0 && end < code.length; end++) {
                if (code[end] == '{') {
                    depth++;
                } else if (code[end] == '}' && --depth == 0) {
                    break;
                }
            }
            end = end < 0 ? code.length : Math.min(end + 1, code.length);
            int eol = indexOf(code, '\n', end);
            if (eol >= 0 && new String(code, end, eol - end).isBlank()) {
                end = eol + 1;
            }
            out.append(source, from, Math.max(from, start));
            from = Math.max(from, end);
        }
        out.append(source, Math.min(from, source.length()), source.length());
        String pruned = out.toString();
        for (String path : leftOut) {
            pruned = pruned.replaceAll("(?m)^[ \\t]*import\\s+\"" + Pattern.quote(path) + "\"\\s*;[ \\t]*(//.*)?\\R?", "");
        }
        return pruned.replaceAll("(\\r?\\n)(?:[ \\t]*\\r?\\n){2,}", "$1$1");
    }

    // the source with comments and string contents blanked (line breaks kept), so braces can be counted
    private static char[] codeOnly(String source) {
        char[] code = source.toCharArray();
        int i = 0;
        while (i < code.length) {
            char c = code[i];
            if (c == '/' && i + 1 < code.length && (code[i + 1] == '/' || code[i + 1] == '*')) {
                int end = code[i + 1] == '/' ? source.indexOf('\n', i) : source.indexOf("*/", i + 2);
                end = end < 0 ? code.length : code[i + 1] == '/' ? end : end + 2;
                for (; i < end; i++) {
                    if (code[i] != '\n') {
                        code[i] = ' ';
                    }
                }
            } else if (c == '"' || c == '\'') {
                i++;
                while (i < code.length && code[i] != c && code[i] != '\n') {
                    if (code[i] == '\\' && i + 1 < code.length && code[i + 1] != '\n') {
                        code[i++] = ' ';
                    }
                    code[i++] = ' ';
                }
                i++;
            } else {
                i++;
            }
        }
        return code;
    }

    private static int indexOf(char[] code, char c, int from) {
        for (int i = Math.max(from, 0); i < code.length; i++) {
            if (code[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
