/*
 * Builds Liquibase changelog changesets for one persisted table at a time from the generator's
 * table model. Each call to buildTableLiquibase renders a complete create-table changeset. On a
 * first version, or when there is no previous persistence context, that changeset goes to
 * fullChangeSets. Otherwise the table is compared with its counterpart in the previous context and
 * the resulting changesets go to partialChangeSets. The comparison pairs columns, wires, indexes,
 * unique constraints and raw SQL customizers between the old and new table; additive and altering
 * changes share one changeset, while drops of columns, indexes and unique constraints go into a
 * second changeset tagged with the "risky" context. getLiquibaseColumnType derives column SQL
 * types and is used both when creating columns and when detecting type changes.
 */
package hope.proto.stub.liquibase.manager;

import hope.common.persistence.Column;
import hope.common.persistence.Index;
import hope.common.persistence.Table;
import hope.common.persistence.Types;
import hope.common.persistence.UniqueConstraint;
import hope.common.persistence.Wire;
import hope.common.persistence.liquibase.LiquibaseCustomizer;
import hope.common.service.persistence.PersistenceContext;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.persistence.PersistenceBuilder;
import hope.proto.stub.generator.persistence.builder.PersistenceManager;
import hope.proto.stub.generator.persistence.utils.Helper;
import hope.proto.stub.generator.persistence.utils.PersistenceWireHelper;
import hope.proto.stub.liquibase.jaxb.AddColumn;
import hope.proto.stub.liquibase.jaxb.AddUniqueConstraint;
import hope.proto.stub.liquibase.jaxb.Constraints;
import hope.proto.stub.liquibase.jaxb.CreateIndex;
import hope.proto.stub.liquibase.jaxb.CreateTable;
import hope.proto.stub.liquibase.jaxb.DatabaseChangeLog;
import hope.proto.stub.liquibase.jaxb.DropColumn;
import hope.proto.stub.liquibase.jaxb.DropIndex;
import hope.proto.stub.liquibase.jaxb.DropUniqueConstraint;
import hope.proto.stub.liquibase.jaxb.ModifyDataType;
import hope.proto.stub.liquibase.jaxb.ObjectFactory;
import hope.proto.stub.liquibase.jaxb.RenameTable;
import hope.proto.stub.liquibase.jaxb.Sql;
import hope.proto.stub.poet.Constant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Liquibase XML file manager
 */
public class LiquibaseManager {

    /**
     * Shared by all instances; the incremental path writes the risky changes here only when the
     * entity collector's context enables debug for this logger.
     */
    protected static final Logger logger = LoggerFactory.getLogger(LiquibaseManager.class);

    /**
     * Source of every setting used here: version flags, the previous persistence context, identify
     * and tenant persistence types, the persistent customizer and the name mapping plugin.
     */
    protected final PersistenceBuilder persistencePoet;

    /**
     * Filled only when onlyFull is true, with one create-table changeset per buildTableLiquibase
     * call, in call order.
     */
    protected List<DatabaseChangeLog.ChangeSet> fullChangeSets = new ArrayList<>();

    /**
     * Filled only on the incremental path: either one full create changeset for a table with no
     * previous match, or a regular changeset optionally followed by a "risky" one.
     */
    protected List<DatabaseChangeLog.ChangeSet> partialChangeSets = new ArrayList<>();

    /**
     * Fixed at construction; decides for every later buildTableLiquibase call whether output is
     * full or incremental.
     */
    final boolean onlyFull;

    /**
     * May be null; it is dereferenced by incrementalVersion without a check, which is only reached
     * when onlyFull is false and therefore this is non-null.
     */
    final PersistenceContext previousPersistenceContext;

    /**
     * The previous tables are run through Helper.prepareTable with the builder's current identify
     * type, tenant type, customizer and naming plugin before any comparison, so old and new tables
     * are prepared with the same settings.
     */
    public LiquibaseManager(final PersistenceBuilder persistencePoet) {
        this.persistencePoet = persistencePoet;
        // Full mode is chosen when this is the very first version or when no previous context
        // exists; either condition alone is enough.
        onlyFull = persistencePoet.isVeryFirstVersion() || persistencePoet.getPreviousPersistenceContext() == null;
        previousPersistenceContext = persistencePoet.getPreviousPersistenceContext();
        // A previous context without a table map is accepted and simply leaves nothing to prepare.
        if (previousPersistenceContext != null && previousPersistenceContext.getTables() != null)
            previousPersistenceContext.getTables()
                    .forEach((k, table) -> Helper.prepareTable(table,
                            persistencePoet.identifyPersistenceType, persistencePoet.tenantPersistenceType,
                            persistencePoet.persistentCustomizer, persistencePoet.nameMappingStrategyClientPlugin)
                    );
    }

