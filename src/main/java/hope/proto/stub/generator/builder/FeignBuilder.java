/*
 * Generates, for one service candidate of a module, four JavaPoet type builders: a Feign client
 * interface, a service interface, a service implementation that delegates to the Feign client and
 * turns failures into exceptions, and a test stub. build() derives the package and class names,
 * creates the builders, then calls processMethod for each requested method. processMethod uses
 * processParameters and processRequest to add matching parameters to all four method builders, and
 * collects Argument entries that serviceMethodImplementation turns into the delegating call. The
 * builders are instance state filled across these calls, so build() must set them first; at the
 * end they go to the collector together with the WireMock configuration.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.api.error.Error;
import hope.common.api.exceptions.HopeErrorDetailException;
import hope.common.api.exceptions.HopeErrorDetailException.HopeErrorDetailExceptionBuilder;
import hope.common.meta.annotation.Kind;
import hope.common.meta.project.Project;
import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.Operation;
import hope.common.service.ApiContext;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.common.utils.DateTransformer;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.FeignCollector;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.generator.builder.ServiceMethodBuilder.ParameterDetail;
import hope.proto.stub.poet.strategy.ClassHelper;
import hope.proto.stub.poet.strategy.FunctionNameStrategy;
import hope.proto.stub.poet.strategy.ServiceNameStrategy;
import hope.proto.stub.poet.strategy.ValidationHelper;
import hope.proto.stub.poet.strategy.ValidationHelper.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static hope.proto.stub.poet.AbstractPoetBuilder.normalizeApplicationName;
import static hope.proto.stub.poet.Constant.FEIGN_CLIENT;
import static hope.proto.stub.poet.Constant.FEIGN_EXCEPTION;
import static hope.proto.stub.poet.Constant.FEIGN_QUERY_PARAMETER_MAP;
import static hope.proto.stub.poet.Constant.HOPE_API_PAGEABLE;
import static hope.proto.stub.poet.Constant.HOPE_API_PAGE_REQUEST;
import static hope.proto.stub.poet.Constant.HOPE_API_RESULT;
import static hope.proto.stub.poet.Constant.JAKARTA_VALID;
import static hope.proto.stub.poet.Constant.JAVA_LIST;
import static hope.proto.stub.poet.Constant.REQUEST_BODY;
import static hope.proto.stub.poet.Constant.REQUEST_PARAM;
import static hope.proto.stub.poet.Constant.SLF4J_LOGGER;
import static hope.proto.stub.poet.Constant.SLF4J_LOGGER_FACTORY;
import static hope.proto.stub.poet.Constant.SPRING_AUTO_WIRE;
import static hope.proto.stub.poet.Constant.SPRING_SERVICE;
import static hope.proto.stub.poet.Constant.STRING;
import static hope.proto.stub.poet.Constant.notEmpty;
import static hope.proto.stub.poet.strategy.ClassHelper.typeMapping;
import static javax.lang.model.element.Modifier.ABSTRACT;
import static javax.lang.model.element.Modifier.PROTECTED;
import static javax.lang.model.element.Modifier.PUBLIC;

public class FeignBuilder {
  static final Logger logger = LoggerFactory.getLogger(FeignBuilder.class);
  protected final hope.common.service.Module feignModule;
  protected final FeignCollector feignCollector;
  protected final WireGlobalContext globalContext;

  /**
   * The candidate supplies the service name and the set of method names; only those methods are
   * emitted, not every method of the service definition.
   */
  final ApiContext.ServiceCandidate serviceCandidate;

  final String feignServiceName;

  final Project feignProject;

  protected ServiceNameStrategy serviceNameStrategy = ServiceNameStrategy.DEFAULT;

  protected FunctionNameStrategy functionNameStrategy = FunctionNameStrategy.DEFAULT;

  /**
   * These names, builders, the definition and the package strings stay null until build() assigns
   * them; processMethod and commonPart read them, so they only work after that point in build().
   */
  ClassName feignClassName;

  ClassName serviceInterfaceClz;

  ClassName serviceImplClz;

  ClassName stubClz;

  TypeSpec.Builder feignInterfaceBuilder;

  TypeSpec.Builder serviceInterfaceBuilder;

  TypeSpec.Builder serviceImplementationBuilder;

  TypeSpec.Builder stubBuilder;

  Service feignServiceDefinition;

  String feignRootPackage;
  String feignPackage;

  String feignServicePackage;

  String feignDomain;

  /**
   * Only captures inputs and the service name and project; all naming and builder creation waits
   * for build().
   */
  public FeignBuilder(hope.common.service.Module feignModule,
    FeignCollector feignCollector,
    WireGlobalContext globalContext,
    ApiContext.ServiceCandidate serviceCandidate) {
    this.feignModule = feignModule;
    this.feignCollector = feignCollector;
    this.globalContext = globalContext;
    this.serviceCandidate = serviceCandidate;
    this.feignServiceName = serviceCandidate.service();
    this.feignProject = feignModule.project();
  }

  public void build() {
    // Packages hang off the global package name, e.g. global "a.b" with lowercased domain "order"
    // gives root "a.b.cloud.order", Feign package "a.b.cloud.order.feign" and service package
    // "a.b.cloud.order.service".
    this.feignDomain = normalizeApplicationName(feignModule.project().getDomain()).toLowerCase();
    Set<String> feignMethods = serviceCandidate.methods();
    this.feignRootPackage = globalContext.getPackageName() + ".cloud." + feignDomain;
    this.feignPackage = feignRootPackage + ".feign";
    this.feignServicePackage = feignRootPackage + ".service";
    this.feignClassName = serviceNameStrategy.cloudFeignClzName(feignServiceName, feignPackage);
    // Every "Feign" in the Feign simple name becomes "Service", e.g. "OrderFeign" gives
    // "OrderService", then "OrderServiceFeignImpl" and "OrderServiceStub"; a name without "Feign"
    // keeps its simple name but moves to the service package.
    this.serviceInterfaceClz = ClassName.get(feignServicePackage, feignClassName.simpleName().replace("Feign", "Service"));
    this.serviceImplClz = ClassName.get(feignServicePackage, serviceInterfaceClz.simpleName() + "FeignImpl");
    this.stubClz = ClassName.get(feignServicePackage, serviceInterfaceClz.simpleName() + "Stub");
    this.feignInterfaceBuilder = TypeSpec.interfaceBuilder(feignClassName).addModifiers(PUBLIC);
    this.serviceInterfaceBuilder = TypeSpec.interfaceBuilder(serviceInterfaceClz).addModifiers(PUBLIC);
    this.serviceImplementationBuilder = TypeSpec.classBuilder(serviceImplClz).addModifiers(PUBLIC);
    // Implementation and stub both implement the service interface, which is why their generated
    // methods carry @Override.
    this.serviceImplementationBuilder.addSuperinterface(serviceInterfaceClz);
    this.serviceImplementationBuilder.addAnnotation(SPRING_SERVICE);
    this.serviceImplementationBuilder.addAnnotation(JAKARTA_VALID);
    this.stubBuilder = TypeSpec.classBuilder(stubClz).addModifiers(PUBLIC);
    this.stubBuilder.addSuperinterface(serviceInterfaceClz);
    // The stub builder is prepared by FeignTestStubBuilder before any method is added to it.
    FeignTestStubBuilder.stubInit(stubBuilder, feignModule);
    this.feignServiceDefinition = feignModule.service().services().get(feignServiceName);
    // A null definition means the candidate names a service the module does not define; the whole
    // build stops.
    if (feignServiceDefinition == null) {
      throw new StubException("Fail to get the Feign service definition service: " + feignServiceName);
    }
    // commonPart reads the definition and the three builders, so it has to follow the null check
    // and the builder creation.
    commonPart();
    // Collectors.toMap throws IllegalStateException if two service methods share a name.
    Map<String, ServiceMethod> serviceMethodsMap = feignServiceDefinition
      .getItems()
      .stream()
      .collect(Collectors.toMap(ServiceMethod::getName, item -> item));
    for (String method : feignMethods) {
      ServiceMethod serviceMethod = serviceMethodsMap.get(method);
      // A requested method missing from the definition aborts the entire build, not just that
      // method.
      if (serviceMethod == null) {
        throw new StubException("fail find service method: " + feignServiceDefinition.getName() + "#" + method);
      }
      // Multipart methods are logged and skipped, so they appear in none of the four generated
      // types.
      if (serviceMethod.isMultipart()) {
        logger.error("Feign method is multipart upload, not support yet " + feignServiceDefinition.getName() + "#" + method);
        continue;
      }
      processMethod(method, serviceMethod);
    }
    String feignApplication = feignProject.getApplication();
    String normalizedFeignApplication = normalizeApplicationName(feignApplication);
    // The client annotation uses the raw application name, while the configuration class uses the
    // normalized name plus "Configuration" under the root package, e.g.
    // "a.b.cloud.order.<normalized>Configuration".
    AnnotationSpec.Builder annotationBuilder = AnnotationSpec.builder(FEIGN_CLIENT).addMember("value", "$S", feignApplication);
    ClassName configClz = ClassName.get(feignRootPackage, normalizedFeignApplication + "Configuration");
    annotationBuilder.addMember("configuration", "$T.class", configClz);
    feignInterfaceBuilder.addAnnotation(annotationBuilder.build());
    // The mock configuration is built for the same root package and application; both of its parts
    // go to the collector.
    FeignTestStubBuilder.MockConfiguration mockConfiguration = FeignTestStubBuilder.wireMock(
      feignRootPackage,
      normalizedFeignApplication,
      feignModule);
    //Add Feign Field and constructor
    serviceImplementationBuilder.addField(FieldSpec.builder(SLF4J_LOGGER, "logger", Modifier.FINAL, PROTECTED).initializer("$T.getLogger(getClass())", SLF4J_LOGGER_FACTORY).build());
    serviceImplementationBuilder.addField(FieldSpec.builder(feignClassName, "svc").addModifiers(PROTECTED, Modifier.FINAL).build());
    // The Feign client is injected through the constructor and kept in the final field svc, which
    // every generated method body calls.
    ParameterSpec.Builder parameterBuilder = ParameterSpec.builder(feignClassName, "svc").addAnnotation(SPRING_AUTO_WIRE).
      addModifiers(Modifier.FINAL);
    serviceImplementationBuilder
      .addMethod(MethodSpec.constructorBuilder()
        .addModifiers(PUBLIC)
        .addParameter(parameterBuilder.build())
        .addStatement("this.svc=svc")
        .build());
    // Hands over the four type builders, the two mock configurations and the configuration class
    // name; nothing is written out here.
    feignCollector.addFeignContext(new TypeWithBuilder(feignClassName, feignInterfaceBuilder),
      new TypeWithBuilder(serviceInterfaceClz, serviceInterfaceBuilder),
      new TypeWithBuilder(serviceImplClz, serviceImplementationBuilder),
      new TypeWithBuilder(stubClz, stubBuilder),
      mockConfiguration.configuration(),
      mockConfiguration.enableConfiguration(),
      configClz);
  }

  /**
   * Builds one method in four shapes with the same Java name: abstract on the Feign and service
   * interfaces, overriding in the implementation and stub; the Feign variant returns the Result
   * wrapper while the service side returns the unwrapped payload type.
   */
  void processMethod(String method,
    final ServiceMethod serviceMethod) {
    Operation operation = serviceMethod.getSchema();
    String javaMethodName = functionNameStrategy.name(method);
    MethodSpec.Builder feignInterfaceMethodBuilder = MethodSpec.methodBuilder(javaMethodName).addModifiers(PUBLIC, ABSTRACT);
    MethodSpec.Builder svcInterfaceMethodBuilder = MethodSpec.methodBuilder(javaMethodName).addModifiers(PUBLIC, ABSTRACT);
    MethodSpec.Builder svcImplMethodBuilder = MethodSpec.methodBuilder(javaMethodName).addModifiers(PUBLIC).addAnnotation(Override.class);
    MethodSpec.Builder stubMethodBuilder = MethodSpec.methodBuilder(javaMethodName).addModifiers(PUBLIC).addAnnotation(Override.class);
    // args gathers arguments in the order parameters are added to the Feign method: declared
    // parameters, then the request body, then the page parameter, so the generated delegating call
    // lines up with the Feign signature.
    List<ParameterDetail> parameterDetails = ServiceMethodBuilder.feign(serviceMethod);
    List<Argument> args = new ArrayList<>();
    if (notEmpty(parameterDetails))
      processParameters(feignInterfaceMethodBuilder, svcInterfaceMethodBuilder, svcImplMethodBuilder, stubMethodBuilder, args, parameterDetails);
    // A request body parameter is only added when the request reference is not the empty type.
    boolean isRequestEmpty = ClassHelper.isEmptyType(serviceMethod.getRequestRef());
    if (!isRequestEmpty) {
      processRequest(
        feignInterfaceMethodBuilder,
        svcInterfaceMethodBuilder,
        svcImplMethodBuilder,
        stubMethodBuilder,
        serviceMethod,
        operation,
        args);
    }
    boolean isOutputRepeated = operation.isOutputPlural();
    boolean isPageable = operation.isPageable();
    // Pageable methods get "_pageParameter" as the last parameter everywhere; on the Feign side it
    // is a query map, so the page fields travel in the query string.
    if (isPageable) {
      String name = "_pageParameter";
      svcInterfaceMethodBuilder.addParameter(HOPE_API_PAGE_REQUEST, name);
      svcImplMethodBuilder.addParameter(HOPE_API_PAGE_REQUEST, name);
      stubMethodBuilder.addParameter(HOPE_API_PAGE_REQUEST, name);
      ParameterSpec.Builder feignParameter = ParameterSpec.builder(HOPE_API_PAGE_REQUEST, name);
      feignParameter.addAnnotation(AnnotationSpec.builder(FEIGN_QUERY_PARAMETER_MAP).build());
      feignInterfaceMethodBuilder.addParameter(feignParameter.build());
      args.add(new Argument(name));
    }
    // Return type: empty response gives String; plural output gives List<T>; otherwise pageable
    // gives Pageable<T>; else T. Plural wins over pageable. E.g. response "a.Item", pageable, not
    // plural: the service returns Pageable<Item> and Feign returns Result<Pageable<Item>>.
    boolean isResponseEmpty = ClassHelper.isEmptyType(serviceMethod.getResponseRef());
    ClassName resClz = isResponseEmpty ? STRING : ClassName.bestGuess(serviceMethod.getResponseRef());
    TypeName result = resClz;
    if (!isResponseEmpty) {
      if (isOutputRepeated) {
        result = ParameterizedTypeName.get(JAVA_LIST, resClz);
      } else if (isPageable) {
        result = ParameterizedTypeName.get(HOPE_API_PAGEABLE, resClz);
      }
    }
    ParameterizedTypeName returnResult = ParameterizedTypeName.get(HOPE_API_RESULT, result);
    feignInterfaceMethodBuilder.returns(returnResult);
    svcInterfaceMethodBuilder.returns(result);
    svcImplMethodBuilder.returns(result);
    stubMethodBuilder.returns(result);
    // The implementation calls the Feign client and unwraps the result; the stub body comes from
    // FeignTestStubBuilder using the same arguments and path.
    svcImplMethodBuilder.addCode(serviceMethodImplementation(args, returnResult, javaMethodName, serviceMethod.getPath()).build());
    stubMethodBuilder.addCode(FeignTestStubBuilder.stubMethodImplementation(args, returnResult, serviceMethod.getPath()).build());
    // Only the Feign method carries the HTTP mapping annotation taken from the service method.
    feignInterfaceMethodBuilder.addAnnotation(ClassHelper.methodControllerAnnotation(serviceMethod));
    feignInterfaceBuilder.addMethod(feignInterfaceMethodBuilder.build());
    serviceInterfaceBuilder.addMethod(svcInterfaceMethodBuilder.build());
    serviceImplementationBuilder.addMethod(svcImplMethodBuilder.build());
    stubBuilder.addMethod(stubMethodBuilder.build());
  }

  /**
   * Adds the single request parameter "_requestBody" to all four methods and appends its Argument,
   * adding a date-to-String conversion when a format is known.
   */
  void processRequest(final MethodSpec.Builder feignInterfaceMethodBuilder,
    final MethodSpec.Builder svcInterfaceMethodBuilder,
    final MethodSpec.Builder svcImplMethodBuilder,
    final MethodSpec.Builder stubBuilder,
    final ServiceMethod serviceMethod,
    final Operation methodOperation,
    final List<Argument> args
  ) {
    TypeName reqClz = ClassName.bestGuess(serviceMethod.getRequestRef());
    boolean supportBody = serviceMethod.getHttpMethod().isSupportBody();
    boolean isInputRepeated = methodOperation.isInputPlural();
    String name = "_requestBody";
    Argument argument = new Argument(name);
    // A predefined request type with a non-empty schema may be replaced by the schema's mapped
    // type; a null mapping keeps the bestGuess type.
    boolean predefined = ClassHelper.isPredefined(reqClz);
    JSONSchema requestSchema = serviceMethod.getSchema().getRequestSchema();
    boolean hasSchema = requestSchema != null && !JSONSchema.isEmpty(requestSchema);
    if (predefined && hasSchema) {
      TypeName request = typeMapping(requestSchema);
      if (request != null) {
        reqClz = request;
      }
    }
    // originalClz keeps the element type before List wrapping and before validation annotations;
    // the Feign parameter is later built from it.
    TypeName originalClz = reqClz;
    //--- process transform;
    boolean isTime = ClassHelper.isDatetime(reqClz);
    if (isInputRepeated) {
      //--- repeated
      reqClz = ParameterizedTypeName.get(JAVA_LIST, reqClz);
    }
    //--- Service interface parameter
    ParameterSpec.Builder serviceParameterBuilder = ParameterSpec.builder(reqClz, name);
    //--- add jakarta validation for builtin types
    if (hasSchema) {
      if (predefined) {
        List<Validation> validations = ValidationHelper.fieldValidations(serviceMethod.getSchema().getRequestSchema(), originalClz);
        if (notEmpty(validations)) {
          reqClz = originalClz.annotated(validations.stream().map(it -> it.supplier().get().build()).collect(Collectors.toList()));
          reqClz = isInputRepeated ? ParameterizedTypeName.get(JAVA_LIST, reqClz) : reqClz;
        }
      }
      serviceParameterBuilder = ParameterSpec.builder(reqClz, name);
      if (isInputRepeated) {
        var listValidations = ValidationHelper.listFieldValidations(serviceMethod.getSchema().getRequestSchema());
        if (notEmpty(listValidations)) {
          serviceParameterBuilder.addAnnotations(listValidations.stream()
            .map(it -> it.supplier().get().build())
            .collect(Collectors.toList()));
        }
      }
    }
    // Only the service interface keeps the validation annotations; the implementation and stub get
    // the same type with annotations stripped.
    svcInterfaceMethodBuilder.addParameter(serviceParameterBuilder.build());
    //--- Service implementation parameter
    svcImplMethodBuilder.addParameter(reqClz.withoutAnnotations(), name);
    //--- Stub parameter
    stubBuilder.addParameter(reqClz.withoutAnnotations(), name);
    //--- transform date;
    if (isTime) {
      String format = ClassHelper.pickDateFieldFormat(requestSchema);
      if (StringUtils.isNotEmpty(format)) {
        argument.setAlias("_" + name);
        if (isInputRepeated) {
          argument.setCodeBlock(CodeBlock.builder()
            .add("$T<String> $L = $T.converter($L, $S)", List.class, argument.getAlias(), DateTransformer.class, name, format)
            .build());
        } else {
          argument.setCodeBlock(CodeBlock.builder()
            .add("String $L = $T.converter($L, $S)", argument.getAlias(), DateTransformer.class, name, format)
            .build());
        }
      }
    }
    //--- add feign annotation;
    if (isTime && argument.getCodeBlock() != null) {
      originalClz = STRING;
    }
    ParameterSpec.Builder feignParameterBuilder = ParameterSpec.builder(isInputRepeated ? ParameterizedTypeName.get(JAVA_LIST, originalClz) : originalClz, name);
    // Body-capable HTTP methods send the value as @RequestBody; otherwise predefined types use
    // @RequestParam and other types are spread into query parameters by the query map.
    if (supportBody) {
      feignParameterBuilder.addAnnotation(AnnotationSpec.builder(REQUEST_BODY).build());
    } else {
      if (predefined) {
        feignParameterBuilder.addAnnotation(AnnotationSpec.builder(REQUEST_PARAM).build());
      } else {
        feignParameterBuilder.addAnnotation(AnnotationSpec.builder(FEIGN_QUERY_PARAMETER_MAP).build());
      }
    }
    feignInterfaceMethodBuilder.addParameter(feignParameterBuilder.build());
    // Added after the declared parameters' arguments, matching the Feign parameter order.
    args.add(argument);
  }

  /**
   * For each declared parameter adds an Argument and a parameter to all four methods; the Feign
   * side gets its own type and binding annotation.
   */
  void processParameters(final MethodSpec.Builder feignInterfaceMethodBuilder,
    final MethodSpec.Builder svcInterfaceMethodBuilder,
    final MethodSpec.Builder svcImplMethodBuilder,
    final MethodSpec.Builder stubMethodBuilder,
    final List<Argument> args,
    List<ParameterDetail> parameterDetails) {
    for (ParameterDetail parameterDetail : parameterDetails) {
      TypeName rawType = parameterDetail.getType();
      boolean isRepeat = parameterDetail.isRepeated();
      // The argument is added before any type handling so args keeps the order of
      // parameterDetails.
      Argument argument = new Argument(parameterDetail.getName());
      args.add(argument);
      rawType = parameterDetail.getType();
      boolean isPredefined = ClassHelper.isPredefined(rawType);
      boolean isDate = ClassHelper.isDatetime(rawType);
      // Predefined date parameters get alias "_" + name, e.g. "since" becomes "_since", holding
      // the value converted with the detail's date format.
      if (isPredefined && isDate) {
        argument.setAlias("_" + parameterDetail.getName());
        if (isRepeat) {
          argument.setCodeBlock(CodeBlock.builder()
            .add("$T<String> $L = $T.converter($L, $S)", List.class, argument.getAlias(), DateTransformer.class, parameterDetail.getName(), parameterDetail.getDateFormat())
            .build());
        } else {
          argument.setCodeBlock(CodeBlock.builder()
            .add("String $L = $T.converter($L, $S)", argument.getAlias(), DateTransformer.class, parameterDetail.getName(), parameterDetail.getDateFormat())
            .build());
        }
      }
      // Element validations annotate the element type; a repeated parameter is then wrapped in
      // List and list validations annotate the list, e.g. @L List<@V String>.
      if (notEmpty(parameterDetail.getValidations())) {
        rawType = rawType.annotated(parameterDetail.getValidations().stream().map(it -> it.supplier().get().build()).collect(Collectors.toList()));
      }
      if (parameterDetail.isRepeated()) {
        rawType = ParameterizedTypeName.get(JAVA_LIST, rawType);
        if (notEmpty(parameterDetail.getListValidations())) {
          rawType = rawType.annotated(parameterDetail.getListValidations().stream().map(it -> it.supplier().get().build()).collect(Collectors.toList()));
        }
      }
      svcInterfaceMethodBuilder.addParameter(rawType, parameterDetail.getName());
      // Implementation and stub receive the annotation-free type; only the service interface keeps
      // validations.
      svcImplMethodBuilder.addParameter(rawType.withoutAnnotations(), parameterDetail.getName());
      stubMethodBuilder.addParameter(rawType.withoutAnnotations(), parameterDetail.getName());
      // Starts again from the plain type for the Feign parameter, which never carries validation
      // annotations; date types become String there.
      rawType = parameterDetail.getType();
      if (isDate) {
        rawType = STRING;
      }
      ParameterSpec.Builder feignParameter = ParameterSpec.builder(isRepeat ? ParameterizedTypeName.get(JAVA_LIST, rawType) : rawType, parameterDetail.getName());
      //---Annotation for predefined types;
      if (isPredefined) {
        feignParameter.addAnnotation(ClassHelper
          .parameterAnnotationBuilder(
            parameterDetail.getInType(),
            parameterDetail.parameter.getName(),
            parameterDetail.isRequired).build());
      }
      //--- use map if the type is not predefined.
      if (!isPredefined) {
        feignParameter.addAnnotation(FEIGN_QUERY_PARAMETER_MAP);
      }
      feignInterfaceMethodBuilder.addParameter(feignParameter.build());
    }
  }

  /**
   * Generates the implementation body: declare _res, run each argument's conversion statement,
   * call svc with aliases or names in order, turn a FeignException into HopeErrorDetailException,
   * then throw again if the result reports failure, else return the payload.
   */
  CodeBlock.Builder serviceMethodImplementation(final List<Argument> args,
    TypeName returnResult,
    final String javaMethodName, final String path) {
    CodeBlock.Builder serviceImpl = CodeBlock.builder();
    // Declared without a value; the catch branch always throws, so _res is definitely assigned
    // after the try.
    serviceImpl.addStatement("$T _res", returnResult);
    List<String> argStrings = new ArrayList<>();
    for (Argument arg : args) {
      if (arg.codeBlock != null) {
        serviceImpl.addStatement(arg.codeBlock);
      }
      // The alias is passed when present, so the converted String reaches the Feign call instead
      // of the original date value.
      if (arg.alias != null) {
        argStrings.add(arg.alias);
      } else {
        argStrings.add(arg.name);
      }
    }
    serviceImpl.beginControlFlow("try");
    serviceImpl.addStatement("_res = svc.$L($L)", javaMethodName, String.join(", ", argStrings));
    serviceImpl.nextControlFlow("catch ($T exception)", FEIGN_EXCEPTION);
    // The message text is fixed at generation time and names the application and request path.
    serviceImpl.addStatement("logger.warn($S, exception)", "FAIL_FEIGN_CALL_NETWORK DOMAIN:[" + feignProject.getApplication() + "]  PATH:[" + path + "]");
    serviceImpl.addStatement("$T _eb = $T.builder()", HopeErrorDetailExceptionBuilder.class, HopeErrorDetailException.class);
    // The exception carries the HTTP status, message, cause, response body and the application
    // name.
    serviceImpl.addStatement(
      "_eb.error(exception.status(),exception.getMessage(),exception.getCause(),exception.responseBody(), $S)",
      feignProject.getApplication());
    serviceImpl.addStatement("throw _eb.build()");
    serviceImpl.endControlFlow();
    // A call that succeeds on the network but reports logical errors is logged with readable
    // errors and also ends in HopeErrorDetailException.
    serviceImpl.beginControlFlow("if (_res.fail())");
    serviceImpl.addStatement("final String _errs = $T.readable(_res.getErrors())", Error.class);
    serviceImpl.addStatement("logger.warn($S + _errs)", "FAIL_FEIGN_CALL_LOGIC DOMAIN:[" + feignProject.getApplication() + "]  PATH:[" + path + "] Errors: ");
    serviceImpl.addStatement("$T _eb = $T.builder()", HopeErrorDetailExceptionBuilder.class, HopeErrorDetailException.class);
    serviceImpl.addStatement("_eb.errors(_res.getErrors(),$S)", feignProject.getApplication());
    serviceImpl.addStatement("throw _eb.build()");
    serviceImpl.endControlFlow();
    serviceImpl.addStatement("return _res.getPayload()");
    return serviceImpl;
  }

  /**
   * Copies the service description and proto origin onto the Feign interface, service interface
   * and implementation; the stub gets neither.
   */
  void commonPart() {
    if (StringUtils.isNotBlank(feignServiceDefinition.getDescription())) {
      // The description is sanitized before use as Javadoc; a blank description adds nothing.
      String doc = ClassHelper.sanitizeJavadoc(feignServiceDefinition.getDescription());
      feignInterfaceBuilder.addJavadoc(doc);
      serviceInterfaceBuilder.addJavadoc(doc);
      serviceImplementationBuilder.addJavadoc(doc);
    }
    //add proto from to the logical entity;
    if (StringUtils.isNotEmpty(feignServiceDefinition.getProtoFrom())) {
      // ProtoFrom is added only when the origin is non-empty; entity and kind CLIENT are added
      // only with a proto entity, while line and column always accompany it.
      AnnotationSpec.Builder protoFromMeta = AnnotationSpec.builder(ClassName.get("hope.common.meta.annotation", "ProtoFrom"));
      protoFromMeta.addMember("value", "$S", feignServiceDefinition.getProtoFrom());
      if (notEmpty(feignServiceDefinition.getProtoEntity())) {
        protoFromMeta.addMember("entity", "$S", feignServiceDefinition.getProtoEntity());
        protoFromMeta.addMember("kind", "$T.CLIENT", Kind.class);
      }
      protoFromMeta.addMember("line", "$L", feignServiceDefinition.getProtoLine());
      protoFromMeta.addMember("column", "$L", feignServiceDefinition.getProtoColumn());
      // Each type gets its own spec, built three times from the same builder.
      feignInterfaceBuilder.addAnnotation(protoFromMeta.build());
      serviceInterfaceBuilder.addAnnotation(protoFromMeta.build());
      serviceImplementationBuilder.addAnnotation(protoFromMeta.build());
    }
  }

  /**
   * Links a call argument name to an optional alias and the statement that produces that alias;
   * serviceMethodImplementation reads these fields directly.
   */
  class Argument {
    protected final String name;
    public boolean needTransform = false;
    /**
     * When set, the generated call passes the alias instead of the name; it is only set together
     * with a conversion code block.
     */
    protected String alias;
    protected CodeBlock codeBlock;

    Argument(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public String getAlias() {
      return alias;
    }

    public Argument setAlias(String alias) {
      this.alias = alias;
      return this;
    }

    public CodeBlock getCodeBlock() {
      return codeBlock;
    }

    public Argument setCodeBlock(CodeBlock codeBlock) {
      this.codeBlock = codeBlock;
      return this;
    }

    public boolean isNeedTransform() {
      return needTransform;
    }

    public Argument setNeedTransform(boolean needTransform) {
      this.needTransform = needTransform;
      return this;
    }
  }
}
