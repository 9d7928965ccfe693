/*
 * Tests Helper.merger2Map, which rebuilds the YAML service map from the module. The module decides
 * which services exist and the order of their methods. A "+" mark from the YAML is kept on methods
 * the module still has.
 */
package hope.proto.stub.utils;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HelperTest {

    @Test
    void theMergedYamlFollowsTheModuleAndKeepsTheMarks() {
        Map<String, List<String>> module = Map.of("x.OrderService", List.of("PlaceOrder", "GetOrder", "CancelOrder"));
        Map<String, List<String>> yaml = Map.of("x.OrderService", List.of("+PlaceOrder", "GetOrder", "+Gone"),
                "x.GoneService", List.of("+Any"));

        // PlaceOrder keeps its mark, GetOrder stays plain, and CancelOrder is added without a
        // mark. +Gone and the whole GoneService are dropped because the module lacks them.
        assertEquals(Map.of("x.OrderService", List.of("+PlaceOrder", "GetOrder", "CancelOrder")), Helper.merger2Map(module, yaml));
    }
}
