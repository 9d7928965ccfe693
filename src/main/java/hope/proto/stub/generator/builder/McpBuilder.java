/*
 * Generates Java source with JavaPoet for a service class that holds a service object and exposes
 * its methods as MCP tool callbacks. One McpServiceBuilder is created per generated class. Its
 * constructor emits the class shell: annotation, superclass, the `_service` field and an injecting
 * constructor. `buildMethodTool` is then called once per service method; each call adds a nested
 * callback class and records its name in `methodClassList`. `done` must come last, because it
 * builds `getToolCallbacks` from that list and returns the finished type, or nothing if no tool
 * was added.
 */
package hope.proto.stub.generator.builder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.proto.swagger.Operation;
import hope.common.service.Priority;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.common.service.api.ServiceMethodContext;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.generator.persistence.utils.MethodNameStrategy;
import hope.proto.stub.poet.AbstractPoetBuilder;
import hope.proto.stub.poet.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class McpBuilder {

    /**
     * Static, so every McpBuilder instance and caller shares one map; LinkedHashMap keeps services
     * in the order they were added.
     */
    @Deprecated(forRemoval = true)
    public static final Map<ClassName, TypeSpec.Builder> services = new LinkedHashMap<>();
    static Logger logger = LoggerFactory.getLogger(McpBuilder.class);

    public static McpServiceBuilder builder(final ClassName className, final ClassName serviceClassName) {
        return new McpServiceBuilder(className, serviceClassName);
    }

    /**
     * Hands out the shared map itself, so callers see and change the same entries that
     * `addService` writes.
     */
    public static Map<ClassName, TypeSpec.Builder> getServices() {
        return services;
    }

    /**
     * Although this is an instance method, it writes into the static map; a second call with an
     * equal ClassName replaces the earlier builder.
     */
    public void addService(final ClassName clz, final TypeSpec.Builder builder) {
        services.put(clz, builder);
    }

    /**
     * Unqualified type constants used here, such as SERVICE, OBJECT_PROVIDER and
     * MCP_AbstractMcpService, are not imported, so they are reached through AbstractPoetBuilder.
     */
    public static class McpServiceBuilder extends AbstractPoetBuilder {
        public final ClassName className;
        public final TypeSpec.Builder mcpServiceBuilder;
        /**
         * Receives one entry per callback class that `buildMethodTool` emits, in call order;
         * `done` turns it into the `getToolCallbacks` array.
         */
        public final List<ClassName> methodClassList = new ArrayList<>();


        /**
         * The generated constructor forwards its four ObjectProvider parameters, in that order, to
         * the superclass constructor and keeps the service in `_service`, where the generated
         * `doCall` bodies find it.
         */
        public McpServiceBuilder(ClassName className, final ClassName serviceClassName) {
            this.className = className;
            mcpServiceBuilder = TypeSpec.classBuilder(className)
                    .addAnnotation(SERVICE)
            ;
            mcpServiceBuilder.superclass(MCP_AbstractMcpService);

            // Callback classes are emitted as non-static nested classes, so each one reaches this
            // field through its enclosing instance.
            mcpServiceBuilder.addField(FieldSpec.builder(serviceClassName, "_service")
                    .addModifiers(Modifier.FINAL, Modifier.PROTECTED)
                    .build());

            MethodSpec constructor = MethodSpec.constructorBuilder()
                    .addParameter(ParameterSpec.builder(ParameterizedTypeName.get(OBJECT_PROVIDER, MCP_McpSessionManager), "sessionManager").build())
                    .addParameter(ParameterSpec.builder(ParameterizedTypeName.get(OBJECT_PROVIDER, JwtCustomizer), "jwtCustomizerFactory").build())
                    .addParameter(ParameterSpec.builder(ParameterizedTypeName.get(OBJECT_PROVIDER, OBJECT_MAPPER), "objectMapper").build())
                    .addParameter(ParameterSpec.builder(ParameterizedTypeName.get(OBJECT_PROVIDER, JAKARTA_VALIDATOR), "validator").build())
                    .addParameter(serviceClassName, "service")
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("super(sessionManager, jwtCustomizerFactory, objectMapper, validator)")
                    .addStatement("this._service = service")
                    .build();

            mcpServiceBuilder.addMethod(constructor);
        }


        /**
         * Example: after tools for `getUser` and `listUsers`, `methodCalls` is "new
         * GetUserCallback(),new ListUsersCallback()". The generated method then returns those two
         * instances in a ToolCallback array. With an empty list, only a warning is logged and
         * Optional.empty is returned, so no class is produced for the service.
         */
        public Optional<TypeWithBuilder> done() {
            if (!methodClassList.isEmpty()) {
                String methodCalls = methodClassList.stream().map(it -> {
                    // A bare simple name is enough because each callback class is nested in the
                    // generated class, and `getToolCallbacks` is an instance method of it, so each
                    // `new` binds to `this`.
                    return "new " + it.simpleName() + "()";
                }).collect(Collectors.joining(","));

                mcpServiceBuilder.addMethod(MethodSpec.methodBuilder("getToolCallbacks")
                        .addModifiers(Modifier.PUBLIC)
                        .addAnnotation(Override.class)
                        .returns(ArrayTypeName.of(Constant.MCP_ToolCallback))
                        .addStatement("return new ToolCallback[] { $L }", methodCalls)
                        .build()
                );
                return Optional.of(new TypeWithBuilder(className, mcpServiceBuilder));
            } else {
                logger.warn("Mcp server build but without any method {}", className);
                return Optional.empty();
            }
        }


        /**
         * Adds one nested callback class for a single service method. `parameterDetails` may be
         * null or empty, meaning the tool takes no arguments. `result` becomes the return type of
         * `doCall`, and `simpleBuilderClz` is the builder type that is created and passed to the
         * service method.
         */
        public void buildMethodTool(final Service service, ServiceMethod serviceMethod, List<ServiceMethodBuilder.ParameterDetail> parameterDetails, TypeName result,
                                    ParameterizedTypeName simpleBuilderClz
        ) {

            String methodName = serviceMethod.getName();
            Operation schema = serviceMethod.getSchema();

            // Both early returns leave the class and `methodClassList` untouched, so these methods
            // never become tools.
            if (serviceMethod.isMultipart()) {
                logger.warn("Multiple upload API now not support yet " + serviceMethod.getPath() + "  " + service.getName() + "#" + serviceMethod.getName());
                return;
            }
            if (serviceMethod.getSchema().isRequest()) {
                logger.warn("Underling server need HttpRequest  " + serviceMethod.getPath() + "  " + service.getName() + "#" + serviceMethod.getName());
                return;
            }

            // Stays String unless an Arguments class is generated below; it then sets the types
            // used by `inputType`, `doCall`, `input2Map` and the superclass.
            TypeName inputType = ClassName.get(String.class);
            // Example: method name "listUsers" gives the nested class ListUsersCallback inside
            // `className`.
            String methodCallbackClass = MethodNameStrategy.upperCaseFirst(methodName) + "Callback";

            ClassName methodClassName = className.nestedClass(methodCallbackClass);

            TypeSpec.Builder methodClassBuilder = TypeSpec.classBuilder(methodClassName);
            // The method context is built once per callback class from literals fixed at
            // generation time; the priority and HTTP method are emitted as enum constants by name.
            methodClassBuilder.addField(
                    FieldSpec.builder(ServiceMethodContext.class, "__path")
                            .initializer("new $T($S, $S, $S, $T.$L, $T.$L)",
                                    ServiceMethodContext.class, service.getClzName(), serviceMethod.getName(), serviceMethod.getPath(), Priority.class, serviceMethod.getPriority().name(), ServiceMethod.HttpMethod.class, serviceMethod.getHttpMethod().name())
                            .addModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.PRIVATE)
                            .build()
            );
            boolean noParameters = parameterDetails == null || parameterDetails.isEmpty();

            if (!noParameters) {

                // Jackson fills this static nested class from the tool's JSON input.
                // `ignoreUnknown` lets extra keys pass, and NON_ABSENT leaves null or absent
                // values out when it is serialized.
                ClassName argumentsType = methodClassName.nestedClass("Arguments");

                TypeSpec.Builder argumentsBuilder = TypeSpec.classBuilder(argumentsType)
                        .addModifiers(Modifier.PUBLIC, Modifier.STATIC);
                argumentsBuilder.addAnnotation(AnnotationSpec.builder(JsonIgnoreProperties.class).addMember("ignoreUnknown", "true").build());
                argumentsBuilder.addAnnotation(AnnotationSpec.builder(JsonInclude.class).addMember("value", "$T.Include.NON_ABSENT", JsonInclude.class).build());

                for (ServiceMethodBuilder.ParameterDetail pd : parameterDetails) {
                    if (pd.getSchema() != null) {
                        pd.getSchema().getDescription();
                    }

                    // A repeated parameter becomes a list field; for example, a repeated String
                    // parameter `tags` becomes `public List<String> tags`.
                    argumentsBuilder.addField(FieldSpec.builder(pd.isRepeated() ? ParameterizedTypeName.get(JAVA_LIST, pd.type) : pd.getType(), pd.getName())
                            .addModifiers(Modifier.PUBLIC)
                            .addAnnotation(JsonProperty.class).build());
                }
                methodClassBuilder.addType(argumentsBuilder.build());
                inputType = argumentsType;
            }

            methodClassBuilder.addMethod(MethodSpec.methodBuilder("name").addModifiers(Modifier.PROTECTED)
                    .returns(String.class).addAnnotation(Override.class)
                    .addStatement("return $S", serviceMethod.getName())
                    .build());

            // The tool description is the method description followed by " tips: " and the string
            // form of the schema's questions. Either part is skipped when it is missing, so with
            // neither the result is an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            if (serviceMethod.getDescription() != null) {
                stringBuffer.append(serviceMethod.getDescription());
            }
            if (schema.getQuestions() != null && !schema.getQuestions().isEmpty()) {
                stringBuffer.append(" tips: " + schema.getQuestions());
            }

            methodClassBuilder.addMethod(MethodSpec.methodBuilder("description").addModifiers(Modifier.PROTECTED)
                    .returns(String.class).addAnnotation(Override.class)
                    .addStatement("return $S", stringBuffer.toString())
                    .build());

            methodClassBuilder.addMethod(MethodSpec.methodBuilder("path").addModifiers(Modifier.PROTECTED)
                    .returns(ServiceMethodContext.class).addAnnotation(Override.class)
                    .addStatement("return __path")
                    .build());


            methodClassBuilder.addMethod(MethodSpec.methodBuilder("inputType")
                    .addModifiers(Modifier.PROTECTED)
                    .returns(ParameterizedTypeName.get(ClassName.get(Class.class), inputType))
                    .addAnnotation(Override.class)
                    .addStatement("return $T.class", inputType)
                    .build());

            MethodSpec.Builder doCallBuilder = MethodSpec.methodBuilder("doCall").addModifiers(Modifier.PROTECTED)
                    .addAnnotation(Override.class).returns(result).addParameter(inputType, "args");

            CodeBlock.Builder doCallBodyBuilder = CodeBlock.builder();
            // A fresh builder is made on each call; the service method writes into it, and its
            // body supplies the checked result.
            doCallBodyBuilder.addStatement("final $T builder  = new $T()", simpleBuilderClz, simpleBuilderClz);
            // Arguments are passed in `parameterDetails` order, which must match the service
            // method's parameter order. Example: id and name give `_service.getUser(builder,
            // args.id,args.name)`.
            String svcArg = noParameters ? "" : parameterDetails.stream().map(it -> "args." + it.getName()).collect(Collectors.joining(","));

            if (noParameters) {
                doCallBodyBuilder.addStatement("_service.$L(builder)", MethodNameStrategy.lowerCaseFirst(methodName));
            } else {
                doCallBodyBuilder.addStatement("_service.$L(builder, $L)", MethodNameStrategy.lowerCaseFirst(methodName), svcArg);
            }
            // `verifyErrorsInResult` runs before the payload is returned, so a body carrying
            // errors is handled by the superclass instead of being returned as a normal result.
            doCallBodyBuilder.addStatement("var res = builder.done().getBody()");
            doCallBodyBuilder.addStatement("verifyErrorsInResult(res)");
            doCallBodyBuilder.addStatement("return res.getPayload()");

            doCallBuilder.addCode(doCallBodyBuilder.build());
            methodClassBuilder.addMethod(doCallBuilder.build());

            // A tool without parameters reports EMPTY_SCHEMA and `hasArg` false, and gets no
            // `input2Map` override.
            if (noParameters) {
                // no parameters
                methodClassBuilder.addMethod(MethodSpec.methodBuilder("inputSchema")
                        .addModifiers(Modifier.PROTECTED)
                        .returns(String.class)
                        .addAnnotation(Override.class)
                        .addStatement("return EMPTY_SCHEMA")
                        .build());

                MethodSpec.Builder hasArg = MethodSpec.methodBuilder("hasArg")
                        .addAnnotation(Override.class)
                        .addModifiers(Modifier.PROTECTED)
                        .returns(boolean.class)
                        .addStatement("return false");
                methodClassBuilder.addMethod(hasArg.build());
            } else {
                // The JSON schema is produced at runtime from the generated Arguments class, so it
                // follows that class's fields.
                methodClassBuilder.addMethod(MethodSpec.methodBuilder("inputSchema")
                        .addModifiers(Modifier.PROTECTED)
                        .returns(String.class)
                        .addAnnotation(Override.class)
                        .addStatement("return $T.generateForType($T.class)", MCP_JsonSchemaGenerator, inputType)
                        .build());

                CodeBlock.Builder argsMap = CodeBlock.builder();
                if (parameterDetails.isEmpty()) {
                    argsMap.addStatement("return $T.emptyMap()", Collections.class);
                } else {
                    // This is an anonymous HashMap subclass filled in an instance initializer.
                    // Example: with one argument id=5, the map holds the START_TIME timestamp,
                    // CHANNEL "MCP" and "id"→5. Arguments are put after the two aspect keys, so an
                    // argument with a matching key would replace them.
                    TypeSpec.Builder anonymousMap = TypeSpec.anonymousClassBuilder("")
                            .superclass(ParameterizedTypeName.get(ClassName.get(HashMap.class), STRING, ClassName.get(Object.class)));

                    CodeBlock.Builder anonymousMapInit = CodeBlock.builder();
                    anonymousMapInit.addStatement("put($T.START_TIME, System.currentTimeMillis())", ASPECT);
                    anonymousMapInit.addStatement("put($T.CHANNEL, $S)", ASPECT, "MCP");
                    for (ServiceMethodBuilder.ParameterDetail detail : parameterDetails) {
                        anonymousMapInit.addStatement("put($S, args.$L)", detail.getName(), detail.getName());
                    }
                    anonymousMap.addInitializerBlock(anonymousMapInit.build());
                    argsMap.addStatement("return $L", anonymousMap.build());
                }

                methodClassBuilder.addMethod(MethodSpec.methodBuilder("input2Map").addModifiers(Modifier.PROTECTED)
                        .addAnnotation(Override.class)
                        .addParameter(inputType, "args")
                        .returns(ParameterizedTypeName.get(Map.class, String.class, Object.class))
                        .addCode(argsMap.build())
                        .build());
            }


            // The superclass is parameterized by input and result type, which is what lets the
            // `doCall` and `inputType` overrides above type-check.
            methodClassBuilder.superclass(ParameterizedTypeName.get(MCP_MyToolCallback, inputType, result));

            mcpServiceBuilder.addType(methodClassBuilder.build());
            // Recording the name here is the only way the callback reaches `getToolCallbacks`; a
            // method skipped above is never listed.
            methodClassList.add(methodClassName);
        }


    }

}
