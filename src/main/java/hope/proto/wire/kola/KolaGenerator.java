/*
 * Generates JUnit test classes from Kola contract files during a build run. process loads the
 * run's services into KolaContextFromRuntime, clears the shared ContractTesterCollector, and
 * parses each contract in sorted order into a Feature. It then builds the test class with
 * FeatureBuilder and registers it under a class name taken from the file name. Writing happens
 * only after every contract has been parsed and registered, so one failing contract stops the run
 * before any test file is written.
 */
package hope.proto.wire.kola;

import com.palantir.javapoet.ClassName;

import hope.common.meta.project.Project;
import hope.kola.contract.Feature;
import hope.kola.contract.file.TestSuiteMetadata;
import hope.proto.common.PathPicker;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.JsonParser;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.generator.writer.PoetWriter;
import hope.proto.wire.kola.context.KolaContextFromRuntime;
import hope.proto.wire.kola.poe.FeatureBuilder;
import hope.proto.wire.kola.poe.collector.ContractTesterCollector;
import hope.proto.wire.kola.poe.collector.ContractTypeBuilder;
import hope.proto.wire.kola.poe.util.Helper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tools.jackson.databind.ObjectMapper;

/**
 * Turns each contract file of src/test/kola (json, yaml or yml) into a JUnit test class in src/test/wire,
 * package {@code <project package>.kola}, calling the services of this run.
 */
public class KolaGenerator {

    static Logger logger = LoggerFactory.getLogger(KolaGenerator.class);
    protected final JavaGenerator javaGenerator;
    protected final PoetWriter poetWriter;

    public KolaGenerator(JavaGenerator javaGenerator, PoetWriter poetWriter) {
        this.javaGenerator = javaGenerator;
        this.poetWriter = poetWriter;
    }

    public void process() {
        WireGlobalContext context = javaGenerator.context();
        Project project = context.project();
        String dir = project.getBuilder().getDir();
        // The contracts folder is resolved from the project builder directory; when it is missing,
        // a warning is logged and nothing is generated.
        Path contracts = PathPicker.testKola(dir);
        if (!Files.isDirectory(contracts)) {
            logger.warn("No Kola contracts folder {}", contracts);
            return;
        }
        // Service names in the contracts are resolved against this run's services, so the services
        // must be loaded before any FeatureBuilder runs.
        KolaContextFromRuntime.INSTANCE.load(context.apiHugCollector().getRunTimeServices());
        Map<ClassName, ContractTypeBuilder> tests = ContractTesterCollector.INSTANCE.getTests();
        // The collector is a shared singleton, so tests left from an earlier call are dropped
        // here.
        tests.clear();
        String packageName = project.getPackageName() + ".kola";
        for (Path file : contractFiles(contracts)) {
            // The path relative to the project directory is used in the class Javadoc and in error
            // messages.
            String source = Paths.get(dir).toAbsolutePath().relativize(file).toString();
            ClassName name = ClassName.get(packageName, Helper.testClassName(file.getFileName().toString()));
            // Different files can map to one class: place-order.yaml and place_order.json both
            // give PlaceOrderTest, and this is reported as an error instead of one silently
            // overwriting the other.
            if (tests.containsKey(name)) {
                throw new WireException("Kola contracts " + tests.get(name).metadata().getSource() + " and " + source
                        + " both make the test " + name);
            }
            TestSuiteMetadata metadata = new TestSuiteMetadata();
            metadata.setSource(source);
            try {
                // A .json extension, in any case, selects the JSON mapper; .yaml and .yml select
                // the YAML mapper.
                ObjectMapper mapper = source.toLowerCase(Locale.ROOT).endsWith(".json") ? JsonParser.INSTANCE.MAPPER : JsonParser.INSTANCE.YAML;
                Feature feature = mapper.readValue(file.toFile(), Feature.class);
                ContractTesterCollector.INSTANCE.addTest(name, new FeatureBuilder(feature, metadata).build(name), metadata);
            } catch (RuntimeException e) {
                throw new WireException("Kola contract " + source + ": " + e.getMessage(), e);
            }
        }
        Path outputDir = PathPicker.testWire(dir);
        // Writing starts only after every contract has parsed, so a bad contract leaves no partial
        // output.
        for (Map.Entry<ClassName, ContractTypeBuilder> row : tests.entrySet()) {
            poetWriter.tryBestWrite(outputDir, poetWriter.toFile(row.getValue().builder(), row.getKey()));
        }
    }

    private static List<Path> contractFiles(Path contracts) {
        try (Stream<Path> files = Files.list(contracts)) {
            // Only regular files directly inside the folder are read, and the extension is matched
            // in any case. Sorting fixes the processing order, and with it which file a
            // duplicate-name error names first.
            return files.filter(Files::isRegularFile)
                    .filter(it -> it.getFileName().toString().toLowerCase(Locale.ROOT).matches(".*\\.(json|ya?ml)"))
                    .sorted()
                    .toList();
        } catch (IOException e) {
            throw new WireException("Cannot list the Kola contracts of " + contracts, e);
        }
    }
}
