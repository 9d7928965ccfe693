package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.ProjectPersistence;
import hope.common.persistence.Column;
import hope.common.persistence.Table;
import hope.common.persistence.criteria.AggregatedField;
import hope.common.persistence.criteria.AggregatedType;
import hope.common.persistence.criteria.EntityField;
import hope.common.persistence.criteria.JoinType;
import hope.common.persistence.criteria.ReferenceView;
import hope.common.persistence.criteria.View;
import hope.common.service.persistence.PersistenceContext;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.utils.Helper;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant.Hope;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant.Mybatis;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant.Spring;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant.Sql;
import hope.proto.stub.generator.persistence.utils.PersistenceWireHelper;
import hope.proto.stub.validation.Persistence;
import hope.proto.stub.validation.Violation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

import liquibase.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static hope.proto.stub.generator.persistence.utils.Helper.lowCaseFirstCharacter;
import static hope.proto.stub.generator.persistence.utils.Helper.upperCaseFirstCharacter;
import static hope.proto.stub.generator.persistence.utils.PersistenceConstant.Hope.ColumnMix;
import static hope.proto.stub.generator.persistence.utils.PersistenceConstant.Mybatis.BasicColumn;
import static hope.proto.stub.generator.persistence.utils.PersistenceConstant.Mybatis.SqlBuilder;
import static hope.proto.stub.generator.persistence.utils.PersistenceConstant.Spring._Table;
import static hope.proto.stub.poet.Constant.empty;
import static hope.proto.stub.poet.Constant.notEmpty;
import static javax.lang.model.element.Modifier.PRIVATE;
import static javax.lang.model.element.Modifier.PROTECTED;
import static javax.lang.model.element.Modifier.PUBLIC;
import static javax.lang.model.element.Modifier.STATIC;

/**
 * All work happens inside the constructor; once it returns, the finished type is held in
 * viewClassbuilder for the caller to build and write.
 */
public class TableViewProcessor {
    static final Logger logger = LoggerFactory.getLogger(TableViewProcessor.class);

    public final ProjectPersistence.Type identifyPersistenceType;
    public final ProjectPersistence.Type tenantPersistenceType;
    /**
     * view model
     */
    protected final View view;
    protected final String viewPkgName;
    protected final String name;
    protected final ClassName viewClassName;
    protected final ClassName entityDslClassName;
    protected final Table table;
    protected final String entityClzName;
    protected final ClassName entityClz;
    protected final EntityCollector entityCollector;
    /**
     * Builder of the generated view class; the processing steps add fields, accessors and nested
     * classes to it, and the constructor adds the _Query_ interface and the select members after
     * them.
     */
    final TypeSpec.Builder viewClassbuilder;
    /**
     * COLUMN
     */
    final List<String> metaSelfColumns = new ArrayList<>();
    /**
     * Body of the generated mapRow method. The constructor starts it by creating entity and, after
     * process(), ends it with return entity, so every mapping statement must be appended between
     * those two steps.
     */
    final CodeBlock.Builder metaMapRowMethodBodyBuilder;

    /**
     * Collects one put(table, Join.of(...)) statement per resolved reference; the constructor
     * places them inside an instance initializer of an anonymous JoinContext subclass.
     */
    final CodeBlock.Builder joinColumnsCodeBlockBuilder = CodeBlock.builder();
    /**
     * One entry per resolved reference, read only by the experimental myBatisJoin generator in
     * process().
     */
    final List<JoinMeta> joinMetas = new ArrayList<>();


    /**
     * Shared with the caller; every rule broken by the view definition adds an entry here rather
     * than raising an exception.
     */
    final List<Violation> violations;
    final PersistenceContext persistenceContext;
    /**
     * AGGREGATED_COLUMNS
     */
    protected List<CodeBlock.Builder> aggregatedFieldsCodeBlockBuilders = new ArrayList<>();

    /**
     * Running number handed to MapperUtil.processMapper and incremented after each mapped value,
     * so self columns, joined columns and aggregated fields get consecutive numbers in the order
     * they are generated.
     */
    protected int fieldCnt = 1;
    /**
     * table.Column references of the main and joined tables
     */
    protected List<String> tableAndColumns = new ArrayList<>();

