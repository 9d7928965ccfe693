// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.assertj.model;

import com.palantir.javapoet.ClassName;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.util.List;

/**
 * The Java type a response value is read as.
 */
public enum PrimitiveType {
    STRING(String.class),
    INTEGER(Integer.class),
    LONG(Long.class),
    SHORT(Short.class),
    BYTE(Byte.class),
    DOUBLE(Double.class),
    FLOAT(Float.class),
    BOOLEAN(Boolean.class),
    BIG_DECIMAL(BigDecimal.class),
    BIG_INTEGER(BigInteger.class),
    DATE(LocalDate.class),
    DATE_TIME(LocalDateTime.class),
    TIME(LocalTime.class),
    INSTANT(Instant.class),
    PERIOD(Period.class),
    UUID(java.util.UUID.class),
    LIST(List.class),
    EUM(String.class),
    CODE(String.class);

    private final Class<?> type;

    PrimitiveType(Class<?> type) {
        this.type = type;
    }

    public ClassName className() {
        return ClassName.get(type);
    }
}
