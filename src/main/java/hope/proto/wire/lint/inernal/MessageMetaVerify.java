/*
 * Checks one message's metadata against the optional length limits in its rule and returns every
 * breach found as a list of violations. Each check runs only when its limit is non-null, so a rule
 * with no limits set yields an empty list. The message name and description are checked first,
 * then one pass over the message's items applies the field name and field documentation limits.
 * Each violation records the message's proto source and position.
 */
package hope.proto.wire.lint.inernal;

import hope.common.service.api.Component;
import hope.common.service.api.ComponentItem;
import hope.proto.wire.lint.LintRules;
import hope.proto.wire.lint.LintViolation;

import java.util.ArrayList;
import java.util.List;

public record MessageMetaVerify(LintRules.Message rule) {

    /**
     * Violations come back in check order: message name, message description, then each item in
     * iteration order. A null value counts as too short, so with a name limit of 5 both a null
     * name and "Ab" (length 2) add one entry, while "Order" (length 5) passes.
     */
    public List<LintViolation> verify(final String className, Component meta) {
        List<LintViolation> violations = new ArrayList<>();

        if (rule.getNameLength() != null) {
            if (meta.getName() == null || meta.getName().length() < rule.getNameLength()) {
                violations.add(new LintViolation().setKind("Message")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className)
                        .setRule("Message name too short(or not set)")
                        .setDescription("Given [" + meta.getName() + "] expect >= " + rule.getNameLength()));
            }
        }
        if (rule.getDescriptionLength() != null) {
            String desc = meta.getDescription();
            if (desc == null || desc.length() < rule.getDescriptionLength()) {
                violations.add(new LintViolation().setKind("Message")
                        .setProto(meta.getProtoFrom())
                        .setProtoColumn(meta.getProtoColumn())
                        .setProtoLine(meta.getProtoLine())
                        .setTarget(className)
                        .setRule("Message description too short(or not set)")
                        .setDescription("Given [" + desc + "] expect >= " + rule.getDescriptionLength()));
            }
        }
        // Both flags are read once up front, so the item loop is skipped entirely when neither
        // field limit is set.
        final boolean hasFieldNameLength = rule.getFieldNameLength() != null;
        final boolean hasFieldDescriptionLength = rule.getFieldDescriptionLength() != null;
        if (hasFieldDescriptionLength || hasFieldNameLength) {
            for (final ComponentItem field : meta.getItems()) {
                final String fieldName = field.getName();
                final String fieldDescription = field.getDocumentation();
                // A field can add up to two violations, one per failed limit. Both use the
                // message's line and column, not the field's, and name the field in the target as
                // class#field.
                if (hasFieldNameLength && fieldName.length() < rule.getFieldNameLength()) {
                    violations.add(new LintViolation().setKind("Message")
                            .setProto(meta.getProtoFrom())
                            .setProtoColumn(meta.getProtoColumn())
                            .setProtoLine(meta.getProtoLine())
                            .setTarget(className + "#" + fieldName)
                            .setRule("Message field too short(or not set)")
                            .setDescription("Given [" + fieldName + "] expect >= " + rule.getFieldNameLength()));
                }
                // Null documentation fails whenever this limit is set, even a limit of 0, while an
                // empty string passes a limit of 0 because its length 0 is not below it.
                if (hasFieldDescriptionLength && (fieldDescription == null || fieldDescription.length() < rule.getFieldDescriptionLength())) {
                    violations.add(new LintViolation().setKind("Message")
                            .setProto(meta.getProtoFrom())
                            .setProtoColumn(meta.getProtoColumn())
                            .setProtoLine(meta.getProtoLine())
                            .setTarget(className + "#" + fieldName)
                            .setRule("Message field description too short(or not set)")
                            .setDescription("Given [" + fieldDescription + "] expect >= " + rule.getFieldDescriptionLength()));
                }
            }
        }

        return violations;
    }

}
