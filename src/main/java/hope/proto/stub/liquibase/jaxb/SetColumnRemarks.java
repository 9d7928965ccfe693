/*
 * Binds the setColumnRemarks element of the dbchangelog namespace, holding the target column's
 * location, an optional data type and the remark text as attributes. JAXB fills and reads the
 * fields directly, and has no map for extra attributes, so any attribute not listed here is
 * dropped on read. The class only carries values and checks none of them.
 */
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "setColumnRemarks", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class SetColumnRemarks {
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    /**
     * Table and column names are marked required for the schema, but an element that omits them
     * still unmarshals, with the field left null.
     */
    @XmlAttribute(name = "tableName", required = true)
    protected String tableName;
    @XmlAttribute(name = "columnName", required = true)
    protected String columnName;
    /**
     * Optional. It is stored exactly as written in the attribute, with no parsing of the type
     * text.
     */
    @XmlAttribute(name = "columnDataType")
    protected String columnDataType;
    /**
     * Optional, and stored verbatim. An empty attribute gives an empty string, while an absent one
     * leaves null, and only the null case drops the attribute on marshal.
     */
    @XmlAttribute(name = "remarks")
    protected String remarks;

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String value) {
        this.catalogName = value;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String value) {
        this.schemaName = value;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String value) {
        this.tableName = value;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String value) {
        this.columnName = value;
    }

    public String getColumnDataType() {
        return columnDataType;
    }

    public void setColumnDataType(String value) {
        this.columnDataType = value;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String value) {
        this.remarks = value;
    }

}
