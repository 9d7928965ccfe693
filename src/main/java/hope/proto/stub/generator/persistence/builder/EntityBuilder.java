/*
 * Generates the source of a JPA and Spring Data entity class for one table with JavaPoet, writing
 * into the shared `TypeSpec.Builder` that the `PersistenceManager` holds. `build()` drives the
 * process in a fixed order. It adds provenance metadata, settles how the entity exposes its
 * identity, and emits one annotated field plus accessors per column. It then wires a superclass or
 * interfaces from the configured wires and closes with the table-level annotations. Every step
 * reads its table, flags and target class from the `PersistenceManager` passed in at construction,
 * so that object must be fully configured before `build()` runs.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.annotation.Kind;
import hope.common.meta.project.Project;
import hope.common.persistence.Column;
import hope.common.persistence.EnumType;
import hope.common.persistence.Index;
import hope.common.persistence.Table;
import hope.common.persistence.UniqueConstraint;
import hope.common.persistence.Wire;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.utils.Helper;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.generator.persistence.utils.PersistenceWireHelper;
import hope.proto.stub.poet.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless apart from the `PersistenceManager` reference and the identifiable flag, so each
 * instance serves exactly one table's entity.
 */
public class EntityBuilder implements PersistenceConstant, Constant {
    static final Logger logger = LoggerFactory.getLogger(EntityBuilder.class);
    protected final PersistenceManager persistenceBuilder;
    /**
     * Set to true only when `build()` delegates identity to `wireIdentifiable`; stays false in
     * every other branch.
     */
    boolean hasIdentifiable = false;

    //per table
    public EntityBuilder(PersistenceManager persistenceBuilder) {
        this.persistenceBuilder = persistenceBuilder;
    }

    public void build(){
        Table table = persistenceBuilder.getTable();
        String tableName = table.getName();
        // Kept open until the end of `build()` so that index and unique-constraint members can be
        // appended to it before it is built.
        AnnotationSpec.Builder tableAnnotationBuilder = AnnotationSpec.builder(Jakarta.Table).addMember("name", "$S", tableName);

        //if proto source exists
        if(StringUtils.isNotBlank(table.getProtoFrom())) {
            // Records where the entity was generated from: the source value, line and column are
            // always written, while entity and kind are added only when a proto entity name is
            // present.
            AnnotationSpec.Builder protoFromMeta = AnnotationSpec.builder(ClassName.get("hope.common.meta.annotation", "ProtoFrom"));
            protoFromMeta.addMember("value", "$S", table.getProtoFrom());
            if(StringUtils.isNotBlank(table.getProtoEntity())){
                protoFromMeta.addMember("entity", "$S", table.getProtoEntity());
                protoFromMeta.addMember("kind", "$T.MESSAGE", Kind.class);
            }
            protoFromMeta.addMember("line", "$L", table.getProtoLine());
            protoFromMeta.addMember("column", "$L", table.getProtoColumn());
            persistenceBuilder.getEntityBuilder().addAnnotation(protoFromMeta.build());
        }

        // Identity handling by case: with neither wireAll nor wireNone set and IDENTIFIABLE among
        // the wires, the helper wires it. With wireNone set, or with neither flag and no
        // IDENTIFIABLE, a Persistable implementation is generated. With wireAll set and wireNone
        // not set, neither branch runs, and identity comes from the domain superclass set in
        // `processCommonWithoutIdentify`.
        if(!persistenceBuilder.isWireAll() && !persistenceBuilder.isWireNone() && persistenceBuilder.getDistinctWires().contains(Wire.IDENTIFIABLE)){
            PersistenceWireHelper.INSTANCE.wireIdentifiable(persistenceBuilder.getEntityBuilder(), persistenceBuilder.getEntityClz(), persistenceBuilder.persistentCustomizer);
            this.hasIdentifiable = true;
        }else if(!persistenceBuilder.isWireAll() || persistenceBuilder.isWireNone()){
            // Fails with `StubException` unless exactly one column is marked as id.
            processCustomizedIdentify();
        }

        //process each field
        processColumns();

        //process as common processing.
        processCommonWithoutIdentify();

        //index
        if(Constant.notEmpty(table.getIndexes())){
            // Appends each resolvable index to the `indexes` member of the table annotation;
            // JavaPoet collects repeated members into an array.
            processIndex(tableAnnotationBuilder, table);
        }
        //unique constrains
        if(Constant.notEmpty(table.getUniqueConstraints())){
            processUniqueConstraint(tableAnnotationBuilder, table);
        }


        // Built only after indexes and constraints have been added; the Spring Data table
        // annotation that follows carries the same table name.
        persistenceBuilder.getEntityBuilder().addAnnotation(tableAnnotationBuilder.build());

        //spring data table annotation
        persistenceBuilder.getEntityBuilder().addAnnotation(AnnotationSpec.builder(Spring._Table).addMember("value","$S", tableName).build());
    }

