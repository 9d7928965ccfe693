// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Index {
    private String name;
    private String table;
    private Boolean unique;
    @JsonProperty("column_list")
    private List<String> columnList;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getTable() {
        return table;
    }

    public void setTable(final String table) {
        this.table = table;
    }

    public Boolean getUnique() {
        return unique;
    }

    public void setUnique(final Boolean unique) {
        this.unique = unique;
    }

    public List<String> getColumnList() {
        return columnList;
    }

    public void setColumnList(final List<String> columnList) {
        this.columnList = columnList;
    }
}
