/*
 * Generates, with JavaPoet, the persistence helpers for one entity. Into the given DSL type
 * builder it writes the table constant, capability flag methods and the nested Domain, ColumnsMap,
 * Template and Segment types, plus the _Identifiable_, _Auditable_, _Deletable_, _Versionable_ and
 * _Tenantable_ interfaces. Into the collector's ANALYST type it writes a static table instance, an
 * alias supplier and a nested SqlTable subclass. build fixes the order: mybatisDsl creates the
 * nested class and opens the columnsOf body, commonPart and buildFieldMap fill derivedFields and
 * derivedFieldsTypes, buildDomain reads both and appends the domain columns, and build closes the
 * body after the capability columns. The same order (id, domain columns, audit, delete, version,
 * tenant) governs columnsOf, the row mapper's result set positions and the derived field list, and
 * unsupported column types stop generation with a StubException.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectPersistence;
import hope.common.persistence.Column;
import hope.common.persistence.GeneratedValue;
import hope.common.persistence.GenerationType;
import hope.common.persistence.Table;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.customizer.PersistentCustomizer;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.poet.Constant;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.palantir.javapoet.MethodSpec.constructorBuilder;
import static com.palantir.javapoet.MethodSpec.methodBuilder;
import static com.palantir.javapoet.TypeSpec.classBuilder;
import static hope.proto.stub.generator.persistence.utils.PersistenceConstant.Mybatis.SqlColumn;
import static hope.proto.stub.generator.persistence.utils.PersistenceConstant.Mybatis.SqlTable;
import static hope.proto.stub.poet.AbstractPoetBuilder.normalizeApplicationName;
import static hope.proto.stub.poet.Constant.notEmpty;
import static hope.proto.stub.utils.Helper.upperFirstCharacter;

/**
 * One instance carries the state for a single entity: build reads and appends to the shared
 * fields, and calling it again would append the derived fields to derivedFields a second time.
 */
public class DSLBuilder implements PersistenceConstant, Constant {

    static final Logger logger = LoggerFactory.getLogger(DSLBuilder.class);

    /**
     * Manager for the entity being generated; the capability checks, the table and its columns,
     * the entity and DSL class names and the package for type handlers all come from it.
     */
    protected final PersistenceManager persistenceBuilder;

    /**
     * Column constants for Id and the audit, delete, version and tenant columns, in the order
     * commonPart and buildFieldMap add them; buildDomain writes each into Domain and mirrors it in
     * the nested table class.
     */
    final List<FieldSpec.Builder> derivedFields = new ArrayList<>();

    /**
     * Maps a derived field name such as Version to the fully qualified Java type used for its
     * SqlColumn mirror; buildDomain throws IllegalStateException when a derived field has no entry
     * here.
     */
    final Map<String, String> derivedFieldsTypes = new HashMap<>();

    /**
     * Supplies the column names for ID, VERSION, TENANT_ID and the four audit columns; the delete
     * columns use fixed names instead.
     */
    public PersistentCustomizer persistentCustomizer;

    /**
     * Nested SqlTable subclass bound for ANALYST; created in mybatisDsl, filled by buildDomain and
     * build, and added to ANALYST only at the end of build.
     */
    protected TypeSpec.Builder entityMybatisDsl;

    /**
     * Body of the generated columnsOf(kind); it stays open across mybatisDsl, buildDomain and
     * build, so its control-flow blocks are opened in one method and closed in another.
     */
    CodeBlock.Builder columnMethodsBody;

    /**
     * The customizer is read from the manager once here, so later column names come from that
     * instance unless the public field is reassigned.
     */
    public DSLBuilder(PersistenceManager persistenceBuilder) {
        this.persistenceBuilder = persistenceBuilder;
        this.persistentCustomizer = persistenceBuilder.persistentCustomizer;
    }

    /**
     * The call order below is required: mybatisDsl creates the objects the later steps write into,
     * commonPart and buildFieldMap fill the derived-field state that buildDomain reads, and the
     * tail of this method closes the columnsOf body left open by mybatisDsl.
     */
    public void build(final TypeSpec.Builder dslBuilder) {

        // Leaves columnMethodsBody inside if (res == null) and if (kind.domainIncluded()), with
        // the id check already emitted for identifiable entities.
        mybatisDsl();

        // Adds Id to derivedFields and records the types of Id, Version and TenantId, and, through
        // buildAuditable and buildDeletable, the types of the audit and delete columns.
        commonPart(dslBuilder);

        // Appends the audit, delete, version and tenant derived fields after Id, which fixes their
        // order in Domain and in the nested class.
        buildFieldMap(dslBuilder);

        // Each domain column becomes a Domain constant, a res.add line in columnsOf and a
        // SqlColumn field of the nested class; the derived fields follow.
        buildDomain(dslBuilder);

        // Template, parameters and Segment depend only on the columns and capability flags and do
        // not touch columnMethodsBody.
        buildPersistenceThings(dslBuilder);

        MethodSpec.Builder domain = methodBuilder("domain").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class).returns(String.class);
        // The project domain is baked into the generated method as a string literal at generation
        // time.
        domain.addCode("return $S;\n", persistenceBuilder.getModule().project().getDomain());
        dslBuilder.addMethod(domain.build());