    /**
     * Builds an order-independent key for a column set, so indexes or constraints over the same
     * columns in a different order match each other; for example ["b","a"] and ["a","b"] both give
     * "a|b".
     */
    protected static String keysOfColumn(final List<String> columns) {
        return columns.stream().sorted().collect(Collectors.joining("|"));
    }

    /**
     * Returns the live list rather than a copy, so callers see changesets added by later
     * buildTableLiquibase calls.
     */
    public List<DatabaseChangeLog.ChangeSet> getFullChangeSets() {
        return fullChangeSets;
    }

    /**
     * Also the live list; on the incremental path a table can add one or two changesets here per
     * call.
     */
    public List<DatabaseChangeLog.ChangeSet> getPartialChangeSets() {
        return partialChangeSets;
    }

    /**
     * Entry point for one table; call it once per table, since each call appends new changesets.
     */
    public void buildTableLiquibase(final PersistenceManager manager) {
        // The full changeset is always built, even though it is stored only in full mode;
        // incrementalVersion may build another one itself when the table is new.
        final DatabaseChangeLog.ChangeSet changeSet = fullVersion(manager);
        if (onlyFull)
            this.fullChangeSets.add(changeSet);
        else incrementalVersion(manager);

    }

    /*
     ==================================================================================
      Full version
     ==================================================================================
     */

    public DatabaseChangeLog.ChangeSet fullVersion(final PersistenceManager manager) {
        // Assembles a single changeset whose first child is the createTable. The wired identify
        // columns are added to the createTable before the table's own columns, and the version,
        // audit, delete and tenant columns after them. Unique constraints and indexes become
        // separate children after the createTable, and raw SQL customizers come last, so they run
        // once the table and its indexes exist.
        final DatabaseChangeLog.ChangeSet changeSet = new DatabaseChangeLog.ChangeSet();
        final Table table = manager.getTable();
        final CreateTable createTable = new CreateTable();
        createTable.setTableName(table.getName());
        createTable.setRemarks(table.getDescription());
        if (Constant.notEmpty(table.getCatalog()))
            createTable.setCatalogName(table.getCatalog());
        changeSet.getChangeSetChildren().add(createTable);

        // Identify
        if (manager.isIdentifiable())
            PersistenceWireHelper.INSTANCE.wireLiquibaseIdentify(createTable, persistencePoet.persistentCustomizer);

        // Columns
        for (final Column column : table.getColumns().values()) {
            // Columns are added in the iteration order of the table's column map, which becomes
            // the column order of the created table.
            final hope.proto.stub.liquibase.jaxb.Column jxColumn = createJxbColumn(column);
            createTable.getColumnOrAny().add(jxColumn);
        }

        // Version
        if (manager.isVersionable())
            PersistenceWireHelper.INSTANCE.wireLiquibaseVersionable(createTable, persistencePoet.persistentCustomizer);

        // Auditable
        if (manager.isAuditable())
            PersistenceWireHelper.INSTANCE.wireLiquibaseAuditable(
                    createTable, persistencePoet.getIdentifyPersistenceType(), persistencePoet.persistentCustomizer);

        // Deletable
        if (manager.isDeletable())
            PersistenceWireHelper.INSTANCE.wireLiquibaseDeletable(
                    createTable, persistencePoet.getIdentifyPersistenceType(), persistencePoet.persistentCustomizer);

        // Tenantable
        if (manager.isTenantable())
            PersistenceWireHelper.INSTANCE.wireLiquibaseTenantable(
                    createTable, persistencePoet.getTenantPersistenceType(), persistencePoet.persistentCustomizer);

        // Unique constraints
        if (table.getUniqueConstraints() != null && !table.getUniqueConstraints().isEmpty()) {
            // createUnique appends the constraint to this changeset itself, so its return value is
            // not needed here.
            for (final UniqueConstraint uniqueConstraint : table.getUniqueConstraints()) {
                this.createUnique(changeSet, uniqueConstraint, table);
            }
        }

        // Indices
        if (table.getIndexes() != null && !table.getIndexes().isEmpty()) {
            // Index children are placed after the unique constraints, in the order of
            // table.getIndexes().
            for (final Index index : table.getIndexes()) {
                final CreateIndex jxbIndex = createIndex(index, table);
                changeSet.getChangeSetChildren().add(jxbIndex);
            }
        }

        // Customizer SQL is appended last, after all structural children of this changeset.
        addLiquibase(table, changeSet);

        return changeSet;
    }

    /**
     * Appends one Sql child per customizer, in list order; a null or empty customizer list adds
     * nothing.
     */
    private void addLiquibase(final Table table, final DatabaseChangeLog.ChangeSet changeSet) {
        if (table.getLiquibase() != null && !table.getLiquibase().isEmpty()) {
            for (final LiquibaseCustomizer lc : table.getLiquibase()) {
                changeSet.getChangeSetChildren().add(createSql(lc));
            }
        }
    }

