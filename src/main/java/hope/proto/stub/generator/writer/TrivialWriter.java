/*
 * Writes the project's dependency YAML files and a set of support classes, then prepares extra
 * source directories. moduleDependencies emits one YAML file per runtime module under
 * resources/deps, either rebuilt from scratch or merged with the module's current services, and
 * then refreshes the main hope-stub.yaml from the context's own module. write() pulls ready-built
 * types from the trivial collector: security and customer types go into the main tree only when
 * absent, while the context initializer, audit supplier, security context and optional
 * authorization are rewritten in the api tree every time. Finally it makes sure each candidate
 * source directory exists and carries a warning README.
 */
package hope.proto.stub.generator.writer;

import com.palantir.javapoet.ClassName;

import hope.common.service.EmptyModule;
import hope.proto.common.PathPicker;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.generator.TypeWithCode;
import hope.proto.stub.utils.AddhocRuntimeModule;
import hope.proto.stub.utils.DependYamlModule;
import hope.proto.stub.utils.Helper;
import hope.proto.stub.utils.YamlModule;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.StubNotFoundException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class helps to write the necessary configuration
 */
public class TrivialWriter {
    private final static Logger log = LoggerFactory.getLogger(TrivialWriter.class);
    /**
     * Source of the project directory, builder, collectors and the project's own proto and YAML
     * modules.
     */
    protected final WireGlobalContext context;

    public TrivialWriter(WireGlobalContext context) {
        this.context = context;
    }

    /**
     * Handles the registration and dependency updates for runtime modules.
     * This handles both the newly generated modules and the reconstructed yaml modules.
     */
    public void moduleDependencies(final Collection<AddhocRuntimeModule> totallyRefreshModules,
                                   final Collection<DependYamlModule> reconstructedYamlModules) throws IOException {

        // All module YAML files land in src/main/resources/deps under the project directory.
        Path deps = Paths.get(context.projectDir(), "src", "main", "resources", "deps");
        try {
            Files.createDirectories(deps);
        } catch (IOException e) {
            // StubNotFoundException is an IOException subclass, so the failure still fits the
            // declared throws clause.
            throw new StubNotFoundException("Failed to create `resources/deps` directory: " + deps, e);
        }

        // A null or empty collection simply writes nothing for this step.
        if (totallyRefreshModules != null && !totallyRefreshModules.isEmpty()) {
            for (AddhocRuntimeModule module : totallyRefreshModules) {
                var yamlModule = new YamlModule();
                yamlModule.setModule(module.moduleClz());
                yamlModule.setServices(Helper.toPlainMap(module.service().services()));
                yamlModule.setProject(module.project());
                // The file name comes from the module class, so a refreshed module fully replaces
                // deps/<moduleClz>.yaml.
                FileUtils.write(deps.resolve(module.moduleClz() + ".yaml").toFile(), yamlModule.toYamlString(false), StandardCharsets.UTF_8);
            }
        }

        // write reconstructed yaml deps module
        if (reconstructedYamlModules != null && !reconstructedYamlModules.isEmpty()) {
            // Same target path as the previous loop; a module present in both collections ends
            // with the merged file written here.
            for (DependYamlModule each : reconstructedYamlModules) {
                var yamlModule = each.module();
                var runtimeModule = each.getRuntimeModule();

                Map<String, List<String>> originalMaps = Helper.toPlainMap(runtimeModule.service().services());
                Map<String, List<String>> updatedMaps = yamlModule.qualifyServices();
                // Services from the runtime module are combined with the YAML module's qualified
                // services before being stored back into that YAML module.
                Map<String, List<String>> mergedServiceMap = Helper.merger2Map(originalMaps, updatedMaps);

                yamlModule.setServices(mergedServiceMap);
                yamlModule.setProject(runtimeModule.project());
                FileUtils.write(deps.resolve(runtimeModule.moduleClz() + ".yaml").toFile(), yamlModule.toYamlString(false), StandardCharsets.UTF_8);
            }
        }

        // handle self module dependiencies
        var selfModule = context.getProtoModule();
        // Only the exact EmptyModule class is skipped; a subclass of it would pass this check.
        if (selfModule != null && !selfModule.getClass().equals(EmptyModule.class)) {
            Map<String, List<String>> originalMaps = Helper.toPlainMap(context.getProtoModule().service().services());
            YamlModule mainModule = context.getYamlModule();
            Map<String, List<String>> updatedMaps = mainModule.qualifyServices();
            Map<String, List<String>> mergedServiceMap = Helper.merger2Map(originalMaps, updatedMaps);
            // The merged map is stored on the context's own YamlModule, so that shared object is
            // changed as well as the file.
            mainModule.setServices(mergedServiceMap);
            mainModule.setProject(selfModule.project());

            var mainYamlPath = Paths.get(context.projectDir(), "src", "main", "resources", "hope-stub.yaml");
            // Unlike the deps files, this is always hope-stub.yaml and is written with true as the
            // YAML flag.
            FileUtils.write(mainYamlPath.toFile(), mainModule.toYamlString(true), StandardCharsets.UTF_8);
        } else {
            // No main YAML file is written in this case.
            log.warn("Select Proto module is empty");
        }
    }

