/*
 * Holds the state one generator run shares. A run builds it from the build view, the project
 * metadata and the wire Context. Then schema(...) must be called before schema() or
 * generatorContext() return anything but null. The collectors and writers are created with this
 * context and are meant to read project data and push results through it. The proto module, the
 * YAML module and the dependent-module candidates are filled in later through setters.
 */
package hope.proto.context;

import com.palantir.javapoet.ClassName;
import com.squareup.wire.schema.Schema;
import com.squareup.wire.schema.SchemaLoader;

import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectAuthority;
import hope.common.meta.project.ProjectPersistence;
import hope.common.service.EmptyModule;
import hope.proto.common.GradleProjectView;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.FeignCollector;
import hope.proto.stub.generator.SpringCollector;
import hope.proto.stub.generator.TrivialCollector;
import hope.proto.stub.generator.writer.EntityWriter;
import hope.proto.stub.generator.writer.FeignWriter;
import hope.proto.stub.generator.writer.SpringWriter;
import hope.proto.stub.generator.writer.TrivialWriter;
import hope.proto.stub.poet.Processor.ModuleWithServiceCandidate;
import hope.proto.stub.utils.AddhocRuntimeModule;
import hope.proto.stub.utils.YamlModule;
import hope.proto.wire.Context;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.generator.ArtifactCollector;
import hope.proto.wire.generator.GeneratorContext;
import hope.proto.wire.generator.OpenApiCollector;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

/**
 * Everything one generator run shares: the project, the build settings, the loaded schema, and the collectors and
 * writers of the wire and stub stages.
 */
public class WireGlobalContext {

    /**
     * The view supplies the folder and build switches, project supplies package, domain, authority
     * and persistence, and context supplies proto references and the version and time switches.
     */
    private final GradleProjectView view;
    private final Project project;
    private final Context context;

    /**
     * These stay null until schema(Schema, SchemaLoader), which always replaces all three
     * together.
     */
    private Schema schema;
    private SchemaLoader schemaLoader;
    private GeneratorContext generatorContext;

    /**
     * One instance of each exists per context, so whatever they collect accumulates over the whole
     * run.
     */
    private final ArtifactCollector artifactCollector = new ArtifactCollector();
    private final ApiHugCollector apiHugCollector = new ApiHugCollector();
    private final OpenApiCollector openApiCollector = new OpenApiCollector();
    /**
     * LinkedHashSet drops duplicate authority names and keeps the order in which they were first
     * added.
     */
    private final Set<String> authoritiesNeedToVerified = new LinkedHashSet<>();

    /**
     * Field initializers run before the constructor body, so these objects receive this while
     * view, project and context are still null. Their constructors must not read those fields.
     */
    private final SpringCollector springCollector = new SpringCollector(this);
    private final FeignCollector feignCollector = new FeignCollector(this);
    private final TrivialCollector trivialCollector = new TrivialCollector(this);
    private final EntityCollector entityCollector = new EntityCollector(this);
    private final SpringWriter springWriter = new SpringWriter(this);
    private final FeignWriter feignWriter = new FeignWriter(this);
    private final TrivialWriter trivialWriter = new TrivialWriter(this);
    private final EntityWriter entityWriter = new EntityWriter(this);

    /**
     * These stay null until set, and getProtoModuleClz falls back to EmptyModule when no proto
     * module is set.
     */
    private AddhocRuntimeModule protoModule;
    private YamlModule yamlModule;
    /**
     * This starts as an empty immutable list, and the setter may replace it with null, which
     * hasModuleDependentWithCandidates tolerates.
     */
    private List<ModuleWithServiceCandidate> modulesDependentWithCandidates = List.of();

    public WireGlobalContext(GradleProjectView view, Project project, Context context) {
        this.view = view;
        this.project = project;
        this.context = context;
    }

    public Project project() {
        return project;
    }

    public Project getProject() {
        return project;
    }

    public Context context() {
        return context;
    }

    public GradleProjectView.ProjectBuilder getProjectBuilder() {
        return view.getProjectBuilder();
    }

    public GradleProjectView.GradleProject getGradleProject() {
        return view.getGradleProject();
    }

    public String projectDir() {
        return view.getProjectBuilder().getDir();
    }

    public String getPackageName() {
        return project.getPackageName();
    }

    public String getDomain() {
        return project.getDomain();
    }

    public List<String> getProtoRefers() {
        return context.getProtoRefers();
    }

    /**
     * The build plug-in's version, "NA" when unknown.
     */
    public String getPluginVersion() {
        // isBlank treats null, empty and whitespace-only alike, so a version of " " also yields
        // NA.
        String version = view.getProjectBuilder().getPluginVersion();
        return StringUtils.isBlank(version) ? "NA" : version;
    }

    public boolean isDebugEnable(Logger logger) {
        // A verbose build turns debug output on even when the logger's own debug level is off.
        return view.buildVerbose || logger.isDebugEnabled();
    }

    public boolean isBuildVerbose() {
        return view.buildVerbose;
    }

    public boolean isGeneratedVersion() {
        // These two switches come from Context, while the others come from the view's public
        // fields.
        return context.isGeneratedVersion();
    }

    public boolean isGeneratedTime() {
        return context.isGeneratedTime();
    }

