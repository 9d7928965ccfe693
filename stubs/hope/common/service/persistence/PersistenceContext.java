// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.persistence.Table;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersistenceContext {
    private Map<String, Table> tables;

    public PersistenceContext() {
    }

    public Map<String, Table> getTables() {
        return tables;
    }

    public void setTables(Map<String, Table> tables) {
        this.tables = tables;
    }

    // by key (the entity class), else by table name, else by proto entity name
    public Table getTable(String name) {
        if (tables == null || name == null) {
            return null;
        }
        Table table = tables.get(name);
        if (table != null) {
            return table;
        }
        for (Table each : tables.values()) {
            if (name.equals(each.getName()) || name.equals(each.getProtoEntity())) {
                return each;
            }
        }
        return null;
    }

    public Table getTableByClz(String clz) {
        if (tables == null || clz == null) {
            return null;
        }
        for (Table each : tables.values()) {
            if (clz.equals(each.getClz())) {
                return each;
            }
        }
        return null;
    }
}
