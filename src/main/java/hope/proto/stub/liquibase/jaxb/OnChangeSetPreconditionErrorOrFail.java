package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for onChangeSetPreconditionErrorOrFail.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="onChangeSetPreconditionErrorOrFail">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="HALT"/>
 *     <enumeration value="WARN"/>
 *     <enumeration value="CONTINUE"/>
 *     <enumeration value="MARK_RAN"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "onChangeSetPreconditionErrorOrFail", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
@XmlEnum
public enum OnChangeSetPreconditionErrorOrFail {

    HALT,
    WARN,
    CONTINUE,
    MARK_RAN;

    public static OnChangeSetPreconditionErrorOrFail fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }

}
