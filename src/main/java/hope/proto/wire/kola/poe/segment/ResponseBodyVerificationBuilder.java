/*
 * Emits two statements into a generated test method for one response-body check. The first reads
 * the value at the verification's path from parsedResponse into a local typed by the assertion's
 * primitive type. The second appends an AssertJ assertThat call on that local, with the
 * assertion's code chained after it. The generated method must already declare parsedResponse.
 */
package hope.proto.wire.kola.poe.segment;

import com.palantir.javapoet.MethodSpec;

import hope.kola.contract.api.ResponseBodyVerification;
import hope.kola.contract.api.ThenVerification;
import hope.kola.contract.assertj.bridge.AssertThat;
import hope.kola.contract.assertj.model.PrimitiveType;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.kola.poe.util.Constant;
import hope.proto.wire.kola.poe.util.Helper;

import java.util.List;

public class ResponseBodyVerificationBuilder {
    public static void process(final ThenVerification and, final MethodSpec.Builder method,
                               final ResponseBodyVerification verification, final int idx) {
        // The index keeps locals unique when one method holds several checks; for example, idx 2
        // gives _rsp_2.
        String valName = "_rsp_" + idx;
        AssertThat assertThat = verification.assertThat();
        PrimitiveType type = assertThat.primitiveType();
        switch (type) {
            case LONG:
            case INTEGER:
            case BIG_DECIMAL:
            case BIG_INTEGER:
            case DOUBLE:
            case FLOAT:
            case STRING:
            case BOOLEAN:
            case DATE:
            case DATE_TIME:
            case TIME:
            case INSTANT:
            case PERIOD:
            case SHORT:
            case BYTE:
            case UUID:
            case EUM:
            case CODE: {
                method.addStatement("final $T $L = parsedResponse.read($S, $T.class)",
                        type.className(), valName, Helper.jsonPathEnrich(verification.path()), type.className());
                break ;
            }
            case LIST: {
                // Lists are declared as java.util.List and read with the raw path, without the
                // jsonPathEnrich step that scalar types get.
                method.addStatement("final $T $L = parsedResponse.read($S, $T.class)",
                        List.class, valName, verification.path(), type.className());
                break;
            }
            default: {
                // Any type outside these cases stops generation with a WireException.
                throw new WireException("Unknown assert type " + type + "from " + assertThat);
            }
        }

        method.addStatement("$T.assertThat($L).$L", Constant.AssertJ.Assertions, valName, assertThat.code().build());

    }
}
