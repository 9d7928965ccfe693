// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence.criteria;

/**
 * Aggregation of a view field; COUNT may go without a column, COUNT_DISTINCT and DISTINCT take several.
 */
public enum AggregatedType {
    COUNT("count"),
    COUNT_DISTINCT("countDistinct"),
    SUM("sum"),
    AVG("avg"),
    MIN("min"),
    MAX("max"),
    DISTINCT("distinct");

    private final String prefix;

    AggregatedType(final String prefix) {
        this.prefix = prefix;
    }

    public boolean canEmptyColumn() {
        return this == COUNT;
    }

    public boolean canMultipleColumn() {
        return this == COUNT_DISTINCT || this == DISTINCT;
    }

    /** view field name for the aggregated field, e.g. SUM of amount: sumAmount */
    public String rename(final String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            return prefix;
        }
        return prefix + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }

    /** java type of the aggregated value, given the column's java type */
    public String converter(final String clz) {
        return this == COUNT || this == COUNT_DISTINCT ? Long.class.getName() : clz;
    }
}
