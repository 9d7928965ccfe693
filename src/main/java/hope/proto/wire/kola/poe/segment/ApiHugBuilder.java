/*
 * Builds the request body for a scenario whose path, HTTP verb and request class come from the
 * `PathInfo` held by the `ScenarioBuilder`. When a request class is known and JSON is given, the
 * JSON is parsed, passed through `template`, enriched, converted into that class, or into a list
 * of it for plural input, and then set as the body. Otherwise it records `T.NOTHING` in
 * `_requests` and sends no body.
 */
package hope.proto.wire.kola.poe.segment;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;

import hope.kola.contract.Scenario;
import hope.kola.contract.api.Body;
import hope.kola.contract.api.WhenRequest;
import hope.proto.wire.kola.context.PathInfo;
import hope.proto.wire.kola.context.ServiceInfo;
import hope.proto.wire.utils.Helper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ApiHugBuilder extends AbstractScenarioSegmentBuilder {

    public final ServiceInfo serviceInfo;
    public final PathInfo pathInfo;


    public ApiHugBuilder(ScenarioBuilder scenarioBuilder, Scenario scenario) {
        super(scenarioBuilder, scenario);
        this.serviceInfo = scenarioBuilder.serviceInfo;
        this.pathInfo = scenarioBuilder.pathInfo;
    }

    @Override
    protected String path() {
        return pathInfo.getPath();
    }

    @Override
    protected String httpMethod() {
        // Actions outside these five cases, GET included, fall through to "get".
        switch (pathInfo.getAction()) {
            case PUT:
                return "put";
            case HEAD:
                return "head";
            case POST:
                return "post";
            case PATCH:
                return "patch";
            case DELETE:
                return "delete";
        }
        return "get";
    }

    @Override
    protected void processRequestBody(MethodSpec.Builder method) {
        WhenRequest request = scenario.getWhen();
        TypeName reqClz = pathInfo.getRequestClz();
        boolean hasRequestClz = Helper.qualifyClz(reqClz);
        // Without a qualifying request class the raw type falls back to `Object`; that value is
        // never emitted, because the body branch requires a class.
        ClassName rawType = hasRequestClz ? (ClassName) reqClz.box() : ClassName.OBJECT;
        boolean plural = pathInfo.isInputPlural();
        boolean hasJson = StringUtils.isNotBlank(request.getJson());
        // Both conditions are needed: supplied JSON is dropped when the path declares no request
        // class.
        if (hasRequestClz && hasJson) {
            addJson(request, method);
            if (hasRequestClz) {
                method.addStatement("template(parsedRequest, $T.class, $L)", rawType, plural);
            } else {
                method.addStatement("template(parsedRequest)");
            }
            Body body = request.body;
            if (hasJson && body != null && body.hasValues()) {
                enrichJson(request, method);
            }
            TypeName reqType = rawType;
            if (plural) {
                // For plural input the declared variable type becomes `List<rawType>`.
                reqType = ParameterizedTypeName.get(ClassName.get(List.class), rawType);
            }
            if (hasRequestClz) {
                method.addComment("Request Body Class Mapping {@link " + reqClz + "}");
            }
            if (plural) {
                // An anonymous `TypeReference` keeps the list's element type at runtime. For `Foo`
                // this emits `final List<Foo> requestObj = MockEngine.converter(new
                // TypeReference<List<Foo>>() {}, parsedRequest.json())`.
                method.addStatement("final $T requestObj = $T.converter(new $T<List<$T>>() {}, $L.json())", reqType, Kola.MockEngine, ClassName.get("com.fasterxml.jackson.core.type", "TypeReference"), rawType, "parsedRequest");
            } else {
                method.addStatement("final $T requestObj = $T.converter($T.class, $L.json())", reqType, Kola.MockEngine, rawType, "parsedRequest");
            }
            method.addStatement("request.body(requestObj)");
        } else {
            method.addComment("This ApiHug definition has not request body, any manually input body will be ignore");
            // `_requests` still receives an entry when no body is sent.
            method.addStatement("_requests.add(T.NOTHING)");
        }
    }

}
