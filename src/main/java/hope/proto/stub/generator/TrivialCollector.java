/*
 * Builds JavaPoet specs for two generated classes of a domain, a runtime-context initializer and a
 * security context, and collects the security infrastructure specs produced by
 * TrivialSecurityInfraBuilder. Callers must call process() first: it loads the project, the
 * normalized domain name and the module class, then runs the three generators in order. Until then
 * every getter returns null. The module class chosen in process() drives both generated classes.
 * Each result is kept as a TypeWithBuilder, which pairs the target class name with its still-open
 * builder so callers can write it out.
 */
package hope.proto.stub.generator;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.Project;
import hope.common.service.EmptyModule;
import hope.proto.stub.poet.Processor.ModuleWithServiceCandidate;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.builder.TrivialBuilder;
import hope.proto.stub.generator.builder.TrivialSecurityInfraBuilder;
import hope.proto.stub.poet.AbstractPoetBuilder;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.utils.Helper;

import java.util.List;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrivialCollector {
  /**
   * Class names referenced by the generated source; both generated classes are annotated with
   * Component.
   */
  static final ClassName Component = ClassName.get("org.springframework.stereotype", "Component");
  static final ClassName RunTimeContext =
      ClassName.get("hope.common.runtime", "RuntimeContext");
  static final ClassName RuntimeContextInitializer =
      ClassName.get("hope.common.spring", "RuntimeContextInitializer");
  static final ClassName SecurityContext =
      ClassName.get("hope.common.spring.security", "SecurityContext");
  private final static Logger log = LoggerFactory.getLogger(TrivialCollector.class);
  /**
   * Guide text for customizing security, written as three Javadoc-style blocks with sample code:
   * the default access style for resources with no Authorization (PASS, DENY, LOGIN, ACTIVE),
   * permitting one exact path, and a custom Checker for a path prefix.
   */
  public static String SECURITY_TIPS = """
      Please follow guide below to customize security behaviour as you like:

      /**
        * 1. Default access control behaviour for undefined resource, control by `hope.security.default-access-style`<br>
        *
        * <ul>
        *   <li>PASS: Any resources have no {@link hope.common.service.api.Authorization} defined will
        *       be passed with no authorization checker; Meaning it is anonymous
        *   <li>DENY: Any resources have no {@link hope.common.service.api.Authorization} will be
        *       denied, this is default behaviour
        *   <li>LOGIN: Any resources have no {@link hope.common.service.api.Authorization} defined will
        *       need login authorization at least
        *   <li>ACTIVE: Any resource have no {@link hope.common.service.api.Authorization} defined will
        *       need active login authorization at least, restrict than {@code LOGIN}
        * </ul>
        */
        if (securityProperties != null) {
          securityProperties.getDefaultAccessStyle().handle(securityContext);
        }

      /**
        * 2. Access control behaviour for specific resource<br>
        * Resource with path {@code /login } should pass with no authorization check <br>
        * <code>
        *     securityContext.exactly("/login").permit();
        * </code>
        */

      /**
        * 3. Complex customized access control behaviour<br>
        * Any resource path start with {@code /api/v1 } apply by specific check logic, you can also
        * use {@code ant} style match <br>
        * <code>
        *     securityContext.start("/api/v1").security(new Checker() {
        *       @Override
        *       public boolean isGranted(Resource path, Customer identify, Map ctx) {
        *         //Specific logic:
        *         return false;
        *       }
        *      });
        * </code>
        */
      """;
  protected final WireGlobalContext context;
  //Sample: group.project.service-one
  protected Project protoProject;
  //Sample: ServiceOne
  protected String domainName;
  //Sample: group.project.service-one.ServiceOneRuntimeContextInitializer
  protected TypeWithBuilder runtimeContextInitializer;
  //Sample: group.project.service-one.ServiceOneSecurityContext
  protected TypeWithBuilder securityContext;
  protected TypeWithBuilder quickCustomerRoleChecker;
  protected TypeWithBuilder securityCustomizer;
  protected TypeWithCode auditContextSupplier;
  protected TypeWithBuilder customer;
  protected TypeWithBuilder anonymousCustomer;
  protected TypeWithBuilder jwtCustomizer;
  protected TypeWithBuilder jwtTrivialConfigurationProvider;
  protected TypeWithBuilder authorization;
  /**
   * Set only in process(): either the configured proto module class, or EmptyModule when that
   * setting names EmptyModule itself.
   */
  ClassName moduleClz;

  public TrivialCollector(WireGlobalContext context) {
    this.context = context;
  }

  public TypeWithBuilder getRuntimeContextInitializer() {
    return runtimeContextInitializer;
  }

  public void process() {
    this.protoProject = context.getProject();
    this.domainName = AbstractPoetBuilder.normalizeApplicationName(context.getDomain());
    // The setting is compared as a canonical-name string. bestGuess splits a dotted name such as
    // a.b.FooModule into package a.b and simple name FooModule.
    if (!EmptyModule.class.getCanonicalName().equals(context.getProtoModuleClz())) {
      moduleClz =
          ClassName.bestGuess(context.getProtoModuleClz());
    } else {
      moduleClz =
          ClassName.get(EmptyModule.class);
    }

    // These calls must come after moduleClz is set, because both generated classes reference it.
    generateRuntimeContextInitializer();
    generateSecurityContext();
    generateInfraSecurityContext();

  }

  /**
   * The infra builder does its own generation in process(), which must run before its getters are
   * read; its eight results are then copied into this collector's fields.
   */
  void generateInfraSecurityContext() {
    TrivialSecurityInfraBuilder securityInfraBuilder =
        new TrivialSecurityInfraBuilder(protoProject, domainName, context);
    securityInfraBuilder.process();

    quickCustomerRoleChecker = securityInfraBuilder.getQuickCustomerRoleChecker();
    securityCustomizer = securityInfraBuilder.getSecurityCustomizer();
    auditContextSupplier = securityInfraBuilder.getAuditContextSupplier();
    customer = securityInfraBuilder.getCustomer();
    anonymousCustomer = securityInfraBuilder.getAnonymousCustomer();
    jwtCustomizer = securityInfraBuilder.getJwtCustomizer();
    authorization = securityInfraBuilder.getAuthorization();
    jwtTrivialConfigurationProvider = securityInfraBuilder.getJwtTrivialConfigurationProvider();

  }

  public TypeWithBuilder getAuthorization() {
    return authorization;
  }

  public TypeWithBuilder getSecurityContext() {
    return securityContext;
  }

  /**
   * Emits a public Component class <domain>SecurityContext in the project package that extends
   * SecurityContext<module>. For domain ServiceOne and module a.b.M, this gives
   * ServiceOneSecurityContext extends SecurityContext<M>, with module() returning new M();
   * EmptyModule is not special-cased here.
   */
  void generateSecurityContext() {

    ClassName className =
        ClassName.get(protoProject.getPackageName(),
            domainName + "SecurityContext");
    TypeSpec.Builder rtBuilder =
        TypeSpec.classBuilder(className).addModifiers(Modifier.PUBLIC)
            .addAnnotation(Component);

    rtBuilder.superclass(ParameterizedTypeName.get(SecurityContext,moduleClz));

    MethodSpec.Builder module =
        MethodSpec.methodBuilder("module").addModifiers(Modifier.PROTECTED)
            .returns(moduleClz).addAnnotation(Override.class);

    module.addStatement("return new $T()",moduleClz);

    rtBuilder.addMethod(module.build());

    this.securityContext = new TypeWithBuilder(className, rtBuilder);
  }

  /**
   * Emits a public Component subclass of RuntimeContextInitializer whose init() fills
   * RuntimeContext.INSTANCE in this order: domain, module, dependencies, runtime application, stub
   * build time.
   */
  void generateRuntimeContextInitializer() {
    ClassName className =
        ClassName.get(protoProject.getPackageName(),
            domainName + "RuntimeContextInitializer");

    TypeSpec.Builder rtBuilder =
        TypeSpec.classBuilder(className).addModifiers(Modifier.PUBLIC)
            .addAnnotation(Component);

    rtBuilder.superclass(RuntimeContextInitializer);


    MethodSpec.Builder init =
        MethodSpec.methodBuilder("init").addModifiers(Modifier.PROTECTED).addAnnotation(Override.class);

    init.addStatement("$T runTimeCtx = $T.INSTANCE", RunTimeContext, RunTimeContext);
    // Uses the project's raw domain, not the normalized domainName used for class names; $S writes
    // it as an escaped string literal.
    init.addStatement("runTimeCtx.setDomain($S)", protoProject.getDomain());
    // For EmptyModule no setModule statement is emitted, so the runtime context's module is left
    // as it was.
    if (!EmptyModule.class.getCanonicalName().equals(moduleClz.canonicalName())) {
      init.addStatement("runTimeCtx.setModule(new $T())", moduleClz);
    }
    List<ModuleWithServiceCandidate> others = this.context.getModulesDependentWithCandidates();
    if (Constant.notEmpty(others)) {
      // Emits one addDependency statement per dependent module, in list order.
      others.forEach(module -> {
        init.addStatement("runTimeCtx.addDependency(new $T())", Helper.moduleClassName(module.module()));
      });
    }
    if (context.getProjectBuilder() != null) {
      // $L inlines the code block built by TrivialBuilder, followed by .get().
      init.addStatement("runTimeCtx.setRuntimeApplication($L.get())",
          TrivialBuilder.buildRuntimeApplication(context.getGradleProject()).build());
    }
    // The timestamp is taken now, while generating, and baked into the generated source as a
    // literal.
    init.addStatement("runTimeCtx.setStubBuildTime($S)", Helper.now());

    rtBuilder.addMethod(init.build());

    this.runtimeContextInitializer = new TypeWithBuilder(className, rtBuilder);
  }

  public TypeWithBuilder getQuickCustomerRoleChecker() {
    return quickCustomerRoleChecker;
  }

  public TypeWithBuilder getSecurityCustomizer() {
    return securityCustomizer;
  }

  public TypeWithCode getAuditContextSupplier() {
    return auditContextSupplier;
  }

  public TypeWithBuilder getCustomer() {
    return customer;
  }

  public TypeWithBuilder getAnonymousCustomer() {
    return anonymousCustomer;
  }

  public TypeWithBuilder getJwtCustomizer() {
    return jwtCustomizer;
  }

  public TypeWithBuilder getJwtTrivialConfigurationProvider() {
    return jwtTrivialConfigurationProvider;
  }
}
