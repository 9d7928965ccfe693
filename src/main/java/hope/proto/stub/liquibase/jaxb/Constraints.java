package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.</p>
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="nullable" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="notNullConstraintName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="primaryKey" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="primaryKeyName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="primaryKeyTablespace" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="unique" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="uniqueConstraintName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="references" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="referencedTableCatalogName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="referencedTableSchemaName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="referencedTableName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="referencedColumnNames" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="foreignKeyName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="deleteCascade" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="deferrable" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="initiallyDeferred" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="checkConstraint" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="validateNullable" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="validateUnique" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="validatePrimaryKey" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="validateForeignKey" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "constraints", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class Constraints {

    @XmlAttribute(name = "nullable")
    protected String nullable;
    @XmlAttribute(name = "notNullConstraintName")
    protected String notNullConstraintName;
    @XmlAttribute(name = "primaryKey")
    protected String primaryKey;
    @XmlAttribute(name = "primaryKeyName")
    protected String primaryKeyName;
    @XmlAttribute(name = "primaryKeyTablespace")
    protected String primaryKeyTablespace;
    @XmlAttribute(name = "unique")
    protected String unique;
    @XmlAttribute(name = "uniqueConstraintName")
    protected String uniqueConstraintName;
    @XmlAttribute(name = "references")
    protected String references;
    @XmlAttribute(name = "referencedTableCatalogName")
    protected String referencedTableCatalogName;
    @XmlAttribute(name = "referencedTableSchemaName")
    protected String referencedTableSchemaName;
    @XmlAttribute(name = "referencedTableName")
    protected String referencedTableName;
    @XmlAttribute(name = "referencedColumnNames")
    protected String referencedColumnNames;
    @XmlAttribute(name = "foreignKeyName")
    protected String foreignKeyName;
    @XmlAttribute(name = "deleteCascade")
    protected String deleteCascade;
    @XmlAttribute(name = "deferrable")
    protected String deferrable;
    @XmlAttribute(name = "initiallyDeferred")
    protected String initiallyDeferred;
    @XmlAttribute(name = "checkConstraint")
    protected String checkConstraint;
    @XmlAttribute(name = "validateNullable")
    protected String validateNullable;
    @XmlAttribute(name = "validateUnique")
    protected String validateUnique;
    @XmlAttribute(name = "validatePrimaryKey")
    protected String validatePrimaryKey;
    @XmlAttribute(name = "validateForeignKey")
    protected String validateForeignKey;

    /**
     * Gets the value of the nullable property.
     *
     * @return possible object is {@link String }
     */
    public String getNullable() {
        return nullable;
    }

    /**
     * Sets the value of the nullable property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNullable(String value) {
        this.nullable = value;
    }

    /**
     * Gets the value of the notNullConstraintName property.
     *
     * @return possible object is {@link String }
     */
    public String getNotNullConstraintName() {
        return notNullConstraintName;
    }

    /**
     * Sets the value of the notNullConstraintName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNotNullConstraintName(String value) {
        this.notNullConstraintName = value;
    }

    /**
     * Gets the value of the primaryKey property.
     *
     * @return possible object is {@link String }
     */
    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Sets the value of the primaryKey property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPrimaryKey(String value) {
        this.primaryKey = value;
    }

    /**
     * Gets the value of the primaryKeyName property.
     *
     * @return possible object is {@link String }
     */
    public String getPrimaryKeyName() {
        return primaryKeyName;
    }

    /**
     * Sets the value of the primaryKeyName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPrimaryKeyName(String value) {
        this.primaryKeyName = value;
    }

    /**
     * Gets the value of the primaryKeyTablespace property.
     *
     * @return possible object is {@link String }
     */
    public String getPrimaryKeyTablespace() {
        return primaryKeyTablespace;
    }

    /**
     * Sets the value of the primaryKeyTablespace property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPrimaryKeyTablespace(String value) {
        this.primaryKeyTablespace = value;
    }

    /**
     * Gets the value of the unique property.
     *
     * @return possible object is {@link String }
     */
    public String getUnique() {
        return unique;
    }

    /**
     * Sets the value of the unique property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUnique(String value) {
        this.unique = value;
    }

    /**
     * Gets the value of the uniqueConstraintName property.
     *
     * @return possible object is {@link String }
     */
    public String getUniqueConstraintName() {
        return uniqueConstraintName;
    }

    /**
     * Sets the value of the uniqueConstraintName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUniqueConstraintName(String value) {
        this.uniqueConstraintName = value;
    }

    /**
     * Gets the value of the references property.
     *
     * @return possible object is {@link String }
     */
    public String getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReferences(String value) {
        this.references = value;
    }

    /**
     * Gets the value of the referencedTableCatalogName property.
     *
     * @return possible object is {@link String }
     */
    public String getReferencedTableCatalogName() {
        return referencedTableCatalogName;
    }

    /**
     * Sets the value of the referencedTableCatalogName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReferencedTableCatalogName(String value) {
        this.referencedTableCatalogName = value;
    }

    /**
     * Gets the value of the referencedTableSchemaName property.
     *
     * @return possible object is {@link String }
     */
    public String getReferencedTableSchemaName() {
        return referencedTableSchemaName;
    }

    /**
     * Sets the value of the referencedTableSchemaName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReferencedTableSchemaName(String value) {
        this.referencedTableSchemaName = value;
    }

    /**
     * Gets the value of the referencedTableName property.
     *
     * @return possible object is {@link String }
     */
    public String getReferencedTableName() {
        return referencedTableName;
    }

    /**
     * Sets the value of the referencedTableName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReferencedTableName(String value) {
        this.referencedTableName = value;
    }

    /**
     * Gets the value of the referencedColumnNames property.
     *
     * @return possible object is {@link String }
     */
    public String getReferencedColumnNames() {
        return referencedColumnNames;
    }

    /**
     * Sets the value of the referencedColumnNames property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReferencedColumnNames(String value) {
        this.referencedColumnNames = value;
    }

    /**
     * Gets the value of the foreignKeyName property.
     *
     * @return possible object is {@link String }
     */
    public String getForeignKeyName() {
        return foreignKeyName;
    }

    /**
     * Sets the value of the foreignKeyName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setForeignKeyName(String value) {
        this.foreignKeyName = value;
    }

    /**
     * Gets the value of the deleteCascade property.
     *
     * @return possible object is {@link String }
     */
    public String getDeleteCascade() {
        return deleteCascade;
    }

    /**
     * Sets the value of the deleteCascade property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeleteCascade(String value) {
        this.deleteCascade = value;
    }

    /**
     * Gets the value of the deferrable property.
     *
     * @return possible object is {@link String }
     */
    public String getDeferrable() {
        return deferrable;
    }

    /**
     * Sets the value of the deferrable property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeferrable(String value) {
        this.deferrable = value;
    }

    /**
     * Gets the value of the initiallyDeferred property.
     *
     * @return possible object is {@link String }
     */
    public String getInitiallyDeferred() {
        return initiallyDeferred;
    }

    /**
     * Sets the value of the initiallyDeferred property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInitiallyDeferred(String value) {
        this.initiallyDeferred = value;
    }

    /**
     * Gets the value of the checkConstraint property.
     *
     * @return possible object is {@link String }
     */
    public String getCheckConstraint() {
        return checkConstraint;
    }

    /**
     * Sets the value of the checkConstraint property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCheckConstraint(String value) {
        this.checkConstraint = value;
    }

    /**
     * Gets the value of the validateNullable property.
     *
     * @return possible object is {@link String }
     */
    public String getValidateNullable() {
        return validateNullable;
    }

    /**
     * Sets the value of the validateNullable property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValidateNullable(String value) {
        this.validateNullable = value;
    }

    /**
     * Gets the value of the validateUnique property.
     *
     * @return possible object is {@link String }
     */
    public String getValidateUnique() {
        return validateUnique;
    }

    /**
     * Sets the value of the validateUnique property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValidateUnique(String value) {
        this.validateUnique = value;
    }

    /**
     * Gets the value of the validatePrimaryKey property.
     *
     * @return possible object is {@link String }
     */
    public String getValidatePrimaryKey() {
        return validatePrimaryKey;
    }

    /**
     * Sets the value of the validatePrimaryKey property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValidatePrimaryKey(String value) {
        this.validatePrimaryKey = value;
    }

    /**
     * Gets the value of the validateForeignKey property.
     *
     * @return possible object is {@link String }
     */
    public String getValidateForeignKey() {
        return validateForeignKey;
    }

    /**
     * Sets the value of the validateForeignKey property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValidateForeignKey(String value) {
        this.validateForeignKey = value;
    }

}
