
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
 *       <attribute name="existingTableCatalogName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="existingTableSchemaName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="existingTableName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="existingColumnName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="newTableCatalogName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="newTableSchemaName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="newTableName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="newColumnName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="newColumnDataType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="constraintName" type="{http://www.w3.org/2001/XMLSchema}string" />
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
@XmlRootElement(name = "addLookupTable", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class AddLookupTable {

    @XmlAttribute(name = "existingTableCatalogName")
    protected String existingTableCatalogName;
    @XmlAttribute(name = "existingTableSchemaName")
    protected String existingTableSchemaName;
    @XmlAttribute(name = "existingTableName", required = true)
    protected String existingTableName;
    @XmlAttribute(name = "existingColumnName", required = true)
    protected String existingColumnName;
    @XmlAttribute(name = "newTableCatalogName")
    protected String newTableCatalogName;
    @XmlAttribute(name = "newTableSchemaName")
    protected String newTableSchemaName;
    @XmlAttribute(name = "newTableName", required = true)
    protected String newTableName;
    @XmlAttribute(name = "newColumnName", required = true)
    protected String newColumnName;
    @XmlAttribute(name = "newColumnDataType")
    protected String newColumnDataType;
    @XmlAttribute(name = "constraintName")
    protected String constraintName;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    /**
     * Gets the value of the existingTableCatalogName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExistingTableCatalogName() {
        return existingTableCatalogName;
    }

    /**
     * Sets the value of the existingTableCatalogName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExistingTableCatalogName(String value) {
        this.existingTableCatalogName = value;
    }

    /**
     * Gets the value of the existingTableSchemaName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExistingTableSchemaName() {
        return existingTableSchemaName;
    }

    /**
     * Sets the value of the existingTableSchemaName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExistingTableSchemaName(String value) {
        this.existingTableSchemaName = value;
    }

    /**
     * Gets the value of the existingTableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExistingTableName() {
        return existingTableName;
    }

    /**
     * Sets the value of the existingTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExistingTableName(String value) {
        this.existingTableName = value;
    }

    /**
     * Gets the value of the existingColumnName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExistingColumnName() {
        return existingColumnName;
    }

    /**
     * Sets the value of the existingColumnName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExistingColumnName(String value) {
        this.existingColumnName = value;
    }

    /**
     * Gets the value of the newTableCatalogName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewTableCatalogName() {
        return newTableCatalogName;
    }

    /**
     * Sets the value of the newTableCatalogName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewTableCatalogName(String value) {
        this.newTableCatalogName = value;
    }

    /**
     * Gets the value of the newTableSchemaName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewTableSchemaName() {
        return newTableSchemaName;
    }

    /**
     * Sets the value of the newTableSchemaName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewTableSchemaName(String value) {
        this.newTableSchemaName = value;
    }

    /**
     * Gets the value of the newTableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewTableName() {
        return newTableName;
    }

    /**
     * Sets the value of the newTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewTableName(String value) {
        this.newTableName = value;
    }

    /**
     * Gets the value of the newColumnName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewColumnName() {
        return newColumnName;
    }

    /**
     * Sets the value of the newColumnName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewColumnName(String value) {
        this.newColumnName = value;
    }

    /**
     * Gets the value of the newColumnDataType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewColumnDataType() {
        return newColumnDataType;
    }

    /**
     * Sets the value of the newColumnDataType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewColumnDataType(String value) {
        this.newColumnDataType = value;
    }

    /**
     * Gets the value of the constraintName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConstraintName() {
        return constraintName;
    }

    /**
     * Sets the value of the constraintName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConstraintName(String value) {
        this.constraintName = value;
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
