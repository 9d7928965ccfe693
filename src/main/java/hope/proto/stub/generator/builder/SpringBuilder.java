/*
 * Generates, with JavaPoet, the Spring web layer for one service description: a REST controller
 * class, a service interface whose default methods report "not implemented", and, when MCP methods
 * are selected, an MCP tool class. build() walks each ServiceMethod and sorts it as a plain call,
 * a server-sent-event stream or a WebSocket. It works out the request parameters and result types,
 * then passes the controller method to buildSSEMethod or buildNormalMethod; WebSocket methods go
 * to WebsocketBuilder. Both builders call methodPrepare, which declares the parameters, applies
 * null defaults and builds the _ctx map the aspect hooks receive. Finished builders are handed to
 * the SpringCollector.
 */
package hope.proto.stub.generator.builder;

import static hope.proto.stub.poet.Constant.ASPECT;
import static hope.proto.stub.poet.Constant.ASPECT_MANAGER;
import static hope.proto.stub.poet.Constant.HOPE_API_PAGE_REQUEST;
import static hope.proto.stub.poet.Constant.HTTP_REQUEST;
import static hope.proto.stub.poet.Constant.HopeContextHolder;
import static hope.proto.stub.poet.Constant.STRING;
import static hope.proto.stub.poet.Constant.ServerSentEvent;
import static javax.lang.model.element.Modifier.PUBLIC;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.api.annotation.ParameterObject;
import hope.common.api.exceptions.HopeErrorDetailException;
import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.Operation;
import hope.common.service.ApiContext;
import hope.common.service.Priority;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.common.service.api.ServiceMethodContext;
import hope.common.utils.Maps;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.SpringCollector;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.generator.builder.ServiceMethodBuilder.ParameterDetail;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.poet.strategy.ClassHelper;
import hope.proto.stub.poet.strategy.FunctionNameStrategy;
import hope.proto.stub.poet.strategy.ServiceNameStrategy;
import hope.proto.stub.poet.strategy.ValidationHelper;
import hope.proto.stub.utils.Helper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpringBuilder {
  /**
   * One name is shared by the controller parameter, the argument passed to the service, and the
   * service default method's parameter for download methods. The generated call compiles only
   * because all three use this same constant.
   */
  static final String SERVER_HTTP_RESPONSE_ARG = "__httpResponse";
  static Logger logger = LoggerFactory.getLogger(SpringBuilder.class);
  /**
   * Reactor types are named by package and simple name, so the generated code can import them
   * without the generator loading those classes.
   */
  static ClassName Mono = ClassName.get("reactor.core.publisher", "Mono");
  static ClassName Schedulers = ClassName.get("reactor.core.scheduler", "Schedulers");
  /**
   * Inputs for a single generation run. They are fixed at construction, and build() reads them to
   * produce one controller and one service interface.
   */
  protected final hope.common.service.Module module;
  protected final WireGlobalContext context;
  protected final String clzName;
  protected final Service service;

  /**
   * Can be null. Its methods() list holds the proto method names that should also get an MCP tool.
   */
  protected final ApiContext.ServiceCandidate mcpServiceCandidate;

  /**
   * Receives the finished type builders and the mvcSSE flag. Nothing is written until build()
   * hands them over at its end.
   */
  final SpringCollector springCollector;

  /**
   * Computed once in the constructor. When true, build() creates an McpServiceBuilder, so every
   * later hasMcp check can use mcpServiceCandidate.methods() and that builder without null checks.
   */
  final boolean hasMcp;

  /**
   * Not final, so a subclass or caller can swap the naming rules. The swap must happen before
   * build(), which reads them for the controller, service and MCP class names.
   */
  protected ServiceNameStrategy serviceNameStrategy = ServiceNameStrategy.DEFAULT;

  /**
   * Maps a proto method name to the Java method name used in both the controller and the service
   * interface.
   */
  protected FunctionNameStrategy functionNameStrategy = FunctionNameStrategy.DEFAULT;

  /**
   * Stores the collaborators only; no code is generated until build() runs. hasMcp is true only
   * when a candidate is given and its methods list is non-null and non-empty.
   */
  public SpringBuilder(
      final SpringCollector springCollector,
      hope.common.service.Module module,
      WireGlobalContext context,
      String serviceClzName,
      Service service,
      ApiContext.ServiceCandidate mcpServiceCandidate) {
    this.springCollector = springCollector;
    this.module = module;
    this.context = context;
    this.clzName = serviceClzName;
    this.service = service;
    this.mcpServiceCandidate = mcpServiceCandidate;
    this.hasMcp =
        mcpServiceCandidate != null
            && mcpServiceCandidate.methods() != null
            && !mcpServiceCandidate.methods().isEmpty();
  }

  /**
   * Produces the whole controller/service pair in one pass. Per-method parts are added inside the
   * loop. The constructor, the aspect() accessor and the nested Apis interface are added after it,
   * once the SSE count is known. The builders are handed to the collector last.
   */
  public void build() {
    // Both names come from the same clzName through the naming strategy. The controller's _service
    // field and its constructor parameter are typed with the service name.
    var controllerClassName = serviceNameStrategy.controllerClzName(clzName);
    var serviceClassName = serviceNameStrategy.serviceClzName(clzName);
    var apiControllerBuilder =
        TypeSpec.classBuilder(controllerClassName)
            .addModifiers(PUBLIC)
            .addAnnotation(Constant.REST_CONTROLLER);
    // Nested interface that holds one ServiceMethodContext constant per method. Generated code
    // refers to these constants as Apis.<protoName> when calling the aspect hooks.
    var apisMetaClassname = controllerClassName.nestedClass("Apis");
    var apiControllerBuilderInner = TypeSpec.interfaceBuilder(apisMetaClassname).addModifiers(PUBLIC);
    var apiServiceBuilder = TypeSpec.interfaceBuilder(serviceClassName).addModifiers(PUBLIC);

    // Stays null unless hasMcp. The later MCP calls are all guarded by hasMcp.
    McpBuilder.McpServiceBuilder mcpServiceBuilder = null;
    if (hasMcp) {
      mcpServiceBuilder =
          McpBuilder.builder(serviceNameStrategy.mcpServiceClzName(clzName), serviceClassName);
    }
    // field
    var serviceFieldBuilder =
        FieldSpec.builder(serviceClassName, "_service", Modifier.FINAL, Modifier.PROTECTED);
    // The constructor generated after the loop assigns this protected final field, so the
    // constructor and this field must stay in step.
    apiControllerBuilder.addField(serviceFieldBuilder.build());
    // Only services that carry a proto origin get the metadata annotation. build() is called twice
    // so the controller and the interface each get their own AnnotationSpec.
    if (StringUtils.isNotEmpty(service.getProtoFrom())) {
      var generated = Helper.protoFromMeta(service);
      apiControllerBuilder.addAnnotation(generated.build());
      apiServiceBuilder.addAnnotation(generated.build());
    }
    // Constant holding the service interface's canonical name, available to code generated in or
    // alongside the controller.
    apiControllerBuilder.addField(
        FieldSpec.builder(
                Constant.STRING,
                "_SVC_NAME",
                Modifier.FINAL,
                Modifier.PUBLIC,
                Modifier.STATIC)
            .initializer("$S", serviceClassName.canonicalName())
            .build());
    // getClass() makes the logger named after the runtime class, which may be a subclass.
    // Generated bodies call logger in deprecation warnings and catch blocks.
    apiControllerBuilder.addField(
        FieldSpec.builder(
                Constant.SLF4J_LOGGER, "logger", Modifier.FINAL, Modifier.PROTECTED)
            .initializer("$T.getLogger(getClass())", Constant.SLF4J_LOGGER_FACTORY)
            .build());
    // One global switch picks Reactor (Mono/Flux, reactive response) or Servlet (SseEmitter,
    // servlet response) templates for every method of this service.
    var isFlux = context.context().isFlux();

    // Counts streaming methods. After the loop, only sseCount is read, to decide whether the
    // controller needs an SSE executor.
    int websocketCnt = 0;
    int sseCount = 0;
    // Classification example: response streaming with request streaming gives a WebSocket,
    // response streaming alone gives SSE, and request streaming alone (or neither) falls through
    // to a normal method.
    for (ServiceMethod serviceMethod : service.getItems()) {
      boolean isWebsocket = false;
      boolean isSSE = false;
      boolean requestStreaming = serviceMethod.isRequestStreaming();
      boolean responseStreaming = serviceMethod.isResponseStreaming();
      if (responseStreaming) {
        if (requestStreaming) {
          isWebsocket = true;
          websocketCnt++;
        } else {
          isSSE = true;
          sseCount++;
        }
      }
      // Emitted for every method, WebSocket ones included, because this happens before the
      // continue. For a method getUser on GET /user the initializer reads new
      // ServiceMethodContext("<service class>", "getUser", "/user", Priority.<p>, HttpMethod.GET).
      apiControllerBuilderInner.addField(
          FieldSpec.builder(ServiceMethodContext.class, serviceMethod.getName())
              .addModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
              .initializer(
                  "new $T($S, $S, $S, $T.$L, $T.$L)",
                  ServiceMethodContext.class,
                  service.getClzName(),
                  serviceMethod.getName(),
                  serviceMethod.getPath(),
                  Priority.class,
                  serviceMethod.getPriority().name(),
                  ServiceMethod.HttpMethod.class,
                  serviceMethod.getHttpMethod().name())
              .build());
      // Response and request refs are dotted class names that bestGuess splits into package and
      // simple name.
      ClassName responseClz = ClassName.bestGuess(serviceMethod.getResponseRef());
      Operation methodOperation = serviceMethod.getSchema();
      // An empty request still gets String as a placeholder type, because later code passes
      // requestClz around (for example to WebsocketBuilder). No body parameter is added for it.
      boolean requestEmpty = ClassHelper.isEmptyType(serviceMethod.getRequestRef());
      ClassName requestClz =
          requestEmpty
              ? Constant.STRING
              : ClassName.bestGuess(serviceMethod.getRequestRef());
      boolean responseEmpty = ClassHelper.isEmptyType(serviceMethod.getResponseRef());

      // Multipart needs a concrete request class bound from form parts and a POST route. Either
      // violation aborts generation with a StubException naming the path.
      if (serviceMethod.isMultipart()) {
        if (requestEmpty) {
          throw new StubException(
              "multipart request must specific a request class (not empty): "
                  + serviceMethod.getPath());
        }
        if (ServiceMethod.HttpMethod.POST != serviceMethod.getHttpMethod()) {
          throw new StubException(
              "multipart request must be POST method: " + serviceMethod.getPath());
        }
        // The class returned by the collector replaces the request type, so the body parameter and
        // the WebSocket builder see the registered multipart class.
        requestClz = springCollector.registerMultipleClz(requestClz);
      }

      // Starts with the controller parameters derived from the method, such as path or query
      // parameters. Later steps append the body, page and HTTP-request parameters, so the list
      // must be mutable and its order becomes the argument order.
      List<ParameterDetail> parameterDetails = ServiceMethodBuilder.controller(serviceMethod);
      boolean supportBody = serviceMethod.getHttpMethod().isSupportBody();
      boolean isInputRepeated = methodOperation.isInputPlural();
      boolean isOutputRepeated = methodOperation.isOutputPlural();
      boolean isPageable = methodOperation.isPageable();

      // With no explicit request name, a name is derived from the position the body will take. For
      // example, two existing path parameters give position 3.
      var requestName =
          StringUtils.isBlank(methodOperation.getRequestName())
              ? ClassHelper.parameterName(
                  parameterDetails.size() + 1, requestClz, isInputRepeated)
              : methodOperation.getRequestName();

      // Everything below builds the single body parameter. It is skipped entirely when the request
      // type is empty.
      if (!requestEmpty) {
        // process request
        boolean predefined = ClassHelper.isPredefined(requestClz);
        JSONSchema requestSchema = methodOperation.getRequestSchema();
        boolean hasSchema = requestSchema != null && !JSONSchema.isEmpty(requestSchema);
        // A predefined request type with a schema is narrowed to the concrete Java type the schema
        // maps to. A byte[] mapping is rejected with a StubException. When the mapping yields
        // null, the original class is kept.
        if (predefined && hasSchema) {
          var request = ClassHelper.typeMapping(requestSchema);
          if (request != null) {
            if (request.equals(Constant.BYTE_ARRAY)) {
              throw new StubException(
                  "Single primitive request can not be byte[] "
                      + service.getName()
                      + "#"
                      + serviceMethod.getName());
            }
            requestClz = (ClassName) request;
          }
        }

        // A new ParameterDetail starts with no annotations. Each step below appends annotations,
        // and methodPrepare emits them in the order they were added.
        ParameterDetail bodyParameter = new ParameterDetail(requestClz, requestName);
        // Schema-driven validations apply only to predefined types. List-level validations are
        // added only when the input is plural. Date-time types also get a JsonFormat pattern when
        // the schema names a non-blank format.
        if (predefined && hasSchema) {
          bodyParameter.validations = ValidationHelper.fieldValidations(requestSchema, requestClz);
          if (isInputRepeated) {
            bodyParameter.listValidations = ValidationHelper.listFieldValidations(requestSchema);
          }
          boolean isTime = ClassHelper.isDatetime(requestClz);
          if (isTime) {
            var format = ClassHelper.pickDateFieldFormat(requestSchema);
            if (StringUtils.isNotBlank(format)) {
              bodyParameter.dateFormat = format;
              bodyParameter.addAnnotationSpecs(
                  AnnotationSpec.builder(Constant.JSON_FORMAT)
                      .addMember("pattern", "$S", format)
                      .build());
            }
          }
        }
        // Verbs with a body bind the request from it: @ModelAttribute for multipart forms,
        // otherwise @RequestBody plus @Valid. The body is marked not required when the operation's
        // response is empty.
        if (supportBody) {

          if (serviceMethod.isMultipart()) {
            bodyParameter.addAnnotationSpecs(
                AnnotationSpec.builder(Constant.MODEL_ATTRIBUTE).build());
          } else {
            if (methodOperation.isResponseEmpty()) {
              bodyParameter.addAnnotationSpecs(
                  AnnotationSpec.builder(Constant.REQUEST_BODY)
                      .addMember("required", "$L", false)
                      .build());
            } else {
              bodyParameter.addAnnotationSpecs(AnnotationSpec.builder(Constant.REQUEST_BODY).build());
            }
            bodyParameter.addAnnotationSpecs(AnnotationSpec.builder(Constant.JAKARTA_VALID).build());
          }

        } else {
          if (predefined) {
            bodyParameter.addAnnotationSpecs(AnnotationSpec.builder(Constant.REQUEST_PARAM).build());
          } else {
            bodyParameter.addAnnotationSpecs(AnnotationSpec.builder(ParameterObject.class).build());
          }
        }
        // Read by methodPrepare and the service method builder to wrap the type in List.
        bodyParameter.isRepeated = methodOperation.isInputPlural();
        parameterDetails.add(bodyParameter);
      }

      // Pageable methods get an extra page-request parameter after the body. methodPrepare skips
      // the null default for this type.
      if (isPageable) {
        ParameterDetail pageParameter =
            new ParameterDetail(Constant.HOPE_API_PAGE_REQUEST, "pageParameter");
        pageParameter.addAnnotationSpecs(AnnotationSpec.builder(ParameterObject.class).build());
        parameterDetails.add(pageParameter);
      }
      // Flagged so methodPrepare passes it to the service but leaves it out of the _ctx map.
      if (methodOperation.isRequest()) {
        ParameterDetail request = new ParameterDetail(Constant.HTTP_REQUEST, "httpRequest");
        request.httpRequest = true;
        parameterDetails.add(request);
      }

      // A response media type whose schema format is "binary" or "text" turns the method into a
      // file download that writes to the raw response instead of returning a result envelope.
      boolean isDownloader =
          methodOperation.getResponseMediaType() != null
              && ("binary".equals(methodOperation.getResponseMediaType().getSchemaFormat())
                  || "text".equals(methodOperation.getResponseMediaType().getSchemaFormat()));
      if (isDownloader) {
        var tips =
            """
                          Code generation behavior depends on Spring's runtime model: Flux or Servlet.
                          Affects features like SSE, WebSocket, and file download.
                          Default false, you can switch in your module' build.gradle:
                          hope {
                            flux = false
                          }
                        """;
        // Only a build-time log line. The download code is still generated for whichever of the
        // two models is active.
        logger.warn("downloader enable, you need AWARE: {}", tips);
      }
      // result:
      var result = (TypeName) responseClz;
      ParameterizedTypeName simpleBuilderClz;
      ParameterizedTypeName returnResult;
      if (!responseEmpty) {
        if (isOutputRepeated) {
          result = ParameterizedTypeName.get(Constant.JAVA_LIST, responseClz);
        } else if (isPageable) {
          result = ParameterizedTypeName.get(Constant.HOPE_API_PAGEABLE, responseClz);
        }
        simpleBuilderClz =
            isPageable
                ? ParameterizedTypeName.get(Constant.HOPE_API_PAGEABLE_RESULT_BUILDER, responseClz)
                : ParameterizedTypeName.get(Constant.HOPE_API_SIMPLE_RESULT_BUILDER, result);
        returnResult =
            ParameterizedTypeName.get(
                Constant.RESPONSE_ENTITY,
                ParameterizedTypeName.get(Constant.HOPE_API_RESULT, result));
      } else {
        // Empty responses are modelled as String throughout, so the generated builder and envelope
        // still have a type argument.
        result = Constant.STRING;
        simpleBuilderClz = ParameterizedTypeName.get(Constant.HOPE_API_SIMPLE_RESULT_BUILDER, STRING);
        returnResult =
            ParameterizedTypeName.get(
                Constant.RESPONSE_ENTITY,
                ParameterizedTypeName.get(Constant.HOPE_API_RESULT, STRING));
      }
      // now build the methods
      var methodName = functionNameStrategy.name(serviceMethod.getName());

      MethodSpec.Builder controllerMethodBuilder;

      if (isSSE) {
        controllerMethodBuilder =
            buildSSEMethod(
                apisMetaClassname,
                parameterDetails,
                serviceMethod,
                methodName,
                // must match the Apis field name
                serviceMethod.getName(),
                result,
                isFlux);
      } else if (isWebsocket) {
        // WebsocketBuilder produces everything for this method itself. The continue then skips the
        // controller method, the service default method and the MCP tool below.
        new WebsocketBuilder(
                this,
                service,
                serviceMethod,
                apisMetaClassname,
                parameterDetails,
                methodName,
                // must match the Apis field name
                serviceMethod.getName(),
                requestClz)
            .build();
        continue;
      } else {
        controllerMethodBuilder =
            buildNormalMethod(
                apisMetaClassname,
                parameterDetails,
                serviceMethod,
                methodName,
                // must match the Apis field name
                serviceMethod.getName(),
                simpleBuilderClz,
                returnResult,
                isDownloader,
                isFlux);
      }
      // Route annotation and Javadoc are shared by both remaining branches. isSSE lets the route
      // describe an event-stream endpoint.
      controllerMethodBuilder.addAnnotation(
          ClassHelper.methodControllerAnnotation(serviceMethod, isSSE));
      var methodDoc = ClassHelper.methodDoc(serviceMethod);
      controllerMethodBuilder.addJavadoc(methodDoc);
      apiControllerBuilder.addMethod(controllerMethodBuilder.build());
      // now build the service
      MethodSpec.Builder apiServiceDefaultMethod =
          MethodSpec.methodBuilder(methodName).addModifiers(Modifier.PUBLIC, Modifier.DEFAULT);
      // Downloads put the raw response first, matching the controller's
      // _service.<name>(__httpResponse, ...) call.
      if (isDownloader) {
        apiServiceDefaultMethod.addParameter(
            isFlux ? Constant.HTTP_REACTIVE_RESPONSE : Constant.HTTP_SERVLET_RESPONSE,
            SERVER_HTTP_RESPONSE_ARG);
      }
      // SSE service methods take no builder and return a Flux of the result type. The default
      // returns a failed Flux so an unimplemented stream errors instead of hanging.
      if (isSSE) {
        for (var par : parameterDetails) {
          apiServiceDefaultMethod.addParameter(
              par.isRepeated ? ParameterizedTypeName.get(Constant.JAVA_LIST, par.type) : par.type,
              par.name);
        }
        apiServiceDefaultMethod.returns(ParameterizedTypeName.get(Constant.Flux, result));
        apiServiceDefaultMethod.addStatement("return $T.error($T.noImplement())", Constant.Flux, HopeErrorDetailException.class);
      } else {
        // Download methods get no builder because the controller never creates one for them.
        if (!isDownloader) {
          apiServiceDefaultMethod.addParameter(simpleBuilderClz, "builder");
        }
        for (var par : parameterDetails) {
          apiServiceDefaultMethod.addParameter(
              par.isRepeated ? ParameterizedTypeName.get(Constant.JAVA_LIST, par.type) : par.type,
              par.name);
        }
        // The download default is a template. Most lines are emitted as comment statements, the
        // header and content-type calls are real, and a not-implemented exception is thrown at the
        // end. The reactive variant uses getHeaders() on the reactive response, the servlet
        // variant setHeader/setContentType.
        if (isDownloader) {
          var binaryBuilder = CodeBlock.builder();
          binaryBuilder.addStatement(
              "//SWITCH the model in your `build.gradle`  hope { flux = false|false }");
          binaryBuilder.addStatement("//0. This template for the " + (isFlux ? "flux" : "servlet"));
          if (isFlux) {
            binaryBuilder.addStatement(
                "//1. set the header value,  or you can enrich it binaryBuilder.header(HttpHeaders.CONTENT_DISPOSITION,"
                    + " \"attachment; filename*=UTF-8''example.csv\")");
            binaryBuilder.addStatement(
                "$L.getHeaders().set($T.CONTENT_DISPOSITION, $S)",
                SERVER_HTTP_RESPONSE_ARG,
                ClassName.get("org.springframework.http", "HttpHeaders"),
                "attachment");
            binaryBuilder.addStatement(
                "//2. The content type "
                    + methodOperation.getResponseMediaType().name()
                    + " : "
                    + methodOperation.getResponseMediaType());
            binaryBuilder.addStatement(
                "$L.getHeaders().setContentType($T.parseMediaType($S))",
                SERVER_HTTP_RESPONSE_ARG,
                Constant.MediaType,
                methodOperation.getResponseMediaType().value());
            binaryBuilder.addStatement("//3. write the stream and flush ");
            binaryBuilder.addStatement("//  String csv = \"1,2,3\\n4,5,6\"");
            binaryBuilder.addStatement(
                "//  response.bufferFactory().wrap(csv.getBytes(java.nio.charset.StandardCharsets.UTF_8))");
            binaryBuilder.addStatement("//  response.writeWith(Mono.just(buffer))");
          } else {
            binaryBuilder.addStatement(
                "//1. set the header value,  or you can enrich it binaryBuilder.header(HttpHeaders.CONTENT_DISPOSITION,"
                    + " \"attachment; filename*=UTF-8''example.csv\")");
            binaryBuilder.addStatement(
                "$L.setHeader($T.CONTENT_DISPOSITION, $S)",
                SERVER_HTTP_RESPONSE_ARG,
                ClassName.get("org.springframework.http", "HttpHeaders"),
                "attachment");

            binaryBuilder.addStatement(
                "//2. The content type "
                    + methodOperation.getResponseMediaType().name()
                    + " : "
                    + methodOperation.getResponseMediaType());
            binaryBuilder.addStatement(
                "$L.setContentType($S)",
                SERVER_HTTP_RESPONSE_ARG,
                methodOperation.getResponseMediaType().value());
            binaryBuilder.addStatement("//3. write the stream and flush ");
            binaryBuilder.addStatement("//try (OutputStream os = $L.getOutputStream()) {", SERVER_HTTP_RESPONSE_ARG);
            binaryBuilder.addStatement("//  String csv = \"1,2,3\\n4,5,6\"");
            binaryBuilder.addStatement("//  os.write(csv.getBytes(StandardCharsets.UTF_8))");
            binaryBuilder.addStatement("//  os.flush()");
            binaryBuilder.addStatement("//}");
          }
          binaryBuilder.addStatement("//TODO remove this fail default");
          binaryBuilder.addStatement("throw $T.errorBuilder($T.NOT_IMPLEMENT).build()", HopeErrorDetailException.class, hope.common.api.error.Error.class);
          apiServiceDefaultMethod.addCode(binaryBuilder.build());
        } else {
          // Non-download defaults report not-implemented through the builder, which the controller
          // then turns into its response.
          apiServiceDefaultMethod.addStatement("builder.notImplemented()");
        }
      }

      apiServiceDefaultMethod.addJavadoc(methodDoc);
      apiServiceBuilder.addMethod(apiServiceDefaultMethod.build());

      // Only methods listed by the candidate become MCP tools. They reuse the parameter list and
      // result types computed above.
      if (hasMcp && mcpServiceCandidate.methods().contains(serviceMethod.getName())) {
        mcpServiceBuilder.buildMethodTool(
            service, serviceMethod, parameterDetails, result, simpleBuilderClz);
      }
    }

    MethodSpec.Builder constructorBuilder;
    // Only Servlet mode with at least one SSE method needs a TaskExecutor, because the SseEmitter
    // template calls runAsync(..., sseExecutor). The collector's mvcSSE flag is raised at the same
    // time, and the constructor injects the executor by the qualifier "sseExecutor".
    if (!isFlux && sseCount > 0) {
      springCollector.mvcSSE = true;
      apiControllerBuilder.addField(
          FieldSpec.builder(Constant.TaskExecutor, "sseExecutor", Modifier.FINAL, Modifier.PROTECTED)
              .build());
      constructorBuilder =
          MethodSpec.constructorBuilder()
              .addModifiers(Modifier.PUBLIC)
              .addParameter(serviceClassName, "service")
              .addParameter(
                  ParameterSpec.builder(Constant.TaskExecutor, "sseExecutor")
                      .addAnnotation(
                          AnnotationSpec.builder(Constant.Qualifier)
                              .addMember("value", "$S", "sseExecutor")
                              .build())
                      .build())
              .addStatement("this._service = service")
              .addStatement("this.sseExecutor = sseExecutor");
    } else {
      // Without servlet SSE the constructor only takes the service. Generated bodies then must not
      // reference sseExecutor.
      constructorBuilder =
          MethodSpec.constructorBuilder()
              .addModifiers(Modifier.PUBLIC)
              .addParameter(serviceClassName, "service")
              .addStatement("this._service = service");
    }
    apiControllerBuilder.addMethod(constructorBuilder.build());
    // Every generated body calls aspect().before/after/exception. This accessor returns the
    // current manager from its static get() on each call.
    apiControllerBuilder.addMethod(MethodSpec.methodBuilder("aspect")
        .addModifiers(PUBLIC)
        .addStatement("return $T.get()", ASPECT_MANAGER)
        .returns(ASPECT_MANAGER)
        .build());
    // Added after the loop so the interface already holds one constant per method.
    apiControllerBuilder.addType(apiControllerBuilderInner.build());
    if (hasMcp) {
      // The MCP class is registered only if the MCP builder reports a result.
      Optional<TypeWithBuilder> mcp = mcpServiceBuilder.done();
      if (mcp.isPresent()) {
        springCollector.addMcp(mcp.get());
      }
    }
    // Hand-off of both builders. Nothing further is added to them after this call.
    springCollector.addSpring(
        service, controllerClassName, serviceClassName, apiControllerBuilder, apiServiceBuilder);
  }

  /**
   * Builds an SSE controller method. In Flux mode it returns the service's Flux mapped to
   * ServerSentEvent, ending with a "done" event. In Servlet mode it returns an SseEmitter fed from
   * a task on sseExecutor. Both variants call aspect().before up front and route after/exception
   * through the stream's callbacks.
   */
  private MethodSpec.Builder buildSSEMethod(
      final ClassName apisMetaClassname,
      final List<ParameterDetail> parameterDetails,
      final ServiceMethod serviceMethod,
      final String methodName,
      final String protoMethodName,
      final TypeName result,
      final boolean isFlux) {
    var controllerMethodBuilder = MethodSpec.methodBuilder(methodName);
    controllerMethodBuilder.addModifiers(PUBLIC);

    // Placed first so a deprecated call logs its warning before any other generated statement.
    checkDeprecated(serviceMethod, controllerMethodBuilder);

    // download is always false here, so no response parameter is added. The returned names become
    // the service call arguments.
    List<String> args = methodPrepare(controllerMethodBuilder, parameterDetails, false, isFlux);

    if (isFlux) {
      // The service call happens directly in the method body, not in a lambda, so the parameters
      // are passed by their own names.
      var argBody = String.join(", ", args);
      var sseReturnType =
          ParameterizedTypeName.get(
              Constant.Flux,
              ParameterizedTypeName.get(
                  ServerSentEvent, ClassName.get(Object.class)));
      controllerMethodBuilder.returns(sseReturnType);
      controllerMethodBuilder.addStatement(
          "aspect().before($T.$L, $L)", apisMetaClassname, protoMethodName, "_ctx");
      // The caller's context is captured once, because the error and finally callbacks may run on
      // another thread. There they set it, use it and clear it again.
      controllerMethodBuilder.addStatement(
          "final $T context = $T.customerWithContext();",
          Constant.CustomerWithContext,
          Constant.HopeContextHolder);
      var _body = CodeBlock.builder();
      // Template placeholders are filled in order: method name, argument list, ServerSentEvent,
      // then Apis/name pairs for the log line and exception hook, HopeContextHolder, and the pair
      // for the after hook. Reordering the trailing arguments breaks the generated code.
      _body.add(
          // a 'done' event marks the end of the stream
          """

                      return _service.$L($L)
                          .map(msg -> $T.builder().data(msg).build())
                          .concatWith(Flux.just(ServerSentEvent.builder().event("done").data("[DONE]").build()))
                          .onErrorResume(ex -> {
                                  HopeContextHolder.setContext(context);
                                  try{
                                      logger.error("FAIL_ACTION " + $T.$L, ex);
                                      aspect().exception($T.$L, _ctx, ex);
                                      return Flux.just(
                                            ServerSentEvent.builder()
                                                .event("error")
                                                .data(Map.of("error", "EXECUTION_FAILED", "message", String.valueOf(ex.getMessage())))
                                                .build());
                                  } finally {
                                      HopeContextHolder.clearContext();
                                  }
                          })
                          .doFinally(sig -> {
                              $T.setContext(context);
                              try {
                                  aspect().after($T.$L, _ctx);
                              } finally {
                                  HopeContextHolder.clearContext();
                              }
                          })
                          .contextWrite(ctx -> ctx.put("CUSTOMER", context.customer()));

                      """,
          methodName,
          argBody,
          ServerSentEvent,
          apisMetaClassname,
          protoMethodName,
          apisMetaClassname,
          protoMethodName,
          HopeContextHolder,
          apisMetaClassname,
          protoMethodName);

      controllerMethodBuilder.addCode(_body.build());
    } else {
      // The emitter work runs inside a lambda, and methodPrepare may reassign parameters with null
      // defaults, so they are not effectively final. Each one is copied to a final __ local, and
      // the call uses those copies.
      String argBody;
      if (args != null && !args.isEmpty()) {
        for (var arg : args) {
          controllerMethodBuilder.addStatement(
              "final var __$L = $L", arg, arg); // final var for lambda
        }
        argBody = args.stream().map(it -> "__" + it).collect(Collectors.joining(","));
      } else {
        argBody = "";
      }
      controllerMethodBuilder.addStatement(
          "final $T context = $T.customerWithContext();",
          Constant.CustomerWithContext,
          Constant.HopeContextHolder);
      controllerMethodBuilder.addStatement(
          "aspect().before($T.$L, $L)", apisMetaClassname, protoMethodName, "_ctx");
      controllerMethodBuilder.returns(Constant.SseEmitter);
      var emitterBody = CodeBlock.builder();
      // The emitter is built with no explicit timeout. On timeout it is simply completed, which
      // still fires the onCompletion callback below.
      emitterBody.addStatement("final $T emitter = new $T()", Constant.SseEmitter, Constant.SseEmitter);
      emitterBody.addStatement("emitter.onTimeout(emitter::complete)");

      // Anonymous Runnable that restores the captured context around aspect().after. This means
      // after runs once the emitter finishes, not when this method returns.
      MethodSpec.Builder onCompletionCode =
          MethodSpec.methodBuilder("run")
              .addAnnotation(Override.class)
              .addModifiers(PUBLIC)
              .addStatement("HopeContextHolder.setContext(context)")
              .addStatement("aspect().after($T.$L, $L)", apisMetaClassname, protoMethodName, "_ctx")
              .addStatement("HopeContextHolder.clearContext()");
      TypeSpec.Builder onCompletion =
          TypeSpec.anonymousClassBuilder("")
              .addSuperinterface(Runnable.class)
              .addMethod(onCompletionCode.build());
      // trim() removes only the trailing newline before addStatement appends the semicolon.
      emitterBody.addStatement("emitter.onCompletion(\n$L)\n".trim(), onCompletion.build());

      // Client disconnects (IOException) are only warned about. Other emitter errors go to
      // aspect().exception.
      emitterBody.addStatement(
              """
                              emitter.onError(
                              (ex) -> {
                                  try {
                                      HopeContextHolder.setContext(context);
                                      if (ex instanceof IOException) {
                                          logger.warn("Client disconnected during Chat SSE stream", ex);
                                      } else {
                                          logger.error("FAIL_ACTION " + $T.$L + " (SSE channel error)", ex);
                                          aspect().exception($T.$L, _ctx, ex);
                                      }
                                  } finally {
                                      HopeContextHolder.clearContext();
                                  }
                              })
                              """
          .trim(),
          apisMetaClassname,
          protoMethodName,
          apisMetaClassname,
          protoMethodName);

      // String.format fills the two %s slots (method name, argument list) first. JavaPoet then
      // fills the $ placeholders in textual order: CompletableFuture, IOException, three Apis/name
      // pairs, then IOException for the setup catch. The argument list at the addStatement call
      // below must keep that order.
      var code =
          String.format(
              """
                      $T.runAsync(() -> {
                          try {
                              HopeContextHolder.setContext(context);
                              _service
                                  .%s(%s)
                                  .doOnNext(
                                      event -> {
                                          try {
                                              emitter.send(event);
                                          } catch ($T e) {
                                              throw reactor.core.Exceptions.propagate(e);
                                          }
                                  })
                                  .subscribe(
                                      null,
                                      error -> {
                                          try {
                                              if (error instanceof IOException) {
                                                  logger.warn("Chat SSE stream interrupted by client {}",$T.$L, error);
                                                  emitter.complete();
                                                  return;
                                              }
                                              HopeContextHolder.setContext(context);
                                              logger.error("SSE stream error {}",$T.$L, error);
                                              aspect().exception($T.$L, _ctx, error);
                                              try {
                                                  // Send back the error to client
                                                  emitter.send(SseEmitter.event()
                                                      .name("error")
                                                      .data("Error: " + error.getMessage()));
                                              } catch (IOException ignored) {
                                                  // Omit
                                              }
                                              emitter.completeWithError(error);
                                          } finally {
                                              HopeContextHolder.clearContext();
                                          }
                                      },
                                      () -> {
                                          try {
                                              emitter.complete();
                                          } catch (Throwable e) {
                                              //Omit
                                          }
                                      }
                                  );
                          } catch (Throwable ex) {
                              logger.error("Chat setup failed", ex);
                              try {
                                  emitter.send(SseEmitter.event()
                                     .name("error")
                                     .data("Setup failed: " + ex.getMessage()));
                              } catch ($T ignored) {
                                  //Omit
                              }
                              emitter.completeWithError(ex);
                          } finally {
                            HopeContextHolder.clearContext();
                          }
                      },
                      sseExecutor)
                      """
                  .trim(),
              methodName,
              argBody);

      emitterBody.addStatement(
          code,
          CompletableFuture.class,
          IOException.class,
          apisMetaClassname,
          protoMethodName,
          apisMetaClassname,
          protoMethodName,
          apisMetaClassname,
          protoMethodName,
          IOException.class);
      // The emitter is returned right away while the task keeps sending events on sseExecutor.
      emitterBody.addStatement("return emitter");
      controllerMethodBuilder.addCode(emitterBody.build());
    }

    return controllerMethodBuilder;
  }

  /**
   * Builds a request/response controller method. For non-downloads it creates a result builder,
   * passes it to the service, returns builder.done() and calls the aspect hooks around the call.
   * In Flux mode the same try block is wrapped in Mono.fromCallable on boundedElastic.
   */
  private MethodSpec.Builder buildNormalMethod(
      final ClassName apisMetaClassname,
      final List<ParameterDetail> parameterDetails,
      final ServiceMethod serviceMethod,
      final String methodName,
      final String protoMethodName,
      ParameterizedTypeName simpleBuilderClz,
      ParameterizedTypeName returnResult,
      final boolean download,
      final boolean flux) {
    var controllerMethodBuilder = MethodSpec.methodBuilder(methodName);
    controllerMethodBuilder.addModifiers(PUBLIC);
    checkDeprecated(serviceMethod, controllerMethodBuilder);

    // Downloads declare no return type here and create no builder. In Servlet mode the method
    // stays void, and in Flux mode the return type is set later.
    if (!download) {
      controllerMethodBuilder.returns(returnResult);
      controllerMethodBuilder.addStatement(
          "final $T builder = new $T()", simpleBuilderClz, simpleBuilderClz);
    }
    // Adds the parameters and _ctx after the builder statement, so the generated body declares
    // builder, then the null defaults, then _ctx.
    List<String> args = methodPrepare(controllerMethodBuilder, parameterDetails, download, flux);
    boolean hasArgs = !args.isEmpty();

    String argBody;
    // In Flux mode the call sits inside the fromCallable lambda, so it must use the final __
    // copies emitted further down. Servlet mode calls with the parameters directly.
    if (flux) {
      argBody = args.stream().map(it -> "__" + it).collect(Collectors.joining(", "));
    } else {
      argBody = String.join(", ", args);
    }

    var _try = CodeBlock.builder();
    _try.beginControlFlow("try");
    _try.addStatement("aspect().before($T.$L, $L)", apisMetaClassname, protoMethodName, "_ctx");
    if (download) {
      if (hasArgs) {
        _try.addStatement("_service.$L($L, $L)", methodName, SERVER_HTTP_RESPONSE_ARG, argBody);
      } else {
        _try.addStatement("_service.$L($L)", methodName, SERVER_HTTP_RESPONSE_ARG);
      }
      // Downloads have no result object, so the after hook receives null.
      _try.addStatement("aspect().after($T.$L, $L, $L)", apisMetaClassname, protoMethodName, "_ctx", "null");
      if (flux) {
        // Inside fromCallable, returning null produces an empty Mono, because the Callable must
        // return something.
        _try.addStatement("return null");
      }
    } else {
      if (hasArgs) {
        _try.addStatement("_service.$L(builder, $L)", methodName, argBody);
      } else {
        _try.addStatement("_service.$L(builder)", methodName);
      }
      // done() yields the ResponseEntity envelope that is both passed to the after hook and
      // returned.
      _try.addStatement("$T res = builder.done()", returnResult);
      _try.addStatement("aspect().after($T.$L, $L, $L)", apisMetaClassname, protoMethodName, "_ctx", "res");
      _try.addStatement("return res");
    }
    // Any Throwable is logged with the method's Apis constant, reported to the exception hook and
    // rethrown unchanged. after is therefore not called on failure.
    _try.nextControlFlow("catch ($T exception)", Throwable.class)
        .addStatement("logger.error($L + $T.$L, exception)",
            BuilderUtils.FAIL_ACTION, apisMetaClassname, protoMethodName)
        .addStatement("aspect().exception($T.$L, _ctx, exception)", apisMetaClassname, protoMethodName)
        .addStatement("throw exception");
    _try.endControlFlow();

    // Reactive mode declares Mono of the envelope, even for downloads.
    if (flux) {
      controllerMethodBuilder.returns(ParameterizedTypeName.get(Mono, returnResult));
      // For reactive mode, we use Mono.fromCallable to wrap the synchronous call
      // This allows the Service method to remain simple (void with builder)
      controllerMethodBuilder.addStatement("// for the lambda");
      // The copies are emitted after _ctx and before the lambda. Parameters reassigned by null
      // defaults are not effectively final, so the lambda can only use these copies.
      for (String arg : args) {
        controllerMethodBuilder.addStatement("final var __$L = $L", arg, arg); // final var for lambda
      }
      CodeBlock lambdaBody = CodeBlock.builder()
          .add("return $T.fromCallable(() -> {\n", Mono)
          .indent()
          .add(_try.build())
          .unindent()
          .add("}).subscribeOn($T.boundedElastic());\n", Schedulers)
          .build();
      controllerMethodBuilder.addCode(lambdaBody);
    } else {
      controllerMethodBuilder.addCode(_try.build());
    }

    return controllerMethodBuilder;
  }

  private void checkDeprecated(
      final ServiceMethod serviceMethod, final MethodSpec.Builder controllerMethodBuilder) {
    if (serviceMethod.isDeprecated()) {
      controllerMethodBuilder.addAnnotation(Deprecated.class);
      controllerMethodBuilder.addStatement(
          "logger.warn($S)",
          "DEPRECATED_SVC_CALLED METHOD:["
              + serviceMethod.getName()
              + "] PATH:["
              + serviceMethod.getPath()
              + "]");
    }
  }

  /**
   * Declares the controller parameters in list order, with validation and binding annotations. It
   * emits per-parameter init code and null defaults, then declares the final _ctx map. The
   * returned names, which include the HTTP request, are the service call arguments in the same
   * order.
   */
  private List<String> methodPrepare(
      final MethodSpec.Builder controllerMethodBuilder,
      final List<ParameterDetail> parameterDetails,
      final boolean download,
      final boolean flux) {
    List<String> args = new ArrayList<>();
    List<String> anonymousMapInit = new ArrayList<>();
    boolean hasCtx = false;
    // The response parameter is declared before all others but is not added to args, so callers
    // insert it into the call themselves.
    if (download) {
      controllerMethodBuilder.addParameter(
          ParameterSpec.builder(
                  flux ? Constant.HTTP_REACTIVE_RESPONSE : Constant.HTTP_SERVLET_RESPONSE,
                  SERVER_HTTP_RESPONSE_ARG)
              .build());
    }
    for (var parameterDetail : parameterDetails) {
      // Every parameter is forwarded to the service. Only non-HTTP-request ones are recorded in
      // _ctx, and hasCtx becomes true as soon as one such parameter exists.
      args.add(parameterDetail.name);
      if (!parameterDetail.httpRequest) {
        anonymousMapInit.add(parameterDetail.name);
        hasCtx = true;
      }
      TypeName type = parameterDetail.getType();
      boolean hasValidation = false;
      // Field validations are applied as type-use annotations on the element type, before any List
      // wrapping. For a repeated parameter they land on the list's element, as in List<@X T>.
      if (parameterDetail.getValidations() != null) {
        // validation
        for (var validation : parameterDetail.getValidations()) {
          hasValidation = true;
          type =
              type.annotated(
                  validation.supplier().get().build());
        }
      }
      type = parameterDetail.isRepeated ? ParameterizedTypeName.get(Constant.JAVA_LIST, type) : type;
      // finally add the argument
      ParameterSpec.Builder pb = ParameterSpec.builder(type, parameterDetail.getName());
      // List-level validations go on the parameter itself rather than the type.
      if (parameterDetail.isRepeated) {
        if (parameterDetail.getListValidations() != null) {
          for (var validation : parameterDetail.getListValidations()) {
            hasValidation = true;
            pb =
                pb.addAnnotation(validation.supplier().get().build());
          }
        }
      }
      // Any element or list validation also adds @Valid so Bean Validation runs on the argument.
      if (hasValidation) {
        pb = pb.addAnnotation(AnnotationSpec.builder(Constant.JAKARTA_VALID).build());
      }
      if (parameterDetail.getAnnotationSpecs() != null) {
        for (var ab : parameterDetail.getAnnotationSpecs()) {
          pb = pb.addAnnotation(ab);
        }
      }
      var parameterSpec = pb.build();
      controllerMethodBuilder.addParameter(parameterSpec);
      // Extra code attached to the parameter is emitted right after it is declared and before its
      // null default.
      if (parameterDetail.getInits() != null) {
        for (var codePieces : parameterDetail.getInits()) {
          controllerMethodBuilder.addCode(codePieces);
        }
      }

      // A null list becomes an empty list, so service code can iterate it without null checks.
      if (parameterDetail.isRepeated) {
        controllerMethodBuilder.addStatement(
            "$L = $L == null ? $T.emptyList(): $L",
            parameterDetail.name,
            parameterDetail.name,
            Collections.class,
            parameterDetail.name);
      } else {
        // Non-predefined singular objects, except the page request and the HTTP request, are
        // replaced by a new instance when null. That new T() needs a no-argument constructor.
        // Predefined types such as strings or numbers stay null.
        if (!parameterDetail.isPredefined()
            && !HOPE_API_PAGE_REQUEST.equals(parameterDetail.type)
            && !HTTP_REQUEST.equals(parameterDetail.type)) {
          controllerMethodBuilder.addStatement(
              "$L = $L == null ? new $T(): $L",
              parameterDetail.name,
              parameterDetail.name,
              parameterDetail.getType(),
              parameterDetail.name);
        }
      }
    }
    // aspect context: start time, channel and the named arguments
    CodeBlock.Builder ctxBlock = CodeBlock.builder();
    if (hasCtx) {
      // Up to eight named arguments go into one Maps.of call together with the two aspect entries.
      // For example, a and b give Maps.of(START_TIME, now, CHANNEL, "API", "a", a, "b", b).
      if (anonymousMapInit.size() <= 8) {
        var mapBody =
            anonymousMapInit.stream()
                .map(it -> "\"" + it + "\", " + it)
                .collect(Collectors.joining(", "));
        ctxBlock.add(
            "final $T<String, Object> _ctx = $T.of($T.START_TIME, $T.currentTimeMillis(),"
                + " $T.CHANNEL, $S, $L)",
            Map.class,
            Maps.class,
            ASPECT,
            System.class,
            ASPECT,
            "API",
            mapBody);
      } else {
        // With more than eight arguments, a LinkedHashMap sized to the argument count plus the two
        // aspect entries is filled with put calls. Statements are chained with ";\n" so the final
        // addStatement closes the last one.
        ctxBlock.add(
            "final $T<String, Object> _ctx = new $T<>($L)",
            Map.class,
            LinkedHashMap.class,
            anonymousMapInit.size() + 2);
        ctxBlock.add(";\n_ctx.put($T.START_TIME, System.currentTimeMillis())", ASPECT);
        ctxBlock.add(";\n_ctx.put($T.CHANNEL, $S)", ASPECT, "API");
        for (var arg : anonymousMapInit) {
          ctxBlock.add(";\n_ctx.put($S, $L)", arg, arg);
        }
      }
      controllerMethodBuilder.addStatement(ctxBlock.build());
    } else {
      // With nothing to record, _ctx holds only the start time and the "API" channel.
      controllerMethodBuilder.addStatement(
          "final $T<String, Object> _ctx = $T.of($T.START_TIME, $T.currentTimeMillis(),"
              + " $T.CHANNEL, $S)",
          Map.class,
          Map.class,
          ASPECT,
          System.class,
          ASPECT,
          "API");
    }
    return args;
  }

  /**
   * Exposes the global generation context held by this builder, including the Flux/Servlet switch
   * read in build().
   */
  public WireGlobalContext getContext() {
    return this.context;
  }
}
