/*
 * Static helpers that build JavaPoet specs for mock-test Feign stubs. wireMock produces a mock
 * configuration class for a module plus an annotation that imports it. stubInit prepares a stub
 * class with annotations, a wireContext field built from the module, and an injectable
 * objectMapper. stubMethodImplementation writes method bodies that use those two fields, so its
 * code compiles only inside a class already set up by stubInit.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.utils.Helper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

public class FeignTestStubBuilder {

  /**
   * Builds the mock configuration class for a feign module and the annotation that imports it.
   */
  public static FeignTestStubBuilder.MockConfiguration wireMock(final String feignRootPackage,
      final String normalizedFeignApplication, final hope.common.service.Module feignModule) {


    // For an application named Order this gives OrderMockConfiguration and EnableOrderMock, both
    // in feignRootPackage.
    ClassName configClz =
        ClassName.get(feignRootPackage, normalizedFeignApplication + "MockConfiguration");
    ClassName enableClz =
        ClassName.get(feignRootPackage, "Enable" + normalizedFeignApplication + "Mock");
    ClassName superClz =
        ClassName.get("hope.common.mock.server.contract", "HopeContractConfiguration");

    TypeSpec.Builder configBuilder =
        TypeSpec.classBuilder(configClz).addModifiers(Modifier.PUBLIC);

    configBuilder.superclass(superClz);

    ClassName moduleClz = Helper.moduleClassName(feignModule);

    // One module instance is created per configuration object, and module() returns that same
    // instance each time.
    configBuilder.addField(FieldSpec
        .builder(moduleClz, "module", Modifier.PROTECTED, Modifier.FINAL)
        .initializer("new $T()", moduleClz).build());

    configBuilder.addMethod(MethodSpec.methodBuilder("module")
        .addModifiers(Modifier.PUBLIC).addAnnotation(Override.class).returns(moduleClz)
        .addStatement("return module").build());

    // Placing the generated annotation on a type applies @Import(<configuration>.class); it
    // targets types only and is retained at runtime.
    TypeSpec.Builder enableClzBuilder =
        TypeSpec.annotationBuilder(enableClz).addModifiers(Modifier.PUBLIC)
            .addAnnotation(AnnotationSpec
                .builder(
                    ClassName.get("org.springframework.context.annotation", "Import"))
                .addMember("value", "$T.class", configClz).build())
            .addAnnotation(AnnotationSpec.builder(Target.class).addMember("value", "$T.TYPE",
                ElementType.class).build())
            .addAnnotation(AnnotationSpec.builder(Retention.class).addMember("value", "$T.RUNTIME",
                RetentionPolicy.class).build())
            .addAnnotation(Documented.class);

    return new FeignTestStubBuilder.MockConfiguration(
        new TypeWithBuilder(configClz, configBuilder),
        new TypeWithBuilder(enableClz, enableClzBuilder));


  }

  protected static CodeBlock.Builder stubMethodImplementation(final List<FeignBuilder.Argument> args,
      TypeName returnResult, final String path) {
    CodeBlock.Builder code = CodeBlock.builder();
    ClassName typeReference = ClassName.get("tools.jackson.core.type", "TypeReference");

    // The anonymous TypeReference subclass keeps the full generic return type, so convertValue can
    // build parameterized types.
    code.addStatement("final $T<$T> _type  = new $T<$T>(){}", typeReference, returnResult, typeReference,
        returnResult);
    if (Constant.notEmpty(args)) {
      // Argument names are passed in order after the path; for arguments id and name, the call is
      // wireContext.mock("/path", id, name).
      code.addStatement("$T res =  objectMapper.convertValue(wireContext.mock($S, $L), _type)",
          returnResult, path,
          args.stream().map(it -> it.getName()).collect(Collectors.joining(", ")));
    } else {
      code.addStatement("$T res =  objectMapper.convertValue(wireContext.mock($S), _type)",
          returnResult, path);
    }
    // The generated method returns res.getPayload(), so returnResult must be a wrapper type that
    // exposes getPayload().
    code.addStatement("return res.getPayload()");
    return code;
  }

  protected static void stubInit(final TypeSpec.Builder stubBuilder,
      final hope.common.service.Module feignModule) {
    // Adds the PROFILE annotation with value "mock-test", plus SERVICE and PRIMARY.
    stubBuilder.addAnnotation(
        AnnotationSpec.builder(Constant.PROFILE).addMember("value", "$S", "mock-test").build());
    stubBuilder.addAnnotation(AnnotationSpec.builder(Constant.SERVICE).build());
    stubBuilder.addAnnotation(AnnotationSpec.builder(Constant.PRIMARY).build());

    stubBuilder.addSuperinterface(Constant.WIRE_CONTEXT_WIRE);

    stubBuilder.addMethod(MethodSpec.methodBuilder("context").addModifiers(Modifier.PUBLIC)
        .returns(Constant.WIRE_CONTEXT).addAnnotation(Override.class)
        .addStatement("return wireContext").build());

    // Final with no initializer; it is assigned only in the generated constructor below.
    stubBuilder.addField(FieldSpec
        .builder(Constant.WIRE_CONTEXT, "wireContext", Modifier.PUBLIC, Modifier.FINAL).build());

    // objectMapper can be supplied either by field autowiring or through the public setter, and
    // the generated methods read it from this field.
    stubBuilder.addField(FieldSpec
        .builder(Constant.OBJECT_MAPPER, "objectMapper",
            Modifier.PROTECTED)
        .addAnnotation(Constant.SPRING_AUTO_WIRE).build());

    MethodSpec.Builder setObjectMapper = MethodSpec.methodBuilder("setObjectMapper")
        .addModifiers(Modifier.PUBLIC).addParameter(ParameterSpec
            .builder(Constant.OBJECT_MAPPER, "objectMapper")
            .build());
    setObjectMapper.addStatement("this.objectMapper = objectMapper");

    stubBuilder.addMethod(setObjectMapper.build());

    //Construct
    MethodSpec.Builder construct = MethodSpec.constructorBuilder().addModifiers(Modifier.PUBLIC);

    // The constructor gets the wire context from MOCK_WIRE_CONTEXT_FACTORY.INSTANCE, passing a new
    // instance of the feign module class.
    construct.addStatement("wireContext = $T.INSTANCE.context(new $T())",
        Constant.MOCK_WIRE_CONTEXT_FACTORY, Helper.moduleClassName(feignModule));
    stubBuilder.addMethod(construct.build());


  }

  /**
   * Pairs the generated configuration class with the annotation that imports it.
   */
  public static record MockConfiguration(TypeWithBuilder configuration,
                                         TypeWithBuilder enableConfiguration) {

  }
}
