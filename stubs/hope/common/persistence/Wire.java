// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Columns a table gets wired in by the framework; ALL = every one of them, NONE = none.
 */
public enum Wire {
    ALL,
    NONE,
    IDENTIFIABLE("id"),
    VERSIONABLE("version"),
    AUDITABLE("createdAt", "createdBy", "updatedAt", "updatedBy"),
    DELETABLE("deleted", "deletedAt", "deletedBy"),
    TENANTABLE("tenantId");

    private final List<String> columns;

    Wire(final String... columns) {
        this.columns = List.of(columns);
    }

    public static WireFilterBuilder filter() {
        return new WireFilterBuilder();
    }

    static String normalize(final String name) {
        return name.replace("_", "").toLowerCase(Locale.ROOT);
    }

    public static class WireFilterBuilder {
        private final Set<Wire> wires = EnumSet.noneOf(Wire.class);

        public WireFilterBuilder add(final Wire wire) {
            if (wire == ALL) {
                Collections.addAll(wires, values());
            } else if (wire != null) {
                wires.add(wire);
            }
            return this;
        }

        public WireFilter build() {
            final Set<String> names = new HashSet<>();
            for (final Wire wire : wires) {
                for (final String column : wire.columns) {
                    names.add(normalize(column));
                }
            }
            return new WireFilter(names);
        }
    }

    /**
     * Tells whether a table column clashes with a column the wires add.
     */
    public static class WireFilter {
        public static final WireFilter EMPTY = new WireFilter(Set.of());

        private final Set<String> wiredColumns;

        WireFilter(final Set<String> wiredColumns) {
            this.wiredColumns = wiredColumns;
        }

        public boolean illegal(final String columnName) {
            return columnName != null && wiredColumns.contains(normalize(columnName));
        }
    }
}
