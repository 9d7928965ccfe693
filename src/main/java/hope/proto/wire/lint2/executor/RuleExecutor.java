package hope.proto.wire.lint2.executor;

import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.wire.lint2.core.Condition;
import hope.proto.wire.lint2.core.Rule;
import hope.proto.wire.lint2.core.RuleSet;
import hope.proto.wire.lint2.core.ValidationFunction;
import hope.proto.wire.lint2.core.ValidationResult;
import hope.proto.wire.lint2.core.Violation;
import hope.proto.wire.lint2.jsonpath.JsonPathEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Main executor for lint2 rules.
 *
 * <p>This class orchestrates the execution of rules against target JSON documents,
 * coordinating JSON Path evaluation, function execution, and result collection.</p>
 */
public class RuleExecutor {

    private final FunctionRegistry functionRegistry;
    private final JsonPathEngine jsonPathEngine;

    /**
     * Creates a new rule executor with default configuration.
     */
    public RuleExecutor() {
        this.functionRegistry = new FunctionRegistry();
        this.jsonPathEngine = new JsonPathEngine();
    }

    /**
     * Creates a rule executor with custom function registry.
     * @param functionRegistry Custom function registry
     */
    public RuleExecutor(FunctionRegistry functionRegistry) {
        this.functionRegistry = functionRegistry;
        this.jsonPathEngine = new JsonPathEngine();
    }

    /**
     * Executes a rule set against validation data and returns violations.
     * @param ruleSet Rule set to execute
     * @param validationData Data structure to validate against
     * @return List of validation violations
     */
    public List<Violation> execute(RuleSet ruleSet, Map<String, Object> validationData) {
        List<Violation> violations = new ArrayList<>();

        // Null input gives an empty list rather than an error, so callers can always iterate the
        // result.
        if (ruleSet == null || validationData == null) {
            return violations;
        }

        // Execute each valid rule
        for (Rule rule : ruleSet.getValidRules()) {
            // Violations are appended rule by rule, in the order getValidRules returns them.
            violations.addAll(executeRule(rule, validationData));
        }

        return violations;
    }

    /**
     * Executes a single rule against validation data.
     * @param rule Rule to execute
     * @param validationData Data structure to validate against
     * @return List of violations for this rule
     */
    public List<Violation> executeRule(Rule rule, Map<String, Object> validationData) {
        List<Violation> violations = new ArrayList<>();

        if (rule == null || validationData == null) {
            return violations;
        }

        // Skip invalid rules
        if (!rule.isValid()) {
            // Checked again here because executeRule is public and may receive rules not filtered
            // by getValidRules.
            return violations;
        }

        // Everything in this block shares one catch, so an exception from field extraction or
        // function lookup, not only from path evaluation, stops the remaining matched objects. It
        // adds one violation whose target is the whole root data, and violations already collected
        // are kept.
        try {
            // Evaluate JSON Path to find target objects
            List<Object> matchedObjects = jsonPathEngine.evaluate(rule.getGiven(), validationData);

            // Validate each matched object against the rule's conditions
            for (int i = 0; i < matchedObjects.size(); i++) {
                Object matchedObject = matchedObjects.get(i);
                violations.addAll(validateObject(rule, matchedObject, validationData));
            }

        } catch (Exception e) {
            // Create violation for path evaluation failure
            violations.add(Violation.builder()
                .ruleId(rule.getId())
                .description(rule.getDescription())
                .severity(rule.getSeverity())
                .path(rule.getGiven())
                .target(validationData)
                .message("Failed to evaluate JSON Path: " + e.getMessage())
                .build());
        }

        return violations;
    }

