/*
 * Describes a template: what it is used for, a percentage, whether it is a trait or infra
 * template, which infra part it serves, and the libraries it needs. The dependency list starts
 * empty, so addDependency works on a fresh object without a setter call first.
 */
package hope.proto.template.vo;

import hope.common.meta.artifact.Artifact;

import java.util.ArrayList;
import java.util.List;

public class TemplateVo {

    private String usage;

    /**
     * Boxed, so it can be absent (null) rather than zero.
     */
    private Integer percentage;

    private Type type;

    private Infra infra;

    /**
     * Starts as an empty mutable list; setDependencies replaces the list that addDependency
     * appends to.
     */
    private List<Dependency> dependencies = new ArrayList<>();

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Infra getInfra() {
        return infra;
    }

    public void setInfra(Infra infra) {
        this.infra = infra;
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public void setDependencies(List<Dependency> dependencies) {
        this.dependencies = dependencies;
    }

    public void addDependency(Dependency dependency) {
        // Appends to whatever list is current, including one passed in through setDependencies.
        this.dependencies.add(dependency);
    }

    public enum Type {
        TRAIT,
        INFRA
    }

    // the infra packages this generator writes: <package>.infra.{persistence, security, spa, sse, websocket}
    public enum Infra {
        PERSISTENCE,
        SECURITY,
        SPA,
        SSE,
        WEBSOCKET
    }

    /**
     * A library the template needs, by its Maven coordinates.
     */
    public static class Dependency extends Artifact {
    }
}
