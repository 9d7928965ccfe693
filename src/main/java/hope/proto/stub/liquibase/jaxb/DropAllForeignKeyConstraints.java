/*
 * Binds a dropAllForeignKeyConstraints element, which has no child content, to three string
 * attribute fields plus a map that keeps any other attribute. Plain accessors read and write them
 * without checks.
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
@XmlRootElement(name = "dropAllForeignKeyConstraints", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class DropAllForeignKeyConstraints {

    /**
     * Receives each attribute not named by the fields below, keyed by its qualified name, so
     * unknown attributes survive a read and write round trip.
     */
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<QName, String>();
    @XmlAttribute(name = "baseTableCatalogName")
    protected String baseTableCatalogName;
    @XmlAttribute(name = "baseTableSchemaName")
    protected String baseTableSchemaName;
    /**
     * The required flag shapes the generated schema. Without schema validation, a missing
     * attribute just leaves this null.
     */
    @XmlAttribute(name = "baseTableName", required = true)
    protected String baseTableName;

    public String getBaseTableCatalogName() {
        return baseTableCatalogName;
    }

    public void setBaseTableCatalogName(String value) {
        baseTableCatalogName = value;
    }

    public String getBaseTableSchemaName() {
        return baseTableSchemaName;
    }

    public void setBaseTableSchemaName(String value) {
        baseTableSchemaName = value;
    }

    public String getBaseTableName() {
        return baseTableName;
    }

    public void setBaseTableName(String value) {
        baseTableName = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
