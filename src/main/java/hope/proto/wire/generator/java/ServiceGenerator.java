/*
 * Turns one proto service into a runtime service description, OpenAPI path items and the set of
 * authorities to verify. process first registers the runtime service with its name, documentation
 * and proto origin, then opens an OpenAPI context for it. Each rpc option then adds a runtime
 * method with path, HTTP method, priority, request and response types, streaming and schema, plus
 * an OpenAPI path item, and contributes its RBAC authorities to the global context. Every path
 * passes through a PathEnricher that normalizes it against the project's api root. Finally the
 * service is added to the api-hug collector with bean code built from the filled runtime service.
 */
package hope.proto.wire.generator.java;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.Rpc;
import com.squareup.wire.schema.Service;

import hope.common.proto.swagger.Authorization;
import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Priority;
import hope.common.service.api.ServiceMethod;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.generator.GeneratorContext;
import hope.proto.wire.generator.OpenApiCollector;
import hope.proto.wire.generator.TypeConstant;
import hope.proto.wire.generator.parser.ServiceParser;
import hope.proto.wire.generator.utils.ApiHugHelper;
import hope.proto.wire.generator.utils.OpenApiHelper;
import hope.proto.wire.generator.utils.OperationHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * service: runtime api-hug service and methods, OpenAPI path items and the authorities to verify
 */
public class ServiceGenerator extends AbstractGenerator {

    /**
     * The proto service being generated.
     */
    final Service service;
    /**
     * Options parsed from the service, including one entry per rpc.
     */
    final ServiceParser.ServiceOptions serviceOptions;
    /**
     * Source of the global context shared with the other generators.
     */
    final JavaGenerator javaGenerator;

    public ServiceGenerator(final Service service, final ServiceParser.ServiceOptions serviceOptions,
                            final ProtoFile protoFile, final JavaGenerator javaGenerator) {
        super(protoFile);
        this.service = service;
        this.serviceOptions = serviceOptions;
        this.javaGenerator = javaGenerator;
    }

    @Override
    public void process() {
        final WireGlobalContext globalContext = javaGenerator.context();
        final GeneratorContext generatorContext = globalContext.generatorContext();
        // The service's proto type is expected to map to a class name.
        final ClassName serviceType = (ClassName) generatorContext.typeName(service.type());
        // A blank documentation string becomes null, so no empty description is stored.
        final String doc = StringUtils.isNotBlank(service.documentation()) ? service.documentation() : null;
        final String apiRoot = globalContext.project().getApiRoot();
        // Captures apiRoot once, so every operation path of this service is normalized against the
        // same root.
        final PathEnricher pathEnricher = path -> TypeConstant.normalize(apiRoot, path);

        final ApiHugCollector.ServiceBuilder runtimeBuilder = globalContext.apiHugCollector().addRuntimeService(serviceType);
        final hope.common.service.api.Service runtimeService = runtimeBuilder.service();
        runtimeService.setName(service.name());
        runtimeService.setDescription(doc);
        // These proto path and name values are what ProtoTreeShaker reads to reach this service's
        // definition.
        runtimeService.setProtoFrom(protoFilePath());
        runtimeService.setProtoEntity(service.name());
        // Without a location, line and column are left unset.
        if (service.location() != null) {
            runtimeService.setProtoLine(service.location().getLine());
            runtimeService.setProtoColumn(service.location().getColumn());
        }

        final OpenApiCollector.ServiceContext openApiContext = globalContext.openApiCollector()
                .addService(serviceType, service, protoFile, serviceOptions);

        // With no rpc options the service still gets registered, just without methods or path
        // items.
        if (serviceOptions.getRpcOptions() != null) {
            for (ServiceParser.RpcOption rpcOption : serviceOptions.getRpcOptions()) {
                final Rpc rpc = rpcOption.getProto();
                final Operation operation = rpcOption.getSchema();
                final OperationHelper.PathAndMethod pathAndMethod = OperationHelper.pathAndMethod(operation);
                final TypeName requestType = generatorContext.typeName(rpc.getRequestType());
                final TypeName responseType = generatorContext.typeName(rpc.getResponseType());
                // The method document is built from the rpc option and turned into a string; a
                // blank result is stored as null below.
                final String methodDoc = OperationHelper.getMethodDoc(rpcOption).toString();

                final ServiceMethod method = runtimeBuilder.addMethod(rpc.getName()).method();
                method.setDescription(StringUtils.isNotBlank(methodDoc) ? methodDoc : null);
                method.setPath(pathEnricher.enrich(pathAndMethod.path()));
                method.setHttpMethod(pathAndMethod.method());
                // An operation with no priority gets LOW.
                method.setPriority(operation.getPriority() != null ? operation.getPriority() : Priority.LOW);
                // Request and response are stored as the string form of their Java type names.
                method.setRequestRef(requestType.toString());
                method.setResponseRef(responseType.toString());
                method.setDeprecated(rpcOption.isDeprecated());
                method.setRequestStreaming(rpc.getRequestStreaming());
                method.setResponseStreaming(rpc.getResponseStreaming());
                method.setSchema(operation);

                // Adds this rpc's OpenAPI path item to the service context opened above, with the
                // same enriched path.
                OpenApiHelper.openApiServiceItem(javaGenerator, openApiContext, requestType, responseType, rpcOption, pathEnricher);

                final Authorization authorization = operation.getAuthorization();
                // Each level may be missing; only a full authorization, rbac and authorities chain
                // contributes.
                if (authorization != null && authorization.getRbac() != null && authorization.getRbac().getAuthorities() != null) {
                    // Authorities from all services gather in one global collection for later
                    // verification.
                    globalContext.getAuthoritiesNeedToVerified().addAll(authorization.getRbac().getAuthorities());
                }
            }
        }

        // Runs after the loop, so the bean code, named "res", is built from the runtime service
        // with all its methods already added.
        globalContext.apiHugCollector().addService(serviceType, service, protoFile, serviceOptions, doc,
                List.of(ApiHugHelper.beanCode("res", runtimeService)));
    }

    /**
     * turns the path of an operation into the path served
     */
    @FunctionalInterface
    public interface PathEnricher {
        /**
         * Takes an operation path and returns the path actually served.
         */
        String enrich(String path);
    }
}
