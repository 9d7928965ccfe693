/*
 * Singleton lookup tables for the generator's type decisions: which java.time type a date format
 * maps to, and which type names count as numbers, integers, booleans or simple values. The enum
 * constructor fills the tables once, and the query methods read them afterwards. The two list
 * helpers add an implementation member to an annotation being built, naming the Java class of
 * number or date-time list items.
 */
package hope.proto.wire.generator.utils;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;

import hope.common.proto.swagger.DateFormat;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.TypeConstant;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum TypesHelper {

    INSTANCE;

    /**
     * Maps each supported date format to the java.time type that holds it. Date-only formats give
     * LocalDate, time-only formats give LocalTime, and formats with both give LocalDateTime.
     */
    public final Map<DateFormat, TypeName> formatterMapping = new HashMap<>();
    final Logger logger = LoggerFactory.getLogger(TypesHelper.class);
    /**
     * numbers covers double, long, float and int together with their boxes. ints adds short but
     * leaves out float and double, so short counts as an int but not as a number. primitives is
     * numbers plus booleans plus String, so it excludes short, byte and char.
     */
    private final Set<TypeName> numbers = new HashSet<>();
    private final Set<TypeName> ints = new HashSet<>();
    private final Set<TypeName> booleans = new HashSet<>();
    private final Set<TypeName> primitives = new HashSet<>();


    TypesHelper() {
        this.formatterMapping.put(DateFormat.BASIC_ISO_DATE, ClassName.get(LocalDate.class));
        this.formatterMapping.put(DateFormat.ISO_LOCAL_DATE, ClassName.get(LocalDate.class));
        this.formatterMapping.put(DateFormat.ISO_LOCAL_TIME, ClassName.get(LocalTime.class));
        this.formatterMapping.put(DateFormat.ISO_LOCAL_DATE_TIME, ClassName.get(LocalDateTime.class));
        this.formatterMapping.put(DateFormat.YYYY_MM_DD_HH_MM_SS, ClassName.get(LocalDateTime.class));
        this.formatterMapping.put(DateFormat.YYYY_MM_DD_HH_MM_SS_SSS, ClassName.get(LocalDateTime.class));
        this.formatterMapping.put(DateFormat.SLASH_YYYY_MM_DD, ClassName.get(LocalDate.class));
        this.formatterMapping.put(DateFormat.SLASH_YYYY_MM_DD_HH_MM_SS, ClassName.get(LocalDateTime.class));
        this.formatterMapping.put(DateFormat.SLASH_YYYY_MM_DD_HH_MM_SS_SSS, ClassName.get(LocalDateTime.class));
        this.formatterMapping.put(DateFormat.HH_MM, ClassName.get(LocalTime.class));

        //numbers
        numbers.add(TypeName.DOUBLE);
        numbers.add(TypeName.LONG);
        numbers.add(TypeName.FLOAT);
        numbers.add(TypeName.INT);
        numbers.add(TypeName.DOUBLE.box());
        numbers.add(TypeName.LONG.box());
        numbers.add(TypeName.FLOAT.box());
        numbers.add(TypeName.INT.box());

        // ints
        ints.add(TypeName.LONG);
        ints.add(TypeName.INT);
        ints.add(TypeName.SHORT);
        ints.add(TypeName.LONG.box());
        ints.add(TypeName.INT.box());
        ints.add(TypeName.SHORT.box());

        primitives.addAll(numbers);
        booleans.add(TypeName.BOOLEAN);
        booleans.add(TypeName.BOOLEAN.box());
        primitives.addAll(booleans);
        primitives.add(ClassName.get(String.class));
    }

    /**
     * Boxes members of primitives so the type can be a generic argument: int becomes Integer.
     * Already boxed types and String pass through, because box() returns a non-keyword type
     * itself. Types outside the set, such as short, come back as given.
     */
    public TypeName parameterizedTypeChecker(final TypeName given) {
        if (this.primitives.contains(given)) {
            return given.box();
        }
        return given;
    }

    private boolean keepOldNumberFormatter(final TypeName typeName) {
        return this.numbers.contains(typeName);
    }

    /**
     * Throws WireException unless the type is String, after logging the type and the field name; a
     * date format is accepted only on a string-typed field.
     */
    private void safeCheckDateTypeName(final TypeName typeName, final String fieldName) {
        if (!typeName.equals(ClassName.get(String.class))) {
            this.logger.error("date format must be string proto type while we got {}  proto {}", typeName, fieldName);
            throw new WireException("date format must be string proto type while we got " + typeName);
        }
    }

    public boolean isNumber(final TypeName clz) {
        return this.numbers.contains(clz);
    }

    public boolean isInt(final TypeName clz) {
        return this.ints.contains(clz);
    }

    public boolean isBoolean(final TypeName clz) {
        return this.booleans.contains(clz);
    }

    public boolean isPrimitive(final TypeName clz) {
        return this.primitives.contains(clz);
    }


    /**
     * Returns the java.time type for a mapped format, so HH_MM gives LocalTime. Any format without
     * a mapping, including null, gets old back.
     */
    public TypeName smartDateTimePick(DateFormat dateFormat, final TypeName old) {
        return this.formatterMapping.getOrDefault(dateFormat, old);
    }

    /**
     * Picks the class-literal text for int, long, double or float, primitive or boxed, and falls
     * back to Number.class for anything else, such as short. The text is added as source code for
     * the annotation's implementation member.
     */
    public void handleNumberListInnerType(final AnnotationSpec.Builder itemSchemaBuilder, final TypeName typeName) {
        String clsName;
        if (TypeName.INT.equals(typeName) || TypeName.INT.box().equals(typeName)) {
            clsName = "Integer.class";
        } else if (TypeName.LONG.equals(typeName) || TypeName.LONG.box().equals(typeName)) {
            clsName = "Long.class";
        } else if (TypeName.DOUBLE.equals(typeName) || TypeName.DOUBLE.box().equals(typeName)) {
            clsName = "Double.class";
        } else if (TypeName.FLOAT.equals(typeName) || TypeName.FLOAT.box().equals(typeName)) {
            clsName = "Float.class";
        } else {
            clsName = "Number.class";
        }
        itemSchemaBuilder.addMember("implementation", clsName);
    }

    /**
     * Uses the same pattern for date-time items: the three java.time constants map to their own
     * classes, and any other type falls back to java.util.Date.class.
     */
    public void handleDateTimeListInnerType(final AnnotationSpec.Builder itemSchemaBuilder, final TypeName typeName) {
        String clsName;
        if (TypeConstant.LOCAL_DATE.equals(typeName)) {
            clsName = "java.time.LocalDate.class";
        } else if (TypeConstant.LOCAL_DATE_TIME.equals(typeName)) {
            clsName = "java.time.LocalDateTime.class";
        } else if (TypeConstant.LOCAL_TIME.equals(typeName)) {
            clsName = "java.time.LocalTime.class";
        } else {
            clsName = "java.util.Date.class";
        }
        itemSchemaBuilder.addMember("implementation", clsName);
    }


}
