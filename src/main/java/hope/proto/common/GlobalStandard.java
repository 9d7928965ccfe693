package hope.proto.common;

import hope.common.meta.project.Project;
import hope.proto.wire.generator.strategy.ClassNameStrategy;

/**
 * Names every part of the generator agrees on: the API module of a project and its package.
 */
public final class GlobalStandard {

    private GlobalStandard() {
    }

    public static String wireApiPackageName(Project project) {
        return project.getPackageName() + ".wire.api";
    }

    public static String moduleClz(Project project) {
        return ClassNameStrategy.DEFAULT.rename(project.getDomain()) + "ApiModule";
    }

    public static String apiModuleClassName(Project project) {
        return wireApiPackageName(project) + "." + moduleClz(project);
    }
}
