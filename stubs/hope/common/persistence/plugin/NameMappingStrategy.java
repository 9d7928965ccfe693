// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence.plugin;

/**
 * Client plugin that may rename a table's columns; DEFAULT keeps the given column name.
 */
public interface NameMappingStrategy {
    NameMappingStrategy DEFAULT = (table, field, column) -> column;

    String column(String table, String field, String column);
}
