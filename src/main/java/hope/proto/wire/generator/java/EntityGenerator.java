/*
 * Turns one proto message that carries entity options into a runtime table description and
 * registers it with the global artifact collector. process() builds the table header and resolves
 * its wire settings, then adds one column per field option through toColumn, then views, indexes,
 * unique constraints and Liquibase customizers. Indexes and unique constraints look up columns
 * already placed on the runtime table, so they must run after the column loop. Column SQL types
 * come from an explicit column type when one is set, and otherwise are inferred from the Java type
 * by jdbcType.
 */
package hope.proto.wire.generator.java;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;
import com.squareup.wire.schema.Field;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.ProtoFile;

import hope.common.meta.project.Project;
import hope.common.persistence.EnumType;
import hope.common.persistence.GenerationType;
import hope.common.persistence.Types;
import hope.common.persistence.Wire;
import hope.common.persistence.liquibase.DBMS;
import hope.common.persistence.liquibase.LiquibaseCustomizer;
import hope.common.proto.persistence.Column;
import hope.common.proto.persistence.GeneratedValue;
import hope.common.proto.persistence.Index;
import hope.common.proto.persistence.Liquibase;
import hope.common.proto.persistence.Table;
import hope.common.proto.persistence.UniqueConstraint;
import hope.common.proto.persistence.View;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.GeneratorContext;
import hope.proto.wire.generator.parser.MessageParser;
import hope.proto.wire.generator.strategy.CompositeNameStrategy;
import hope.proto.wire.generator.strategy.NameStrategy;
import hope.proto.wire.generator.utils.DatabaseHelper;
import hope.proto.wire.utils.Utils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Entity Table Generators
 *
 */

public class EntityGenerator extends AbstractGenerator {

    /**
     * The message being mapped and its parsed entity options; the constructor derives the three
     * context fields below from javaGenerator, so every instance shares that generator's global
     * context.
     */
    final MessageType type;
    final MessageParser.EntityOptions options;
    final ProtoFile protoFile;
    final JavaGenerator javaGenerator;
    final GeneratorContext generatorContext;
    final Project project;
    final WireGlobalContext globalContext;

    public EntityGenerator(final MessageType messageType, final MessageParser.EntityOptions messageOptions, final ProtoFile protoFile, final JavaGenerator javaGenerator) {
        super(protoFile);
        this.type = messageType;
        this.options = messageOptions;
        this.protoFile = protoFile;
        this.javaGenerator = javaGenerator;
        this.globalContext = javaGenerator.context();
        this.generatorContext = globalContext.generatorContext();
        this.project = globalContext.project();
    }


