/*
 * Describes one Java class produced from a template: its class name, package, file path and
 * template metadata. The path is left out of JSON in both directions, since the getter and the
 * setter carry JsonIgnore.
 */
package hope.proto.template.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.nio.file.Path;

public class JavaTemplate {

    private String className;

    private String packageName;

    /**
     * Not written to or read from JSON.
     */
    private Path path;

    /**
     * Usage, type, infra and dependencies of the template this class comes from.
     */
    private TemplateVo meta;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @JsonIgnore
    public Path getPath() {
        return path;
    }

    @JsonIgnore
    public void setPath(Path path) {
        this.path = path;
    }

    public TemplateVo getMeta() {
        return meta;
    }

    public void setMeta(TemplateVo meta) {
        this.meta = meta;
    }
}