    /**
     * Turns one customizer into a Liquibase sql element: an optional comment, an optional dbms
     * filter, and the statements as text content.
     */
    private Sql createSql(LiquibaseCustomizer lc) {
        final Sql sql = new Sql();
        if (Constant.notEmpty(lc.getComment()))
            sql.getContent().add(new ObjectFactory().createComment(lc.getComment()));
        // With no dbms entries, no dbms attribute is set on the sql element.
        if (lc.getDbms() != null && lc.getDbms().size() > 0) {
            // The db() values are joined with commas, for example "a" and "b" give "a,b".
            String _dbms = lc.getDbms().stream().map(it -> it.db()).collect(Collectors.joining(","));
            // A negative customizer prefixes the whole list once, so "a,b" becomes "!a,b" rather
            // than "!a,!b".
            if (lc.isNegative())
                _dbms = "!" + _dbms;
            sql.setDbms(_dbms);
        }
        // Each statement gets a trailing semicolon only if it lacks one, and statements are joined
        // by newlines; ["x", "y;"] becomes "x;\ny;". With no statements the element carries at
        // most the comment.
        if (lc.getSql() != null && lc.getSql().size() > 0)
            sql.getContent().add(lc.getSql().stream().map(it -> {
                if (it.endsWith(";"))
                    return it;
                return it + ";";
            }).collect(Collectors.joining("\n")));
        return sql;
    }

    /**
     * Maps logical column names to real column names through the table and adds the constraint to
     * the changeset only when at least one column mapped. The constraint object is returned
     * whether or not it was added.
     */
    public AddUniqueConstraint createUnique(final DatabaseChangeLog.ChangeSet changeSet, final UniqueConstraint uniqueConstraint, final Table table) {
        final AddUniqueConstraint addUniqueConstraint = new AddUniqueConstraint();
        addUniqueConstraint.setTableName(table.getName());
        addUniqueConstraint.setConstraintName(uniqueConstraint.getName());
        final List<String> mappedColumns = new ArrayList<>();
        // Each listed column is looked up on the table; unknown names are logged and skipped, so a
        // constraint over columns ["a","x"] where only "a" exists is created on "a" alone.
        for (final String each : uniqueConstraint.getColumnList()) {
            final Column column = table.getColumn(each);
            if (column != null) {
                mappedColumns.add(column.getRealColumnName());
                continue;
            }
            logger.error("UNIQUE_COLUMN_MAP_FAIL " + each);
        }
        // When no column maps, nothing is added to the changeset and only an error is logged.
        if (!mappedColumns.isEmpty()) {
            addUniqueConstraint.setColumnNames(String.join(",", mappedColumns));
            changeSet.getChangeSetChildren().add(addUniqueConstraint);
        } else {
            logger.error("UNIQUE_MAP_EMPTY {},{}", uniqueConstraint.getName(), uniqueConstraint.getColumnList());
        }
        return addUniqueConstraint;
    }

    /**
     * Builds a createIndex element but does not attach it; callers add it to a changeset
     * themselves.
     */
    public CreateIndex createIndex(final Index index, final Table table) {
        final CreateIndex jxbIndex = new CreateIndex();
        jxbIndex.setIndexName(index.getName());
        jxbIndex.setTableName(table.getName());
        // The unique attribute is set only for unique indexes and left unset otherwise.
        if (index.getUnique())
            jxbIndex.setUnique("true");
        // Columns keep the index's own order and are translated to real column names.
        for (final String column : index.getColumnList()) {
            final Column col = table.getColumn(column);
            if (col != null) {
                final hope.proto.stub.liquibase.jaxb.Column jxbColumn = new hope.proto.stub.liquibase.jaxb.Column();
                jxbColumn.setName(col.getRealColumnName());
                jxbIndex.getColumnOrAny().add(jxbColumn);
                continue;
            }
            // An unknown column is logged and skipped, so an index whose columns all fail to map
            // is still returned with no columns.
            logger.error("LIQUIBASE_FAIL_INDEX_FIELD {}", column);
        }
        return jxbIndex;
    }

    /*
     ==================================================================================
      Incremental version
     ==================================================================================
     */

