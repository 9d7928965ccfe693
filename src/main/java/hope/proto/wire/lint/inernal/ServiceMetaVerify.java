/*
 * Checks one service's metadata and each of its methods against the optional limits in a service
 * rule, collecting every breach as a violation. Each limit is applied only when non-null, so an
 * unset limit never produces a violation. The service name and description are checked first. Then
 * every method is passed to a helper that appends to the same shared list its name, description,
 * question count, question length and parameter count breaches. All violations carry the service's
 * proto source and position.
 */
package hope.proto.wire.lint.inernal;

import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Parameter;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.proto.wire.lint.LintRules;
import hope.proto.wire.lint.LintViolation;

import java.util.ArrayList;
import java.util.List;

public record ServiceMetaVerify(LintRules.Service rule) {

    /**
     * A null service name or description counts as too short, so a set limit always flags a
     * missing value. Method violations follow the service-level ones, in method iteration order.
     */
    public List<LintViolation> verify(final String className, Service meta) {
        List<LintViolation> violations = new ArrayList<>();

        if (rule.getNameLength() != null) {
            if (meta.getName() == null || meta.getName().length() < rule.getNameLength()) {
                violations.add(new LintViolation().setKind("Service")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className)
                        .setRule("Service name too short")
                        .setDescription("Given [" + meta.getName() + "] expect >= " + rule.getNameLength()));
            }
        }
        if (rule.getDescriptionLength() != null) {
            if (meta.getDescription() == null || meta.getDescription().length() < rule.getDescriptionLength()) {
                violations.add(new LintViolation().setKind("Service")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className)
                        .setRule("Service description too short(or not set)")
                        .setDescription("Given [" + meta.getDescription() + "] expect >= " + rule.getDescriptionLength()));
            }
        }

        // The helper appends straight into this list instead of returning its own, so the order of
        // methods is kept in the result.
        for (final ServiceMethod api : meta.getItems()) {
            processApis(className, meta, api, violations);
        }

        return violations;
    }

    /**
     * Most method facts come from the method's schema, which may be null. Each check below treats
     * a missing schema as an empty description, zero questions or no parameters. Targets read
     * class#method, using the method name even when it is null.
     */
    private void processApis(final String className, final Service meta, final ServiceMethod api, final List<LintViolation> violations) {
        if (rule.getApiNameLength() != null) {
            if (api.getName() == null || api.getName().length() < rule.getApiNameLength()) {
                violations.add(new LintViolation().setKind("Service")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className + "#" + api.getName())
                        .setRule("Service method name too short")
                        .setDescription("Given [" + api.getName() + "] expect >= " + rule.getApiNameLength()));
            }
        }
        Operation rawSchema = api.getSchema();
        if (rule.getApiDescriptionLength() != null) {
            // Without a schema the description is null and fails any set limit, including 0.
            final String apiDescription = rawSchema != null ? rawSchema.getDescription() : null;
            if (apiDescription == null || apiDescription.length() < rule.getApiDescriptionLength()) {
                violations.add(new LintViolation().setKind("Service")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className + "#" + api.getName())
                        .setRule("Service method description too short")
                        .setDescription("Given [" + apiDescription + "] expect >= " + rule.getApiDescriptionLength()));
            }
        }
        // The count falls back to 0 when the schema or its question list is null, so the later
        // checks can compare it without further null tests.
        final int questionSize = rawSchema != null && rawSchema.getQuestions() != null ? rawSchema.getQuestions().size() : 0;
        if (rule.getApiQuestionsSize() != null) {
            // A missing schema always fails here, even for a limit of 0. With a limit of 2 and
            // questions ["a"], the size 1 is below 2, giving the description "Given [1] expect >=
            // 2".
            if (rawSchema == null || questionSize < rule.getApiQuestionsSize()) {
                violations.add(new LintViolation().setKind("Service")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className + "#" + api.getName())
                        .setRule("Service questions size too small")
                        .setDescription("Given [" + questionSize + "] expect >= " + rule.getApiQuestionsSize()));
            }
        }
        if (rule.getApiQuestionLength() != null) {
            // Methods with no questions are skipped here, since the size rule above already covers
            // them. All short questions are gathered into one violation instead of one per
            // question. With a limit of 10 and questions ["Why?", "How does it work?"], only
            // "Why?" (length 4) is listed.
            if (rawSchema != null && questionSize > 0) {
                List<String> failQuestions = new ArrayList<>();
                for (final String question : rawSchema.getQuestions()) {
                    if (question.length() < rule.getApiQuestionLength()) {
                        failQuestions.add(question);
                    }
                }
                if (!failQuestions.isEmpty()) {
                    violations.add(new LintViolation().setKind("Service")
                            .setProto(meta.getProtoFrom())
                            .setProtoColumn(meta.getProtoColumn())
                            .setProtoLine(meta.getProtoLine())
                            .setTarget(className + "#" + api.getName())
                            .setRule("Service questions length too small")
                            .setDescription("Those questions " + failQuestions + " length too small,  expect >= " + rule.getApiQuestionLength()));
                }
            }
        }

        // Unlike the other limits, this one is an upper bound, and a value of 0 or below switches
        // it off. A null schema or a null parameter list is never flagged. With a maximum of 3, a
        // method with 4 parameters adds one violation, while one with 3 passes.
        if (rule.getMaxParametersSize() != null && rule.getMaxParametersSize() > 0) {
            List<Parameter> parameters = rawSchema != null ? rawSchema.getParameters() : null;
            if (parameters != null && parameters.size() > rule.getMaxParametersSize()) {
                violations.add(new LintViolation().setKind("Service")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className + "#" + api.getName())
                        .setRule("Method's parameters size exceed max parameters size")
                        .setDescription("Please consider to declare a individual message with dedicated business meaning, current parameters size " + parameters.size() + ", expect <= " + rule.getMaxParametersSize()));
            }
        }
    }

}
