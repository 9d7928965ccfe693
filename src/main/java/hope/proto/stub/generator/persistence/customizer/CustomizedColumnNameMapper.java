package hope.proto.stub.generator.persistence.customizer;

import hope.common.meta.project.ProjectPersistence;

import java.util.Locale;

/**
 * Column names as the project's persistence settings ask: format DEFAULT (or none) writes snake case,
 * upper DEFAULT writes them in upper case, no upper keeps the case the format gives. A column name set by hand is kept.
 */
public class CustomizedColumnNameMapper implements ColumnNameMapper {

    protected final ProjectPersistence.Format format;
    protected final ProjectPersistence.Upper upper;

    public CustomizedColumnNameMapper(final ProjectPersistence.Format format, final ProjectPersistence.Upper upper) {
        this.format = format;
        this.upper = upper;
    }

    /**
     * userName / UserName / user_name -&gt; user_name, HTTPCode -&gt; http_code
     */
    public static String camelToSnake(final String name) {
        if (name == null) {
            return null;
        }
        // The extra 8 only sizes the builder for a few underscores; it still grows if more are
        // needed.
        StringBuilder sb = new StringBuilder(name.length() + 8);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // An underscore goes before an upper-case letter that follows a lower-case letter or
            // digit, or that ends an upper-case run: HTTPCode -> http_code, userID -> user_id,
            // field2Name -> field2_name.
            if (Character.isUpperCase(c) && i > 0) {
                char prev = name.charAt(i - 1);
                boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                if (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextLower)) {
                    sb.append('_');
                }
            }
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }

    @Override
    public String mapper(final String fieldName, final String columnName, final boolean columnNameManuallySet) {
        boolean hasColumn = columnName != null && !columnName.isBlank();
        // A non-blank column name set by hand is returned unchanged, with no snake or upper-case
        // step.
        if (hasColumn && columnNameManuallySet) {
            return columnName;
        }
        String name = hasColumn ? columnName : fieldName;
        if (name == null || name.isBlank()) {
            return name;
        }
        if (format == null || format == ProjectPersistence.Format.DEFAULT) {
            name = camelToSnake(name);
        }
        // This runs after camelToSnake, which needs the case boundaries and lower-cases
        // everything. Locale.ROOT keeps the result independent of the default locale.
        if (upper == ProjectPersistence.Upper.DEFAULT) {
            name = name.toUpperCase(Locale.ROOT);
        }
        return name;
    }
}
