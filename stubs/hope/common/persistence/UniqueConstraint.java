// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UniqueConstraint {
    private String name;
    private String table;
    private List<String> columnList;

    public String getName() {
        return name;
    }

    public UniqueConstraint setName(final String name) {
        this.name = name;
        return this;
    }

    public String getTable() {
        return table;
    }

    public UniqueConstraint setTable(final String table) {
        this.table = table;
        return this;
    }

    public List<String> getColumnList() {
        return columnList;
    }

    public UniqueConstraint setColumnList(final List<String> columnList) {
        this.columnList = columnList;
        return this;
    }
}
