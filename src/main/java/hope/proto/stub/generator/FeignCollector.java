/*
 * Drives Feign client generation for the modules this one depends on: process() walks each module
 * with service candidates and runs one FeignBuilder per candidate that has methods, passing this
 * collector along. Results come back through addFeignContext, which appends a FeignContext
 * bundling the seven generated pieces, and getFeignContexts exposes that list to later steps.
 */
package hope.proto.stub.generator;

import com.palantir.javapoet.ClassName;

import hope.common.service.ApiContext;
import hope.proto.stub.poet.Processor.ModuleWithServiceCandidate;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.builder.FeignBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FeignCollector {
    protected final WireGlobalContext context;
    protected final List<FeignContext> feignContexts = new ArrayList<>();

    public FeignCollector(WireGlobalContext context) {
        this.context = context;
    }

    public void process() {
        // This guard lets process() do nothing when the context reports no dependent modules with
        // candidates.
        if (context.hasModuleDependentWithCandidates()) {
            for (ModuleWithServiceCandidate each : context.getModulesDependentWithCandidates()) {
                processFeignModuleAndCandidates(each);
            }
        }
    }

    private void processFeignModuleAndCandidates(ModuleWithServiceCandidate moduleWithServiceCandidate) {
        hope.common.service.Module module = moduleWithServiceCandidate.module();
        Set<ApiContext.ServiceCandidate> candidates = moduleWithServiceCandidate.candidates();
        if (candidates == null || candidates.isEmpty()) {
            return;
        }
        for (ApiContext.ServiceCandidate serviceCandidate : candidates) {
            // Candidates with a null or empty method list are skipped without building anything;
            // the loop continues with the module's other candidates.
            if (serviceCandidate.methods() == null || serviceCandidate.methods().isEmpty()) {
                continue;
            }
            new FeignBuilder(module, this, context, serviceCandidate).build();
        }
    }

    /**
     * Returns the live list, so entries added later through addFeignContext are visible to anyone
     * already holding it.
     */
    public List<FeignContext> getFeignContexts() {
        return feignContexts;
    }

    public void addFeignContext(TypeWithBuilder feign, TypeWithBuilder feignService, TypeWithBuilder feignServiceImpl, TypeWithBuilder stub,
                                TypeWithBuilder stubConfiguration, TypeWithBuilder stubEnableConfiguration, ClassName feignConfiguration) {
        // Appends without checking for duplicates, so calling it twice for the same service leaves
        // two entries.
        feignContexts.add(new FeignContext(feign, feignService, feignServiceImpl, stub, stubConfiguration, stubEnableConfiguration, feignConfiguration));
    }

    public record FeignContext(TypeWithBuilder feign, //feign implement
                               TypeWithBuilder feignService, //feign service
                               TypeWithBuilder feignServiceImpl, //feign service implement
                               TypeWithBuilder stub, //stub container
                               TypeWithBuilder stubConfiguration, //stub container leverage config
                               TypeWithBuilder stubEnableConfiguration, //stub enable leverage config
                               ClassName feignConfiguration //class name only
    ) {
    }
}
