/*
 * Builds the view classes for every table in the persistence context and registers them with the
 * entity collector only if no violation was recorded. `build` creates a `TableProcessor` for each
 * table that declares views. That processor builds one `TableViewProcessor` per view, collecting
 * the resulting class builders by class name. All processors append to one shared violation list
 * owned by this builder. After every table is processed, a non-empty list aborts generation with a
 * logged error and an exception. Otherwise all collected builders are added in encounter order.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.Project;
import hope.common.persistence.Table;
import hope.common.persistence.criteria.View;
import hope.common.service.persistence.PersistenceContext;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.PersistenceBuilder;
import hope.proto.stub.generator.persistence.PersistenceNameMaker;
import hope.proto.stub.generator.persistence.utils.Helper;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.validation.Violation;
import hope.proto.stub.validation.ViolationSupplier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewBuilder implements PersistenceConstant, ViolationSupplier {
    static final Logger logger = LoggerFactory.getLogger(ViewBuilder.class);

    final PersistenceContext persistenceContext;
    final PersistenceBuilder persistencePoet;
    /**
     * Passed by reference into every `TableViewProcessor`, which may append to it while building.
     * It is also exposed through `violations()`, so it accumulates across the whole `build` run.
     */
    final List<Violation> violations = new ArrayList<>();

    public ViewBuilder(final PersistenceContext persistenceContext, PersistenceBuilder persistencePoet) {
        this.persistenceContext = persistenceContext;
        this.persistencePoet = persistencePoet;
    }

    EntityCollector getEntityCollector() {
        return persistencePoet.getEntityCollector();
    }

    Project getProject() {
        return persistencePoet.getProject();
    }

    public void build() {
        final Map<String, Table> tables = persistenceContext.getTables();
        // With no tables there is nothing to generate, and no violation check runs.
        if (Constant.empty(tables)) {
            return;
        }
        /// view builders of all tables
        final Map<ClassName, TypeSpec.Builder> allViews = new LinkedHashMap<>();
        // A `LinkedHashMap` keeps views in table and view iteration order. If two views resolve to
        // the same `ClassName`, the later builder silently replaces the earlier one.
        tables.forEach((name, table) -> {
            if (Constant.notEmpty(table.getViews())) {
                TableProcessor tableProcessor = new TableProcessor(table);
                tableProcessor.process();
                allViews.putAll(tableProcessor.viewsBuilder);
            }
        });
        // The check comes after all tables are processed, so every violation is reported together.
        // Nothing is registered unless the whole set is free of violations: it is all or none.
        if (this.violations.isEmpty()) {
            allViews.forEach((cn, builder) -> {
                getEntityCollector().addView(cn, builder);
            });

        } else {
            logger.error(
                    "Fix all the view violation: {}, otherwise the view will not be generated",
                    this.violations.stream().map(it -> it.toString()).collect(Collectors.joining("\n")));
            throw new IllegalArgumentException(
                    "Fix all the view violation, otherwise the view will not be generated");
        }
    }


    @Override
    public List<Violation> violations() {
        return this.violations;
    }

    /**
     * An inner class, so it reads the outer builder's context, persistence builder and shared
     * violation list directly.
     */
    protected class TableProcessor {
        protected final Table table;
        protected final String entityPkgName;
        protected final String entityViewPkgName;
        protected final ClassName entityDslClassName;
        protected final String entityClzName;

        // <className, builder>
        protected final Map<ClassName, TypeSpec.Builder> viewsBuilder = new LinkedHashMap<>();

        /**
         * Derives every naming input from the table's class name through `Helper` and
         * `PersistenceNameMaker`. This includes the package that generated views go into and the
         * DSL class that views are built against.
         */
        protected TableProcessor(final Table table) {
            this.table = table;
            this.entityPkgName = Helper.pkgName(table.getClz());
            this.entityClzName = Helper.clzName(table.getClz());
            this.entityViewPkgName = Helper.viewPkg(entityPkgName);
            this.entityDslClassName = ClassName.bestGuess(PersistenceNameMaker.dslName(table.getClz()));

        }

        protected void process() {
            if (Constant.notEmpty(table.getViews())) {
                for (final View view : table.getViews().values()) {

                    TableViewProcessor tableViewProcessor = new TableViewProcessor(
                            view,
                            this.entityViewPkgName,
                            Helper.upperCaseFirstCharacter(view.getName()),
                            this.entityDslClassName,
                            this.table,
                            ViewBuilder.this.violations,
                            ViewBuilder.this.persistenceContext,
                            this.entityClzName,
                            ViewBuilder.this.persistencePoet.getIdentifyPersistenceType(),
                            ViewBuilder.this.persistencePoet.getTenantPersistenceType(),
                            ViewBuilder.this.getEntityCollector());
                    // Each view's class name is its own name with the first letter upper-cased,
                    // placed in the view package.
                    viewsBuilder.put(tableViewProcessor.viewClassName, tableViewProcessor.viewClassbuilder);
                }
            }
        }
    }
}