    /**
     * Generates the whole view class in a fixed order: class header and annotations, then
     * process() to collect columns, joins and aggregates, then the _Query_ interface built from
     * those collectors, then the lazy select fields and their factory and getter methods.
     */
    public TableViewProcessor(final View view, final String viewPkgName, final String viewName,
                              final ClassName entityDslClassName,
                              final Table table, final List<Violation> violations,
                              final PersistenceContext persistenceContext,
                              final String entityClzName,
                              final ProjectPersistence.Type identifyPersistenceType,
                              final ProjectPersistence.Type tenantPersistenceType,
                              EntityCollector entityCollector) {
        this.view = view;
        this.entityDslClassName = entityDslClassName;
        this.entityCollector = entityCollector;
        this.viewPkgName = viewPkgName;
        this.name = viewName;
        // The generated class is named by viewName inside viewPkgName, e.g. package a.b.view and
        // name CoolView give a.b.view.CoolView.
        this.viewClassName = ClassName.get(viewPkgName, name);
        this.table = table;
        // JavaPoet's bestGuess splits the fully qualified entity class name from the table into
        // package and simple name; it is used in the Javadoc @see and in the View annotation's
        // entityClass.
        this.entityClz = ClassName.bestGuess(table.getClz());
        this.violations = violations;
        this.persistenceContext = persistenceContext;
        this.entityClzName = entityClzName;
        this.identifyPersistenceType = identifyPersistenceType;
        this.tenantPersistenceType = tenantPersistenceType;

        this.viewClassbuilder = TypeSpec.classBuilder(viewClassName);
        this.viewClassbuilder.addModifiers(Modifier.PUBLIC);
        this.viewClassbuilder.addSuperinterface(Serializable.class);
        this.viewClassbuilder.addJavadoc(CodeBlock.of("\nView {@code $L }", view.getName()));
        this.viewClassbuilder.addJavadoc(CodeBlock.of("\n\n@see $T", entityClz));
        this.viewClassbuilder.addJavadoc(CodeBlock.of("\n@see $L", entityDslClassName));
        // The @apiNote line is added only when the view has a description, so a view without one
        // gets no empty tag.
        if (view.getDescription() != null) {
            this.viewClassbuilder.addJavadoc(CodeBlock.of("\n@apiNote $L", view.getDescription()));
        }
        // The table annotation and the View annotation both carry the main table name, so the
        // generated class records which table its columns come from.
        this.viewClassbuilder.addAnnotation(
                AnnotationSpec.builder(_Table)
                        .addMember("value", "$S", table.getName())
                        .build());
        this.viewClassbuilder.addAnnotation(
                AnnotationSpec.builder(ClassName.get("hope.common.persistence.annotations", "View"))
                        .addMember("entityClass", "$T.class", entityClz)
                        .addMember("mainTable", "$S", table.getName())
                        .build());
        // Must be created before process() runs, because self columns, joined columns and
        // aggregated fields all append their mapping statements to this body.
        this.metaMapRowMethodBodyBuilder = CodeBlock.builder()
                .add("final $T entity = new $T();\n", this.viewClassName, this.viewClassName);

        // ============================= IMPLEMENTATION AREA =================================================
        this.process();


        // ============================= COLUMN().DOMAIN.META_ANSY AREA =================================================
        TypeSpec.Builder viewPersistenceMetaBuilder = TypeSpec.interfaceBuilder("_Query_")
                .addSuperinterface(Hope.Persistence)
                .addModifiers(PUBLIC, Modifier.STATIC);

        // 2 metaMapRowMethodBuilder
        this.metaMapRowMethodBodyBuilder.addStatement("return entity");
        // Anonymous RowMapper whose mapRow receives the assembled body, so the generated MAPPER
        // creates the view object, fills it from the ResultSet and returns it.
        TypeSpec.Builder metaMapperBuilder = TypeSpec.anonymousClassBuilder("")
                .addSuperinterface(Spring.RowMapper);
        MethodSpec.Builder metaMapRowMethodBuilder = MethodSpec.methodBuilder("mapRow")
                .addAnnotation(Override.class)
                .returns(this.viewClassName)
                .addModifiers(Modifier.PUBLIC)
                // params
                .addParameter(ParameterSpec.builder(Sql.ResultSet, "rs")
                        .build())
                .addParameter(ParameterSpec.builder(TypeName.INT, "rowNum")
                        .build())
                .addException(Sql.SQLException);
        // core
        metaMapRowMethodBuilder.addCode(this.metaMapRowMethodBodyBuilder.build());
        // join the rest
        metaMapperBuilder.addMethod(metaMapRowMethodBuilder.build());
        // MAPPER is public static final inside _Query_, so generated code can reach it through the
        // view class without an instance.
        FieldSpec.Builder mapperField = FieldSpec.builder(
                        ParameterizedTypeName.get(Spring.RowMapper, this.viewClassName), "MAPPER")
                .initializer("$L", metaMapperBuilder.build())
                .addModifiers(PUBLIC, Modifier.STATIC, Modifier.FINAL);
        viewPersistenceMetaBuilder.addField(mapperField.build());

        // 10 AGGREGATION_FIELDS AREA
        FieldSpec.Builder aggregationField = FieldSpec.builder(
                        ParameterizedTypeName.get(ClassName.get(List.class), Hope.AggregationField), "AGGREGATION_FIELDS")
                .addModifiers(PUBLIC, Modifier.STATIC, Modifier.FINAL);
        CodeBlock.Builder aggregationFieldInit = CodeBlock.builder();
        // With no aggregated fields the generated list is Collections.emptyList(), which keeps
        // AGGREGATION_FIELDS non-null for createSelect.
        if (aggregatedFieldsCodeBlockBuilders.isEmpty()) {
            aggregationFieldInit.add("$T.emptyList()", Collections.class);
        } else {
            final var blocks = aggregatedFieldsCodeBlockBuilders.stream()
                    .map(it -> it.build()).collect(Collectors.toList());
            // Builds one $L per block joined by commas; with two blocks the format becomes "$T.of(
            // $L,$L )" and args is [List.class, block1, block2], so List is the first argument and
            // each block fills its own placeholder in order.
            String placeHolder = String.join(",", Collections.nCopies(blocks.size(), "$L"));
            List<Object> args = new ArrayList<>();
            args.add(List.class);
            args.addAll(blocks);
            aggregationFieldInit.add("$T.of( " + placeHolder + " )", args.toArray());
        }
        aggregationField.initializer(aggregationFieldInit.build());
        viewPersistenceMetaBuilder.addField(aggregationField.build());

        // 8 COLUMN META AREA
        FieldSpec.Builder selfColumnsFieldBuilder = FieldSpec.builder(
                        ParameterizedTypeName.get(ClassName.get(List.class), ColumnMix),
                        "COLUMNS")
                .addModifiers(PUBLIC, Modifier.STATIC, Modifier.FINAL);
        FieldSpec.Builder selfColumnsFieldIdentifierBuilder = FieldSpec.builder(
                        ArrayTypeName.of(Spring.SqlIdentifier),
                        "IDENTIFIERS")
                .addModifiers(PUBLIC, Modifier.STATIC, Modifier.FINAL);

        CodeBlock.Builder metaColumnInit = CodeBlock.builder();
        // When no main-table column was selected, COLUMNS becomes an empty list and IDENTIFIERS an
        // empty array, so the generated interface still compiles.
        if (metaSelfColumns.isEmpty()) {
            metaColumnInit.add("$T.emptyList()", Collections.class);
            selfColumnsFieldIdentifierBuilder.initializer(
                    CodeBlock.of("new $T []{}", Spring.SqlIdentifier));
        } else {
            // Each entry is a DSL reference such as CoolDSL.Domain.Id; two entries give List.of(
            // CoolDSL.Domain.Id, CoolDSL.Domain.Name ) spread over indented lines.
            metaColumnInit.add("$T.of(\n          $L )", List.class, String.join(", \n          ", metaSelfColumns));
            // identifier initializer
            {
                CodeBlock.Builder _identifierInit = CodeBlock.builder();
                _identifierInit.add("\nnew $T[] {\n          ", Spring.SqlIdentifier);
                // IDENTIFIERS follows the same order as COLUMNS, with .column().getName() appended
                // to each entry, e.g. CoolDSL.Domain.Id.column().getName().
                _identifierInit.add(metaSelfColumns.stream().map(it -> it.concat(".column().getName()"))
                        .collect(Collectors.joining(", \n          ")));
                _identifierInit.add("\n        }");
                selfColumnsFieldIdentifierBuilder.initializer(_identifierInit.build());
            }
        }
        selfColumnsFieldBuilder.initializer(metaColumnInit.build());
        viewPersistenceMetaBuilder.addField(selfColumnsFieldBuilder.build());
        viewPersistenceMetaBuilder.addField(selfColumnsFieldIdentifierBuilder.build());

        // 5 DOMAIN AREA  JOIN_CONTEXT
        FieldSpec.Builder joinContextFieldBuilder = FieldSpec.builder(Hope.JoinContext, "JOIN_CONTEXT")
                .addModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.PUBLIC);
        // When references are declared, JOIN_CONTEXT is an anonymous JoinContext subclass whose
        // instance initializer runs the collected put statements; if every reference failed its
        // checks, the initializer is simply empty.
        if (notEmpty(this.view.getReferences())) {
            CodeBlock.Builder joinContextInit = CodeBlock.builder();
            joinContextInit.add("new $T() {\n", Hope.JoinContext);
            joinContextInit.add("\t{\n");
            joinContextInit.add(this.joinColumnsCodeBlockBuilder.build());
            joinContextInit.add("\t}\n");
            joinContextInit.add("}");
            joinContextFieldBuilder.initializer(joinContextInit.build());
        } else {
            // Without references a plain JoinContext instance is used, so JOIN_CONTEXT is never
            // null.
            joinContextFieldBuilder.initializer("new $T()", Hope.JoinContext);
        }
        viewPersistenceMetaBuilder.addField(joinContextFieldBuilder.build());

