/*
 * Generates MyBatis type handler classes as JavaPoet specs, so that enum-typed entity columns can
 * be written to and read from JDBC. For each enum and encoding, build creates a scalar handler
 * and, if none is registered yet, a companion handler for a List of that enum stored as one
 * comma-separated string. A CODE encoding writes the enum's int code(); every other encoding
 * writes its title() as a string. Finished specs are handed to the EntityCollector, and the static
 * processed map returns the same class name on later calls for the same enum and encoding.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.persistence.EnumType;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

/**
 * Holds no instance state; every entry point is static, and the only mutable state is the shared
 * processed map.
 */
public class MybatisTypeHandlerBuilder implements PersistenceConstant {
    // Already generated handler class names, keyed by enum class name plus suffix
    static Map<String, ClassName> processed = new HashMap<>();

    /**
     * Returns the scalar handler's class name. For example, clz "x.y.Color" with parentPkg "x.gen"
     * yields x.gen.type.Color<suffix>TypeHandler, and may also register
     * x.gen.type.Color<suffix>ListTypeHandler.
     */
    public static ClassName build(final String clz, final String parentPkg, final EnumType enumType, final EntityCollector entityCollector) {
        // JavaPoet's bestGuess parses the dotted name itself and throws IllegalArgumentException
        // when the string does not look like a class name.
        ClassName columnEnumClass = ClassName.bestGuess(clz);
        String key = clz + enumType.suffix() + "TypeHandler";
        String name = columnEnumClass.simpleName() + enumType.suffix() + "TypeHandler";
        boolean isCode = EnumType.CODE == enumType;
        // On a cache hit the method returns before building anything, so nothing is registered
        // with the collector a second time.
        if (processed.containsKey(key)) {
            return processed.get(key);
        }

        // All handlers go into a "type" subpackage of parentPkg, using the simple name only.
        ClassName tName = ClassName.get(parentPkg.concat(".type"), name);
        TypeSpec.Builder typeHandler = TypeSpec.classBuilder(tName)
                .addModifiers(Modifier.PUBLIC);
        // The generated class implements TypeHandler for the enum, so the setParameter and
        // getResult signatures built below have to match that interface exactly, or the generated
        // source will not compile.
        typeHandler.addSuperinterface(ParameterizedTypeName.get(Mybatis.TypeHandler, columnEnumClass));

        // Only EnumType.CODE selects integer storage; any other value falls through to string
        // storage.
        if (isCode) {
            processCode(columnEnumClass, typeHandler);
        } else {
            processString(columnEnumClass, typeHandler);
        }

        entityCollector.addMybatisTypeHandlers(tName, typeHandler);
        ClassName listClassName = ClassName.get(parentPkg.concat(".type"), columnEnumClass.simpleName() + enumType.suffix() + "ListTypeHandler");
        // This check goes by generated class name, not by the processed key, so a list handler
        // already registered under that name, even for another enum with the same simple name, is
        // not built again.
        if (!entityCollector.hasMybatisTypeHandler(listClassName)) {
            processList(columnEnumClass, listClassName, enumType, entityCollector);
        }

        // Only the scalar handler is cached; whether the list handler exists is always asked of
        // the collector.
        processed.put(key, tName);
        return tName;
    }

    /**
     * Builds a handler for List<enum> that stores the whole list in one VARCHAR-style column as
     * comma-joined values. With CODE and codes 1 and 3 it writes "1,3"; otherwise it writes the
     * constants' name() values, such as "RED,BLUE".
     */
    private static void processList(ClassName enumType, ClassName listClassName, hope.common.persistence.EnumType et, final EntityCollector entityCollector) {
        TypeSpec.Builder typeHandler = TypeSpec.classBuilder(listClassName)
                .addModifiers(Modifier.PUBLIC);

        typeHandler.addSuperinterface(ParameterizedTypeName.get(Mybatis.TypeHandler, ParameterizedTypeName.get(ClassName.get(List.class), enumType)));


        // The generated converter maps both null and an empty list to null, so they cannot be told
        // apart once stored.
        FieldSpec.Builder FB = FieldSpec.builder(ParameterizedTypeName.get(Mybatis.ParameterTypeConverter, ParameterizedTypeName.get(ClassName.get(List.class), enumType), ClassName.get(String.class)), "PTC")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL);
        if (EnumType.CODE == et) {
            FB.initializer("source -> (source != null &&  !source.isEmpty()) ? source.stream().map(it -> Integer.toString(it.code())).collect($T.joining(\",\")) : null", ClassName.get(Collectors.class));
        } else {
            FB.initializer("source -> (source != null &&  !source.isEmpty()) ? source.stream().map(it -> it.name()).collect($T.joining(\",\")) : null", ClassName.get(Collectors.class));
        }

        typeHandler.addField(FB.build());

