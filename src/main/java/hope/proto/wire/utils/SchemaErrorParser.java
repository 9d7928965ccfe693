/*
 * Turns a raw, multi-line schema error text into structured entries. errors splits the text before
 * each "unable to", and parseErrorBlock reads each block as a reason line, optional action lines
 * and an optional final location line starting with "in ". Location extracts a path, a line and a
 * column from the bracketed part of such a line, built on demand by SchemaError.location().
 */
package hope.proto.wire.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SchemaErrorParser {


    /**
     * Returns an empty list for null or blank input. Text before the first "unable to" becomes its
     * own block; for example, "x unable to a" gives two errors with the reasons "x" and "unable to
     * a".
     */
    public static List<SchemaError> errors(String rawErrors) {

        List<SchemaError> res = new ArrayList<>();

        if (rawErrors == null || rawErrors.trim().isEmpty()) {
            return res;
        }

        // Split raw errors by "unable to" using positive lookahead (keeps the delimiter)
        String[] blocks = rawErrors.split("(?=unable to)");

        for (String block : blocks) {
            block = block.trim();
            if (block.isEmpty()) {
                continue;
            }

            res.add(parseErrorBlock(block));
        }

        return res;
    }

    private static SchemaError parseErrorBlock(String block) {
        SchemaError error = new SchemaError();

        // Lines are trimmed and blank ones dropped, so indentation and empty lines do not shift
        // which line is the reason or the location.
        String[] lines = Arrays.stream(block.split("\n")).map(String::trim).filter(line -> !line.isEmpty()).toArray(String[]::new);

        if (lines.length == 0) {
            error.reason = block; // fallback
            return error;
        }

        error.reason = lines[0]; // first line is always the reason

        // Check if last line looks like a location (starts with "in ")
        if (lines.length > 1 && lines[lines.length - 1].startsWith("in ")) {
            error.location = lines[lines.length - 1];

            // Action is everything between reason and location
            if (lines.length > 2) {
                String[] actionLines = Arrays.copyOfRange(lines, 1, lines.length - 1);
                error.action = String.join("\n", actionLines);
            }
        } else if (lines.length > 1) {
            // No location found; action is everything after reason
            String[] actionLines = Arrays.copyOfRange(lines, 1, lines.length);
            error.action = String.join("\n", actionLines);
        }

        return error;
    }

    public static class Location {

        public String raw;
        public String path;
        public Integer lineNumber;
        public Integer columnNumber;

        public Location(String raw) {
            this.raw = raw;
            parseLocation(raw);
        }

        void parseLocation(String location) {
            if (location == null) return;

            // Find content inside the outermost parentheses
            int startParen = location.indexOf('(');
            int endParen = location.lastIndexOf(')');

            if (startParen == -1 || endParen == -1 || endParen <= startParen) {
                return; // no valid coordinates found
            }

            String content = location.substring(startParen + 1, endParen).trim();
            String[] parts = content.split(":");

            if (parts.length >= 1) {
                this.path = parts[0].trim();
            }
            if (parts.length >= 2) {
                try {
                    this.lineNumber = Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException e) {
                    this.lineNumber = null;
                }
            }
            if (parts.length >= 3) {
                try {
                    this.columnNumber = Integer.parseInt(parts[2].trim());
                } catch (NumberFormatException e) {
                    this.columnNumber = null;
                }
            }
        }

        @Override
        public String toString() {
            return String.format("Location{raw='%s', path='%s', line=%s, column=%s}", raw, path, lineNumber, columnNumber);
        }

    }

    public static class SchemaError {
        public String reason;
        public String action;
        public String location;

        public Location location() {
            // A new Location is parsed on each call; null means the block had no location line.
            if (location == null) return null;
            return new Location(location);
        }

        public String getReason() {
            return reason;
        }

        public String getAction() {
            return action;
        }

        public String getLocation() {
            return location;
        }

        @Override
        public String toString() {
            return String.format("SchemaError{reason='%s', action='%s', location='%s'}", reason, action, location);
        }
    }

}
