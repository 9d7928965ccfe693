/*
 * Maps the renameSequence element of the dbchangelog namespace to a JAXB bean. JAXB binds its four
 * named attributes straight to fields, and collects any other attribute on the element into a map,
 * so reading and then writing an element keeps those extra attributes. Because access is by field,
 * JAXB never calls the setters, and logic added to them will not run while a document is read.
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
@XmlRootElement(name = "renameSequence", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class RenameSequence {

    /**
     * JAXB fills this map with every attribute whose name matches none of the four mapped ones,
     * keyed by qualified name. It is final and created up front, so callers add or remove extra
     * attributes through the getter.
     */
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<>();
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    /**
     * Required only in the schema sense: if the attribute is absent, the field is simply left
     * null, so code reading it should not assume a value.
     */
    @XmlAttribute(name = "oldSequenceName", required = true)
    protected String oldSequenceName;
    @XmlAttribute(name = "newSequenceName", required = true)
    protected String newSequenceName;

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

    public String getOldSequenceName() {
        return oldSequenceName;
    }

    public void setOldSequenceName(String value) {
        this.oldSequenceName = value;
    }

    public String getNewSequenceName() {
        return newSequenceName;
    }

    public void setNewSequenceName(String value) {
        this.newSequenceName = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
