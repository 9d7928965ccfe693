/*
 * Holds the attributes of a renameView element in the dbchangelog namespace as a JAXB bean. Four
 * attributes bind to fields by name, and any others land in a qualified-name map, which is written
 * back when the object is marshalled. There is no validation or behaviour here: values come from
 * the unmarshaller, which sets fields directly, or from the setters.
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
@XmlRootElement(name = "renameView", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class RenameView {

    /**
     * Keyed by the attribute's qualified name, so two foreign attributes with the same local name
     * but different namespaces stay as separate entries.
     */
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<>();
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    /**
     * Both view names are flagged required, but that flag alone does not reject a document that
     * omits them; the field then remains null.
     */
    @XmlAttribute(name = "oldViewName", required = true)
    protected String oldViewName;
    @XmlAttribute(name = "newViewName", required = true)
    protected String newViewName;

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

    public String getOldViewName() {
        return oldViewName;
    }

    public void setOldViewName(String value) {
        this.oldViewName = value;
    }

    public String getNewViewName() {
        return newViewName;
    }

    public void setNewViewName(String value) {
        this.newViewName = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
