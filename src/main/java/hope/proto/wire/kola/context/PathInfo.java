package hope.proto.wire.kola.context;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;

import hope.common.service.api.ServiceMethod;

import org.apache.commons.lang3.StringUtils;

/**
 * How one service method is called: its served path (the runtime path already carries the project's API root),
 * HTTP action, request class (null when it takes none) and whether it takes a list.
 */
public class PathInfo {
    private final String path;
    private final ServiceMethod.HttpMethod action;
    private final TypeName requestClz;
    private final boolean inputPlural;

    public PathInfo(final ServiceMethod method) {
        this.path = method.getPath();
        this.action = method.getHttpMethod();
        this.requestClz = StringUtils.isBlank(method.getRequestRef()) ? null : ClassName.bestGuess(method.getRequestRef());
        this.inputPlural = method.getSchema() != null && method.getSchema().isInputPlural();
    }

    public String getPath() {
        return path;
    }

    public ServiceMethod.HttpMethod getAction() {
        return action;
    }

    public TypeName getRequestClz() {
        return requestClz;
    }

    public boolean isInputPlural() {
        return inputPlural;
    }
}
