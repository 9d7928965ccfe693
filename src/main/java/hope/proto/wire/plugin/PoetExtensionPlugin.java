/*
 * Singleton that turns the project's poet extensions into enrich processors and applies them to
 * class builders. init must run first: until then the processor list is empty and process does
 * nothing. Package processors are added before class processors, so their additions are applied
 * first.
 */
package hope.proto.wire.plugin;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

import hope.proto.wire.plugin.interal.AbstractEnrichProcessor;
import hope.proto.wire.plugin.interal.ClassNameEnrichProcessor;
import hope.proto.wire.plugin.interal.PackageEnrichProcessor;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * adds the annotations/interfaces of the project's poet.properties to the generated beans
 */
public enum PoetExtensionPlugin {
    INSTANCE;

    /**
     * init replaces this list as a whole rather than editing it in place, so calling init again
     * discards the earlier processors.
     */
    private List<AbstractEnrichProcessor> processors = List.of();

    /**
     * load the poet extensions of the project folder, once per run
     */
    public void init(final String projectDir) {
        PoetProperties properties = PoetProperties.load(Paths.get(projectDir));
        List<AbstractEnrichProcessor> res = new ArrayList<>();
        properties.getPackages().forEach(it -> res.add(new PackageEnrichProcessor(it)));
        properties.getClasses().forEach(it -> res.add(new ClassNameEnrichProcessor(it)));
        processors = res;
    }

    public void process(final ClassName className, final TypeSpec.Builder builder) {
        // Every supporting processor is applied, not just the first one, so a class matched by
        // both a package rule and a class rule receives both sets of additions.
        for (AbstractEnrichProcessor processor : processors) {
            if (processor.support(className)) {
                processor.enrich(builder, className);
            }
        }
    }
}
