/*
 * Holds a JavaPoet type name together with a TypeSpec builder that can still be changed.
 */
package hope.proto.stub.generator;

import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

public record TypeWithBuilder(TypeName typeName, TypeSpec.Builder builder) {

}
