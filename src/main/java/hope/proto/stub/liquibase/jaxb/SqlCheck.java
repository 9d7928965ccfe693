package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "content"
})
@XmlRootElement(name = "sqlCheck", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
public class SqlCheck {

    @XmlValue
    protected String content;
    @XmlAttribute(name = "expectedResult", required = true)
    protected String expectedResult;

    /**
     * Gets the value of the content property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setContent(String value) {
        this.content = value;
    }

    public String getExpectedResult() {
        return expectedResult;
    }

    public void setExpectedResult(String value) {
        this.expectedResult = value;
    }

}
