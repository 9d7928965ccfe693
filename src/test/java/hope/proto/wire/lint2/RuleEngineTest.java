/*
 * Tests the lint2 rule engine and its built-in functions. A Rule pairs a JSON Path (given) that
 * selects objects from the components and services maps with a Condition that names a field, a
 * function and that function's options. RuleEngine applies every loaded rule and returns one
 * Violation per failing target; validateAndCheck adds a limit on the violation count.
 * FunctionRegistry hands out the functions that conditions call by name.
 */
package hope.proto.wire.lint2;

import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.wire.lint2.core.Condition;
import hope.proto.wire.lint2.core.Rule;
import hope.proto.wire.lint2.core.RuleEngine;
import hope.proto.wire.lint2.core.RuleSet;
import hope.proto.wire.lint2.core.Severity;
import hope.proto.wire.lint2.core.ValidationResult;
import hope.proto.wire.lint2.core.Violation;
import hope.proto.wire.lint2.executor.FunctionRegistry;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RuleEngineTest {

    /**
     * Each rule's description is derived from its id; only severity, path and condition vary
     * between tests.
     */
    private static Rule rule(String id, Severity severity, String given, Condition when) {
        Rule rule = new Rule(id, id + " rule");
        rule.setSeverity(severity);
        rule.setGiven(given);
        rule.setWhen(when);
        return rule;
    }

    /**
     * Puts every rule into one RuleSet and loads it into a fresh engine, so the total rule count
     * equals the number of rules passed.
     */
    private static RuleEngine engine(Rule... rules) {
        RuleSet ruleSet = new RuleSet("rules");
        for (Rule rule : rules) {
            ruleSet.addRule(rule);
        }
        RuleEngine engine = new RuleEngine();
        engine.loadRuleSet(ruleSet);
        return engine;
    }

    @Test
    void validateReportsEachBrokenObjectWithItsRule() {
        // Checks the name field against a regex that requires a leading capital and a Service
        // suffix: UserService passes, user_service fails.
        Condition naming = new Condition("name", "pattern");
        naming.addFunctionOption("match", "^[A-Z][a-zA-Z0-9]*Service$");
        // Requires at least 10 characters; the description Order has 5, which gives the message
        // asserted below.
        Condition description = new Condition("description", "length");
        description.addFunctionOption("min", 10);
        RuleEngine engine = engine(
            rule("service-naming", Severity.ERROR, "$.services[*]", naming),
            rule("component-description", Severity.WARNING, "$.components[*]", description));

        Service good = new Service();
        good.setName("UserService");
        Service bad = new Service();
        bad.setName("user_service");
        Component shortDescription = new Component();
        shortDescription.setName("Order");
        shortDescription.setDescription("Order");

        // Components come first, then services; the rule paths $.components[*] and $.services[*]
        // select the values of these maps.
        List<Violation> violations = engine.validate(Map.of("Order", shortDescription),
            Map.of("UserService", good, "user_service", bad));

        assertEquals(2, violations.size());
        // The two violations are told apart by severity, because map iteration order is not fixed.
        Violation service = violations.stream().filter(v -> v.getSeverity() == Severity.ERROR).findFirst().orElseThrow();
        assertEquals("service-naming", service.getRuleId());
        assertSame(bad, service.getTarget());
        Violation component = violations.stream().filter(v -> v.getSeverity() == Severity.WARNING).findFirst().orElseThrow();
        assertEquals("Length 5 is less than minimum 10", component.getMessage());
        assertSame(shortDescription, component.getTarget());
        assertEquals(2, engine.getTotalRuleCount());

        // One bad service plus one short component give 2 violations, above the allowed 1, so the
        // gate fails.
        ValidationResult gate = engine.validateAndCheck(Map.of("Order", shortDescription), Map.of("x", bad), 1);
        assertFalse(gate.isValid());
        assertEquals("Found 2 violations, maximum allowed is 1", gate.getMessage());
    }

    @Test
    void malformedPathBecomesViolation() {
        // The path lacks its closing bracket; instead of throwing, the engine reports one
        // violation that carries the path.
        RuleEngine engine = engine(rule("broken", Severity.ERROR, "$.services[0", new Condition("name", "pattern")));
        List<Violation> violations = engine.validate(Map.of(), Map.of());
        assertEquals(1, violations.size());
        assertTrue(violations.get(0).getMessage().startsWith("Failed to evaluate JSON Path: "));
        assertEquals("$.services[0", violations.get(0).getPath());
    }

    @Test
    void functionsRejectWhatBreaksTheirOptions() {
        FunctionRegistry registry = new FunctionRegistry();

        // fields is a comma list trimmed per entry: title is absent, and name holds only a space,
        // so it counts as empty.
        ValidationResult required = registry.getFunction("required")
            .validate(Map.of("name", " "), Map.of("fields", "name, title"));
        assertEquals("Missing required fields: title; Empty required fields: name", required.getMessage());

        assertEquals("Length 4 exceeds maximum 3",
            registry.getFunction("length").validate("abcd", Map.of("max", "3")).getMessage());
        // length also measures collections, so a 2-element list fails equal 3; the max option may
        // also be given as a string.
        assertEquals("Length 2 does not equal expected 3",
            registry.getFunction("length").validate(List.of(1, 2), Map.of("equal", 3)).getMessage());
        assertFalse(registry.getFunction("length").supports(null));

        // invert turns match into a forbidden pattern: tmp matches tmp.* and is therefore
        // rejected.
        assertEquals("Value 'tmp' matches forbidden pattern 'tmp.*'",
            registry.getFunction("pattern").validate("tmp", Map.of("match", "tmp.*", "invert", true)).getMessage());

        // values may be a comma string or a list; with caseSensitive false, B hits the disallowed
        // b, while without that option c is not accepted for C.
        assertEquals("Value 'B' is disallowed",
            registry.getFunction("enumeration").validate("B", Map.of("values", "A,B", "disallow", List.of("b"), "caseSensitive", false)).getMessage());
        assertFalse(registry.getFunction("enumeration").validate("c", Map.of("values", List.of("C"))).isValid());

        // casing checks a named style: camel accepts userService, pascal rejects user_service,
        // macro rejects USER-ID, and train rejects x.
        assertTrue(registry.getFunction("casing").validate("userService", Map.of("type", "camel")).isValid());
        assertEquals("Value 'user_service' is not pascal case",
            registry.getFunction("casing").validate("user_service", Map.of("type", "pascal")).getMessage());
        assertFalse(registry.getFunction("casing").validate("USER-ID", Map.of("type", "macro")).isValid());
        assertFalse(registry.getFunction("casing").validate("x", Map.of("type", "train")).isValid());
    }
}
