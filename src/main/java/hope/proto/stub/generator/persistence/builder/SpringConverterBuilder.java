/*
 * Generates four Spring data converters for one enum column, each as a JavaPoet enum singleton
 * implementing the Spring `Converter` interface: a reader and a writer for a single value, and a
 * writer and a reader for a comma-joined list of values. The column's `EnumType` decides the
 * database type: `Integer` for `CODE`, `String` otherwise. It also decides the method names
 * emitted into the generated bodies (`mapper()`, `getter()`). Each builder is handed to the
 * `EntityCollector` under its class name. A static registry makes repeated calls for the same enum
 * class and `EnumType` return early, so each converter set is produced only once.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.persistence.Column;
import hope.common.persistence.EnumType;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

public class SpringConverterBuilder implements PersistenceConstant {
    /**
     * Shared across every call and never cleared here, so deduplication lasts for the lifetime of
     * the class. The key already includes the enum type name, so each set only ever holds that one
     * `EnumType`.
     */
    static Map<String, Set<EnumType>> lastEnumType = new HashMap<>();

    public static void build(final Column column, final EntityCollector entityCollector) {
        String clz = column.getClz();
        EnumType enumType = column.getEnumType();

        // `Set.add` returns false when the pair was seen before. For example, a second column of
        // class `a.b.Color` with the same `EnumType` hits the existing key, and the method returns
        // before any builder is created or registered twice.
        boolean added = lastEnumType.computeIfAbsent(clz + "." + enumType.name(), className -> new HashSet<>()).add(enumType);
        if (!added) {
            return;
        }

        ClassName ec = ClassName.bestGuess(clz);
        boolean isCode = EnumType.CODE == enumType;

        // Class names are the enum's simple name plus fixed words and the type's suffix. The
        // single converters put `Reader`/`Writer` before the suffix, while the list converters put
        // `ListWriter`/`ListReader` after it.
        String singleReader = ec.simpleName() + "Reader" + enumType.suffix() + "Converter";
        String singleWriter = ec.simpleName() + "Writer" + enumType.suffix() + "Converter";
        String wlClz = ec.simpleName() + enumType.suffix() + "ListWriterConverter";
        String rlClz = ec.simpleName() + enumType.suffix() + "ListReaderConverter";

        // `CODE` enums are stored as their integer code, and every other `EnumType` as a string.
        // Only the single-value converters use this type; the list converters always store a
        // `String`.
        ClassName singleDBType = isCode ? ClassName.get(Integer.class) : ClassName.get(String.class);

        /// reading converter
        TypeSpec.Builder rb = TypeSpec.enumBuilder(singleReader)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Spring.ReadingConverter)
                .addSuperinterface(ParameterizedTypeName.get(Spring.Converter, new TypeName[]{singleDBType, ec}));
        // One `INSTANCE` constant turns each generated enum into a stateless singleton that can be
        // registered directly as a converter.
        rb.addEnumConstant("INSTANCE");

        // The generated reader maps a null database value to the enum's `NA` constant instead of
        // null. Otherwise it calls the type's `mapper()` method on `NA`, passing the raw value.
        MethodSpec.Builder _rbm = MethodSpec.methodBuilder("convert")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(ec)
                .addParameter(singleDBType, "source")
                .addStatement("return source == null ? $T.NA : $T.NA.$L(source)", ec, ec, enumType.mapper());
        rb.addMethod(_rbm.build());

        // writing converter
        TypeSpec.Builder wb = TypeSpec.enumBuilder(singleWriter)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Spring.WritingConverter)
                .addSuperinterface(ParameterizedTypeName.get(Spring.Converter, new TypeName[]{ec, singleDBType}));
        wb.addEnumConstant("INSTANCE");

        // The writer is the inverse: a null enum becomes a null column, otherwise the value comes
        // from the type's `getter()` method.
        MethodSpec.Builder _wbm = MethodSpec.methodBuilder("convert")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(singleDBType)
                .addParameter(ec, "source")
                .addStatement("return source == null ? null : source.$L()", enumType.getter());
        wb.addMethod(_wbm.build());
        entityCollector.addSpringConverter(singleReader, rb);
        entityCollector.addSpringConverter(singleWriter, wb);

        // `addMixer` returns the list type used by both list converters. That type must expose
        // `EMPTY`, a no-arg constructor, `add` and `stream`, as the generated code uses them.
        ClassName ecList = entityCollector.addMixer(ec, enumType);

        // writing converter of list
        TypeSpec.Builder wlBuilder = TypeSpec.enumBuilder(wlClz)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Spring.WritingConverter)
                .addSuperinterface(ParameterizedTypeName.get(Spring.Converter, new TypeName[]{ecList, ClassName.get(String.class)}));
        wlBuilder.addEnumConstant("INSTANCE");

        MethodSpec.Builder _wbmList = MethodSpec.methodBuilder("convert")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.get(String.class))
                .addParameter(ecList, "source");

        CodeBlock.Builder _wbmListCode = CodeBlock.builder();
        // Both null and an empty list are written as a null column. This is not symmetric with the
        // list reader, which turns null back into `EMPTY` rather than null.
        _wbmListCode.beginControlFlow("if (source == null || source.isEmpty())");
        _wbmListCode.addStatement("return null");
        _wbmListCode.endControlFlow();
        if (isCode) {
            // For `CODE`, each element's `code()` is turned into a decimal string and the results
            // are joined with commas, e.g. codes 1 and 3 give "1,3". Other types join `name()`
            // values the same way.
            _wbmListCode.addStatement("return source.stream().map(it -> Integer.toString(it.code())).collect($T.joining(\",\"))", Collectors.class);
        } else {
            _wbmListCode.addStatement("return source.stream().map(it -> it.name()).collect($T.joining(\",\"))", Collectors.class);
        }
        _wbmList.addCode(_wbmListCode.build());
        wlBuilder.addMethod(_wbmList.build());
        entityCollector.addSpringConverter(wlClz, wlBuilder);

        // convert string to list
        TypeSpec.Builder rlBuilder = TypeSpec.enumBuilder(rlClz)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Spring.ReadingConverter)
                .addSuperinterface(ParameterizedTypeName.get(Spring.Converter, new TypeName[]{ClassName.get(String.class), ecList}));
        rlBuilder.addEnumConstant("INSTANCE");

        MethodSpec.Builder _rlMb = MethodSpec.methodBuilder("convert")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(ecList)
                .addParameter(String.class, "source");

        CodeBlock.Builder _rlMbCode = CodeBlock.builder();
        // A null or whitespace-only column reads as the shared `EMPTY` list, so callers never
        // receive null from this converter.
        _rlMbCode.beginControlFlow("if (source == null || source.isBlank())");
        _rlMbCode.addStatement("return $T.EMPTY", ecList);
        _rlMbCode.endControlFlow();

        _rlMbCode.addStatement("final $T res = new $T()", ecList, ecList);
        // The text is split on commas with no trimming, and each token goes through the same
        // `NA`-based mapper as the single reader. Tokens that map to `NA` are dropped, so "1,x,3"
        // yields only the elements for 1 and 3 when x is unknown to the mapper.
        _rlMbCode.beginControlFlow("for (final String each : source.split(\",\"))");
        _rlMbCode.addStatement("$T got = $T.NA.$L(each)", ec, ec, enumType.mapper());
        _rlMbCode.beginControlFlow("if ($T.NA != got)", ec);
        _rlMbCode.addStatement("res.add(got)");
        _rlMbCode.endControlFlow();
        _rlMbCode.endControlFlow();
        _rlMbCode.addStatement("return res");
        _rlMb.addCode(_rlMbCode.build());
        rlBuilder.addMethod(_rlMb.build());
        entityCollector.addSpringConverter(rlClz, rlBuilder);
    }

}
