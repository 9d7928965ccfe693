/*
 * Turns loaded properties into a `LintRules` object with optional message, service, entity and
 * enum sections, each keyed by a prefix such as "message." or "eum.". Numeric values are read
 * leniently, and a missing, unparsable or non-positive value is simply skipped. Each section
 * object is attached to the result only when at least one of its values took effect, which is how
 * `LintEngine` tells enabled sections from disabled ones. Entity has two boolean keys, read by a
 * separate parser.
 */
package hope.proto.wire.lint;

import java.util.Properties;
import java.util.function.Consumer;

public class LintHelper {

    /**
     * 违规上限
     */
    final static String LINT_VIOLATION_LIMIT = "violation.limit";
    /**
     * <了类型>.<属性名>长度
     */
    final static String LINT_SERVICE_NAME_LENGTH = "service.name.length";
    final static String LINT_SERVICE_DESC_LENGTH = "service.description.length";
    final static String LINT_SERVICE_API_NAME_LENGTH = "service.api.name.length";
    final static String LINT_SERVICE_API_DESC_LENGTH = "service.api.description.length";
    final static String LINT_SERVICE_API_QUESTIONS_SIZE = "service.api.questions.size";
    final static String LINT_SERVICE_API_QUESTION_LENGTH = "service.api.question.length";
    final static String LINT_SERVICE_PARAMETERS_MAX_SIZE = "service.parameters.max-size";


    final static String LINT_MSG_NAME_LENGTH ="message.name.length";
    final static String LINT_MSG_DESC_LENGTH = "message.description.length";
    final static String LINT_MSG_FIELD_LENGTH = "message.field.name.length";
    final static String LINT_MSG_FIELD_DESC_LENGTH = "message.field.description.length";

    final static String LINT_ENTITY_NAME_LENGTH = "entity.name.length";
    final static String LINT_ENTITY_DESC_LENGTH = "entity.description.length";
    final static String LINT_ENTITY_COLUMN_LENGTH = "entity.column.length";
    final static String LINT_ENTITY_COLUMN_DESC_LENGTH = "entity.column.description.length";
    /**
     * These two keys are booleans, not lengths, and go through `safePickBoolean` rather than
     * `safeConsumer`.
     */
    final static String LINT_ENTITY_TABLE_EXPLICIT = "entity.table.explicit";
    final static String LINT_ENTITY_COLUMN_EXPLICIT = "entity.column.explicit";

    final static String LINT_EUM_NAME_LENGTH ="eum.name.length";
    final static String LINT_EUM_DES_LENGTH = "eum.description.length";
    final static String LINT_EUM_ITEM_NAME_LENGTH = "eum.item.name.length";
    final static String LINT_EUM_ITEM_DESC_LENGTH = "eum.item.description.length";

