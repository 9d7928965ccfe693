/*
 * Tests how the KolaContextFromRuntime singleton looks up services after loading a map keyed by
 * full class name. A service resolves by its full or its simple name, and method names match
 * regardless of the case of the first letter. An unknown service returns null, and a simple name
 * shared by two packages throws.
 */
package hope.proto.wire.kola.context;

import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.proto.wire.exceptions.WireException;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KolaContextTest {

    /**
     * Builds a Service with the given class name and adds the methods in the order given.
     */
    static Service service(String clzName, ServiceMethod... methods) {
        Service service = new Service();
        service.setClzName(clzName);
        for (ServiceMethod method : methods) {
            service.addItem(method);
        }
        return service;
    }

    /**
     * Every method gets the same POST /api/orders route, which is enough for getPathByMethod to
     * return a present value.
     */
    static ServiceMethod method(String name) {
        ServiceMethod method = new ServiceMethod();
        method.setName(name);
        method.setPath("/api/orders");
        method.setHttpMethod(ServiceMethod.HttpMethod.POST);
        return method;
    }

    @Test
    void servicesAreFoundByFullOrSimpleNameAndMethodsCaseAside() {
        // Two CartService entries in different packages make the simple name CartService
        // ambiguous.
        KolaContextFromRuntime.INSTANCE.load(Map.of(
                "com.example.shop.api.OrderService", service("com.example.shop.api.OrderService", method("PlaceOrder")),
                "com.example.shop.admin.CartService", service("com.example.shop.admin.CartService"),
                "com.example.shop.api.CartService", service("com.example.shop.api.CartService")));

        assertTrue(KolaContextFromRuntime.INSTANCE.service("com.example.shop.api.OrderService").getPathByMethod("PlaceOrder").isPresent());
        ServiceInfo bySimpleName = KolaContextFromRuntime.INSTANCE.service("OrderService");
        assertTrue(bySimpleName.getPathByMethod("placeOrder").isPresent());
        assertTrue(bySimpleName.getPathByMethod("CancelOrder").isEmpty());
        assertNull(KolaContextFromRuntime.INSTANCE.service("PayService"));
        // An ambiguous simple name throws, and the message names a candidate; the full name of
        // either one still resolves.
        assertTrue(assertThrows(WireException.class, () -> KolaContextFromRuntime.INSTANCE.service("CartService"))
                .getMessage().contains("com.example.shop.admin.CartService"));
        assertNotNull(KolaContextFromRuntime.INSTANCE.service("com.example.shop.api.CartService"));
    }
}
