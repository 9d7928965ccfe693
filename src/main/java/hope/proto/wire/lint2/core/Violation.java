/*
 * Immutable record of one rule violation, built through the nested Builder. Each fluent setter
 * stores one value and returns the same builder, and build copies all six values into a new
 * Violation. Nothing is required, so any value left unset on the builder is null in the result.
 */
package hope.proto.wire.lint2.core;

/**
 * 规则违规
 */
public class Violation {

    private final String ruleId;
    private final String description;
    private final Severity severity;
    private final String path;
    /**
     * Declared as Object so any matched node can be attached; the reference is stored as given, so
     * the Violation shares that object with the caller.
     */
    private final Object target;
    private final String message;

    private Violation(Builder builder) {
        this.ruleId = builder.ruleId;
        this.description = builder.description;
        this.severity = builder.severity;
        this.path = builder.path;
        this.target = builder.target;
        this.message = builder.message;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getDescription() {
        return description;
    }

    public Severity getSeverity() {
        return severity;
    }

    public String getPath() {
        return path;
    }

    public Object getTarget() {
        return target;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Mutable and reusable: calling build twice gives two Violations with equal values. Changing
     * the builder afterwards does not affect Violations already built, because their fields were
     * assigned at build time and are final.
     */
    public static class Builder {
        private String ruleId;
        private String description;
        private Severity severity;
        private String path;
        private Object target;
        private String message;

        public Builder ruleId(String ruleId) {
            this.ruleId = ruleId;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder severity(Severity severity) {
            this.severity = severity;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder target(Object target) {
            this.target = target;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Violation build() {
            return new Violation(this);
        }
    }
}
