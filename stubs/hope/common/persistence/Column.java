// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Column {
    private String clz;
    private String name;
    private String fieldName;
    private String protoName;
    private String realColumnName;
    private String description;
    private String columnDefinition;
    private String defaultValue;
    private String table;
    private Types type;
    private EnumType enumType;
    private GeneratedValue generatedValue;
    private boolean id;
    private boolean nullable = true;
    private boolean unique;
    private boolean insertable = true;
    private boolean updatable = true;
    private boolean searchable;
    private boolean sortable;
    private boolean deprecated;
    private boolean manually;
    private boolean plural;
    private boolean enumColumn;
    private Boolean transientColumn;
    private Integer length = 255;
    private Integer precision;
    private Integer scale;
    private int protoLine;
    private int protoColumn;

    public String getClz() {
        return clz;
    }

    public Column setClz(final String clz) {
        this.clz = clz;
        return this;
    }

    public String getName() {
        return name;
    }

    public Column setName(final String name) {
        this.name = name;
        return this;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Column setFieldName(final String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    public String getProtoName() {
        return protoName;
    }

    public Column setProtoName(final String protoName) {
        this.protoName = protoName;
        return this;
    }

    /** the column name after the project's naming rules; the declared name until those ran */
    public String getRealColumnName() {
        return realColumnName != null ? realColumnName : name;
    }

    public Column setRealColumnName(final String realColumnName) {
        this.realColumnName = realColumnName;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Column setDescription(final String description) {
        this.description = description;
        return this;
    }

    public String getColumnDefinition() {
        return columnDefinition;
    }

    public Column setColumnDefinition(final String columnDefinition) {
        this.columnDefinition = columnDefinition;
        return this;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public Column setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public String getTable() {
        return table;
    }

    public Column setTable(final String table) {
        this.table = table;
        return this;
    }

    public Types getType() {
        return type;
    }

    public Column setType(final Types type) {
        this.type = type;
        return this;
    }

    public EnumType getEnumType() {
        return enumType;
    }

    public Column setEnumType(final EnumType enumType) {
        this.enumType = enumType;
        return this;
    }

    public GeneratedValue getGeneratedValue() {
        return generatedValue;
    }

    public Column setGeneratedValue(final GeneratedValue generatedValue) {
        this.generatedValue = generatedValue;
        return this;
    }

    public boolean isId() {
        return id;
    }

    public Column setId(final boolean id) {
        this.id = id;
        return this;
    }

    public boolean isNullable() {
        return nullable;
    }

    public Column setNullable(final boolean nullable) {
        this.nullable = nullable;
        return this;
    }

    public boolean isUnique() {
        return unique;
    }

    public Column setUnique(final boolean unique) {
        this.unique = unique;
        return this;
    }

    public boolean isInsertable() {
        return insertable;
    }

    public Column setInsertable(final boolean insertable) {
        this.insertable = insertable;
        return this;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public Column setUpdatable(final boolean updatable) {
        this.updatable = updatable;
        return this;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public Column setSearchable(final boolean searchable) {
        this.searchable = searchable;
        return this;
    }

    public boolean isSortable() {
        return sortable;
    }

    public Column setSortable(final boolean sortable) {
        this.sortable = sortable;
        return this;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public Column setDeprecated(final boolean deprecated) {
        this.deprecated = deprecated;
        return this;
    }

    public boolean isManually() {
        return manually;
    }

    public Column setManually(final boolean manually) {
        this.manually = manually;
        return this;
    }

    public boolean isPlural() {
        return plural;
    }

    public Column setPlural(final boolean plural) {
        this.plural = plural;
        return this;
    }

    public boolean isEnumColumn() {
        return enumColumn;
    }

    public Column setEnumColumn(final boolean enumColumn) {
        this.enumColumn = enumColumn;
        return this;
    }

    public Boolean getTransient() {
        return transientColumn;
    }

    public Column setTransient(final Boolean value) {
        this.transientColumn = value;
        return this;
    }

    public Integer getLength() {
        return length;
    }

    public Column setLength(final Integer length) {
        this.length = length;
        return this;
    }

    public Integer getPrecision() {
        return precision;
    }

    public Column setPrecision(final Integer precision) {
        this.precision = precision;
        return this;
    }

    public Integer getScale() {
        return scale;
    }

    public Column setScale(final Integer scale) {
        this.scale = scale;
        return this;
    }

    public int getProtoLine() {
        return protoLine;
    }

    public Column setProtoLine(final int protoLine) {
        this.protoLine = protoLine;
        return this;
    }

    public int getProtoColumn() {
        return protoColumn;
    }

    public Column setProtoColumn(final int protoColumn) {
        this.protoColumn = protoColumn;
        return this;
    }
}