    public DatabaseChangeLog.ChangeSet incrementalVersion(final PersistenceManager manager) {
        // Finds the previous version of the table and emits the difference. When there is no
        // previous version, it records a full create changeset and returns null. Otherwise it
        // returns the regular changeset, which is already added to partialChangeSets.
        final Table latest = manager.getTable();
        // The first lookup is by the current table name.
        Table old = previousPersistenceContext.getTable(manager.getTable().getName());
        boolean tableAlter = false;
        String oldTableName = latest.getName();
        // If the name is not found, the table is matched by its class, and a match there is
        // treated as a rename.
        if (old == null) {
            old = previousPersistenceContext.getTableByClz(manager.getTable().getClz());
            if (old != null) {
                tableAlter = true;
                oldTableName = old.getName();
            }
        }
        // Neither lookup matched, so the table is treated as new; the full create changeset is
        // recorded and no diff is done.
        if (old == null) {
            this.partialChangeSets.add(fullVersion(manager));
            return null;
        }

        // Collects drops of columns, indexes and unique constraints, which are written to a
        // separate changeset at the end instead of the regular one.
        final List highRisky = new ArrayList();
        // regular changes
        final DatabaseChangeLog.ChangeSet changeSet = new DatabaseChangeLog.ChangeSet();
        // The regular changeset is registered before it is filled, so it comes before any risky
        // changeset in partialChangeSets.
        this.partialChangeSets.add(changeSet);
        // The rename comes first in the changeset, so every later change can refer to the new
        // table name.
        if (tableAlter) {
            final RenameTable renameTable = new RenameTable();
            renameTable.setOldTableName(old.getName());
            renameTable.setNewTableName(latest.getName());
            changeSet.getChangeSetChildren().add(renameTable);
        }

        // process wire
        processWires(latest, old, changeSet);

        // process column
        final List<ColumnPair> columnPairs = new ArrayList<>();
        // Copies are taken because matched entries are removed from oldColumns below, and the
        // table models themselves must not be changed.
        Map<String, Column> latestColumns = new LinkedHashMap<String, Column>(latest.getColumns());
        Map<String, Column> oldColumns = new LinkedHashMap<String, Column>(old.getColumns());
        // Columns are paired by their map key, not by real column name; each removal from
        // oldColumns marks an old column as matched.
        for (final String exist : latestColumns.keySet()) {
            final Column _l = latestColumns.get(exist);
            final Column _o = oldColumns.remove(exist);
            columnPairs.add(new ColumnPair(_l, _o));
        }
        // Old columns that were never matched are appended after all current ones as drop
        // candidates, so every pair with a current column comes before every pair without one.
        if (!oldColumns.isEmpty())
            oldColumns.forEach((k, col) -> {
                columnPairs.add(new ColumnPair(null, col));
            });
        // Holds the previous pair so an added column can be placed after its predecessor. Because
        // drop-only pairs come last, _last.latest is never null when a column is added.
        ColumnPair _last = null;
        for (final ColumnPair pair : columnPairs) {
            final Column _latest = pair.latest;
            final Column _old = pair.old;
            // A pair with a current column is either an add or a possible type change.
            if (_latest != null) {
                // A new column is placed after the preceding current column; the very first column
                // gets no afterColumn.
                if (_old == null) {
                    // add
                    final AddColumn jxColumn = addJxbColumn(_latest, latest.getName(), _last != null ? _last.latest.getRealColumnName() : null);
                    changeSet.getChangeSetChildren().add(jxColumn);
                } else {
                    // change type
                    final String _l_ddl = getLiquibaseColumnType(_latest);
                    final String _o_ddl = getLiquibaseColumnType(_old);
                    if (!_l_ddl.equals(_o_ddl)) {
                        final ModifyDataType modifyDataType = new ModifyDataType();
                        modifyDataType.setTableName(latest.getName());
                        modifyDataType.setColumnName(_latest.getRealColumnName());
                        modifyDataType.setNewDataType(_l_ddl);
                        changeSet.getChangeSetChildren().add(modifyDataType);
                    }
                }
            } else {
                // A column present only in the old table becomes a dropColumn in the risky list
                // rather than in the regular changeset.
                if (_old != null) {
                    // drop column
                    final DropColumn dropColumn = new DropColumn();
                    dropColumn.setTableName(latest.getName());
                    dropColumn.setColumnName(_old.getRealColumnName());
                    highRisky.add(dropColumn);
                }
            }
            // Updated on every pair, so the next added column follows this one in current column
            // order.
            _last = pair;
        }

        // process index
        processIndices(latest, old, changeSet, highRisky);

        // process unique
        processUniques(latest, old, changeSet, highRisky);

        // process customizer
        processCustomizer(latest, old, changeSet);


        // Risky changes get their own changeset with the "risky" context, added after the regular
        // one.
        if (!highRisky.isEmpty()) {
            if (persistencePoet.getEntityCollector().getContext().isDebugEnable(logger))
                logger.debug("Liquibase high risky change set: {}", highRisky.toString());

            final DatabaseChangeLog.ChangeSet highRiskyChangeSet = new DatabaseChangeLog.ChangeSet();
            // This context lets the drops be included or left out at run time through Liquibase's
            // context filtering.
            highRiskyChangeSet.setContext("risky");
            for (Object obj : highRisky)
                highRiskyChangeSet.getChangeSetChildren().add(obj);
            this.partialChangeSets.add(highRiskyChangeSet);
        }

        return changeSet;
    }