    /**
     * Picks the base type from the wire flags, with wireAll taking precedence over wireNone.
     * Otherwise each distinct wire is applied through the helper; IDENTIFIABLE falls to the empty
     * default because `build()` already handled it.
     */
    public void processCommonWithoutIdentify() {
        // wire the base class or interfaces according to the configured wires.
        boolean wireAll = persistenceBuilder.isWireAll(); //add all
        boolean wireNone = persistenceBuilder.isWireNone(); //add none
        Set<Wire> distinctWires = persistenceBuilder.getDistinctWires();
        TypeSpec.Builder entityBuilder  = persistenceBuilder.getEntityBuilder();
        ClassName entityClz = persistenceBuilder.getEntityClz();

        // Raw class types; identify and tenant types are only turned into type arguments in the
        // wireAll branch and are otherwise passed to the wire helpers.
        Class identifyType = persistenceBuilder.getIdentifyType();
        Class tenantType = persistenceBuilder.getTenantType();
        if(wireAll) {
            // With wireAll, the entity extends the customizer's domain class parameterized as
            // `<Entity, IdType, TenantType>`, e.g. `Domain<User, Long, Long>` when both types are
            // `Long`.
            entityBuilder.superclass(ParameterizedTypeName.get(persistenceBuilder.persistentCustomizer.getDomain(),
                    entityClz,
                    ClassName.get(identifyType),
                    ClassName.get(tenantType)));
        }else if(wireNone){
            // With wireNone, only the `Entity<Self>` marker interface is added and no wire
            // behaviour is mixed in.
            entityBuilder.addSuperinterface(ParameterizedTypeName.get(Hope.Entity, entityClz));
        }else{
            for (Wire wire : distinctWires) {
                switch (wire){
                    case ALL:
                    case NONE:
                        // ALL and NONE inside the wire set are ignored with a warning, since only
                        // the wireAll and wireNone flags decide those modes.
                        logger.warn("IGNORED_WIRE {}", wire);
                        break;
                    case AUDITABLE:
                        PersistenceWireHelper.INSTANCE.wireAuditable(entityBuilder, entityClz, identifyType, persistenceBuilder.persistentCustomizer);
                        break;
                    case DELETABLE:
                        PersistenceWireHelper.INSTANCE.wireDeletable(entityBuilder, entityClz, identifyType, persistenceBuilder.persistentCustomizer);
                        break;
                    case VERSIONABLE:
                        PersistenceWireHelper.INSTANCE.wireVersionable(entityBuilder, entityClz, persistenceBuilder.persistentCustomizer);
                        break;
                    case TENANTABLE:
                        PersistenceWireHelper.INSTANCE.wireTenantable(entityBuilder, entityClz, tenantType, persistenceBuilder.persistentCustomizer);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * 如果没有可识别id
     */
    private void processCustomizedIdentify() {
        // Generates the Spring Data `Persistable` contract by hand for entities not wired with
        // IDENTIFIABLE, deriving the id type from the single id column.
        ClassName beanType = persistenceBuilder.getEntityClz();

        Map<String, Column> columns = persistenceBuilder.getTable().getColumns();
        // Collects every column whose `isId()` is true; zero or several matches are rejected below
        // before any code is generated.
        List<Map.Entry<String, Column>> idColumns = columns.entrySet().stream().filter(it -> it.getValue().isId()).collect(Collectors.toList());


        if(idColumns.isEmpty()){
            throw new StubException("Entity "+beanType+" wire without IDENTIFY, and no field mark as id: TRUE");
        }

        if(idColumns.size()>1){
            // The message lists all column keys of the table, not only the id-marked ones.
            throw new StubException("Entity "+beanType+" with more than one field mark as id: TRUE, they are "+columns.keySet());
        }

        Map.Entry<String, Column> idColumn = idColumns.get(0);
        // The id column's class name string is parsed into a JavaPoet type, and that type becomes
        // the `Persistable` type argument and the `getId` return type.
        ClassName idClz = ClassName.bestGuess(idColumn.getValue().getClz());

        //implements Persistable<id type>
        persistenceBuilder.getEntityBuilder().addSuperinterface(ParameterizedTypeName.get(Spring.Persistable, idClz));

        //implement getId when the id field is not named id
        if(!idColumn.getValue().getFieldName().equalsIgnoreCase("id")) {
            persistenceBuilder.getEntityBuilder().addMethod(MethodSpec.methodBuilder("getId").addModifiers(Modifier.PUBLIC).returns(idClz).addAnnotation(Override.class)
                    .addStatement("return $L", idColumn.getValue().getFieldName()
                    ).build());
        }

        // `isNew` reports the transient flag, which is false by default, so Spring Data treats the
        // entity as existing unless `asNew()` was called first.
        persistenceBuilder.getEntityBuilder().addMethod(MethodSpec.methodBuilder("isNew")
                .addModifiers(Modifier.PUBLIC).returns(boolean.class).addAnnotation(Override.class)
                .addStatement("return __isNew")
                .build());
        // `asNew()` returns `this` to allow chaining, e.g. `repo.save(entity.asNew())` to force an
        // insert.
        persistenceBuilder.getEntityBuilder().addMethod(MethodSpec.methodBuilder("asNew")
                .addModifiers(Modifier.PUBLIC).returns(beanType)
                .addStatement("__isNew = true")
                .addStatement("return this")
                .build());
        // Marked both Java-transient and Spring Data `@Transient` so that the flag is neither
        // serialized nor mapped to a column.
        persistenceBuilder.getEntityBuilder().addField(FieldSpec.builder(boolean.class, "__isNew")
                .addModifiers(Modifier.PRIVATE, Modifier.TRANSIENT)
                .addAnnotation(Spring.Transient)
                .build());
    }

    /**
     * Package-level shortcut so column processing can register mixer types through the manager's
     * collector.
     */
    EntityCollector getEntityCollector() {
        return persistenceBuilder.getEntityCollector();
    }

    Project getProject(){
        return persistenceBuilder.getProject();
    }

    /**
     * Walks the table's columns in the map's iteration order, and field and method order in the
     * output follow that order. Each column yields a protected field with JPA and Spring Data
     * annotations plus accessors, and plural enum columns also get list-based helpers.
     */
    private void processColumns() {
        Map<String, Column> columns = persistenceBuilder.getTable().getColumns();
        TypeSpec.Builder builder = persistenceBuilder.getEntityBuilder();
        ClassName beanType = persistenceBuilder.getEntityClz();

        columns.forEach((key, column) -> {

            //on define field
            ClassName fieldType = ClassName.bestGuess(column.getClz());

            /**
             * 对 plural 类型，使用 stub 或使用 EnumXXcollector.
             */
            boolean enumPlural = false;
            // A plural column needs a collection-capable field type. An entity plural type from
            // `Helper` wins; otherwise an enum column gets a mixer type registered with its enum
            // type; anything else is rejected with a `RuntimeException`.
            if(column.isPlural()){
                ClassName className = Helper.judgeEntityPlural(fieldType);
                if(className!=null){
                    fieldType = className;
                }else if(column.isEnumColumn()){
                    //如果不是entity,那就是 enumStub ，使用 persistence的mixer
                    fieldType = getEntityCollector().addMixer(fieldType, column.getEnumType());
                    enumPlural = true;
                }else{
                    throw new RuntimeException("Can not handle plural type "+column.getClz());
                }
            }

            // Field type is the possibly replaced plural type, while the original element type is
            // recovered later from `column.getClz()` when needed.
            FieldSpec.Builder fieldBuilder = FieldSpec.builder(fieldType, column.getFieldName(), Modifier.PROTECTED);

            if(column.isDeprecated()){
                fieldBuilder.addAnnotation(Deprecated.class);
            }

            //annotations
            String columnName = column.getRealColumnName();
            // Members accumulate across the checks below, and the annotation is attached only once
            // all of them are added.
            AnnotationSpec.Builder columnAnnotationBuilder = AnnotationSpec.builder(Jakarta.Column);
            columnAnnotationBuilder.addMember("name", "$S", columnName);
            //spring data
            fieldBuilder.addAnnotation(AnnotationSpec.builder(Spring.Column)
                    .addMember("value", "$S", columnName)
                    .build());

            if (column.isId()) {
                fieldBuilder.addAnnotation(Jakarta.Id);
                fieldBuilder.addAnnotation(Spring.Id);
            }
            // `nullable`, `insertable` and `updatable` are always written; `unique` appears only
            // when true, and `length`, `precision` and `scale` only when non-null.
            columnAnnotationBuilder.addMember("nullable", "$L", column.isNullable());
            if (column.isUnique()) {
                columnAnnotationBuilder.addMember("unique", "$L", true);
            }
            columnAnnotationBuilder.addMember("insertable", "$L", column.isInsertable());
            columnAnnotationBuilder.addMember("updatable", "$L", column.isUpdatable());
            if (Constant.notEmpty(column.getColumnDefinition())) {
                columnAnnotationBuilder.addMember("columnDefinition", "$S", column.getColumnDefinition());
            }
            if (column.getLength() != null) {
                columnAnnotationBuilder.addMember("length", "$L", column.getLength());
            }
            if (column.getPrecision() != null) {
                columnAnnotationBuilder.addMember("precision", "$L", column.getPrecision());
            }
            if (column.getScale() != null) {
                columnAnnotationBuilder.addMember("scale", "$L", column.getScale());
            }
            if (column.isEnumColumn()) {
                AnnotationSpec.Builder enAnnotationBuilder = AnnotationSpec.builder(Jakarta.Enumerated);
                // Only `EnumType.STRING` yields `STRING`; any other value, including null, yields
                // `ORDINAL`.
                if(EnumType.STRING == column.getEnumType()){
                    enAnnotationBuilder.addMember("value", "$T.STRING", Jakarta.EnumType);
                }else{
                    enAnnotationBuilder.addMember("value", "$T.ORDINAL", Jakarta.EnumType);
                }
                fieldBuilder.addAnnotation(enAnnotationBuilder.build());
            }
            // A null transient flag counts as not transient.
            if (Boolean.TRUE == column.getTransient()) {
                fieldBuilder.addAnnotation(Jakarta.Transient);
            }
            if (Constant.notEmpty(column.getDescription())) {
                fieldBuilder.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value", "$S", column.getDescription()).build());
            }
            if (Constant.notEmpty(column.getDefaultValue())) {
                // The default value is only documented in the field Javadoc and is not applied as
                // an initializer or annotation.
                fieldBuilder.addJavadoc("Default value: $L", column.getDefaultValue());
            }

            fieldBuilder.addAnnotation(columnAnnotationBuilder.build());

            builder.addField(fieldBuilder.build());

            //获取 xx() //setXx(xx)
            PersistenceWireHelper.addGetterAndSetter(fieldType, column.getFieldName(), beanType, builder);


            //如果是 动态 plural ，则添加 单个 get set
            if(enumPlural){
                // Extra accessors for enum plurals let callers work with plain `List<E>` or `E...`
                // instead of the mixer type.
                String fieldName = column.getFieldName();

                String setMethodName = PersistenceWireHelper.methodNameStrategy.setMethod(fieldName, fieldType);//setXx

                // Element enum type taken from the column class, as opposed to `fieldType`, which
                // by now is the mixer type.
                ClassName eClz = ClassName.bestGuess(column.getClz());

                //set
                MethodSpec.Builder setBuilder = MethodSpec.methodBuilder(setMethodName)
                        .addModifiers(Modifier.PUBLIC)
                        .addParameter(ParameterizedTypeName.get(ClassName.get(List.class), eClz), fieldName)
                        .returns(beanType);

                // Both overloads convert through the mixer type's static `from`, assign the field
                // and return `this` for chaining.
                CodeBlock code = CodeBlock.builder()
                        .addStatement("this.$L = $T.from($L)", fieldName, fieldType, fieldName)
                        .addStatement("return this")
                        .build();
                setBuilder.addCode(code);
                builder.addMethod(setBuilder.build()); //setXx

                //varargs
                MethodSpec.Builder varargsSetBuilder = MethodSpec.methodBuilder(setMethodName)
                        .addModifiers(Modifier.PUBLIC)
                        .addParameter(ArrayTypeName.of(eClz), fieldName)
                        .varargs(true)
                        .returns(beanType);
                // Same body as the list setter, taking varargs so callers can write e.g.
                // `setColors(RED, BLUE)`.
                varargsSetBuilder.addCode(
                        CodeBlock.builder()
                                .addStatement("this.$L = $T.from($L)", fieldName, fieldType, fieldName)
                                .addStatement("return this")
                                .build()
                );
                builder.addMethod(varargsSetBuilder.build());

                //get List<EnumX> xxAsList()
                String getMethodName = PersistenceWireHelper.methodNameStrategy.getMethod(fieldName, fieldType);
                // Generates `<getter>AsList()`, which returns an empty list for a null or empty
                // field and otherwise delegates to the mixer's `asList()`.
                MethodSpec.Builder getBuilder = MethodSpec.methodBuilder(getMethodName+"AsList")
                        .addModifiers(Modifier.PUBLIC)
                        .returns(ParameterizedTypeName.get(ClassName.get(List.class), eClz))
                        .beginControlFlow("if ($L == null || $L.isEmpty())",fieldName, fieldName)
                        .addStatement("return $T.emptyList()", Collections.class)
                        .endControlFlow()
                        .beginControlFlow("else")
                        .addStatement("return $L.asList()",fieldName)
                        .endControlFlow();

                builder.addMethod(getBuilder.build()); // getXxAsList

            }
        });
    }

    /**
     * Translates each index's Java field names into real column names, logging and dropping names
     * the table cannot resolve. An index is skipped when its list is empty or when none of its
     * names resolve.
     */
    private void processIndex(final AnnotationSpec.Builder tableAnnotationBuilder, final Table table) {
        for (Index idx : persistenceBuilder.getTable().getIndexes()) {
            if (Constant.empty(idx.getColumnList())) {
                continue;
            }

            //java field 名
            List<String> indexColumns = idx.getColumnList();

            //表字段名
            List<String> converterColumnList = new ArrayList<>();
            for (String indexColumn : indexColumns) {
                Column column = table.getColumn(indexColumn);
                if (column != null) {
                    converterColumnList.add(column.getRealColumnName());
                } else {
                    logger.error("FAIL_FIND_COLUMN_FOR_TABLE_WHILE_CREATE_IDX table:{}, index: {}, column:{}"
                            , table.getName(), idx.getName(), indexColumn);
                }
            }

            String indexName = idx.getName();
            if (Constant.empty(indexName)) {
                // A missing name is derived from the resolved column names, e.g. table `user` with
                // columns `first_name` and `age` gives `IDX_user_first_name_age`.
                indexName = "IDX_" + table.getName() + "_" + String.join("_", converterColumnList);
            }
            // Checked after naming so the log line can show the derived name; with no resolved
            // columns nothing is emitted.
            if (converterColumnList.isEmpty()) {
                logger.error("FAIL_TABLE_INDEX table: " + table.getName() + "  index " + indexName + " columns  " + indexColumns);
                continue;
            }

            AnnotationSpec.Builder idxBuilder = AnnotationSpec.builder(Jakarta.Index);
            idxBuilder.addMember("name", "$S", indexName)
                    .addMember("columnList", "$S", String.join(",", converterColumnList));
            if (idx.getUnique()) {
                idxBuilder.addMember("unique", "$L", true);
            }
            tableAnnotationBuilder.addMember("indexes", "$L", idxBuilder.build());
        }
    }

    /**
     * Emits one unique constraint per entry with a non-empty column list, resolving field names to
     * real column names one at a time.
     */
    private void processUniqueConstraint(final AnnotationSpec.Builder tableAnnotationBuilder, final Table table) {
        for (UniqueConstraint uc : persistenceBuilder.getTable().getUniqueConstraints()) {
            if (Constant.empty(uc.getColumnList())) {
                continue;
            }

            // The raw field names are kept here, so unlike indexes, a derived name uses field
            // names: fields `firstName` and `lastName` on table `user` give
            // `UK_user_firstName_lastName`.
            List<String> converterColumnList = uc.getColumnList();

            String uniqueConstraintName = uc.getName();
            if (Constant.empty(uniqueConstraintName)) {
                uniqueConstraintName = "UK_" + table.getName() + "_" + String.join("_", converterColumnList);
            }

            AnnotationSpec.Builder ucBuilder = AnnotationSpec.builder(Jakarta.UniqueConstraint);
            ucBuilder.addMember("name", "$S", uniqueConstraintName);
            // Each resolved column is appended to `columnNames`, and repeated members render as an
            // array; unresolved names are only logged.
            for (String column : converterColumnList) {
                Column col = table.getColumn(column);
                if (col != null) {
                    ucBuilder.addMember("columnNames", "$S", col.getRealColumnName());
                } else {
                    logger.error("UNIQUE_COLUMN " + uniqueConstraintName + " of TABLE " + table.getName() + " MISSED_COLUMN " + column);
                }
            }


            // The constraint is appended even when some or all of its columns were not found.
            tableAnnotationBuilder.addMember("uniqueConstraints", "$L", ucBuilder.build());
        }
    }
}
