/*
 * Generates, with JavaPoet, the Spring WebSocket code for one service method: a handler class
 * bound to the method's path, and a service interface whose handle method the application
 * implements. build() picks the reactive (Flux) or servlet (MVC) variant from the global context,
 * and both variants start from commonWebSocketHandler for the shared fields, constructor and
 * getPath. In the generated handler, each text payload is either passed on raw or parsed into the
 * request type with the injected ObjectMapper, then given to service.handle. Failures are logged
 * and reported to the aspect manager. The generated types go to the parent's SpringCollector; the
 * session manager, handshake authentication and configurer types are added only while its
 * webSocketGlobalContext is still null.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.adaptor.Empty;
import hope.common.api.exceptions.HopeErrorDetailException;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.common.service.api.ServiceMethodContext;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.SpringCollector;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.poet.strategy.ClassHelper;
import hope.proto.stub.utils.Helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Modifier;

/**
 * Holds the per-method inputs that the inner MvcBuilder and FluxBuilder read directly. They are
 * non-static inner classes, so they can only be created through an instance of this class after
 * build() has set sessionManager and emptyRequest.
 */
public class WebsocketBuilder {

    /**
     * Types are named by package and simple name, so they need not be on the generator's
     * classpath. JavaPoet imports each one into any generated file that references it through $T.
     */
    static final ClassName ObjectMapper = ClassName.get("tools.jackson.databind", "ObjectMapper");
    static final ClassName Customer = ClassName.get("hope.common.spring.security", "Customer");
    static final ClassName HopeContextHolder = ClassName.get("hope.common.spring.security.context", "HopeContextHolder");
    static final ClassName CustomerWithContext = ClassName.get("hope.common.spring.security.context", "CustomerWithContext");
    static final ClassName ServerHttpRequest = ClassName.get("org.springframework.http.server", "ServerHttpRequest");
    static final ClassName ServerHttpResponse = ClassName.get("org.springframework.http.server", "ServerHttpResponse");
    static final ClassName ServletServerHttpRequest = ClassName.get("org.springframework.http.server", "ServletServerHttpRequest");
    static final ClassName WebSocketHandler = ClassName.get("org.springframework.web.socket", "WebSocketHandler");
    static final ClassName HandshakeInterceptor = ClassName.get("org.springframework.web.socket.server", "HandshakeInterceptor");
    public static ClassName Mono = ClassName.get("reactor.core.publisher", "Mono");
    static ClassName PathAware = ClassName.get("hope.common.spring.api", "PathAware");
    static ClassName HttpHeaders = ClassName.get("org.springframework.http", "HttpHeaders");
    static ClassName SignalType = ClassName.get("reactor.core.publisher", "SignalType");
    static ClassName Schedulers = ClassName.get("reactor.core.scheduler", "Schedulers");

    /**
     * Source of the global context, the service class name (clzName) and the springCollector that
     * receives every generated type.
     */
    protected final SpringBuilder parent;
    protected final Service service;
    protected final ServiceMethod serviceMethod;
    final ClassName apisMetaClassname;
    final List<ServiceMethodBuilder.ParameterDetail> parameterDetails;
    final String methodName;
    final String protoMethodName;
    final TypeName requestType;
    final WireGlobalContext context;
    /**
     * Null until build() runs; commonWebSocketHandler and both global-context builders declare
     * fields and parameters of this type, so they depend on build() assigning it first.
     */
    ClassName sessionManager;
    /**
     * Also set in build(); it decides whether generated code passes the raw payload string or
     * parses it into requestType.
     */
    boolean emptyRequest;

    /**
     * The wire context is read from the parent once here, so a later change to the parent's
     * context is not seen by this builder.
     */
    public WebsocketBuilder(SpringBuilder parent,
                            Service service,
                            ServiceMethod serviceMethod,
                            ClassName apisMetaClassname,
                            List<ServiceMethodBuilder.ParameterDetail> parameterDetails,
                            String methodName,
                            String protoMethodName,
                            TypeName requestType) {
        this.parent = parent;
        this.context = parent.getContext();
        this.service = service;
        this.serviceMethod = serviceMethod;
        this.apisMetaClassname = apisMetaClassname;
        this.parameterDetails = parameterDetails;
        this.methodName = methodName;
        this.protoMethodName = protoMethodName;
        this.requestType = requestType;
    }

    /**
     * Derives the generated class names, classifies the request type, then delegates to exactly
     * one variant builder. Each call adds one handler and one service interface to the collector.
     */
    public void build() {
        var isFlux = context.context().isFlux();
        // The manager lives in the project package plus ".infra.websocket"; for project package
        // "demo" this is demo.infra.websocket.WebSocketSessionManager, one name shared by all
        // methods.
        sessionManager = ClassName.get(context.getProject().getPackageName() + ".infra.websocket", "WebSocketSessionManager");
        // bestGuess splits clzName into package and simple name. With clzName "demo.api.OrderApi"
        // and protoMethodName "notify", upperFirstCharacter is applied to the method name, and the
        // result is appended to "OrderApi" and followed by "WebSocketHandler" or "Service" in
        // package demo.api.
        var serviceName = ClassName.bestGuess(parent.clzName);
        var webSocketHandlerClassName = ClassName.get(serviceName.packageName(),
                serviceName.simpleName() + Helper.upperFirstCharacter(protoMethodName) + "WebSocketHandler");
        var webSocketServiceClassName = ClassName.get(serviceName.packageName(),
                serviceName.simpleName() + Helper.upperFirstCharacter(protoMethodName) + "Service");

        // A null, empty, Empty or String request reference marks the request as needing no JSON
        // parsing. The handler then forwards the payload text as received.
        emptyRequest = serviceMethod.getRequestRef() == null
                || serviceMethod.getRequestRef().isEmpty()
                || Empty.class.getCanonicalName().equals(serviceMethod.getRequestRef())
                || String.class.getCanonicalName().equals(serviceMethod.getRequestRef());
        // The flag comes from the shared context, so every method in one run uses the same
        // variant. The global types also end up from whichever variant runs first.
        if (isFlux) {
            new FluxBuilder().build(webSocketHandlerClassName, webSocketServiceClassName);
        } else {
            new MvcBuilder().build(webSocketHandlerClassName, webSocketServiceClassName);
        }
    }

