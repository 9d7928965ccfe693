/*
 * Maps the sequenceExists element of the dbchangelog namespace to a field-bound JAXB bean with an
 * optional catalog and schema and a sequence name. Attributes not mapped here are ignored on read
 * and lost on write, because no catch-all map exists.
 */
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "sequenceExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class SequenceExists {

    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    /**
     * Flagged required, yet the unmarshaller leaves the field null when the attribute is missing
     * rather than failing on that flag alone.
     */
    @XmlAttribute(name = "sequenceName", required = true)
    protected String sequenceName;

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

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String value) {
        this.sequenceName = value;
    }

}
