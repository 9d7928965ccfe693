package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for onChangeLogPreconditionErrorOrFail.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="onChangeLogPreconditionErrorOrFail">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="HALT"/>
 *     <enumeration value="WARN"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "onChangeLogPreconditionErrorOrFail", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
@XmlEnum
public enum OnChangeLogPreconditionErrorOrFail {

    HALT,
    WARN;

    public static OnChangeLogPreconditionErrorOrFail fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }

}