    /**
     * Validates a single object against a rule's conditions.
     * @param rule Rule containing conditions
     * @param matchedObject Object to validate
     * @param rootData Root data structure (for context)
     * @return List of violations for this object
     */
    private List<Violation> validateObject(Rule rule, Object matchedObject, Map<String, Object> rootData) {
        List<Violation> violations = new ArrayList<>();

        Condition condition = rule.getWhen();
        // A rule without a condition only selects objects and never reports anything.
        if (condition == null) {
            return violations;
        }

        // Extract field value from the matched object
        Object fieldValue = extractFieldValue(matchedObject, condition.getField());

        // Get validation function
        ValidationFunction function = functionRegistry.getFunction(condition.getFunction());
        // Lookup happens per matched object, so a rule naming an unknown function that matches
        // five objects yields five violations.
        if (function == null) {
            violations.add(createViolation(rule, matchedObject, rootData,
                "Unknown validation function: " + condition.getFunction()));
            return violations;
        }

        // Function failures are caught per object, so one throwing validation still lets the other
        // matched objects be checked.
        try {
            // Execute validation function
            ValidationResult result = function.validate(fieldValue, condition.getFunctionOptions());

            if (!result.isValid()) {
                violations.add(createViolation(rule, matchedObject, rootData, result.getMessage()));
            }
        } catch (Exception e) {
            violations.add(createViolation(rule, matchedObject, rootData,
                "Validation function execution failed: " + e.getMessage()));
        }

        return violations;
    }

    /**
     * Extracts a field value from an object.
     * @param obj Object to extract from
     * @param fieldPath Field name
     * @return Field value, or the object itself if no field is given
     */
    private Object extractFieldValue(Object obj, String fieldPath) {
        // A blank or missing field means the matched object itself is validated, for example the
        // length of a matched list.
        if (fieldPath == null || fieldPath.trim().isEmpty()) {
            return obj;
        }

        // Handle special field names for Component and Service objects
        if (obj instanceof Component) {
            Component component = (Component) obj;
            // Names match exactly and case-sensitively; any other name yields null, which a
            // function such as length reports as a null value. An object that is both a Component
            // and a Service is read as a Component.
            switch (fieldPath) {
                case "name": return component.getName();
                case "description": return component.getDescription();
                case "clzName": return component.getClzName();
                case "type": return component.getType();
                case "deprecated": return component.getDeprecated();
                case "protoFrom": return component.getProtoFrom();
                case "protoLine": return component.getProtoLine();
                case "protoColumn": return component.getProtoColumn();
                default: return null;
            }
        }

        if (obj instanceof Service) {
            Service service = (Service) obj;
            switch (fieldPath) {
                case "name": return service.getName();
                case "description": return service.getDescription();
                case "clzName": return service.getClzName();
                case "protoFrom": return service.getProtoFrom();
                case "protoLine": return service.getProtoLine();
                case "protoColumn": return service.getProtoColumn();
                case "methods": return null;
                default: return null;
            }
        }

        // For generic maps, extract the field directly
        if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            // A missing key and a key mapped to null both give null here.
            return map.get(fieldPath);
        }

        // Other objects are returned whole, so the field name is ignored for them.
        return obj;
    }

    /**
     * Creates a violation object with context information.
     * @param rule Rule that triggered the violation
     * @param target Target object that caused the violation
     * @param rootData Root data structure
     * @param message Violation message
     * @return Created violation
     */
    private Violation createViolation(Rule rule, Object target, Map<String, Object> rootData, String message) {
        // The target is the matched object, while a path failure uses the root data as target.
        return Violation.builder()
            .ruleId(rule.getId())
            .description(rule.getDescription())
            .severity(rule.getSeverity())
            .path(rule.getGiven())
            .target(target)
            .message(message)
            .build();
    }

    /**
     * Gets the function registry used by this executor.
     * @return Function registry
     */
    public FunctionRegistry getFunctionRegistry() {
        return functionRegistry;
    }

    /**
     * Gets the JSON Path engine used by this executor.
     * @return JSON Path engine
     */
    public JsonPathEngine getJsonPathEngine() {
        return jsonPathEngine;
    }
}
