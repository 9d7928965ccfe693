/*
 * Checks how Helper turns scenario names into Java method names and contract paths into JSON paths
 * anchored at the root.
 */
package hope.proto.wire.kola.poe.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HelperTest {

    @Test
    void scenarioNamesBecomeJavaMethodNames() {
        assertEquals("place_an_order", Helper.scenarioMethodName("Place an order!"));
        // A name that starts with a digit or is a Java keyword gets a scenario_ prefix;
        // punctuation such as ! is dropped.
        assertEquals("scenario_2_items", Helper.scenarioMethodName("2 items"));
        assertEquals("scenario_new", Helper.scenarioMethodName("new"));
    }

    @Test
    void contractPathsBecomeJsonPathsFromTheRoot() {
        assertEquals("$.data.id", Helper.jsonPathEnrich("data.id"));
        assertEquals("$[0].id", Helper.jsonPathEnrich("[0].id"));
        assertEquals("$..id", Helper.jsonPathEnrich("..id"));
        assertEquals("$.data", Helper.jsonPathEnrich("$.data"));
    }
}
