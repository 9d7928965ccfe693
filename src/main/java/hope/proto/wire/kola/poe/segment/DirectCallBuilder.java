/*
 * Handles scenarios that name their target directly: the path and HTTP method come from the given
 * section's `direct()` declaration rather than a service definition. The request body is the
 * parsed JSON sent back as a plain string, with no class mapping. Before the call, it emits a
 * runtime check that points the request at absolute paths.
 */
package hope.proto.wire.kola.poe.segment;

import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.MethodSpec;

import hope.kola.contract.Scenario;
import hope.kola.contract.api.Body;
import hope.kola.contract.api.WhenRequest;

import org.apache.commons.lang3.StringUtils;

public class DirectCallBuilder extends AbstractScenarioSegmentBuilder {

    public DirectCallBuilder(ScenarioBuilder scenarioBuilder, Scenario scenario) {
        super(scenarioBuilder, scenario);
    }

    @Override
    protected String path() {
        return scenario.getGiven().direct().getPath();
    }

    @Override
    protected String httpMethod() {
        return scenario.getGiven().direct().getMethod().getMethod();
    }

    @Override
    protected void processUrl(MethodSpec.Builder method) {
        CodeBlock.Builder cb = CodeBlock.builder();
        cb.beginControlFlow("if (path.startsWith($S)) ", "http");
        cb.addStatement("request.baseUri(path)");
        cb.addStatement("request.port(-1)");
        cb.endControlFlow();
        method.addCode(cb.build());
        super.processUrl(method);
    }


    @Override
    protected void processRequestBody(MethodSpec.Builder method) {
        WhenRequest request = scenario.getWhen();
        boolean hasJson = StringUtils.isNotBlank(request.getJson());
        if (hasJson) {
            addJson(request, method);
            method.addStatement("template(parsedRequest)");
            Body body = request.body;
            if (hasJson && body != null && body.hasValues()) {
                enrichJson(request, method);
            }
            method.addStatement("request.body(parsedRequest.jsonString())");
        } else {
            method.addComment("This ApiHug definition has not request body, any manually input body will be ignore");
            method.addStatement("_requests.add(T.NOTHING)");
        }
    }
}
