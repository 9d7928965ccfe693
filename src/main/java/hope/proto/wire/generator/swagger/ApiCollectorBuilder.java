/*
 * Builds component identifiers from a JavaPoet `ClassName`.
 */
package hope.proto.wire.generator.swagger;

import com.palantir.javapoet.ClassName;

public class ApiCollectorBuilder {


    public static String componentName(final ClassName componentType) {
        return "_build_component_".concat(normalizeClassName(componentType.packageName(), componentType.simpleName()));
    }


    /**
     * Lowercases only the package and replaces dots and `$` with underscores, e.g. package "a.b"
     * and class "Api" give "a_b_Api".
     */
    public static String normalizeClassName(final String pkg, final String clz) {
        return pkg.toLowerCase().replace('.', '_').replace('$', '_') + "_" +
            clz;
    }

}