    @Override
    public void process() {
        globalContext.isRestrict();
        // The cast assumes the message resolves to a plain ClassName; any other TypeName would
        // throw ClassCastException here.
        final ClassName beanType = (ClassName)generatorContext.typeName(type.getType());

        Table table = options.getSchema();


        String tableName = table.getName();

        // A blank explicit name falls back to a name derived from the class's simple name, and
        // setManually below records whether the name was given explicitly.
        if(StringUtils.isBlank(tableName)) {
            tableName=CompositeNameStrategy.DEFAULT_STRATEGY.rename(beanType.simpleName());
        }

        hope.common.persistence.Table runTimeTable = new hope.common.persistence.Table();

        runTimeTable
            .setClz(beanType.canonicalName())
            .setName(tableName)
            .setManually(StringUtils.isNotBlank(table.getName()))
            .setDescription(table.getDescription())
            .setCatalog(table.getCatalog())
            .setSchema(table.getSchema())
            .setProtoFrom(protoFilePath())
            .setProtoLine(type.getLocation().getLine())
            .setProtoColumn(type.getLocation().getColumn())
            .setProtoEntity(type.getName())
            .setDeprecated(type.isDeprecated())
            ;

        // A null wire list counts as zero entries, and in that case the runtime table's wires are
        // never set.
        List<Table.Wire> wires = table.getWires();
        int wireCnt = wires != null?wires.size():0;

        if(wireCnt>0) {

            boolean all = false;
            boolean none = false;

            // Duplicates are dropped but declaration order is kept, so the specific wires written
            // to the runtime table follow the proto order.
            Set<Table.Wire> distinctWires = new LinkedHashSet<>(wires);

            // Every wire constant except the ALL and NONE markers; listing all of them is treated
            // the same as ALL.
            Set<Table.Wire> allCandidates = new HashSet<>();
            Collections.addAll(allCandidates,Table.Wire.values());
            allCandidates.remove(Table.Wire.ALL);
            allCandidates.remove(Table.Wire.NONE);

            // Iterates over a copy because the loop removes the marker values from distinctWires
            // itself.
            for(Table.Wire wire : new ArrayList<>(distinctWires)) {
                switch (wire) {
                    case ALL -> {
                        all = true;
                        distinctWires.remove(Table.Wire.ALL);
                    }
                    case NONE -> {
                        none = true;
                        distinctWires.remove(Table.Wire.NONE);
                    }
                    default -> {
                    }
                }
            }

            if(!all) {
                // For example, if the remaining distinct wires name every concrete constant, their
                // count equals allCandidates' size and they collapse to ALL.
                all = distinctWires.size()==allCandidates.size();
            }

            // NONE takes precedence over ALL, so a list such as [ALL, NONE] yields just NONE.
            if(none) {
                runTimeTable.setWires(List.of(Wire.NONE));
            } else if(all) {
                runTimeTable.setWires(List.of(Wire.ALL));
            } else {
                List<Wire> _wires = new ArrayList<>();
                // Each proto wire is mapped to the runtime enum by constant name, so the two enums
                // must share names or valueOf throws IllegalArgumentException.
                distinctWires.stream().map(it-> Wire.valueOf(it.name()))
                    .forEach(_wires::add)
                ;
                runTimeTable.setWires(_wires);
            }

        }

        // field ->  column
        for (final MessageParser.EntityFieldOption column : options.getFieldSchemas()) {
            // The Java type starts from the proto field type and is camel-cased for the field
            // name; an explicit column type may replace the type below.
            TypeName fieldType = generatorContext.typeName(column.getProto().getType());
            String fieldName = NameStrategy.underScoreToCamel(column.getProto().getName());
            Column.Type columnType = column.getSchema().getType();
            if(columnType!=null && Column.Type.UN_KNOWN!=columnType) {
                // Only the temporal, BIGINT and DECIMAL column types change the Java type, for
                // instance TIMESTAMP gives LocalDateTime; every other type keeps the proto-derived
                // type.
                fieldType=switch (columnType) {
                    case DATE -> ClassName.get(LocalDate.class);
                    case TIME -> ClassName.get(LocalTime.class);
                    case TIMESTAMP -> ClassName.get(LocalDateTime.class);
                    case BIGINT -> ClassName.get(Long.class);
                    case DECIMAL -> ClassName.get(BigDecimal.class);
                    default -> fieldType;
                };
            }

            toColumn(fieldName,column,fieldType,runTimeTable);
        }


        // views
        List<View> views = table.getViews();
        if (Utils.isNotEmpty(views)) {
            // Each proto view is converted by DatabaseHelper and appended in declaration order.
            for(View view : views) {
                hope.common.persistence.criteria.View runtimeView = DatabaseHelper.doProcessView(view);
                runTimeTable.addView(runtimeView);
            }
        }

        // Index and unique-constraint column names are resolved against the columns added above.
        if(Utils.isNotEmpty(table.getIndexes())) {
            // index
            processIndex(runTimeTable,table,tableName);
        }


        if(Utils.isNotEmpty(table.getUniqueConstraints())) {
            // unique
            processUniqueConstraints(runTimeTable,table,tableName);
        }

        if(Utils.isNotEmpty(table.getLiquibase())) {
            // liquibase
            processLiquibase(runTimeTable,table,tableName);
        }

        // The finished table is handed to the shared collector only after every section has been
        // filled in.
        globalContext.artifactCollector().addTable(runTimeTable);

    }

