/*
 * An Enricher mutates a JavaPoet TypeSpec builder. Its nested ClassEnricher is a fixed
 * implementation configured by a kind string and a class name.
 */
package hope.proto.wire.plugin;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

public interface Enricher {

    void enrich(TypeSpec.Builder builder);

    /**
     * adds an annotation or an interface, given by its full class name, to the generated class
     */
    class ClassEnricher implements Enricher {
        public static final String ANNOTATION = "annotation";
        public static final String INTERFACE = "interface";

        final boolean annotation;
        final ClassName className;

        /**
         * The kind must equal annotation or interface exactly, or IllegalArgumentException is
         * thrown. ClassName.bestGuess parses clz once here, so a malformed name fails at
         * construction rather than later in enrich.
         */
        public ClassEnricher(String name, String clz) {
            if (!ANNOTATION.equals(name) && !INTERFACE.equals(name)) {
                throw new IllegalArgumentException("poet extension kind must be annotation or interface: " + name);
            }
            this.annotation = ANNOTATION.equals(name);
            this.className = ClassName.bestGuess(clz);
        }

        @Override
        public void enrich(TypeSpec.Builder builder) {
            // The interface kind becomes an implemented superinterface, while the annotation kind
            // is added with no members.
            if (annotation) {
                builder.addAnnotation(className);
            } else {
                builder.addSuperinterface(className);
            }
        }
    }
}
