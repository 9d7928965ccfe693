/*
 * Generates persistence code for entity classes in two matching forms: JavaPoet code that adds a
 * marker superinterface, annotated protected fields and fluent getter/setter pairs to a
 * TypeSpec.Builder, and Liquibase JAXB change objects that describe the same columns. Each trait
 * (identity, versioning, auditing, soft delete, tenancy) has a wire method for the Java side. It
 * also has up to three Liquibase forms: columns appended to a CreateTable, AddColumn changes for
 * an existing table, and DropColumn changes that undo those. Column names always come from the
 * PersistentCustomizer, so Java column annotations and Liquibase columns agree when both sides get
 * the same customizer. Every accessor name except the boolean getter comes from the shared static
 * methodNameStrategy.
 */
package hope.proto.stub.generator.persistence.utils;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.ProjectPersistence;
import hope.proto.stub.generator.persistence.customizer.PersistentCustomizer;
import hope.proto.stub.liquibase.jaxb.AddColumn;
import hope.proto.stub.liquibase.jaxb.Column;
import hope.proto.stub.liquibase.jaxb.Constraints;
import hope.proto.stub.liquibase.jaxb.CreateTable;
import hope.proto.stub.liquibase.jaxb.DropColumn;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Modifier;

/**
 * 编织条件生成助手
 *
 */
public enum PersistenceWireHelper implements PersistenceConstant {
    /**
     * Single stateless instance through which the instance-level wire methods are reached; the
     * static accessor helpers need no instance.
     */
    INSTANCE;
    /**
     * Public, mutable and static, so assigning it changes accessor names for every later call from
     * any caller, including the trait wire methods below.
     */
    public static MethodNameStrategy methodNameStrategy = MethodNameStrategy.DEFAULT;

