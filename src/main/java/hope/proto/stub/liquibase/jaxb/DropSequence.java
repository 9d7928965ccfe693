/*
 * Binds a dropSequence element with no child content to a required sequence name and a set of
 * optional attributes, each kept exactly as its text in the XML. Number-like and flag-like values
 * such as start value, increment, cache size, ordered and cycle are never parsed here, so whatever
 * reads them must do the conversion. Attributes with no field are collected in the extra-attribute
 * map, and every field has a plain getter and setter.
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
@XmlRootElement(name = "dropSequence", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class DropSequence {

    /**
     * Kept in place for the object's life. JAXB adds each unmatched attribute, keyed by qualified
     * name, and writes the entries back out when marshalling.
     */
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<QName, String>();
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    /**
     * Required only for schema generation. Without validation this can be null after
     * unmarshalling.
     */
    @XmlAttribute(name = "sequenceName", required = true)
    protected String sequenceName;
    /**
     * Stored as a String, so a start value such as "99999999999999999999" is kept whole with no
     * overflow. A non-numeric value like "abc" is accepted as well.
     */
    @XmlAttribute(name = "startValue")
    protected String startValue;
    @XmlAttribute(name = "incrementBy")
    protected String incrementBy;
    @XmlAttribute(name = "maxValue")
    protected String maxValue;
    @XmlAttribute(name = "minValue")
    protected String minValue;
    /**
     * The literal text is kept, so "true", "false" or any other word passes through unchanged.
     */
    @XmlAttribute(name = "ordered")
    protected String ordered;
    @XmlAttribute(name = "cacheSize")
    protected String cacheSize;
    @XmlAttribute(name = "dataType")
    protected String dataType;
    @XmlAttribute(name = "cycle")
    protected String cycle;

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

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String value) {
        sequenceName = value;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String value) {
        startValue = value;
    }

    public String getIncrementBy() {
        return incrementBy;
    }

    public void setIncrementBy(String value) {
        incrementBy = value;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String value) {
        maxValue = value;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String value) {
        minValue = value;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setOrdered(String value) {
        ordered = value;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(String value) {
        cacheSize = value;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String value) {
        dataType = value;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String value) {
        cycle = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
