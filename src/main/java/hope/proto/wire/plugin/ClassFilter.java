/*
 * Predicate that decides from a JavaPoet ClassName whether a class should be handled.
 */
package hope.proto.wire.plugin;

import com.palantir.javapoet.ClassName;

public interface ClassFilter {

    boolean support(ClassName className);
}