        // END
        this.viewClassbuilder.addType(viewPersistenceMetaBuilder.build());

        // INIT private static final Lazy<SelectJoin> select = Lazy.of(createSelect());
        FieldSpec.Builder selectFieldBuilder = FieldSpec
                .builder(ParameterizedTypeName.get(Spring.Lazy, Spring.SelectJoin), "select")
                .addModifiers(PRIVATE, Modifier.STATIC, Modifier.FINAL)
                .initializer("Lazy.of(createSelect())");
        // The select field is initialized from createSelect(), which reads the _Query_ fields, so
        // both are generated together.
        this.viewClassbuilder.addField(selectFieldBuilder.build());

        // INIT selectMethod
        MethodSpec.Builder selectMethodBuilder = MethodSpec.methodBuilder("createSelect")
                .addModifiers(PRIVATE, Modifier.STATIC)
                .returns(Spring.SelectJoin);
        // Generated query combining the main columns, the join context, the aggregation
        // descriptors and the main table from the entity DSL class.
        selectMethodBuilder.addCode(CodeBlock.builder()
                .addStatement("return $T.select(\n\t\t_Query_.COLUMNS, " +
                                "\n\t\t_Query_.JOIN_CONTEXT, \n\t\t_Query_.AGGREGATION_FIELDS, \n\t\t$T.table)",
                        Hope.ViewSqlBuilder, entityDslClassName)
                .build());
        this.viewClassbuilder.addMethod(selectMethodBuilder.build());


        // INIT private static final Lazy<SelectJoin> selectCnt = Lazy.of(selectCnt());
        FieldSpec.Builder selectCntFieldBuilder = FieldSpec
                .builder(ParameterizedTypeName.get(Spring.Lazy, Spring.SelectJoin), "selectCnt")
                .addModifiers(PRIVATE, Modifier.STATIC, Modifier.FINAL)
                .initializer("Lazy.of(selectCnt())");
        this.viewClassbuilder.addField(selectCntFieldBuilder.build());