    /**
     * Validates the ordering of Liquibase entries before building any customizer, so an ordering
     * error leaves the runtime table's Liquibase list unset.
     */
    private void processLiquibase(final hope.common.persistence.Table runTimeTable,final Table table, final String tableName) {



        List<LiquibaseCustomizer> customizers = new ArrayList<>();

        // A negative value means no entry has been seen yet; the first entry only seeds
        // previousVersion.
        int previousVersion = -1;
        for(Liquibase liquibase : table.getLiquibase()) {
            if(previousVersion<0) {
                previousVersion = liquibase.getVersion();
                continue;
            }

            // Versions must not decrease, though equal versions pass; for versions 1,3,2 the check
            // fails at 2 and the message lists "1,3,2".
            if(previousVersion>liquibase.getVersion()) {
                throw new WireException("Liquibase version must be in order :" + tableName + " current orders " + table.getLiquibase().stream().map(it -> String.valueOf(it.getVersion())).collect(Collectors.joining(",")));
            }
            previousVersion = liquibase.getVersion();
        }

        for(Liquibase liquibase : table.getLiquibase()) {
            LiquibaseCustomizer customizer = new LiquibaseCustomizer();
            customizer.setVersion(liquibase.getVersion());

            if(StringUtils.isNotBlank(liquibase.getComment())) {
                customizer.setComment(liquibase.getComment());
            }

            customizer.setNegative(liquibase.isNegative());


            // Null DBMS entries are skipped and the rest are mapped to the runtime enum by
            // constant name.
            if(Utils.isNotEmpty(liquibase.getDbms())) {
                List<DBMS> _dbms = new ArrayList<>();
                for(hope.common.proto.persistence.DBMS dbms : liquibase.getDbms()) {
                    if(dbms!=null) {
                        _dbms.add(DBMS.valueOf(dbms.name()));
                    }
                }

                customizer.setDbms(_dbms);
            }

            if(Utils.isNotEmpty(liquibase.getSql())) {
                // Blank SQL statements are dropped, so an entry holding only blank strings ends up
                // with an empty list and fails the check below.
                customizer.setSql(liquibase.getSql().stream().filter(it -> StringUtils.isNotBlank(it)).collect(Collectors.toList()));
            }

            if(Utils.isEmpty(customizer.getSql())) {
                throw new WireException("Liquibase sql is empty, either defined in proto or remove it:  "+tableName);
            }

            customizers.add(customizer);

        }

        runTimeTable.setLiquibase(customizers);

    }

    /**
     * Builds runtime unique constraints; entries with no columns are skipped without a warning.
     */
    private void processUniqueConstraints(final hope.common.persistence.Table runTimeTable,final Table table, final String tableName){

        if(Utils.isEmpty(table.getUniqueConstraints())) {
            return;
        }

        for(final UniqueConstraint uc : table.getUniqueConstraints()) {

            if(Utils.isEmpty(uc.getColumnList())) {
                continue;
            }

            hope.common.persistence.UniqueConstraint runTimeUniqueConstraint = new hope.common.persistence.UniqueConstraint();
            runTimeUniqueConstraint.setName(uc.getName())
                                    .setTable(uc.getTable())
                                    ;

            List<String> converterColumnList = new ArrayList<>();
            for(String given : uc.getColumnList()) {
                // Each given name is resolved through DatabaseHelper against the table's current
                // columns together with the identify and tenant types, and the resolved column's
                // name is what gets stored.
                hope.common.persistence.Column rc = DatabaseHelper.getTableColumn(runTimeTable,given,
                        globalContext.getIdentifyType(),
                        globalContext.getTenantType()
                );
                if(rc==null) {
                    throw new IllegalStateException("UniqueConstraint Column [" + given + "] not found in table ["
                            + tableName + "] current has : " + String.valueOf(runTimeTable.getColumns().keySet()));
                }
                converterColumnList.add(rc.getName());
            }
            runTimeUniqueConstraint.setColumnList(converterColumnList);

            String uniqueConstraintName = uc.getName();

            // The default name joins the resolved column names, so table user_account with columns
            // name and email gives UK_user_account_name_email.
            if(StringUtils.isBlank(uniqueConstraintName)) {
                String columnPart = String.join("_",converterColumnList);
                uniqueConstraintName = "UK_"+tableName+"_"+columnPart;
            }
            runTimeUniqueConstraint.setName(uniqueConstraintName);

            if(StringUtils.isBlank(uc.getTable())) {
                runTimeUniqueConstraint.setTable(uc.getTable());
            }

            runTimeTable.addUniqueConstraint(runTimeUniqueConstraint);

        }

    }

