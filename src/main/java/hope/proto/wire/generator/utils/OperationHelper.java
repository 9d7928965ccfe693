/*
 * Builds code-generation inputs from a parsed RPC method and its HTTP operation options: joined
 * documentation text, and one HTTP path with its verb.
 */
package hope.proto.wire.generator.utils;

import hope.common.proto.swagger.Operation;
import hope.common.service.api.ServiceMethod;
import hope.proto.wire.generator.parser.ServiceParser;

import org.apache.commons.lang3.StringUtils;

public class OperationHelper {
    /**
     * Proto documentation comes first, followed by a newline, then the schema description with no
     * trailing newline. Blank parts are skipped, so if both are blank the result is an empty
     * buffer.
     */
    public static StringBuffer getMethodDoc(ServiceParser.RpcOption method) {
        StringBuffer doc = new StringBuffer();
        if (StringUtils.isNotBlank(method.getProto().getDocumentation())) {
            doc.append(method.getProto().getDocumentation()).append("\n");
        }
        if (StringUtils.isNotBlank(method.getSchema().getDescription())) {
            doc.append(method.getSchema().getDescription());
        }
        return doc;
    }

    public static PathAndMethod pathAndMethod(final Operation operation) {
        // With no verb set, the result is GET with a null path.
        ServiceMethod.HttpMethod httpMethod = ServiceMethod.HttpMethod.GET;
        String path = null;
        // The checks run GET, PUT, POST, DELETE, PATCH, and a later non-blank verb overrides an
        // earlier one. For example, get "/a" with post "/b" yields ("/b", POST).
        if (StringUtils.isNotBlank(operation.getGet())) {
            path = operation.getGet();
            httpMethod = ServiceMethod.HttpMethod.GET;
        }
        if (StringUtils.isNotBlank(operation.getPut())) {
            path = operation.getPut();
            httpMethod = ServiceMethod.HttpMethod.PUT;
        }
        if (StringUtils.isNotBlank(operation.getPost())) {
            path = operation.getPost();
            httpMethod = ServiceMethod.HttpMethod.POST;
        }
        if (StringUtils.isNotBlank(operation.getDelete())) {
            path = operation.getDelete();
            httpMethod = ServiceMethod.HttpMethod.DELETE;
        }
        if (StringUtils.isNotBlank(operation.getPatch())) {
            path = operation.getPatch();
            httpMethod = ServiceMethod.HttpMethod.PATCH;
        }
        return new PathAndMethod(path, httpMethod);
    }

    public record PathAndMethod(String path, ServiceMethod.HttpMethod method) {
    }


}
