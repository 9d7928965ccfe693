/*
 * Drives generation of persistence code and Liquibase migration files from the tables collected
 * for a project. process() picks a naming strategy and loads the table metadata, unless a context
 * was set beforehand. It then reads the version track to decide whether this is the first version
 * and, if not, loads the previous context. Next it sets the shared EntityCollector class names and
 * builds each table in key order, then views, the persistence context and finally the migrations.
 * processLiquibaseMigration gives ids to the change sets the LiquibaseManager holds, writes
 * versioned changelog files with the JAXB helpers below and registers the version once in
 * master.xml.
 */
package hope.proto.stub.generator.persistence;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;
import com.sun.xml.txw2.output.IndentingXMLStreamWriter;

import hope.common.meta.artifact.Artifact;
import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectPersistence;
import hope.common.persistence.Table;
import hope.common.persistence.plugin.NameMappingStrategy;
import hope.common.persistence.plugin.NameMappingStrategyLoader;
import hope.common.service.persistence.PersistenceContext;
import hope.common.utils.PathResolver;
import hope.proto.common.GradleProjectView;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.builder.PersistenceContextBuilder;
import hope.proto.stub.generator.persistence.builder.PersistenceManager;
import hope.proto.stub.generator.persistence.builder.ViewBuilder;
import hope.proto.stub.generator.persistence.customizer.PersistentCustomizer;
import hope.proto.stub.liquibase.LiquibasePatcher;
import hope.proto.stub.liquibase.jaxb.DatabaseChangeLog;
import hope.proto.stub.liquibase.jaxb.DatabaseChangeLog.ChangeSet;
import hope.proto.stub.liquibase.manager.LiquibaseManager;
import hope.proto.stub.poet.AbstractPoetBuilder;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.utils.Helper;
import hope.proto.stub.validation.Violation;
import hope.proto.stub.version.VersionTrack;
import hope.proto.wire.JsonParser;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;
import javax.xml.stream.XMLOutputFactory;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The builders it creates (PersistenceManager, ViewBuilder, PersistenceContextBuilder and
 * LiquibaseManager) all receive this instance and read its fields and getters.
 */
public class PersistenceBuilder extends AbstractPoetBuilder {

    static final Logger logger = LoggerFactory.getLogger(PersistenceBuilder.class);
    private final EntityCollector entityCollector;
    private final WireGlobalContext context;
    /**
     * The identifier and tenant fields stay null until process() fills them from the project's
     * persistence settings; prepareTable receives the two persistence types for every table.
     */
    public Class identifyType;
    public ProjectPersistence.Type identifyPersistenceType;

    public Class tenantType;
    public ProjectPersistence.Type tenantPersistenceType;

    /**
     * Both are replaced on each call to process(): the customizer from the format and upper flags,
     * the strategy from the plugin loader or DEFAULT.
     */
    public PersistentCustomizer persistentCustomizer;
    public NameMappingStrategy nameMappingStrategyClientPlugin;

    protected hope.common.service.Module stubModule;
    protected PersistenceContext persistenceContext;

    /**
     * Set only when this is not the first version and no context was set already; it stays null if
     * the previous file is missing or cannot be parsed.
     */
    protected PersistenceContext previousPersistenceContext;

    /**
     * Names of tables already built, used to reject two tables that share a name; it is kept
     * across calls to process().
     */
    protected Set<String> existsTables = new HashSet<>();

    protected boolean veryFirstVersion = false;

    Project protoProject;
    private LiquibaseManager liquibaseManager;
    private ProjectPersistence projectPersistence;
    private VersionTrack versionTrack;

    /**
     * The context is cached here because processLiquibaseMigration and openResource read it
     * without going through the collector.
     */
    public PersistenceBuilder(EntityCollector entityCollector) {
        this.entityCollector = entityCollector;
        this.context = entityCollector.getContext();
    }


    public EntityCollector getEntityCollector() {
        return entityCollector;
    }

