// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UniqueConstraint {
    private String name;
    private String table;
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

    public List<String> getColumnList() {
        return columnList;
    }

    public void setColumnList(final List<String> columnList) {
        this.columnList = columnList;
    }
}
