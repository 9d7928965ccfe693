/*
 * Resolves table columns and converts view definitions into criteria objects for the generator.
 * getTableColumn first asks the table for the named column. If there is none, it reads the table's
 * wires and maps well-known audit, soft-delete, version, id and tenant names to shared
 * DatabaseConstant.Common columns. For the by-user and tenant columns, processColumn stamps the
 * class and JDBC type from the given persistence type onto that shared column object.
 * doProcessView copies a proto view into a runtime View, checking its include and exclude lists
 * and converting its aggregated fields (through processReferField) and its references.
 */
package hope.proto.wire.generator.utils;

import hope.common.meta.project.ProjectPersistence;
import hope.common.persistence.Column;
import hope.common.persistence.Table;
import hope.common.persistence.Types;
import hope.common.persistence.Wire;
import hope.common.persistence.criteria.AggregatedField;
import hope.common.persistence.criteria.AggregatedType;
import hope.common.persistence.criteria.EntityField;
import hope.common.persistence.criteria.JoinType;
import hope.common.persistence.criteria.ReferenceView;
import hope.common.persistence.criteria.View;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseHelper {
    private static final Set<String> SUPPORT_AGG_FUN =
      Set.of("COUNT", "SUM", "AVG", "MIN", "MAX", "COUNT_DISTINCT");

    private static final Set<String> SUPPORT_AGG_OPS =
      Set.of("EQUALS", "NOT_EQUALS", "GREATER_THAN", "GREATER_THAN_OR_EQUALS", "LESS_THAN", "LESS_THAN_OR_EQUALS", "BETWEEN", "NOT_BETWEEN");

    static Logger logger = LoggerFactory.getLogger(DatabaseHelper.class);

    /**
     * Changes the passed column in place and returns the same object, so every later reader of a
     * shared constant sees the most recent class and type. A null type logs an error and yields
     * null, which getTableColumn then returns as if no column matched.
     */
    public static Column processColumn(final Column column, ProjectPersistence.Type type) {
        if (type == null) {
            logger.error("PROJECT_CONTEXT_PERSISTENT_TYPE_IS_NULL");

            return null;
        } else {
            column.setClz(type.clz());

            column.setType(Types.valueOf(type.jdbcType()));

            return column;
        }
    }

    public static Column getTableColumn(
      final Table table,
      final String name,
      final ProjectPersistence.Type identifyPersistenceType,
      final ProjectPersistence.Type tenantPersistenceType
    ) {
        // A column declared on the table always wins; the synthetic columns below are only
        // considered when the table has no column of that name.
        Column column = table.getColumn(name);

        if (column == null) {
            boolean versionable  = false;
            boolean tenantable   = false;
            boolean deletable    = false;
            boolean auditable    = false;
            boolean identifiable = false;

            // With no wires, every flag stays false, so no name below can match and the method
            // returns null.
            if (table.getWires() != null) {
                for (Wire wire : table.getWires()) {
                    switch (wire) {
                        case VERSIONABLE   -> versionable  = true;
                        case TENANTABLE    -> tenantable   = true;
                        case DELETABLE     -> deletable    = true;
                        case AUDITABLE     -> auditable    = true;
                        case IDENTIFIABLE  -> identifiable = true;
                        // ALL turns on every flag, so a table wired with ALL resolves any of the
                        // names below.
                        case ALL           -> {
                            versionable  = true;
                            tenantable   = true;
                            deletable    = true;
                            auditable    = true;
                            identifiable = true;
                        }
                    }
                }
            }

            // Matching ignores case and surrounding spaces and accepts both spellings: for example
            // " created_at " becomes "CREATED_AT" and resolves to createdAt only when auditable is
            // set. An unknown name, or a known name whose flag is off, leaves column null.
            switch (name.trim().toUpperCase()) {
                case "CREATEDAT", "CREATED_AT" -> {
                    if (auditable) {
                        column = DatabaseConstant.Common.createdAt;
                    }
                }
                case "CREATEDBY", "CREATED_BY" -> {
                    if (auditable) {
                        // The by-user columns take their type from the identity persistence type;
                        // if that type is null, the result here is null.
                        column               = processColumn(DatabaseConstant.Common.createdBy, identifyPersistenceType);
                    }
                }
                case "UPDATEDAT", "UPDATED_AT" -> {
                    if (auditable) {
                        column = DatabaseConstant.Common.updatedAt;
                    }
                }
                case "UPDATEDBY", "UPDATED_BY" -> {
                    if (auditable) {
                        column               = processColumn(DatabaseConstant.Common.updatedBy, identifyPersistenceType);
                    }
                }
                case "DELETED" -> {
                    if (deletable) {
                        column = DatabaseConstant.Common.deleted;
                    }
                }
                case "DELETEDAT", "DELETED_AT" -> {
                    if (deletable) {
                        column = DatabaseConstant.Common.deletedAt;
                    }
                }
                case "DELETEDBY", "DELETED_BY" -> {
                    if (deletable) {
                        column               = processColumn(DatabaseConstant.Common.deletedBy, identifyPersistenceType);
                    }
                }
                case "VERSION" -> {
                    if (versionable) {
                        column = DatabaseConstant.Common.version;
                    }
                }
                case "ID" -> {
                    if (identifiable) {
                        column = DatabaseConstant.Common.id;
                    }
                }
                case "TENANTID", "TENANT_ID" -> {
                    if (tenantable) {
                        // Unlike the by-user columns, the tenant column takes its type from the
                        // tenant persistence type.
                        column               = processColumn(DatabaseConstant.Common.tenantId, tenantPersistenceType);
                    }
                }
            }
        }

        return column;
    }

    /**
     * Builds a runtime View from the proto view. It throws WireException when both include and
     * exclude lists are empty, or when a name appears in both.
     */
    @Deprecated
    public static hope.common.persistence.criteria.View doProcessView(final hope.common.proto.persistence.View view) {
        hope.common.persistence.criteria.View runtimeView = new hope.common.persistence.criteria.View();

        runtimeView.setName(view.getName()).setDescription(view.getDescription()).setView(view.getView());

        // Records whether at least one of includes or excludes is non-empty; a view with neither
        // has no column selection and is rejected.
        boolean filtered = false;

        if (view.getIncludes() != null && !view.getIncludes().isEmpty()) {
            runtimeView.setIncludes(view.getIncludes());

            filtered = true;
        }

        if (view.getExcludes() != null && !view.getExcludes().isEmpty()) {
            runtimeView.setExcludes(view.getExcludes());

            filtered = true;
        }

        if (!filtered) {
            throw new WireException("view " + view.getName() + " has no columns [includes|excludes]");
        }

        // Both lists are set only when both were non-empty above. For example, includes [a, b] and
        // excludes [b] share b and throw, because b would be both kept and dropped.
        if (runtimeView.getExcludes() != null && runtimeView.getIncludes() != null) {
            boolean duplicated = false;

            for (String include : runtimeView.getIncludes()) {
                if (runtimeView.getExcludes().contains(include)) {
                    duplicated = true;

                    break;
                }
            }

            if (duplicated) {
                throw new WireException(
                  "View " + view.getName() + " has duplicated columns [includes|excludes] this will lead to ambiguity includes: " +
                    runtimeView.getIncludes() + " exclude " + runtimeView.getExcludes()
                );
            }
        }

        // An aggregated field without a type is logged and skipped rather than failing the view;
        // if every entry is skipped, the view's aggregated fields stay unset.
        if (Utils.isNotEmpty(view.getAggregatedFields())) {
            List<AggregatedField> afs = new ArrayList<>();

            for (hope.common.proto.persistence.AggregatedField aggregatedField : view.getAggregatedFields()) {
                if (aggregatedField.getType() == null) {
                    logger.error("view aggregate field with no aggregate type {}, {}", view.getName(), view);

                    continue;
                }

                AggregatedField af = new AggregatedField();

                if (Utils.isNotEmpty(aggregatedField.getFields())) {
                    // The view name is passed only so that a blank field can be reported against
                    // this view.
                    af.setFields(processReferField(aggregatedField.getFields(), " view: " + view.getName()));
                }

                if (StringUtils.isNotBlank(aggregatedField.getAlias())) {
                    af.setAlias(aggregatedField.getAlias());
                }

                // The proto type is mapped by constant name, so each proto aggregate type needs a
                // constant of the same name in AggregatedType, or valueOf throws
                // IllegalArgumentException.
                af.setType(AggregatedType.valueOf(aggregatedField.getType().name()));

                afs.add(af);
            }

            if (!afs.isEmpty()) {
                runtimeView.setAggregatedFields(afs);
            }
        }

        if (Utils.isNotEmpty(view.getReferences())) {
            List<ReferenceView> runTimeRvs = new ArrayList<>();

            for (hope.common.proto.persistence.View.ReferenceView rv : view.getReferences()) {
                ReferenceView runtimeRv = new ReferenceView();

                runtimeRv.setEntity(rv.getEntity()).setView(rv.getView());
                runtimeRv.setLeftField(rv.getLeftField());
                runtimeRv.setRightField(rv.getRightField());

                String name;

                if (rv.getJoinType() == null) { // 默认 inner join
                    name = "INNER";
                } else {
                    name = rv.getJoinType().name();
                }

                // The join type is also mapped by name, so a null proto join type becomes INNER.
                runtimeRv.setJoinType(JoinType.valueOf(name));

                // Empty include or exclude lists on a reference are left unset instead of being
                // copied over as empty.
                if (Utils.isNotEmpty(rv.getIncludes())) {
                    runtimeRv.setIncludes(rv.getIncludes());
                }

                if (Utils.isNotEmpty(rv.getExcludes())) {
                    runtimeRv.setExcludes(rv.getExcludes());
                }

                runTimeRvs.add(runtimeRv);
            }

            // References are set whenever the proto list is non-empty, even though each
            // reference's own lists may be unset.
            runtimeView.setReferences(runTimeRvs);
        }

        return runtimeView;
    }

    /**
     * Converts aggregate refer entries into entity fields in the same order. The entity is
     * optional, but a blank field throws at the first such entry, and job only adds context to
     * that message.
     */
    private static List<EntityField> processReferField(
      final List<hope.common.proto.persistence.AggregatedField.Refer> fields,
      final String job
    ) {
        // The list is sized to the input, because each refer yields exactly one entity field
        // unless an exception ends the loop.
        List<EntityField> processed = new ArrayList<>(fields.size());

        for (hope.common.proto.persistence.AggregatedField.Refer it : fields) {
            EntityField ef = new EntityField();

            if (StringUtils.isNotBlank(it.getEntity())) {
                ef.setEntity(it.getEntity());
            }

            if (StringUtils.isBlank(it.getField())) {
                throw new RuntimeException("aggregate field, field  can not be empty, while process " + job);
            }

            ef.setField(it.getField());

            processed.add(ef);
        }

        return processed;
    }
}
