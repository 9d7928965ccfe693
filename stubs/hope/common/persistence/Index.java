// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Index {
    private String name;
    private String table;
    private List<String> columnList;
    private boolean unique;

    public String getName() {
        return name;
    }

    public Index setName(final String name) {
        this.name = name;
        return this;
    }

    public String getTable() {
        return table;
    }

    public Index setTable(final String table) {
        this.table = table;
        return this;
    }

    public List<String> getColumnList() {
        return columnList;
    }

    public Index setColumnList(final List<String> columnList) {
        this.columnList = columnList;
        return this;
    }

    public boolean getUnique() {
        return unique;
    }

    public Index setUnique(final boolean unique) {
        this.unique = unique;
        return this;
    }
}
