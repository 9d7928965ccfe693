
package hope.proto.stub.liquibase.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.namespace.QName;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyAttribute;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlElementRefs;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import org.w3c.dom.Element;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>{@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="property" maxOccurs="unbounded" minOccurs="0">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <attribute name="file" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="dbms" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="global" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                 <attribute name="target" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <anyAttribute processContents='lax' namespace='##other'/>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="preConditions" minOccurs="0">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <choice>
 *                   <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}PreConditionChildren" maxOccurs="unbounded"/>
 *                 </choice>
 *                 <attribute name="onFailMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="onErrorMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 <attribute name="onFail" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionErrorOrFail" />
 *                 <attribute name="onError" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionErrorOrFail" />
 *                 <attribute name="onSqlOutput" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionOnSqlOutput" />
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <choice maxOccurs="unbounded" minOccurs="0">
 *           <element name="changeSet" maxOccurs="unbounded" minOccurs="0">
 *             <complexType>
 *               <complexContent>
 *                 <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                   <sequence>
 *                     <element name="validCheckSum" maxOccurs="unbounded" minOccurs="0">
 *                       <complexType>
 *                         <complexContent>
 *                           <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                             <sequence>
 *                               <element ref="{http://www.liquibase.org/xml/ns/dbchangelog}comment" minOccurs="0"/>
 *                             </sequence>
 *                           </restriction>
 *                         </complexContent>
 *                       </complexType>
 *                     </element>
 *                     <element name="preConditions" minOccurs="0">
 *                       <complexType>
 *                         <complexContent>
 *                           <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                             <choice>
 *                               <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}PreConditionChildren" maxOccurs="unbounded"/>
 *                             </choice>
 *                             <attribute name="onFailMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                             <attribute name="onErrorMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                             <attribute name="onFail" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeSetPreconditionErrorOrFail" />
 *                             <attribute name="onError" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeSetPreconditionErrorOrFail" />
 *                             <attribute name="onSqlOutput" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionOnSqlOutput" />
 *                           </restriction>
 *                         </complexContent>
 *                       </complexType>
 *                     </element>
 *                     <choice>
 *                       <element ref="{http://www.liquibase.org/xml/ns/dbchangelog}tagDatabase"/>
 *                       <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}changeSetChildren" maxOccurs="unbounded" minOccurs="0"/>
 *                     </choice>
 *                     <element name="modifySql" maxOccurs="unbounded" minOccurs="0">
 *                       <complexType>
 *                         <complexContent>
 *                           <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                             <choice>
 *                               <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}modifySqlChildren" maxOccurs="unbounded"/>
 *                             </choice>
 *                             <attribute name="dbms" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                             <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                             <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                             <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                             <attribute name="applyToRollback" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" />
 *                           </restriction>
 *                         </complexContent>
 *                       </complexType>
 *                     </element>
 *                   </sequence>
 *                   <attGroup ref="{http://www.liquibase.org/xml/ns/dbchangelog}changeSetAttributes"/>
 *                   <anyAttribute processContents='lax' namespace='##other'/>
 *                 </restriction>
 *               </complexContent>
 *             </complexType>
 *           </element>
 *           <element name="include" maxOccurs="unbounded" minOccurs="0">
 *             <complexType>
 *               <complexContent>
 *                 <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                   <attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="author" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="file" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="relativeToChangelogFile" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" />
 *                   <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="ignore" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="created" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <anyAttribute processContents='lax' namespace='##other'/>
 *                 </restriction>
 *               </complexContent>
 *             </complexType>
 *           </element>
 *           <element name="includeAll" maxOccurs="unbounded" minOccurs="0">
 *             <complexType>
 *               <complexContent>
 *                 <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                   <attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="errorIfMissingOrEmpty" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" default="true" />
 *                   <attribute name="relativeToChangelogFile" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" />
 *                   <attribute name="resourceComparator" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="filter" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                   <anyAttribute processContents='lax' namespace='##other'/>
 *                 </restriction>
 *               </complexContent>
 *             </complexType>
 *           </element>
 *         </choice>
 *       </sequence>
 *       <attGroup ref="{http://www.liquibase.org/xml/ns/dbchangelog}changeLogAttributes"/>
 *       <anyAttribute processContents='lax' namespace='##other'/>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "property",
    "preConditions",
    "changeSetOrIncludeOrIncludeAll"
})
@XmlRootElement(name = "databaseChangeLog", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class DatabaseChangeLog {

    @XmlElement(namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
    protected List<DatabaseChangeLog.Property> property;
    @XmlElement(namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
    protected DatabaseChangeLog.PreConditions preConditions;
    @XmlElements({
        @XmlElement(name = "changeSet", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DatabaseChangeLog.ChangeSet.class),
        @XmlElement(name = "include", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DatabaseChangeLog.Include.class),
        @XmlElement(name = "includeAll", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DatabaseChangeLog.IncludeAll.class)
    })
    protected List<Object> changeSetOrIncludeOrIncludeAll;
    @XmlAttribute(name = "logicalFilePath")
    protected String logicalFilePath;
    @XmlAttribute(name = "context")
    protected String context;
    @XmlAttribute(name = "contextFilter")
    protected String contextFilter;
    @XmlAttribute(name = "changeLogId")
    protected String changeLogId;
    @XmlAttribute(name = "objectQuotingStrategy")
    protected ObjectQuotingStrategy objectQuotingStrategy;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    /**
     * Gets the value of the property property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     * getProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatabaseChangeLog.Property }
     * </p>
     * 
     * 
     * @return
     *     The value of the property property.
     */
    public List<DatabaseChangeLog.Property> getProperty() {
        if (property == null) {
            property = new ArrayList<>();
        }
        return this.property;
    }

    /**
     * Gets the value of the preConditions property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseChangeLog.PreConditions }
     *     
     */
    public DatabaseChangeLog.PreConditions getPreConditions() {
        return preConditions;
    }

    /**
     * Sets the value of the preConditions property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseChangeLog.PreConditions }
     *     
     */
    public void setPreConditions(DatabaseChangeLog.PreConditions value) {
        this.preConditions = value;
    }

    /**
     * Gets the value of the changeSetOrIncludeOrIncludeAll property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the changeSetOrIncludeOrIncludeAll property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     * getChangeSetOrIncludeOrIncludeAll().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatabaseChangeLog.ChangeSet }
     * {@link DatabaseChangeLog.Include }
     * {@link DatabaseChangeLog.IncludeAll }
     * </p>
     * 
     * 
     * @return
     *     The value of the changeSetOrIncludeOrIncludeAll property.
     */
    public List<Object> getChangeSetOrIncludeOrIncludeAll() {
        if (changeSetOrIncludeOrIncludeAll == null) {
            changeSetOrIncludeOrIncludeAll = new ArrayList<>();
        }
        return this.changeSetOrIncludeOrIncludeAll;
    }

    /**
     * Gets the value of the logicalFilePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogicalFilePath() {
        return logicalFilePath;
    }

    /**
     * Sets the value of the logicalFilePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogicalFilePath(String value) {
        this.logicalFilePath = value;
    }

    /**
     * Gets the value of the context property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContext(String value) {
        this.context = value;
    }

    /**
     * Gets the value of the contextFilter property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContextFilter() {
        return contextFilter;
    }

    /**
     * Sets the value of the contextFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContextFilter(String value) {
        this.contextFilter = value;
    }

    /**
     * Gets the value of the changeLogId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChangeLogId() {
        return changeLogId;
    }

    /**
     * Sets the value of the changeLogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChangeLogId(String value) {
        this.changeLogId = value;
    }

    /**
     * Gets the value of the objectQuotingStrategy property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectQuotingStrategy }
     *     
     */
    public ObjectQuotingStrategy getObjectQuotingStrategy() {
        if (objectQuotingStrategy == null) {
            return ObjectQuotingStrategy.LEGACY;
        } else {
            return objectQuotingStrategy;
        }
    }

    /**
     * Sets the value of the objectQuotingStrategy property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectQuotingStrategy }
     *     
     */
    public void setObjectQuotingStrategy(ObjectQuotingStrategy value) {
        this.objectQuotingStrategy = value;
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


    /**
     * <p>Java class for anonymous complex type</p>.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.</p>
     * 
     * <pre>{@code
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="validCheckSum" maxOccurs="unbounded" minOccurs="0">
     *           <complexType>
     *             <complexContent>
     *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 <sequence>
     *                   <element ref="{http://www.liquibase.org/xml/ns/dbchangelog}comment" minOccurs="0"/>
     *                 </sequence>
     *               </restriction>
     *             </complexContent>
     *           </complexType>
     *         </element>
     *         <element name="preConditions" minOccurs="0">
     *           <complexType>
     *             <complexContent>
     *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 <choice>
     *                   <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}PreConditionChildren" maxOccurs="unbounded"/>
     *                 </choice>
     *                 <attribute name="onFailMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 <attribute name="onErrorMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 <attribute name="onFail" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeSetPreconditionErrorOrFail" />
     *                 <attribute name="onError" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeSetPreconditionErrorOrFail" />
     *                 <attribute name="onSqlOutput" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionOnSqlOutput" />
     *               </restriction>
     *             </complexContent>
     *           </complexType>
     *         </element>
     *         <choice>
     *           <element ref="{http://www.liquibase.org/xml/ns/dbchangelog}tagDatabase"/>
     *           <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}changeSetChildren" maxOccurs="unbounded" minOccurs="0"/>
     *         </choice>
     *         <element name="modifySql" maxOccurs="unbounded" minOccurs="0">
     *           <complexType>
     *             <complexContent>
     *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 <choice>
     *                   <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}modifySqlChildren" maxOccurs="unbounded"/>
     *                 </choice>
     *                 <attribute name="dbms" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 <attribute name="applyToRollback" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" />
     *               </restriction>
     *             </complexContent>
     *           </complexType>
     *         </element>
     *       </sequence>
     *       <attGroup ref="{http://www.liquibase.org/xml/ns/dbchangelog}changeSetAttributes"/>
     *       <anyAttribute processContents='lax' namespace='##other'/>
     *     </restriction>
     *   </complexContent>
     * </complexType>
     * }</pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "validCheckSum",
        "preConditions",
        "tagDatabase",
        "changeSetChildren",
        "modifySql"
    })
    public static class ChangeSet {

        @XmlElement(namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
        protected List<DatabaseChangeLog.ChangeSet.ValidCheckSum> validCheckSum;
        @XmlElement(namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
        protected DatabaseChangeLog.ChangeSet.PreConditions preConditions;
        @XmlElement(namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
        protected TagDatabase tagDatabase;
        @XmlElementRefs({
            @XmlElementRef(name = "comment", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = JAXBElement.class, required = false),
            @XmlElementRef(name = "createTable", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CreateTable.class, required = false),
            @XmlElementRef(name = "dropTable", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropTable.class, required = false),
            @XmlElementRef(name = "createView", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CreateView.class, required = false),
            @XmlElementRef(name = "renameView", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RenameView.class, required = false),
            @XmlElementRef(name = "dropView", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropView.class, required = false),
            @XmlElementRef(name = "insert", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Insert.class, required = false),
            @XmlElementRef(name = "addColumn", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddColumn.class, required = false),
            @XmlElementRef(name = "sql", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Sql.class, required = false),
            @XmlElementRef(name = "createProcedure", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CreateProcedure.class, required = false),
            @XmlElementRef(name = "dropProcedure", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropProcedure.class, required = false),
            @XmlElementRef(name = "sqlFile", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = SqlFile.class, required = false),
            @XmlElementRef(name = "renameTable", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RenameTable.class, required = false),
            @XmlElementRef(name = "renameColumn", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RenameColumn.class, required = false),
            @XmlElementRef(name = "dropColumn", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropColumn.class, required = false),
            @XmlElementRef(name = "mergeColumns", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = MergeColumns.class, required = false),
            @XmlElementRef(name = "modifyDataType", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ModifyDataType.class, required = false),
            @XmlElementRef(name = "createSequence", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CreateSequence.class, required = false),
            @XmlElementRef(name = "alterSequence", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AlterSequence.class, required = false),
            @XmlElementRef(name = "dropSequence", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropSequence.class, required = false),
            @XmlElementRef(name = "renameSequence", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RenameSequence.class, required = false),
            @XmlElementRef(name = "createIndex", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CreateIndex.class, required = false),
            @XmlElementRef(name = "dropIndex", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropIndex.class, required = false),
            @XmlElementRef(name = "addNotNullConstraint", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddNotNullConstraint.class, required = false),
            @XmlElementRef(name = "dropNotNullConstraint", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropNotNullConstraint.class, required = false),
            @XmlElementRef(name = "addForeignKeyConstraint", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddForeignKeyConstraint.class, required = false),
            @XmlElementRef(name = "dropForeignKeyConstraint", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropForeignKeyConstraint.class, required = false),
            @XmlElementRef(name = "dropAllForeignKeyConstraints", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropAllForeignKeyConstraints.class, required = false),
            @XmlElementRef(name = "addPrimaryKey", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddPrimaryKey.class, required = false),
            @XmlElementRef(name = "dropPrimaryKey", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropPrimaryKey.class, required = false),
            @XmlElementRef(name = "addLookupTable", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddLookupTable.class, required = false),
            @XmlElementRef(name = "addAutoIncrement", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddAutoIncrement.class, required = false),
            @XmlElementRef(name = "addDefaultValue", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddDefaultValue.class, required = false),
            @XmlElementRef(name = "dropDefaultValue", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropDefaultValue.class, required = false),
            @XmlElementRef(name = "addUniqueConstraint", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = AddUniqueConstraint.class, required = false),
            @XmlElementRef(name = "dropUniqueConstraint", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DropUniqueConstraint.class, required = false),
            @XmlElementRef(name = "setTableRemarks", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = SetTableRemarks.class, required = false),
            @XmlElementRef(name = "setColumnRemarks", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = SetColumnRemarks.class, required = false),
            @XmlElementRef(name = "customChange", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CustomChange.class, required = false),
            @XmlElementRef(name = "update", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Update.class, required = false),
            @XmlElementRef(name = "delete", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Delete.class, required = false),
            @XmlElementRef(name = "loadData", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = LoadData.class, required = false),
            @XmlElementRef(name = "loadUpdateData", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = LoadUpdateData.class, required = false),
            @XmlElementRef(name = "executeCommand", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ExecuteCommand.class, required = false),
            @XmlElementRef(name = "stop", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Stop.class, required = false),
            @XmlElementRef(name = "output", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Output.class, required = false),
            @XmlElementRef(name = "empty", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Empty.class, required = false),
            @XmlElementRef(name = "rollback", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Rollback.class, required = false)
        })
        @XmlAnyElement(lax = true)
        protected List<Object> changeSetChildren;
        @XmlElement(namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
        protected List<DatabaseChangeLog.ChangeSet.ModifySql> modifySql;
        @XmlAttribute(name = "id", required = true)
        protected String id;
        @XmlAttribute(name = "author", required = true)
        protected String author;
        @XmlAttribute(name = "context")
        protected String context;
        @XmlAttribute(name = "contextFilter")
        protected String contextFilter;
        @XmlAttribute(name = "labels")
        protected String labels;
        @XmlAttribute(name = "dbms")
        protected String dbms;
        @XmlAttribute(name = "runOnChange")
        protected String runOnChange;
        @XmlAttribute(name = "runAlways")
        protected String runAlways;
        @XmlAttribute(name = "failOnError")
        protected String failOnError;
        @XmlAttribute(name = "onValidationFail")
        protected OnChangeSetValidationFail onValidationFail;
        @XmlAttribute(name = "runInTransaction")
        protected String runInTransaction;
        @XmlAttribute(name = "logicalFilePath")
        protected String logicalFilePath;
        @XmlAttribute(name = "objectQuotingStrategy")
        protected ObjectQuotingStrategy objectQuotingStrategy;
        @XmlAttribute(name = "created")
        protected String created;
        @XmlAttribute(name = "runOrder")
        protected String runOrder;
        @XmlAttribute(name = "ignore")
        protected String ignore;
        @XmlAttribute(name = "runWith")
        protected String runWith;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<>();

        /**
         * Gets the value of the validCheckSum property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the validCheckSum property.</p>
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * </p>
         * <pre>
         * getValidCheckSum().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DatabaseChangeLog.ChangeSet.ValidCheckSum }
         * </p>
         * 
         * 
         * @return
         *     The value of the validCheckSum property.
         */
        public List<DatabaseChangeLog.ChangeSet.ValidCheckSum> getValidCheckSum() {
            if (validCheckSum == null) {
                validCheckSum = new ArrayList<>();
            }
            return this.validCheckSum;
        }

        /**
         * Gets the value of the preConditions property.
         * 
         * @return
         *     possible object is
         *     {@link DatabaseChangeLog.ChangeSet.PreConditions }
         *     
         */
        public DatabaseChangeLog.ChangeSet.PreConditions getPreConditions() {
            return preConditions;
        }

        /**
         * Sets the value of the preConditions property.
         * 
         * @param value
         *     allowed object is
         *     {@link DatabaseChangeLog.ChangeSet.PreConditions }
         *     
         */
        public void setPreConditions(DatabaseChangeLog.ChangeSet.PreConditions value) {
            this.preConditions = value;
        }

        /**
         * Gets the value of the tagDatabase property.
         * 
         * @return
         *     possible object is
         *     {@link TagDatabase }
         *     
         */
        public TagDatabase getTagDatabase() {
            return tagDatabase;
        }

        /**
         * Sets the value of the tagDatabase property.
         * 
         * @param value
         *     allowed object is
         *     {@link TagDatabase }
         *     
         */
        public void setTagDatabase(TagDatabase value) {
            this.tagDatabase = value;
        }

        /**
         * Gets the value of the changeSetChildren property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the changeSetChildren property.</p>
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * </p>
         * <pre>
         * getChangeSetChildren().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AddAutoIncrement }
         * {@link AddColumn }
         * {@link AddDefaultValue }
         * {@link AddForeignKeyConstraint }
         * {@link AddLookupTable }
         * {@link AddNotNullConstraint }
         * {@link AddPrimaryKey }
         * {@link AddUniqueConstraint }
         * {@link AlterSequence }
         * {@link CreateIndex }
         * {@link CreateProcedure }
         * {@link CreateSequence }
         * {@link CreateTable }
         * {@link CreateView }
         * {@link CustomChange }
         * {@link Delete }
         * {@link DropAllForeignKeyConstraints }
         * {@link DropColumn }
         * {@link DropDefaultValue }
         * {@link DropForeignKeyConstraint }
         * {@link DropIndex }
         * {@link DropNotNullConstraint }
         * {@link DropPrimaryKey }
         * {@link DropProcedure }
         * {@link DropSequence }
         * {@link DropTable }
         * {@link DropUniqueConstraint }
         * {@link DropView }
         * {@link Empty }
         * {@link ExecuteCommand }
         * {@link Insert }
         * {@link LoadData }
         * {@link LoadUpdateData }
         * {@link MergeColumns }
         * {@link ModifyDataType }
         * {@link Output }
         * {@link RenameColumn }
         * {@link RenameSequence }
         * {@link RenameTable }
         * {@link RenameView }
         * {@link Rollback }
         * {@link SetColumnRemarks }
         * {@link SetTableRemarks }
         * {@link Sql }
         * {@link SqlFile }
         * {@link Stop }
         * {@link Update }
         * {@link JAXBElement }{@code <}{@link String }{@code >}
         * {@link Object }
         * {@link Element }
         * </p>
         * 
         * 
         * @return
         *     The value of the changeSetChildren property.
         */
        public List<Object> getChangeSetChildren() {
            if (changeSetChildren == null) {
                changeSetChildren = new ArrayList<>();
            }
            return this.changeSetChildren;
        }

        /**
         * Gets the value of the modifySql property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the modifySql property.</p>
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * </p>
         * <pre>
         * getModifySql().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DatabaseChangeLog.ChangeSet.ModifySql }
         * </p>
         * 
         * 
         * @return
         *     The value of the modifySql property.
         */
        public List<DatabaseChangeLog.ChangeSet.ModifySql> getModifySql() {
            if (modifySql == null) {
                modifySql = new ArrayList<>();
            }
            return this.modifySql;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the author property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAuthor() {
            return author;
        }

        /**
         * Sets the value of the author property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAuthor(String value) {
            this.author = value;
        }

        /**
         * Gets the value of the context property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContext() {
            return context;
        }

        /**
         * Sets the value of the context property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContext(String value) {
            this.context = value;
        }

        /**
         * Gets the value of the contextFilter property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContextFilter() {
            return contextFilter;
        }

        /**
         * Sets the value of the contextFilter property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContextFilter(String value) {
            this.contextFilter = value;
        }

        /**
         * Gets the value of the labels property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabels() {
            return labels;
        }

        /**
         * Sets the value of the labels property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabels(String value) {
            this.labels = value;
        }

        /**
         * Gets the value of the dbms property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDbms() {
            return dbms;
        }

        /**
         * Sets the value of the dbms property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDbms(String value) {
            this.dbms = value;
        }

        /**
         * Gets the value of the runOnChange property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRunOnChange() {
            return runOnChange;
        }

        /**
         * Sets the value of the runOnChange property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRunOnChange(String value) {
            this.runOnChange = value;
        }

        /**
         * Gets the value of the runAlways property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRunAlways() {
            return runAlways;
        }

        /**
         * Sets the value of the runAlways property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRunAlways(String value) {
            this.runAlways = value;
        }

        /**
         * Gets the value of the failOnError property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFailOnError() {
            return failOnError;
        }

        /**
         * Sets the value of the failOnError property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFailOnError(String value) {
            this.failOnError = value;
        }

        /**
         * Gets the value of the onValidationFail property.
         * 
         * @return
         *     possible object is
         *     {@link OnChangeSetValidationFail }
         *     
         */
        public OnChangeSetValidationFail getOnValidationFail() {
            return onValidationFail;
        }

        /**
         * Sets the value of the onValidationFail property.
         * 
         * @param value
         *     allowed object is
         *     {@link OnChangeSetValidationFail }
         *     
         */
        public void setOnValidationFail(OnChangeSetValidationFail value) {
            this.onValidationFail = value;
        }

        /**
         * Gets the value of the runInTransaction property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRunInTransaction() {
            if (runInTransaction == null) {
                return "true";
            } else {
                return runInTransaction;
            }
        }

        /**
         * Sets the value of the runInTransaction property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRunInTransaction(String value) {
            this.runInTransaction = value;
        }

        /**
         * Gets the value of the logicalFilePath property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLogicalFilePath() {
            return logicalFilePath;
        }

        /**
         * Sets the value of the logicalFilePath property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLogicalFilePath(String value) {
            this.logicalFilePath = value;
        }

        /**
         * Gets the value of the objectQuotingStrategy property.
         * 
         * @return
         *     possible object is
         *     {@link ObjectQuotingStrategy }
         *     
         */
        public ObjectQuotingStrategy getObjectQuotingStrategy() {
            return objectQuotingStrategy;
        }

        /**
         * Sets the value of the objectQuotingStrategy property.
         * 
         * @param value
         *     allowed object is
         *     {@link ObjectQuotingStrategy }
         *     
         */
        public void setObjectQuotingStrategy(ObjectQuotingStrategy value) {
            this.objectQuotingStrategy = value;
        }

        /**
         * Gets the value of the created property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCreated() {
            return created;
        }

        /**
         * Sets the value of the created property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCreated(String value) {
            this.created = value;
        }

        /**
         * Gets the value of the runOrder property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRunOrder() {
            return runOrder;
        }

        /**
         * Sets the value of the runOrder property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRunOrder(String value) {
            this.runOrder = value;
        }

        /**
         * Gets the value of the ignore property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIgnore() {
            return ignore;
        }

        /**
         * Sets the value of the ignore property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIgnore(String value) {
            this.ignore = value;
        }

        /**
         * Gets the value of the runWith property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRunWith() {
            return runWith;
        }

        /**
         * Sets the value of the runWith property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRunWith(String value) {
            this.runWith = value;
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


        /**
         * <p>Java class for anonymous complex type</p>.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.</p>
         * 
         * <pre>{@code
         * <complexType>
         *   <complexContent>
         *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       <choice>
         *         <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}modifySqlChildren" maxOccurs="unbounded"/>
         *       </choice>
         *       <attribute name="dbms" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       <attribute name="applyToRollback" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" />
         *     </restriction>
         *   </complexContent>
         * </complexType>
         * }</pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "modifySqlChildren"
        })
        public static class ModifySql {

            @XmlElements({
                @XmlElement(name = "replace", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DatabaseChangeLog.ChangeSet.ModifySql.Replace.class),
                @XmlElement(name = "regExpReplace", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DatabaseChangeLog.ChangeSet.ModifySql.RegExpReplace.class),
                @XmlElement(name = "prepend", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DatabaseChangeLog.ChangeSet.ModifySql.Prepend.class),
                @XmlElement(name = "append", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = DatabaseChangeLog.ChangeSet.ModifySql.Append.class)
            })
            protected List<Object> modifySqlChildren;
            @XmlAttribute(name = "dbms")
            protected String dbms;
            @XmlAttribute(name = "context")
            protected String context;
            @XmlAttribute(name = "contextFilter")
            protected String contextFilter;
            @XmlAttribute(name = "labels")
            protected String labels;
            @XmlAttribute(name = "applyToRollback")
            protected String applyToRollback;

            /**
             * Gets the value of the modifySqlChildren property.
             * 
             * <p>This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the modifySqlChildren property.</p>
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * </p>
             * <pre>
             * getModifySqlChildren().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DatabaseChangeLog.ChangeSet.ModifySql.Append }
             * {@link DatabaseChangeLog.ChangeSet.ModifySql.Prepend }
             * {@link DatabaseChangeLog.ChangeSet.ModifySql.RegExpReplace }
             * {@link DatabaseChangeLog.ChangeSet.ModifySql.Replace }
             * </p>
             * 
             * 
             * @return
             *     The value of the modifySqlChildren property.
             */
            public List<Object> getModifySqlChildren() {
                if (modifySqlChildren == null) {
                    modifySqlChildren = new ArrayList<>();
                }
                return this.modifySqlChildren;
            }

            /**
             * Gets the value of the dbms property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDbms() {
                return dbms;
            }

            /**
             * Sets the value of the dbms property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDbms(String value) {
                this.dbms = value;
            }

            /**
             * Gets the value of the context property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getContext() {
                return context;
            }

            /**
             * Sets the value of the context property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setContext(String value) {
                this.context = value;
            }

            /**
             * Gets the value of the contextFilter property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getContextFilter() {
                return contextFilter;
            }

            /**
             * Sets the value of the contextFilter property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setContextFilter(String value) {
                this.contextFilter = value;
            }

            /**
             * Gets the value of the labels property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getLabels() {
                return labels;
            }

            /**
             * Sets the value of the labels property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setLabels(String value) {
                this.labels = value;
            }

            /**
             * Gets the value of the applyToRollback property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getApplyToRollback() {
                return applyToRollback;
            }

            /**
             * Sets the value of the applyToRollback property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setApplyToRollback(String value) {
                this.applyToRollback = value;
            }


            /**
             * <p>Java class for anonymous complex type</p>.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.</p>
             * 
             * <pre>{@code
             * <complexType>
             *   <complexContent>
             *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       <attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     </restriction>
             *   </complexContent>
             * </complexType>
             * }</pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Append {

                @XmlAttribute(name = "value", required = true)
                protected String value;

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

            }


            /**
             * <p>Java class for anonymous complex type</p>.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.</p>
             * 
             * <pre>{@code
             * <complexType>
             *   <complexContent>
             *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       <attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     </restriction>
             *   </complexContent>
             * </complexType>
             * }</pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Prepend {

                @XmlAttribute(name = "value", required = true)
                protected String value;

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

            }


            /**
             * <p>Java class for anonymous complex type</p>.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.</p>
             * 
             * <pre>{@code
             * <complexType>
             *   <complexContent>
             *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       <attribute name="replace" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       <attribute name="with" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     </restriction>
             *   </complexContent>
             * </complexType>
             * }</pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class RegExpReplace {

                @XmlAttribute(name = "replace", required = true)
                protected String replace;
                @XmlAttribute(name = "with", required = true)
                protected String with;

                /**
                 * Gets the value of the replace property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getReplace() {
                    return replace;
                }

                /**
                 * Sets the value of the replace property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setReplace(String value) {
                    this.replace = value;
                }

                /**
                 * Gets the value of the with property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getWith() {
                    return with;
                }

                /**
                 * Sets the value of the with property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setWith(String value) {
                    this.with = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type</p>.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.</p>
             * 
             * <pre>{@code
             * <complexType>
             *   <complexContent>
             *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       <attribute name="replace" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       <attribute name="with" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     </restriction>
             *   </complexContent>
             * </complexType>
             * }</pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Replace {

                @XmlAttribute(name = "replace", required = true)
                protected String replace;
                @XmlAttribute(name = "with", required = true)
                protected String with;

                /**
                 * Gets the value of the replace property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getReplace() {
                    return replace;
                }

                /**
                 * Sets the value of the replace property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setReplace(String value) {
                    this.replace = value;
                }

                /**
                 * Gets the value of the with property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getWith() {
                    return with;
                }

                /**
                 * Sets the value of the with property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setWith(String value) {
                    this.with = value;
                }

            }

        }


        /**
         * <p>Java class for anonymous complex type</p>.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.</p>
         * 
         * <pre>{@code
         * <complexType>
         *   <complexContent>
         *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       <choice>
         *         <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}PreConditionChildren" maxOccurs="unbounded"/>
         *       </choice>
         *       <attribute name="onFailMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       <attribute name="onErrorMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       <attribute name="onFail" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeSetPreconditionErrorOrFail" />
         *       <attribute name="onError" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeSetPreconditionErrorOrFail" />
         *       <attribute name="onSqlOutput" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionOnSqlOutput" />
         *     </restriction>
         *   </complexContent>
         * </complexType>
         * }</pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "preConditionChildren"
        })
        public static class PreConditions {

            @XmlElementRefs({
                @XmlElementRef(name = "and", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = And.class, required = false),
                @XmlElementRef(name = "or", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Or.class, required = false),
                @XmlElementRef(name = "not", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Not.class, required = false),
                @XmlElementRef(name = "dbms", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Dbms.class, required = false),
                @XmlElementRef(name = "runningAs", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RunningAs.class, required = false),
                @XmlElementRef(name = "changeSetExecuted", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ChangeSetExecuted.class, required = false),
                @XmlElementRef(name = "tableExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = TableExists.class, required = false),
                @XmlElementRef(name = "columnExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ColumnExists.class, required = false),
                @XmlElementRef(name = "sequenceExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = SequenceExists.class, required = false),
                @XmlElementRef(name = "foreignKeyConstraintExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ForeignKeyConstraintExists.class, required = false),
                @XmlElementRef(name = "indexExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = IndexExists.class, required = false),
                @XmlElementRef(name = "uniqueConstraintExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = UniqueConstraintExists.class, required = false),
                @XmlElementRef(name = "primaryKeyExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = PrimaryKeyExists.class, required = false),
                @XmlElementRef(name = "viewExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ViewExists.class, required = false),
                @XmlElementRef(name = "tableIsEmpty", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = TableIsEmpty.class, required = false),
                @XmlElementRef(name = "rowCount", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RowCount.class, required = false),
                @XmlElementRef(name = "sqlCheck", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = SqlCheck.class, required = false),
                @XmlElementRef(name = "changeLogPropertyDefined", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ChangeLogPropertyDefined.class, required = false),
                @XmlElementRef(name = "expectedQuotingStrategy", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ExpectedQuotingStrategy.class, required = false),
                @XmlElementRef(name = "customPrecondition", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CustomPrecondition.class, required = false)
            })
            @XmlAnyElement(lax = true)
            protected List<Object> preConditionChildren;
            @XmlAttribute(name = "onFailMessage")
            protected String onFailMessage;
            @XmlAttribute(name = "onErrorMessage")
            protected String onErrorMessage;
            @XmlAttribute(name = "onFail")
            protected OnChangeSetPreconditionErrorOrFail onFail;
            @XmlAttribute(name = "onError")
            protected OnChangeSetPreconditionErrorOrFail onError;
            @XmlAttribute(name = "onSqlOutput")
            protected OnChangeLogPreconditionOnSqlOutput onSqlOutput;

            /**
             * Gets the value of the preConditionChildren property.
             * 
             * <p>This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the preConditionChildren property.</p>
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * </p>
             * <pre>
             * getPreConditionChildren().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link And }
             * {@link ChangeLogPropertyDefined }
             * {@link ChangeSetExecuted }
             * {@link ColumnExists }
             * {@link CustomPrecondition }
             * {@link Dbms }
             * {@link ExpectedQuotingStrategy }
             * {@link ForeignKeyConstraintExists }
             * {@link IndexExists }
             * {@link Not }
             * {@link Or }
             * {@link PrimaryKeyExists }
             * {@link RowCount }
             * {@link RunningAs }
             * {@link SequenceExists }
             * {@link SqlCheck }
             * {@link TableExists }
             * {@link TableIsEmpty }
             * {@link UniqueConstraintExists }
             * {@link ViewExists }
             * {@link Object }
             * {@link Element }
             * </p>
             * 
             * 
             * @return
             *     The value of the preConditionChildren property.
             */
            public List<Object> getPreConditionChildren() {
                if (preConditionChildren == null) {
                    preConditionChildren = new ArrayList<>();
                }
                return this.preConditionChildren;
            }

            /**
             * Gets the value of the onFailMessage property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getOnFailMessage() {
                return onFailMessage;
            }

            /**
             * Sets the value of the onFailMessage property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setOnFailMessage(String value) {
                this.onFailMessage = value;
            }

            /**
             * Gets the value of the onErrorMessage property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getOnErrorMessage() {
                return onErrorMessage;
            }

            /**
             * Sets the value of the onErrorMessage property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setOnErrorMessage(String value) {
                this.onErrorMessage = value;
            }

            /**
             * Gets the value of the onFail property.
             * 
             * @return
             *     possible object is
             *     {@link OnChangeSetPreconditionErrorOrFail }
             *     
             */
            public OnChangeSetPreconditionErrorOrFail getOnFail() {
                return onFail;
            }

            /**
             * Sets the value of the onFail property.
             * 
             * @param value
             *     allowed object is
             *     {@link OnChangeSetPreconditionErrorOrFail }
             *     
             */
            public void setOnFail(OnChangeSetPreconditionErrorOrFail value) {
                this.onFail = value;
            }

            /**
             * Gets the value of the onError property.
             * 
             * @return
             *     possible object is
             *     {@link OnChangeSetPreconditionErrorOrFail }
             *     
             */
            public OnChangeSetPreconditionErrorOrFail getOnError() {
                return onError;
            }

            /**
             * Sets the value of the onError property.
             * 
             * @param value
             *     allowed object is
             *     {@link OnChangeSetPreconditionErrorOrFail }
             *     
             */
            public void setOnError(OnChangeSetPreconditionErrorOrFail value) {
                this.onError = value;
            }

            /**
             * Gets the value of the onSqlOutput property.
             * 
             * @return
             *     possible object is
             *     {@link OnChangeLogPreconditionOnSqlOutput }
             *     
             */
            public OnChangeLogPreconditionOnSqlOutput getOnSqlOutput() {
                return onSqlOutput;
            }

            /**
             * Sets the value of the onSqlOutput property.
             * 
             * @param value
             *     allowed object is
             *     {@link OnChangeLogPreconditionOnSqlOutput }
             *     
             */
            public void setOnSqlOutput(OnChangeLogPreconditionOnSqlOutput value) {
                this.onSqlOutput = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type</p>.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.</p>
         * 
         * <pre>{@code
         * <complexType>
         *   <complexContent>
         *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       <sequence>
         *         <element ref="{http://www.liquibase.org/xml/ns/dbchangelog}comment" minOccurs="0"/>
         *       </sequence>
         *     </restriction>
         *   </complexContent>
         * </complexType>
         * }</pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "content"
        })
        public static class ValidCheckSum {

            @XmlElementRef(name = "comment", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = JAXBElement.class, required = false)
            @XmlMixed
            protected List<Serializable> content;

            /**
             * Gets the value of the content property.
             * 
             * <p>This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the content property.</p>
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * </p>
             * <pre>
             * getContent().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link JAXBElement }{@code <}{@link String }{@code >}
             * {@link String }
             * </p>
             * 
             * 
             * @return
             *     The value of the content property.
             */
            public List<Serializable> getContent() {
                if (content == null) {
                    content = new ArrayList<>();
                }
                return this.content;
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type</p>.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.</p>
     * 
     * <pre>{@code
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="author" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="file" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="relativeToChangelogFile" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" />
     *       <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="ignore" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="created" type="{http://www.w3.org/2001/XMLSchema}string" />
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
    public static class Include {

        @XmlAttribute(name = "id")
        protected String id;
        @XmlAttribute(name = "author")
        protected String author;
        @XmlAttribute(name = "file", required = true)
        protected String file;
        @XmlAttribute(name = "relativeToChangelogFile")
        protected String relativeToChangelogFile;
        @XmlAttribute(name = "context")
        protected String context;
        @XmlAttribute(name = "contextFilter")
        protected String contextFilter;
        @XmlAttribute(name = "labels")
        protected String labels;
        @XmlAttribute(name = "ignore")
        protected String ignore;
        @XmlAttribute(name = "created")
        protected String created;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<>();

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the author property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAuthor() {
            return author;
        }

        /**
         * Sets the value of the author property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAuthor(String value) {
            this.author = value;
        }

        /**
         * Gets the value of the file property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFile() {
            return file;
        }

        /**
         * Sets the value of the file property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFile(String value) {
            this.file = value;
        }

        /**
         * Gets the value of the relativeToChangelogFile property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRelativeToChangelogFile() {
            return relativeToChangelogFile;
        }

        /**
         * Sets the value of the relativeToChangelogFile property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRelativeToChangelogFile(String value) {
            this.relativeToChangelogFile = value;
        }

        /**
         * Gets the value of the context property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContext() {
            return context;
        }

        /**
         * Sets the value of the context property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContext(String value) {
            this.context = value;
        }

        /**
         * Gets the value of the contextFilter property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContextFilter() {
            return contextFilter;
        }

        /**
         * Sets the value of the contextFilter property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContextFilter(String value) {
            this.contextFilter = value;
        }

        /**
         * Gets the value of the labels property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabels() {
            return labels;
        }

        /**
         * Sets the value of the labels property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabels(String value) {
            this.labels = value;
        }

        /**
         * Gets the value of the ignore property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIgnore() {
            return ignore;
        }

        /**
         * Sets the value of the ignore property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIgnore(String value) {
            this.ignore = value;
        }

        /**
         * Gets the value of the created property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCreated() {
            return created;
        }

        /**
         * Sets the value of the created property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCreated(String value) {
            this.created = value;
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


    /**
     * <p>Java class for anonymous complex type</p>.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.</p>
     * 
     * <pre>{@code
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="errorIfMissingOrEmpty" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" default="true" />
     *       <attribute name="relativeToChangelogFile" type="{http://www.liquibase.org/xml/ns/dbchangelog}booleanExp" />
     *       <attribute name="resourceComparator" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="filter" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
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
    public static class IncludeAll {

        @XmlAttribute(name = "path", required = true)
        protected String path;
        @XmlAttribute(name = "errorIfMissingOrEmpty")
        protected String errorIfMissingOrEmpty;
        @XmlAttribute(name = "relativeToChangelogFile")
        protected String relativeToChangelogFile;
        @XmlAttribute(name = "resourceComparator")
        protected String resourceComparator;
        @XmlAttribute(name = "filter")
        protected String filter;
        @XmlAttribute(name = "context")
        protected String context;
        @XmlAttribute(name = "labels")
        protected String labels;
        @XmlAttribute(name = "contextFilter")
        protected String contextFilter;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<>();

        /**
         * Gets the value of the path property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPath() {
            return path;
        }

        /**
         * Sets the value of the path property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPath(String value) {
            this.path = value;
        }

        /**
         * Gets the value of the errorIfMissingOrEmpty property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorIfMissingOrEmpty() {
            if (errorIfMissingOrEmpty == null) {
                return "true";
            } else {
                return errorIfMissingOrEmpty;
            }
        }

        /**
         * Sets the value of the errorIfMissingOrEmpty property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorIfMissingOrEmpty(String value) {
            this.errorIfMissingOrEmpty = value;
        }

        /**
         * Gets the value of the relativeToChangelogFile property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRelativeToChangelogFile() {
            return relativeToChangelogFile;
        }

        /**
         * Sets the value of the relativeToChangelogFile property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRelativeToChangelogFile(String value) {
            this.relativeToChangelogFile = value;
        }

        /**
         * Gets the value of the resourceComparator property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getResourceComparator() {
            return resourceComparator;
        }

        /**
         * Sets the value of the resourceComparator property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setResourceComparator(String value) {
            this.resourceComparator = value;
        }

        /**
         * Gets the value of the filter property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFilter() {
            return filter;
        }

        /**
         * Sets the value of the filter property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFilter(String value) {
            this.filter = value;
        }

        /**
         * Gets the value of the context property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContext() {
            return context;
        }

        /**
         * Sets the value of the context property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContext(String value) {
            this.context = value;
        }

        /**
         * Gets the value of the labels property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabels() {
            return labels;
        }

        /**
         * Sets the value of the labels property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabels(String value) {
            this.labels = value;
        }

        /**
         * Gets the value of the contextFilter property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContextFilter() {
            return contextFilter;
        }

        /**
         * Sets the value of the contextFilter property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContextFilter(String value) {
            this.contextFilter = value;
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


    /**
     * <p>Java class for anonymous complex type</p>.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.</p>
     * 
     * <pre>{@code
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <choice>
     *         <group ref="{http://www.liquibase.org/xml/ns/dbchangelog}PreConditionChildren" maxOccurs="unbounded"/>
     *       </choice>
     *       <attribute name="onFailMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="onErrorMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="onFail" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionErrorOrFail" />
     *       <attribute name="onError" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionErrorOrFail" />
     *       <attribute name="onSqlOutput" type="{http://www.liquibase.org/xml/ns/dbchangelog}onChangeLogPreconditionOnSqlOutput" />
     *     </restriction>
     *   </complexContent>
     * </complexType>
     * }</pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "preConditionChildren"
    })
    public static class PreConditions {

        @XmlElementRefs({
            @XmlElementRef(name = "and", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = And.class, required = false),
            @XmlElementRef(name = "or", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Or.class, required = false),
            @XmlElementRef(name = "not", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Not.class, required = false),
            @XmlElementRef(name = "dbms", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Dbms.class, required = false),
            @XmlElementRef(name = "runningAs", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RunningAs.class, required = false),
            @XmlElementRef(name = "changeSetExecuted", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ChangeSetExecuted.class, required = false),
            @XmlElementRef(name = "tableExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = TableExists.class, required = false),
            @XmlElementRef(name = "columnExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ColumnExists.class, required = false),
            @XmlElementRef(name = "sequenceExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = SequenceExists.class, required = false),
            @XmlElementRef(name = "foreignKeyConstraintExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ForeignKeyConstraintExists.class, required = false),
            @XmlElementRef(name = "indexExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = IndexExists.class, required = false),
            @XmlElementRef(name = "uniqueConstraintExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = UniqueConstraintExists.class, required = false),
            @XmlElementRef(name = "primaryKeyExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = PrimaryKeyExists.class, required = false),
            @XmlElementRef(name = "viewExists", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ViewExists.class, required = false),
            @XmlElementRef(name = "tableIsEmpty", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = TableIsEmpty.class, required = false),
            @XmlElementRef(name = "rowCount", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = RowCount.class, required = false),
            @XmlElementRef(name = "sqlCheck", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = SqlCheck.class, required = false),
            @XmlElementRef(name = "changeLogPropertyDefined", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ChangeLogPropertyDefined.class, required = false),
            @XmlElementRef(name = "expectedQuotingStrategy", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = ExpectedQuotingStrategy.class, required = false),
            @XmlElementRef(name = "customPrecondition", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = CustomPrecondition.class, required = false)
        })
        @XmlAnyElement(lax = true)
        protected List<Object> preConditionChildren;
        @XmlAttribute(name = "onFailMessage")
        protected String onFailMessage;
        @XmlAttribute(name = "onErrorMessage")
        protected String onErrorMessage;
        @XmlAttribute(name = "onFail")
        protected OnChangeLogPreconditionErrorOrFail onFail;
        @XmlAttribute(name = "onError")
        protected OnChangeLogPreconditionErrorOrFail onError;
        @XmlAttribute(name = "onSqlOutput")
        protected OnChangeLogPreconditionOnSqlOutput onSqlOutput;

        /**
         * Gets the value of the preConditionChildren property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the preConditionChildren property.</p>
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * </p>
         * <pre>
         * getPreConditionChildren().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link And }
         * {@link ChangeLogPropertyDefined }
         * {@link ChangeSetExecuted }
         * {@link ColumnExists }
         * {@link CustomPrecondition }
         * {@link Dbms }
         * {@link ExpectedQuotingStrategy }
         * {@link ForeignKeyConstraintExists }
         * {@link IndexExists }
         * {@link Not }
         * {@link Or }
         * {@link PrimaryKeyExists }
         * {@link RowCount }
         * {@link RunningAs }
         * {@link SequenceExists }
         * {@link SqlCheck }
         * {@link TableExists }
         * {@link TableIsEmpty }
         * {@link UniqueConstraintExists }
         * {@link ViewExists }
         * {@link Object }
         * {@link Element }
         * </p>
         * 
         * 
         * @return
         *     The value of the preConditionChildren property.
         */
        public List<Object> getPreConditionChildren() {
            if (preConditionChildren == null) {
                preConditionChildren = new ArrayList<>();
            }
            return this.preConditionChildren;
        }

        /**
         * Gets the value of the onFailMessage property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOnFailMessage() {
            return onFailMessage;
        }

        /**
         * Sets the value of the onFailMessage property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOnFailMessage(String value) {
            this.onFailMessage = value;
        }

        /**
         * Gets the value of the onErrorMessage property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOnErrorMessage() {
            return onErrorMessage;
        }

        /**
         * Sets the value of the onErrorMessage property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOnErrorMessage(String value) {
            this.onErrorMessage = value;
        }

        /**
         * Gets the value of the onFail property.
         * 
         * @return
         *     possible object is
         *     {@link OnChangeLogPreconditionErrorOrFail }
         *     
         */
        public OnChangeLogPreconditionErrorOrFail getOnFail() {
            return onFail;
        }

        /**
         * Sets the value of the onFail property.
         * 
         * @param value
         *     allowed object is
         *     {@link OnChangeLogPreconditionErrorOrFail }
         *     
         */
        public void setOnFail(OnChangeLogPreconditionErrorOrFail value) {
            this.onFail = value;
        }

        /**
         * Gets the value of the onError property.
         * 
         * @return
         *     possible object is
         *     {@link OnChangeLogPreconditionErrorOrFail }
         *     
         */
        public OnChangeLogPreconditionErrorOrFail getOnError() {
            return onError;
        }

        /**
         * Sets the value of the onError property.
         * 
         * @param value
         *     allowed object is
         *     {@link OnChangeLogPreconditionErrorOrFail }
         *     
         */
        public void setOnError(OnChangeLogPreconditionErrorOrFail value) {
            this.onError = value;
        }

        /**
         * Gets the value of the onSqlOutput property.
         * 
         * @return
         *     possible object is
         *     {@link OnChangeLogPreconditionOnSqlOutput }
         *     
         */
        public OnChangeLogPreconditionOnSqlOutput getOnSqlOutput() {
            return onSqlOutput;
        }

        /**
         * Sets the value of the onSqlOutput property.
         * 
         * @param value
         *     allowed object is
         *     {@link OnChangeLogPreconditionOnSqlOutput }
         *     
         */
        public void setOnSqlOutput(OnChangeLogPreconditionOnSqlOutput value) {
            this.onSqlOutput = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type</p>.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.</p>
     * 
     * <pre>{@code
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <attribute name="file" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="dbms" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="contextFilter" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="labels" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       <attribute name="global" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       <attribute name="target" type="{http://www.w3.org/2001/XMLSchema}string" />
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
    public static class Property {

        @XmlAttribute(name = "file")
        protected String file;
        @XmlAttribute(name = "name")
        protected String name;
        @XmlAttribute(name = "value")
        protected String value;
        @XmlAttribute(name = "dbms")
        protected String dbms;
        @XmlAttribute(name = "context")
        protected String context;
        @XmlAttribute(name = "contextFilter")
        protected String contextFilter;
        @XmlAttribute(name = "labels")
        protected String labels;
        @XmlAttribute(name = "global")
        protected Boolean global;
        @XmlAttribute(name = "target")
        protected String target;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<>();

        /**
         * Gets the value of the file property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFile() {
            return file;
        }

        /**
         * Sets the value of the file property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFile(String value) {
            this.file = value;
        }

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
         * Gets the value of the dbms property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDbms() {
            return dbms;
        }

        /**
         * Sets the value of the dbms property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDbms(String value) {
            this.dbms = value;
        }

        /**
         * Gets the value of the context property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContext() {
            return context;
        }

        /**
         * Sets the value of the context property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContext(String value) {
            this.context = value;
        }

        /**
         * Gets the value of the contextFilter property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContextFilter() {
            return contextFilter;
        }

        /**
         * Sets the value of the contextFilter property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContextFilter(String value) {
            this.contextFilter = value;
        }

        /**
         * Gets the value of the labels property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabels() {
            return labels;
        }

        /**
         * Sets the value of the labels property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabels(String value) {
            this.labels = value;
        }

        /**
         * Gets the value of the global property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isGlobal() {
            return global;
        }

        /**
         * Sets the value of the global property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setGlobal(Boolean value) {
            this.global = value;
        }

        /**
         * Gets the value of the target property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTarget() {
            return target;
        }

        /**
         * Sets the value of the target property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTarget(String value) {
            this.target = value;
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

}
