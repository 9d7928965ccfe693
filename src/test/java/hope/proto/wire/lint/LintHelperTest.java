/*
 * Tests LintHelper.buildFromProperties, which turns lint property keys into a LintRules object
 * with one nested group each for message, service, entity and eum. Each test sets every key of one
 * group to a distinct value, so a key wired to the wrong getter shows up as a mismatch. The last
 * test shows that values that cannot be parsed, and values that are not positive, leave the groups
 * unset.
 */
package hope.proto.wire.lint;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LintHelperTest {

    /**
     * Takes alternating key and value arguments; an odd count would fail on the missing value.
     */
    static LintRules parse(String... pairs) {
        Properties properties = new Properties();
        for (int i = 0; i < pairs.length; i += 2) {
            properties.setProperty(pairs[i], pairs[i + 1]);
        }
        return LintHelper.buildFromProperties(properties);
    }

    @Test
    void messageKeys() {
        LintRules.Message message = parse("message.name.length", "3", "message.description.length", "4",
                "message.field.name.length", "5", "message.field.description.length", "6").getMessage();
        assertEquals(3, message.getNameLength());
        assertEquals(4, message.getDescriptionLength());
        assertEquals(5, message.getFieldNameLength());
        assertEquals(6, message.getFieldDescriptionLength());
    }

    @Test
    void serviceKeys() {
        LintRules.Service service = parse("service.name.length", "1", "service.description.length", "2",
                "service.api.name.length", "3", "service.api.description.length", "4", "service.api.questions.size", "5",
                "service.api.question.length", "6", "service.parameters.max-size", "7").getService();
        assertEquals(1, service.getNameLength());
        assertEquals(2, service.getDescriptionLength());
        assertEquals(3, service.getApiNameLength());
        assertEquals(4, service.getApiDescriptionLength());
        assertEquals(5, service.getApiQuestionsSize());
        assertEquals(6, service.getApiQuestionLength());
        assertEquals(7, service.getMaxParametersSize());
    }

    @Test
    void entityKeys() {
        LintRules.Entity entity = parse("entity.name.length", "1", "entity.description.length", "2",
                "entity.column.length", "3", "entity.column.description.length", "4",
                "entity.table.explicit", "yes", "entity.column.explicit", "TRUE").getEntity();
        assertEquals(1, entity.getNameLength());
        assertEquals(2, entity.getDescriptionLength());
        assertEquals(3, entity.getColumnNameLength());
        assertEquals(4, entity.getColumnDescriptionLength());
        assertTrue(entity.getTableNameExplicit());
        assertTrue(entity.getColumnNameExplicit());
    }

    @Test
    void eachEnumKeySetsItsOwnRule() {
        LintRules.Eum eum = parse("eum.name.length", "3", "eum.description.length", "4",
                "eum.item.name.length", "5", "eum.item.description.length", "6").getEum();
        assertEquals(3, eum.getNameLength());
        assertEquals(4, eum.getDescriptionLength());
        // eum.item.name.length is read back through getItemLength, whose name differs from the
        // key.
        assertEquals(5, eum.getItemLength());
        assertEquals(6, eum.getItemDescriptionLength());
    }

    @Test
    void badValuesAreIgnored() {
        // Each value is invalid for its key: text for a number, zero and negative lengths, no for
        // a flag, and a decimal where an integer is expected.
        LintRules rules = parse("violation.limit", "ten", "message.name.length", "0", "service.name.length", "-2",
                "entity.table.explicit", "no", "eum.name.length", "3.5");
        // A group with no valid key stays null rather than holding defaults, and hasSet reports
        // false when nothing was set.
        assertNull(rules.violationBenchmark);
        assertNull(rules.getMessage());
        assertNull(rules.getService());
        assertNull(rules.getEntity());
        assertNull(rules.getEum());
        assertFalse(rules.hasSet());
    }
}
