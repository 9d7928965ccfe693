/*
 * Binds the rowCount element of the dbchangelog namespace: a table reference, optionally qualified
 * by catalog and schema, plus an expected row count, all taken from attributes. There is no
 * catch-all attribute map, so any unmapped attribute is dropped when the element is read and is
 * not written back. JAXB sets the fields directly, bypassing the setters.
 */
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "rowCount", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class RowCount {

    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    /**
     * Unlike the sibling beans, the table name carries no required flag, so a missing attribute is
     * accepted and leaves it null.
     */
    @XmlAttribute(name = "tableName")
    protected String tableName;
    /**
     * Boxed rather than int, so an absent attribute reads as null instead of 0. A null value is
     * omitted when the element is marshalled.
     */
    @XmlAttribute(name = "expectedRows")
    protected Integer expectedRows;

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

    public Integer getExpectedRows() {
        return expectedRows;
    }

    public void setExpectedRows(Integer value) {
        this.expectedRows = value;
    }

}
