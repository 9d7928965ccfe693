/*
 * Holds the violations found while checking entity views, each a Violation subclass whose message
 * names the place as entity#view. For example, ViewFieldMissed("User", "brief", "age") reads "View
 * User#brief names field age which does not exist". Join violations also name the joined entity
 * and view.
 */
package hope.proto.stub.validation;

import hope.common.persistence.criteria.AggregatedType;

/**
 * Violations of the entity views.
 */
public final class Persistence {

    /**
     * A private constructor, so the holder is never instantiated and only its nested classes are
     * used.
     */
    private Persistence() {
    }

    public static class TableMissed extends Violation {
        public TableMissed(final String entity) {
            super("Entity " + entity + " is not found in the persistence context");
        }
    }

    public static class ViewFieldMissed extends Violation {
        public ViewFieldMissed(final String entity, final String view, final String field) {
            super("View " + entity + "#" + view + " names field " + field + " which does not exist");
        }
    }

    public static class ViewJoinMissedJoinedColumn extends Violation {
        public ViewJoinMissedJoinedColumn(final String entity, final String view, final String joined) {
            // Raised when the join column is absent on this entity's side or on the joined one.
            super("View " + entity + "#" + view + " joins " + joined + " on a column missing from either side");
        }
    }

    public static class ViewJoinMissedView extends Violation {
        public ViewJoinMissedView(final String entity, final String view, final String joined, final String joinedView) {
            super("View " + entity + "#" + view + " joins view " + joined + "#" + joinedView + " which does not exist");
        }
    }

    public static class ViewJoinViewWithEmbeddedNotSupport extends Violation {
        public ViewJoinViewWithEmbeddedNotSupport(final String entity, final String view, final String joined, final String joinedView) {
            super("View " + entity + "#" + view + " joins view " + joined + "#" + joinedView
                    + " which has references itself, not supported");
        }
    }

    public static class ViewJoinViewWithAggregationNotSupport extends Violation {
        public ViewJoinViewWithAggregationNotSupport(final String entity, final String view, final String joined, final String joinedView) {
            super("View " + entity + "#" + view + " joins view " + joined + "#" + joinedView
                    + " which has aggregated fields, not supported");
        }
    }

    public static class ViewAggregateFiledCanNotEmpty extends Violation {
        public ViewAggregateFiledCanNotEmpty(final String entity, final String view, final AggregatedType type) {
            // The aggregation type is printed through its toString.
            super("View " + entity + "#" + view + " aggregation " + type + " needs a field");
        }
    }

    public static class ViewAggregateFiledCanNotMultiple extends Violation {
        public ViewAggregateFiledCanNotMultiple(final String entity, final String view, final String type) {
            // Unlike ViewAggregateFiledCanNotEmpty, it takes the aggregation type as a plain
            // String.
            super("View " + entity + "#" + view + " aggregation " + type + " takes only one field");
        }
    }
}
