/*
 * Checks one persistence table built from a proto entity against the configured entity lint
 * settings and returns the findings as a new list. Each check runs only when its setting is
 * present: a null length minimum or a flag that is not TRUE turns it off. Table-level checks run
 * first, then each column is checked in the map's iteration order, so one column can yield up to
 * three findings. Every finding points back to the proto file, line and column recorded on the
 * table or column.
 */
package hope.proto.wire.lint.inernal;

import hope.common.persistence.Column;
import hope.common.persistence.Table;
import hope.proto.wire.lint.LintRules;
import hope.proto.wire.lint.LintViolation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public record EntityMetaVerify(LintRules.Entity rule) {

    public List<LintViolation> verify(final Table meta) {
        List<LintViolation> violations = new ArrayList<>();

        if (rule.getNameLength() != null) {
            nameLength(meta, violations);
        }
        if (rule.getDescriptionLength() != null) {
            descriptionLength(meta, violations);
        }
        // Boolean.TRUE.equals treats a null flag the same as false.
        if (Boolean.TRUE.equals(rule.getTableNameExplicit())) {
            nameExplicit(meta, violations);
        }

        // The three column settings are read once here, before the loop, not once for each column.
        final boolean columnNameExplicit = Boolean.TRUE.equals(rule.getColumnNameExplicit());
        final boolean needLength = rule.getColumnNameLength() != null;
        final boolean needDescription = rule.getColumnDescriptionLength() != null;
        for (Map.Entry<String, Column> each : meta.getColumns().entrySet()) {
            final String fieldName = each.getKey();
            final Column column = each.getValue();
            final String colName = column.getName();
            final String colDescription = column.getDescription();
            // A column counts as explicitly named only when isManually reports true. This
            // finding's target uses the column's own field name, while the two length checks below
            // use the map key.
            if (columnNameExplicit && !column.isManually()) {
                violations.add(new LintViolation().setKind("Entity")
                        .setRule("Entity column name must set explicitly defined through the `hope.persistence.column` option")
                        .setProto(meta.getProtoFrom())
                        .setProtoLine(column.getProtoLine())
                        .setProtoColumn(column.getProtoColumn())
                        .setTarget(meta.getProtoEntity() + "#" + column.getFieldName())
                        .setDescription(meta.getName() + "#" + fieldName + " column name missed"));
            }
            // A null name fails whenever the check is on. With a minimum of 3, a column named "id"
            // (length 2) is reported and "uid" passes.
            if (needLength && (colName == null || colName.length() < rule.getColumnNameLength())) {
                violations.add(new LintViolation().setKind("Entity")
                        .setRule("Entity column name too short(or not set)")
                        .setProto(meta.getProtoFrom())
                        .setProtoLine(column.getProtoLine())
                        .setProtoColumn(column.getProtoColumn())
                        .setTarget(meta.getProtoEntity() + "#" + fieldName)
                        .setDescription(meta.getName() + "#" + fieldName + " name is [" + colName + "], expected length >= " + rule.getColumnNameLength()));
            }
            // Applies the same rule as the name check to the column description, so an empty
            // description fails for any minimum above zero.
            if (needDescription && (colDescription == null || colDescription.length() < rule.getColumnDescriptionLength())) {
                violations.add(new LintViolation().setKind("Entity")
                        .setRule("Entity column description too short(or not set)")
                        .setProto(meta.getProtoFrom())
                        .setProtoLine(column.getProtoLine())
                        .setProtoColumn(column.getProtoColumn())
                        .setTarget(meta.getProtoEntity() + "#" + fieldName)
                        .setDescription(meta.getName() + "#" + fieldName + " description is [" + colDescription + "], expected length >= " + rule.getColumnDescriptionLength()));
            }
        }

        return violations;
    }

    /**
     * Reports the table once when its name did not come from the explicit table option, as
     * recorded by isManually.
     */
    private void nameExplicit(Table meta, List<LintViolation> violations) {
        if (!meta.isManually()) {
            violations.add(new LintViolation().setKind("Entity")
                    .setRule("Entity table name must be set explicit through meta [hope.persistence.table] information")
                    .setProto(meta.getProtoFrom())
                    .setProtoLine(meta.getProtoLine())
                    .setProtoColumn(meta.getProtoColumn())
                    .setTarget(meta.getProtoEntity())
                    .setDescription(meta.getName() + " miss [hope.persistence.table] definition"));
        }
    }

    /**
     * A null description always fails; otherwise the length must reach the configured minimum, so
     * a minimum of 10 rejects a 9-character description.
     */
    private void descriptionLength(Table meta, List<LintViolation> violations) {
        final String tableDescription = meta.getDescription();
        if (tableDescription == null || tableDescription.length() < rule.getDescriptionLength()) {
            violations.add(new LintViolation().setKind("Entity")
                    .setRule("Entity description too short(or not set)")
                    .setProto(meta.getProtoFrom())
                    .setProtoLine(meta.getProtoLine())
                    .setProtoColumn(meta.getProtoColumn())
                    .setTarget(meta.getProtoEntity())
                    .setDescription("Given [" + meta.getName() + "#" + tableDescription + "], expect length >= " + rule.getDescriptionLength()));
        }
    }

    /**
     * Compares the table name against the minimum and reports a null name instead of dereferencing
     * it.
     */
    private void nameLength(Table meta, List<LintViolation> violations) {
        final String tableName = meta.getName();
        if (tableName == null || tableName.length() < rule.getNameLength()) {
            violations.add(new LintViolation().setKind("Entity")
                    .setRule("Entity name too short")
                    .setProto(meta.getProtoFrom())
                    .setProtoLine(meta.getProtoLine())
                    .setProtoColumn(meta.getProtoColumn())
                    .setTarget(meta.getProtoEntity())
                    .setDescription("Given [" + meta.getName() + "#" + tableName + "], expect length >= " + rule.getNameLength()));
        }
    }

}