    /**
     * Builds runtime indexes the same way as unique constraints, except that entries with no
     * columns are logged as a warning before being skipped.
     */
    private void processIndex(final hope.common.persistence.Table runTimeTable,final Table table, final String tableName){
        // index
        for(final Index idx : table.getIndexes()) {

            if(Utils.isEmpty(idx.getColumnList())) {
                logger.warn("Table {} with no index from: {}",type.getType(),protoFilePath());
                continue;
            }

            hope.common.persistence.Index runTimeIndex = new hope.common.persistence.Index();
            runTimeIndex.setName(idx.getName())
                                    .setTable(idx.getTable())
                                    ;

            // The unique flag is copied through Utils.unWrapperBox.
            Utils.unWrapperBox(idx.getUnique(),runTimeIndex::setUnique);

            List<String> converterColumnList = new ArrayList<>();
            for(String given : idx.getColumnList()) {
                // Fails fast with the table's current column keys when a listed column cannot be
                // resolved.
                hope.common.persistence.Column rc = DatabaseHelper.getTableColumn(runTimeTable,given,
                                globalContext.getIdentifyType(),
                                globalContext.getTenantType()
                );
                if(rc==null) {
                    throw new IllegalStateException("Index Column [" + given + "] not found in table [" + tableName
                            + "]  current has : " + String.valueOf(runTimeTable.getColumns().keySet()));
                }
                converterColumnList.add(rc.getName());
            }
            runTimeIndex.setColumnList(converterColumnList);

            String indexName = idx.getName();

            // The default name joins the resolved column names, so table orders with column
            // created_at gives IDX_orders_created_at.
            if(StringUtils.isBlank(indexName)) {
                String columnPart = String.join("_",converterColumnList);

                indexName = "IDX_"+tableName+"_"+columnPart;
            }
            runTimeIndex.setName(indexName);

            // An explicit target table in the index overrides the value copied earlier only when
            // it is not blank.
            if(StringUtils.isNotBlank(idx.getTable())) {
                runTimeIndex.setTable(idx.getTable());
            }

            runTimeTable.addIndex(runTimeIndex);
        }
    }

    /**
     * An explicit, non-blank schema name wins; otherwise the name is derived from the proto field
     * name by the default name strategy.
     */
    private String columnName(MessageParser.EntityFieldOption fieldOption) {
        if(StringUtils.isNotBlank(fieldOption.getSchema().getName())) {
            return fieldOption.getSchema().getName();
        }
        return CompositeNameStrategy.DEFAULT_STRATEGY.rename(fieldOption.getProto().getName());
    }