    public boolean isRestrict() {
        return view.restrict;
    }

    public boolean isGenTemplate() {
        return view.genTemplate;
    }

    public boolean isExtractOnly() {
        return view.extractOnly;
    }

    public boolean isEnableMcp() {
        return view.enableMcp;
    }

    public boolean isExperiment() {
        return view.experiment;
    }

    public void schema(Schema schema, SchemaLoader schemaLoader) {
        // This builds a fresh GeneratorContext from the pair, replacing any earlier one, so it
        // must run before any stage that uses the schema.
        this.schema = schema;
        this.schemaLoader = schemaLoader;
        this.generatorContext = new GeneratorContext(schema, schemaLoader);
    }

    public Schema schema() {
        return schema;
    }

    public GeneratorContext generatorContext() {
        return generatorContext;
    }

    public ArtifactCollector artifactCollector() {
        return artifactCollector;
    }

    public ApiHugCollector apiHugCollector() {
        return apiHugCollector;
    }

    public ApiHugCollector getApiHugCollector() {
        return apiHugCollector;
    }

    public OpenApiCollector openApiCollector() {
        return openApiCollector;
    }

    /**
     * Authorities the operations name; each must be a constant of the authority enum.
     */
    public Set<String> getAuthoritiesNeedToVerified() {
        // This returns the live set itself, so callers register authorities by adding to it
        // directly.
        return authoritiesNeedToVerified;
    }

    public boolean hasAuthority() {
        return getProjectAuthority().isPresent();
    }

    public Optional<ProjectAuthority> getProjectAuthority() {
        // The result is present only when an authority exists and its enum class is non-blank. An
        // authority with an empty enumClass counts as none.
        return Optional.ofNullable(project.getAuthority()).filter(it -> StringUtils.isNotBlank(it.getEnumClass()));
    }

    public ClassName getAuthorityClz() {
        // bestGuess splits a dotted name into package and simple name, so "a.b.Role" gives package
        // a.b and class Role. The result is null without an authority.
        return getProjectAuthority().map(it -> ClassName.bestGuess(it.getEnumClass())).orElse(null);
    }

    private ProjectPersistence persistence() {
        // A project without persistence settings uses ProjectPersistence.DEFAULT as a whole.
        return project.getPersistence() == null ? ProjectPersistence.DEFAULT : project.getPersistence();
    }

    public ProjectPersistence.Type getIdentifyType() {
        // The fallback also works per field, so a persistence block whose identifyType is null
        // still gets DEFAULT's identify type.
        return persistence().getIdentifyType() == null ? ProjectPersistence.DEFAULT.getIdentifyType() : persistence().getIdentifyType();
    }

    public ProjectPersistence.Type getTenantType() {
        return persistence().getTenantType() == null ? ProjectPersistence.DEFAULT.getTenantType() : persistence().getTenantType();
    }

    public ProjectPersistence.Type getPersistenceIdentifyType() {
        return getIdentifyType();
    }

    public ProjectPersistence.Type getPersistenceTenantType() {
        return getTenantType();
    }

    public String getEntityBootstrapPackage() {
        // The package is derived from the project package, so a.b gives a.b.infra.persistence.
        return project.getPackageName() + ".infra.persistence";
    }

    public String mysqlConverterName() {
        // capitalize upper-cases only the first character, so domain "userCenter" gives
        // UserCenterMysqlConverters.
        return StringUtils.capitalize(project.getDomain()) + "MysqlConverters";
    }

    public SpringCollector getSpringCollector() {
        return springCollector;
    }

    public FeignCollector getFeignCollector() {
        return feignCollector;
    }

    public TrivialCollector getTrivialCollector() {
        return trivialCollector;
    }

    public EntityCollector getEntityCollector() {
        return entityCollector;
    }

    public SpringWriter getSpringWriter() {
        return springWriter;
    }

    public FeignWriter getFeignWriter() {
        return feignWriter;
    }

    public TrivialWriter getTrivialWriter() {
        return trivialWriter;
    }

    public EntityWriter getEntityWriter() {
        return entityWriter;
    }

    public AddhocRuntimeModule getProtoModule() {
        return protoModule;
    }

    public void setProtoModule(AddhocRuntimeModule protoModule) {
        this.protoModule = protoModule;
    }

    public String getProtoModuleClz() {
        // This returns the canonical name of EmptyModule when no proto module has been set.
        return protoModule == null ? EmptyModule.class.getCanonicalName() : protoModule.moduleClz();
    }

    public YamlModule getYamlModule() {
        return yamlModule;
    }

    public void setYamlModule(YamlModule yamlModule) {
        this.yamlModule = yamlModule;
    }

    public List<ModuleWithServiceCandidate> getModulesDependentWithCandidates() {
        return modulesDependentWithCandidates;
    }

    public void setModulesDependentWithCandidates(List<ModuleWithServiceCandidate> modulesDependentWithCandidates) {
        this.modulesDependentWithCandidates = modulesDependentWithCandidates;
    }

    public boolean hasModuleDependentWithCandidates() {
        // Both null and an empty list count as having no candidates.
        return modulesDependentWithCandidates != null && !modulesDependentWithCandidates.isEmpty();
    }
}
