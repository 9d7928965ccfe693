/*
 * Binds the renameTable element of the dbchangelog namespace to a JAXB bean that only stores
 * values. Catalog, schema and the old and new table names map to fields by name. Any attribute not
 * named here is kept in a qualified-name map, so it survives a round trip through unmarshalling
 * and marshalling. JAXB works on the fields directly and never goes through the accessors.
 */
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyAttribute;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "renameTable", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class RenameTable {

    /**
     * Receives every unmapped attribute on read and writes each entry back as an attribute on
     * marshal. The instance is never replaced, so a reference taken from the getter stays live.
     */
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<>();
    /**
     * Catalog and schema are optional. When absent they stay null, and a null field is left out of
     * the marshalled element.
     */
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    @XmlAttribute(name = "oldTableName", required = true)
    protected String oldTableName;
    @XmlAttribute(name = "newTableName", required = true)
    protected String newTableName;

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

    public String getOldTableName() {
        return oldTableName;
    }

    public void setOldTableName(String value) {
        this.oldTableName = value;
    }

    public String getNewTableName() {
        return newTableName;
    }

    public void setNewTableName(String value) {
        this.newTableName = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
