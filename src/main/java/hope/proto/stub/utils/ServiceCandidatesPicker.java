/*
 * Turns the '+' marks of a yaml module into ApiContext.ServiceCandidate entries, one for each
 * service that keeps at least one picked method the module really has. A null yaml, a null module
 * or a module without a service view gives an empty result. Unknown services and methods are
 * logged and skipped rather than failing, and the order follows the yaml through LinkedHashSet.
 */
package hope.proto.stub.utils;

import hope.common.service.ApiContext;
import hope.common.service.Module;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks, per service, the methods a yaml module marks with '+' and the module still has.
 */
public class ServiceCandidatesPicker {
    static Logger logger = LoggerFactory.getLogger(ServiceCandidatesPicker.class);

    public record ServiceCandidateResult(Set<ApiContext.ServiceCandidate> moduleSvcCandidates) {
    }

    public static ServiceCandidateResult pick(YamlModule yaml, Module<?> module) {
        Set<ApiContext.ServiceCandidate> candidates = new LinkedHashSet<>();
        if (Objects.isNull(yaml) || Objects.isNull(module) || Objects.isNull(module.service())) {
            return new ServiceCandidateResult(candidates);
        }
        Map<String, Service> services = module.service().services();
        for (Map.Entry<String, List<String>> row : yaml.qualifyServices().entrySet()) {
            // Strips the '+' and collapses duplicates, so "+a" and "+ a" both yield a single "a";
            // unmarked names are ignored.
            Set<String> picked = row.getValue().stream().filter(YamlModule::isPicked).map(YamlModule::methodName)
                    .filter(it -> !it.isEmpty()).collect(Collectors.toCollection(LinkedHashSet::new));
            if (picked.isEmpty()) {
                continue;
            }
            // A null services map makes every service unknown, so each one with picks is warned
            // about and skipped.
            Service service = Objects.isNull(services) ? null : services.get(row.getKey());
            if (Objects.isNull(service)) {
                logger.warn("picked service {} not found in module {}, skip", row.getKey(), yaml.getModule());
                continue;
            }
            // A service with no items leaves an empty set, so every picked method of it is dropped
            // with a warning.
            Set<String> exist = service.getItems() == null ? Set.of()
                    : service.getItems().stream().map(ServiceMethod::getName).collect(Collectors.toSet());
            picked.removeIf(method -> {
                if (exist.contains(method)) {
                    return false;
                }
                logger.warn("picked method {}#{} not found in module {}, skip", row.getKey(), method, yaml.getModule());
                return true;
            });
            // A service whose picks were all unknown adds no candidate.
            if (!picked.isEmpty()) {
                candidates.add(new ApiContext.ServiceCandidate(row.getKey(), picked));
            }
        }
        return new ServiceCandidateResult(candidates);
    }
}