    /**
     * Compares the wire lists of both tables as sets: wires that are only new get their columns
     * added, wires that are only old get their columns dropped. All of these go into the regular
     * changeset, not the risky one.
     */
    private void processWires(final Table latest, final Table old, final DatabaseChangeLog.ChangeSet changeSet) {
        final List<Wire> _news = latest.getWires();
        final List<Wire> _olds = old.getWires();
        // With no new wires, each old wire is removed; with no old wires, each new wire is added.
        if (_news != null && !_news.isEmpty()) {
            if (_olds != null && !_olds.isEmpty()) {
                final List<Wire> _added = new ArrayList<>();
                final List<Wire> _removed = new ArrayList<>();
                // Membership is tested with contains on the other list, so a wire listed twice is
                // handled twice.
                for (final Wire each : _news) {
                    if (!_olds.contains(each))
                        _added.add(each);
                }
                for (final Wire each : _olds) {
                    if (!_news.contains(each))
                        _removed.add(each);
                }
                // All additions are emitted before any removals.
                for (final Wire each : _added) {
                    addedWire(each, changeSet, latest.getName());
                }
                for (final Wire each : _removed) {
                    removeWire(each, changeSet, latest.getName());
                }
            } else {
                for (final Wire wire : _news)
                    addedWire(wire, changeSet, latest.getName());
            }
        } else {
            if (_olds != null && !_olds.isEmpty()) {
                for (final Wire wire : _olds)
                    removeWire(wire, changeSet, latest.getName());
            }
        }
    }

    /**
     * Emits the drop-column changes for one wire on the given table. AUDITABLE and DELETABLE can
     * contribute several changes, the others one; any other wire emits nothing.
     */
    private void removeWire(final Wire wire, final DatabaseChangeLog.ChangeSet changeSet, final String tableName) {
        switch (wire) {
            case IDENTIFIABLE -> {
                changeSet.getChangeSetChildren().add(PersistenceWireHelper.INSTANCE.wireLiquibaseIdentifyDropColumn(tableName, persistencePoet.persistentCustomizer));
            }
            case AUDITABLE -> {
                changeSet.getChangeSetChildren().addAll(PersistenceWireHelper.INSTANCE.wireLiquibaseAuditableDropColumn(tableName, persistencePoet.persistentCustomizer));
            }
            case DELETABLE -> {
                changeSet.getChangeSetChildren().addAll(PersistenceWireHelper.INSTANCE.wireLiquibaseDeletableDropColumn(tableName, persistencePoet.persistentCustomizer));
            }
            case TENANTABLE -> {
                changeSet.getChangeSetChildren().add(PersistenceWireHelper.INSTANCE.wireLiquibaseTenantableDropColumn(tableName, persistencePoet.persistentCustomizer));
            }
            case VERSIONABLE -> {
                changeSet.getChangeSetChildren().add(PersistenceWireHelper.INSTANCE.wireLiquibaseVersionableDropColumn(tableName, persistencePoet.persistentCustomizer));
            }
            default -> {
            }
        }
    }

    /**
     * Mirror of removeWire for added wires. Audit and delete columns use the identify persistence
     * type and tenant columns use the tenant type, as in fullVersion.
     */
    private void addedWire(final Wire wire, final DatabaseChangeLog.ChangeSet changeSet, final String tableName) {
        switch (wire) {
            case IDENTIFIABLE -> {
                changeSet.getChangeSetChildren().add(PersistenceWireHelper.INSTANCE.wireLiquibaseIdentifyAddColumn(tableName, persistencePoet.persistentCustomizer));
            }
            case AUDITABLE -> {
                changeSet.getChangeSetChildren().addAll(PersistenceWireHelper.INSTANCE.wireLiquibaseAuditableAddColumn(tableName, persistencePoet.getIdentifyPersistenceType(), persistencePoet.persistentCustomizer));
            }
            case DELETABLE -> {
                changeSet.getChangeSetChildren().addAll(PersistenceWireHelper.INSTANCE.wireLiquibaseDeletableAddColumn(tableName, persistencePoet.getIdentifyPersistenceType(), persistencePoet.persistentCustomizer));
            }
            case TENANTABLE -> {
                changeSet.getChangeSetChildren().add(PersistenceWireHelper.INSTANCE.wireLiquibaseTenantableAddColumn(tableName, persistencePoet.getTenantPersistenceType(), persistencePoet.persistentCustomizer));
            }
            case VERSIONABLE -> {
                changeSet.getChangeSetChildren().add(PersistenceWireHelper.INSTANCE.wireLiquibaseVersionableAddColumn(tableName, persistencePoet.persistentCustomizer));
            }
            default -> {
            }
        }
    }