        MethodSpec.Builder isDefault = methodBuilder("isDefault").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class).returns(boolean.class);
        // $L writes the boolean as the literal true or false, so the generated method reflects the
        // manager's state at generation time.
        isDefault.addCode("return $L;\n", persistenceBuilder.isDefault());
        dslBuilder.addMethod(isDefault.build());

        // The generated domainClass returns the entity's class literal.
        dslBuilder.addMethod(methodBuilder("domainClass").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class)
                .returns(Class.class)
                .addStatement("return $T.class", persistenceBuilder.entityClz)
                .build());

        // Closes the if (kind.domainIncluded()) block opened in mybatisDsl; the capability blocks
        // below sit inside if (res == null) but outside the domain block.
        columnMethodsBody.endControlFlow();


        // A capability's columns are added when the entity has that capability and the requested
        // kind includes it; the names refer to the SqlColumn mirrors buildDomain made from
        // derivedFields. Example: an auditable entity asked for a kind whose auditIncluded() is
        // false gets no CreatedAt, CreatedBy, UpdatedAt or UpdatedBy.
        if (persistenceBuilder.isAuditable()) {
            columnMethodsBody.beginControlFlow("if(kind.auditIncluded())");
            columnMethodsBody.addStatement("res.add(CreatedAt)");
            columnMethodsBody.addStatement("res.add(CreatedBy)");
            columnMethodsBody.addStatement("res.add(UpdatedAt)");
            columnMethodsBody.addStatement("res.add(UpdatedBy)");
            columnMethodsBody.endControlFlow();
        }
        if (persistenceBuilder.isDeletable()) {
            columnMethodsBody.beginControlFlow("if(kind.deleteIncluded())");
            columnMethodsBody.addStatement("res.add(Deleted)");
            columnMethodsBody.addStatement("res.add(DeletedAt)");
            columnMethodsBody.addStatement("res.add(DeletedBy)");
            columnMethodsBody.endControlFlow();
        }
        if (persistenceBuilder.isVersionable()) {
            columnMethodsBody.beginControlFlow("if(kind.versionIncluded())");
            columnMethodsBody.addStatement("res.add(Version)");
            columnMethodsBody.endControlFlow();
        }
        if (persistenceBuilder.isTenantable()) {
            columnMethodsBody.beginControlFlow("if(kind.tenantIncluded())");
            columnMethodsBody.addStatement("res.add(TenantId)");
            columnMethodsBody.endControlFlow();
        }

        // Caches the list per kind, so later calls with the same kind.bit() return the same list
        // without rebuilding it; the slots come from the array sized Known._SIZE_+1 in the
        // constructor.
        columnMethodsBody.addStatement("_CACHE_COLUMN_LIST[kind.bit()] = res");
        // Closes if (res == null); a cached list goes straight to the return.
        columnMethodsBody.endControlFlow();
        columnMethodsBody.addStatement("return res");

        // columnsOf takes the Mixer kind; columnsOfDomain, columnsOfIdentifiedDomain and
        // columnsOfAll call it with fixed Known values and so share its cache.
        MethodSpec.Builder columnsMethod = methodBuilder("columnsOf").addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), SqlColumn))
                .addParameter(PersistenceConstant.Hope.Mixer, "kind");
        columnsMethod.addCode(columnMethodsBody.build());
        entityMybatisDsl.addMethod(columnsMethod.build());

        // The nested class is built only now, because a JavaPoet build() is a snapshot and adding
        // it earlier would miss columnsOf and the fields buildDomain added.
        getEntityCollector().ANALYST.addType(entityMybatisDsl.build());
    }

    EntityCollector getEntityCollector() {
        return this.persistenceBuilder.getEntityCollector();
    }

    Project getProject() {
        return this.persistenceBuilder.getProject();
    }

    /**
     * Prepares the ANALYST side: two static entries for the table, the nested SqlTable subclass
     * with its cache and flag methods, and the opening of the columnsOf body that later steps keep
     * appending to.
     */
    private void mybatisDsl() {

        TypeSpec.Builder analyst = getEntityCollector().ANALYST;

        // The nested class is referenced through a type named after the normalized domain followed
        // by Database; for an entity Order the field type becomes that type's nested Order.
        final String DB_NAME = normalizeApplicationName(getProject().getDomain()).concat("Database");

        // Shared static instance named after the table, created with the nested class's public
        // constructor.
        analyst.addField(FieldSpec.builder(ClassName.get(DB_NAME, persistenceBuilder.entityClz.simpleName()), persistenceBuilder.getTable().getName())
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("new $L()", persistenceBuilder.entityClz.simpleName())
                .build());

        // Field named after the table plus _ALIAS; each get() creates a new instance, whose column
        // fields are separate from the shared instance's because they are instance fields bound to
        // this.
        analyst.addField(FieldSpec.builder(ParameterizedTypeName.get(ClassName.get(Supplier.class), ClassName.get(DB_NAME, persistenceBuilder.entityClz.simpleName())), persistenceBuilder.getTable().getName() + "_ALIAS")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$L::new", persistenceBuilder.entityClz.simpleName())
                .build());

        // Public static final, named like the entity and extending SqlTable.
        entityMybatisDsl = classBuilder(persistenceBuilder.entityClz.simpleName())
                .superclass(SqlTable).addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL);

        MethodSpec.Builder constructor = constructorBuilder();
        // The table name is passed to the SqlTable superclass.
        constructor.addStatement("super($S)", persistenceBuilder.getTable().getName()).addModifiers(Modifier.PUBLIC);

        // One cache slot per kind bit value; the +1 makes index _SIZE_ valid as well as 0 to
        // _SIZE_-1.
        constructor.addStatement("_CACHE_COLUMN_LIST = new $T[$T._SIZE_+1];", List.class, Hope.Known);

        entityMybatisDsl.addMethod(constructor.build());

        // Instance field, so each table instance, the shared one and each alias, keeps its own
        // cache of column lists.
        entityMybatisDsl.addField(FieldSpec.builder(ArrayTypeName.of(ParameterizedTypeName.get(ClassName.get(List.class), SqlColumn)), "_CACHE_COLUMN_LIST")
                .addModifiers(Modifier.PRIVATE, Modifier.FINAL).build());


        // Flag methods return literals fixed at generation time.
        entityMybatisDsl.addMethod(methodBuilder("isIdentifiable").addModifiers(Modifier.PUBLIC).returns(boolean.class).addStatement("return $L", persistenceBuilder.isIdentifiable()).build());

        this.columnMethodsBody = CodeBlock.builder();

        // The generated assert guards the array index; with assertions disabled, an out-of-range
        // bit() shows up as an ArrayIndexOutOfBoundsException instead.
        this.columnMethodsBody.addStatement("assert kind.good() : $S", "Exceed the range of predefined column composited kind");

        // The cached list is read first; the if (res == null) opened next stays open until build
        // closes it.
        this.columnMethodsBody.addStatement("List<SqlColumn> res = _CACHE_COLUMN_LIST[kind.bit()]");

        this.columnMethodsBody.beginControlFlow("if (res == null)");

        this.columnMethodsBody.addStatement("res = new $T<>()", ArrayList.class);

        // Id goes first in the list, and only for identifiable entities whose kind includes it.
        if (persistenceBuilder.isIdentifiable()) {
            this.columnMethodsBody.beginControlFlow("if (kind.idIncluded())");
            this.columnMethodsBody.addStatement("res.add(Id)");
            this.columnMethodsBody.endControlFlow();
        }

        // Left open: buildDomain appends one res.add line per column inside it and build closes
        // it.
        this.columnMethodsBody.beginControlFlow("if (kind.domainIncluded())");


        entityMybatisDsl.addMethod(methodBuilder("isAuditable").addModifiers(Modifier.PUBLIC).returns(boolean.class).addStatement("return $L", persistenceBuilder.isAuditable()).build());
        entityMybatisDsl.addMethod(methodBuilder("isSoftDeletable").addModifiers(Modifier.PUBLIC).returns(boolean.class).addStatement("return $L", persistenceBuilder.isDeletable()).build());
        entityMybatisDsl.addMethod(methodBuilder("isVersionable").addModifiers(Modifier.PUBLIC).returns(boolean.class).addStatement("return $L", persistenceBuilder.isVersionable()).build());
        entityMybatisDsl.addMethod(methodBuilder("isTenantable").addModifiers(Modifier.PUBLIC).returns(boolean.class).addStatement("return $L", persistenceBuilder.isTenantable()).build());

        // Convenience wrappers that pass fixed Known constants to columnsOf and so reuse its
        // per-kind cache.
        entityMybatisDsl.addMethod(methodBuilder("columnsOfDomain").addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), SqlColumn))
                .addStatement("return columnsOf($T.DOMAIN)", Hope.Known)
                .build()
        );

        entityMybatisDsl.addMethod(methodBuilder("columnsOfIdentifiedDomain").addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), SqlColumn))
                .addStatement("return columnsOf($T.IDENTIFIED_DOMAIN)", Hope.Known)
                .build()
        );

        entityMybatisDsl.addMethod(methodBuilder("columnsOfAll").addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), SqlColumn))
                .addStatement("return columnsOf($T.ALL)", Hope.Known)
                .build()
        );

    }

    /**
     * Emits the Template interface with the parameters method first, then the Segment interface.
     */
    private void buildPersistenceThings(final TypeSpec.Builder dslBuilder) {
        this.buildParametersAndConditionsAndTemplate(dslBuilder);
        this.buildSegment(dslBuilder);
    }

    /**
     * Walks the columns once and grows three code blocks in step: the SETTER lambda body, the
     * mapRow body and the parameters body, each with its own index.
     */
    private void buildParametersAndConditionsAndTemplate(final TypeSpec.Builder dslBuilder) {

        TypeSpec.Builder template = TypeSpec.interfaceBuilder("Template").addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        FieldSpec.Builder setter = FieldSpec.builder(ParameterizedTypeName.get(
                Spring.ParameterizedPreparedStatementSetter, persistenceBuilder.getEntityClz()), "SETTER")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL);

        CodeBlock.Builder setterCodeBlock = CodeBlock.builder().add("\n(ps, entity) -> {\n");

        CodeBlock.Builder mapRowMethodBody = CodeBlock.builder().add("final $T entity = new $T();\n",
                persistenceBuilder.getEntityClz(), persistenceBuilder.getEntityClz());

        // i is the 1-based ResultSet position used by mapRow, i - sub the PreparedStatement
        // position used by SETTER, and pIdx the 0-based offset into carrier. Example for an
        // identifiable entity with columns name and age: mapRow reads id at 1, name at 2 and age
        // at 3; SETTER binds name at 1 and age at 2; parameters fills carrier[beginIndex + 0] and
        // carrier[beginIndex + 1].
        int i = 1;
        int pIdx = 0;
        int sub = 0;

        // Id is read only by mapRow; setting sub to 1 makes SETTER bind the first domain column at
        // position 1, since it never binds id.
        if (persistenceBuilder.isIdentifiable()) {
            mapRowMethodBody.add("entity.setId(rs.getLong($L));\n", i++);
            sub = 1;
        }

        // The generated parameters writes one value per domain column into carrier from beginIndex
        // onward and returns the same array; carrier needs room for beginIndex plus the domain
        // column count, or the generated code throws ArrayIndexOutOfBoundsException.
        MethodSpec.Builder parameters = methodBuilder("parameters").addModifiers(Modifier.DEFAULT, Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(persistenceBuilder.getEntityClz(), "entity")
                .addParameter(ArrayTypeName.of(Object.class), "carrier")
                .addParameter(int.class, "beginIndex")
                .returns(ArrayTypeName.of(Object.class));

        CodeBlock.Builder parametersCodeBlock = CodeBlock.builder();

        // Iterates getColumns().values() as buildFieldMap and buildDomain do, so these positions
        // follow the order in which columnsOf adds the domain columns.
        for (Column column : persistenceBuilder.getTable().getColumns().values()) {

            final String upper = upperFirstCharacter(column.getFieldName());

            // bestGuess parses the fully qualified class name and throws IllegalArgumentException
            // for a name it cannot parse.
            ClassName columnClassName = ClassName.bestGuess(column.getClz());

            // A plural column holds a list stored as one string, so both directions use setString
            // and getString with a converter in between.
            if (column.isPlural()) {
                if (column.isEnumColumn()) {

                    // Converter types are nested in CONVERTERS_CLZ and named from the enum's
                    // simple name, its enum type suffix and ListWriterConverter or
                    // ListReaderConverter; each is used through its INSTANCE.
                    setterCodeBlock.add("ps.setString($L, $T.$L.INSTANCE.convert(entity.get$L()));\n", i - sub, getEntityCollector().CONVERTERS_CLZ, columnClassName.simpleName() + column.getEnumType().suffix() + "ListWriterConverter", upper);
                    mapRowMethodBody.add("entity.set$L($T.$L.INSTANCE.convert(rs.getString($L)));\n", upper, getEntityCollector().CONVERTERS_CLZ, columnClassName.simpleName() + column.getEnumType().suffix() + "ListReaderConverter", i);

                    parametersCodeBlock.add("carrier[beginIndex + $L] = $T.$L.INSTANCE.convert(entity.get$L());\n", pIdx, getEntityCollector().CONVERTERS_CLZ, columnClassName.simpleName() + column.getEnumType().suffix() + "ListWriterConverter", upper);

                } else {
                    // Picks the HopeConverterOption constant for the element type, e.g.
                    // java.lang.Integer gives INTEGER and java.time.LocalDateTime gives TIMESTAMP;
                    // any other element type stops generation with a StubException. The accepted
                    // types match the list type handlers chosen in buildDomain.
                    String mapper;
                    switch (column.getClz()) {
                        case "java.lang.String": {
                            mapper = "STRING";
                        }
                        break;
                        case "java.lang.Integer": {
                            mapper = "INTEGER";
                        }
                        break;
                        case "java.lang.Long": {
                            mapper = "LONG";
                        }
                        break;
                        case "java.lang.Double": {
                            mapper = "DOUBLE";
                        }
                        break;
                        case "java.lang.Float": {
                            mapper = "FLOAT";
                        }
                        break;
                        case "java.math.BigDecimal": {
                            mapper = "BIG_DECIMAL";
                        }
                        break;
                        case "java.lang.Byte": {
                            mapper = "BYTE";
                        }
                        break;
                        case "java.lang.Boolean": {
                            mapper = "BOOLEAN";
                        }
                        break;
                        case "java.lang.Short": {
                            mapper = "SHORT";
                        }
                        break;
                        case "java.time.LocalDate": {
                            mapper = "DATE";
                        }
                        break;
                        case "java.time.LocalDateTime": {
                            mapper = "TIMESTAMP";
                        }
                        break;
                        case "java.time.LocalTime": {
                            mapper = "TIME";
                        }
                        break;
                        default:
                            throw new StubException("DSL can not handle plural column type: " + column.getClz());
                    }

                    // Example for a List<Integer> column at SETTER position 2 and mapRow position
                    // 3: ps.setString(2, HopeConverterOption.INTEGER.write(entity.get<Upper>()))
                    // and entity.set<Upper>(HopeConverterOption.INTEGER.read(rs.getString(3))).
                    setterCodeBlock.add("ps.setString($L, $T.$L.write(entity.get$L()));\n", i - sub, Hope.HopeConverterOption, mapper, upper);
                    mapRowMethodBody.add("entity.set$L($T.$L.read(rs.getString($L)));\n", upper, Hope.HopeConverterOption, mapper, i);

                    parametersCodeBlock.add("carrier[beginIndex + $L] = $T.$L.write(entity.get$L());\n", pIdx, Hope.HopeConverterOption, mapper, upper);
                }
            } else {
                if (column.isEnumColumn()) {
                    // CODE enums travel as an int via code() and come back through the enum's NA
                    // constant and mapFromCode; STRING enums travel as name() and come back via
                    // mapFromName. Any other value emits nothing, yet the indices still advance.
                    switch (column.getEnumType()) {
                        case CODE: {
                            setterCodeBlock.add("ps.setInt($L, entity.get$L().code());\n", i - sub, upper);
                            mapRowMethodBody.add("entity.set$L($T.NA.mapFromCode(rs.getInt($L)));\n", upper, columnClassName, i);

                            parametersCodeBlock.add("carrier[beginIndex + $L] = entity.get$L().code();\n", pIdx, upper);
                        }
                        break;
                        case STRING: {
                            setterCodeBlock.add("ps.setString($L, entity.get$L().name());\n", i - sub, upper);
                            mapRowMethodBody.add("entity.set$L($T.NA.mapFromName(rs.getString($L)));\n", upper, columnClassName, i);

                            parametersCodeBlock.add("carrier[beginIndex + $L] = entity.get$L().name();\n", pIdx, upper);
                        }
                        break;
                    }
                } else {
                    // MapperUtil gives the JDBC accessor suffix for the Java class; a class it
                    // does not know stops generation with a StubException naming the type and the
                    // field.
                    String method = MapperUtil.type2PrepareMethodMap.get(column.getClz());
                    // The null case throws inside this branch, so the branch covers known suffixes
                    // outside MapperUtil.times, written as ps.set<suffix> and read as
                    // rs.get<suffix>; suffixes in times go to the switch below.
                    if (method == null || !MapperUtil.times.contains(method)) {
                        if (method == null) {
                            throw new StubException("DSL can not handle column type: " + column.getClz() + " of " + column.getFieldName());
                        }
                        setterCodeBlock.add("ps.set$L($L, entity.get$L());\n", method, i - sub, upper);
                        mapRowMethodBody.add("entity.set$L(rs.get$L($L));\n", upper, method, i);

                        parametersCodeBlock.add("carrier[beginIndex + $L] = entity.get$L();\n", pIdx, upper);
                    } else {
                        // java.time values become java.sql Date, Time or Timestamp through
                        // valueOf, guarded by a null check because valueOf throws on null; the
                        // mapRow side is built by MapperUtil.
                        switch (method) {
                            case "Date": {
                                setterCodeBlock.add("ps.set$L($L, entity.get$L() == null ? null : $T.valueOf(entity.get$L()));\n", method, i - sub, upper, Sql.Date, upper);
                                MapperUtil.dateCodeBlock(mapRowMethodBody, upper, i);

                                // The local is named after pIdx, e.g. _2, so several time columns
                                // in one parameters method get distinct names and each getter runs
                                // once.
                                parametersCodeBlock.add("$T _$L = entity.get$L();\n", LocalDate.class, pIdx, upper);
                                parametersCodeBlock.add("carrier[beginIndex + $L] = _$L == null ? null : $T.valueOf(_$L);\n", pIdx, pIdx, Sql.Date, pIdx);
                            }
                            break;
                            case "Time": {
                                setterCodeBlock.add("ps.set$L($L, entity.get$L() == null ? null : $T.valueOf(entity.get$L()));\n", method, i - sub, upper, Sql.Time, upper);
                                MapperUtil.timeCodeBlock(mapRowMethodBody, upper, i);

                                parametersCodeBlock.add("$T _$L = entity.get$L();\n", LocalTime.class, pIdx, upper);
                                parametersCodeBlock.add("carrier[beginIndex + $L] = _$L == null ? null : $T.valueOf(_$L);\n", pIdx, pIdx, Sql.Time, pIdx);
                            }
                            break;
                            case "Timestamp": {
                                setterCodeBlock.add("ps.set$L($L, entity.get$L() == null ? null : $T.valueOf(entity.get$L()));\n", method, i - sub, upper, Sql.Timestamp, upper);
                                MapperUtil.timestampCodeBlock(mapRowMethodBody, upper, i);

                                parametersCodeBlock.add("$T _$L = entity.get$L();\n", LocalDateTime.class, pIdx, upper);
                                parametersCodeBlock.add("carrier[beginIndex + $L] = _$L == null ? null : $T.valueOf(_$L);\n", pIdx, pIdx, Sql.Timestamp, pIdx);
                            }
                            break;
                            // A time suffix without a case here emits nothing for the column, but
                            // its indices still advance.
                            default:
                        }
                    }
                }
            }
            // Advancing both counters after every column keeps later columns aligned even when a
            // branch emitted nothing.
            i++;
            pIdx++;
        }

        // Closes the lambda opened as (ps, entity) -> {, which becomes the initializer of SETTER.
        setterCodeBlock.add("}");

        setter.initializer(setterCodeBlock.build());

        template.addField(setter.build());

        // parameters
        parametersCodeBlock.add("return carrier;\n");
        // parameters is added to the DSL type itself, while SETTER and MAPPER live in the nested
        // Template interface.
        parameters.addCode(parametersCodeBlock.build());
        dslBuilder.addMethod(parameters.build());

        // mapRow continues past the domain columns with the capability columns in the order
        // columnsOf adds them: audit, delete, version, tenant. Example: an identifiable,
        // auditable, versionable entity with two domain columns reads createdAt at 4, createdBy at
        // 5, updatedAt at 6, updatedBy at 7 and version at 8.
        final ProjectPersistence.Type identifyPersistenceType = this.persistenceBuilder.getIdentifyPersistenceType();
        if (persistenceBuilder.isAuditable()) {
            MapperUtil.timestampCodeBlock(mapRowMethodBody, "CreatedAt", i++);

            // The getter name comes from the identify persistence type, the same type whose class
            // and JDBC type define CREATED_BY and UPDATED_BY.
            mapRowMethodBody.add("entity.setCreatedBy(rs.$L($L));\n", identifyPersistenceType.resultSetGetter(), i++);

            MapperUtil.timestampCodeBlock(mapRowMethodBody, "UpdatedAt", i++);

            mapRowMethodBody.add("entity.setUpdatedBy(rs.$L($L));\n", identifyPersistenceType.resultSetGetter(), i++);
        }
        if (persistenceBuilder.isDeletable()) {

            // The value is held in a local named after its position, e.g. _9, and deleted falls
            // back to false when that local is null; i moves on only after the whole block.
            mapRowMethodBody.add("Boolean _$L = rs.getBoolean($L);\n", i, i);
            mapRowMethodBody.add("if (_$L != null) {\n", i);
            mapRowMethodBody.add("entity.setDeleted(_$L);\n", i);
            mapRowMethodBody.add("} else {\n");
            mapRowMethodBody.add("entity.setDeleted(false);\n");
            mapRowMethodBody.add("}\n");
            i++;


            MapperUtil.timestampCodeBlock(mapRowMethodBody, "DeletedAt", i++);

            mapRowMethodBody.add("entity.setDeletedBy(rs.$L($L));\n", identifyPersistenceType.resultSetGetter(), i++);
        }

        if (persistenceBuilder.isVersionable()) {
            // Version is read as a long, matching the java.lang.Long type recorded for the Version
            // column.
            mapRowMethodBody.add("entity.setVersion(rs.getLong($L));\n", i++);
        }
        if (persistenceBuilder.isTenantable()) {
            final ProjectPersistence.Type tenantPersistenceType = persistenceBuilder.getTenantPersistenceType();
            // Tenant is the last position, so i is not advanced.
            mapRowMethodBody.add("entity.setTenantId(rs.$L($L));\n", tenantPersistenceType.resultSetGetter(), i);

            // Records the same TenantId type that commonPart already put in derivedFieldsTypes.
            derivedFieldsTypes.put("TenantId", tenantPersistenceType.clz());
        }

        mapRowMethodBody.add("return entity;\n");

        // mapRow overrides RowMapper; rowNum is accepted but the generated body does not use it.
        MethodSpec.Builder mapRowMethod = methodBuilder("mapRow").addAnnotation(Override.class)
                .returns(persistenceBuilder.getEntityClz()).addModifiers(Modifier.PUBLIC)
                .addParameter(Sql.ResultSet,
                        "rs").addParameter(int.class, "rowNum").addException(Sql.SQLException);

        mapRowMethod.addCode(mapRowMethodBody.build());

        // MAPPER holds one anonymous RowMapper instance, created when Template is initialized.
        TypeSpec.Builder rowMapperAnonymousBuilder = TypeSpec.anonymousClassBuilder("")
                .addSuperinterface(Spring.RowMapper).addMethod(mapRowMethod.build());

        FieldSpec.Builder mapperField = FieldSpec.builder(
                        ParameterizedTypeName.get(Spring.RowMapper, persistenceBuilder.getEntityClz()), "MAPPER")
                .initializer("$L", rowMapperAnonymousBuilder.build())
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL);
        template.addField(mapperField.build());

        // Template gathers SETTER and MAPPER as static constants of the DSL type.
        dslBuilder.addType(template.build());
    }


    /**
     * Segment holds reusable WHERE fragments; TENANT_EQUAL and LIVE exist for every entity but are
     * null when the entity lacks the capability.
     */
    private void buildSegment(final TypeSpec.Builder dslBuilder) {

        TypeSpec.Builder segment = TypeSpec.interfaceBuilder("Segment").addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        if (persistenceBuilder.isTenantable()) {
            // Compares the tenant column to a bind marker, so the tenant value is supplied when
            // the statement runs.
            segment.addField(FieldSpec.builder(Spring.Comparison, "TENANT_EQUAL").initializer("_Tenantable_.TENANT_ID.column().isEqualTo($T.bindMarker())", Spring.SQL).addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).build());
        } else {
            segment.addField(FieldSpec.builder(Spring.Comparison, "TENANT_EQUAL").initializer("null").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).build());
        }

        if (persistenceBuilder.isDeletable()) {
            // LIVE matches rows whose deleted flag equals the literal false.
            segment.addField(FieldSpec.builder(Spring.Comparison, "LIVE").initializer("_Deletable_.DELETED.column().isEqualTo($T.literalOf(false))", Spring.SQL).addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).build());
        } else {
            segment.addField(FieldSpec.builder(Spring.Comparison, "LIVE").initializer("null").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).build());
        }
        dslBuilder.addType(segment.build());
    }

    /**
     * Builds ColumnsMap.field2Column, a lookup from upper-cased field names to column constants,
     * and the fieldColumnMap method that returns it; it also queues the capability derived fields.
     */
    private void buildFieldMap(final TypeSpec.Builder dslBuilder) {

        FieldSpec.Builder field2Column = FieldSpec.builder(
                        ParameterizedTypeName.get(ClassName.get(Map.class), ClassName.get(String.class), Hope.ColumnMix),
                        "field2Column")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL);

        CodeBlock.Builder field2ColumnInit = CodeBlock.builder();
        List<String> field2ColumnInitElements = new ArrayList<>();
        // The map is built with Map.ofEntries, which rejects duplicate keys, so a domain field
        // whose upper-cased name equals ID or a capability key such as VERSION would make the
        // generated interface fail when initialized.
        field2ColumnInit.add("\n Map.ofEntries(");

        // ID is the first key and points at _Identifiable_.ID, or at the key domain column when
        // the entity is not identifiable.
        field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, $L)", "ID", getIdColumnReturn()).toString());

        for (Column column : persistenceBuilder.getTable().getColumns().values()) {
            // The key is the field name upper-cased, e.g. userName gives USERNAME, and the value
            // is the Domain constant named by upperFirstCharacter, as buildDomain names it.
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, Domain.$L)", column.getFieldName().toUpperCase(), upperFirstCharacter(column.getFieldName())).toString());
        }

        if (persistenceBuilder.isAuditable()) {
            // A comment line is joined like an entry; the comma the join puts after it lands
            // inside the comment, so the generated argument list stays valid.
            field2ColumnInitElements.add("// Auditable");

            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.CREATED_AT)", "CREATED_AT").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.CREATED_BY)", "CREATED_BY").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.UPDATED_AT)", "UPDATED_AT").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.UPDATED_BY)", "UPDATED_BY").toString());

            // The same four columns are also keyed without underscores, so CREATED_AT and
            // CREATEDAT both resolve to _Auditable_.CREATED_AT.
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.CREATED_AT)", "CREATEDAT").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.CREATED_BY)", "CREATEDBY").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.UPDATED_AT)", "UPDATEDAT").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Auditable_.UPDATED_BY)", "UPDATEDBY").toString());


            // Queued for buildDomain, which writes them into Domain and looks up the types that
            // buildAuditable recorded for them.
            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "CreatedAt").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Auditable_.CREATED_AT"));
            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "CreatedBy").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Auditable_.CREATED_BY"));
            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "UpdatedAt").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Auditable_.UPDATED_AT"));
            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "UpdatedBy").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Auditable_.UPDATED_BY"));
        }

        if (persistenceBuilder.isDeletable()) {
            field2ColumnInitElements.add("// Deletable");

            // The delete flag has the single key DELETED; the timestamp and actor columns get both
            // spellings.
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Deletable_.DELETED)", "DELETED").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Deletable_.DELETED_AT)", "DELETEDAT").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Deletable_.DELETED_BY)", "DELETEDBY").toString());

            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Deletable_.DELETED_AT)", "DELETED_AT").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Deletable_.DELETED_BY)", "DELETED_BY").toString());

            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "Deleted").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Deletable_.DELETED"));
            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "DeletedAt").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Deletable_.DELETED_AT"));
            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "DeletedBy").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Deletable_.DELETED_BY"));
        }

        if (persistenceBuilder.isVersionable()) {

            field2ColumnInitElements.add("// Versionable");

            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Versionable_.VERSION)", "VERSION").toString());

            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "Version").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Versionable_.VERSION"));
        }

        if (persistenceBuilder.isTenantable()) {
            field2ColumnInitElements.add("// Tenantable");

            // Both TENANTID and TENANT_ID lead to the tenant column.
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Tenantable_.TENANT_ID)", "TENANTID").toString());
            field2ColumnInitElements.add(CodeBlock.of("Map.entry($S, _Tenantable_.TENANT_ID)", "TENANT_ID").toString());

            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "TenantId").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Tenantable_.TENANT_ID"));
        }

        // Entries are joined with a comma, newline and tab and wrapped as the arguments of
        // Map.ofEntries.
        field2ColumnInit.add("\n\n\t");
        field2ColumnInit.add(String.join(",\n\t", field2ColumnInitElements));
        field2ColumnInit.add("\n)");

        field2Column.initializer(field2ColumnInit.build());

        // fieldColumnMap returns the static map, so every call yields the same immutable instance.
        MethodSpec.Builder fieldColumnMap = methodBuilder("fieldColumnMap")
                .addModifiers(Modifier.DEFAULT, Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(ParameterizedTypeName.get(ClassName.get(Map.class), ClassName.get(String.class), Hope.ColumnMix))
                .addStatement("return ColumnsMap.field2Column");

        TypeSpec.Builder columnMap = TypeSpec.interfaceBuilder("ColumnsMap").addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        columnMap.addField(field2Column.build());

        dslBuilder.addType(columnMap.build());
        dslBuilder.addMethod(fieldColumnMap.build());
    }


    /**
     * Adds the table constant and, for each capability, its flag method and, when present, the
     * nested interface and its accessor method, recording derived field types along the way.
     */
    private void commonPart(final TypeSpec.Builder dslBuilder) {

        // table
        String alias = "_" + persistenceBuilder.getTable().getName().toLowerCase();
        // The alias is the lower-cased table name with a leading underscore, e.g. ORDER_ITEM gives
        // _order_item.
        FieldSpec.Builder tableFB = FieldSpec.builder(Spring.Table, "table")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("Table.create($S).as($S)", persistenceBuilder.getTable().getName(), alias);
        dslBuilder.addField(tableFB.build());


        MethodSpec.Builder tableMethod = methodBuilder("table").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class).returns(Spring.Table)
                .addStatement("return table");
        dslBuilder.addMethod(tableMethod.build());

        // Flag methods concatenate the boolean into the statement, producing return true or return
        // false.
        MethodSpec.Builder isIdentifiable = methodBuilder("isIdentifiable").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class).returns(boolean.class)
                .addStatement("return " + persistenceBuilder.isIdentifiable());
        dslBuilder.addMethod(isIdentifiable.build());

        if (persistenceBuilder.isIdentifiable()) {

            // Id is typed java.lang.Long, matching the BIGINT column built in buildIdentifiable.
            derivedFieldsTypes.put("Id", "java.lang.Long");

            buildIdentifiable(dslBuilder);

            // Id is the first derived field, ahead of those buildFieldMap adds.
            this.derivedFields.add(FieldSpec.builder(Hope.ColumnMix, "Id").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL).initializer("_Identifiable_.ID"));
        }

        // Generated even for non-identifiable entities, where it returns the key domain column.
        MethodSpec.Builder idColumn = methodBuilder("idColumn").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class).returns(Hope.ColumnMix)
                .addStatement("return $L", getIdColumnReturn());
        dslBuilder.addMethod(idColumn.build());


        MethodSpec.Builder isAuditable = methodBuilder("isAuditable").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class).returns(boolean.class)
                .addStatement("return " + persistenceBuilder.isAuditable());
        dslBuilder.addMethod(isAuditable.build());

        // Auditable entities get _Auditable_ and an auditable() method returning its INSTANCE.
        if (persistenceBuilder.isAuditable()) {
            buildAuditable(dslBuilder);

            MethodSpec.Builder auditable = methodBuilder("auditable").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class).returns(Hope.Auditable)
                    .addStatement("return _Auditable_.INSTANCE");
            dslBuilder.addMethod(auditable.build());
        }

        MethodSpec.Builder isSoftDeletable = methodBuilder("isSoftDeletable").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class).returns(boolean.class)
                .addStatement("return " + persistenceBuilder.isDeletable());
        dslBuilder.addMethod(isSoftDeletable.build());

        // Deletable entities get _Deletable_ and a deletable() method returning its INSTANCE.
        if (persistenceBuilder.isDeletable()) {

            buildDeletable(dslBuilder);

            MethodSpec.Builder deletable = methodBuilder("deletable").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class).returns(Hope.Deletable)
                    .addStatement("return _Deletable_.INSTANCE");
            dslBuilder.addMethod(deletable.build());
        }

        MethodSpec.Builder isVersionable = methodBuilder("isVersionable").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class).returns(boolean.class)
                .addStatement("return " + persistenceBuilder.isVersionable());

        dslBuilder.addMethod(isVersionable.build());
        if (this.persistenceBuilder.isVersionable()) {

            // Version is typed java.lang.Long, the same as the BIGINT column in buildVersionable.
            derivedFieldsTypes.put("Version", "java.lang.Long");

            buildVersionable(dslBuilder);

            MethodSpec.Builder versionColumn = methodBuilder("versionColumn").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class).returns(Hope.ColumnMix)
                    .addStatement("return _Versionable_.VERSION");
            dslBuilder.addMethod(versionColumn.build());
        }

        MethodSpec.Builder isTenantable = methodBuilder("isTenantable").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                .addAnnotation(Override.class).returns(boolean.class)
                .addStatement("return " + persistenceBuilder.isTenantable());

        dslBuilder.addMethod(isTenantable.build());
        if (persistenceBuilder.isTenantable()) {

            // TenantId takes its Java type from the tenant persistence type, the same source
            // buildTenantable uses for the column.
            derivedFieldsTypes.put("TenantId", persistenceBuilder.getTenantPersistenceType().clz());

            buildTenantable(dslBuilder);

            MethodSpec.Builder tenantColumn = methodBuilder("tenantColumn").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class).returns(Hope.ColumnMix)
                    .addStatement("return _Tenantable_.TENANT_ID");

            dslBuilder.addMethod(tenantColumn.build());

        }
    }

    /**
     * Returns source text, not a name: _Identifiable_.ID when identifiable, otherwise Domain
     * followed by the key field name passed through upperFirstCharacter, which matches the Domain
     * constant buildDomain creates because it uses the same function.
     */
    private String getIdColumnReturn() {
        if (this.persistenceBuilder.isIdentifiable()) {

            return "_Identifiable_.ID";

        } else {

            // A non-identifiable entity must have a key column; a null one fails here with a
            // NullPointerException.
            Column keyColumn = this.persistenceBuilder.getKeyColumn();

            final String kindFieldName = upperFirstCharacter(keyColumn.getFieldName());

            return "Domain." + kindFieldName;
        }
    }

    /**
     * _Identifiable_.ID is a Long BIGINT column that is unique and sortable but neither insertable
     * nor updatable; its name comes from the customizer and its field name is id.
     */
    private void buildIdentifiable(TypeSpec.Builder dslBuilder) {
        FieldSpec.Builder _ID = FieldSpec.builder(Hope.ColumnMix, "ID").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setUnique(true)\n\t\t.setInsertable(false)\n\t\t.setUpdatable(false)\n\t\t.setSortable(true)\n\t\t.setType($T.BIGINT))",
                        Hope.ColumnMix, Column.class, persistentCustomizer.getID(), "id", "java.lang.Long", Hope.Types);

        TypeSpec.Builder _Identifiable_ = TypeSpec.interfaceBuilder("_Identifiable_").addModifiers(Modifier.PUBLIC, Modifier.STATIC);
        _Identifiable_.addField(_ID.build());
        dslBuilder.addType(_Identifiable_.build());
    }

    /**
     * _Versionable_.VERSION is a sortable Long BIGINT column whose name comes from the customizer.
     */
    private void buildVersionable(TypeSpec.Builder dslBuilder) {

        TypeSpec.Builder _Versionable_ = TypeSpec.interfaceBuilder("_Versionable_")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        FieldSpec.Builder _VERSION = FieldSpec.builder(Hope.ColumnMix, "VERSION").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setSortable(true)\n\t\t.setType($T.BIGINT))",
                        Hope.ColumnMix, Column.class, persistentCustomizer.getVERSION(), "version", "java.lang.Long", Hope.Types);

        _Versionable_.addField(_VERSION.build());

        dslBuilder.addType(_Versionable_.build());

    }

    /**
     * The tenant column's Java class and JDBC type both come from the tenant persistence type, and
     * it is marked not updatable.
     */
    private void buildTenantable(TypeSpec.Builder dslBuilder) {

        final ProjectPersistence.Type tenantType = persistenceBuilder.getTenantPersistenceType();

        TypeSpec.Builder _Tenantable_ = TypeSpec.interfaceBuilder("_Tenantable_")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC);
        FieldSpec.Builder _TENANT_ID = FieldSpec.builder(Hope.ColumnMix, "TENANT_ID").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setUpdatable(false)\n\t\t.setType($T.$L))",
                        Hope.ColumnMix, Column.class, persistentCustomizer.getTENANT_ID(), "tenantId", tenantType.clz(), Hope.Types, tenantType.jdbcType());

        _Tenantable_.addField(_TENANT_ID.build());

        dslBuilder.addType(_Tenantable_.build());

    }

    /**
     * _Auditable_ extends the Auditable contract, exposing each audit column as a constant plus a
     * default method that returns it, and records the four audit types in derivedFieldsTypes.
     */
    private void buildAuditable(TypeSpec.Builder dslBuilder) {

        TypeSpec.Builder _Auditable_ = TypeSpec.interfaceBuilder("_Auditable_")
                .addSuperinterface(Hope.Auditable)
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        derivedFieldsTypes.put("CreatedAt", "java.time.LocalDateTime");

        // INSTANCE is an empty anonymous implementation that relies on the default methods added
        // below; auditable() returns it.
        _Auditable_.addField(FieldSpec.builder(ClassName.get(persistenceBuilder.getDslClz().toString(), "_Auditable_"), "INSTANCE")
                .initializer("new _Auditable_() {}")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .build());

        // CREATED_AT is marked not updatable and sortable; UPDATED_AT below omits setUpdatable.
        FieldSpec.Builder CREATED_AT = FieldSpec.builder(Hope.ColumnMix, "CREATED_AT").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setType($T.TIMESTAMP)\n\t\t.setUpdatable(false)\n\t\t.setSortable(true)\n\t\t.setDescription($S))",
                        Hope.ColumnMix, Column.class, persistentCustomizer.getCREATED_AT(), "createdAt", "java.time.LocalDateTime", Hope.Types, "Created time of the record");
        _Auditable_.addField(CREATED_AT.build());


        MethodSpec.Builder createdAt = methodBuilder("createdAt").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class)
                .returns(Hope.ColumnMix)
                .addStatement("return CREATED_AT");

        _Auditable_.addMethod(createdAt.build());


        // The actor columns CREATED_BY and UPDATED_BY take their Java class and JDBC type from the
        // identify persistence type.
        final ProjectPersistence.Type identifyPersistenceType = this.persistenceBuilder.getIdentifyPersistenceType();

        derivedFieldsTypes.put("CreatedBy", identifyPersistenceType.clz());

        FieldSpec.Builder CREATED_BY = FieldSpec.builder(Hope.ColumnMix, "CREATED_BY").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setType($T.$L)\n\t\t.setDescription($S))",
                        Hope.ColumnMix, Column.class, persistentCustomizer.getCREATED_BY(), "createdBy", identifyPersistenceType.clz(), Hope.Types, identifyPersistenceType.jdbcType(), "Identify of who create the record");
        _Auditable_.addField(CREATED_BY.build());

        MethodSpec.Builder createdBy = methodBuilder("createdBy").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class)
                .returns(Hope.ColumnMix)
                .addStatement("return CREATED_BY");

        _Auditable_.addMethod(createdBy.build());

        derivedFieldsTypes.put("UpdatedAt", "java.time.LocalDateTime");

        FieldSpec.Builder UPDATED_AT = FieldSpec.builder(Hope.ColumnMix, "UPDATED_AT").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setType($T.TIMESTAMP)\n\t\t.setSortable(true)\n\t\t.setDescription($S))",
                        Hope.ColumnMix, Column.class, persistentCustomizer.getUPDATED_AT(), "updatedAt", "java.time.LocalDateTime", Hope.Types, "Updated time of the record");
        _Auditable_.addField(UPDATED_AT.build());

        MethodSpec.Builder updatedAt = methodBuilder("updatedAt").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class)
                .returns(Hope.ColumnMix)
                .addStatement("return UPDATED_AT");

        _Auditable_.addMethod(updatedAt.build());


        derivedFieldsTypes.put("UpdatedBy", identifyPersistenceType.clz());

        FieldSpec.Builder UPDATED_BY = FieldSpec.builder(Hope.ColumnMix, "UPDATED_BY").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setType($T.$L)\n\t\t.setDescription($S))",
                        Hope.ColumnMix, Column.class, persistentCustomizer.getUPDATED_BY(), "updatedBy", identifyPersistenceType.clz(), Hope.Types, identifyPersistenceType.jdbcType(), "Identify of who update the record");
        _Auditable_.addField(UPDATED_BY.build());


        MethodSpec.Builder updatedBy = methodBuilder("updatedBy").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class)
                .returns(Hope.ColumnMix)
                .addStatement("return UPDATED_BY");

        _Auditable_.addMethod(updatedBy.build());

        dslBuilder.addType(_Auditable_.build());

    }

    /**
     * _Deletable_ follows _Auditable_ for soft delete: an INSTANCE, the DELETED, DELETED_AT and
     * DELETED_BY constants and a default accessor for each.
     */
    private void buildDeletable(TypeSpec.Builder dslBuilder) {

        TypeSpec.Builder _Deletable_ = TypeSpec.interfaceBuilder("_Deletable_")
                .addSuperinterface(Hope.Deletable)
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        _Deletable_.addField(FieldSpec.builder(ClassName.get(persistenceBuilder.getDslClz().toString(), "_Deletable_"), "INSTANCE")
                .initializer("new _Deletable_() {}")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .build());

        derivedFieldsTypes.put("Deleted", "java.lang.Boolean");

        // The delete column names are fixed strings rather than customizer values; DELETED is a
        // Boolean BIT column.
        FieldSpec.Builder DELETED = FieldSpec.builder(Hope.ColumnMix, "DELETED").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setType($T.BIT)\n\t\t.setDescription($S))",
                        Hope.ColumnMix, Column.class, "DELETED", "deleted", "java.lang.Boolean", Hope.Types, "Deleted flag for soft delete");
        _Deletable_.addField(DELETED.build());

        MethodSpec.Builder deleted = methodBuilder("deleted").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class)
                .returns(Hope.ColumnMix)
                .addStatement("return DELETED");

        _Deletable_.addMethod(deleted.build());

        derivedFieldsTypes.put("DeletedAt", "java.time.LocalDateTime");

        FieldSpec.Builder DELETED_AT = FieldSpec.builder(Hope.ColumnMix, "DELETED_AT").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setType($T.TIMESTAMP)\n\t\t.setDescription($S))",
                        Hope.ColumnMix, Column.class, "DELETED_AT", "deletedAt", "java.time.LocalDateTime", Hope.Types, "Deleted timestamp of this record");
        _Deletable_.addField(DELETED_AT.build());

        MethodSpec.Builder deletedAt = methodBuilder("deletedAt").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class)
                .returns(Hope.ColumnMix)
                .addStatement("return DELETED_AT");

        _Deletable_.addMethod(deletedAt.build());

        ProjectPersistence.Type identifyPersistenceType = this.persistenceBuilder.getIdentifyPersistenceType();

        derivedFieldsTypes.put("DeletedBy", identifyPersistenceType.clz());

        FieldSpec.Builder DELETED_BY = FieldSpec.builder(Hope.ColumnMix, "DELETED_BY").addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.of(table, \n\tnew $T()\n\t\t.setName($S)\n\t\t.setFieldName($S)\n\t\t.setClz($S)\n\t\t.setType($T.$L)\n\t\t.setDescription($S))",
                        Hope.ColumnMix, Column.class, "DELETED_BY", "deletedBy", identifyPersistenceType.clz(), Hope.Types, identifyPersistenceType.jdbcType(), "Identify of who delete this record");
        _Deletable_.addField(DELETED_BY.build());

        MethodSpec.Builder deletedBy = methodBuilder("deletedBy").addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addAnnotation(Override.class)
                .returns(Hope.ColumnMix)
                .addStatement("return DELETED_BY");

        _Deletable_.addMethod(deletedBy.build());

        dslBuilder.addType(_Deletable_.build());

    }

    /**
     * Emits the Domain interface from the table's columns and then the derived fields; for each
     * column it also extends the nested table class and the open columnsOf body, and generates
     * enum converters and type handlers.
     */
    public void buildDomain(final TypeSpec.Builder dslBuilder) {

        Table table = this.persistenceBuilder.getTable();

        TypeSpec.Builder domain = TypeSpec.interfaceBuilder("Domain").addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        List<String> all = new ArrayList<>();

        for (Column column : table.getColumns().values()) {

            String fieldName = column.getFieldName();
            final String kindFieldName = upperFirstCharacter(fieldName);

            all.add(kindFieldName);

            // Column metadata is written as a chain of setters on a new Column; field name, name,
            // class and SQL type are set for every column.
            CodeBlock.Builder cBuilder = CodeBlock.builder().add("\n\tnew $T()", Hope.Column)
                    .add(".setFieldName($S)", fieldName)
                    .add("\n\t\t.setName($S)", column.getRealColumnName())
                    .add("\n\t\t.setClz($S)", column.getClz())
                    .add("\n\t\t.setType($T.$L)", Hope.Types, column.getType().name());

            // The optional setters below are emitted only for non-empty strings, true flags and
            // positive numbers, so anything else keeps Column's own default.
            if (notEmpty(column.getDescription())) {
                cBuilder.add("\n\t\t.setDescription($S)", column.getDescription());
            }

            if (column.isUpdatable()) {
                cBuilder.add("\n\t\t.setUpdatable(true)");
            }
            if (column.isDeprecated()) {
                cBuilder.add("\n\t\t.setDeprecated(true)");
            }
            if (column.isNullable()) {
                cBuilder.add("\n\t\t.setNullable(true)");
            }
            if (column.isUnique()) {
                cBuilder.add("\n\t\t.setUnique(true)");
            }
            if (column.isInsertable()) {
                cBuilder.add("\n\t\t.setInsertable(true)");
            }
            if (column.isId()) {
                cBuilder.add("\n\t\t.setId(true)");
            }
            if (column.isSortable()) {
                cBuilder.add("\n\t\t.setSortable(true)");
            }
            if (notEmpty(column.getColumnDefinition())) {
                cBuilder.add("\n\t\t.setColumnDefinition($S)", column.getColumnDefinition());
            }
            if (notEmpty(column.getTable())) {
                cBuilder.add("\n\t\t.setTable($S)", column.getTable());
            }
            // Length, precision and scale are skipped when null, zero or negative; e.g. length 255
            // emits setLength(255) and length 0 emits nothing.
            if (column.getLength() != null && column.getLength() > 0) {
                cBuilder.add("\n\t\t.setLength($L)", column.getLength());
            }
            if (column.getPrecision() != null && column.getPrecision() > 0) {
                cBuilder.add("\n\t\t.setPrecision($L)", column.getPrecision());
            }
            if (column.getScale() != null && column.getScale() > 0) {
                cBuilder.add("\n\t\t.setScale($L)", column.getScale());
            }
            if (column.isEnumColumn()) {
                cBuilder.add("\n\t\t.setEnumType($T.$L)", Hope.EnumType, column.getEnumType().name());
            }
            // A generated value is rebuilt as new GeneratedValue(), with strategy and generator
            // set only when present.
            if (column.getGeneratedValue() != null) {
                CodeBlock.Builder gvBuilder = CodeBlock.builder();
                gvBuilder.add("new $T()", GeneratedValue.class);
                GeneratedValue gv = column.getGeneratedValue();
                if (gv.getStrategy() != null) {
                    gvBuilder.add(".setStrategy($T.$L)", GenerationType.class, gv.getStrategy().name());
                }
                if (notEmpty(gv.getGenerator())) {
                    gvBuilder.add(".setGenerator($S)", gv.getGenerator());
                }
                cBuilder.add("\n\t\t.setGeneratedValue($L)", gvBuilder.build());
            }
            // Only a reference identical to Boolean.TRUE counts; null leaves the flag unset.
            if (Boolean.TRUE == column.getTransient()) {
                cBuilder.add("\n\t\t.setTransient(true)");
            }
            if (notEmpty(column.getDefaultValue())) {
                cBuilder.add("\n\t\t.setDefaultValue($S)", column.getDefaultValue());
            }

            // Domain constants wrap the Column in ColumnMix.of, bound to the table constant from
            // commonPart.
            FieldSpec.Builder cmBuilder = FieldSpec.builder(Hope.ColumnMix, kindFieldName)
                    .addModifiers(Modifier.PUBLIC, Modifier.FINAL, Modifier.STATIC);

            cmBuilder.initializer("$T.of(table, $L)", Hope.ColumnMix, cBuilder.build());

            if (column.isDeprecated()) {
                cmBuilder.addAnnotation(Deprecated.class);
            }
            domain.addField(cmBuilder.build());

            // Lands inside if (kind.domainIncluded()), so domain columns follow Id in table order.
            this.columnMethodsBody.addStatement("res.add($L)", kindFieldName);

            ClassName typeHandlerClz = null;

            // Enum columns get Spring converters and a MyBatis type handler; the handler class
            // feeds the scalar enum field below.
            if (column.isEnumColumn()) {
                //spring converters
                SpringConverterBuilder.build(column, getEntityCollector());

                //mybatis typeHandlers
                typeHandlerClz = MybatisTypeHandlerBuilder.build(column.getClz(), this.persistenceBuilder.getMyBatisPackageName(),
                        column.getEnumType(), getEntityCollector());
            }

            if (column.isPlural()) {
                if (column.isEnumColumn()) {

                    ClassName ec = ClassName.bestGuess(column.getClz());

                    // Plural enum columns use a list handler in the type subpackage of the MyBatis
                    // package, named from the enum's simple name, its enum type suffix and
                    // ListTypeHandler.
                    ClassName listClassName = ClassName.get(this.persistenceBuilder.getMyBatisPackageName().concat(".type"),
                            ec.simpleName() + column.getEnumType().suffix() + "ListTypeHandler");

                    // Nested-class column fields are instance fields because the initializer
                    // passes this, binding each column to its table instance; the handler is given
                    // both as a name string and through its PTC constant.
                    FieldSpec.Builder fieldSpecBuilder = FieldSpec.builder(ParameterizedTypeName.get(PersistenceConstant.Mybatis.SqlColumn, ParameterizedTypeName.get(ClassName.get(List.class), ClassName.bestGuess(column.getClz()))), kindFieldName, Modifier.PUBLIC, Modifier.FINAL)
                            .initializer("$T.mapper($T.Domain.$L, this, $S, $T.PTC)", Hope.AnalystHelper, this.persistenceBuilder.dslClz, kindFieldName, listClassName.canonicalName(), listClassName);

                    if (column.isDeprecated()) {
                        fieldSpecBuilder.addAnnotation(Deprecated.class);
                    }
                    entityMybatisDsl.addField(fieldSpecBuilder.build());
                } else {

                    ClassName className;

                    // Non-enum lists use a built-in handler per element type; the accepted types
                    // mirror the HopeConverterOption switch in
                    // buildParametersAndConditionsAndTemplate, and any other type stops generation
                    // with a StubException.
                    switch (column.getClz()) {
                        case "java.lang.String": {
                            className = Hope.StringListTypeHandler;
                        }
                        break;
                        case "java.lang.Integer": {
                            className = Hope.IntegerListTypeHandler;
                        }
                        break;
                        case "java.lang.Long": {
                            className = Hope.LongListTypeHandler;
                        }
                        break;
                        case "java.lang.Double": {
                            className = Hope.DoubleListTypeHandler;
                        }
                        break;
                        case "java.lang.Float": {
                            className = Hope.FloatListTypeHandler;
                        }
                        break;
                        case "java.math.BigDecimal": {
                            className = Hope.BigDecimalListTypeHandler;
                        }
                        break;
                        case "java.lang.Byte": {
                            className = Hope.ByteListTypeHandler;
                        }
                        break;
                        case "java.lang.Boolean": {
                            className = Hope.BooleanListTypeHandler;
                        }
                        break;
                        case "java.lang.Short": {
                            className = Hope.ShortListTypeHandler;
                        }
                        break;
                        case "java.time.LocalDate": {
                            className = Hope.DateListTypeHandler;
                        }
                        break;
                        case "java.time.LocalDateTime": {
                            className = Hope.TimestampListTypeHandler;
                        }
                        break;
                        case "java.time.LocalTime": {
                            className = Hope.TimeListTypeHandler;
                        }
                        break;
                        default:
                            throw new StubException("DSL can not handle plural column type(in mybatis): " + column.getClz());
                    }


                    FieldSpec.Builder fieldSpecBuilder = FieldSpec.builder(ParameterizedTypeName.get(PersistenceConstant.Mybatis.SqlColumn, ParameterizedTypeName.get(ClassName.get(List.class), ClassName.bestGuess(column.getClz()))), kindFieldName, Modifier.PUBLIC, Modifier.FINAL)
                            .initializer("$T.mapper($T.Domain.$L, this, $S, $T.PTC)", Hope.AnalystHelper, this.persistenceBuilder.dslClz, kindFieldName, className.canonicalName(), className);

                    if (column.isDeprecated()) {
                        fieldSpecBuilder.addAnnotation(Deprecated.class);
                    }
                    entityMybatisDsl.addField(fieldSpecBuilder.build());

                }
            } else {
                final FieldSpec.Builder fieldSpecBuilder;
                if (column.isEnumColumn()) {
                    // typeHandlerClz is assigned above for every enum column, so it is non-null
                    // here.
                    fieldSpecBuilder = FieldSpec.builder(ParameterizedTypeName.get(PersistenceConstant.Mybatis.SqlColumn, ClassName.bestGuess(column.getClz())), kindFieldName, Modifier.PUBLIC, Modifier.FINAL)
                            .initializer("$T.mapper($T.Domain.$L, this, $S, $T.PTC)", Hope.AnalystHelper, this.persistenceBuilder.dslClz, kindFieldName, typeHandlerClz.canonicalName(), typeHandlerClz);
                } else {
                    // Plain scalar columns need no handler and pass only the Domain constant and
                    // this.
                    fieldSpecBuilder = FieldSpec.builder(ParameterizedTypeName.get(PersistenceConstant.Mybatis.SqlColumn, ClassName.bestGuess(column.getClz())), kindFieldName, Modifier.PUBLIC, Modifier.FINAL)
                            .initializer("$T.mapper($T.Domain.$L, this)", Hope.AnalystHelper, this.persistenceBuilder.dslClz, kindFieldName);
                }

                if (column.isDeprecated()) {
                    fieldSpecBuilder.addAnnotation(Deprecated.class);
                }
                entityMybatisDsl.addField(fieldSpecBuilder.build());

            }
        }

        // ALL lists only the table's own columns, in table order; the derived fields are added
        // after it and are not part of it.
        String _all = String.join(", ", all);

        // With no columns this becomes List.of(), an empty list.
        FieldSpec.Builder allBuilder = FieldSpec.builder(ParameterizedTypeName.get(ClassName.get(List.class), Hope.ColumnMix), "ALL")
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL, Modifier.STATIC)
                .initializer("$T.of($L)", List.class, _all);
        domain.addField(allBuilder.build());

        // Each derived field goes into Domain as a constant and into the nested class as a
        // SqlColumn typed from derivedFieldsTypes, e.g. Version becomes SqlColumn<Long> Version;
        // these are the names the capability blocks of columnsOf add.
        if (!this.derivedFields.isEmpty()) {

            for (FieldSpec.Builder each : this.derivedFields) {

                FieldSpec fieldSpec = each.build();

                domain.addField(fieldSpec);

                String fieldRealType = this.derivedFieldsTypes.get(fieldSpec.name());

                // Reached when nothing recorded a type for the field, which happens if buildDomain
                // runs without commonPart, buildAuditable or buildDeletable having filled
                // derivedFieldsTypes first.
                if (fieldRealType == null) {
                    throw new IllegalStateException("Derived Field type can not get " + fieldSpec.name());
                }

                FieldSpec.Builder fieldSpecBuilder = FieldSpec.builder(ParameterizedTypeName.get(PersistenceConstant.Mybatis.SqlColumn, ClassName.bestGuess(fieldRealType)), fieldSpec.name(), Modifier.PUBLIC, Modifier.FINAL)
                        .initializer("$T.mapper($T.Domain.$L, this)", Hope.AnalystHelper, this.persistenceBuilder.dslClz, fieldSpec.name());
                entityMybatisDsl.addField(fieldSpecBuilder.build());
            }
        }

        // Domain is added last, once its column constants, ALL and the derived fields are in
        // place.
        dslBuilder.addType(domain.build());
    }

}