    /**
     * Writes the trivial support classes and creates the candidate source directories
     */
    public void write() {
        // init path
        var projectBuilder = context.getProjectBuilder();
        Path apiPath = PathPicker.api(projectBuilder.getDir());
        Path mainPath = PathPicker.java(projectBuilder.getDir());

        // Every type read below except authorization is used without a null check, so a null from
        // the collector throws NullPointerException.
        var collector = context.getTrivialCollector();

        // get the config from the collector
        TypeWithBuilder runtimeContextInitializer = collector.getRuntimeContextInitializer();
        TypeWithBuilder securityContext = collector.getSecurityContext();
        TypeWithBuilder quickCustomerRoleChecker = collector.getQuickCustomerRoleChecker();
        TypeWithBuilder securityCustomizer = collector.getSecurityCustomizer();
        TypeWithCode auditContextSupplier = collector.getAuditContextSupplier();
        TypeWithBuilder customer = collector.getCustomer();
        TypeWithBuilder anonymousCustomer = collector.getAnonymousCustomer();
        TypeWithBuilder jwtCustomizer = collector.getJwtCustomizer();
        TypeWithBuilder authorization = collector.getAuthorization();
        TypeWithBuilder jwtTrivialConfigurationProvider = collector.getJwtTrivialConfigurationProvider();

        // trivial writers - conditionally write if not exists
        if (!WriterHelper.exist(mainPath, (ClassName) anonymousCustomer.typeName())) {
            WriterHelper.tryBestWrite(mainPath, anonymousCustomer);
        }

        if (!WriterHelper.exist(mainPath, (ClassName) customer.typeName())) {
            WriterHelper.tryBestWrite(mainPath, customer);
        }

        if (!WriterHelper.exist(mainPath, (ClassName) quickCustomerRoleChecker.typeName())) {
            WriterHelper.tryBestWrite(mainPath, quickCustomerRoleChecker);
        }

        if (!WriterHelper.exist(mainPath, (ClassName) securityCustomizer.typeName())) {
            WriterHelper.tryBestWrite(mainPath, securityCustomizer);
        }

        if (!WriterHelper.exist(mainPath, (ClassName) jwtCustomizer.typeName())) {
            WriterHelper.tryBestWrite(mainPath, jwtCustomizer);
        }

        if (!WriterHelper.exist(mainPath, (ClassName) jwtTrivialConfigurationProvider.typeName())) {
            WriterHelper.tryBestWrite(mainPath, jwtTrivialConfigurationProvider);
        }

        // These api classes are rewritten on every run, with no existence check.
        WriterHelper.tryBestWrite(apiPath, runtimeContextInitializer);
        // A TypeWithCode is written as its raw source text, without the trivial-stuff step applied
        // to builders.
        WriterHelper.tryBestWrite(apiPath, auditContextSupplier);

        // security context
        WriterHelper.tryBestWrite(apiPath, securityContext);

        // authorization for java method
        if (authorization != null) {
            // Authorization is optional; when the collector has none, no class is written.
            WriterHelper.tryBestWrite(apiPath, authorization);
        }

        // create empty source dir for flexibility to be easily plug by other
        // module or make the merging will more easily by given a baed dir
        var candidateSources = new Path[]{
                PathPicker.trait(projectBuilder.getDir()),
                PathPicker.mcp(projectBuilder.getDir()),
                PathPicker.domain(projectBuilder.getDir()),
                PathPicker.testApi(projectBuilder.getDir()),
                PathPicker.testDomain(projectBuilder.getDir()),
                PathPicker.testMcp(projectBuilder.getDir()),
        };
        var warningMessage = "This directory contains autogenerated files. Please do not modify these files manually as they will be overwritten during the build process.";
        // Each directory is handled independently, so one failure does not stop the rest.
        for (Path candidateSource : candidateSources) {
            try {
                // Created only when missing, and an existing README is left as is, so repeated
                // runs change nothing.
                if (!Files.exists(candidateSource)) {
                    Files.createDirectories(candidateSource);
                }
                Path readme = candidateSource.resolve("README.md");
                if (!Files.exists(readme)) {
                    // Files.write creates the README with the warning text encoded as UTF-8.
                    Files.write(readme, warningMessage.getBytes(StandardCharsets.UTF_8));
                }
            } catch (Throwable ignore) {
                // ignore it
            }
        }
    }
}