        // INIT selectCntMethod
        MethodSpec.Builder selectCntMethodBuilder = MethodSpec.methodBuilder("selectCnt")
                .addModifiers(PRIVATE, Modifier.STATIC)
                .returns(Spring.SelectJoin);
        // The count query passes the columns, join context and main table, and leaves out
        // AGGREGATION_FIELDS.
        selectCntMethodBuilder.addCode(CodeBlock.builder()
                .addStatement("return $T.selectCount(\n\t\t_Query_.COLUMNS,\n" +
                                "\t\t_Query_.JOIN_CONTEXT, \n" +
                                "\t\t$T.table)",
                        Hope.ViewSqlBuilder, entityDslClassName)
                .build());
        this.viewClassbuilder.addMethod(selectCntMethodBuilder.build());

        // GET select /////////////////////////////////////////////////////////////////////////////////////////
        MethodSpec.Builder getSelectMethodBuilder = MethodSpec.methodBuilder("getSelect")
                .addModifiers(PUBLIC, Modifier.STATIC)
                .returns(Spring.SelectJoin);
        // Public accessor for the stored select; callers of the generated class go through this
        // method because the field itself is private.
        getSelectMethodBuilder.addStatement("return select.get()");
        this.viewClassbuilder.addMethod(getSelectMethodBuilder.build());

