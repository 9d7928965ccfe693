// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Column {
    public static final Column EMPTY = new Column();

    private String name;
    private Type type;
    @JsonProperty("enum_type")
    private EnumType enumType;
    @JsonProperty("generated_value")
    private GeneratedValue generatedValue;
    private Boolean id;
    private Boolean nullable;
    private Boolean unique;
    private Boolean insertable;
    private Boolean updatable;
    private Boolean searchable;
    private Boolean sortable;
    @JsonProperty("transient")
    private Boolean transientField;
    private Integer length;
    private Integer precision;
    private Integer scale;
    @JsonProperty("column_definition")
    private String columnDefinition;
    @JsonProperty("default_value")
    private String defaultValue;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public EnumType getEnumType() {
        return enumType;
    }

    public void setEnumType(final EnumType enumType) {
        this.enumType = enumType;
    }

    public GeneratedValue getGeneratedValue() {
        return generatedValue;
    }

    public void setGeneratedValue(final GeneratedValue generatedValue) {
        this.generatedValue = generatedValue;
    }

    public Boolean getId() {
        return id;
    }

    public void setId(final Boolean id) {
        this.id = id;
    }

    public Boolean getNullable() {
        return nullable;
    }

    public void setNullable(final Boolean nullable) {
        this.nullable = nullable;
    }

    public Boolean getUnique() {
        return unique;
    }

    public void setUnique(final Boolean unique) {
        this.unique = unique;
    }

    public Boolean getInsertable() {
        return insertable;
    }

    public void setInsertable(final Boolean insertable) {
        this.insertable = insertable;
    }

    public Boolean getUpdatable() {
        return updatable;
    }

    public void setUpdatable(final Boolean updatable) {
        this.updatable = updatable;
    }

    public Boolean getSearchable() {
        return searchable;
    }

    public void setSearchable(final Boolean searchable) {
        this.searchable = searchable;
    }

    public Boolean getSortable() {
        return sortable;
    }

    public void setSortable(final Boolean sortable) {
        this.sortable = sortable;
    }

    public Boolean getTransientField() {
        return transientField;
    }

    public void setTransientField(final Boolean transientField) {
        this.transientField = transientField;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(final Integer length) {
        this.length = length;
    }

    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(final Integer precision) {
        this.precision = precision;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(final Integer scale) {
        this.scale = scale;
    }

    public String getColumnDefinition() {
        return columnDefinition;
    }

    public void setColumnDefinition(final String columnDefinition) {
        this.columnDefinition = columnDefinition;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public enum Type {
        UN_KNOWN,
        TINYINT,
        SMALLINT,
        INTEGER,
        BIGINT,
        FLOAT,
        DOUBLE,
        DECIMAL,
        VARCHAR,
        LONGVARCHAR,
        LONGNVARCHAR,
        DATE,
        TIME,
        TIMESTAMP,
        BLOB,
        CLOB
    }
}
