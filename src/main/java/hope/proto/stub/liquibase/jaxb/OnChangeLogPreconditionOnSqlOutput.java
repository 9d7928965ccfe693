package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for onChangeLogPreconditionOnSqlOutput.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="onChangeLogPreconditionOnSqlOutput">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="TEST"/>
 *     <enumeration value="FAIL"/>
 *     <enumeration value="IGNORE"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "onChangeLogPreconditionOnSqlOutput", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
@XmlEnum
public enum OnChangeLogPreconditionOnSqlOutput {

    TEST,
    FAIL,
    IGNORE;

    public static OnChangeLogPreconditionOnSqlOutput fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }

}