    /**
     * Emits only the customizer SQL that is new since the previous version. When the old table has
     * no customizers, all current ones are emitted.
     */
    private void processCustomizer(final Table latest, final Table old, final DatabaseChangeLog.ChangeSet changeSet) {
        final List<LiquibaseCustomizer> olds = old.getLiquibase();
        // With no old customizers, every current customizer is treated as new.
        if (olds != null && !olds.isEmpty()) {
            final List<LiquibaseCustomizer> news = latest.getLiquibase();
            // Equal list sizes are taken to mean no change, and an empty current list emits
            // nothing; nothing from the removed customizers is undone.
            if (news == null || news.isEmpty() || news.size() == olds.size())
                return;
            // The version of the last old customizer marks where new entries start in the current
            // list.
            int lastVersion = olds.get(olds.size() - 1).getVersion();
            boolean begin = false;
            // Entries after the first one whose version equals lastVersion are emitted. For old
            // versions [1,2] and current [1,2,3,4], entries 3 and 4 are emitted; if no version
            // matches, nothing is emitted.
            for (final LiquibaseCustomizer _new : news) {
                if (begin) {
                    final Sql sql = createSql(_new);
                    changeSet.getChangeSetChildren().add(sql);
                } else {
                    if (_new.getVersion() == lastVersion)
                        begin = true;
                }
            }
        } else {
            addLiquibase(latest, changeSet);
        }
    }

    /**
     * Matches unique constraints by their sorted column set. A matched constraint whose name or
     * column order changed is dropped and recreated in the regular changeset, and an unmatched old
     * constraint is dropped in the risky list.
     */
    private void processUniques(final Table latest, final Table old, final DatabaseChangeLog.ChangeSet changeSet, final List highRisky) {
        Map<String, UniqueConstraint> _latest_uniqueSorted = new LinkedHashMap<>();
        Map<String, UniqueConstraint> _old_uniqueSorted = new LinkedHashMap<>();

        // Constraints over the same column set collide on one key, and the later one replaces the
        // earlier one in the map.
        if (latest.getUniqueConstraints() != null) {
            for (final UniqueConstraint idx : latest.getUniqueConstraints())
                _latest_uniqueSorted.put(keysOfColumn(idx.getColumnList()), idx);
        }

        if (old.getUniqueConstraints() != null) {
            for (final UniqueConstraint idx : old.getUniqueConstraints())
                _old_uniqueSorted.put(keysOfColumn(idx.getColumnList()), idx);
        }

        // Without constraints on either side there is nothing to compare.
        if (_latest_uniqueSorted.isEmpty() && _old_uniqueSorted.isEmpty())
            return;

        // Each match is removed from the old map, so the map ends up holding only constraints that
        // no longer exist.
        for (final String key : _latest_uniqueSorted.keySet()) {
            final UniqueConstraint _latest = _latest_uniqueSorted.get(key);
            final UniqueConstraint _old = _old_uniqueSorted.remove(key);
            if (_old != null) {
                // A rename alone is enough to drop and recreate the constraint.
                boolean needAlter = !_latest.getName().equals(_old.getName());
                // Equal keys mean the same column set, so only the order is checked here;
                // ["a","b"] against ["b","a"] triggers a recreate.
                if (!needAlter) {
                    // compare the constraint columns
                    for (int i = 0; i < _latest.getColumnList().size(); i++) {
                        if (!_latest.getColumnList().get(i).equals(_old.getColumnList().get(i))) {
                            needAlter = true;
                            break;
                        }
                    }
                }
                // The old constraint is dropped by its old name before the new one is created,
                // within the same changeset.
                if (needAlter) {
                    final DropUniqueConstraint dropUniqueConstraint = new DropUniqueConstraint();
                    dropUniqueConstraint.setTableName(latest.getName());
                    dropUniqueConstraint.setConstraintName(_old.getName());
                    changeSet.getChangeSetChildren().add(dropUniqueConstraint);
                    this.createUnique(changeSet, _latest, latest);
                }
            } else {
                this.createUnique(changeSet, _latest, latest);
            }
        }

        // Only constraints that disappeared completely are treated as risky.
        if (!_old_uniqueSorted.isEmpty()) {
            for (final UniqueConstraint _old : _old_uniqueSorted.values()) {
                final DropUniqueConstraint dropUniqueConstraint = new DropUniqueConstraint();
                dropUniqueConstraint.setTableName(latest.getName());
                dropUniqueConstraint.setConstraintName(_old.getName());
                highRisky.add(dropUniqueConstraint);
            }
        }
    }

