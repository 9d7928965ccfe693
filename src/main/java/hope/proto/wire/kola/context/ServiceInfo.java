package hope.proto.wire.kola.context;

import hope.common.service.api.Service;

import java.util.Optional;

/**
 * A service known to this run, and the call of each of its methods.
 */
public class ServiceInfo {
    private final Service service;

    public ServiceInfo(final Service service) {
        this.service = service;
    }

    /**
     * The method named {@code rpc}, case aside (PlaceOrder or placeOrder).
     */
    public Optional<PathInfo> getPathByMethod(final String rpc) {
        return service.getItems().stream()
                .filter(it -> it.getName().equalsIgnoreCase(rpc))
                .findFirst()
                .map(PathInfo::new);
    }
}
