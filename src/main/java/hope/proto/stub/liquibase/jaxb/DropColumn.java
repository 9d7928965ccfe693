/*
 * Binds a dropColumn element through JAXB field access: string attributes name the table and one
 * column, and repeated column child elements are gathered into a typed list. Other attributes are
 * kept in a map. The list has no setter and is created by its getter on first access.
 */
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyAttribute;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "column"
})
@XmlRootElement(name = "dropColumn", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class DropColumn {

    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<QName, String>();
    // Each column child in the changelog namespace is unmarshalled as a ColumnType and appended in
    // document order. The field stays null until a child is read or the getter is called.
    @XmlElement(namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
    protected List<ColumnType> column;
    @XmlAttribute(name = "columnName")
    protected String columnName;
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    @XmlAttribute(name = "tableName", required = true)
    protected String tableName;

    // Returns the live list, making an empty one if needed, so callers add or remove entries
    // directly instead of through a setter.
    public List<ColumnType> getColumn() {
        if (column == null) {
            column = new ArrayList<>();
        }
        return column;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String value) {
        columnName = value;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String value) {
        catalogName = value;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String value) {
        schemaName = value;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String value) {
        tableName = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