    public Project getProject() {
        return entityCollector.getContext().getProject();
    }

    /**
     * Returns true only when tables existed and every generation step ran; returns false when
     * there is nothing to persist or the tables could not be loaded.
     */
    public boolean process() {
        WireGlobalContext context = entityCollector.getContext();
        stubModule = context.getProtoModule();
        protoProject = context.getProject();
        // Catching Throwable means any loader failure, including a class loading error, falls back
        // to the DEFAULT strategy instead of stopping generation.
        try {
            nameMappingStrategyClientPlugin = NameMappingStrategyLoader.INSTANCE
                    .getNameMappingStrategy(protoProject.getName())
                    .orElseGet(() -> NameMappingStrategy.DEFAULT);
        } catch (Throwable throwable) {
            nameMappingStrategyClientPlugin = NameMappingStrategy.DEFAULT;
        }
        // A context given through setPersistenceContext skips loading, and its table map is not
        // checked for emptiness here.
        if (persistenceContext == null) {
            try {
                PersistenceContext _pc = loadPersistenceContext();
                // Returning here happens before the version track is read, so the version fields
                // keep their earlier values.
                if (_pc == null || _pc.getTables() == null || _pc.getTables().isEmpty()) {
                    return false;
                }
                persistenceContext = _pc;
            } catch (Throwable e) {
                logger.warn("NO_PERSISTENCE_CONTEXT may be not a persistence request project", e);
                return false;
            }
        }

        // loadAllVersions returns null when no versions file exists or it fails to parse, and both
        // cases count as the very first version.
        versionTrack = loadAllVersions();
        veryFirstVersion = false;
        if (versionTrack == null) {
            veryFirstVersion = true;
        } else {
            veryFirstVersion = versionTrack.getPrevious() == null || versionTrack.getPrevious().isEmpty();

        }
        // The previous context is loaded lazily; loadPreviousPersistenceContext reads the first
        // entry of getPrevious(), which is non-empty whenever veryFirstVersion is false.
        if (!veryFirstVersion && previousPersistenceContext == null) {
            previousPersistenceContext = loadPreviousPersistenceContext();
        }

        Map<String, Table> tables = persistenceContext.getTables();
        projectPersistence = protoProject.getPersistence();
        // A project without persistence settings uses ProjectPersistence.DEFAULT, so the code
        // below never sees null settings.
        projectPersistence = projectPersistence == null ? ProjectPersistence.DEFAULT : projectPersistence;
        populateIdentifyAndTenantType(projectPersistence);

        String persistencePkg = getEntityCollector().getEntityBootstrapPackage();
        String DB_CLZ = Helper.upperFirstCharacter(protoProject.getDomain()).concat("Database");
        String MYSQL_CONVERTER = getEntityCollector().mysqlConverterName();
        // BASE_PKG and SUPPORT_CLZ are written through the class, so every EntityCollector sees
        // the last values set; all these names must be in place before any table builder runs.
        EntityCollector.BASE_PKG = persistencePkg;
        entityCollector.ANALYST_CLZ = ClassName.get(persistencePkg.concat(".mybatis"), DB_CLZ);
        entityCollector.ANALYST = TypeSpec.interfaceBuilder(entityCollector.ANALYST_CLZ).addModifiers(Modifier.PUBLIC);

        entityCollector.CONVERTERS_CLZ = ClassName.get(persistencePkg.concat(".converter"), MYSQL_CONVERTER);
        EntityCollector.SUPPORT_CLZ = ClassName.get(persistencePkg.concat(".config"), Helper.upperFirstCharacter(protoProject.getDomain()).concat("JdbcSupport"));
        if (isDebugEnable()) {
            logger.warn(">>>>>>>>>>>>>>>>PERSISTENCE_PKG {}<<<<<<<<<<<<<<<<", persistencePkg);
        }

        persistentCustomizer = new PersistentCustomizer(projectPersistence.getFormat(), projectPersistence.getUpper(), entityCollector);
        liquibaseManager = new LiquibaseManager(this);

        // This check matters for a context set from outside, because a loaded context with no
        // tables has already returned false.
        if (Constant.notEmpty(tables)) {
            List<Map.Entry<String, Table>> _entries = new ArrayList<>(tables.entrySet());
            // Sorting by key gives a fixed generation order regardless of the map's iteration
            // order, and that order also decides the sequence of change set ids assigned later.
            _entries.sort(Map.Entry.comparingByKey());
            Iterator<Map.Entry<String, Table>> iterator = _entries.iterator();
            while (iterator.hasNext()) {
                Table table = iterator.next().getValue();
                // Keys are class names while this check uses table names, so two classes mapped to
                // one table throw a StubException and stop generation.
                if (!existsTables.add(table.getName())) {
                    throw new StubException("Duplicate table name " + table.getName() + " found in persistence context");
                }

                // Each table is prepared with the identifier, tenant, customizer and naming
                // settings before its PersistenceManager builds it.
                hope.proto.stub.generator.persistence.utils.Helper.prepareTable(table, identifyPersistenceType, tenantPersistenceType, persistentCustomizer, nameMappingStrategyClientPlugin);
                PersistenceManager builder = new PersistenceManager(table, this, persistenceContext, getStubModule());
                builder.build();
                List<Violation> tableViolations = builder.violations();
                // Violations are only logged, so generation continues with the next table; view
                // violations below are handled the same way.
                if (Constant.notEmpty(tableViolations)) {
                    logger.error("VIOLATION {}", tableViolations);
                }
            }
            ViewBuilder viewBuilder = new ViewBuilder(persistenceContext, this);
            viewBuilder.build();
            List<Violation> violations = viewBuilder.violations();
            if (Constant.notEmpty(violations)) {
                logger.error("FAIL_GENERATE_PERSISTENCE {}", violations);
            }
            PersistenceContextBuilder contextBuilder = new PersistenceContextBuilder(this);
            contextBuilder.process();
            // Migrations run after all builders, reading the full and partial change sets from the
            // LiquibaseManager created before the loop.
            processLiquibaseMigration();
            return true;
        } else {
            logger.warn("NO_TABLES_FOUND, this project has no persistence requirements");
            return false;
        }


    }

