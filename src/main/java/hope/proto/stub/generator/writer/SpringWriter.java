/*
 * Turns the Spring artifacts gathered by the context's Spring collector into Java sources on disk.
 * write() runs six stages in a fixed order: service interfaces, merged implementations and
 * controllers; WebSocket handlers, services and their shared global classes; MultipartFile
 * subclasses of request types; MCP interfaces, or removal of the MCP directory; an SSE executor
 * configuration; and the SPA filter and configurer. Output under the api and mcp trees is written
 * on every run, while classes under the main source tree are written only when no non-blank file
 * for them exists yet, so edits there survive. An IOException while writing surfaces from
 * WriterHelper as a StubException and stops the remaining stages.
 */
package hope.proto.stub.generator.writer;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.async.GlobalExecutorService;
import hope.proto.common.PathPicker;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.SpringCollector;
import hope.proto.stub.generator.builder.SpaBuilder;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.utils.Helper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpringWriter {
    static Logger logger = LoggerFactory.getLogger(SpringWriter.class);

    /**
     * Shared generation state that supplies the collectors, project directory, package name and
     * feature flags read by every stage.
     */
    protected final WireGlobalContext context;

    public SpringWriter(WireGlobalContext context) {
        this.context = context;
    }

    /**
     * Asked anew on every call, so each debug check follows the context's current answer for this
     * logger.
     */
    boolean isDebugEnable() {
        return context.isDebugEnable(logger);
    }

    public void write() {
        var collector = context.getSpringCollector();

        // init path
        var projectBuilder = context.getProjectBuilder();
        // Three roots under the project directory: main receives classes only when they are
        // absent, while api and mcp receive regenerated output.
        Path main = PathPicker.java(projectBuilder.getDir());
        Path apiPath = PathPicker.api(projectBuilder.getDir());
        Path mcpPath = PathPicker.mcp(projectBuilder.getDir());
        // Both generated trees are handed for cleaning before anything is written into them.
        Helper.safeCleanDirs(apiPath, mcpPath);

        // 1. the generated controller interface
        var services = collector.getSpringContextList();
        // Read up front but only used by stages 3 and 4 further down.
        var mcpServices = collector.getMcpServices();
        var requestMultipleDelegatorMapping = collector.getRequestMultipleDelegatorMapping();
        // For each service the interface is written before the merge, and the controller after it,
        // so a failed merge never blocks the controller.
        for (var item : services) {
            var service = item.service();
            var springService = item.springService();
            var springController = item.springController();

            if (isDebugEnable()) {
                logger.debug("WRITE_CONTROLLER_INTERFACE {}", service.getClzName());
            }

            // save the auto generated service interface
            var springServiceClassName = (ClassName) springService.typeName();
            var springServiceItem = springService.builder();
            Constant.addTypeSpecTrivialStuff(springServiceItem);
            // Written under api, replacing any previous file of the same name.
            WriterHelper.tryBestWrite(apiPath, springServiceClassName, springServiceItem);

            // merge the service implementation
            try {
                // Merges the service interface into its implementation under main; any Throwable,
                // errors included, is logged and swallowed so the loop moves on to the controller
                // and the next service.
                SpringServiceImplMerger.doMerger(springServiceClassName,
                        springService.builder(), main, isDebugEnable(), service);
            } catch (Throwable throwable) {
                logger.error("Fail to merger the service impl {}", springServiceClassName, throwable);
            }

            // save the generated controller
            Constant.addTypeSpecTrivialStuff(springController.builder());
            WriterHelper.tryBestWrite(apiPath, (ClassName) springController.typeName(), springController.builder());
        }

        // 2. the generated web socket config
        var websockets = collector.getWebSocketContextList();
        // A null or empty list skips the whole stage, including the global WebSocket classes
        // written at the end of it.
        if (websockets != null && !websockets.isEmpty()) {
            for (var webSocketContext : collector.getWebSocketContextList()) {
                var webSocketHandler = webSocketContext.webSocketHandler();
                var webSocketService = webSocketContext.webSocketService();

                Constant.addTypeSpecTrivialStuff(webSocketHandler.builder());
                WriterHelper.tryBestWrite(apiPath,
                        (ClassName) webSocketHandler.typeName(), webSocketHandler.builder());

                var webSocketServiceClassName = (ClassName) webSocketService.typeName();
                var webSocketServiceBuilder = webSocketService.builder();
                Constant.addTypeSpecTrivialStuff(webSocketServiceBuilder);
                WriterHelper.tryBestWrite(apiPath, webSocketServiceClassName, webSocketServiceBuilder);

                // Same merge as for plain services; a failure only affects this WebSocket service.
                try {
                    SpringServiceImplMerger.doMerger(webSocketServiceClassName,
                            webSocketService.builder(), main, isDebugEnable(), webSocketContext.service());
                } catch (Throwable throwable) {
                    logger.error("Fail to merger the web socket impl {}", webSocketServiceClassName, throwable);
                }

            }
            // Runs once after the loop, and only when at least one WebSocket context was
            // collected.
            webSocketContext(context.getSpringCollector().getWebSocketGlobalContext());
        }

        // 3. the request multiple delegator
        requestMultipleDelegatorMapping.forEach((clz, multipartClz) -> {
            if (isDebugEnable()) {
                logger.debug("WRITE_MULTIPLE_CLASS {}", clz);
            }

            // For an entry (R, RMultipart) this emits public class RMultipart extends
            // R<MultipartFile>, so the map key must be a ClassName for ParameterizedTypeName.get
            // to accept it.
            var multipart = TypeSpec.classBuilder(multipartClz)
                    .addModifiers(Modifier.PUBLIC)
                    .superclass(
                            ParameterizedTypeName.get(clz, PersistenceConstant.Spring.MultipartFile)
                    );
            Constant.addTypeSpecTrivialStuff(multipart);
            WriterHelper.tryBestWrite(apiPath, multipartClz, multipart);
        });

        // 4. the generated mcp services
        if (context.isEnableMcp()) {
            // Each MCP interface goes to the mcp tree, not api, and is rewritten every run.
            mcpServices.forEach(mcpService -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_MCP_INTERFACE {}", mcpService.typeName());
                }
                Constant.addTypeSpecTrivialStuff(mcpService.builder());
                WriterHelper.tryBestWrite(mcpPath, (ClassName) mcpService.typeName(), mcpService.builder());
            });
        } else {
            try {
                // Files.deleteIfExists removes a directory only when it is empty; any IOException,
                // such as a non-empty directory, is ignored and the MCP files stay.
                Files.deleteIfExists(mcpPath);
            } catch (IOException e) {
                //ignore
            }
        }

        // 5. MVC sse
        if (collector.isMvcSSE()) {
            // Placed in the project package plus .infra.sse; for package x.y the class is
            // x.y.infra.sse.MvcSSEConfigurer.
            var MvcSSEConfigurerClz = ClassName.get(context.getProject().getPackageName() + ".infra.sse", "MvcSSEConfigurer");
            // An existing non-blank file under main is left untouched, so a customised configurer
            // is never overwritten.
            if (!WriterHelper.exist(main, MvcSSEConfigurerClz)) {
                var MvcSSEConfigurer = TypeSpec.classBuilder(MvcSSEConfigurerClz);

                // proxyBeanMethods=false skips CGLIB proxying of the config class, and the
                // condition limits it to servlet web applications.
                MvcSSEConfigurer.addAnnotation(
                    AnnotationSpec.builder(Constant.Configuration)
                        .addMember("proxyBeanMethods", "$L", false)
                        .build()
                )
                .addAnnotation(
                    AnnotationSpec.builder(ClassName.get("org.springframework.boot.autoconfigure.condition", "ConditionalOnWebApplication"))
                        .addMember("type","$T.Type.SERVLET",ClassName.get("org.springframework.boot.autoconfigure.condition", "ConditionalOnWebApplication"))
                        .build()
                )
                .addModifiers(Modifier.PUBLIC);

                MvcSSEConfigurer.addJavadoc(CodeBlock.builder().add(
                    """
                    Configuration class for SSE (Server-Sent Events) in MVC applications.
                    Provides a default TaskExecutor bean specifically for SSE operations.
                    
                    Note: This executor is ONLY required in traditional Spring MVC (not WebFlux)
                    because MVC uses thread-per-request model and needs explicit thread management
                    for long-lived SSE connections.
                    """
                ).build());

                var sseExecutor = MethodSpec.methodBuilder("sseExecutor");
                sseExecutor.addModifiers(Modifier.PUBLIC);
                // The bean name, the missing-bean condition and @Primary together let a
                // user-defined sseExecutor bean take over, while this one wins among other
                // TaskExecutor beans otherwise.
                sseExecutor.addAnnotation(AnnotationSpec.builder(Constant.BEAN).addMember("name", "$S", "sseExecutor").build());
                sseExecutor.addAnnotation(
                    AnnotationSpec.builder(Constant.ConditionalOnMissingBean)
                        .addMember("name", "$S", "sseExecutor")
                        .build()
                );
                sseExecutor.addAnnotation(Constant.PRIMARY );
                sseExecutor.returns(Constant.TaskExecutor);
                // The generated body adapts the global executor's execute method to the declared
                // TaskExecutor return type through a method reference.
                sseExecutor.addStatement("return $T.INSTANCE::execute", GlobalExecutorService.class);
                sseExecutor.addJavadoc(
                    CodeBlock.builder().add(
                        """

                        Creates a primary TaskExecutor bean for SSE operations.
                        This bean is only instantiated if no other bean named "sseExecutor" exists.
                        
                        @return TaskExecutor that delegates to a global singleton executor service
                        
                        Important: The executor is necessary because:
                        1. Spring MVC controllers are bound to request threads
                        2. SSE requires asynchronous, long-running operations
                        3. Without an executor, SSE would block the main request thread
                        
                        Not needed in reactive applications (WebFlux) where non-blocking I/O is built-in.
                        
                        """
                        ).build()
                );

                MvcSSEConfigurer.addMethod(sseExecutor.build());
                Constant.addTypeSpecTrivialStuff(MvcSSEConfigurer);
                // Written under main, not api, so it follows the write-once rule checked above.
                WriterHelper.tryBestWrite(main, MvcSSEConfigurerClz, MvcSSEConfigurer);
            }
        }

        // 6. spa configuration
        var SpaFilterClz = ClassName.get(context.getProject().getPackageName() + ".infra.spa", "SpaFilter");
        var SpaConfigurerClz = ClassName.get(context.getProject().getPackageName() + ".infra.spa", "SpaConfigurer");

        // existClassBody treats a blank file as absent, so an empty SpaFilter or SpaConfigurer
        // file is regenerated; a read failure throws StubException.
        Optional<String> spaFilterExist = WriterHelper.existClassBody(main, SpaFilterClz);
        Optional<String> spaConfigurerExist = WriterHelper.existClassBody(main, SpaConfigurerClz);
        if (!spaFilterExist.isPresent()) {
            // The context's Flux flag picks the WebFlux or servlet variant of the filter.
            var spaFilter = context.context().isFlux() ?
                    SpaBuilder.spaFilterFlux(SpaFilterClz)
                    : SpaBuilder.spaFilterMvc(SpaFilterClz);
            Constant.addTypeSpecTrivialStuff(spaFilter);
            WriterHelper.tryBestWrite(main, SpaFilterClz, spaFilter);
        }

        if (!spaConfigurerExist.isPresent()) {
            // The configurer refers to SpaFilterClz by name, so it compiles against either a
            // freshly written filter or one already in main.
            var spaConfigurer = (context.context().isFlux() ?
                    SpaBuilder.spaConfigurationFlux(SpaConfigurerClz, SpaFilterClz)
                    : SpaBuilder.spaConfigurationMvc(SpaConfigurerClz, SpaFilterClz));
            Constant.addTypeSpecTrivialStuff(spaConfigurer);
            WriterHelper.tryBestWrite(main, SpaConfigurerClz, spaConfigurer);
        }
    }

    /**
     * Writes the session manager, handshake interceptor and config main class into main, each only
     * when no non-blank file exists; a null global context writes nothing.
     */
    private void webSocketContext(SpringCollector.WebSocketGlobalContext webSocketGlobalContext) {
        if (webSocketGlobalContext != null) {
            var projectBuilder = context.getProjectBuilder();
            // Same main root that write() derives from the project directory.
            Path main = PathPicker.java(projectBuilder.getDir());

            var webSocketSessionManager = webSocketGlobalContext.webSocketSessionManager();
            var jwtHandshakeInterceptor = webSocketGlobalContext.jwtHandshakeInterceptor();
            SpringCollector.WebSocketConfig webSocketConfig = webSocketGlobalContext.webSocketConfig();

            // Each of the three classes is checked separately, so a missing one is created even
            // when the others already exist.
            var clz = (ClassName) webSocketSessionManager.typeName();
            if (!WriterHelper.exist(main, clz)) {
                WriterHelper.tryBestWrite(main, clz, webSocketSessionManager.builder());
            }

            clz = (ClassName) jwtHandshakeInterceptor.typeName();
            if (!WriterHelper.exist(main, clz)) {
                WriterHelper.tryBestWrite(main, clz, jwtHandshakeInterceptor.builder());
            }

            clz = (ClassName) webSocketConfig.mainClz.typeName();
            if (!WriterHelper.exist(main, clz)) {
                WriterHelper.tryBestWrite(main, clz, webSocketConfig.mainClz.builder());
            }
        }
    }
}
