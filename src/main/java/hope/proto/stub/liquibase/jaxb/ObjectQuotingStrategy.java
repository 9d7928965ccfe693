package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for objectQuotingStrategy.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="objectQuotingStrategy">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="LEGACY"/>
 *     <enumeration value="QUOTE_ALL_OBJECTS"/>
 *     <enumeration value="QUOTE_ONLY_RESERVED_WORDS"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "objectQuotingStrategy", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
@XmlEnum
public enum ObjectQuotingStrategy {

    LEGACY,
    QUOTE_ALL_OBJECTS,
    QUOTE_ONLY_RESERVED_WORDS;

    public static ObjectQuotingStrategy fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }

}
