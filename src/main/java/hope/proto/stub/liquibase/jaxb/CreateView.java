/*
 * Binds a createView element of the changelog namespace to a Java object through JAXB field
 * access, holding every attribute as plain text. The element's text content, not a child element,
 * fills value, and attributes without a field land in the extra-attribute map. Plain getters and
 * setters read and write each field with no checking or conversion.
 */
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyAttribute;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "value"
})
@XmlRootElement(name = "createView", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class CreateView {

    // Created with the object and filled in place during unmarshalling. It is never replaced, so
    // changes made through the getter are marshalled back out.
    @XmlAnyAttribute
    private final Map<QName, String> otherAttributes = new HashMap<QName, String>();
    // Holds the character content between the element's tags. Binding text this way means the
    // class has no child-element properties beside it.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    // Required only in the generated schema. Unmarshalling without validation leaves this null
    // when the attribute is absent.
    @XmlAttribute(name = "viewName", required = true)
    protected String viewName;
    @XmlAttribute(name = "remarks")
    protected String remarks;
    // Kept as text, so a value such as "true" is not turned into a boolean here, and any other
    // word is accepted just the same. Interpreting it falls to whatever code reads it.
    @XmlAttribute(name = "replaceIfExists")
    protected String replaceIfExists;
    @XmlAttribute(name = "fullDefinition")
    protected String fullDefinition;
    @XmlAttribute(name = "path")
    protected String path;
    @XmlAttribute(name = "encoding")
    protected String encoding;
    @XmlAttribute(name = "relativeToChangelogFile")
    protected String relativeToChangelogFile;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String value) {
        viewName = value;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String value) {
        remarks = value;
    }

    public String getReplaceIfExists() {
        return replaceIfExists;
    }

    public void setReplaceIfExists(String value) {
        replaceIfExists = value;
    }

    public String getFullDefinition() {
        return fullDefinition;
    }

    public void setFullDefinition(String value) {
        fullDefinition = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        path = value;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        encoding = value;
    }

    public String getRelativeToChangelogFile() {
        return relativeToChangelogFile;
    }

    public void setRelativeToChangelogFile(String value) {
        relativeToChangelogFile = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
