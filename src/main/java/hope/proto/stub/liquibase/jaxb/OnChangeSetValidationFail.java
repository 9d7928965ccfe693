package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for onChangeSetValidationFail.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="onChangeSetValidationFail">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="HALT"/>
 *     <enumeration value="MARK_RAN"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "onChangeSetValidationFail", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
@XmlEnum
public enum OnChangeSetValidationFail {

    HALT,
    MARK_RAN;

    public static OnChangeSetValidationFail fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }

}
