/*
 * Describes one lint rule: an immutable id and description, a severity that starts as WARNING, and
 * a given path and when condition that stay null until set. isValid tells whether the rule has
 * enough to be run.
 */
package hope.proto.wire.lint2.core;

/**
 * 验证规则
 * given: 选择目标对象的JSON Path; when: 对目标对象执行的条件
 */
public class Rule {

    private final String id;
    private final String description;
    private Severity severity = Severity.WARNING;
    private String given;
    private Condition when;

    public Rule(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    public String getGiven() {
        return given;
    }

    public void setGiven(String given) {
        this.given = given;
    }

    public Condition getWhen() {
        return when;
    }

    public void setWhen(Condition when) {
        this.when = when;
    }

    /**
     * 规则是否完整: 需要id、given路径和带函数的条件
     */
    public boolean isValid() {
        // Blank values count as missing: an id of "  " fails after trim, and so does a Condition
        // whose function is null or whitespace. The description and the condition's field are not
        // checked.
        return id != null && !id.trim().isEmpty()
                && given != null && !given.trim().isEmpty()
                && when != null && when.getFunction() != null && !when.getFunction().trim().isEmpty();
    }
}
