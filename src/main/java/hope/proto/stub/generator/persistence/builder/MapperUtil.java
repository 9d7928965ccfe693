/*
 * Generates JavaPoet statements that copy one result-set column into an entity setter, for use
 * inside generated row-mapping code. processMapper chooses the path. A plural column is read as a
 * string and parsed by the plural context's method. An enum column is resolved through its HELPER
 * by code or by name. Any other column goes through a lookup from its Java type name to an
 * rs.get... suffix. Date, time and timestamp columns go to helpers that read the SQL value into a
 * local variable and convert it only when it is not null. The emitted code assumes a variable
 * named rs and an entity variable, "entity" by default, already in scope.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;

import hope.common.persistence.Column;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.utils.Helper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;
import java.util.Set;

import static java.util.Map.entry;

public abstract class MapperUtil {

    /**
     * Suffixes from the map below that need a null check and a conversion rather than a direct
     * getter call.
     */
    final static Set<String> times = Set.of("Date", "Time", "Timestamp");
    /**
     * Keys are canonical names of boxed, BigDecimal and java.time types, and values are the rs.get
     * suffix, e.g. java.lang.Integer maps to "Int", giving rs.getInt. Primitive names such as
     * "int" are not keys, so their lookup finds nothing.
     */
    final static Map<String, String> type2PrepareMethodMap = Map.ofEntries(
            // String
            entry(String.class.getCanonicalName(), "String"),
            // Boolean
            entry(Boolean.class.getCanonicalName(), "Boolean"),
            // Number
            entry(Byte.class.getCanonicalName(), "Byte"),
            entry(Short.class.getCanonicalName(), "Short"),
            entry(Integer.class.getCanonicalName(), "Int"),
            entry(Long.class.getCanonicalName(), "Long"),
            entry(Float.class.getCanonicalName(), "Float"),
            entry(Double.class.getCanonicalName(), "Double"),
            entry(BigDecimal.class.getCanonicalName(), "BigDecimal"),
            // Date / Time
            entry(LocalDate.class.getCanonicalName(), "Date"),
            entry(LocalTime.class.getCanonicalName(), "Time"),
            entry(LocalDateTime.class.getCanonicalName(), "Timestamp")
    );
    /**
     * Process the given column, write code to the code block
     *
     * @param column    target column
     * @param codeBlock code block for generation
     * @param index     code index
     * @param mapper    class name overriding the column's class, or null
     */
    public static void processMapper(final Column column, final CodeBlock.Builder codeBlock,
                                     final int index, final String mapper, String setMethodSuffix,
                                     final EntityCollector entityCollector) {
        // Delegates with the entity variable name "entity".
        processMapper(column, codeBlock, index, mapper, setMethodSuffix, "entity", entityCollector);
    }

    public static void processMapper(final Column column, final CodeBlock.Builder codeBlock,
                                     final int index, final String mapper, String setMethodSuffix,
                                     final String entityName,
                                     final EntityCollector entityCollector) {
        // With no suffix given, the setter name comes from the field name, e.g. field "userName"
        // gives setUserName.
        setMethodSuffix = setMethodSuffix == null
                ? Helper.upperFirstCharacter(column.getFieldName()) : setMethodSuffix;
        // clz
        String clz = (mapper == null ? column.getClz() : mapper);
        // Set once a plural or enum branch has emitted the statement, so the type lookup below is
        // skipped.
        boolean done = false;
        // A mapper override skips the plural and enum handling and goes straight to the type
        // lookup with the mapper's class name.
        if (mapper == null) {
            if (column.isPlural()) { // Deal with plural
                // get context
                hope.proto.stub.generator.persistence.utils.Helper.PluralContext pluralContext =
                        hope.proto.stub.generator.persistence.utils.Helper.getPluralContext(column, false, entityCollector);
                // Emits e.g. entity.setTags(Clz.Sub, parse(rs.getString(3))), where the plural
                // context supplies the type, the member name and the parsing method.
                codeBlock.add("$L.set$L($T.$L,$L(rs.getString($L)));\n",
                        entityName, setMethodSuffix, pluralContext.clz(), pluralContext.subClz(),
                        pluralContext.method(), index);
                done = true;
            } else if (column.isEnumColumn()) { // Deal with enum
                // An enum column without an enum type is not marked done and falls through to the
                // type lookup using its own class name.
                if (column.getEnumType() != null) {
                    switch (column.getEnumType()) {
                        case CODE:
                            // CODE enums are read as int and resolved by HELPER.mapFromCode, while
                            // STRING enums are read as text and resolved by mapFromName.
                            codeBlock.add("$L.set$L($T.HELPER.mapFromCode(rs.getInt($L)));\n",
                                    entityName, setMethodSuffix, ClassName.bestGuess(column.getClz()), index);
                            break;
                        case STRING:
                            codeBlock.add("$L.set$L($T.HELPER.mapFromName(rs.getString($L)));\n",
                                    entityName, setMethodSuffix, ClassName.bestGuess(column.getClz()), index);
                            break;
                    }
                    done = true;
                }
            }
        }
        if (!done) {
            final String method = type2PrepareMethodMap.get(clz);
            if (method == null) {
                // Any type absent from the map, including a mapper name that is not listed, stops
                // generation here.
                throw new StubException("View can not map column " + column.getFieldName() + " of type " + clz);
            }
            // not done yet
            if (times.contains(method)) { // Time
                // No default is needed because times holds exactly these three values.
                switch (method) {
                    case "Date" -> dateCodeBlock(codeBlock, setMethodSuffix, index, entityName);
                    case "Time" -> timeCodeBlock(codeBlock, setMethodSuffix, index, entityName);
                    case "Timestamp" -> timestampCodeBlock(codeBlock, setMethodSuffix, index, entityName);
                }
            } else { // Primitive + String
                // E.g. a Long column at index 2 with suffix Id becomes
                // entity.setId(rs.getLong(2)).
                codeBlock.add("$L.set$L(rs.get$L($L));\n", entityName, setMethodSuffix, method, index);
            }
        }
    }

    public static void dateCodeBlock(final CodeBlock.Builder codeBlock, final String setMethodSuffix,
                                     final int index, final String entityName) {
        // The local is named after the index, e.g. _4, so several time columns in one block do not
        // clash as long as their indexes differ.
        codeBlock.add("$T _$L = rs.getDate($L);\n", PersistenceConstant.Sql.Date, index, index);
        // When the column is null the setter is not called, so the entity field keeps whatever
        // value it already had.
        codeBlock.add("if (_$L != null) {\n", index);
        codeBlock.add("$L.set$L(_$L.toLocalDate());\n", entityName, setMethodSuffix, index);
        codeBlock.add("}\n");
    }

    /**
     * Overload that targets the default "entity" variable.
     */
    public static void dateCodeBlock(final CodeBlock.Builder codeBlock, final String setMethodSuffix,
                                     final int index) {
        dateCodeBlock(codeBlock, setMethodSuffix, index, "entity");
    }

    public static void timeCodeBlock(final CodeBlock.Builder codeBlock, final String setMethodSuffix,
                                     final int index, final String entityName) {
        codeBlock.add("$T _$L = rs.getTime($L);\n", PersistenceConstant.Sql.Time, index, index);
        codeBlock.add("if (_$L != null) {\n", index);
        codeBlock.add("$L.set$L(_$L.toLocalTime());\n", entityName, setMethodSuffix, index);
        codeBlock.add("}\n");
    }

    /**
     * Overload that targets the default "entity" variable.
     */
    public static void timeCodeBlock(final CodeBlock.Builder codeBlock, final String setMethodSuffix,final int index) {
        timeCodeBlock(codeBlock, setMethodSuffix, index, "entity");
    }

    public static void timestampCodeBlock(final CodeBlock.Builder codeBlock, final String setMethodSuffix,
                                          final int index, final String entityName) {
        codeBlock.add("$T _$L = rs.getTimestamp($L);\n", PersistenceConstant.Sql.Timestamp, index, index);
        // Same shape as the date and time helpers, but beginControlFlow and endControlFlow also
        // manage the braces and indentation.
        codeBlock.beginControlFlow("if (_$L != null)", index);
        codeBlock.add("$L.set$L(_$L.toLocalDateTime());\n", entityName, setMethodSuffix, index);
        codeBlock.endControlFlow();
    }

    /**
     * Overload that targets the default "entity" variable.
     */
    public static void timestampCodeBlock(final CodeBlock.Builder codeBlock, final String setMethodSuffix, final int index) {
        timestampCodeBlock(codeBlock, setMethodSuffix, index, "entity");
    }

}