    /**
     * Builds the part both variants share: a Spring service bean that implements PathAware, with a
     * logger and three injected final fields. getPath returns the static field named
     * protoMethodName on the APIs meta class, which is also where the configurers read the URL
     * path through path().
     */
    TypeSpec.Builder commonWebSocketHandler(ClassName webSocketHandlerClassName, ClassName webSocketServiceClassName) {
        var websocketHandlerBuilder = TypeSpec.classBuilder(webSocketHandlerClassName)
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(PathAware)
                .addAnnotation(Constant.SERVICE);
        // getClass() names the logger after the runtime class, so a subclass of the generated
        // handler logs under its own name.
        websocketHandlerBuilder.addField(FieldSpec.builder(Constant.SLF4J_LOGGER, "logger", Modifier.FINAL, Modifier.PROTECTED)
                .initializer("$T.getLogger(getClass())", Constant.SLF4J_LOGGER_FACTORY)
                .build());
        websocketHandlerBuilder.addField(FieldSpec.builder(ObjectMapper, "objectMapper", Modifier.FINAL, Modifier.PROTECTED).build());
        websocketHandlerBuilder.addField(FieldSpec.builder(sessionManager, "sessionManager", Modifier.FINAL, Modifier.PROTECTED).build());
        websocketHandlerBuilder.addField(FieldSpec.builder(webSocketServiceClassName, "service", Modifier.FINAL, Modifier.PROTECTED).build());
        // Constructor injection fills all three final fields, so the generated class has no other
        // way to obtain its ObjectMapper, session manager or service.
        var constructorBuilder = MethodSpec.constructorBuilder()
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ObjectMapper, "objectMapper")
                .addParameter(sessionManager, "sessionManager")
                .addParameter(webSocketServiceClassName, "service")
                .addStatement("this.objectMapper = objectMapper")
                .addStatement("this.sessionManager = sessionManager")
                .addStatement("this.service = service");
        websocketHandlerBuilder.addMethod(constructorBuilder.build());

