/*
 * Holds the persistence settings for one Table and drives generation of its entity class, DSL
 * interface and repository interface. The constructor turns the table's wires into feature flags
 * and a column-name filter, rejects columns the filter forbids, and picks the key column and
 * getter. It also decides whether the module's domain is the project's default, and throws
 * IllegalStateException when a check fails. build then names the three types, creates their
 * JavaPoet builders and lets EntityBuilder, DSLBuilder and RepositoryBuilder fill them from this
 * manager's state. It registers the results with the shared EntityCollector and finally hands
 * itself to the LiquibaseManager. build must follow construction.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectPersistence;
import hope.common.persistence.Column;
import hope.common.persistence.Table;
import hope.common.persistence.Wire;
import hope.common.service.persistence.PersistenceContext;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.CompositeNameStrategy;
import hope.proto.stub.generator.persistence.NameStrategy;
import hope.proto.stub.generator.persistence.PersistenceBuilder;
import hope.proto.stub.generator.persistence.PersistenceNameMaker;
import hope.proto.stub.generator.persistence.customizer.PersistentCustomizer;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.liquibase.manager.LiquibaseManager;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.utils.Helper;
import hope.proto.stub.validation.ColumnNameIllegal;
import hope.proto.stub.validation.Violation;
import hope.proto.stub.validation.ViolationSupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistenceManager implements PersistenceConstant, Constant, ViolationSupplier {

    protected static final Logger logger = LoggerFactory.getLogger(PersistenceManager.class);
    public final Class identifyType;
    public final ProjectPersistence.Type identifyPersistenceType;
    public final Class tenantType;
    public final ProjectPersistence.Type tenantPersistenceType;
    protected final Table table;
    protected final PersistenceContext persistenceContext;
    protected final hope.common.service.Module module;
    final PersistenceBuilder persistenceBuilder;
    private final LiquibaseManager liquibaseManager;
    public PersistentCustomizer persistentCustomizer;
    /**
     * Naming strategy defaults to the composite default and is only read through getNameStrategy.
     */
    protected NameStrategy nameStrategy = CompositeNameStrategy.DEFAULT_STRATEGY;
    /**
     * Violations are collected by the column pre-check in the constructor.
     */
    protected List<Violation> violations = new ArrayList<>();
    protected boolean wireAll = false;
    protected boolean wireNone = false;
    /**
     * Wires are declared on the table with duplicates removed and declaration order kept; this set
     * stays empty when the table declares none.
     */
    protected Set<Wire> distinctWires = new LinkedHashSet<>();
    /**
     * The filter decides which column names are illegal for the chosen wires. It starts EMPTY and
     * is replaced whenever wires are resolved, except in the NONE case.
     */
    protected Wire.WireFilter wireFilter = Wire.WireFilter.EMPTY;


    protected ClassName entityClz;
    /**
     * The key type defaults to Long. It changes only when the key comes from an explicit id column
     * because IDENTIFIABLE is not wired.
     */
    protected ClassName keyClz = ClassName.get(Long.class);
    protected Column keyColumn;
    protected TypeSpec.Builder entityBuilder;

    protected ClassName dslClz;
    protected TypeSpec.Builder dslBuilder;

    protected ClassName repositoryClz;
    protected TypeSpec.Builder repositoryBuilder;
    /**
     * This is the name of the entity getter that returns the key. It stays "getId" unless an
     * explicit id column supplies another field.
     */
    protected String getKeyMethod = "getId";

    boolean auditable;
    boolean tenantable;
    boolean versionable;
    boolean deletable;
    boolean identifiable;

    String springCtxPrefix;

    /**
     * The default true survives when no wires are declared; otherwise it follows identifiable.
     */
    boolean returnGeneratedKeys = true;
    boolean isDefault;
    private String packageName;
    private String myBatisPackageName;
    private String springConverterPkg;

    public PersistenceManager(final Table table, final PersistenceBuilder persistencePoet,
                              final PersistenceContext persistenceContext,
                              final hope.common.service.Module module) {
        this.table = table;
        this.persistenceContext = persistenceContext;
        this.module = module;
        this.persistenceBuilder = persistencePoet;
        identifyType = persistencePoet.getIdentifyType();
        identifyPersistenceType = persistencePoet.getIdentifyPersistenceType();
        tenantType = persistencePoet.getTenantType();
        tenantPersistenceType = persistencePoet.getTenantPersistenceType();
        this.liquibaseManager = persistencePoet.getLiquibaseManager();
        this.persistentCustomizer = persistencePoet.persistentCustomizer;
        // A table with no wires is treated exactly like one wired with ALL, so every feature flag
        // is on.
        if (Constant.empty(table.getWires())) {
            wireAll = true;
            wireFilter = Wire.filter().add(Wire.ALL).build();
            versionable = true;
            auditable = true;
            tenantable = true;
            deletable = true;
            identifiable = true;
        } else {
            boolean all = false;
            boolean none = false;
            this.distinctWires.addAll(table.getWires());

            // The candidates are every individual wire, meaning all Wire values except the ALL and
            // NONE markers.
            Set<Wire> allCandidates = new HashSet<>();
            Collections.addAll(allCandidates, Wire.values());
            allCandidates.remove(Wire.ALL);
            allCandidates.remove(Wire.NONE);

            // Only the ALL and NONE markers are detected here; individual wires are handled after
            // the markers are resolved.
            for (Wire wire : this.distinctWires) {
                switch (wire) {
                    case ALL:
                        all = true;
                        break;
                    case NONE:
                        none = true;
                        break;
                }
            }
            // NONE takes precedence: if both NONE and ALL are declared, every feature flag is off
            // and the filter keeps its EMPTY default.
            if (none) {
                this.wireNone = true;
                this.versionable = false;
                this.auditable = false;
                this.tenantable = false;
                this.deletable = false;
                this.identifiable = false;
            } else {
                // When ALL is absent, the set holds neither marker, so an equal size means every
                // individual wire was listed. Listing them all therefore behaves the same as
                // declaring ALL.
                if (all || allCandidates.size() == this.distinctWires.size()) {
                    this.wireAll = true;
                    this.wireFilter = Wire.filter().add(Wire.ALL).build();
                    this.versionable = true;
                    this.auditable = true;
                    this.tenantable = true;
                    this.deletable = true;
                    this.identifiable = true;
                } else {
                    // The filter is built from exactly the declared wires, and each flag is on
                    // only if its wire is listed. For example, {AUDITABLE, VERSIONABLE} makes
                    // auditable and versionable true and the other three flags false.
                    Wire.WireFilterBuilder wb = Wire.filter();
                    for (Wire wire : this.distinctWires) {
                        wb.add(wire);
                    }
                    this.wireFilter = wb.build();
                    this.versionable = (this.distinctWires.contains(Wire.VERSIONABLE));
                    this.auditable = (this.distinctWires.contains(Wire.AUDITABLE));
                    this.tenantable = (this.distinctWires.contains(Wire.TENANTABLE));
                    this.deletable = (this.distinctWires.contains(Wire.DELETABLE));
                    this.identifiable = (this.distinctWires.contains(Wire.IDENTIFIABLE));
                }
            }
            returnGeneratedKeys = this.identifiable;
        }

        boolean preCheckFail = false;
        // Every column is checked before failing, so each forbidden name is logged and recorded,
        // not just the first one.
        for (String columnName : table.getColumns().keySet()) {
            if (this.wireFilter.illegal(columnName)) {
                violations.add(new ColumnNameIllegal(columnName, table.getClz(), "Column " + columnName + " is not allowed to be wired with wire " + this.distinctWires));
                preCheckFail = true;
                logger.error("Column {} is not allowed to be wired with wire {} @ Table {}", columnName, this.distinctWires.toString(), table.getClz());
            }
        }

        if (preCheckFail) {
            throw new IllegalStateException("Pre check fail check the violation list of the Column illegal");
        }

        // A table without IDENTIFIABLE, including the NONE case, must supply its own key. The
        // first column marked isId, in the column map's iteration order, is used. Its declared
        // class becomes the key type, and the getter is "get" plus its field name with the first
        // letter raised, so orderNo gives getOrderNo.
        if (!this.wireAll) {
            boolean hasIdentifier = this.distinctWires.contains(Wire.IDENTIFIABLE);
            if (!hasIdentifier) {
                Optional<Column> keyColumn = table.getColumns().values().stream().filter(it -> it.isId()).findFirst();
                if (keyColumn.isPresent()) {
                    this.keyClz = ClassName.bestGuess(keyColumn.get().getClz());
                    this.getKeyMethod = "get" + Helper.upperFirstCharacter(keyColumn.get().getFieldName());
                    this.keyColumn = keyColumn.get();
                } else {
                    throw new IllegalStateException("Pre check fail check the table not identifiable" +
                            " and no Id kind column find " + table.getClz() + " " + table.getName());
                }
            }
        }

        // When ALL or IDENTIFIABLE is wired, the key is the column named "id" with getter getId,
        // and the key type stays Long.
        if (this.keyColumn == null) {
            this.keyColumn = getColumn("id");
            this.getKeyMethod = "getId";
        }
        // This prefix uses the module's domain exactly as written. A domain of order gives
        // SPRING_CONTEXT_PREFIX followed by "order_".
        springCtxPrefix = SPRING_CONTEXT_PREFIX.concat(module.project().getDomain()).concat("_");

        // The module is the default when its domain matches the project's domain, ignoring case;
        // this is the same rule the context builder uses.
        isDefault = false;
        String domain = this.getProject().getDomain();
        if (module.project().getDomain().equalsIgnoreCase(domain)) {
            isDefault = true;
        }
    }

    public EntityCollector getEntityCollector() {
        return persistenceBuilder.getEntityCollector();
    }

    public Project getProject() {
        return persistenceBuilder.getProject();
    }

    public String getMyBatisPackageName() {
        return myBatisPackageName;
    }


    public String getSpringConverterPkg() {
        return springConverterPkg;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Returns the live list, so callers see, and can change, the violations this manager holds.
     */
    @Override
    public List<Violation> violations() {
        return violations;
    }

    /**
     * The package-name getters return null until this runs. The three builders must exist before
     * the delegate builders run, because those builders work from this manager's state.
     */
    public void build() {
        this.entityClz = ClassName.bestGuess(table.getClz());
        this.packageName = entityClz.packageName();
        this.myBatisPackageName = EntityCollector.BASE_PKG.concat(".mybatis");
        this.springConverterPkg = EntityCollector.BASE_PKG.concat(".converter");
        this.dslClz = ClassName.bestGuess(PersistenceNameMaker.dslName(table.getClz()));
        this.repositoryClz = ClassName.bestGuess(PersistenceNameMaker.repositoryName(table.getClz()));
        // The entity is a public final class. The repository interface extends HopeJdbc of the
        // entity, the support interface emitted by PersistenceContextBuilder, and this table's DSL
        // interface.
        this.entityBuilder = TypeSpec.classBuilder(entityClz).addModifiers(Modifier.PUBLIC, Modifier.FINAL);
        dslBuilder = TypeSpec.interfaceBuilder(this.dslClz).addSuperinterface(ParameterizedTypeName.get(Hope.DSL, this.entityClz)).addModifiers(Modifier.PUBLIC);
        repositoryBuilder = TypeSpec.interfaceBuilder(this.repositoryClz).addModifiers(Modifier.PUBLIC)
                .addSuperinterface(ParameterizedTypeName.get(Hope.HopeJdbc, this.entityClz))
                .addSuperinterface(EntityCollector.SUPPORT_CLZ)
                .addSuperinterface(this.dslClz);


        // A deprecated table marks all three generated types as @Deprecated.
        if (this.table.isDeprecated()) {
            this.entityBuilder.addAnnotation(Deprecated.class);
            this.dslBuilder.addAnnotation(Deprecated.class);
            this.repositoryBuilder.addAnnotation(Deprecated.class);
        }
        // The delegates run in the order entity, then DSL, then repository. Only the DSL and
        // repository builders receive their TypeSpec builder directly.
        new EntityBuilder(this).build();
        new DSLBuilder(this).build(dslBuilder);
        new RepositoryBuilder(this).build(repositoryBuilder);

        // The results are registered only after all three delegates have filled their builders.
        getEntityCollector().addEntity(this.entityClz, entityBuilder);
        getEntityCollector().addDsl(this.dslClz, dslBuilder);
        getEntityCollector().addRepository(this.repositoryClz, repositoryBuilder);

        // The Liquibase changes are built last, once the key column and flags are settled and the
        // types are registered.
        liquibaseManager.buildTableLiquibase(this);
    }

    public Class getIdentifyType() {
        return identifyType;
    }

    public Class getTenantType() {
        return tenantType;
    }

    public Table getTable() {
        return table;
    }

    public Column getColumn(final String name) {
        return table.getColumn(name);
    }

    public PersistenceContext getPersistenceContext() {
        return persistenceContext;
    }

    public hope.common.service.Module getModule() {
        return module;
    }

    public NameStrategy getNameStrategy() {
        return nameStrategy;
    }

    public List<Violation> getViolations() {
        return violations;
    }

    public boolean isWireAll() {
        return wireAll;
    }

    public boolean isWireNone() {
        return wireNone;
    }

    public Set<Wire> getDistinctWires() {
        return distinctWires;
    }

    public Wire.WireFilter getWireFilter() {
        return wireFilter;
    }

    public ClassName getEntityClz() {
        return entityClz;
    }

    public ClassName getKeyClz() {
        return keyClz;
    }

    public TypeSpec.Builder getEntityBuilder() {
        return entityBuilder;
    }

    public ClassName getDslClz() {
        return dslClz;
    }

    public TypeSpec.Builder getDslBuilder() {
        return dslBuilder;
    }

    public ClassName getRepositoryClz() {
        return repositoryClz;
    }

    public TypeSpec.Builder getRepositoryBuilder() {
        return repositoryBuilder;
    }

    public String getGetKeyMethod() {
        return getKeyMethod;
    }

    public boolean isAuditable() {
        return auditable;
    }

    public boolean isTenantable() {
        return tenantable;
    }

    public boolean isVersionable() {
        return versionable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public String getSpringCtxPrefix() {
        return springCtxPrefix;
    }

    public boolean isIdentifiable() {
        return identifiable;
    }

    public boolean isReturnGeneratedKeys() {
        return returnGeneratedKeys;
    }

    public Column getKeyColumn() {
        return keyColumn;
    }

    public ProjectPersistence.Type getIdentifyPersistenceType() {
        return identifyPersistenceType;
    }

    public ProjectPersistence.Type getTenantPersistenceType() {
        return tenantPersistenceType;
    }
}
