// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Table {
    private String name;
    private String catalog;
    private String schema;
    private String description;
    private List<Wire> wires;
    private List<Index> indexes;
    @JsonProperty("unique_constraints")
    private List<UniqueConstraint> uniqueConstraints;
    private List<View> views;
    private List<Liquibase> liquibase;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(final String catalog) {
        this.catalog = catalog;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(final String schema) {
        this.schema = schema;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public List<Wire> getWires() {
        return wires;
    }

    public void setWires(final List<Wire> wires) {
        this.wires = wires;
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    public void setIndexes(final List<Index> indexes) {
        this.indexes = indexes;
    }

    public List<UniqueConstraint> getUniqueConstraints() {
        return uniqueConstraints;
    }

    public void setUniqueConstraints(final List<UniqueConstraint> uniqueConstraints) {
        this.uniqueConstraints = uniqueConstraints;
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(final List<View> views) {
        this.views = views;
    }

    public List<Liquibase> getLiquibase() {
        return liquibase;
    }

    public void setLiquibase(final List<Liquibase> liquibase) {
        this.liquibase = liquibase;
    }

    public enum Wire {
        ALL,
        NONE,
        IDENTIFIABLE,
        VERSIONABLE,
        AUDITABLE,
        DELETABLE,
        TENANTABLE
    }
}