        websocketHandlerBuilder.addMethod(MethodSpec
                .methodBuilder("getPath")
                .returns(ServiceMethodContext.class)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return $T.$L", apisMetaClassname, protoMethodName)
                .build());
        return websocketHandlerBuilder;
    }

    /**
     * Interface fields are implicitly public static final, so these act as constants for the
     * reactive Spring WebSocket types.
     */
    interface Fluxs {
        ClassName SimpleUrlHandlerMapping = ClassName.get("org.springframework.web.reactive.handler", "SimpleUrlHandlerMapping");
        ClassName WebSocketHandler = ClassName.get("org.springframework.web.reactive.socket", "WebSocketHandler");
        ClassName WebSocketMessage = ClassName.get("org.springframework.web.reactive.socket", "WebSocketMessage");
        ClassName WebSocketSession = ClassName.get("org.springframework.web.reactive.socket", "WebSocketSession");
        ClassName HandlerMapping = ClassName.get("org.springframework.web.reactive", "HandlerMapping");
        ClassName HandshakeWebSocketService = ClassName.get("org.springframework.web.reactive.socket.server.support", "HandshakeWebSocketService");
        ClassName RequestUpgradeStrategy = ClassName.get("org.springframework.web.reactive.socket.server", "RequestUpgradeStrategy");
        ClassName ServerWebExchange = ClassName.get("org.springframework.web.server", "ServerWebExchange");
        ClassName WebSocketHandlerAdapter = ClassName.get("org.springframework.web.reactive.socket.server.support", "WebSocketHandlerAdapter");
    }

    /**
     * Servlet-stack counterparts; WebSocketSession and WebSocketHandler here live in different
     * packages from the Fluxs versions.
     */
    interface Mvc {
        ClassName TextMessage = ClassName.get("org.springframework.web.socket", "TextMessage");
        ClassName WebSocketSession = ClassName.get("org.springframework.web.socket", "WebSocketSession");
        ClassName TextWebSocketHandler = ClassName.get("org.springframework.web.socket.handler", "TextWebSocketHandler");
        ClassName CloseStatus = ClassName.get("org.springframework.web.socket", "CloseStatus");
        ClassName EnableWebSocket = ClassName.get("org.springframework.web.socket.config.annotation", "EnableWebSocket");
        ClassName WebSocketConfigurer = ClassName.get("org.springframework.web.socket.config.annotation", "WebSocketConfigurer");
        ClassName WebSocketHandlerRegistry = ClassName.get("org.springframework.web.socket.config.annotation", "WebSocketHandlerRegistry");
    }

    /**
     * Emits a servlet-style handler that extends TextWebSocketHandler and, if still missing, the
     * shared session manager, JWT handshake interceptor and WebSocketConfigurer.
     */
    class MvcBuilder {

        /**
         * Order matters: the handler and service types are registered with the collector before
         * buildContext, and buildContext does nothing if another method already created the global
         * types.
         */
        void build(ClassName webSocketHandlerClassName, ClassName webSocketServiceClassName) {
            var websocketHandlerBuilder = commonWebSocketHandler(webSocketHandlerClassName, webSocketServiceClassName);
            // Extending TextWebSocketHandler means only text frames reach handleTextMessage.
            websocketHandlerBuilder.superclass(Mvc.TextWebSocketHandler);
            var websocketServiceBuilder = TypeSpec.interfaceBuilder(webSocketServiceClassName)
                    .addModifiers(Modifier.PUBLIC);
            // When a connection opens, the generated method reads the customer stored by the
            // handshake interceptor and registers the session with the manager under this method's
            // context.
            var afterConnectionEstablished = MethodSpec.methodBuilder("afterConnectionEstablished")
                    .addAnnotation(Override.class)
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(Mvc.WebSocketSession, "session");
            var afterConnectionEstablishedBody = CodeBlock.builder();
            afterConnectionEstablishedBody.beginControlFlow("try");
            // The cast and later CloseStatus.NOT_ACCEPTABLE use simple names. They resolve only
            // because the same generated file references Customer and CloseStatus through $T,
            // which makes JavaPoet import them.
            afterConnectionEstablishedBody.addStatement("$T customer = (Customer) session.getAttributes().get(\"CUSTOMER\")", Customer);
            afterConnectionEstablishedBody.addStatement("sessionManager.addSession(customer, session, $T.$L)", apisMetaClassname, protoMethodName);

            // On any failure the generated code logs the error with BuilderUtils.FAIL_ACTION
            // inserted as literal code before the context, closes the session, and then reports
            // the exception to the aspect manager.
            afterConnectionEstablishedBody.nextControlFlow("catch ($T exception)", Throwable.class)
                    .addStatement("logger.error($L + $T.$L, exception)", BuilderUtils.FAIL_ACTION, apisMetaClassname, protoMethodName);
            // The close is wrapped in its own try so that a failure while closing is ignored and
            // does not stop the aspect call that follows.
            afterConnectionEstablishedBody.beginControlFlow("try");
            afterConnectionEstablishedBody.addStatement("session.close(CloseStatus.NOT_ACCEPTABLE)");
            afterConnectionEstablishedBody.nextControlFlow("catch ($T ex)", Throwable.class).addStatement("//Omit");
            afterConnectionEstablishedBody.endControlFlow();

            // The exception is reported with an empty attribute map; it is not rethrown, so Spring
            // sees the connection setup as complete even though the session was closed.
            afterConnectionEstablishedBody.addStatement("aspect().exception($T.$L, $T.emptyMap(), exception)", apisMetaClassname, protoMethodName, Collections.class);

            afterConnectionEstablishedBody.endControlFlow();
            afterConnectionEstablished.addCode(afterConnectionEstablishedBody.build());
            websocketHandlerBuilder.addMethod(afterConnectionEstablished.build());

            // Passes every close, with Spring's CloseStatus, to the session manager under this
            // method's context; nothing here catches a failure from it.
            var afterConnectionClosed = MethodSpec.methodBuilder("afterConnectionClosed")
                    .addAnnotation(Override.class)
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(Mvc.WebSocketSession, "session")
                    .addParameter(Mvc.CloseStatus, "closeStatus")
                    .addStatement("sessionManager.closeSession(session, closeStatus, $T.$L)", apisMetaClassname, protoMethodName);

            websocketHandlerBuilder.addMethod(afterConnectionClosed.build());
            // Called once per text frame; the body depends on emptyRequest.
            var handleTextMessage = MethodSpec.methodBuilder("handleTextMessage")
                    .addAnnotation(Override.class)
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(Mvc.WebSocketSession, "session")
                    .addParameter(Mvc.TextMessage, "message");

            // The same Javadoc is placed on the generated handler class and on the service
            // interface's handle method.
            var methodDoc = ClassHelper.methodDoc(serviceMethod);
            websocketHandlerBuilder.addJavadoc(methodDoc);
            var body = CodeBlock.builder();
            body.addStatement("final String payLoad = message.getPayload()");
            // With no typed request, the raw string goes straight to service.handle without a try
            // block, so an exception from the service leaves handleTextMessage unhandled here.
            if (emptyRequest) {
                body.addStatement("service.handle(session, payLoad)");
            } else {
                // Parsing and the service call share one try: a JSON error or a service exception
                // is logged and sent to the aspect manager, and the session stays open.
                body.beginControlFlow("try");
                body.addStatement("$T _payload = objectMapper.readValue(payLoad, $T.class)",
                        requestType, requestType);
                body.addStatement("service.handle(session, _payload)");
                body.nextControlFlow("catch ($T exception)", Throwable.class)
                        .addStatement("logger.error($L + $T.$L, exception)", BuilderUtils.FAIL_ACTION, apisMetaClassname, protoMethodName)
                        .addStatement("aspect().exception($T.$L, $T.emptyMap(), exception)", apisMetaClassname, protoMethodName, Collections.class);
                body.endControlFlow();
            }
            handleTextMessage.addCode(body.build());
            websocketHandlerBuilder.addMethod(handleTextMessage.build());

            // Each generated class gets its own accessor that fetches the aspect manager through
            // its static get() on every call.
            websocketHandlerBuilder.addMethod(MethodSpec.methodBuilder("aspect")
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("return $T.get()", Constant.ASPECT_MANAGER)
                    .returns(Constant.ASPECT_MANAGER).build());

            // A default method that throws noImplement(), so the application must override it. Its
            // second parameter is requestType in both the raw and the parsed case.
            var handle = MethodSpec.methodBuilder("handle")
                    .addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                    .addParameter(Mvc.WebSocketSession, "session")
                    .addParameter(requestType, "message");
            handle.addJavadoc(methodDoc);
            handle.addStatement("throw $T.noImplement()", HopeErrorDetailException.class);
            websocketServiceBuilder.addMethod(handle.build());
            // Hands the handler and service builders to the collector, keyed by service and
            // method; the collector writes them out.
            parent.springCollector.addWebSocket(service, serviceMethod,
                    new TypeWithBuilder(webSocketHandlerClassName, websocketHandlerBuilder),
                    new TypeWithBuilder(webSocketServiceClassName, websocketServiceBuilder));
            // Runs after each method, but only the first call creates the global types.
            buildContext();
        }

        /**
         * Creates the MVC-wide types once per collector: the session manager stub, the JWT
         * handshake interceptor and the configurer that registers every PathAware handler.
         */
        void buildContext() {
            // The guard reads the same collector field that FluxBuilder.globalContext checks, so
            // whichever variant runs first decides the global types.
            if (parent.springCollector.webSocketGlobalContext != null) return;
            // Both methods throw noImplement(); the application supplies the real session
            // tracking. The generated handlers call addSession and closeSession with the method's
            // ServiceMethodContext.
            var WebSocketSessionManager = TypeSpec.classBuilder(sessionManager)
                    .addModifiers(Modifier.PUBLIC)
                    .addAnnotation(Constant.SERVICE);
            var addSession = MethodSpec.methodBuilder("addSession")
                    .addParameter(Customer, "customer")
                    .addParameter(Mvc.WebSocketSession, "session")
                    .addParameter(ServiceMethodContext.class, "context")
                    .addStatement("throw $T.noImplement()", HopeErrorDetailException.class)
                    .addModifiers(Modifier.PUBLIC);
            WebSocketSessionManager.addMethod(addSession.build());
            var closeSession = MethodSpec.methodBuilder("closeSession")
                    .addParameter(Mvc.WebSocketSession, "session")
                    .addParameter(Mvc.CloseStatus, "closeStatus")
                    .addParameter(ServiceMethodContext.class, "context")
                    .addStatement("throw $T.noImplement()", HopeErrorDetailException.class)
                    .addModifiers(Modifier.PUBLIC);

            WebSocketSessionManager.addMethod(closeSession.build());

            // Placed in the same infra.websocket package as the session manager and injected with
            // a JwtCustomizer.
            var JwtHandshakeInterceptorClz = ClassName.get(context.getProject().getPackageName() + ".infra.websocket", "JwtHandshakeInterceptor");
            var JwtHandshakeInterceptor = TypeSpec.classBuilder(JwtHandshakeInterceptorClz)
                    .addSuperinterface(HandshakeInterceptor)
                    .addAnnotation(Constant.SERVICE)
                    .addModifiers(Modifier.PUBLIC);
            JwtHandshakeInterceptor.addField(FieldSpec.builder(Constant.JwtCustomizer, "jwtCustomizer").build());
            JwtHandshakeInterceptor.addField(FieldSpec.builder(Constant.SLF4J_LOGGER, "logger", Modifier.FINAL, Modifier.PROTECTED)
                    .initializer("$T.getLogger(getClass())", Constant.SLF4J_LOGGER_FACTORY)
                    .build());
            JwtHandshakeInterceptor.addMethod(MethodSpec.constructorBuilder()
                    .addParameter(Constant.JwtCustomizer, "jwtCustomizer")
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("this.jwtCustomizer = jwtCustomizer").build());

            // Runs before the upgrade. It resolves a customer, stores it in the attributes, audits
            // the handshake for PathAware handlers, and returns false to refuse the upgrade when
            // the audit throws.
            var beforeHandshake = MethodSpec
                    .methodBuilder("beforeHandshake")
                    .addModifiers(Modifier.PUBLIC)
                    .addAnnotation(Override.class)
                    .returns(TypeName.BOOLEAN)
                    .addParameter(ServerHttpRequest, "request")
                    .addParameter(ServerHttpResponse, "response")
                    .addParameter(WebSocketHandler, "wsHandler")
                    .addParameter(ParameterizedTypeName.get(Map.class, String.class, Object.class), "attributes");

            var beforeHandshakeBody = CodeBlock.builder();
            // A token is looked for only when the request is a ServletServerHttpRequest; any other
            // request type goes on with a null token.
            beforeHandshakeBody.addStatement("String token = null");
            beforeHandshakeBody.beginControlFlow("if (request instanceof $T)", ServletServerHttpRequest);
            beforeHandshakeBody.addStatement("String authHeader = ((ServletServerHttpRequest)request).getServletRequest().getHeader(\"Authorization\")");
            beforeHandshakeBody.beginControlFlow("if (authHeader != null  && authHeader.startsWith(\"Bearer \"))");
            // "Bearer " is seven characters, so for "Bearer abc.def" the token becomes "abc.def".
            // A header without that exact prefix, including one in another case, yields no token.
            beforeHandshakeBody.addStatement("token = authHeader.substring(7)");
            beforeHandshakeBody.endControlFlow();
            beforeHandshakeBody.endControlFlow();

            beforeHandshakeBody.addStatement("$T customer = null", Customer);
            // An empty or missing token skips decode, and a null result from decode falls back to
            // the anonymous customer, so the attribute is never set to null from these paths.
            beforeHandshakeBody.beginControlFlow("if(token != null && !token.isEmpty())");
            beforeHandshakeBody.addStatement("customer = jwtCustomizer.decode(token)");
            beforeHandshakeBody.endControlFlow();
            beforeHandshakeBody.beginControlFlow("if(customer == null)");
            beforeHandshakeBody.addStatement("customer = jwtCustomizer.anonymousCustomer()");
            beforeHandshakeBody.endControlFlow();
            // The "CUSTOMER" key must match the one afterConnectionEstablished reads, or the
            // session manager receives null.
            beforeHandshakeBody.addStatement("attributes.put(\"CUSTOMER\", customer)");
            // The customer context is set only around aspect().before and is always cleared in
            // finally, so it does not leak onto the request thread. A handler that is not
            // PathAware skips the audit and the handshake is accepted.
            beforeHandshakeBody.add("""
                    if (wsHandler instanceof $T pathAware) {
                      // Audit this request
                      var context = pathAware.getPath();
                      try {
                        $T.setContext(new $T(customer));
                        aspect().before(context, $T.emptyMap());
                      } catch (Throwable exception) {
                        logger.error("FAIL_ACTION(handshake) {}", context, exception);
                        aspect().exception(context, Collections.emptyMap(), exception);
                        //Authority fail no access to system, handshake fail
                        return false;
                      } finally {
                        HopeContextHolder.clearContext();
                      }
                    }
                    """, PathAware, HopeContextHolder, CustomerWithContext, Collections.class);
            // Reached when no PathAware audit threw, including when wsHandler is not PathAware.
            beforeHandshakeBody.addStatement("return true");
            beforeHandshake.addCode(beforeHandshakeBody.build());
            JwtHandshakeInterceptor.addMethod(beforeHandshake.build());

            JwtHandshakeInterceptor.addMethod(MethodSpec.methodBuilder("aspect")
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("return $T.get()", Constant.ASPECT_MANAGER)
                    .returns(Constant.ASPECT_MANAGER).build());

            var afterHandshake = MethodSpec
                    .methodBuilder("afterHandshake")
                    .addModifiers(Modifier.PUBLIC)
                    .addAnnotation(Override.class)
                    .addParameter(ServerHttpRequest, "request")
                    .addParameter(ServerHttpResponse, "response")
                    .addParameter(WebSocketHandler, "wsHandler")
                    .addParameter(Exception.class, "exception")
                    .addStatement("//TODO");
            JwtHandshakeInterceptor.addMethod(afterHandshake.build());

            // An @EnableWebSocket configuration class that turns every collected handler bean into
            // an endpoint.
            var MvcWebSocketConfigurerClz = ClassName.get(context.getProject().getPackageName() + ".infra.websocket", "MvcWebSocketConfigurer");
            var MvcWebSocketConfigurer = TypeSpec.classBuilder(MvcWebSocketConfigurerClz)
                    .addModifiers(Modifier.PUBLIC)
                    .addAnnotation(Constant.Configuration)
                    .addAnnotation(Mvc.EnableWebSocket)
                    .addSuperinterface(Mvc.WebSocketConfigurer);

            MvcWebSocketConfigurer.addField(FieldSpec.builder(Constant.SLF4J_LOGGER, "logger", Modifier.FINAL, Modifier.PROTECTED)
                    .initializer("$T.getLogger(getClass())", Constant.SLF4J_LOGGER_FACTORY)
                    .build());
            MvcWebSocketConfigurer.addField(JwtHandshakeInterceptorClz, "jwtHandshakeInterceptor");
            // This List holds the servlet WebSocketHandler type, so reactive handlers are never
            // collected here.
            MvcWebSocketConfigurer.addField(ParameterizedTypeName.get(ClassName.get(List.class), WebSocketHandler), "webSocketHandlers");
            // getIfAvailable supplies List.of() when no handler list can be provided, so the loop
            // then registers nothing instead of failing startup.
            MvcWebSocketConfigurer.addMethod(MethodSpec.constructorBuilder()
                    .addParameter(JwtHandshakeInterceptorClz, "jwtHandshakeInterceptor")
                    .addParameter(ParameterizedTypeName.get(Constant.OBJECT_PROVIDER, ParameterizedTypeName.get(ClassName.get(List.class), WebSocketHandler)), "webSocketHandlers")
                    .addStatement("this.jwtHandshakeInterceptor = jwtHandshakeInterceptor")
                    .addStatement("this.webSocketHandlers = webSocketHandlers.getIfAvailable(() -> $T.of())", List.class)
                    .addModifiers(Modifier.PUBLIC).build());

            // Spring calls this once at startup; each handler is registered at its own path with
            // the shared interceptor.
            var registerWebSocketHandlers = MethodSpec.methodBuilder("registerWebSocketHandlers")
                    .addAnnotation(Override.class)
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(Mvc.WebSocketHandlerRegistry, "registry");
            var registerWebSocketHandlersBody = CodeBlock.builder();
            registerWebSocketHandlersBody.beginControlFlow("for (WebSocketHandler webSocketHandler : webSocketHandlers)");
            // Only PathAware handlers have a path; others are logged and skipped rather than
            // failing registration.
            registerWebSocketHandlersBody.beginControlFlow("if (webSocketHandler instanceof $T pathAware)", PathAware);
            // Each path gets the JWT interceptor, so every registered endpoint runs
            // beforeHandshake, and origins are set to "*".
            registerWebSocketHandlersBody.addStatement("""
                    registry
                        .addHandler(webSocketHandler, pathAware.getPath().path())
                        .addInterceptors(jwtHandshakeInterceptor)
                        .setAllowedOrigins("*");
                    """.trim());
            // The log names the handler's class so it can be found.
            registerWebSocketHandlersBody.nextControlFlow("else")
                    .addStatement("""
                            logger.error(
                                "websocket handler not registered from handler {}",
                                webSocketHandler.getClass().getCanonicalName());
                            """.trim());
            registerWebSocketHandlersBody.endControlFlow();
            registerWebSocketHandlersBody.endControlFlow();
            registerWebSocketHandlers.addCode(registerWebSocketHandlersBody.build());
            MvcWebSocketConfigurer.addMethod(registerWebSocketHandlers.build());
            // Storing the global context here is what makes the guard at the top skip on later
            // calls. The interceptor is passed in the second slot, which the Flux variant fills
            // with its handshake service.
            parent.springCollector.setWebSocketGlobalContext(new SpringCollector.WebSocketGlobalContext(
                    new TypeWithBuilder(sessionManager, WebSocketSessionManager),
                    new TypeWithBuilder(JwtHandshakeInterceptorClz, JwtHandshakeInterceptor),
                    new SpringCollector.WebSocketConfig().setMainClz(new TypeWithBuilder(MvcWebSocketConfigurerClz, MvcWebSocketConfigurer))));
        }
    }

    /**
     * Emits a reactive handler that implements the reactive WebSocketHandler and, if still
     * missing, the shared configurer, a HandshakeWebSocketService subclass and the session manager
     * stub.
     */
    class FluxBuilder {

        /**
         * Builds the handler, then the service interface, registers both, and then calls
         * globalContext, in the same order as MvcBuilder.
         */
        public void build(ClassName webSocketHandlerClassName, ClassName webSocketServiceClassName) {

            var methodDoc = ClassHelper.methodDoc(serviceMethod);
            var websocketHandlerBuilder = commonWebSocketHandler(webSocketHandlerClassName, webSocketServiceClassName);
            //implements WebSocketHandler
            {
                // Added on top of PathAware from commonWebSocketHandler, so the configurer can
                // both recognise and route this handler.
                websocketHandlerBuilder.addSuperinterface(Fluxs.WebSocketHandler);


                // The returned Mono completes when the inbound stream ends; each message is
                // handled by process and nothing is sent back.
                var handle = MethodSpec.methodBuilder("handle")
                        .addModifiers(Modifier.PUBLIC)
                        .addAnnotation(Override.class)
                        .addParameter(Fluxs.WebSocketSession, "session")
                        .returns(ParameterizedTypeName.get(Mono, ClassName.get(Void.class)));
                handle.addJavadoc(methodDoc);
                // Each inbound frame is read as text and given to process through flatMap, so
                // several messages may be processed at the same time and in no fixed order; then()
                // drops the results and waits for completion.
                handle.addStatement("""
                        return session.receive()
                            .map($T::getPayloadAsText)
                            .flatMap(payload -> process(session, payload))
                            //TODO  onErrorResume(throwable -> {
                            .then()
                        """.trim(), Fluxs.WebSocketMessage);
                websocketHandlerBuilder.addMethod(handle.build());
            }

            //process
            {
                // Returns a Mono that runs the parse and service call as a Runnable.
                var process = MethodSpec.methodBuilder("process");
                process.addParameter(Fluxs.WebSocketSession, "session")
                        .addParameter(String.class, "payload")
                        .returns(ParameterizedTypeName.get(Mono, ClassName.get(Void.class)));
                var body = CodeBlock.builder();
                body.beginControlFlow("try");
                // Unlike the MVC variant, both branches sit inside the try, so even a raw-payload
                // service failure is logged and reported and not propagated.
                if (emptyRequest) {
                    body.addStatement("service.handle(session, payload)");
                } else {
                    body.addStatement("$T _payload = objectMapper.readValue(payload, $T.class)",
                            requestType, requestType);
                    body.addStatement("service.handle(session, _payload)");
                }
                // Because the exception is swallowed inside the Runnable, the returned Mono
                // completes normally and the inbound stream keeps going after a failed message.
                body.nextControlFlow("catch ($T exception)", Throwable.class)
                        .addStatement("logger.error($L + $T.$L, exception)", BuilderUtils.FAIL_ACTION, apisMetaClassname, protoMethodName)
                        .addStatement("aspect().exception($T.$L, $T.emptyMap(), exception)", apisMetaClassname, protoMethodName, Collections.class);
                body.endControlFlow();
                // The try block is spliced in through $L. subscribeOn(boundedElastic) moves the
                // possibly blocking service call off the event-loop thread; Mono is referenced by
                // simple name, which the $T return type imports.
                process.addCode("""
                        return Mono.fromRunnable(() -> {
                        $L
                        })
                        .subscribeOn($T.boundedElastic())
                        .then();
                        """.trim(), body.build(), Schedulers);
                websocketHandlerBuilder.addMethod(process.build());
            }

            // Same per-call lookup of the aspect manager as in the MVC handler.
            websocketHandlerBuilder.addMethod(MethodSpec.methodBuilder("aspect")
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("return $T.get()", Constant.ASPECT_MANAGER)
                    .returns(Constant.ASPECT_MANAGER).build());

            //API
            var websocketServiceBuilder = TypeSpec.interfaceBuilder(webSocketServiceClassName)
                    .addModifiers(Modifier.PUBLIC);
            // The session parameter is the reactive WebSocketSession, so the application's
            // implementation differs in signature from the MVC one.
            var serviceHandle = MethodSpec.methodBuilder("handle")
                    .addModifiers(Modifier.PUBLIC, Modifier.DEFAULT)
                    .addParameter(Fluxs.WebSocketSession, "session")
                    .addParameter(requestType, "message");
            serviceHandle.addStatement("throw $T.noImplement()", HopeErrorDetailException.class);
            serviceHandle.addJavadoc(methodDoc);
            websocketServiceBuilder.addMethod(serviceHandle.build());

            // Registered with the collector exactly as in MvcBuilder.
            parent.springCollector.addWebSocket(service, serviceMethod,
                    new TypeWithBuilder(webSocketHandlerClassName, websocketHandlerBuilder),
                    new TypeWithBuilder(webSocketServiceClassName, websocketServiceBuilder));

            // Only the first method of the run creates the global Flux types.
            globalContext();
        }

        /**
         * Creates the reactive global types once: a configuration with the URL mapping and adapter
         * beans, the handshake service that authenticates and wraps handlers, and the session
         * manager stub.
         */
        void globalContext() {
            // Shares its guard with MvcBuilder.buildContext, so only one variant's global types
            // are ever created per collector.
            if (parent.springCollector.webSocketGlobalContext != null) return;
            var FluxWebSocketConfigurerClz = ClassName.get(context.getProject().getPackageName() + ".infra.websocket", "FluxWebSocketConfigurer");
            // proxyBeanMethods = false means @Bean methods are not intercepted; handlerAdapter
            // receives its service through a parameter, so it does not depend on that
            // interception.
            var FluxWebSocketConfigurer = TypeSpec.classBuilder(FluxWebSocketConfigurerClz)
                    .addModifiers(Modifier.PUBLIC)
                    .addAnnotation(AnnotationSpec.builder(Constant.Configuration).addMember("proxyBeanMethods", "$L", false).build());

            FluxWebSocketConfigurer.addField(FieldSpec.builder(Constant.SLF4J_LOGGER, "logger", Modifier.FINAL, Modifier.PROTECTED)
                    .initializer("$T.getLogger(getClass())", Constant.SLF4J_LOGGER_FACTORY)
                    .build()
            );
            // This list holds reactive WebSocketHandler beans, which include every generated Flux
            // handler.
            FluxWebSocketConfigurer.addField(ParameterizedTypeName.get(ClassName.get(List.class), Fluxs.WebSocketHandler), "webSocketHandlers");
            // Missing handlers give an empty list, and the mapping bean is then built with an
            // empty URL map.
            FluxWebSocketConfigurer.addMethod(MethodSpec.constructorBuilder()
                    .addParameter(ParameterizedTypeName.get(Constant.OBJECT_PROVIDER, ParameterizedTypeName.get(ClassName.get(List.class), Fluxs.WebSocketHandler)), "webSocketHandlers")
                    .addStatement("this.webSocketHandlers = webSocketHandlers.getIfAvailable(() -> $T.of())", List.class)
                    .addModifiers(Modifier.PUBLIC).build());

            // handler mapping
            var webSocketMapping = MethodSpec.methodBuilder("webSocketMapping").addModifiers(Modifier.PUBLIC)
                    .addAnnotation(Constant.BEAN)
                    .returns(Fluxs.HandlerMapping);

            var webSocketMappingBody = CodeBlock.builder();
            // A HashMap keyed by path: if two handlers report the same path, the one seen later in
            // the list replaces the earlier one without a log.
            webSocketMappingBody.addStatement("$T<String, $T> webSocketMapping = new $T<>()", Map.class, Fluxs.WebSocketHandler, HashMap.class);

            var registerWebSocketHandlersBody = CodeBlock.builder();
            // The loop variable uses the simple name WebSocketHandler, which resolves to the
            // reactive type imported through the field's $T.
            registerWebSocketHandlersBody.beginControlFlow("for (WebSocketHandler webSocketHandler : webSocketHandlers)");
            registerWebSocketHandlersBody.beginControlFlow("if (webSocketHandler instanceof $T pathAware)", PathAware);
            // For a handler whose getPath().path() is "/ws/notify", requests to that path are
            // routed to this handler.
            registerWebSocketHandlersBody.addStatement("webSocketMapping.put(pathAware.getPath().path(), webSocketHandler)");
            registerWebSocketHandlersBody.nextControlFlow("else").addStatement("""
                            logger.error(
                                "websocket handler not registered from handler {}",
                                webSocketHandler.getClass().getCanonicalName());
                            """.trim()
            );
            registerWebSocketHandlersBody.endControlFlow();
            registerWebSocketHandlersBody.endControlFlow();
            // SimpleUrlHandlerMapping is referenced here through $T, which imports it for the
            // "new" that follows.
            registerWebSocketHandlersBody.addStatement("$T mapping = new SimpleUrlHandlerMapping()", Fluxs.SimpleUrlHandlerMapping);
            registerWebSocketHandlersBody.addStatement("mapping.setUrlMap(webSocketMapping)");
            // Spring consults handler mappings by their order value, so this value decides where
            // the WebSocket URLs sit relative to other mappings.
            registerWebSocketHandlersBody.addStatement("mapping.setOrder(10)");
            registerWebSocketHandlersBody.addStatement("return mapping");
            webSocketMappingBody.add(registerWebSocketHandlersBody.build());
            webSocketMapping.addCode(webSocketMappingBody.build());
            FluxWebSocketConfigurer.addMethod(webSocketMapping.build());


            // handler web socket
            var FluxWebSocketServiceClz = ClassName.get(context.getProject().getPackageName() + ".infra.websocket", "FluxWebSocketService");
            // The adapter makes WebFlux dispatch matched WebSocketHandlers through the generated
            // FluxWebSocketService, so every upgrade passes through its handleRequest.
            FluxWebSocketConfigurer.addMethod(MethodSpec.methodBuilder("handlerAdapter").addModifiers(Modifier.PUBLIC)
                    .addAnnotation(Constant.BEAN)
                    .returns(Fluxs.WebSocketHandlerAdapter)
                    .addParameter(FluxWebSocketServiceClz, "service")
                    .addStatement("return new WebSocketHandlerAdapter(service)").build());

            // Web socket handlers
            var FluxWebSocketService = TypeSpec.classBuilder(FluxWebSocketServiceClz)
                    .superclass(Fluxs.HandshakeWebSocketService)
                    .addAnnotation(Constant.SERVICE)
                    .addModifiers(Modifier.PUBLIC);
            // Logger named after the runtime class, as in the generated handlers.
            FluxWebSocketService.addField(FieldSpec.builder(Constant.SLF4J_LOGGER, "logger", Modifier.FINAL, Modifier.PROTECTED)
                    .initializer("$T.getLogger(getClass())", Constant.SLF4J_LOGGER_FACTORY)
                    .build()
            );
            // Neither field is final, but the constructor assigns both.
            FluxWebSocketService.addField(FieldSpec.builder(Constant.JwtCustomizer, "jwtCustomizer").build());
            FluxWebSocketService.addField(FieldSpec.builder(sessionManager, "sessionManager").build());

            // super() uses HandshakeWebSocketService's no-argument constructor, so Spring's
            // default upgrade strategy selection applies.
            FluxWebSocketService.addMethod(MethodSpec.constructorBuilder()
                    .addParameter(Constant.JwtCustomizer, "jwtCustomizer")
                    .addParameter(sessionManager, "sessionManager")
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("super()")
                    .addStatement("this.jwtCustomizer = jwtCustomizer")
                    .addStatement("this.sessionManager = sessionManager")
                    .build()
            );

            // Authenticates the HTTP upgrade, audits it, then wraps the handler so each session is
            // registered with the session manager and reported to it when the session ends.
            var handleRequest = MethodSpec.methodBuilder("handleRequest")
                    .addAnnotation(Override.class)
                    .addModifiers(Modifier.PUBLIC)
                    .returns(ParameterizedTypeName.get(Mono, ClassName.get(Void.class)))
                    .addParameter(Fluxs.ServerWebExchange, "exchange")
                    .addParameter(Fluxs.WebSocketHandler, "webSocketHandler");



            var beforeHandshakeBody = CodeBlock.builder();
            // Reads the bearer token from the request headers through extractToken, so
            // servlet-specific types are not needed here.
            beforeHandshakeBody.addStatement("final String token = extractToken(exchange.getRequest().getHeaders())");
            beforeHandshakeBody.addStatement("$T customer = null", Customer);
            // Same fallback as the MVC interceptor: no token, an empty token or a null decode
            // result gives the anonymous customer.
            beforeHandshakeBody.beginControlFlow("if(token != null && !token.isEmpty())");
            beforeHandshakeBody.addStatement("customer = jwtCustomizer.decode(token)");
            beforeHandshakeBody.endControlFlow();
            beforeHandshakeBody.beginControlFlow("if(customer == null)");
            beforeHandshakeBody.addStatement("customer = jwtCustomizer.anonymousCustomer()");
            beforeHandshakeBody.endControlFlow();
            // Null for a handler that is not PathAware; the aspect calls and the session manager
            // then receive a null context.
            beforeHandshakeBody.addStatement("""
                    final $T serviceMethodContext =
                            (webSocketHandler instanceof $T pathAware) ? pathAware.getPath() : null""".trim(), ServiceMethodContext.class, PathAware);


            // The customer context exists only while aspect().before runs and is cleared in
            // finally even when forbidden is returned.
            beforeHandshakeBody.beginControlFlow("try");
            beforeHandshakeBody.addStatement("$T.setContext(new $T(customer))", HopeContextHolder, CustomerWithContext);
            beforeHandshakeBody.addStatement("aspect().before(serviceMethodContext, $T.emptyMap())", Collections.class);
            beforeHandshakeBody.nextControlFlow("catch ($T exception)", Throwable.class);
            beforeHandshakeBody.addStatement("logger.error($L + serviceMethodContext, exception)", BuilderUtils.FAIL_ACTION);
            beforeHandshakeBody.addStatement("aspect().exception(serviceMethodContext, $T.emptyMap(), exception)", Collections.class);
            // Returning from the catch ends the upgrade with the response built by forbidden, and
            // the handler is never invoked.
            beforeHandshakeBody.addStatement("return forbidden(exchange)");
            beforeHandshakeBody.nextControlFlow("finally");
            beforeHandshakeBody.addStatement("HopeContextHolder.clearContext()");
            beforeHandshakeBody.endControlFlow();

            // The lambda below needs an effectively final variable, and customer is reassigned
            // above.
            beforeHandshakeBody.addStatement("final var _customer = customer");
            var wrappedHandler = CodeBlock.builder();
            // Each session first gets the customer under "CUSTOMER" and is added to the manager.
            // doFinally then calls closeSession with the terminating signal, whether the handler
            // completes, errors or is cancelled.
            wrappedHandler.add("""
                    $T wrappedHandler =
                        session -> {
                            session.getAttributes().put("CUSTOMER", _customer);
                            sessionManager.addSession(_customer, session, serviceMethodContext);
                            return webSocketHandler
                                    .handle(session)
                                    .doFinally(signalType -> sessionManager.closeSession(session, signalType, serviceMethodContext));
                        }
                    """.trim(), Fluxs.WebSocketHandler);
            beforeHandshakeBody.addStatement(wrappedHandler.build());


            // Delegates the real upgrade to HandshakeWebSocketService with the wrapper in place of
            // the original handler.
            beforeHandshakeBody.addStatement("return super.handleRequest(exchange, wrappedHandler)");
            handleRequest.addCode(beforeHandshakeBody.build());
            FluxWebSocketService.addMethod(handleRequest.build());

            FluxWebSocketService.addMethod(MethodSpec.methodBuilder("aspect")
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("return $T.get()", Constant.ASPECT_MANAGER)
                    .returns(Constant.ASPECT_MANAGER).build());

            // Returns the value after "Bearer " from the first Authorization header, or null when
            // the header is missing or has another scheme.
            var extractToken = MethodSpec
                    .methodBuilder("extractToken")
                    .returns(String.class)
                    .addParameter(HttpHeaders, "headers");
            var extractTokenBody = CodeBlock.builder();
            extractTokenBody.addStatement("String authHeader = headers.getFirst(\"Authorization\")");
            extractTokenBody.beginControlFlow("if (authHeader != null && authHeader.startsWith(\"Bearer \"))");
            // For "Bearer abc" this returns "abc"; for "Bearer " alone it returns "", which
            // handleRequest treats like no token.
            extractTokenBody.addStatement("return authHeader.substring(7)");
            extractTokenBody.endControlFlow();
            extractTokenBody.addStatement("return null");

            extractToken.addCode(extractTokenBody.build());
            FluxWebSocketService.addMethod(extractToken.build());

            // Sets the status to UNAUTHORIZED and completes the response without a body, which
            // ends the upgrade attempt.
            var forbidden = MethodSpec
                    .methodBuilder("forbidden")
                    .returns(ParameterizedTypeName.get(Mono, ClassName.get(Void.class)))
                    .addParameter(Fluxs.ServerWebExchange, "exchange")
                    ;
            forbidden.addStatement("var res = exchange.getResponse()");
            forbidden.addStatement("res.setStatusCode($T.UNAUTHORIZED)", Constant.HTTP_STATUS);
            forbidden.addStatement("return res.setComplete()");

            FluxWebSocketService.addMethod(forbidden.build());


            // Same stub as the MVC manager but typed for reactive sessions; both methods throw
            // noImplement() until the application replaces them.
            var WebSocketSessionManager = TypeSpec.classBuilder(sessionManager)
                    .addModifiers(Modifier.PUBLIC)
                    .addAnnotation(Constant.SERVICE);
            var addSession = MethodSpec.methodBuilder("addSession")
                    .addParameter(Customer, "customer")
                    .addParameter(Fluxs.WebSocketSession, "session")
                    .addParameter(ServiceMethodContext.class, "context")
                    .addStatement("throw $T.noImplement()", HopeErrorDetailException.class)
                    .addModifiers(Modifier.PUBLIC);
            WebSocketSessionManager.addMethod(addSession.build());
            // Takes Reactor's SignalType instead of a CloseStatus, matching the doFinally callback
            // in the wrapped handler.
            var closeSession = MethodSpec.methodBuilder("closeSession")
                    .addParameter(Fluxs.WebSocketSession, "session")
                    .addParameter(SignalType, "sinalType")
                    .addParameter(ServiceMethodContext.class, "context")
                    .addStatement("throw $T.noImplement()", HopeErrorDetailException.class)
                    .addModifiers(Modifier.PUBLIC);

            WebSocketSessionManager.addMethod(closeSession.build());

            // The handshake service takes the second slot that the MVC variant fills with its
            // interceptor, and the configurer becomes the main class of the WebSocketConfig.
            parent.springCollector.setWebSocketGlobalContext(new SpringCollector.WebSocketGlobalContext(
                    new TypeWithBuilder(sessionManager, WebSocketSessionManager),
                    new TypeWithBuilder(FluxWebSocketServiceClz, FluxWebSocketService),
                    new SpringCollector.WebSocketConfig().setMainClz(new TypeWithBuilder(FluxWebSocketConfigurerClz, FluxWebSocketConfigurer))));
        }
    }
}
