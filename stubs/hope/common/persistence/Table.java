// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.persistence.criteria.View;
import hope.common.persistence.liquibase.LiquibaseCustomizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime model of an entity table; columns are keyed by field name, in proto order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Table {
    private String clz;
    private String name;
    private String description;
    private String catalog;
    private String schema;
    private String protoFrom;
    private String protoEntity;
    private int protoLine;
    private int protoColumn;
    private boolean manually;
    private boolean deprecated;
    private List<Wire> wires;
    private Map<String, Column> columns = new LinkedHashMap<>();
    private Map<String, View> views = new LinkedHashMap<>();
    private List<Index> indexes;
    private List<UniqueConstraint> uniqueConstraints;
    private List<LiquibaseCustomizer> liquibase;

    @JsonIgnore
    private Map<String, Column> wireColumns = new LinkedHashMap<>();
    @JsonIgnore
    private Map<String, Column> lookup;

    public Table addColumn(final Column column) {
        columns.put(column.getFieldName(), column);
        if (lookup != null) {
            index(column.getFieldName(), column);
        }
        return this;
    }

    public Table addIndex(final Index index) {
        if (indexes == null) {
            indexes = new ArrayList<>();
        }
        indexes.add(index);
        return this;
    }

    public Table addUniqueConstraint(final UniqueConstraint uniqueConstraint) {
        if (uniqueConstraints == null) {
            uniqueConstraints = new ArrayList<>();
        }
        uniqueConstraints.add(uniqueConstraint);
        return this;
    }

    public Table addView(final View view) {
        views.put(view.getName(), view);
        return this;
    }

    public View getView(final String name) {
        return views == null ? null : views.get(name);
    }

    /**
     * Column by field name, proto name, column name or real column name (case and '_' ignored),
     * the wired columns included.
     */
    public Column getColumn(final String name) {
        if (name == null) {
            return null;
        }
        final Column exact = columns.get(name);
        if (exact != null) {
            return exact;
        }
        if (lookup == null) {
            reIndex();
        }
        return lookup.get(Wire.normalize(name));
    }

    /**
     * Rebuilds the name lookup of getColumn; call it after the column names changed (e.g. real column names set).
     */
    public void reIndex() {
        lookup = new HashMap<>();
        columns.forEach(this::index);
        wireColumns.forEach(this::index);
    }

    private void index(final String key, final Column column) {
        for (final String alias : new String[]{key, column.getFieldName(), column.getProtoName(), column.getName(), column.getRealColumnName()}) {
            if (alias != null) {
                lookup.putIfAbsent(Wire.normalize(alias), column);
            }
        }
    }

    @JsonIgnore
    public Table setWireColumns(final Map<String, Column> wireColumns) {
        this.wireColumns = wireColumns == null ? new LinkedHashMap<>() : wireColumns;
        reIndex();
        return this;
    }

    public String getClz() {
        return clz;
    }

    public Table setClz(final String clz) {
        this.clz = clz;
        return this;
    }

    public String getName() {
        return name;
    }

    public Table setName(final String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Table setDescription(final String description) {
        this.description = description;
        return this;
    }

    public String getCatalog() {
        return catalog;
    }

    public Table setCatalog(final String catalog) {
        this.catalog = catalog;
        return this;
    }

    public String getSchema() {
        return schema;
    }

    public Table setSchema(final String schema) {
        this.schema = schema;
        return this;
    }

    public String getProtoFrom() {
        return protoFrom;
    }

    public Table setProtoFrom(final String protoFrom) {
        this.protoFrom = protoFrom;
        return this;
    }

    public String getProtoEntity() {
        return protoEntity;
    }

    public Table setProtoEntity(final String protoEntity) {
        this.protoEntity = protoEntity;
        return this;
    }

    public int getProtoLine() {
        return protoLine;
    }

    public Table setProtoLine(final int protoLine) {
        this.protoLine = protoLine;
        return this;
    }

    public int getProtoColumn() {
        return protoColumn;
    }

    public Table setProtoColumn(final int protoColumn) {
        this.protoColumn = protoColumn;
        return this;
    }

    public boolean isManually() {
        return manually;
    }

    public Table setManually(final boolean manually) {
        this.manually = manually;
        return this;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public Table setDeprecated(final boolean deprecated) {
        this.deprecated = deprecated;
        return this;
    }

    public List<Wire> getWires() {
        return wires;
    }

    public Table setWires(final List<Wire> wires) {
        this.wires = wires;
        return this;
    }

    public Map<String, Column> getColumns() {
        return columns;
    }

    public Table setColumns(final Map<String, Column> columns) {
        this.columns = columns == null ? new LinkedHashMap<>() : columns;
        this.lookup = null;
        return this;
    }

    public Map<String, View> getViews() {
        return views;
    }

    public Table setViews(final Map<String, View> views) {
        this.views = views == null ? new LinkedHashMap<>() : views;
        return this;
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    public Table setIndexes(final List<Index> indexes) {
        this.indexes = indexes;
        return this;
    }

    public List<UniqueConstraint> getUniqueConstraints() {
        return uniqueConstraints;
    }

    public Table setUniqueConstraints(final List<UniqueConstraint> uniqueConstraints) {
        this.uniqueConstraints = uniqueConstraints;
        return this;
    }

    public List<LiquibaseCustomizer> getLiquibase() {
        return liquibase;
    }

    public Table setLiquibase(final List<LiquibaseCustomizer> liquibase) {
        this.liquibase = liquibase;
        return this;
    }
}
