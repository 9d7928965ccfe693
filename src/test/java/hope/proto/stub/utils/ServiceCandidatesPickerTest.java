/*
 * Tests ServiceCandidatesPicker.pick, which turns a YAML module's service lists into the service
 * candidates of a runtime module. A method is picked only if it is marked with "+" and the runtime
 * service still declares it.
 */
package hope.proto.stub.utils;

import hope.common.meta.project.Project;
import hope.common.service.ApiContext;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ServiceCandidatesPickerTest {

    static ServiceMethod method(String name) {
        ServiceMethod method = new ServiceMethod();
        method.setName(name);
        return method;
    }

    @Test
    void picksTheMarkedMethodsTheModuleStillHas() {
        Service orders = new Service().addItem(method("PlaceOrder")).addItem(method("GetOrder"));
        // The runtime collector knows one service, x.OrderService, with the methods PlaceOrder and
        // GetOrder.
        AddhocRuntimeModule module = new AddhocRuntimeModule("", "x.wire.api.XApiModule",
                new AddhocRuntimeCollector(Map.of(), Map.of("x.OrderService", orders)), new Project());
        Map<String, List<String>> services = new LinkedHashMap<>();
        // " + GetOrder " is picked, so the mark and the name are trimmed. PlaceOrder has no mark.
        // +Gone is not in the runtime service. A lone "+" names no method.
        services.put("x.OrderService", List.of(" + GetOrder ", "PlaceOrder", "+Gone", "+"));
        // This service is unknown to the runtime module, so even its marked method yields nothing.
        services.put("x.GoneService", List.of("+Any"));
        YamlModule yaml = new YamlModule();
        yaml.setServices(services);

        Set<ApiContext.ServiceCandidate> picked = ServiceCandidatesPicker.pick(yaml, module).moduleSvcCandidates();

        // Only one candidate results, holding just GetOrder.
        assertEquals(Set.of(new ApiContext.ServiceCandidate("x.OrderService", Set.of("GetOrder"))), picked);
    }
}
