/*
 * Callback that adds content to a JavaPoet class builder, given that class's name.
 */
package hope.proto.wire.plugin;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

public interface ClassEnricher {

    void enrich(TypeSpec.Builder builder, ClassName className);
}