        // Generated parser shared by all three getResult overloads. A null or empty column gives
        // null; anything else gives a list, which is empty if every piece maps to NA.
        MethodSpec.Builder _map = MethodSpec.methodBuilder("_map")
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), enumType))
                .addModifiers(Modifier.PRIVATE, Modifier.FINAL, Modifier.STATIC)
                .addParameter(String.class, "name");

        CodeBlock.Builder _mapCode = CodeBlock.builder();
        _mapCode.beginControlFlow("if (name == null || name.isEmpty())");
        _mapCode.addStatement("return null");
        _mapCode.endControlFlow();
        _mapCode.addStatement("final $T<$T> res = new $T<>()", List.class, enumType, ArrayList.class);
        // String.split keeps interior empty pieces but drops trailing ones, so "1,,3" yields "1",
        // "", "3", and the empty piece is passed to the mapper like any other.
        _mapCode.beginControlFlow("for (String each : name.split(\",\"))");
        // The mapping method's name comes from et.mapper() and is inserted as a raw identifier
        // through $L. The generated code therefore expects the enum to have an NA constant with an
        // instance method of that name taking a String.
        _mapCode.addStatement("$T mapped = $T.NA.$L(each)", enumType, enumType, et.mapper());
        // Pieces that map to NA are dropped rather than added, so unknown values disappear from
        // the list without an error.
        _mapCode.beginControlFlow("if ($T.NA != mapped)", enumType);
        _mapCode.addStatement("res.add(mapped)");
        _mapCode.endControlFlow();
        _mapCode.endControlFlow();
        _mapCode.addStatement("return res");

        _map.addCode(_mapCode.build());
        typeHandler.addMethod(_map.build());

        MethodSpec.Builder setParameter = MethodSpec.methodBuilder("setParameter")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(Sql.PreparedStatement, "ps")
                .addParameter(int.class, "idx")
                .addParameter(ParameterizedTypeName.get(ClassName.get(List.class), enumType), "parameter")
                .addParameter(Mybatis.JdbcType, "jdbcType")
                .addException(Sql.SQLException);

        CodeBlock.Builder setParameterCode = CodeBlock.builder();
        // The generated code writes SQL NULL for a null or empty list. jdbcType is accepted only
        // to match the interface and is not used.
        setParameterCode.beginControlFlow("if (parameter != null && !parameter.isEmpty())");
        setParameterCode.addStatement("ps.setString(idx, PTC.convert(parameter))");
        setParameterCode.nextControlFlow("else");
        setParameterCode.addStatement("ps.setString(idx, null)");
        setParameterCode.endControlFlow();
        setParameter.addCode(setParameterCode.build());
        typeHandler.addMethod(setParameter.build());

        MethodSpec.Builder getResult = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), enumType))
                .addParameter(Sql.ResultSet, "rs")
                .addParameter(String.class, "columnName")
                .addException(Sql.SQLException);
        // addCode is given raw text here, so the trailing semicolon has to be part of the string.
        getResult.addCode("return _map(rs.getString(columnName));");
        typeHandler.addMethod(getResult.build());

        MethodSpec.Builder getResult2 = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), enumType))
                .addParameter(Sql.ResultSet, "rs")
                .addParameter(int.class, "columnIndex")
                .addException(Sql.SQLException);
        getResult2.addCode("return _map(rs.getString(columnIndex));");
        typeHandler.addMethod(getResult2.build());

        MethodSpec.Builder getResult3 = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), enumType))
                .addParameter(Sql.CallableStatement, "cs")
                .addParameter(int.class, "columnIndex")
                .addException(Sql.SQLException);
        getResult3.addCode("return _map(cs.getString(columnIndex));");
        typeHandler.addMethod(getResult3.build());

        // Registered only after every field and method is added, because the builder is handed
        // over as it stands.
        entityCollector.addMybatisTypeHandlers(listClassName, typeHandler);
    }

    /**
     * Fills in the scalar handler for integer storage. Writing uses code(), and reading passes the
     * column's int to NA.mapFromCode, so the enum needs both members.
     */
    private static void processCode(ClassName enumType, TypeSpec.Builder clzBuilder) {
        // PTC turns null into 0, not null, just as setParameter does below.
        clzBuilder.addField(
                FieldSpec.builder(ParameterizedTypeName.get(Mybatis.ParameterTypeConverter, enumType, ClassName.get(Integer.class)), "PTC")
                        .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                        .initializer("$L", "source -> source != null ? source.code() : 0")
                        .build()
        );

        MethodSpec.Builder setParameter = MethodSpec.methodBuilder("setParameter")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(Sql.PreparedStatement, "ps")
                .addParameter(int.class, "idx")
                .addParameter(enumType, "parameter")
                .addParameter(Mybatis.JdbcType, "jdbcType")
                .addException(Sql.SQLException);

        CodeBlock.Builder setParameterCode = CodeBlock.builder();
        // A null parameter is stored as 0 rather than SQL NULL. Because JDBC getInt also returns 0
        // for SQL NULL, both a stored 0 and a NULL are read back through mapFromCode(0).
        setParameterCode.beginControlFlow("if (parameter != null)");
        setParameterCode.addStatement("ps.setInt(idx, parameter.code())");
        setParameterCode.nextControlFlow("else");
        setParameterCode.addStatement("ps.setInt(idx, 0)");
        setParameterCode.endControlFlow();
        setParameter.addCode(setParameterCode.build());
        clzBuilder.addMethod(setParameter.build());


        MethodSpec.Builder getResult = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(enumType)
                .addParameter(Sql.ResultSet, "rs")
                .addParameter(String.class, "columnName")
                .addException(Sql.SQLException);

        CodeBlock.Builder getResultCode = CodeBlock.builder();
        // No wasNull check is generated, so the mapping step has to cope with 0 for NULL columns.
        getResultCode.addStatement("final int code = rs.getInt(columnName)");
        getResultCode.addStatement("return $T.NA.mapFromCode(code)", enumType);
        getResult.addCode(getResultCode.build());
        clzBuilder.addMethod(getResult.build());


        MethodSpec.Builder getResult2 = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(enumType)
                .addParameter(Sql.ResultSet, "rs")
                .addParameter(int.class, "columnIndex")
                .addException(Sql.SQLException);

        CodeBlock.Builder getResultCode2 = CodeBlock.builder();
        getResultCode2.addStatement("final int code = rs.getInt(columnIndex)");
        getResultCode2.addStatement("return $T.NA.mapFromCode(code)", enumType);
        getResult2.addCode(getResultCode2.build());
        clzBuilder.addMethod(getResult2.build());


        MethodSpec.Builder getResult3 = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(enumType)
                .addParameter(Sql.CallableStatement, "cs")
                .addParameter(int.class, "columnIndex")
                .addException(Sql.SQLException);

        CodeBlock.Builder getResultCode3 = CodeBlock.builder();

        getResultCode3.addStatement("final int code = cs.getInt(columnIndex)");
        getResultCode3.addStatement("return $T.NA.mapFromCode(code)", enumType);
        getResult3.addCode(getResultCode3.build());
        clzBuilder.addMethod(getResult3.build());
    }

    /**
     * Fills in the scalar handler for string storage. Writing uses title(), and reading hands the
     * raw column string to NA.mapFromName.
     */
    private static void processString(ClassName enumType, TypeSpec.Builder clzBuilder) {

        // Unlike the code variant, null is kept as null here, so SQL NULL can round-trip.
        clzBuilder.addField(
                FieldSpec.builder(ParameterizedTypeName.get(Mybatis.ParameterTypeConverter, enumType, ClassName.get(String.class)), "PTC")
                        .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                        .initializer("$L", "source -> source != null ? source.title() : null")
                        .build()
        );

        MethodSpec.Builder setParameter = MethodSpec.methodBuilder("setParameter")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(Sql.PreparedStatement, "ps")
                .addParameter(int.class, "idx")
                .addParameter(enumType, "parameter")
                .addParameter(Mybatis.JdbcType, "jdbcType")
                .addException(Sql.SQLException);

        CodeBlock.Builder setParameterCode = CodeBlock.builder();
        setParameterCode.beginControlFlow("if (parameter != null)");
        // This scalar handler writes title(), while the list handler's string branch joins name(),
        // so the two forms may store different text for the same constant.
        setParameterCode.addStatement("ps.setString(idx, parameter.title())");
        setParameterCode.nextControlFlow("else");
        setParameterCode.addStatement("ps.setString(idx, null)");
        setParameterCode.endControlFlow();
        setParameter.addCode(setParameterCode.build());
        clzBuilder.addMethod(setParameter.build());


        MethodSpec.Builder getResult = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(enumType)
                .addParameter(Sql.ResultSet, "rs")
                .addParameter(String.class, "columnName")
                .addException(Sql.SQLException);

        CodeBlock.Builder getResultCode = CodeBlock.builder();
        // getString returns null for SQL NULL, so mapFromName can receive null and must handle it.
        getResultCode.addStatement("final String name = rs.getString(columnName)");
        getResultCode.addStatement("return $T.NA.mapFromName(name)", enumType);
        getResult.addCode(getResultCode.build());
        clzBuilder.addMethod(getResult.build());


        MethodSpec.Builder getResult2 = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(enumType)
                .addParameter(Sql.ResultSet, "rs")
                .addParameter(int.class, "columnIndex")
                .addException(Sql.SQLException);

        CodeBlock.Builder getResultCode2 = CodeBlock.builder();
        getResultCode2.addStatement("final String name = rs.getString(columnIndex)");
        getResultCode2.addStatement("return $T.NA.mapFromName(name)", enumType);
        getResult2.addCode(getResultCode2.build());
        clzBuilder.addMethod(getResult2.build());


        MethodSpec.Builder getResult3 = MethodSpec.methodBuilder("getResult")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(enumType)
                .addParameter(Sql.CallableStatement, "cs")
                .addParameter(int.class, "columnIndex")
                .addException(Sql.SQLException);

        CodeBlock.Builder getResultCode3 = CodeBlock.builder();
        // CallableStatement overload for output parameters of stored procedures; it reads by index
        // and maps the same way as the ResultSet overloads.
        getResultCode3.addStatement("final String name = cs.getString(columnIndex)");
        getResultCode3.addStatement("return $T.NA.mapFromName(name)", enumType);
        getResult3.addCode(getResultCode3.build());
        clzBuilder.addMethod(getResult3.build());
    }
}