    public static void addGetterAndSetter(
        final TypeName fieldType,
        final String fieldName,
        final TypeName beanType,
        final TypeSpec.Builder builder
    ) {
        addGetterAndSetter(fieldType,fieldName,beanType,builder,false);
    }
    public static void booleanSpecificProcess(
        final TypeName fieldType,
        final String fieldName,
        final TypeName beanType,
        final TypeSpec.Builder builder
    ) {
        final String getMethodName = "is".concat(MethodNameStrategy.upperCaseFirst(fieldName));
        final String setMethodName = methodNameStrategy.setMethod(fieldName, fieldType);
        final MethodSpec.Builder getBuilder =
            MethodSpec.methodBuilder(getMethodName).addModifiers(Modifier.PUBLIC).returns(fieldType);
        // $L writes fieldName verbatim, so it must be a valid identifier naming a field the caller
        // has already added to builder; this method adds no field itself.
        getBuilder.addStatement("return $L", fieldName);
        getBuilder.addAnnotation(Override.class);
        builder.addMethod(getBuilder.build());
        final MethodSpec.Builder setBuilder =
            MethodSpec.methodBuilder(setMethodName).addModifiers(Modifier.PUBLIC).addParameter(fieldType, fieldName)
                .returns(beanType);
        // The "this." prefix is needed because the parameter has the same name as the field and
        // would otherwise shadow it.
        setBuilder.addStatement("this.$L = $L", fieldName, fieldName);
        setBuilder.addStatement("return this");
        setBuilder.addAnnotation(Override.class);
        builder.addMethod(setBuilder.build());
    }
    /**
     * Generates a public getter that returns the field and a public fluent setter, both named by
     * methodNameStrategy from the field name and type. The setter returns this as beanType, so
     * beanType must be the generated class or a supertype of it. The trait wire methods pass true
     * right after adding a superinterface, so the emitted code compiles only if that interface
     * declares matching methods.
     */
    public static void addGetterAndSetter(
        final TypeName fieldType,
        final String fieldName,
        final TypeName beanType,
        final TypeSpec.Builder builder,
        final boolean withOverride
    ) {
        final String getMethodName = methodNameStrategy.getMethod(fieldName, fieldType);
        final String setMethodName = methodNameStrategy.setMethod(fieldName, fieldType);
        final MethodSpec.Builder getBuilder =
            MethodSpec.methodBuilder(getMethodName).addModifiers(Modifier.PUBLIC).returns(fieldType);
        getBuilder.addStatement("return $L", fieldName);
        if (withOverride) {
            getBuilder.addAnnotation(Override.class);
        }
        builder.addMethod(getBuilder.build());
        final MethodSpec.Builder setBuilder =
            MethodSpec.methodBuilder(setMethodName).addModifiers(Modifier.PUBLIC).addParameter(fieldType, fieldName)
                .returns(beanType);
        setBuilder.addStatement("this.$L = $L", fieldName, fieldName);
        setBuilder.addStatement("return this");
        // @Override is applied to both methods or to neither; one flag governs the whole pair.
        if (withOverride) {
            setBuilder.addAnnotation(Override.class);
        }
        builder.addMethod(setBuilder.build());
    }
    /**
     * Maps a project identifier type to the SQL type text used in Liquibase columns: INTEGER gives
     * INT, LONG gives BIGINT, and STRING or any other constant gives VARCHAR(32). A null type
     * makes the switch throw NullPointerException. Example: LONG user IDs give BIGINT createdBy
     * and updatedBy columns.
     */
    public static String mapPersistenceType(final ProjectPersistence.Type  type){
        return switch (type){
            case INTEGER -> "INT" ;
            case LONG -> "BIGINT" ;
            case STRING -> "VARCHAR(32)" ;
            // Because of the default branch, any constant without its own case maps to VARCHAR(32)
            // instead of failing.
            default -> "VARCHAR(32)" ;
        };
    }
    /**
     * Reverse of wireLiquibaseAuditableAddColumn: one DropColumn per audit column, each naming
     * tableName, in the order created-at, created-by, updated-at, updated-by.
     */
    public List<DropColumn> wireLiquibaseAuditableDropColumn(final String tableName,PersistentCustomizer persistentCustomizer){
        List<DropColumn> dropColumns = new ArrayList<>();
        DropColumn createdAt = new DropColumn();
        createdAt.setTableName(tableName);
        createdAt.setColumnName(persistentCustomizer.getCREATED_AT());
        dropColumns.add(createdAt);
        DropColumn createdBy = new DropColumn();
        createdBy.setTableName(tableName);
        createdBy.setColumnName(persistentCustomizer.getCREATED_BY());
        dropColumns.add(createdBy);
        DropColumn updatedAt = new DropColumn();
        updatedAt.setTableName(tableName);
        updatedAt.setColumnName(persistentCustomizer.getUPDATED_AT());
        dropColumns.add(updatedAt);
        DropColumn updatedBy = new DropColumn();
        updatedBy.setTableName(tableName);
        updatedBy.setColumnName(persistentCustomizer.getUPDATED_BY());
        dropColumns.add(updatedBy);
        return  dropColumns;
    }
    /**
     * Builds four separate AddColumn changes, each holding exactly one column, not one change with
     * four columns. The two timestamp columns are TIMESTAMP; the two user columns take their SQL
     * type from identifyType through mapPersistenceType. No constraints or defaults are set.
     */
    public List<AddColumn> wireLiquibaseAuditableAddColumn(final String tableName, final ProjectPersistence.Type identifyType, PersistentCustomizer persistentCustomizer){
        List<AddColumn> addColumns = new ArrayList<>();
        AddColumn createdAt = new AddColumn();
        createdAt.setTableName(tableName);
        AddColumn.Column column = new AddColumn.Column();
        column.setName(persistentCustomizer.getCREATED_AT());
        column.setType("TIMESTAMP");
        createdAt.getColumn().add(column);
        addColumns.add(createdAt);
        AddColumn createdBy = new AddColumn();
        createdBy.setTableName(tableName);
        // The local variable gets a new Column object each time; reusing the earlier one would
        // change a column already stored in the previous change's list.
        column = new AddColumn.Column();
        column.setName(persistentCustomizer.getCREATED_BY());
        column.setType(mapPersistenceType(identifyType));
        createdBy.getColumn().add(column);
        addColumns.add(createdBy);
        AddColumn updatedAt = new AddColumn();
        updatedAt.setTableName(tableName);
        column = new AddColumn.Column();
        column.setName(persistentCustomizer.getUPDATED_AT());
        column.setType("TIMESTAMP");
        updatedAt.getColumn().add(column);
        addColumns.add(updatedAt);
        AddColumn updatedBy = new AddColumn();
        updatedBy.setTableName(tableName);
        column = new AddColumn.Column();
        column.setName(persistentCustomizer.getUPDATED_BY());
        column.setType(mapPersistenceType(identifyType));
        updatedBy.getColumn().add(column);
        addColumns.add(updatedBy);
        return addColumns;
    }
    /**
     * Appends the four audit columns after any columns already in createTable's list, so the order
     * of wire calls sets the column order in the generated table. These columns carry only name,
     * type and remarks, with no Constraints element. Nothing checks for columns already present,
     * so calling twice appends a second set.
     */
    public void wireLiquibaseAuditable(
        CreateTable createTable,
        final ProjectPersistence.Type identifyType,
        final PersistentCustomizer persistentCustomizer
    ){
        Column createdAt = new Column();
        createdAt.setName(persistentCustomizer.getCREATED_AT());
        createdAt.setType("TIMESTAMP");
        createdAt.setRemarks("Record created at timestamp");
        createTable.getColumnOrAny().add(createdAt);
        Column createdBy = new Column();
        createdBy.setName(persistentCustomizer.getCREATED_BY());
        createdBy.setRemarks("Record created by user ID");
        createdBy.setType(mapPersistenceType(identifyType));
        createTable.getColumnOrAny().add(createdBy);
        Column updatedAt = new Column();
        updatedAt.setName(persistentCustomizer.getUPDATED_AT());
        updatedAt.setType("TIMESTAMP");
        updatedAt.setRemarks("Record updated at timestamp");
        createTable.getColumnOrAny().add(updatedAt);
        Column updatedBy = new Column();
        updatedBy.setName(persistentCustomizer.getUPDATED_BY());
        updatedBy.setRemarks("Record updated by user ID");
        updatedBy.setType(mapPersistenceType(identifyType));
        createTable.getColumnOrAny().add(updatedBy);
    }
    /**
     * Makes the generated class implement Hope.Auditable, parameterised by the bean type and the
     * identifier class, then adds four protected fields, each followed by its accessor pair.
     * createdBy and updatedBy use identifyType, a raw Class converted to a ClassName. Nothing ties
     * this to the ProjectPersistence.Type given to the Liquibase methods, so the caller must keep
     * the Java type and the column type in step.
     */
    public void wireAuditable(
        final TypeSpec.Builder builder,
        final TypeName beanType,
        final Class identifyType,
        final PersistentCustomizer persistentCustomizer
    ) {
        builder.addSuperinterface(
            ParameterizedTypeName.get(Hope.Auditable, beanType, ClassName.get(identifyType))
        );
        // createdAt carries both the Jakarta and Spring column annotations with the customizer's
        // column name, so both mappings point at the same column; $L emits false as a bare
        // literal, giving nullable = false and updatable = false.
        FieldSpec.Builder createdAtFB = FieldSpec.builder(LocalDateTime.class, "createdAt", Modifier.PROTECTED);
        createdAtFB.addAnnotation(
            AnnotationSpec.builder(Jakarta.Column).addMember("nullable", "$L", false).addMember("updatable", "$L",
                false
            ).addMember(
                "name", "$S", persistentCustomizer.getCREATED_AT()
            ).build()
        ).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember(
                "value", "$S", persistentCustomizer.getCREATED_AT()
            ).build()
        );
        // The Spring.CreatedDate, CreatedBy, LastModifiedDate and LastModifiedBy markers each go
        // on exactly one of the four fields; the Description text is written through $S, which
        // emits it as a quoted, escaped string literal.
        createdAtFB.addAnnotation(AnnotationSpec.builder(Spring.CreatedDate).build());
        createdAtFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value", "$S", "Record created time").build());
        builder.addField(createdAtFB.build());
        // The string "createdAt" here must match the name given to FieldSpec.builder above, since
        // the generated accessors refer to the field only by that name.
        addGetterAndSetter(
            ClassName.get(LocalDateTime.class),
            "createdAt",
            beanType,
            builder,
            true
        );
        // createdBy's Jakarta column annotation sets only the name, so nullable and updatable stay
        // at the annotation's defaults, unlike createdAt.
        FieldSpec.Builder createdByFB = FieldSpec.builder(identifyType, "createdBy", Modifier.PROTECTED);
        createdByFB.addAnnotation(
            AnnotationSpec.builder(Jakarta.Column).addMember("name", "$S", persistentCustomizer.getCREATED_BY()).build()
        ).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember("value", "$S", persistentCustomizer.getCREATED_BY()).build()
        );
        createdByFB.addAnnotation(AnnotationSpec.builder(Spring.CreatedBy).build());
        createdByFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record created by").build());
        builder.addField(createdByFB.build());
        addGetterAndSetter(ClassName.get(identifyType), "createdBy", beanType, builder, true);
        // updatedAt is not null but omits updatable, so later updates may write it, whereas
        // createdAt is fixed after insert.
        FieldSpec.Builder updatedAtFB = FieldSpec.builder(LocalDateTime.class, "updatedAt", Modifier.PROTECTED);
        updatedAtFB.addAnnotation(
            AnnotationSpec.builder(Jakarta.Column).addMember("nullable", "$L", false).addMember(
                "name", "$S", persistentCustomizer.getUPDATED_AT()
            ).build()
        ).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember("value", "$S",persistentCustomizer.getUPDATED_AT()).build()
        );
        updatedAtFB.addAnnotation(AnnotationSpec.builder(Spring.LastModifiedDate).build());
        updatedAtFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record updated time").build());
        builder.addField(updatedAtFB.build());
        addGetterAndSetter(
            ClassName.get(LocalDateTime.class),
            "updatedAt",
            beanType,
            builder,
            true
        );
        // updatedBy mirrors createdBy: name-only Jakarta column annotation, the identifier class
        // as its type and the LastModifiedBy marker.
        FieldSpec.Builder updatedByFB = FieldSpec.builder(identifyType,"updatedBy",Modifier.PROTECTED);
        updatedByFB.addAnnotation(
            AnnotationSpec.builder(Jakarta.Column).addMember("name","$S", persistentCustomizer.getUPDATED_BY()).build()
        ).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember("value","$S",persistentCustomizer.getUPDATED_BY()).build()
        );
        updatedByFB.addAnnotation(AnnotationSpec.builder(Spring.LastModifiedBy).build());
        updatedByFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record updated by").build());
        builder.addField(updatedByFB.build());
        addGetterAndSetter(ClassName.get(identifyType),"updatedBy", beanType,builder,true);
    }
    /**
     * Reverse of wireLiquibaseIdentifyAddColumn: drops the column named by getID from tableName.
     */
    public DropColumn wireLiquibaseIdentifyDropColumn(final String tableName,PersistentCustomizer persistentCustomizer){
        DropColumn dropColumn = new DropColumn();
        dropColumn.setColumnName(persistentCustomizer.getID());
        dropColumn.setTableName(tableName);
        return dropColumn;
    }
    /**
     * Adds the ID column to an existing table as BIGINT with auto increment, primary key, not null
     * and unique. Flags are passed as the strings "true" and "false" because the JAXB setters take
     * text. The type is always BIGINT whatever the project's identifier type, which matches the
     * Long id field from wireIdentifiable.
     */
    public AddColumn wireLiquibaseIdentifyAddColumn(final String tableName,PersistentCustomizer persistentCustomizer){
        AddColumn addColumn = new AddColumn();
        addColumn.setTableName(tableName);
        AddColumn.Column column = new AddColumn.Column();
        column.setName(persistentCustomizer.getID());
        column.setType("BIGINT");
        column.setRemarks("Record ID, Primary Key, Auto Increment");
        column.setAutoIncrement("true");
        Constraints constraints = new Constraints();
        constraints.setPrimaryKey("true");
        constraints.setNullable("false");
        constraints.setUnique("true");
        // The Constraints object goes into the column's generic content list rather than a named
        // property, so it is written nested inside the column.
        column.getContent().add(constraints);
        addColumn.getColumn().add(column);
        return addColumn;
    }
    /**
     * Same ID column and constraints as wireLiquibaseIdentifyAddColumn, but appended to a
     * CreateTable's column list rather than wrapped in an AddColumn change.
     */
    public void wireLiquibaseIdentify(CreateTable createTable,final PersistentCustomizer persistentCustomizer){
        Column column = new Column();
        column.setName(persistentCustomizer.getID());
        column.setType("BIGINT");
        column.setRemarks("Record ID, Primary Key, Auto Increment");
        column.setAutoIncrement("true");
        Constraints constraints = new Constraints();
        constraints.setPrimaryKey("true");
        constraints.setNullable("false");
        constraints.setUnique("true");
        column.getContent().add(constraints);
        createTable.getColumnOrAny().add(column);
    }
    /**
     * Makes the class implement Hope.Identifiable of the bean type and adds a Long id field with
     * both Id markers, IDENTITY generation and a column that is not null, not updatable and
     * unique, followed by its overriding accessor pair.
     */
    public void wireIdentifiable(
        final TypeSpec.Builder builder,
        final TypeName beanType,
        final PersistentCustomizer persistentCustomizer
    ) {
        builder.addSuperinterface(ParameterizedTypeName.get(Hope.Identifiable, beanType));
        FieldSpec.Builder idFB = FieldSpec.builder(Long.class, "id", Modifier.PROTECTED);
        idFB.addAnnotation(AnnotationSpec.builder(Jakarta.Id).build()).addAnnotation(
            AnnotationSpec.builder(Spring.Id).build()
        );
        idFB.addAnnotation(
            AnnotationSpec.builder(Jakarta.GeneratedValue).addMember("strategy", "$T.IDENTITY", Jakarta.GenerationType)
                .build()
        );
        idFB.addAnnotation(
            AnnotationSpec.builder(Jakarta.Column)
                .addMember("nullable", "$L", false)
                .addMember("updatable", "$L", false)
                .addMember("name", "$S", persistentCustomizer.getID())
                .addMember("unique","$L",true)
                .build()
        ).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember("value", "$S", persistentCustomizer.getID()).build()
        );
        idFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record ID").build());
        builder.addField(idFB.build());
        addGetterAndSetter(ClassName.get(Long.class), "id", beanType, builder, true);
    }
    /**
     * Reverse of wireLiquibaseVersionableAddColumn: drops the version column named by getVERSION
     * from tableName.
     */
    public DropColumn wireLiquibaseVersionableDropColumn(final String tableName, PersistentCustomizer persistentCustomizer){
        DropColumn dropColumn = new DropColumn();
        dropColumn.setColumnName(persistentCustomizer.getVERSION());
        dropColumn.setTableName(tableName);
        return dropColumn;
    }
    /**
     * Adds the version column as a not-null BIGINT; the numeric default 0 gives rows already in
     * the table a starting value, which a not-null column added to a filled table needs.
     */
    public AddColumn wireLiquibaseVersionableAddColumn(final String tableName, PersistentCustomizer persistentCustomizer){
        AddColumn addColumn = new AddColumn();
        addColumn.setTableName(tableName);
        AddColumn.Column column = new AddColumn.Column();
        column.setName(persistentCustomizer.getVERSION());
        column.setType("BIGINT");
        column.setRemarks("Record version, optimistic lock");
        column.setDefaultValueNumeric("0");
        Constraints constraints = new  Constraints();
        constraints.setNullable("false");
        column.getContent().add(constraints);
        addColumn.getColumn().add(column);
        return addColumn;
    }
    /**
     * Same version column, default and not-null constraint as wireLiquibaseVersionableAddColumn,
     * appended to a CreateTable instead.
     */
    public void wireLiquibaseVersionable(final CreateTable createTable,final PersistentCustomizer persistentCustomizer){
        Column column = new Column();
        column.setName(persistentCustomizer.getVERSION());
        column.setType("BIGINT");
        column.setRemarks("Record version, optimistic lock");
        column.setDefaultValueNumeric("0");
        Constraints constraints = new Constraints();
        constraints.setNullable("false");
        column.getContent().add(constraints);
        createTable.getColumnOrAny().add(column);
    }
    /**
     * Makes the class implement Hope.Versionable of the bean type and adds a not-null Long version
     * field. The Jakarta.Version and Spring.Version markers carry no members, so they are added
     * directly as type names rather than built through AnnotationSpec.
     */
    public void wireVersionable(final TypeSpec.Builder builder, final TypeName beanType, final PersistentCustomizer persistentCustomizer) {
        builder.addSuperinterface(ParameterizedTypeName.get(Hope.Versionable, beanType));
        FieldSpec.Builder versionFB = FieldSpec.builder(Long.class, "version", Modifier.PROTECTED);
        versionFB.addAnnotation(
            AnnotationSpec.builder(Jakarta.Column).addMember("nullable", "$L", false).addMember(
                "name", "$S", persistentCustomizer.getVERSION()
            ).build()
        ).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember("value", "$S", persistentCustomizer.getVERSION()).build()
        ).addAnnotation(Jakarta.Version).addAnnotation(Spring.Version);
        versionFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record version").build());
        builder.addField(versionFB.build());
        addGetterAndSetter(
            ClassName.get(Long.class),
            "version",
            beanType,
            builder,
            true
        );
    }
    /**
     * Reverse of wireLiquibaseDeletableAddColumn: three DropColumn changes in the order deleted,
     * deleted-at, deleted-by.
     */
    public List<DropColumn>
    wireLiquibaseDeletableDropColumn(final String tableName,final PersistentCustomizer persistentCustomizer){
        List<DropColumn> dropColumns = new ArrayList<>();
        DropColumn dropColumn = new DropColumn();
        dropColumn.setColumnName(persistentCustomizer.getDELETED());
        dropColumn.setTableName(tableName);
        dropColumns.add(dropColumn);
        // A fresh DropColumn is assigned each time; changing the same object would leave three
        // list entries pointing at one instance with the last column name.
        dropColumn = new DropColumn();
        dropColumn.setColumnName(persistentCustomizer.getDELETED_AT());
        dropColumn.setTableName(tableName);
        dropColumns.add(dropColumn);
        dropColumn = new DropColumn();
        dropColumn.setColumnName(persistentCustomizer.getDELETED_BY());
        dropColumn.setTableName(tableName);
        dropColumns.add(dropColumn);
        return dropColumns;
    }
    /**
     * Builds three single-column AddColumn changes for soft delete. The flag is a not-null BOOLEAN
     * defaulting to false, so existing rows count as not deleted. The timestamp and the deleting
     * user are nullable and stay empty until a row is deleted.
     */
    public List<AddColumn> wireLiquibaseDeletableAddColumn(final String tableName, final ProjectPersistence.Type identifyType,PersistentCustomizer persistentCustomizer){
        List<AddColumn> addColumns = new ArrayList<>();
        AddColumn addColumn = new AddColumn();
        addColumn.setTableName(tableName);
        AddColumn.Column column = new AddColumn.Column();
        column.setName(persistentCustomizer.getDELETED());
        column.setType("BOOLEAN");
        column.setRemarks("Record deleted flag, soft delete");
        column.setDefaultValueBoolean("false");
        Constraints constraints = new Constraints();
        constraints.setNullable("false");
        column.getContent().add(constraints);
        addColumn.getColumn().add(column);
        addColumns.add(addColumn);
        addColumn = new AddColumn();
        addColumn.setTableName(tableName);
        column = new AddColumn.Column();
        column.setName(persistentCustomizer.getDELETED_AT());
        column.setRemarks("Record deleted at");
        column.setType("TIMESTAMP");
        constraints = new Constraints();
        constraints.setNullable("true");
        column.getContent().add(constraints);
        addColumn.getColumn().add(column);
        addColumns.add(addColumn);
        addColumn = new AddColumn();
        addColumn.setTableName(tableName);
        column = new AddColumn.Column();
        column.setName(persistentCustomizer.getDELETED_BY());
        column.setRemarks("Record deleted by");
        column.setType(mapPersistenceType(identifyType));
        // The deleted-by default goes through setDefaultValue whatever type was mapped. Example:
        // identifyType LONG gives a BIGINT column with default 0, and STRING gives a VARCHAR(32)
        // column with default 0.
        column.setDefaultValue("0");
        constraints = new Constraints();
        constraints.setNullable("true");
        column.getContent().add(constraints);
        addColumn.getColumn().add(column);
        addColumns.add(addColumn);
        return addColumns;
    }
    /**
     * Appends the same three soft-delete columns to a CreateTable with the same types and
     * defaults, but adds no Constraints elements, so neither the flag's not-null rule nor the
     * explicit nullable flags appear here.
     */
    public void wireLiquibaseDeletable(
        final CreateTable createTable,
        final ProjectPersistence.Type identifyType,
        final PersistentCustomizer persistentCustomizer
    ){
        Column deleted = new Column();
        deleted.setName(persistentCustomizer.getDELETED());
        deleted.setType("BOOLEAN");
        deleted.setRemarks("Record deleted flag, soft delete");
        deleted.setDefaultValueBoolean("false");
        createTable.getColumnOrAny().add(deleted);
        Column deletedAt = new Column();
        deletedAt.setName(persistentCustomizer.getDELETED_AT());
        deletedAt.setRemarks("Record deleted at");
        deletedAt.setType("TIMESTAMP");
        createTable.getColumnOrAny().add(deletedAt);
        Column deletedBy = new Column();
        deletedBy.setName(persistentCustomizer.getDELETED_BY());
        deletedBy.setRemarks("Record deleted by");
        deletedBy.setType(mapPersistenceType(identifyType));
        deletedBy.setDefaultValue("0");
        createTable.getColumnOrAny().add(deletedBy);
    }
    /**
     * Makes the class implement Hope.Deletable of the bean type and identifier class, then adds
     * the deleted flag, the deletion time and the deleting user. The flag's accessors come from
     * booleanSpecificProcess, so its getter uses the "is" prefix, while the other two fields use
     * methodNameStrategy.
     */
    public void wireDeletable(final TypeSpec.Builder builder, final TypeName beanType, final Class identifyType,final PersistentCustomizer persistentCustomizer) {
        builder.addSuperinterface(ParameterizedTypeName.get(Hope.Deletable, beanType, ClassName.get(identifyType)));
        // The initializer "false" is written verbatim into the field declaration, so a new object
        // starts as not deleted even before the database default applies.
        FieldSpec.Builder deletedFB = FieldSpec.builder(Boolean.class, "deleted", Modifier.PROTECTED).initializer("false");
        deletedFB.addAnnotation(AnnotationSpec.builder(Jakarta.Column).addMember("nullable", "$L", false).addMember(
            "name", "$S", persistentCustomizer.getDELETED()
        ).build()).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember("value", "$S", persistentCustomizer.getDELETED()).build()
        );
        deletedFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record deleted flag").build());
        builder.addField(deletedFB.build());
        booleanSpecificProcess(
                ClassName.get(Boolean.class),
                "deleted",
                beanType,
                builder
        );
        FieldSpec.Builder deletedAtFB = FieldSpec.builder(LocalDateTime.class, "deletedAt", Modifier.PROTECTED);
        // deletedAt and deletedBy are declared nullable = true, matching rows that have never been
        // deleted.
        deletedAtFB.addAnnotation(AnnotationSpec.builder(Jakarta.Column).addMember("nullable", "$L", true).addMember(
            "name", "$S", persistentCustomizer.getDELETED_AT()
        ).build()).addAnnotation(AnnotationSpec.builder(Spring.Column).addMember("value", "$S", persistentCustomizer.getDELETED_AT()).build());
        deletedAtFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record deleted time").build());
        builder.addField(deletedAtFB.build());
        addGetterAndSetter(
            ClassName.get(LocalDateTime.class),
            "deletedAt",
            beanType,
            builder,
            true
        );
        // This field is typed with a ClassName built from identifyType, while the other wire
        // methods pass the raw Class; both produce the same field type.
        FieldSpec.Builder deletedByFB = FieldSpec.builder(ClassName.get(identifyType), "deletedBy", Modifier.PROTECTED);
        deletedByFB.addAnnotation(AnnotationSpec.builder(Jakarta.Column).addMember("nullable", "$L", true).addMember(
            "name", "$S", persistentCustomizer.getDELETED_BY()
        ).build()).addAnnotation(
            AnnotationSpec.builder(Spring.Column).addMember("value", "$S", persistentCustomizer.getDELETED_BY()).build()
        );
        deletedByFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record deleted by").build());
        builder.addField(deletedByFB.build());
        addGetterAndSetter(
            ClassName.get(identifyType),
            "deletedBy",
            beanType,
            builder,
            true
        );
    }
    /**
     * Reverse of wireLiquibaseTenantableAddColumn: drops the tenant column named by getTENANT_ID
     * from tableName.
     */
    public DropColumn wireLiquibaseTenantableDropColumn(final String tableName,final PersistentCustomizer persistentCustomizer){
        DropColumn dropColumn = new DropColumn();
        dropColumn.setTableName(tableName);
        dropColumn.setColumnName(persistentCustomizer.getTENANT_ID());
        return dropColumn;
    }
    /**
     * Adds the tenant column with its SQL type mapped from tenantType, for example LONG to BIGINT,
     * a default of 0 and a not-null constraint; the default lets existing rows satisfy that
     * constraint when the column is added.
     */
    public AddColumn wireLiquibaseTenantableAddColumn(final String tableName, final ProjectPersistence.Type tenantType,final PersistentCustomizer persistentCustomizer){
        AddColumn addColumn = new AddColumn();
        addColumn.setTableName(tableName);
        AddColumn.Column tenantId = new AddColumn.Column();
        tenantId.setName(persistentCustomizer.getTENANT_ID());
        tenantId.setRemarks("Record tenant ID");
        tenantId.setType(mapPersistenceType(tenantType));
        tenantId.setDefaultValue("0");
        Constraints constraints = new Constraints();
        constraints.setNullable("false");
        tenantId.getContent().add(constraints);
        addColumn.getColumn().add(tenantId);
        return addColumn;
    }
    /**
     * Appends the tenant column to a CreateTable with the same type, remarks and default as the
     * AddColumn form, but without a Constraints element.
     */
    public void wireLiquibaseTenantable(
    final CreateTable createTable,

    final ProjectPersistence.Type tenantType,
    final PersistentCustomizer persistentCustomizer
    ){
        Column tenantId = new Column();
        tenantId.setName(persistentCustomizer.getTENANT_ID());
        tenantId.setRemarks("Record tenant ID");
        tenantId.setType(mapPersistenceType(tenantType));
        tenantId.setDefaultValue("0");
        createTable.getColumnOrAny().add(tenantId);
    }
    /**
     * Makes the class implement Hope.Tenantable of the bean type and tenant class, and adds a
     * tenantId field whose column is not null and not updatable, so a record's tenant is fixed
     * once inserted. The Java type comes from tenantType as a Class, separate from the
     * ProjectPersistence.Type that the Liquibase forms map.
     */
    public void wireTenantable(
        final TypeSpec.Builder builder,
        final TypeName beanType,
        final Class tenantType,
        final PersistentCustomizer persistentCustomizer
    ) {
        builder.addSuperinterface(ParameterizedTypeName.get(Hope.Tenantable, beanType, ClassName.get(tenantType)));
        FieldSpec.Builder tenantIdFB = FieldSpec.builder(tenantType, "tenantId", Modifier.PROTECTED);
        tenantIdFB.addAnnotation(
                AnnotationSpec.builder(Jakarta.Column)
                        .addMember("nullable", "$L", false).addMember("name", "$S", persistentCustomizer.getTENANT_ID())
                        .addMember("updatable", "$L", false).build()
        ).addAnnotation(
                AnnotationSpec.builder(Spring.Column)
                        .addMember("value", "$S", persistentCustomizer.getTENANT_ID())
                        .build()
        );
        tenantIdFB.addAnnotation(AnnotationSpec.builder(Hope.Description).addMember("value","$S","Record tenant ID").build());
        builder.addField(tenantIdFB.build());
        addGetterAndSetter(
                ClassName.get(tenantType),
                "tenantId",
                beanType,
                builder,
                true
        );
    }
}
