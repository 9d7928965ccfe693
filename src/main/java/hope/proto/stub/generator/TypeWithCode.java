/*
 * Holds a JavaPoet type name together with a string of code.
 */
package hope.proto.stub.generator;

import com.palantir.javapoet.TypeName;

public record TypeWithCode(TypeName typeName, String code) {

}
