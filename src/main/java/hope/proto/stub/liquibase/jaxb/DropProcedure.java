/*
 * Binds a dropProcedure element, which has no child content, to a required procedure name and
 * optional catalog and schema names held as strings. A map keeps any other attribute, and the
 * accessors do no checking.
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
@XmlRootElement(name = "dropProcedure", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class DropProcedure {

    /**
     * Filled by JAXB with attributes not bound to a field. Because it is final and created up
     * front, callers never see it as null.
     */
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<QName, String>();
    /**
     * Required in the schema sense only. An absent attribute still unmarshals and leaves this
     * null.
     */
    @XmlAttribute(name = "procedureName", required = true)
    protected String procedureName;
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String value) {
        procedureName = value;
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

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