    /**
     * Same matching scheme as processUniques, applied to indexes, with an extra trigger for a
     * changed unique flag.
     */
    private void processIndices(final Table latest, final Table old, final DatabaseChangeLog.ChangeSet changeSet, final List highRisky) {

        Map<String, Index> _latest_indexSorted = new LinkedHashMap<>();
        Map<String, Index> _old_indexSorted = new LinkedHashMap<>();

        // Indexes over the same column set collide on one key, and the later one wins.
        if (latest.getIndexes() != null) {
            for (final Index idx : latest.getIndexes())
                _latest_indexSorted.put(keysOfColumn(idx.getColumnList()), idx);
        }

        if (old.getIndexes() != null) {
            for (final Index idx : old.getIndexes())
                _old_indexSorted.put(keysOfColumn(idx.getColumnList()), idx);
        }

        // Without indexes on either side there is nothing to compare.
        if (_latest_indexSorted.isEmpty() && _old_indexSorted.isEmpty())
            return;

        // Matched old indexes are removed from the map, so the map ends up holding only indexes
        // that no longer exist.
        for (final String ck : _latest_indexSorted.keySet()) {
            final Index _li = _latest_indexSorted.get(ck);
            final Index _oi = _old_indexSorted.remove(ck);
            if (_oi != null) {
                // The checks run in order: unique flag, column order, then name; any one of them
                // forces a drop and recreate.
                boolean needAlter = _li.getUnique() != _oi.getUnique();
                if (!needAlter) {
                    // compare the index columns
                    for (int i = 0; i < _li.getColumnList().size(); i++) {
                        if (!_li.getColumnList().get(i).equals(_oi.getColumnList().get(i))) {
                            needAlter = true;
                            break;
                        }
                    }
                }
                // A rename alone also forces a drop and recreate.
                if (!needAlter) {
                    if (!_li.getName().equals(_oi.getName()))
                        needAlter = true;
                }
                // The old index is dropped by its old name, and the new one is created right after
                // it in the same changeset.
                if (needAlter) {
                    final DropIndex dropIndex = new DropIndex();
                    dropIndex.setTableName(latest.getName());
                    dropIndex.setIndexName(_oi.getName());
                    changeSet.getChangeSetChildren().add(dropIndex);
                    changeSet.getChangeSetChildren().add(createIndex(_li, latest));
                }
            } else {
                changeSet.getChangeSetChildren().add(createIndex(_li, latest));
            }
        }

        // Indexes that disappeared completely go to the risky list.
        if (!_old_indexSorted.isEmpty()) {
            for (final Index idx : _old_indexSorted.values()) {
                final DropIndex dropIndex = new DropIndex();
                dropIndex.setTableName(latest.getName());
                dropIndex.setIndexName(idx.getName());
                highRisky.add(dropIndex);
            }
        }
    }

    /*
     ==================================================================================
      Create
     ==================================================================================
     */

    protected AddColumn addJxbColumn(final Column column, final String table, final String afterColumn) {
        // Builds an addColumn for the incremental path. Unlike createJxbColumn, it sets no default
        // value and can position the column after afterColumn.
        final AddColumn addColumn = new AddColumn();
        addColumn.setTableName(table);

        final AddColumn.Column jxColumn = new AddColumn.Column();
        jxColumn.setName(column.getRealColumnName());
        jxColumn.setRemarks(column.getDescription());
        jxColumn.setType(getLiquibaseColumnType(column));
        final Constraints constraints = new Constraints();
        // An id column is always a non-null, unique primary key.
        if (column.isId()) {
            constraints.setPrimaryKey("true");
            constraints.setNullable("false");
            constraints.setUnique("true");
            jxColumn.getContent().add(constraints);
        } else {
            // A constraints element is attached only when the column is unique or not nullable, so
            // a plain nullable column carries none.
            boolean shouldConstraints = false;
            if (column.isUnique()) {
                constraints.setUnique("true");
                shouldConstraints = true;
            }
            if (!column.isNullable()) {
                constraints.setNullable("false");
                shouldConstraints = true;
            }
            if (shouldConstraints) {
                jxColumn.getContent().add(constraints);
            }
        }
        // afterColumn is null for the first column in the table's order, in which case no position
        // is set.
        if (Constant.notEmpty(afterColumn))
            jxColumn.setAfterColumn(afterColumn);
        addColumn.getColumn().add(jxColumn);
        return addColumn;
    }

