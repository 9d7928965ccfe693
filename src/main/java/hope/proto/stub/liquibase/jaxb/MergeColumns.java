
package hope.proto.stub.liquibase.jaxb;

import java.util.HashMap;
import java.util.Map;
import javax.xml.namespace.QName;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyAttribute;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>{@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <attGroup ref="{http://www.liquibase.org/xml/ns/dbchangelog}changeAttributes"/>
 *       <attGroup ref="{http://www.liquibase.org/xml/ns/dbchangelog}tableNameAttribute"/>
 *       <attribute name="column1Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="joinString" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="column2Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="finalColumnName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="finalColumnType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <anyAttribute processContents='lax' namespace='##other'/>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "mergeColumns", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class MergeColumns {

    @XmlAttribute(name = "column1Name", required = true)
    protected String column1Name;
    @XmlAttribute(name = "joinString", required = true)
    protected String joinString;
    @XmlAttribute(name = "column2Name", required = true)
    protected String column2Name;
    @XmlAttribute(name = "finalColumnName", required = true)
    protected String finalColumnName;
    @XmlAttribute(name = "finalColumnType", required = true)
    protected String finalColumnType;
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    @XmlAttribute(name = "tableName", required = true)
    protected String tableName;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    /**
     * Gets the value of the column1Name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumn1Name() {
        return column1Name;
    }

    /**
     * Sets the value of the column1Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumn1Name(String value) {
        this.column1Name = value;
    }

    /**
     * Gets the value of the joinString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJoinString() {
        return joinString;
    }

    /**
     * Sets the value of the joinString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJoinString(String value) {
        this.joinString = value;
    }

    /**
     * Gets the value of the column2Name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumn2Name() {
        return column2Name;
    }

    /**
     * Sets the value of the column2Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumn2Name(String value) {
        this.column2Name = value;
    }

    /**
     * Gets the value of the finalColumnName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFinalColumnName() {
        return finalColumnName;
    }

    /**
     * Sets the value of the finalColumnName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFinalColumnName(String value) {
        this.finalColumnName = value;
    }

    /**
     * Gets the value of the finalColumnType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFinalColumnType() {
        return finalColumnType;
    }

    /**
     * Sets the value of the finalColumnType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFinalColumnType(String value) {
        this.finalColumnType = value;
    }

    /**
     * Gets the value of the catalogName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCatalogName() {
        return catalogName;
    }

    /**
     * Sets the value of the catalogName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCatalogName(String value) {
        this.catalogName = value;
    }

    /**
     * Gets the value of the schemaName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * Sets the value of the schemaName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchemaName(String value) {
        this.schemaName = value;
    }

    /**
     * Gets the value of the tableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the value of the tableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and 
     * the value is the string value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return
     *     always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
