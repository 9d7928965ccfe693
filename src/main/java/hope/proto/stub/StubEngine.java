/*
 * Generates stub code for the current project and for the API modules it depends on. start wraps
 * the project's own runtime components and services as a module and registers it on the shared
 * context. prepare then loads the optional hope-stub.yaml, parses the apihug JSON of each referred
 * module, and matches the YAML files under resources/deps against those modules. doBuild picks
 * service candidates for each matched dependency, runs the collectors and then the writers,
 * refreshes the swagger cache, records module dependencies and deletes orphaned YAML files. The
 * fields filled in start and prepare are read by doBuild, so the calls must run in that order.
 */
package hope.proto.stub;

import hope.common.meta.artifact.Artifact;
import hope.common.meta.project.Project;
import hope.common.service.ApiContext;
import hope.common.utils.PathResolver;
import hope.proto.common.GlobalStandard;
import hope.proto.common.GradleProjectView;
import hope.proto.stub.poet.Processor.ModuleWithServiceCandidate;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.utils.AddhocRuntimeCollector;
import hope.proto.stub.utils.AddhocRuntimeModule;
import hope.proto.stub.utils.DependYamlModule;
import hope.proto.stub.utils.ModulesLoader;
import hope.proto.stub.utils.ServiceCandidatesPicker;
import hope.proto.stub.utils.YamlModule;
import hope.proto.wire.JsonParser;
import hope.proto.wire.generator.writer.TrivialWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StubEngine {
    static Logger logger = LoggerFactory.getLogger(StubEngine.class);
    final WireGlobalContext context;
    /**
     * YAML files under deps whose base name matches no loaded module; they are deleted at the end
     * of a full build.
     */
    final Set<Path> deadDeps = new HashSet<>();
    /**
     * Loaded dependency modules with no YAML file in deps yet, keyed by module class; passed to
     * moduleDependencies in doBuild.
     */
    final Map<String, AddhocRuntimeModule> newIntroducedModules = new HashMap<>();
    /**
     * Set in start before prepare runs, because prepare falls back to it when no hope-stub.yaml is
     * usable.
     */
    AddhocRuntimeModule selfModule;
    // From hope-stub.yaml
    YamlModule selfYamlModule;
    /**
     * Keyed by YAML file name without extension, and holds only names that match a loaded
     * dependency module's class.
     */
    Map<String, DependYamlModule> dependYamlModuleMap;

    //for dependencies
    Map<String, AddhocRuntimeModule> dependModules;

    public StubEngine(WireGlobalContext context) {
        this.context = context;
    }

    /**
     * The order matters: prepare needs selfModule for its YAML fallback, and doBuild reads the
     * maps that prepare fills.
     */
    public void start() {
        AddhocRuntimeCollector collector = new AddhocRuntimeCollector(context.getApiHugCollector().getRunTimeComponents(), context.getApiHugCollector().getRunTimeServices());
        String cls = GlobalStandard.apiModuleClassName(this.context.project());
        // The self module gets an empty JSON string, while dependency modules built in
        // dependRuntimeModule keep their raw apihug JSON text.
        selfModule = new AddhocRuntimeModule("", cls, collector, this.context.getProject());
        this.context.setProtoModule(this.selfModule);
        prepare();
        doBuild();
    }


    /**
     * Collects per-dependency service candidates into the context before any collector runs, so
     * the collectors and writers can see them.
     */
    void doBuild() {
        //third party maybe jars
        List<ModuleWithServiceCandidate> moduleWithServiceCandidates = new ArrayList<>();

        context.setYamlModule(this.selfYamlModule);
        if (!dependYamlModuleMap.isEmpty()) {
            for (Map.Entry<String, DependYamlModule> row : dependYamlModuleMap.entrySet()) {
                DependYamlModule dependModule = row.getValue();
                // Candidates are picked from the dependency's YAML module together with the
                // runtime module it was matched to in prepare.
                ServiceCandidatesPicker.ServiceCandidateResult result = ServiceCandidatesPicker.pick(dependModule.module(), dependModule.getRuntimeModule());
                Set<ApiContext.ServiceCandidate> candidates = result.moduleSvcCandidates();
                // Dependencies that yield null or no candidates add nothing to the list.
                if (Objects.nonNull(candidates) && !candidates.isEmpty()) {
                    moduleWithServiceCandidates.add(new ModuleWithServiceCandidate(dependModule.getRuntimeModule(), candidates));
                }
            }
        } else {
            if (context.isBuildVerbose()) {
                logger.warn("No third party dependent modules found");
            }
        }


        this.context.setModulesDependentWithCandidates(moduleWithServiceCandidates);

        // In extract-only mode only the swagger cache is refreshed; collectors, writers, the
        // dependency refresh and the dead-file deletion are all skipped.
        if (this.context.isExtractOnly()) {
            extractSwaggerCache();
            return;
        }
        // All four collectors finish processing before any writer writes.
        this.context.getSpringCollector().process();
        this.context.getFeignCollector().process();
        this.context.getTrivialCollector().process();
        this.context.getEntityCollector().process();
        this.context.getSpringWriter().write();
        this.context.getFeignWriter().write();
        this.context.getTrivialWriter().write();
        this.context.getEntityWriter().write();
        extractSwaggerCache();
        try {
            // A failure here is only logged, so the dead-file cleanup below still runs.
            this.context.getTrivialWriter().moduleDependencies(newIntroducedModules.values(), dependYamlModuleMap.values());
        } catch (Throwable err) {
            logger.error("fail refresh module dependencies", err);
        }
        if (!deadDeps.isEmpty()) {
            for (Path path : deadDeps) {
                try {
                    // A failed deletion is ignored, and the file stays in deps.
                    Files.deleteIfExists(path);
                } catch (Throwable err) {
                    //do nothing
                }
            }
        }
    }


    /**
     * Rebuilds .apihug/.cache/.swagger under the project dir. It empties or creates the folder,
     * copies the project's own apihug JSON from src/main/resources, then writes each dependency's
     * stored JSON. A failure at any step is logged and the remaining steps still run.
     */
    void extractSwaggerCache() {
        GradleProjectView.ProjectBuilder projectBuilder = context.getProjectBuilder();
        Path swaggerDir = Paths.get(projectBuilder.getDir(), ".apihug", ".cache", ".swagger")
                .toAbsolutePath();
        File swagger = swaggerDir.toFile();
        try {
            if (swagger.exists()) {
                FileUtils.cleanDirectory(swagger);
            } else {
                FileUtils.forceMkdir(swagger);
            }
        } catch (Throwable err) {
            logger.error("FAIL_HANDLE_DIR {}", swagger, err);
        }
        // The file name comes from PathResolver.latestApiHug for the project's artifact; the same
        // name locates the source file under resources.
        Path target = Paths.get(swagger.toString(), PathResolver.latestApiHug(context.project().getArtifact()));
        //copy self model
        try {
            FileUtils.copyFile(
                    Paths.get(context.projectDir(), "src", "main", "resources", PathResolver.latestApiHug(context.project().getArtifact())).toFile(), target.toFile());
        } catch (Throwable err) {
            logger.warn("fail copy self apihug.json {}", Paths.get(context.projectDir(), "src", "main", "resources", PathResolver.latestApiHug(context.project().getArtifact())), err);
        }
        //copy dependencies
        for (AddhocRuntimeModule module : dependModules.values()) {
            Artifact artifact = module.project().getArtifact();
            // Each target is named by the dependency's artifact, so two modules whose artifacts
            // resolve to the same name write to one file, and the last write wins.
            target = Paths.get(swagger.toString(), PathResolver.latestApiHug(artifact));
            try {
                FileUtils.write(target.toFile(), module.json());
            } catch (Throwable err) {
                logger.warn("fail copy resource {}", target, err);
            }
        }
    }

    /**
     * Builds a Project from the project view in the parsed JSON and wraps it, with the raw JSON
     * and the collector of components and services, under the view's module class.
     */
    AddhocRuntimeModule dependRuntimeModule(final String json, TrivialWriter.ApiHugCollector apihugMeta) {
        AddhocRuntimeCollector collector = new AddhocRuntimeCollector(apihugMeta.components(), apihugMeta.services());
        Project project = new Project();
        TrivialWriter.ProjectView projectView = apihugMeta.project();
        project.setApiRoot(projectView.apiRoot());
        project.setPackageName(projectView.packageName());
        project.setName(projectView.name());
        project.setApplication(projectView.application());
        project.setArtifact(projectView.artifact());
        project.setDomain(projectView.domain());
        project.setModule(projectView.module());
        return new AddhocRuntimeModule(json, projectView.moduleClz(), collector, project);
    }

    /**
     * Fills selfYamlModule, dependModules, dependYamlModuleMap, deadDeps and newIntroducedModules,
     * in that order.
     */
    void prepare() {
        GradleProjectView.ProjectBuilder projectBuilder = context.getProjectBuilder();
        // Load hope-stub.yaml from resources root

        Path selfYamlPath = Paths.get(projectBuilder.getDir(), "src", "main", "resources", "hope-stub.yaml").toAbsolutePath();
        // A missing or unreadable file is not an error; only a warning is logged and the module
        // falls back to selfModule.
        boolean hopeStubYamlExist = Files.exists(selfYamlPath) && Files.isReadable(selfYamlPath);
        YamlModule mainModule = null;
        if (hopeStubYamlExist) {
            try {
                mainModule = JsonParser.INSTANCE.YAML.readValue(selfYamlPath.toFile(), YamlModule.class);
            } catch (Throwable err) {
                // A file that exists but fails to parse stops the whole run.
                throw new StubException("fail parse main module", err);
            }
        } else {
            logger.warn("no hope-stub yaml found {}", selfYamlPath.toAbsolutePath());
        }
        // This covers both the missing file and a parse that yields null.
        if (Objects.isNull(mainModule)) {
            mainModule = YamlModule.fromModule(selfModule);
        }
        selfYamlModule = mainModule;
        //hope refers
        dependModules = new HashMap<>();
        // With null or empty refers, dependModules stays empty, so every YAML file in deps becomes
        // a dead dependency.
        if (Objects.nonNull(context.getProtoRefers()) && !context.getProtoRefers().isEmpty()) {
            List<ModulesLoader.ApiHugResource> thirdPartyApiHugs = ModulesLoader.load(context.getProtoRefers());
            for (ModulesLoader.ApiHugResource apiHug : thirdPartyApiHugs) {
                try {
                    TrivialWriter.ApiHugCollector apihugMeta = JsonParser.INSTANCE.parser(apiHug.resource().body(), TrivialWriter.ApiHugCollector.class);
                    // Resources without a project or module class are skipped with a warning;
                    // parse errors are logged and do not stop the loop.
                    if (Objects.nonNull(apihugMeta.project()) && Objects.nonNull(apihugMeta.project().moduleClz())) {
                        AddhocRuntimeModule addhocRuntimeModule = dependRuntimeModule(apiHug.resource().body(), apihugMeta);
                        dependModules.put(addhocRuntimeModule.moduleClz(), addhocRuntimeModule);
                    } else {
                        logger.warn("Apihug resource file corrupt, no project or no project moduleClz settings {}, from file {}", apiHug.resource().body(), apiHug.path());
                    }
                } catch (Throwable err) {
                    logger.error("fail path the apihug.json from file: {}, path: {}", apiHug.path(), apiHug.resource().path(), err);
                }
            }
        }
        if (context.isDebugEnable(logger)) {
            logger.debug("depend modules: {}", dependModules.keySet());
        }
        Path dependenciesDir = Paths.get(projectBuilder.getDir(), "src", "main", "resources", "deps").toAbsolutePath();
        dependYamlModuleMap = new HashMap<>();
        if (Files.exists(dependenciesDir) && Files.isDirectory(dependenciesDir)) {
            try (Stream<Path> paths = Files.list(dependenciesDir)) {
                // Only regular .yaml or .yml files directly inside deps are read; subdirectories
                // are not scanned.
                paths.filter(Files::isRegularFile).filter(path -> path.toString().endsWith(".yaml") || path.toString().endsWith(".yml"))
                        .forEach(path -> {
                            String fileName = path.getFileName().toString();
                            String moduleName;
                            if (fileName.endsWith(".yaml")) {
                                // The extension is stripped by length, for example "order.yaml"
                                // (10 chars) and "order.yml" (9 chars) both give "order".
                                moduleName = fileName.substring(0, fileName.length() - 5);
                            } else {
                                moduleName = fileName.substring(0, fileName.length() - 4);
                            }

                            // The file's base name must equal a dependency's module class key to
                            // match.
                            AddhocRuntimeModule dependModule = dependModules.get(moduleName);
                            if (Objects.nonNull(dependModule)) {
                                dependYamlModuleMap.put(moduleName, new DependYamlModule(path, moduleName, dependModule));
                            } else {
                                // An unmatched file is only recorded here and is deleted after a
                                // full build.
                                deadDeps.add(path);
                                logger.error("module lib not exist any more {}", moduleName);
                            }
                        });
            } catch (IOException e) {
                // An error while listing deps stops the run.
                throw new StubException("Failed to read dependencies directory: " + dependenciesDir, e);
            }
        }

        // A dependency module with no matching YAML file counts as newly introduced.
        for (Map.Entry<String, AddhocRuntimeModule> row : dependModules.entrySet()) {
            if (!dependYamlModuleMap.containsKey(row.getKey())) {
                newIntroducedModules.put(row.getKey(), row.getValue());
            }
        }
    }
}