    protected static LintRules buildFromProperties(Properties properties) {
        LintRules res = new LintRules();
        // `violation.limit` must be a positive integer; 0, -1 or "abc" leave the benchmark null,
        // so `passed()` then treats the limit as absent.
        safeConsumer(properties, LINT_VIOLATION_LIMIT, res::setViolationBenchmark);

        LintRules.Message message = new LintRules.Message();
        safeConsumer(properties, LINT_MSG_NAME_LENGTH, message::setNameLength);
        safeConsumer(properties, LINT_MSG_DESC_LENGTH, message::setDescriptionLength);
        safeConsumer(properties, LINT_MSG_FIELD_LENGTH, message::setFieldNameLength);
        safeConsumer(properties, LINT_MSG_FIELD_DESC_LENGTH, message::setFieldDescriptionLength);
        // Dropping an empty section leaves the field null, which `LintEngine` reads as that check
        // being disabled.
        if (message.hasSet()) {
            res.setMessage(message);
        }

        LintRules.Service service = new LintRules.Service();
        safeConsumer(properties, LINT_SERVICE_NAME_LENGTH, service::setNameLength);
        safeConsumer(properties, LINT_SERVICE_DESC_LENGTH, service::setDescriptionLength);

        safeConsumer(properties, LINT_SERVICE_API_NAME_LENGTH, service::setApiNameLength);
        safeConsumer(properties, LINT_SERVICE_API_DESC_LENGTH, service::setApiDescriptionLength);
        safeConsumer(properties, LINT_SERVICE_API_QUESTIONS_SIZE, service::setApiQuestionsSize);
        safeConsumer(properties, LINT_SERVICE_API_QUESTION_LENGTH, service::setApiQuestionLength);

        safeConsumer(properties, LINT_SERVICE_PARAMETERS_MAX_SIZE, service::setMaxParametersSize);
        if (service.hasSet()) {
            res.setService(service);
        }

        LintRules.Entity entity = new LintRules.Entity();
        safeConsumer(properties, LINT_ENTITY_NAME_LENGTH, entity::setNameLength);
        safeConsumer(properties, LINT_ENTITY_DESC_LENGTH, entity::setDescriptionLength);
        safeConsumer(properties, LINT_ENTITY_COLUMN_LENGTH, entity::setColumnNameLength);
        safeConsumer(properties, LINT_ENTITY_COLUMN_DESC_LENGTH, entity::setColumnDescriptionLength);
        // `safePickBoolean` returns null for a missing key, and that null is passed to the setter
        // unchanged.
        entity.setTableNameExplicit(safePickBoolean(properties, LINT_ENTITY_TABLE_EXPLICIT));
        entity.setColumnNameExplicit(safePickBoolean(properties, LINT_ENTITY_COLUMN_EXPLICIT));
        if (entity.hasSet()) {
            res.setEntity(entity);
        }

        LintRules.Eum eum = new LintRules.Eum();
        safeConsumer(properties, LINT_EUM_NAME_LENGTH, eum::setNameLength);
        safeConsumer(properties, LINT_EUM_DES_LENGTH, eum::setDescriptionLength);
        safeConsumer(properties, LINT_EUM_ITEM_NAME_LENGTH, eum::setItemLength);
        safeConsumer(properties, LINT_EUM_ITEM_DESC_LENGTH, eum::setItemDescriptionLength);
        if (eum.hasSet()) {
            res.setEum(eum);
        }

        return res;
    }

    /**
     * Calls the setter only for a positive integer, so a setter whose key is absent or invalid
     * keeps whatever default the section object has.
     */
    private static void safeConsumer(final Properties properties, String name,
                                     final Consumer<Integer> consumer) {
        Integer got = safePickPositiveInteger(properties, name);
        if (got != null) {
            consumer.accept(got);
        }
    }

    /**
     * Returns a positive `int` or null and never throws, because any failure is caught below and
     * mapped to null.
     */
    private static Integer safePickPositiveInteger(final Properties properties, String name) {
        try {
            Object res = properties.get(name);
            if (res == null) {
                return null;
            }
            if (res instanceof Number number) {
                // `intValue()` truncates, so 2.9 becomes 2 and 0.5 becomes 0, which is then
                // rejected.
                int got = number.intValue();
                if (got > 0) {
                    return got;
                }
                return null;
            }
            if (!(res instanceof String str)) {
                return null;
            }
            // Strings must be plain decimal integers: "20" gives 20, while "20 " with a trailing
            // space, "1e3" or "2147483648" throw and end up null.
            Integer parsed = Integer.parseInt(str);
            if (parsed <= 0) {
                return null;
            }

            return parsed;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns true for "true", "yes" or "y" in any case, false for any other string such as "no"
     * or "1", and null when the key is missing or the value is neither a `Boolean` nor a string.
     */
    private static Boolean safePickBoolean(final Properties properties, String name) {
        try {
            Object res = properties.get(name);
            if (res == null) {
                return null;
            }
            if (res instanceof Boolean b) {
                return b;
            }
            if (!(res instanceof String str)) {
                return null;
            }

            return "true".equalsIgnoreCase(str) || "yes".equalsIgnoreCase(str) || "y".equalsIgnoreCase(str);
        } catch (Throwable e) {
            return null;
        }
    }

}
