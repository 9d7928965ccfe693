/*
 * Reads and writes a createTable element of the changelog namespace through JAXB field binding,
 * keeping each attribute as a plain string. Child elements go, in document order, into one mixed
 * list. Attributes with no matching field go into a map.
 */
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyAttribute;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "columnOrAny"
})
@XmlRootElement(name = "createTable", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class CreateTable {

    // Filled in place by JAXB with each attribute not bound to a field below. It is never
    // replaced, so edits made through the getter are written back out when marshalling.
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<QName, String>();
    // Children named column become Column objects. With lax set, other children that match a known
    // root element become that object and the rest stay DOM elements, so readers must check each
    // entry's type.
    @XmlElementRef(name = "column", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Column.class, required = false)
    @XmlAnyElement(lax = true)
    protected List<Object> columnOrAny;
    @XmlAttribute(name = "tablespace")
    protected String tablespace;
    @XmlAttribute(name = "remarks")
    protected String remarks;
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    @XmlAttribute(name = "tableName", required = true)
    protected String tableName;

    // Returns the live list and creates an empty one when there were no children, so it is never
    // null. Since there is no setter, children are added by editing this list.
    public List<Object> getColumnOrAny() {
        if (columnOrAny == null) {
            columnOrAny = new ArrayList<>();
        }
        return columnOrAny;
    }

    public String getTablespace() {
        return tablespace;
    }

    public void setTablespace(String value) {
        tablespace = value;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String value) {
        remarks = value;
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
