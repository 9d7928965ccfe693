/*
 * Checks one enum component against the enum lint settings: first the length of its name and
 * description, then the title and message length of each item. Each check is skipped when its
 * minimum is null, and findings are collected into a new list that the caller receives. All
 * findings, item ones included, carry the enum's own proto location and use the class name passed
 * in as their target.
 */
package hope.proto.wire.lint.inernal;

import hope.common.proto.constant.Meta;
import hope.common.service.api.Component;
import hope.proto.wire.lint.LintRules;
import hope.proto.wire.lint.LintViolation;

import java.util.ArrayList;
import java.util.List;

public record EnumMetaVerify(LintRules.Eum rule) {

    public List<LintViolation> verify(final String className, Component meta) {
        List<LintViolation> violations = new ArrayList<>();

        if (rule.getNameLength() != null) {
            nameLength(className, meta, violations);
        }
        if (rule.getDescriptionLength() != null) {
            descriptionLength(className, meta, violations);
        }
        // Items are walked once per item setting, so all item-name findings come before all
        // item-description findings in the result.
        if (rule.getItemLength() != null) {
            for (final Meta item : meta.getMetas()) {
                itemLength(className, meta, item, violations);
            }
        }
        if (rule.getItemDescriptionLength() != null) {
            for (final Meta item : meta.getMetas()) {
                itemDesLength(className, meta, item, violations);
            }
        }

        return violations;
    }

    /**
     * An item's title serves as its name. A null title fails, and with a minimum of 2 a one-letter
     * title such as "A" is reported.
     */
    private void itemLength(final String className, Component meta, Meta item, List<LintViolation> violations) {
        if (item.getTitle() == null || item.getTitle().length() < rule.getItemLength()) {
            violations.add(new LintViolation().setKind("Enum")
                    .setProto(meta.getProtoFrom())
                    .setProtoColumn(meta.getProtoColumn())
                    .setProtoLine(meta.getProtoLine())
                    .setTarget(className)
                    .setRule("Enum item name too short(or not set)")
                    .setDescription("Given [" + meta.getName() + "#" + item.getTitle() + "] expect length >= " + rule.getItemLength()));
        }
    }
    /**
     * Checks the item's message as its description, under the same rule: null or shorter than the
     * minimum fails.
     */
    private void itemDesLength(final String className, Component meta, Meta item, List<LintViolation> violations) {
        if (item.getMessage() == null || item.getMessage().length() < rule.getItemDescriptionLength()) {
            violations.add(new LintViolation().setKind("Enum")
                    .setProto(meta.getProtoFrom())
                    .setProtoColumn(meta.getProtoColumn())
                    .setProtoLine(meta.getProtoLine())
                    .setTarget(className)
                    .setRule("Enum item description too short(or not set)")
                    .setDescription("Given [" + meta.getName() + "#" + item.getMessage() + "] expect length >= " + rule.getItemDescriptionLength()));
        }
    }

    /**
     * The enum name is reported when null or shorter than the minimum, so a minimum of 4 rejects
     * "Sex" (length 3).
     */
    private void nameLength(final String className, Component meta, List<LintViolation> violations) {
        if (meta.getName() == null || meta.getName().length() < rule.getNameLength()) {
            violations.add(new LintViolation().setKind("Enum")
                    .setProto(meta.getProtoFrom())
                    .setProtoColumn(meta.getProtoColumn())
                    .setProtoLine(meta.getProtoLine())
                    .setTarget(className)
                    .setRule("Enum name too short(or not set)")
                    .setDescription("Given [" + meta.getName() + "] expect >= " + rule.getNameLength()));
        }
    }

    /**
     * Applies the same rule to the enum description, and the finding's text quotes the
     * description, not the name.
     */
    private void descriptionLength(final String className, Component meta, List<LintViolation> violations) {
        if (meta.getDescription() == null || meta.getDescription().length() < rule.getDescriptionLength()) {
            violations.add(new LintViolation().setKind("Enum")
                    .setProto(meta.getProtoFrom())
                    .setProtoColumn(meta.getProtoColumn())
                    .setProtoLine(meta.getProtoLine())
                    .setTarget(className)
                    .setRule("Enum description too short(or not set)")
                    .setDescription("Given [" + meta.getDescription() + "] expect length >= " + rule.getDescriptionLength()));
        }
    }

}