        // GET selectCnt /////////////////////////////////////////////////////////////////////////////////////////
        MethodSpec.Builder getSelectCntMethodBuilder = MethodSpec.methodBuilder("getSelectCnt")
                .addModifiers(PUBLIC, Modifier.STATIC)
                .returns(Spring.SelectJoin);
        // Public accessor for the stored count select, matching getSelect.
        getSelectCntMethodBuilder.addStatement("return selectCnt.get()");
        this.viewClassbuilder.addMethod(getSelectCntMethodBuilder.build());

    }

    /**
     * Collects everything the constructor later assembles: main columns first, then aggregated
     * fields, then references, and finally, only in experiment mode, the MyBatis helper methods
     * that rely on tableAndColumns and joinMetas filled by the earlier steps.
     */
    protected void process() {
        List<Column> columns = candidates(this.view.getIncludes(), this.view.getExcludes(), this.table);
        final int size = columns.size();
        // An empty candidate list happens when neither includes nor excludes are given, or when
        // they match no column; the error is only logged and generation continues, leaving COLUMNS
        // empty and no from/to methods.
        if (size == 0) {
            // there is no match column for this view
            logger.error("TABLE_VIEW_EMPTY_COLUMN {} {}", this.table.getClz(), this.view.getName());
        } else {
            processSelfViewColumns(columns);
        }
        // Aggregated fields run before references, so their fields and mapping statements come
        // before the embedded view fields in the generated class and in mapRow.
        if (notEmpty(this.view.getAggregatedFields())) {
            processAggregatedFields();
        }
        // Both branches below set this flag under the same condition, so it ends up true exactly
        // when the view has no aggregated fields, whether or not it has references.
        boolean canMyBatisSelectColumns = false;
        if (notEmpty(this.view.getReferences())) {
            processReferences();
            if (empty(this.view.getAggregatedFields())) {
                canMyBatisSelectColumns = true;
            }
        } else {
            if (empty(this.view.getAggregatedFields())) {
                canMyBatisSelectColumns = true;
            }
        }
        if (entityCollector.getContext().isExperiment()) {
            if (canMyBatisSelectColumns) {
                // A select-column list is emitted only when at least one main or joined column was
                // recorded.
                if (!tableAndColumns.isEmpty()) {
                    MethodSpec.Builder myBatisSelectColumns = MethodSpec.methodBuilder("myBatisSelectColumns")
                            .addModifiers(PUBLIC, Modifier.STATIC)
                            .returns(ParameterizedTypeName.get(ClassName.get(List.class), BasicColumn));
                    myBatisSelectColumns.addJavadoc("WARNING, This Experiment function may has high unpredictable risky, use it carefully!!");
                    CodeBlock.Builder cb = CodeBlock.builder();
                    // Emits each entry of tableAndColumns prefixed with the analyst class, one per
                    // line, with a comma after all but the last; entries look like cool.Id or
                    // tid.Type, built as table name plus upper-cased field name.
                    int len = tableAndColumns.size(), last = len - 1;
                    for (int idx = 0; idx < len; idx++) {
                        if (last == idx) {
                            cb.add("\n$T.$L", entityCollector.ANALYST_CLZ, tableAndColumns.get(idx));
                        } else {
                            cb.add("\n$T.$L,", entityCollector.ANALYST_CLZ, tableAndColumns.get(idx));
                        }
                    }
                    myBatisSelectColumns.addStatement("return $T.asList($L)", Arrays.class, cb.build());
                    this.viewClassbuilder.addMethod(myBatisSelectColumns.build());
                }
            }
            MethodSpec.Builder myBatisJoin = MethodSpec.methodBuilder("myBatisJoin")
                    .addModifiers(PUBLIC, Modifier.STATIC)
                    .returns(ParameterizedTypeName.get(Mybatis.QueryExpressionDSL, Mybatis.SelectModel));
            myBatisJoin.addParameter(ParameterSpec.builder(
                            ParameterizedTypeName.get(Mybatis.QueryExpressionDSL.nestedClass("FromGatherer"), Mybatis.SelectModel),
                            "select")
                    .build());
            boolean success = true;
            // With no joins the generated method is just select.from on the main table.
            if (joinMetas.isEmpty()) {
                myBatisJoin.addStatement("return select.from($T.$L)", entityCollector.ANALYST_CLZ, table.getName());
            } else {
                CodeBlock.Builder cb = CodeBlock.builder();
                cb.add("select.from($T.$L)", entityCollector.ANALYST_CLZ, table.getName());
                for (JoinMeta jm : joinMetas) {
                    String _join = null;
                    // Maps FULL, LEFT, RIGHT and INNER to the MyBatis builder methods fullJoin,
                    // leftJoin, rightJoin and join; any other join type leaves _join null.
                    switch (jm.joinType) {
                        case FULL:
                            _join = "fullJoin";
                            break;
                        case LEFT:
                            _join = "leftJoin";
                            break;
                        case RIGHT:
                            _join = "rightJoin";
                            break;
                        case INNER:
                            _join = "join";
                            break;
                    }
                    // Produces, e.g., .leftJoin(X.tid, SqlBuilder.on(X.cool.Id,
                    // SqlBuilder.equalTo(X.tid.TreeID))), where X is the analyst class, comparing
                    // the main table's left key with the joined table's right key.
                    if (_join != null) {
                        cb.add("\n.$L($T.$L, $T.on($T.$L.$L, $T.equalTo($T.$L.$L)))",
                                _join,
                                entityCollector.ANALYST_CLZ, jm.joinTableName,
                                SqlBuilder, entityCollector.ANALYST_CLZ, table.getName(), jm.leftMainColumn,
                                SqlBuilder, entityCollector.ANALYST_CLZ, jm.joinTableName, jm.rightColumn
                        );
                    } else {
                        // One unmapped join type causes the whole myBatisJoin method to be left
                        // out of the generated class.
                        success = false;
                    }
                }
                myBatisJoin.addStatement("return $L", cb.build());
            }
            // The method is added only when every join type was mapped, and it carries the
            // experiment warning in its Javadoc.
            if (success) {
                // please manual coding to enhance it, you can use myBatisJoin() and myBatisSelectColumns to build
                // a experiments
                myBatisJoin.addJavadoc("WARNING, This Experiment function may has high unpredictable risky, use it carefully!!");
                this.viewClassbuilder.addMethod(myBatisJoin.build());
            }
        }
    }


    /**
     * Resolves each reference's entity to a table through the persistence context and hands both
     * to doProcessReference in declaration order.
     */
    private void processReferences() {
        for (ReferenceView rv : this.view.getReferences()) {
            Table viewTable = this.persistenceContext.getTable(rv.getEntity());
            // Returning here also skips every later reference in the list, not just the one whose
            // entity has no table.
            if (viewTable == null) {
                this.violations.add(new Persistence.TableMissed(rv.getEntity()));
                return;
            }
            doProcessReference(rv, viewTable);
        }
    }

    /**
     * Adds one joined table to the view: checks both key columns, selects the joined columns from
     * a named view or from the reference's own includes and excludes, generates a nested class for
     * them, wires its mapping into mapRow, and records the join for JOIN_CONTEXT and joinMetas.
     */
    private void doProcessReference(ReferenceView referenceView, Table viewTable) {
        // check field is exists
        Column rColumn = viewTable.getColumn(referenceView.getRightField());
        // The left key belongs to the main table and the right key to the joined table; if either
        // is missing, the reference is dropped after recording a violation.
        Column lColumn = this.table.getColumn(referenceView.getLeftField());
        if (rColumn == null || lColumn == null) {
            this.violations.add(new Persistence.ViewJoinMissedJoinedColumn(this.table.getClz(),
                    this.view.getName(),
                    viewTable.getClz()));
            return;
        }
        List<Column> columns;
        // A named view of the joined table supplies its include and exclude lists; otherwise the
        // reference's own lists are used.
        if (notEmpty(referenceView.getView())) {
            View joinView = viewTable.getView(referenceView.getView());
            if (joinView == null) {
                this.violations.add(new Persistence.ViewJoinMissedView(this.table.getClz(),
                        this.view.getName(),
                        viewTable.getClz(),
                        referenceView.getView()));
                return;
            }
            // Nested references in the joined view are reported but do not stop processing; only
            // its own includes and excludes are applied below.
            if (notEmpty(joinView.getReferences())) {
                this.violations.add(new Persistence.ViewJoinViewWithEmbeddedNotSupport(this.table.getClz(),
                        this.view.getName(),
                        viewTable.getClz(),
                        referenceView.getView()));
            }
            // Aggregated fields in the joined view are reported and the whole reference is
            // skipped.
            if (notEmpty(joinView.getAggregatedFields())) {
                this.violations.add(new Persistence.ViewJoinViewWithAggregationNotSupport(this.table.getClz(),
                        this.view.getName(),
                        viewTable.getClz(),
                        referenceView.getView()));
                return;
            }
            // TODO process recursion here!!
            columns = candidates(joinView.getIncludes(), joinView.getExcludes(), viewTable);
        } else {
            // check include/exclude of referenceView
            columns = candidates(referenceView.getIncludes(), referenceView.getExcludes(), viewTable);
        }
        // --------------------------------------------------------------------------------------------------------

        String viewClz = Helper.clzName(viewTable.getClz()) + "View";// Cool=>CoolView
        // The joined entity's DSL class is derived by convention: for a.b.Cool it is
        // a.b.dsl.CoolDSL.
        String viewClzPkg = Helper.pkgName(viewTable.getClz());
        ClassName viewTableDsl = ClassName.get(viewClzPkg.concat(".dsl"), Helper.clzName(viewTable.getClz()).concat("DSL"));
        // The nested class lives inside the generated view class, e.g. CoolView nested in the view
        // for the main table.
        ClassName viewEmbeddedClz = ClassName.get(this.viewClassName.canonicalName(), viewClz);
        TypeSpec.Builder viewEmbeddedClzBuilder = TypeSpec.classBuilder(viewEmbeddedClz)
                .addModifiers(PUBLIC, Modifier.STATIC, Modifier.FINAL);
        // The field holding the nested object uses the class name with a lower-case first letter,
        // e.g. coolView.
        String viewFieldName = lowCaseFirstCharacter(viewClz);
        // 3. expect fields ref2 = entity.getView()
        this.metaMapRowMethodBodyBuilder.addStatement("// Embedded view $L", viewClz);
        // mapRow creates the nested object first so that the mapping statements added in the loop
        // can fill it before it is set on entity.
        this.metaMapRowMethodBodyBuilder.addStatement("$T $L = new $T()", viewEmbeddedClz, viewFieldName, viewEmbeddedClz);
        List<String> columnsPieces = new ArrayList<>();
        // For each joined column: a DSL reference for the join put, a table.Field entry for the
        // MyBatis select list, an annotated field with getter and setter on the nested class, and
        // a mapping statement that targets the nested object through viewFieldName.
        for (Column column : columns) {
            String _up = Helper.upperCaseFirstCharacter(column.getFieldName());
            columnsPieces.add(viewTableDsl.simpleName() + ".Domain." + _up);
            this.tableAndColumns.add(viewTable.getName() + "." + _up);
            // join view columns
            FieldSpec.Builder fieldBuilder = FieldSpec.builder(ClassName.bestGuess(column.getClz()), column.getFieldName());
            // add column annotation for Join view
            AnnotationSpec as = AnnotationSpec.builder(Spring.Column)
                    .addMember("value", "$S", column.getRealColumnName())
                    .build();
            fieldBuilder.addAnnotation(as);
            // add javadoc
            fieldBuilder.addJavadoc(column.getDescription());
            FieldSpec fs = fieldBuilder.build();
            viewEmbeddedClzBuilder.addField(fs);
            PersistenceWireHelper.addGetterAndSetter(fs.type(), column.getFieldName(), viewEmbeddedClz, viewEmbeddedClzBuilder);
            // fieldCnt keeps counting from the main columns, so joined values continue the shared
            // numbering.
            MapperUtil.processMapper(column, this.metaMapRowMethodBodyBuilder,
                    fieldCnt++, null, null,
                    viewFieldName, this.entityCollector);
        }
        // 3.2 JOIN CLZ META INFORMATION
        /**
         * 			put(Tid.table,
         * 				Join.of(
         * 					Tid.Domain.treeID,  //FIRST
         * 					HopeModels.Model.Domain.id, //SECOND
         * 					JoinType.FULL,
         * 					List.of(Tid.Domain.type, Tid.Domain.createOn)
         *            )
         *        );
         */
        this.joinColumnsCodeBlockBuilder.addStatement("\t\tput($T.table, \n\t\t\t$T.of(\n\t\t\t\t$T.Domain.$L,\n\t\t\t\t$T.Domain.$L, \n\t\t\t\t$T.$L ,\n\t\t\t\t$L))",
                viewTableDsl,
                Hope.Join,
                this.entityDslClassName, Helper.upperCaseFirstCharacter(lColumn.getFieldName()),
                viewTableDsl, Helper.upperCaseFirstCharacter(rColumn.getFieldName()),
                Hope.JoinType, referenceView.getJoinType().name(),
                String.join(", ", columnsPieces)
        );
        // collecting join meta
        this.joinMetas.add(new JoinMeta(viewTable.getName(),
                referenceView.getJoinType(),
                Helper.upperCaseFirstCharacter(lColumn.getFieldName()),
                Helper.upperCaseFirstCharacter(rColumn.getFieldName())
        ));
        // Attaches the filled nested object to entity; this has to come after all of its column
        // mappings in the mapRow body.
        this.metaMapRowMethodBodyBuilder.add(CodeBlock.builder().addStatement("entity.set$L($L)", viewClz, viewFieldName).build());
        // 3.1 main class
        this.viewClassbuilder.addType(viewEmbeddedClzBuilder.build());
        // 4. init

        FieldSpec.Builder vb = FieldSpec.builder(viewEmbeddedClz, viewFieldName);
        // The outer view class gets a field of the nested type plus accessors, which is what the
        // entity.set call above uses.
        this.viewClassbuilder.addField(vb.build());
        PersistenceWireHelper.addGetterAndSetter(viewEmbeddedClz, viewFieldName, this.viewClassName, this.viewClassbuilder);
    }


    /**
     * Turns each aggregated field into a view field, a mapping statement and an
     * AggregationField.of(...) block for AGGREGATION_FIELDS; any violation returns at once and
     * skips the remaining aggregated fields too.
     */
    protected void processAggregatedFields() {
        for (AggregatedField af : this.view.getAggregatedFields()) {
            AggregatedType at = af.getType();
            // A field list that is empty is accepted only for aggregate types that allow no
            // column.
            if (empty(af.getFields())) {
                if (!at.canEmptyColumn()) {
                    this.violations.add(new Persistence.ViewAggregateFiledCanNotEmpty(this.table.getClz(), this.view.getName(), at));
                    return;
                }
            }
            // Types that take a single column reject lists with more than one field.
            if (!at.canMultipleColumn() && af.getFields().size() > 1) {
                this.violations.add(new Persistence.ViewAggregateFiledCanNotMultiple(this.table.getClz(), this.view.getName(), at.name()));
                return;
            }
            // The block grows to, e.g., AggregationField.of( AggregationFunction.SUM ,
            // CoolDSL.Domain.Amount) once the loop below has added each column.
            CodeBlock.Builder codeBlockBuilder = CodeBlock.builder();
            codeBlockBuilder.add("$T.of( $T.$L ", Hope.AggregationField, Hope.AggregationFunction, at.name());
            String fieldClz = null;
            String fieldName = null;
            boolean processed = false;
            Column lastColumn = null;
            List<Column> allColumns = new ArrayList<>();
            for (EntityField field : af.getFields()) {
                // @1. check table and field
                // if field.getEntity() is null
                Table targetTable;
                // A field without an entity refers to the main table; otherwise the entity is
                // looked up in the persistence context.
                if (empty(field.getEntity())) {
                    // is same as mainClz
                    targetTable = this.table;
                } else {
                    targetTable = this.persistenceContext.getTable(field.getEntity());
                    if (targetTable == null) {
                        // SUM(Cool.id)
                        // MissedClz in current system
                        this.violations.add(new Persistence.TableMissed(field.getEntity()));
                        return;
                    }
                }
                // After the loop lastColumn is the column of the last listed field, and allColumns
                // holds all of them in order.
                lastColumn = targetTable.getColumn(field.getField());
                if (lastColumn == null) {
                    // check field is exists in domain
                    this.violations.add(new Persistence.ViewFieldMissed(this.table.getClz(), this.view.getName(), targetTable.getClz() + '.' + field.getField()));
                    return;
                }
                // @2. check aggregated type
                allColumns.add(lastColumn);
                String pkg = Helper.pkgName(targetTable.getClz());
                String entity = Helper.clzName(targetTable.getClz());
                ClassName dslClz = ClassName.get(pkg.concat(".dsl"), entity.concat("DSL"));
                codeBlockBuilder.add(", $T.Domain.$L", dslClz, Helper.upperCaseFirstCharacter(lastColumn.getFieldName()));
            }
            // lastColumn is still null only when the field list was empty, which is rejected here
            // for types that need a column.
            if (!at.canEmptyColumn() && lastColumn == null) {
                // field is required
                this.violations.add(new Persistence.ViewAggregateFiledCanNotEmpty(this.table.getClz(), this.view.getName(), at));
                return;
            }

            // Chooses the generated field's type and name. AVG, MAX, MIN and SUM take the last
            // column's class and the alias or the renamed field name; COUNT uses the converter
            // type and, without alias or column, renames "having"; COUNT_DISTINCT joins
            // upper-cased field names, so id and name give idName before renaming.
            switch (at) {
                case AVG:
                case MAX:
                case MIN:
                case SUM:
                    fieldClz = lastColumn.getClz();
                    fieldName = notEmpty(af.getAlias()) ? af.getAlias() : at.rename(lastColumn.getFieldName());
                    break;
                case COUNT:
                    fieldClz = at.converter(null);
                    fieldName = notEmpty(af.getAlias()) ? af.getAlias() : (
                            lastColumn != null ? at.rename(lastColumn.getFieldName()) : at.rename("having")
                    );
                    if (lastColumn == null) {
                        // With no column, COUNT still needs a Column to pass to the mapper, so a
                        // placeholder carrying only the converter type is created.
                        lastColumn = new Column().setClz(fieldClz);
                    }
                    break;
                case COUNT_DISTINCT:
                    // TODO fix datatype
                    fieldClz = at.converter(null);
                    if (notEmpty(af.getAlias())) {
                        fieldName = af.getAlias();
                    } else {
                        fieldName = at.rename(lowCaseFirstCharacter(
                                allColumns.stream().map(it -> upperCaseFirstCharacter(it.getFieldName())).collect(Collectors.joining(""))
                        ));
                    }
                    break;
                // DISTINCT generates one field per listed column from its own renamed field name
                // and ignores the alias; processed keeps the single-field step below from running.
                case DISTINCT:
                    for (Column mm : allColumns) {
                        String name = at.rename(mm.getFieldName());
                        FieldSpec.Builder fieldBuilder = FieldSpec.builder(ClassName.bestGuess(mm.getClz()), name);
                        FieldSpec fs = fieldBuilder.build();
                        this.viewClassbuilder.addField(fs);
                        PersistenceWireHelper.addGetterAndSetter(fs.type(), name, this.viewClassName, this.viewClassbuilder);
                        MapperUtil.processMapper(mm, this.metaMapRowMethodBodyBuilder, fieldCnt++, null, Helper.upperCaseFirstCharacter(name), this.entityCollector);
                    }
                    processed = true;
                    break;
            }
            // For every other type a single field is generated and mapped, with fieldClz
            // overriding the column's type and the upper-cased name as the target.
            if (!processed) {
                FieldSpec.Builder fieldBuilder = FieldSpec.builder(ClassName.bestGuess(fieldClz), fieldName);
                FieldSpec fs = fieldBuilder.build();
                this.viewClassbuilder.addField(fs);
                PersistenceWireHelper.addGetterAndSetter(fs.type(), fieldName, this.viewClassName, this.viewClassbuilder);
                MapperUtil.processMapper(
                        lastColumn,
                        this.metaMapRowMethodBodyBuilder,
                        fieldCnt++,
                        fieldClz,
                        Helper.upperCaseFirstCharacter(fieldName),
                        this.entityCollector);
            }
            // Closes the AggregationField.of( call; the finished block becomes one element of
            // AGGREGATION_FIELDS.
            codeBlockBuilder.add(")");
            this.aggregatedFieldsCodeBlockBuilders.add(codeBlockBuilder);
        }
    }

    protected void processSelfViewColumns(final List<Column> columns) {
        // The DSL reference uses the entity simple name plus DSL, e.g. Cool gives
        // CoolDSL.Domain.Id.
        String selfDsl = this.entityClzName.concat("DSL");
        // default from/to implementation
        CodeBlock.Builder _from = CodeBlock.builder();
        CodeBlock.Builder _to = CodeBlock.builder();
        // from and to are emitted only when at least one column was processed, since otherwise
        // they would copy nothing.
        boolean empty = true;
        // entity class
        ClassName _tableClz = ClassName.bestGuess(table.getClz());
        _from.addStatement("$T res = new $T()", this.viewClassName, this.viewClassName);
        _to.addStatement("$T res = new $T()", _tableClz, _tableClz);

        for (Column column : columns) {
            FieldSpec.Builder fieldBuilder = FieldSpec.builder(ClassName.bestGuess(column.getClz()), column.getFieldName())
                    .addModifiers(PROTECTED);
            fieldBuilder.addJavadoc(column.getDescription());
            AnnotationSpec as = AnnotationSpec.builder(Spring.Column)
                    .addMember("value", "$S", column.getRealColumnName())
                    .build();
            fieldBuilder.addAnnotation(as);
            FieldSpec fs = fieldBuilder.build();
            this.viewClassbuilder.addField(fs);
            PersistenceWireHelper.addGetterAndSetter(fs.type(), column.getFieldName(), this.viewClassName, this.viewClassbuilder);
            // self view column metas
            String domainFieldName = Helper.upperCaseFirstCharacter(column.getFieldName());
            this.metaSelfColumns.add(selfDsl
                    .concat(".Domain.")
                    .concat(domainFieldName));
            this.tableAndColumns.add(this.table.getName() + "." + domainFieldName);
            // +++++++++++++++++++++++++ 1. start mapper +++++++++++++++++++++++++
            MapperUtil.processMapper(column, this.metaMapRowMethodBodyBuilder, fieldCnt++, null, null, this.entityCollector);
            // 1. collect  for self view field !!!! EXCLUDED NESTED COLUMNS
            String _upper = StringUtil.upperCaseFirst(column.getFieldName());
            // from copies each main column from the entity into a new view; to copies the same
            // columns back, leaving the joined and aggregated fields out.
            _from.addStatement("res.set$L(original.get$L())", _upper, _upper);
            _to.addStatement("res.set$L(view.get$L())", _upper, _upper);
            empty = false;
        }
        if (!empty) {
            _from.addStatement("return res");
            _to.addStatement("return res");
            MethodSpec.Builder _fromMethod = MethodSpec.methodBuilder("from")
                    .addModifiers(STATIC, PUBLIC)
                    .returns(this.viewClassName)
                    .addParameter(_tableClz, "original");
            _fromMethod.addJavadoc("\nConvert from {@link $T } to {@link $T }", _tableClz, this.viewClassName);
            _fromMethod.addJavadoc(CodeBlock.of("\n\n@apiNote Ony the main entity in this view support, while joined columns NOT\n"));
            _fromMethod.addCode(_from.build());
            this.viewClassbuilder.addMethod(_fromMethod.build());
            MethodSpec.Builder _toMethod = MethodSpec.methodBuilder("to")
                    .addModifiers(STATIC, PUBLIC)
                    .returns(_tableClz)
                    .addParameter(this.viewClassName, "view");
            _toMethod.addJavadoc("\nConvert from {@link $T } to {@link $T }", this.viewClassName, _tableClz);
            _toMethod.addJavadoc(CodeBlock.of("\n\n@apiNote Ony the main entity in this view support, while joined columns NOT\n"));
            _toMethod.addCode(_to.build());
            this.viewClassbuilder.addMethod(_toMethod.build());
        }
    }


    /**
     * Picks table columns for a view. With excludes, every column whose field name is not
     * excluded, ignoring case, is taken; then each include is looked up and added unless a column
     * with that name was already added. Both lists empty give an empty result.
     */
    protected List<Column> candidates(List<String> includes, List<String> excludes, Table table) {
        List<Column> res = new ArrayList<>();
        Set<String> _added = new HashSet<>();
        if (notEmpty(excludes)) {
            Set<String> lowerExcludes = excludes.stream()
                    .map(it -> it.toLowerCase())
                    .collect(Collectors.toSet());
            for (final Column cc : table.getColumns().values()) {
                if (!lowerExcludes.contains(cc.getFieldName().toLowerCase())) {
                    res.add(cc);
                    _added.add(cc.getName());
                }
            }
        }
        // candidates by includes/excludes
        if (notEmpty(includes)) {
            for (final String name : includes) {
                final Column cc = table.getColumn(name);
                // An unknown include name records a violation and the remaining names are still
                // processed.
                if (cc == null) {
                    this.violations.add(new Persistence.ViewFieldMissed(table.getClz(), this.view.getName(), name));
                } else {
                    // The set keeps duplicates out, so an include repeated or already taken
                    // through the excludes pass is added once; an include that was also excluded
                    // is still added here.
                    if (_added.add(cc.getName())) {
                        res.add(cc);
                    }
                }
            }
        }
        return res;
    }


    /**
     * Join facts for myBatisJoin: the joined table name, the join type, and the upper-cased key
     * field names of the main and joined tables, e.g. Id and TreeID.
     */
    public record JoinMeta(String joinTableName, JoinType joinType, String leftMainColumn,
                           String rightColumn) {
    }

}
