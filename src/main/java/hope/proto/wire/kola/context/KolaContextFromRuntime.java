/*
 * Indexes the run's services by full class name and by simple name so contracts can refer to
 * either. load must run before service, and the enum singleton keeps the indexes between calls.
 */
package hope.proto.wire.kola.context;

import hope.common.service.api.Service;
import hope.proto.wire.exceptions.WireException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The services known to this run, found by full class name or by simple name.
 */
public enum KolaContextFromRuntime {
    INSTANCE;

    private final Map<String, Service> byFullName = new HashMap<>();
    private final Map<String, List<Service>> bySimpleName = new HashMap<>();

    public void load(final Map<String, Service> runtimeServices) {
        // Both indexes are cleared, so each load replaces the previous run's services.
        byFullName.clear();
        bySimpleName.clear();
        for (Service service : runtimeServices.values()) {
            String full = service.getClzName();
            byFullName.put(full, service);
            // A name without a dot is used whole, because lastIndexOf gives -1 and the substring
            // starts at 0.
            bySimpleName.computeIfAbsent(full.substring(full.lastIndexOf('.') + 1), it -> new ArrayList<>()).add(service);
        }
    }

    /**
     * The service of this full or simple name; null when no service has it.
     */
    public ServiceInfo service(final String name) {
        // The full name is tried first. A simple name shared by a.OrderService and b.OrderService
        // is rejected as ambiguous instead of picking one.
        Service service = byFullName.get(name);
        if (service == null) {
            List<Service> found = bySimpleName.getOrDefault(name, List.of());
            if (found.size() > 1) {
                throw new WireException("Service name " + name + " is ambiguous, use one of the full names: "
                        + found.stream().map(Service::getClzName).collect(Collectors.joining(", ")));
            }
            service = found.isEmpty() ? null : found.get(0);
        }
        return service == null ? null : new ServiceInfo(service);
    }
}