    private boolean isDebugEnable() {
        return entityCollector.getContext().isDebugEnable(logger);
    }

    private void processLiquibaseMigration() {
        if (isDebugEnable()) {
            logger.warn("Try process liquibase migrations");
        }
        GradleProjectView.ProjectBuilder stubProjectBuilder = context.getProjectBuilder();
        // One counter is shared by full and partial change sets. With version 1.2.0 and two full
        // sets, those become 1.2.0-1000000000 and 1.2.0-1000000001, and the first partial set
        // becomes 1.2.0-1000000002.
        AtomicLong begin = new AtomicLong(1000000000L);
        String version = protoProject.getArtifact().getVersion();

        @FunctionalInterface
        interface Enricher {
            void enrich(ChangeSet changeSet);
        }
        // Author and context are filled only when empty, while id and labels are always
        // overwritten with the counter and the version.
        Enricher enricher = changeSet -> {
            if (StringUtils.isEmpty(changeSet.getAuthor())) {
                changeSet.setAuthor("hope");
            }
            changeSet.setId(version + "-" + begin.getAndIncrement());
            if (StringUtils.isEmpty(changeSet.getContext())) {
                changeSet.setContext("auto");
            }
            changeSet.setLabels(version);
        };
        // The base directory is <project dir>/src/main/resources/liquibase/<domain>, with one
        // subdirectory per version.
        Path path = Paths.get(stubProjectBuilder.getDir(),
                "src",
                "main",
                "resources",
                "liquibase",
                protoProject.getDomain()
        ).toAbsolutePath();


        //fullChanges
        for (ChangeSet each : liquibaseManager.getFullChangeSets()) {
            enricher.enrich(each);
        }
        for (ChangeSet each : liquibaseManager.getPartialChangeSets()) {
            enricher.enrich(each);
        }
        Path versionPath = Paths.get(path.toString(), version);
        // Include paths are built with forward slashes relative to the resources root, independent
        // of the file system separator used for versionPath.
        String partialPath = "liquibase/" + protoProject.getDomain() + "/" + version + "/";
        try {
            Files.createDirectories(versionPath);
        } catch (IOException e) {
            throw new StubException("Fail createDirectories when try to write the liquibase migration schema to : " + versionPath, e);
        }
        String _full = marshallerLiquibaseWithChangeSets(liquibaseManager.getFullChangeSets());
        // _full.xml and _partial.xml are rewritten on every run from the current change sets.
        tryWrite(Paths.get(versionPath.toString(), "_full.xml"), _full, false);
        String _partial;
        // When the manager reports only full changes, _partial.xml holds just an include of
        // _full.xml instead of its own change sets.
        if (liquibaseManager.isOnlyFull()) {
            DatabaseChangeLog.Include include = new DatabaseChangeLog.Include();
            include.setFile(partialPath.concat("_full.xml"));
            _partial = marshallerLiquibaseWithIncludes(include);
        } else {
            _partial = marshallerLiquibaseWithChangeSets(liquibaseManager.getPartialChangeSets());
        }
        tryWrite(Paths.get(versionPath.toString(), "_partial.xml"), _partial, false);
        Path _afterPath = Paths.get(versionPath.toString(), "_after.xml");
        Path _beforePath = Paths.get(versionPath.toString(), "_before.xml");
        Path _changePath = Paths.get(versionPath.toString(), "change.xml");
        // _before.xml and _after.xml are written only if absent, so later edits survive reruns.
        // Each holds one change set whose counter id is replaced by the fixed -0000000 or -9999999
        // suffix.
        if (!Files.exists(_beforePath)) {
            ChangeSet changeSet = new ChangeSet();
            enricher.enrich(changeSet);
            changeSet.setId(version + "-0000000");
            tryWrite(_beforePath, marshallerLiquibaseWithChangeSets(List.of(changeSet)), false);
        }
        if (!Files.exists(_afterPath)) {
            ChangeSet changeSet = new ChangeSet();
            enricher.enrich(changeSet);
            changeSet.setId(version + "-9999999");
            tryWrite(_afterPath, marshallerLiquibaseWithChangeSets(List.of(changeSet)), false);
        }
        DatabaseChangeLog.Include includeBefore = new DatabaseChangeLog.Include();
        includeBefore.setFile(partialPath.concat("_before.xml"));
        DatabaseChangeLog.Include includePartial = new DatabaseChangeLog.Include();
        includePartial.setFile(partialPath.concat("_partial.xml"));
        DatabaseChangeLog.Include includeAfter = new DatabaseChangeLog.Include();
        includeAfter.setFile(partialPath.concat("_after.xml"));
        // change.xml is rewritten every run and includes before, partial and after in that order.
        tryWrite(_changePath, marshallerLiquibaseWithIncludes(includeBefore, includePartial, includeAfter), false);
        Path master = Paths.get(path.toString(), "master.xml");
        // The version is added to an existing master.xml only if no include already carries it as
        // id; the match uses the id, not the file path.
        if (Files.exists(master)) {
            DatabaseChangeLog existMaster = unMarshallerLiquibase(master);
            List<Object> includes = existMaster.getChangeSetOrIncludeOrIncludeAll();
            boolean exist = false;
            for (Object each : includes) {
                if (!(each instanceof DatabaseChangeLog.Include)) {
                    continue;
                }
                DatabaseChangeLog.Include include = (DatabaseChangeLog.Include) each;
                String id = include.getId();
                if (version.equals(id)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                DatabaseChangeLog.Include includeOnlyVersion = new DatabaseChangeLog.Include();
                includeOnlyVersion.setFile(partialPath.concat("change.xml"));
                includeOnlyVersion.setId(version);
                existMaster.getChangeSetOrIncludeOrIncludeAll().add(includeOnlyVersion);
                tryWrite(master, marshallerLiquibase(existMaster), true);
            }
        } else {
            DatabaseChangeLog.Include includeOnlyVersion = new DatabaseChangeLog.Include();
            includeOnlyVersion.setFile(partialPath.concat("change.xml"));
            includeOnlyVersion.setId(version);
            tryWrite(master, marshallerLiquibaseWithIncludes(includeOnlyVersion), true);

        }

    }

    /**
     * The payload goes through LiquibasePatcher.replace before it is written as UTF-8, and
     * Files.write with no options creates or truncates the file; an IOException becomes a
     * StubException naming the path.
     */
    public void tryWrite(final Path path, final String payload, boolean withType) {
        try {
            Files.write(path, LiquibasePatcher.replace(payload, withType).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new StubException("FAIL_WRITE_LIQUIBASE_FILE_TO_PATH " + path, e);
        }
    }

    /**
     * Includes are added in argument order, which becomes their order in the written changelog.
     */
    public String marshallerLiquibaseWithIncludes(final DatabaseChangeLog.Include... include) {
        DatabaseChangeLog databaseChangeLog = new DatabaseChangeLog();
        for (DatabaseChangeLog.Include each : include) {
            databaseChangeLog.getChangeSetOrIncludeOrIncludeAll().add(each);
        }
        return marshallerLiquibase(databaseChangeLog);
    }

    /**
     * An empty list yields a changelog with no change sets.
     */
    public String marshallerLiquibaseWithChangeSets(final List<ChangeSet> changeSets) {
        DatabaseChangeLog databaseChangeLog = new DatabaseChangeLog();
        for (ChangeSet each : changeSets) {
            databaseChangeLog.getChangeSetOrIncludeOrIncludeAll().add(each);
        }
        return marshallerLiquibase(databaseChangeLog);
    }

    /**
     * Any parse or I/O failure is wrapped in a StubException naming the path, so callers never get
     * a null changelog.
     */
    public DatabaseChangeLog unMarshallerLiquibase(final Path path) {
        try {
            JAXBContext context = JAXBContext.newInstance(DatabaseChangeLog.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();

            return (DatabaseChangeLog) unmarshaller.unmarshal(path.toFile());
        } catch (Throwable e) {
            throw new StubException("FAIL_UN_MARSHALLER_LIQUIBASE_FROM_PATH " + path, e);
        }

    }

    /**
     * A JAXB context is built on every call; the schemaLocation property emits the Liquibase
     * schema reference, and IndentingXMLStreamWriter indents the XML that is collected into a
     * string.
     */
    public String marshallerLiquibase(final DatabaseChangeLog databaseChangeLog) {

        StringWriter writer = new StringWriter();
        try {
            JAXBContext context = JAXBContext.newInstance(DatabaseChangeLog.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty("jaxb.schemaLocation", "https://www.liquibase.org/xml/ns/dbchangelog https://www.liquibase.org/xml/ns/dbchangelog/dbchangelog-latest.xsd");

            IndentingXMLStreamWriter xmlStreamWriter = new IndentingXMLStreamWriter(XMLOutputFactory.newInstance().createXMLStreamWriter(writer));

            marshaller.marshal(databaseChangeLog, xmlStreamWriter);
            return writer.toString();
        } catch (Throwable e) {
            throw new StubException("FAIL_MARSHALLER_LIQUIBASE! ", e);
        }
    }

    /**
     * Tables are keyed by class name; Collectors.toMap throws IllegalStateException on a repeated
     * class name, and process() catches that, logs a warning and returns false.
     */
    public PersistenceContext loadPersistenceContext() {
        PersistenceContext pc = new PersistenceContext();
        List<Table> tables = entityCollector.getContext().artifactCollector().getTables();
        pc.setTables(tables.stream().collect(Collectors.toMap(it -> it.getClz(), it -> it)));
        return pc;
    }

    public boolean isVeryFirstVersion() {
        return veryFirstVersion;
    }

    public PersistenceContext getPreviousPersistenceContext() {
        return previousPersistenceContext;
    }

    public VersionTrack getVersionTrack() {
        return versionTrack;
    }

    public PersistenceContext getPersistenceContext() {
        return persistenceContext;
    }

    public PersistenceBuilder setPersistenceContext(PersistenceContext persistenceContext) {
        this.persistenceContext = persistenceContext;
        return this;
    }

    private void populateIdentifyAndTenantType(ProjectPersistence projectPersistence) {
        Helper.ProjectPersistenceContext pt = Helper.popupProjectPersistenceContext(projectPersistence);
        this.identifyType = pt.identifyType;
        this.identifyPersistenceType = pt.identifyPersistenceType;
        this.tenantType = pt.tenantType;
        this.tenantPersistenceType = pt.tenantPersistenceType;
    }

    public Class getIdentifyType() {
        return identifyType;
    }

    public ProjectPersistence.Type getIdentifyPersistenceType() {
        return identifyPersistenceType;
    }

    public Class getTenantType() {
        return tenantType;
    }

    public ProjectPersistence.Type getTenantPersistenceType() {
        return tenantPersistenceType;
    }

    public hope.common.service.Module getStubModule() {
        return stubModule;
    }

    public LiquibaseManager getLiquibaseManager() {
        return liquibaseManager;
    }


    /**
     * The location comes from PathResolver.versionsOfEntity; a missing resource or any read or
     * parse error gives null, and errors are logged.
     */
    public VersionTrack loadAllVersions() {
        Artifact artifact = protoProject.getArtifact();
        String ormVersions = PathResolver.versionsOfEntity(artifact);
        try {
            InputStream resourceAsStream = openResource(ormVersions);
            if (resourceAsStream == null) {
                return null;
            }
            return JsonParser.INSTANCE.parser(resourceAsStream, VersionTrack.class);
        } catch (Throwable throwable) {
            logger.error("FAIL_LOAD_PERSISTENCE_VERSIONS {}", ormVersions, throwable);
            return null;
        }
    }

    // the entities of the latest earlier version, written by the wire stage beside version.json
    PersistenceContext loadPreviousPersistenceContext() {
        // Only the trailing version.json is replaced. For example, ".../version.json" with
        // previous version 1.1.0 becomes ".../1.1.0.json", and only the first previous entry is
        // used.
        String previous = PathResolver.versionsOfEntity(protoProject.getArtifact())
                .replaceFirst("version\\.json$", versionTrack.getPrevious().get(0).getVersion() + ".json");
        try (InputStream in = openResource(previous)) {
            // A missing file gives null and a parse failure is logged and also gives null; either
            // way process() continues with no previous context.
            return in == null ? null : JsonParser.INSTANCE.parser(in, PersistenceContext.class);
        } catch (Throwable throwable) {
            logger.error("FAIL_LOAD_PREVIOUS_PERSISTENCE_CONTEXT {}", previous, throwable);
            return null;
        }
    }

    // a resource the wire stage wrote into the project's resources, else one on the generator's class path
    InputStream openResource(String resource) throws IOException {
        // The project's resources directory is tried first, then the generator's class path, where
        // getResourceAsStream returns null if nothing is found.
        Path file = Paths.get(context.getProjectBuilder().getDir(), "src", "main", "resources", resource);
        if (Files.isRegularFile(file)) {
            return Files.newInputStream(file);
        }
        return PersistenceBuilder.class.getClassLoader().getResourceAsStream(resource);
    }


}
