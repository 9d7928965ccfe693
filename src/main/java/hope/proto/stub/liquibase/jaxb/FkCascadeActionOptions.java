
package hope.proto.stub.liquibase.jaxb;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for fkCascadeActionOptions</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>{@code
 * <simpleType name="fkCascadeActionOptions">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     <enumeration value="CASCADE"/>
 *     <enumeration value="SET NULL"/>
 *     <enumeration value="SET DEFAULT"/>
 *     <enumeration value="RESTRICT"/>
 *     <enumeration value="NO ACTION"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "fkCascadeActionOptions", namespace = "http://www.liquibase.org/xml/ns/dbchangelog")
@XmlEnum
public enum FkCascadeActionOptions {

    CASCADE("CASCADE"),
    @XmlEnumValue("SET NULL")
    SET_NULL("SET NULL"),
    @XmlEnumValue("SET DEFAULT")
    SET_DEFAULT("SET DEFAULT"),
    RESTRICT("RESTRICT"),
    @XmlEnumValue("NO ACTION")
    NO_ACTION("NO ACTION");
    private final String value;

    FkCascadeActionOptions(String v) {
        value = v;
    }

    /**
     * Gets the value associated to the enum constant.
     * 
     * @return
     *     The value linked to the enum.
     */
    public String value() {
        return value;
    }

    /**
     * Gets the enum associated to the value passed as parameter.
     * 
     * @param v
     *     The value to get the enum from.
     * @return
     *     The enum which corresponds to the value, if it exists.
     * @throws IllegalArgumentException
     *     If no value matches in the enum declaration.
     */
    public static FkCascadeActionOptions fromValue(String v) {
        for (FkCascadeActionOptions c: FkCascadeActionOptions.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
