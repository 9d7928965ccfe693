/*
 * Holds the metadata of a template set: its Java class templates, a timestamp string, a version,
 * authorities and roles. Every setter returns this, so a value can be built in one chained
 * expression.
 */
package hope.proto.template.vo;

import hope.common.proto.constant.Meta;

import java.util.List;

public class TemplateMeta {

    private List<JavaTemplate> javas;

    private String timestamp;

    private String version;

    private List<Meta> authorities;

    private List<String> roles;

    public List<JavaTemplate> getJavas() {
        return javas;
    }

    /**
     * Returns this, allowing calls such as new TemplateMeta().setJavas(javas).setVersion(version).
     */
    public TemplateMeta setJavas(List<JavaTemplate> javas) {
        this.javas = javas;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public TemplateMeta setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public TemplateMeta setVersion(String version) {
        this.version = version;
        return this;
    }

    public List<Meta> getAuthorities() {
        return authorities;
    }

    public TemplateMeta setAuthorities(List<Meta> authorities) {
        this.authorities = authorities;
        return this;
    }

    public List<String> getRoles() {
        return roles;
    }

    public TemplateMeta setRoles(List<String> roles) {
        this.roles = roles;
        return this;
    }
}
