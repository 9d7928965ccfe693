/*
 * Drives Spring-side generation for this project's own module: process() skips the work when there
 * is no real module, and otherwise each declared service gets one SpringBuilder, paired with its
 * matching MCP candidate if there is one. Results come back through addSpring, addWebSocket,
 * addMcp, registerMultipleClz and setWebSocketGlobalContext, and the getters hand the accumulated
 * lists and map to later stages.
 */
package hope.proto.stub.generator;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

import hope.common.service.ApiContext;
import hope.common.service.EmptyModule;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.builder.SpringBuilder;
import hope.proto.stub.utils.AddhocRuntimeModule;
import hope.proto.stub.utils.ServiceCandidatesPicker;
import hope.proto.stub.utils.YamlModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpringCollector {
    static Logger logger = LoggerFactory.getLogger(SpringCollector.class);
    protected final WireGlobalContext context;
    protected final List<SpringContext> springContextList = new ArrayList<>();
    protected final List<WebSocketContext> webSocketContextList = new ArrayList<>();
    public List<TypeWithBuilder> mcpServices = new ArrayList<>();
    /**
     * Null until setWebSocketGlobalContext is called; nothing else in this class assigns it.
     */
    public WebSocketGlobalContext webSocketGlobalContext;
    //detect the sse mode
    public boolean mvcSSE;
    /**
     * A HashMap, unlike the lists here, so iterating over the mapping does not follow the order of
     * registration.
     */
    Map<ClassName, ClassName> requestMultipleDelegatorMapping = new HashMap<>();

    public SpringCollector(WireGlobalContext context) {
        this.context = context;
    }

    public boolean isMvcSSE() {
        return mvcSSE;
    }

    public void process() {
        AddhocRuntimeModule selfModule = context.getProtoModule();
        // The check compares exact classes, so only an EmptyModule itself is rejected; a subclass
        // of it would still go on to generation.
        if (Objects.isNull(selfModule) || selfModule.getClass().equals(EmptyModule.class)) {
            logger.warn("No self module no spring generator");
            return;
        }
        doGenerator(selfModule);
    }

    private void doGenerator(final hope.common.service.Module selfModule) {

        Map<String, Service> services = selfModule.service().services();
        YamlModule yamlModule = context.getYamlModule();
        // Candidates are picked from the yaml module and this module together, and only the
        // moduleSvcCandidates set is used, as the lookup table for the loop below.
        ServiceCandidatesPicker.ServiceCandidateResult result = ServiceCandidatesPicker.pick(yamlModule, selfModule);
        Set<ApiContext.ServiceCandidate> mcpCandidates = result.moduleSvcCandidates();

        for (Map.Entry<String, Service> row : services.entrySet()) {
            // Matches by comparing each candidate's service() to the map key and takes the first
            // hit, which is a linear scan per service; with no match the builder receives null.
            Optional<ApiContext.ServiceCandidate> mcpService = mcpCandidates.stream().filter(it -> it.service().equals(row.getKey())).findFirst();
            new SpringBuilder(this, selfModule, context, row.getKey(), row.getValue(), mcpService.orElse(null)).build();
        }
    }

    public List<SpringContext> getSpringContextList() {
        return springContextList;
    }

    public static class WebSocketConfig {
        public TypeWithBuilder mainClz;

        public WebSocketConfig setMainClz(TypeWithBuilder mainClz) {
            this.mainClz = mainClz;
            return this;
        }
    }

    public record WebSocketContext(Service service, ServiceMethod method, TypeWithBuilder webSocketHandler, TypeWithBuilder webSocketService) {
    }

    public void addWebSocket(Service service, ServiceMethod method, TypeWithBuilder webSocketHandler, TypeWithBuilder webSocketService) {
        webSocketContextList.add(new WebSocketContext(service, method, webSocketHandler, webSocketService));
    }

    public List<WebSocketContext> getWebSocketContextList() {
        return webSocketContextList;
    }

    public record SpringContext(Service service, TypeWithBuilder springService, TypeWithBuilder springController) {
    }

    public void addSpring(final Service service, final ClassName controllerClz, final ClassName serviceClz, final TypeSpec.Builder apiControllerBuilder,
                          final TypeSpec.Builder apiServiceBuilder) {
        // The arguments arrive controller first, but the record stores the service pair before the
        // controller pair, so readers must use the record's accessor names rather than the
        // argument order.
        this.springContextList.add(new SpringContext(service, new TypeWithBuilder(serviceClz, apiServiceBuilder), new TypeWithBuilder(controllerClz, apiControllerBuilder)));
    }

    public Map<ClassName, ClassName> getRequestMultipleDelegatorMapping() {
        return requestMultipleDelegatorMapping;
    }

    public ClassName registerMultipleClz(ClassName reqClz) {
        // computeIfAbsent keeps one name per request class: demo.UploadReq maps to
        // demo.UploadReqMultipart, and asking again returns that same ClassName without adding
        // another entry.
        return requestMultipleDelegatorMapping.computeIfAbsent(reqClz, k -> ClassName.get(reqClz.packageName(), reqClz.simpleName().concat("Multipart")));
    }

    public void addMcp(TypeWithBuilder typeWithBuilder) {
        this.mcpServices.add(typeWithBuilder);
    }

    public List<TypeWithBuilder> getMcpServices() {
        return mcpServices;
    }

    public record WebSocketGlobalContext(TypeWithBuilder webSocketSessionManager,
                                         TypeWithBuilder jwtHandshakeInterceptor, WebSocketConfig webSocketConfig) {
    }

    public WebSocketGlobalContext getWebSocketGlobalContext() {
        return webSocketGlobalContext;
    }

    public SpringCollector setWebSocketGlobalContext(WebSocketGlobalContext webSocketGlobalContext) {
        // Returns this so the call can be chained; passing null clears any context set before.
        this.webSocketGlobalContext = webSocketGlobalContext;
        return this;
    }
}