    /**
     * Builds one runtime column from a field option, adds it to the runtime table and returns it;
     * fieldType may already have been replaced by process() from the explicit column type.
     */
    public hope.common.persistence.Column toColumn(final String fieldName,
                                               final MessageParser.EntityFieldOption fieldOption,
                                               final TypeName fieldType,
                                               final hope.common.persistence.Table runTimeTable) {

        hope.common.persistence.Column runtimeColumn = new hope.common.persistence.Column();
        String columnName = columnName(fieldOption);
        Column schema = fieldOption.getSchema();
        Field proto = fieldOption.getProto();

        boolean isEnum = generatorContext.isEnum(proto.getType());

        runtimeColumn
            .setClz(fieldType.toString())
            .setName(columnName)
            .setFieldName(fieldName)
            .setProtoName(proto.getName())
            .setManually(StringUtils.isNotBlank(schema.getName()))
            .setDeprecated(fieldOption.isDeprecated())
            .setProtoLine(proto.getLocation().getLine())
            .setProtoColumn(proto.getLocation().getColumn());

        ;

        // Repeated proto fields are marked as plural, and enum-typed fields as enum columns.
        runtimeColumn.setPlural(proto.isRepeated()).setEnumColumn(isEnum);

        if(isEnum) {
            // Only enum fields get an enum storage type, which falls back to STRING when it is
            // unset or cannot be mapped.
            runtimeColumn.setEnumType(safeConverter(schema.getEnumType(),fieldOption));
        }

        if(schema.getGeneratedValue()!=null) {
            GeneratedValue gv = schema.getGeneratedValue();
            String strategy;
            if(gv.getStrategy() !=null) {
                // The proto strategy name must also exist in GenerationType, since valueOf below
                // throws IllegalArgumentException on an unknown name.
                strategy =gv.getStrategy().name();
            } else {
                // MYSQL /MARIADB 等 identity 用来自增 mysql identity 必须是主键
                strategy = "IDENTITY";
            }

            hope.common.persistence.GeneratedValue runtimeGeneratedValue =new hope.common.persistence.GeneratedValue();
            runtimeGeneratedValue.setStrategy(GenerationType.valueOf(strategy));
            if(StringUtils.isNotBlank(gv.getGenerator())) {
                runtimeGeneratedValue.setGenerator(gv.getGenerator());
            }
            runtimeColumn.setGeneratedValue(runtimeGeneratedValue);
        }


        // Each boxed schema flag is passed to its setter through Utils.unWrapperBox.
        Utils.unWrapperBox(schema.getId(),runtimeColumn::setId);
        Utils.unWrapperBox(schema.getNullable(),runtimeColumn::setNullable);
        Utils.unWrapperBox(schema.getUnique(),runtimeColumn::setUnique);
        Utils.unWrapperBox(schema.getInsertable(),runtimeColumn::setInsertable);
        Utils.unWrapperBox(schema.getSearchable(),runtimeColumn::setSearchable);
        Utils.unWrapperBox(schema.getSortable(),runtimeColumn::setSortable);
        Utils.unWrapperBox(schema.getUpdatable(),runtimeColumn::setUpdatable);
        Utils.unWrapperBox(schema.getTransientField(),runtimeColumn::setTransient);

        if(StringUtils.isNotBlank(schema.getColumnDefinition())) {
            runtimeColumn.setColumnDefinition(schema.getColumnDefinition());
        }

        if(StringUtils.isNotBlank(schema.getDefaultValue())) {
            runtimeColumn.setDefaultValue(schema.getDefaultValue());
        }

        Utils.unWrapperBox(schema.getLength(),runtimeColumn::setLength);
        Utils.unWrapperBox(schema.getPrecision(),runtimeColumn::setPrecision);
        Utils.unWrapperBox(schema.getScale(),runtimeColumn::setScale);


        // An explicit known column type is mapped to Types by constant name; otherwise the SQL
        // type is inferred from the Java type.
        if(schema.getType()!=null && Column.Type.UN_KNOWN!=schema.getType()) {
            runtimeColumn.setType(Types.valueOf(schema.getType().name()));
        } else {
            runtimeColumn.setType(jdbcType(fieldType));
        }

        // The field option's description is preferred over the proto documentation; when both are
        // blank no description is set.
        if(StringUtils.isNotBlank(fieldOption.getDescription())) {
            runtimeColumn.setDescription(fieldOption.getDescription());
        } else if(StringUtils.isNotBlank(proto.getDocumentation())) {
            runtimeColumn.setDescription(proto.getDocumentation());
        }

        runTimeTable.addColumn(runtimeColumn);

        return runtimeColumn;
    }

    /**
     * Maps the proto enum storage type to the runtime one by constant name, defaulting to STRING
     * when none is given.
     */
    EnumType safeConverter(final hope.common.proto.persistence.EnumType given,  MessageParser.EntityFieldOption fieldOption) {
        if(given == null) {
            return EnumType.STRING;
        }

        try {
            return EnumType.valueOf(given.name());
        } catch (final Throwable throwable) {
            logger.warn("Table column enum type fail converter to "+ " hope.common.persistence.EnumType " + " GOT "+given+" from table "+type.getName()+"#"+fieldOption.getName()+ " from proto "+ protoFilePath() + " " +
                    " hope.common.persistence.EnumType now only support: "+Stream.of(EnumType.values()).map(it->it.name()).collect(Collectors.joining(",")),throwable);
            return EnumType.STRING;
        }
    }

    /**
     * Infers a SQL type from a Java class name; Byte and Boolean both map to TINYINT, and any
     * unlisted class or any TypeName that is not a ClassName maps to VARCHAR.
     */
    private Types jdbcType(final TypeName fieldType) {

        if (fieldType instanceof ClassName className) {
            final String typeName = className.canonicalName();
            return switch (typeName) {
                case "java.lang.String" -> Types.VARCHAR;
                case "java.lang.Integer" -> Types.INTEGER;
                case "java.lang.Long" -> Types.BIGINT;
                case "java.lang.Double" -> Types.DOUBLE;
                case "java.lang.Float" -> Types.FLOAT;
                case "java.math.BigDecimal" -> Types.DECIMAL;
                case "java.lang.Byte","java.lang.Boolean" -> Types.TINYINT;
                case "java.lang.Short" -> Types.SMALLINT;
                case "java.time.LocalDate" -> Types.DATE;
                case "java.time.LocalDateTime" -> Types.TIMESTAMP;
                case "java.time.LocalTime" -> Types.TIME;
                default -> Types.VARCHAR;
            };

        }

        return Types.VARCHAR;
    }



}
