/*
 * Holds one lint finding: where in a proto file it was found, what it concerns, which rule fired
 * and why. It is built through chained setters that each return this. Instances are written out
 * singly or as a list as hand-built JSON text, with string fields escaped by Jackson's encoder.
 * toString gives a readable debug form.
 */
package hope.proto.wire.lint;

import com.fasterxml.jackson.annotation.JsonProperty;
import tools.jackson.core.io.JsonStringEncoder;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

public class LintViolation {

    @JsonProperty("proto")
    protected String proto;
    protected String kind; // Service, Message, Entity, Enum
    protected String target;
    protected String rule;
    protected String description;
    protected int protoLine;
    protected int protoColumn;
    /**
     * Every finding starts as WARN unless a checker raises it with setSeverity.
     */
    protected Severity severity = Severity.WARN;

    /**
     * Joins each violation's JSON with commas inside brackets, so an empty list yields "[\n\n]".
     */
    public static String toJson(final List<LintViolation> violations) {
        return violations.stream().map(it -> it.toJson()).collect(Collectors.joining(",\n", "[\n", "\n]"));
    }

    public Severity getSeverity() {
        return severity;
    }

    public LintViolation setSeverity(Severity severity) {
        this.severity = severity;
        return this;
    }

    public String getProto() {
        return proto;
    }

    public LintViolation setProto(String proto) {
        this.proto = proto;
        return this;
    }

    public String getKind() {
        return kind;
    }

    public LintViolation setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public LintViolation setTarget(String target) {
        this.target = target;
        return this;
    }

    public String getRule() {
        return rule;
    }

    public LintViolation setRule(String rule) {
        this.rule = rule;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LintViolation setDescription(String description) {
        this.description = description;
        return this;
    }

    public int getProtoColumn() {
        return protoColumn;
    }

    public LintViolation setProtoColumn(int protoColumn) {
        this.protoColumn = protoColumn;
        return this;
    }

    public int getProtoLine() {
        return protoLine;
    }

    public LintViolation setProtoLine(int protoLine) {
        this.protoLine = protoLine;
        return this;
    }

    public String toJson() {
        return new StringJoiner(", ", "{", "\n}")
                .add("\n  \"proto\" : \"" + quote(proto) + "\"")
                .add("\n  \"protoColumn\" : \"" + protoColumn + "\"")
                .add("\n  \"protoLine\" : \"" + protoLine + "\"")
                .add("\n  \"kind\" : \"" + quote(kind) + "\"")
                .add("\n  \"target\" : \"" + quote(target) + "\"")
                .add("\n  \"rule\" : \"" + quote(rule) + "\"")
                .add("\n  \"description\" : \"" + quote(description) + "\"")
                .toString();
    }

    /**
     * String.valueOf turns a null field into the text null. The encoder escapes quotes,
     * backslashes and control characters so the value can sit between the hand-written quotes.
     */
    private static String quote(final String value) {
        return new String(JsonStringEncoder.getInstance().quoteAsCharArray(String.valueOf(value)));
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", LintViolation.class.getSimpleName() + "[", "]")
                .add("proto='" + proto + "'")
                .add("kind='" + kind + "'")
                .add("target='" + target + "'")
                .add("rule='" + rule + "'")
                .add("description='" + description + "'")
                .add("protoLine=" + protoLine)
                .add("protoColumn=" + protoColumn)
                .toString();
    }

    public enum Severity {
        WARN, ERROR
    }

}
