/*
 * Turns one contract scenario into a public JUnit 5 test method and adds it to a JavaPoet type
 * builder. It names and orders the method, copies the description and tags, and splices in the
 * pre-script. When the scenario has a given API, it emits the request setup and hands the body to
 * either a direct-call builder or a service-lookup builder, then splices in the post-script. The
 * delegate builders receive this object, so the public fields are set before they run and reflect
 * the scenario processed most recently.
 */
package hope.proto.wire.kola.poe.segment;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.TypeSpec;

import hope.kola.contract.Scenario;
import hope.kola.contract.Tags;
import hope.kola.contract.api.GivenApi;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.kola.context.KolaContextFromRuntime;
import hope.proto.wire.kola.context.PathInfo;
import hope.proto.wire.kola.context.ServiceInfo;
import hope.proto.wire.kola.poe.FeatureBuilder;
import hope.proto.wire.kola.poe.util.Constant;
import hope.proto.wire.kola.poe.util.Helper;

import java.util.Optional;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

public class ScenarioBuilder {
    /**
     * Set on every call to process, before any delegate builder is created; true when the scenario
     * has a given API.
     */
    public boolean withApi;
    public final FeatureBuilder featureBuilder;
    /**
     * Set only on the service-lookup path, so after a direct-call scenario or one with no given
     * API it may still hold an earlier scenario's value.
     */
    public ServiceInfo serviceInfo;
    public PathInfo pathInfo;

    public ScenarioBuilder(FeatureBuilder featureBuilder) {
        this.featureBuilder = featureBuilder;
    }

    public void process(final Scenario scenario, TypeSpec.Builder parent, int idx) {
        String methodName;
        if (StringUtils.isNotBlank(scenario.name())) {
            methodName = Helper.scenarioMethodName(scenario.name());
        } else {
            methodName = "scenario_" + idx;
        }

        final MethodSpec.Builder method = MethodSpec.methodBuilder(methodName)
                .addAnnotation(Constant.Junit5.Test)
                .addAnnotation(AnnotationSpec.builder(Constant.Junit5.Order).addMember("value", "$L", idx).build())
                .addModifiers(Modifier.PUBLIC);

        if (scenario.getDescription() != null) {
            method.addJavadoc(scenario.getDescription());
        }

        if (scenario.hasTags()) {
            Tags tags = scenario.getTags();
            AnnotationSpec.Builder ab = AnnotationSpec.builder(Constant.Kola.ActiveOnTags);
            tags.activeTags().forEach(it -> ab.addMember("enables", "$S", it).build());
            tags.ignoreTags().forEach(it -> ab.addMember("disables", "$S", it).build());
            method.addAnnotation(ab.build());
        }

        // Pre script
        processPreScript(scenario, method);

        // Process Verification part
        withApi = scenario.getGiven() != null;
        // A scenario without a given API gets only its pre- and post-scripts, with no request
        // setup.
        if (scenario.getGiven() == null) {
            processPostScript(scenario, method);
            parent.addMethod(method.build());
            return;
        }

        method.addComment("Given an API definition");
        method.addStatement("final $T request =  $T.given()",
                Constant.Restassured.RequestSpecification,
                Constant.Restassured.RestAssured);

        GivenApi api = scenario.getGiven();
        // A direct call takes precedence, and the service and action are read only when it is
        // null.
        if (api.direct() != null) {
            new DirectCallBuilder(this, scenario).process(method);
        } else {
            // Find the service info and path
            serviceInfo = KolaContextFromRuntime.INSTANCE.service(api.getService());
            if (serviceInfo == null) {
                // A missing service or action throws and fails generation instead of leaving a
                // half-built method.
                throw new WireException("Service information missed " + api.getService());
            }
            Optional<PathInfo> found = serviceInfo.getPathByMethod(api.getAction());
            if (found.isEmpty()) {
                throw new WireException("Service method missed " + api.getService() + "#" + api.getAction());
            }
            pathInfo = found.get();

            new ApiHugBuilder(this, scenario).process(method);
        }

        // Placed after the delegate's code, so the post-script runs after the request in the
        // generated test.
        processPostScript(scenario, method);

        parent.addMethod(method.build());
    }

    private void processPostScript(final Scenario scenario, MethodSpec.Builder method) {
        // Post script
        if (scenario.getPostScript() != null) {
            method.addComment("Post script");
            method.addCode(scenario.getPostScript().block().build());
        }
    }

    private void processPreScript(final Scenario scenario, MethodSpec.Builder method) {
        // Pre script
        if (scenario.getPreScript() != null) {
            method.addComment("Pre script");
            method.addCode(scenario.getPreScript().block().build());
        }
    }

}
