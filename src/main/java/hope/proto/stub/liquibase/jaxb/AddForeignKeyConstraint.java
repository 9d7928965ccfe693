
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
 *       <attGroup ref="{http://www.liquibase.org/xml/ns/dbchangelog}addForeignKeyConstraintAttrib"/>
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
@XmlRootElement(name = "addForeignKeyConstraint", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class AddForeignKeyConstraint {

    @XmlAttribute(name = "baseTableCatalogName")
    protected String baseTableCatalogName;
    @XmlAttribute(name = "baseTableSchemaName")
    protected String baseTableSchemaName;
    @XmlAttribute(name = "baseTableName", required = true)
    protected String baseTableName;
    @XmlAttribute(name = "baseColumnNames", required = true)
    protected String baseColumnNames;
    @XmlAttribute(name = "constraintName", required = true)
    protected String constraintName;
    @XmlAttribute(name = "referencedTableCatalogName")
    protected String referencedTableCatalogName;
    @XmlAttribute(name = "referencedTableSchemaName")
    protected String referencedTableSchemaName;
    @XmlAttribute(name = "referencedTableName", required = true)
    protected String referencedTableName;
    @XmlAttribute(name = "referencedColumnNames", required = true)
    protected String referencedColumnNames;
    @XmlAttribute(name = "deferrable")
    protected String deferrable;
    @XmlAttribute(name = "initiallyDeferred")
    protected String initiallyDeferred;
    @XmlAttribute(name = "deleteCascade")
    protected String deleteCascade;
    @XmlAttribute(name = "onDelete")
    protected FkCascadeActionOptions onDelete;
    @XmlAttribute(name = "onUpdate")
    protected FkCascadeActionOptions onUpdate;
    @XmlAttribute(name = "referencesUniqueColumn")
    protected String referencesUniqueColumn;
    @XmlAttribute(name = "validate")
    protected String validate;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    /**
     * Gets the value of the baseTableCatalogName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseTableCatalogName() {
        return baseTableCatalogName;
    }

    /**
     * Sets the value of the baseTableCatalogName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseTableCatalogName(String value) {
        this.baseTableCatalogName = value;
    }

    /**
     * Gets the value of the baseTableSchemaName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseTableSchemaName() {
        return baseTableSchemaName;
    }

    /**
     * Sets the value of the baseTableSchemaName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseTableSchemaName(String value) {
        this.baseTableSchemaName = value;
    }

    /**
     * Gets the value of the baseTableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseTableName() {
        return baseTableName;
    }

    /**
     * Sets the value of the baseTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseTableName(String value) {
        this.baseTableName = value;
    }

    /**
     * Gets the value of the baseColumnNames property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseColumnNames() {
        return baseColumnNames;
    }

    /**
     * Sets the value of the baseColumnNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseColumnNames(String value) {
        this.baseColumnNames = value;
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
     * Gets the value of the referencedTableCatalogName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferencedTableCatalogName() {
        return referencedTableCatalogName;
    }

    /**
     * Sets the value of the referencedTableCatalogName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferencedTableCatalogName(String value) {
        this.referencedTableCatalogName = value;
    }

    /**
     * Gets the value of the referencedTableSchemaName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferencedTableSchemaName() {
        return referencedTableSchemaName;
    }

    /**
     * Sets the value of the referencedTableSchemaName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferencedTableSchemaName(String value) {
        this.referencedTableSchemaName = value;
    }

    /**
     * Gets the value of the referencedTableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferencedTableName() {
        return referencedTableName;
    }

    /**
     * Sets the value of the referencedTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferencedTableName(String value) {
        this.referencedTableName = value;
    }

    /**
     * Gets the value of the referencedColumnNames property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferencedColumnNames() {
        return referencedColumnNames;
    }

    /**
     * Sets the value of the referencedColumnNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferencedColumnNames(String value) {
        this.referencedColumnNames = value;
    }

    /**
     * Gets the value of the deferrable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeferrable() {
        return deferrable;
    }

    /**
     * Sets the value of the deferrable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeferrable(String value) {
        this.deferrable = value;
    }

    /**
     * Gets the value of the initiallyDeferred property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInitiallyDeferred() {
        return initiallyDeferred;
    }

    /**
     * Sets the value of the initiallyDeferred property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInitiallyDeferred(String value) {
        this.initiallyDeferred = value;
    }

    /**
     * Gets the value of the deleteCascade property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeleteCascade() {
        return deleteCascade;
    }

    /**
     * Sets the value of the deleteCascade property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeleteCascade(String value) {
        this.deleteCascade = value;
    }

    /**
     * Gets the value of the onDelete property.
     * 
     * @return
     *     possible object is
     *     {@link FkCascadeActionOptions }
     *     
     */
    public FkCascadeActionOptions getOnDelete() {
        return onDelete;
    }

    /**
     * Sets the value of the onDelete property.
     * 
     * @param value
     *     allowed object is
     *     {@link FkCascadeActionOptions }
     *     
     */
    public void setOnDelete(FkCascadeActionOptions value) {
        this.onDelete = value;
    }

    /**
     * Gets the value of the onUpdate property.
     * 
     * @return
     *     possible object is
     *     {@link FkCascadeActionOptions }
     *     
     */
    public FkCascadeActionOptions getOnUpdate() {
        return onUpdate;
    }

    /**
     * Sets the value of the onUpdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link FkCascadeActionOptions }
     *     
     */
    public void setOnUpdate(FkCascadeActionOptions value) {
        this.onUpdate = value;
    }

    /**
     * Gets the value of the referencesUniqueColumn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferencesUniqueColumn() {
        return referencesUniqueColumn;
    }

    /**
     * Sets the value of the referencesUniqueColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferencesUniqueColumn(String value) {
        this.referencesUniqueColumn = value;
    }

    /**
     * Gets the value of the validate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidate() {
        return validate;
    }

    /**
     * Sets the value of the validate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidate(String value) {
        this.validate = value;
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
