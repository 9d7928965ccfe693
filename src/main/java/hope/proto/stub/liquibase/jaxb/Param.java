package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="valueNumeric" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="valueBoolean" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="valueDate" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="valueComputed" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="valueSequenceNext" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="valueSequenceCurrent" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "param", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class Param {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "value")
    protected String value;
    @XmlAttribute(name = "valueNumeric")
    protected String valueNumeric;
    @XmlAttribute(name = "valueBoolean")
    protected String valueBoolean;
    @XmlAttribute(name = "valueDate")
    protected String valueDate;
    @XmlAttribute(name = "valueComputed")
    protected String valueComputed;
    @XmlAttribute(name = "valueSequenceNext")
    protected String valueSequenceNext;
    @XmlAttribute(name = "valueSequenceCurrent")
    protected String valueSequenceCurrent;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the valueNumeric property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueNumeric() {
        return valueNumeric;
    }

    /**
     * Sets the value of the valueNumeric property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueNumeric(String value) {
        this.valueNumeric = value;
    }

    /**
     * Gets the value of the valueBoolean property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueBoolean() {
        return valueBoolean;
    }

    /**
     * Sets the value of the valueBoolean property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueBoolean(String value) {
        this.valueBoolean = value;
    }

    /**
     * Gets the value of the valueDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueDate() {
        return valueDate;
    }

    /**
     * Sets the value of the valueDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueDate(String value) {
        this.valueDate = value;
    }

    /**
     * Gets the value of the valueComputed property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueComputed() {
        return valueComputed;
    }

    /**
     * Sets the value of the valueComputed property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueComputed(String value) {
        this.valueComputed = value;
    }

    /**
     * Gets the value of the valueSequenceNext property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueSequenceNext() {
        return valueSequenceNext;
    }

    /**
     * Sets the value of the valueSequenceNext property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueSequenceNext(String value) {
        this.valueSequenceNext = value;
    }

    /**
     * Gets the value of the valueSequenceCurrent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueSequenceCurrent() {
        return valueSequenceCurrent;
    }

    /**
     * Sets the value of the valueSequenceCurrent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueSequenceCurrent(String value) {
        this.valueSequenceCurrent = value;
    }

}
