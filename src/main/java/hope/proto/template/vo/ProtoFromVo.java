/*
 * Points at a proto definition: the file path in value, the definition name in entity, its line
 * and column, a kind, a plugin version and a service name. ProtoTreeShaker reaches it by name when
 * entity is set, otherwise by position, and falls back to the named service's definition. equals
 * and hashCode cover all seven fields, so a set holds each distinct pointer once.
 */
package hope.proto.template.vo;

import java.util.Objects;

public class ProtoFromVo {

    /**
     * Proto file path handed to the schema lookup.
     */
    private String value;

    /**
     * Definition name; when blank, line and column pick the definition.
     */
    private String entity;

    private String pluginVersion;

    /**
     * Stored as long but narrowed to int by the tree shaker.
     */
    private long line;

    private long column;

    private Kind kind;

    /**
     * Key into the services map, used only when the direct pointer reaches nothing.
     */
    private String serviceName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public long getLine() {
        return line;
    }

    public void setLine(long line) {
        this.line = line;
    }

    public long getColumn() {
        return column;
    }

    public void setColumn(long column) {
        this.column = column;
    }

    public Kind getKind() {
        return kind;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtoFromVo that)) {
            return false;
        }
        // Enum kind compares by identity; the strings use null-safe equality, so two null values
        // count as equal.
        return line == that.line && column == that.column && kind == that.kind
            && Objects.equals(value, that.value) && Objects.equals(entity, that.entity)
            && Objects.equals(pluginVersion, that.pluginVersion) && Objects.equals(serviceName, that.serviceName);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, keeping the two consistent.
        return Objects.hash(value, entity, pluginVersion, line, column, kind, serviceName);
    }

    // kinds written into the generated @ProtoFrom: MESSAGE/ENUM (TypeConstant, EntityBuilder), CLIENT (FeignBuilder)
    public enum Kind {
        MESSAGE,
        ENUM,
        CLIENT
    }
}