    /**
     * Builds a column for createTable. The constraint rules match addJxbColumn, but a non-empty
     * default value is also carried over.
     */
    protected hope.proto.stub.liquibase.jaxb.Column createJxbColumn(final Column column) {
        final hope.proto.stub.liquibase.jaxb.Column jxColumn = new hope.proto.stub.liquibase.jaxb.Column();
        jxColumn.setName(column.getRealColumnName());
        jxColumn.setRemarks(column.getDescription());
        jxColumn.setType(getLiquibaseColumnType(column));
        // An empty default value is left unset, so no default attribute is written.
        if (Constant.notEmpty(column.getDefaultValue()))
            jxColumn.setDefaultValue(column.getDefaultValue());
        final Constraints constraints = new Constraints();
        // Same constraint rules as in addJxbColumn.
        if (column.isId()) {
            constraints.setPrimaryKey("true");
            constraints.setNullable("false");
            constraints.setUnique("true");
            jxColumn.getContent().add(constraints);
        } else {
            boolean shouldConstraints = false;
            if (column.isUnique()) {
                constraints.setUnique("true");
                shouldConstraints = true;
            }
            if (!column.isNullable()) {
                constraints.setNullable("false");
                shouldConstraints = true;
            }
            if (shouldConstraints) {
                jxColumn.getContent().add(constraints);
            }
        }
        return jxColumn;
    }

    /**
     * Derives the Liquibase type string. Enum columns are handled first, then CLOB and BLOB, then
     * the Java class name, and finally the column's Types name; only a non-enum column with
     * neither a known class nor a type fails.
     */
    private String getLiquibaseColumnType(Column column) {
        // Each enum path returns, so the exception below is reachable only for non-enum columns.
        if (column.isEnumColumn()) {
            // Plural enum columns are always stored as VARCHAR of the column length, whatever
            // their enum type.
            if (column.isPlural()) {
                return "VARCHAR(" + column.getLength() + ")";
            } else {
                // CODE enums are stored as INT; every other enum type is stored as VARCHAR, for
                // example VARCHAR(32) for length 32.
                switch (column.getEnumType()) {
                    case CODE -> {
                        return "INT";
                    }
                    default -> {
                        return "VARCHAR(" + column.getLength() + ")";
                    }
                }
            }
        } else {
            // CLOB and BLOB take priority over the Java class, so a String column typed CLOB
            // becomes CLOB.
            if (Types.CLOB == column.getType() || Types.BLOB == column.getType())
                return column.getType().name();
            // Known Java classes map to fixed SQL types; an unknown class falls through to the
            // Types name below.
            if (column.getClz() != null) {
                switch (column.getClz()) {
                    // A String column is VARCHAR of its length unless it is typed LONGVARCHAR or
                    // LONGNVARCHAR, in which case that type name is used.
                    case "java.lang.String" -> {
                        final Types fieldType = column.getType();
                        if (Types.LONGNVARCHAR == fieldType || Types.LONGVARCHAR == fieldType) {
                            return fieldType.name();
                        } else {
                            return "VARCHAR(" + column.getLength() + ")";
                        }
                    }
                    case "java.lang.Integer" -> {
                        return "INT";
                    }
                    case "java.lang.Long" -> {
                        return "BIGINT";
                    }
                    case "java.lang.Double" -> {
                        return "DOUBLE";
                    }
                    case "java.lang.Float" -> {
                        return "FLOAT";
                    }
                    // Uses the column precision and scale; precision 10 and scale 2 give
                    // DECIMAL(10,2).
                    case "java.math.BigDecimal" -> {
                        return "DECIMAL(" + column.getPrecision() + "," + column.getScale() + ")";
                    }
                    case "java.lang.Byte" -> {
                        return "TINYINT";
                    }
                    case "java.lang.Boolean" -> {
                        return "BOOLEAN";
                    }
                    case "java.lang.Short" -> {
                        return "SMALLINT";
                    }
                    case "java.time.LocalDate" -> {
                        return "DATE";
                    }
                    case "java.time.LocalDateTime" -> {
                        return "DATETIME";
                    }
                    case "java.time.LocalTime" -> {
                        return "TIME";
                    }
                    case "java.util.UUID" -> {
                        return "UUID";
                    }
                    default -> {
                    }
                }
            }
            // Fallback for classes not listed above and for columns without a class.
            if (column.getType() != null)
                return column.getType().name();
        }
        // Reached when a non-enum column has neither a recognized class nor a type, which stops
        // generation for that table.
        throw new StubException("Column type can not transform to the SQL type of the liquibase " + column);
    }

    /**
     * Lets callers know whether output went to fullChangeSets or to partialChangeSets.
     */
    public boolean isOnlyFull() {
        return onlyFull;
    }

    /**
     * One side of a column comparison: old null means the column was added, and latest null means
     * it was dropped.
     */
    record ColumnPair(Column latest, Column old) {
    }
}
