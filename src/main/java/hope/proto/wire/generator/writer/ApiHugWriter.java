/*
 * Generates, with JavaPoet, the Java sources that describe one project at runtime: a module class,
 * a collector class that fills service and component maps, an API context class with one fluent
 * builder per service, and a JUnit tester for the module. The constructor fixes the four class
 * names and creates an empty builder for each, and the build methods then add members to those
 * shared builders. process() runs the three main build steps in a set order, writes each type to
 * the main or test source folder, and registers the module class in a META-INF/services file.
 */
package hope.proto.wire.generator.writer;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.JavaFile;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;
import com.squareup.wire.schema.Rpc;

import hope.common.meta.artifact.Artifact;
import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectAuthority;
import hope.common.meta.project.ProjectIdentify;
import hope.common.meta.project.ProjectPersistence;
import hope.common.meta.project.ProjectStatus;
import hope.common.service.ApiContext;
import hope.common.service.ApiServiceContextBuilder;
import hope.common.service.Collector;
import hope.proto.common.PathPicker;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.generator.TypeConstant;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.generator.strategy.ClassNameStrategy;
import hope.proto.wire.generator.strategy.MethodNameStrategy;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

import static hope.proto.wire.generator.TypeConstant.HOPE_API_COMPONENT;
import static hope.proto.wire.generator.TypeConstant.HOPE_API_SERVICE;
import static hope.proto.wire.generator.TypeConstant.JAVA_MAP;
import static hope.proto.wire.generator.TypeConstant.STRING;
import static hope.proto.wire.generator.TypeConstant.notEmpty;
import static hope.proto.wire.generator.java.AbstractGenerator.sanitizeJavadoc;

/**
 * Holds one builder per generated type; each build method adds members to these builders, and
 * process() only turns them into files after all build steps have run.
 */
public class ApiHugWriter {
    /**
     * Type names for project metadata classes, passed to JavaPoet as $T arguments so the emitted
     * code refers to these types and JavaPoet adds their imports.
     */
    static final ClassName PROJECT = ClassName.get(Project.class);
    static final ClassName ARTIFACT = ClassName.get(Artifact.class);
    static final ClassName PROJECT_AUTHORITY = ClassName.get(ProjectAuthority.class);
    static final ClassName PROJECT_PERSISTENCE = ClassName.get(ProjectPersistence.class);
    static final ClassName PROJECT_PERSISTENCE_TYPE = ClassName.get(ProjectPersistence.Type.class);
    static final ClassName PROJECT_PERSISTENCE_FORMAT = ClassName.get(ProjectPersistence.Format.class);
    static final ClassName PROJECT_PERSISTENCE_UPPER = ClassName.get(ProjectPersistence.Upper.class);
    static final ClassName PROJECT_STATUS = ClassName.get(ProjectStatus.class);
    static final ClassName PROJECT_IDENTIFY = ClassName.get(ProjectIdentify.class);
    /**
     * Source of the generation context; rename() reads the project package from it again instead
     * of using the project field.
     */
    protected final JavaGenerator javaGenerator;
    protected final PoetWriter poetWriter;
    /**
     * Supplies the per-service and per-bean code blocks and the service map that the collector and
     * context types are built from.
     */
    protected final ApiHugCollector apiHugCollector;

    protected final Project project;

    /**
     * moduleCN, collectorCN, apiContextCN and moduleTestCN all live in the package "<project
     * package>.wire.api" and share a prefix derived from the project domain.
     */
    protected final ClassName moduleCN;
    protected final TypeSpec.Builder apiModuleBuilder;

    protected final ClassName collectorCN;
    protected final TypeSpec.Builder apiCollectorBuilder;

    protected final ClassName apiContextCN;
    protected final TypeSpec.Builder apiContextBuilder;
    /**
     * Body of the generated builders() method: the constructor seeds it with the list declaration
     * and buildContext appends "return res", so any further statement must be added between those
     * two steps.
     */
    protected final CodeBlock.Builder apiContextBuilderMethodBuildersCode;

    protected final ClassName moduleTestCN;
    protected final TypeSpec.Builder apiModuleTestBuilder;

    /**
     * Derives the names, e.g. if the package is com.acme and the renamed domain is Order, the
     * types become com.acme.wire.api.OrderApiModule, OrderApiCollector, OrderApiContext and
     * OrderApiModuleTester.
     */
    public ApiHugWriter(JavaGenerator javaGenerator, PoetWriter poetWriter) {
        this.javaGenerator = javaGenerator;
        this.poetWriter = poetWriter;
        // The collector and project come from the generator's context once, here; every later
        // build step reads these fields.
        apiHugCollector = javaGenerator.context().apiHugCollector();
        project = javaGenerator.context().project();
        String beanPkg = project.getPackageName() + ".wire.api";
        String prefix = ClassNameStrategy.DEFAULT.rename(project.getDomain());
        String moduleClz = prefix + "ApiModule";
        String moduleTesterClz = prefix + "ApiModuleTester";
        String collectorClz = prefix + "ApiCollector";
        String contextClz = prefix + "ApiContext";

        moduleCN = ClassName.get(beanPkg, moduleClz);
        collectorCN = ClassName.get(beanPkg, collectorClz);
        moduleTestCN = ClassName.get(beanPkg, moduleTesterClz);
        apiContextCN = ClassName.get(beanPkg, contextClz);

        apiModuleBuilder = TypeSpec.classBuilder(moduleCN);
        // The module implements the wire module interface parameterized by the collector type,
        // which matches the return type of the generated service() method.
        apiModuleBuilder.addSuperinterface(ParameterizedTypeName.get(TypeConstant.HOPE_WIRE_MODULE, collectorCN));
        apiModuleBuilder.addModifiers(Modifier.PUBLIC);
        apiCollectorBuilder = TypeSpec.classBuilder(collectorCN);
        // The collector class is final; the module, context and tester classes are public but not
        // final.
        apiCollectorBuilder.addModifiers(Modifier.PUBLIC, Modifier.FINAL);

        apiModuleTestBuilder = TypeSpec.classBuilder(moduleTestCN);
        apiModuleTestBuilder.addModifiers(Modifier.PUBLIC);

        apiContextBuilder = TypeSpec.classBuilder(apiContextCN).addModifiers(Modifier.PUBLIC);
        // The context extends ApiContext parameterized by itself, so inherited members can use the
        // concrete context type.
        apiContextBuilder.superclass(ParameterizedTypeName.get(ClassName.get(ApiContext.class), apiContextCN));
        apiContextBuilderMethodBuildersCode = CodeBlock.builder();
        // Seeds the generated builders() body with a local list named res that the closing return
        // statement refers to.
        apiContextBuilderMethodBuildersCode.addStatement("$T<$T> res  = new $T()",
                List.class, ApiServiceContextBuilder.class, ArrayList.class);
    }

    /**
     * Must run only after construction and runs the build steps before any toFile call, since
     * toFile reads the builders as they are at that moment; calling it again would add every
     * member to the builders a second time.
     */
    void process() {
        buildApiCollector();
        buildModule();
        buildContext();

        // Main types go to the wire source folder under the project's builder directory; the
        // tester goes to the separate test wire folder below.
        final Path outputDir = PathPicker.wire(project.getBuilder().getDir());
        final JavaFile apiModuleJava = poetWriter.toFile(apiModuleBuilder, moduleCN);
        poetWriter.tryBestWrite(outputDir, apiModuleJava);
        final JavaFile apiCollectorJava = poetWriter.toFile(apiCollectorBuilder, collectorCN);
        poetWriter.tryBestWrite(outputDir, apiCollectorJava);
        final JavaFile apiContextJava = poetWriter.toFile(apiContextBuilder, apiContextCN);
        poetWriter.tryBestWrite(outputDir, apiContextJava);


        // test
        final Path wireTestPath = PathPicker.testWire(project.getBuilder().getDir());
        final JavaFile apiModuleTestJava = poetWriter.toFile(apiModuleTestBuilder, moduleTestCN);
        poetWriter.tryBestWrite(wireTestPath, apiModuleTestJava);

        // Writes a service-loader registration file named after hope.common.service.Module whose
        // content is the module's canonical name, e.g. com.acme.wire.api.OrderApiModule, so
        // java.util.ServiceLoader can find the generated module.
        final Path path = Paths.get(project.getBuilder().getDir(), "src", "main", "resources", "META-INF", "services", "hope.common.service.Module");
        poetWriter._createFile(path);
        poetWriter._safeWrite(path, moduleCN.canonicalName());
    }

    /**
     * Emits a module class whose constructor rebuilds the current Project from values captured now
     * as setter calls, plus project(), service() and version() accessors and the tester's test
     * method.
     */
    void buildModule() {
        apiModuleBuilder.addField(FieldSpec
                .builder(PROJECT, "project")
                .addModifiers(Modifier.PROTECTED, Modifier.FINAL)
                .build());
        apiModuleBuilder.addField(FieldSpec
                .builder(collectorCN, "api")
                .addModifiers(Modifier.PROTECTED, Modifier.FINAL)
                .build());

        // Statement order in the generated constructor: project is created first, the collector
        // api second, then the setters, so every setter runs on a new Project instance.
        final MethodSpec.Builder mb = MethodSpec.constructorBuilder()
                .addStatement("project =  new $T()", PROJECT)
                .addModifiers(Modifier.PUBLIC);
        // The test method is named "_test_" plus the module's simple name, e.g.
        // _test_OrderApiModule; the ProjectIdentify arguments are domain, artifactId, groupId in
        // that order, and reading the artifact here without a check means buildModule needs a
        // project with an artifact.
        final MethodSpec.Builder _testBuilder = MethodSpec.methodBuilder("_test_" + moduleCN.simpleName())
                .addStatement("$T project =  new $T($S, $S, $S)", PROJECT_IDENTIFY, PROJECT_IDENTIFY,
                        project.getDomain(),
                        project.getArtifact().getArtifactId(),
                        project.getArtifact().getGroupId())
                .addModifiers(Modifier.PUBLIC)
                .addComment("Guardian test ensuring consistency of the Wire-generated code.")
                .addComment("This baseline was generated once and enforces project-wide conventions.")
                .addComment("Any deviation will cause this test to fail, preventing regressions.")
                .addAnnotation(TypeConstant.JUPITER_TEST);

        mb.addStatement("api =  new $T()", collectorCN);
        // A setter is emitted only when notEmpty accepts the value, so empty fields are left at
        // whatever the generated Project defaults to.
        if (notEmpty(this.project.getName())) {
            mb.addStatement("project.setName($S)", this.project.getName());
        }
        if (notEmpty(this.project.getDescription())) {
            mb.addStatement("project.setDescription($S)", this.project.getDescription());
        }
        if (notEmpty(this.project.getDomain())) {
            mb.addStatement("project.setDomain($S)", this.project.getDomain());
        }
        if (notEmpty(this.project.getPackageName())) {
            mb.addStatement("project.setPackageName($S)", this.project.getPackageName());
        }
        if (notEmpty(this.project.getApplication())) {
            mb.addStatement("project.setApplication($S)", this.project.getApplication());
        }
        if (notEmpty(this.project.getIdentifier())) {
            mb.addStatement("project.setIdentifier($S)", this.project.getIdentifier());
        }
        if (notEmpty(this.project.getApiRoot())) {
            mb.addStatement("project.setApiRoot($S)", this.project.getApiRoot());
        }

        // The local artifact is attached to project before its fields are set; both refer to the
        // same object, so the later setters still reach the project.
        if (this.project.getArtifact() != null) {
            final Artifact artifact = this.project.getArtifact();
            mb.addStatement("$T artifact = new $T()", ARTIFACT, ARTIFACT);
            mb.addStatement("project.setArtifact(artifact)");
            if (notEmpty(artifact.getArtifactId())) {
                mb.addStatement("artifact.setArtifactId($S)", artifact.getArtifactId());
            }
            if (notEmpty(artifact.getGroupId())) {
                mb.addStatement("artifact.setGroupId($S)", artifact.getGroupId());
            }
            if (notEmpty(artifact.getVersion())) {
                mb.addStatement("artifact.setVersion($S)", artifact.getVersion());
            }
        }

        if (this.project.getStatus() != null) {
            final ProjectStatus status = this.project.getStatus();
            mb.addStatement("$T status = new $T()", PROJECT_STATUS, PROJECT_STATUS);
            mb.addStatement("project.setStatus(status)");
            // A deprecated status also puts @Deprecated on the generated module class itself, not
            // only on the status object.
            if (status.isDeprecated()) {
                mb.addStatement("status.setDeprecated(true)");
                apiModuleBuilder.addAnnotation(Deprecated.class);
            }
            if (notEmpty(status.getDeprecatedBy())) {
                mb.addStatement("status.setDeprecatedBy($S)", status.getDeprecatedBy());
            }
            if (notEmpty(status.getDeprecatedReason())) {
                mb.addStatement("status.setDeprecatedReason($S)", status.getDeprecatedReason());
            }
            if (notEmpty(status.getDeprecatedSince())) {
                mb.addStatement("status.setDeprecatedSince($S)", status.getDeprecatedSince());
            }
            if (notEmpty(status.getCreatedTimestamp())) {
                mb.addStatement("status.setCreatedTimestamp($S)", status.getCreatedTimestamp());
            }
            if (notEmpty(status.getUpdatedBy())) {
                mb.addStatement("status.setUpdatedBy($S)", status.getUpdatedBy());
            }
            if (notEmpty(status.getCreatedBy())) {
                mb.addStatement("status.setCreatedBy($S)", status.getCreatedBy());
            }
            if (notEmpty(status.getDeprecatedUpdatedTimestamp())) {
                mb.addStatement("status.setDeprecatedUpdatedTimestamp($S)", status.getDeprecatedUpdatedTimestamp());
            }
        }

        final ProjectAuthority authority = this.project.getAuthority();
        if (authority != null) {
            mb.addStatement("$T authority = new $T()", PROJECT_AUTHORITY, PROJECT_AUTHORITY);
            mb.addStatement("project.setAuthority(authority)");
            // A null enum class is skipped, but the code prefix is always emitted.
            if (authority.getEnumClass() != null) {
                mb.addStatement("authority.setEnumClass($S)", authority.getEnumClass());
            }
            // $L followed by a literal L turns the prefix into a long literal, e.g. a prefix of
            // 1000 is emitted as setCodePrefix(1000L).
            mb.addStatement("authority.setCodePrefix($LL)", authority.getCodePrefix());
        }

        final ProjectPersistence persistence = this.project.getPersistence();
        if (persistence != null) {
            mb.addStatement("$T persistence = new $T()", PROJECT_PERSISTENCE, PROJECT_PERSISTENCE);
            mb.addStatement("project.setPersistence(persistence)");
            if (persistence.getIdentifyType() != null) {
                // Enum values are emitted as constant references built from name(), e.g.
                // ProjectPersistence.Type.<constant>, so the generated code needs that constant to
                // exist in the runtime enum.
                mb.addStatement("persistence.setIdentifyType($T.$L)", PROJECT_PERSISTENCE_TYPE, persistence.getIdentifyType().name());
            }
            if (persistence.getTenantType() != null) {
                mb.addStatement("persistence.setTenantType($T.$L)", PROJECT_PERSISTENCE_TYPE, persistence.getTenantType().name());
            }
            if (persistence.getFormat() != null) {
                mb.addStatement("persistence.setFormat($T.$L)", PROJECT_PERSISTENCE_FORMAT, persistence.getFormat().name());
            }
            if (persistence.getUpper() != null) {
                mb.addStatement("persistence.setUpper($T.$L)", PROJECT_PERSISTENCE_UPPER, persistence.getUpper().name());
            }
        }

        // The constructor is added only after all optional blocks above, because each block
        // appends statements to mb.
        apiModuleBuilder.addMethod(mb.build());

        apiModuleBuilder.addMethod(MethodSpec.methodBuilder("project")
                .addModifiers(Modifier.PUBLIC)
                .returns(PROJECT)
                .addStatement("return project")
                .addAnnotation(Override.class)
                .build());

        apiModuleBuilder.addMethod(MethodSpec.methodBuilder("service")
                .returns(collectorCN)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return api")
                .addAnnotation(Override.class)
                .build());

        // The version is baked in as a string literal taken from the artifact at generation time.
        apiModuleBuilder.addMethod(MethodSpec.methodBuilder("version")
                .returns(String.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return $S", project.getArtifact().getVersion())
                .addAnnotation(Override.class)
                .build());


        // testBuilder adds its checks after the ProjectIdentify declaration, and those checks read
        // the local named project that it declares.
        testBuilder(_testBuilder);
        apiModuleTestBuilder.addMethod(_testBuilder.build());
    }

    /**
     * For each collected service, emits a public final inner class of the context named after the
     * service's simple name, with include/exclude methods per RPC, plus a fluent method on the
     * context that configures that inner class.
     */
    void buildContext() {
        final Map<ClassName, ApiHugCollector.ServiceContext> services = apiHugCollector.getServices();
        for (Map.Entry<ClassName, ApiHugCollector.ServiceContext> row : services.entrySet()) {
            final ClassName className = row.getKey();
            final String clzName = className.simpleName();

            CodeBlock.Builder initBlockCodeBuilder = CodeBlock.builder();
            // init
            initBlockCodeBuilder.addStatement("super($T.this)", apiContextCN);

            final TypeSpec.Builder svcBuilder = TypeSpec.classBuilder(clzName)
                    .addModifiers(Modifier.PUBLIC, Modifier.FINAL);
            // Javadoc is added only for a non-blank service doc, after sanitizeJavadoc has
            // processed it.
            if (StringUtils.isNotBlank(row.getValue().doc())) {
                svcBuilder.addJavadoc("$L\n", sanitizeJavadoc(row.getValue().doc()));
            }
            // The nested class extends ApiServiceContextBuilder parameterized by itself and by the
            // context, and is keyed by simple name only, so classes from different packages map to
            // the same nested name.
            svcBuilder.superclass(ParameterizedTypeName.get(ClassName.get(ApiServiceContextBuilder.class), apiContextCN.nestedClass(clzName), apiContextCN));


            // methodsType is the nested service class; its own nested Methods class is created
            // later in this loop.
            final ClassName methodsType = apiContextCN.nestedClass(clzName);
            // Generated methods(consumer) creates a Methods instance, hands it to the consumer for
            // include/exclude calls, and returns the enclosing service builder so calls can chain.
            svcBuilder.addMethod(MethodSpec.methodBuilder("methods")
                    .returns(methodsType)
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(ParameterSpec.builder(ParameterizedTypeName.get(ClassName.get(Consumer.class), methodsType.nestedClass("Methods")), "consumer").build())
                    .addCode(CodeBlock.builder()
                            .addStatement("final $T methods = new $T()", methodsType.nestedClass("Methods"), methodsType.nestedClass("Methods"))
                            .addStatement("consumer.accept(methods)")
                            .addStatement("return $T.this", methodsType)
                            .build())
                    .build());

            // Methods is not static either, so its generated methods can call include and exclude
            // on the enclosing service builder instance.
            final TypeSpec.Builder methodsBuilder = TypeSpec.classBuilder("Methods").addModifiers(Modifier.PUBLIC);

            // clz
            svcBuilder.addMethod(MethodSpec.methodBuilder("clz")
                    .addAnnotation(Override.class)
                    .returns(String.class)
                    .addModifiers(Modifier.PUBLIC)
                    .addStatement("return $S", className.canonicalName())
                    .build());

            // The context method takes a Consumer of the nested service class; its generated body
            // creates the builder, lets the consumer configure it, calls done(), then returns the
            // context for chaining.
            ParameterizedTypeName pt = ParameterizedTypeName.get(ClassName.get(Consumer.class), apiContextCN.nestedClass(clzName));
            apiContextBuilder.addMethod(MethodSpec.methodBuilder(MethodNameStrategy.lowerCaseFirst(clzName))
                    .returns(apiContextCN)
                    .addJavadoc("$L\n", className.simpleName() + (StringUtils.isNotBlank(row.getValue().doc()) ? " : " + sanitizeJavadoc(row.getValue().doc()) : ""))
                    .addParameter(ParameterSpec.builder(pt, "consumer")
                            .addModifiers(Modifier.FINAL).build())
                    .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                    .addCode(CodeBlock.builder()
                            .addStatement("final $T svc = new $T()", apiContextCN.nestedClass(clzName), apiContextCN.nestedClass(clzName))
                            .addStatement("consumer.accept(svc)")
                            .addStatement("svc.done()")
                            .addStatement("return $T.this", apiContextCN)
                            .build())
                    .build());
            // methods
            for (Rpc method : row.getValue().service().rpcs()) {
                // Javadoc text for both RPC methods, e.g. an RPC Create documented "Makes one"
                // gives "Create : Makes one", and an undocumented one gives just "Create".
                final String document = StringUtils.isNotBlank(method.getDocumentation()) ? (method.getName() + " : " + sanitizeJavadoc(method.getDocumentation())) : (method.getName());
                // The include method carries the RPC's own name and the exclude method below uses
                // an underscore prefix, e.g. Create and _Create; both return the service builder
                // so calls chain.
                methodsBuilder.addMethod(MethodSpec.methodBuilder(method.getName())
                        .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                        .returns(methodsType)
                        .addJavadoc("Include $L\n",  document)
                        .addCode(CodeBlock.builder()
                                .addStatement("$L.this.include($S)", clzName, method.getName())
                                .addStatement("return $T.this", methodsType)
                                .build())
                        .build());
                methodsBuilder.addMethod(MethodSpec.methodBuilder("_" + method.getName())
                        .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                        .returns(methodsType)
                        .addJavadoc("Exclude $L\n", document)
                        .addCode(CodeBlock.builder()
                                .addStatement("$L.this.exclude($S)", clzName, method.getName())
                                .addStatement("return $T.this", methodsType)
                                .build())
                        .build());
                ////// register to all
                initBlockCodeBuilder.addStatement("all.add($S)", method.getName());
            }
            // The constructor is built after the RPC loop, so its body is super(...) followed by
            // one all.add per RPC in the service's RPC order.
            svcBuilder.addMethod(MethodSpec.constructorBuilder()
                    .addModifiers(Modifier.PUBLIC)
                    .addCode(initBlockCodeBuilder.build())
                    .build());
            // Methods is nested inside the service class, which is in turn nested inside the
            // context class.
            svcBuilder.addType(methodsBuilder.build());
            apiContextBuilder.addType(svcBuilder.build());
        }

        // Appended after every service is processed, closing the builders() body that the
        // constructor started.
        apiContextBuilderMethodBuildersCode.addStatement("return res");
        apiContextBuilder.addMethod(MethodSpec.methodBuilder("builders")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                .returns(ParameterizedTypeName.get(List.class, ApiServiceContextBuilder.class))
                .addCode(apiContextBuilderMethodBuildersCode.build())
                .build());
    }

    /**
     * Emits a final collector class implementing Collector with insertion-ordered service and
     * component maps, accessors for both, a constructor that fills them, and an apiContext() that
     * returns a new context on every call.
     */
    void buildApiCollector() {
        apiCollectorBuilder.addSuperinterface(ClassName.get(Collector.class));
        apiCollectorBuilder.addField(FieldSpec.builder(
                        ParameterizedTypeName.get(JAVA_MAP, STRING, HOPE_API_SERVICE),
                        "services")
                .initializer("new $T()", LinkedHashMap.class)
                .addModifiers(Modifier.PROTECTED, Modifier.FINAL)
                .build());
        apiCollectorBuilder.addMethod(MethodSpec.methodBuilder("services")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(JAVA_MAP, STRING, HOPE_API_SERVICE))
                .addStatement("return services")
                .build());

        apiCollectorBuilder.addField(FieldSpec.builder(
                        ParameterizedTypeName.get(JAVA_MAP, STRING, HOPE_API_COMPONENT),
                        "components")
                .initializer("new $T()", LinkedHashMap.class)
                .addModifiers(Modifier.PROTECTED, Modifier.FINAL)
                .build());
        apiCollectorBuilder.addMethod(MethodSpec.methodBuilder("components")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(JAVA_MAP, STRING, HOPE_API_COMPONENT))
                .addStatement("return components")
                .build());

        // Field initializers run before the constructor body, so both maps exist when the
        // generated initServices() and initComponents() put entries into them.
        MethodSpec.Builder mb = MethodSpec.constructorBuilder()
                .addStatement("initServices()")
                .addStatement("initComponents()")
                .addModifiers(Modifier.PUBLIC);


        apiCollectorBuilder.addMethod(mb.build());
        apiCollectorBuilder.addMethod(MethodSpec.methodBuilder("apiContext")
                .returns(apiContextCN)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addStatement("return new $T()", apiContextCN)
                .build());

        // ready
        initServices();
        // These generate the private initServices and initComponents methods that the constructor
        // above calls; without them the generated class would not compile.
        initComponents();
    }

    /**
     * For each service, emits a method holding the collector's code blocks followed by
     * services.put(canonical name, res), so those blocks must declare a local named res;
     * initServices() then calls each method in map order.
     */
    private void initServices() {
        final MethodSpec.Builder initServices = MethodSpec.methodBuilder("initServices")
                .addModifiers(Modifier.PRIVATE);
        final Map<ClassName, ApiHugCollector.ServiceContext> services = apiHugCollector.getServices();
        for (Map.Entry<ClassName, ApiHugCollector.ServiceContext> row : services.entrySet()) {
            final ClassName className = row.getKey();
            final List<CodeBlock.Builder> codes = row.getValue().codes();
            final String methodName = "initService" + rename(className);
            // Per-service init methods get no modifiers and are therefore package-private in the
            // generated class.
            MethodSpec.Builder init = MethodSpec.methodBuilder(methodName);
            for (CodeBlock.Builder code : codes) {
                init.addCode(code.build());
            }
            init.addStatement("services.put($S, res)", className.canonicalName());
            apiCollectorBuilder.addMethod(init.build());
            initServices.addStatement("$L()", methodName);
        }
        apiCollectorBuilder.addMethod(initServices.build());
    }

    /**
     * Turns a class name into a method-name suffix relative to the project package.
     */
    private String rename(ClassName className) {
        return goodComponentName(javaGenerator.context().project().getPackageName(), className);
    }


    /**
     * Strips the base package plus its dot, then replaces dots with underscores, e.g. base
     * com.acme and com.acme.order.v1.OrderService give order_v1OrderService; a class directly in
     * com.acme keeps com_acme as its prefix because the check needs the trailing dot.
     */
    static String goodComponentName(String basePackage, ClassName className) {
        String pkg = className.packageName();
        if (pkg.startsWith(basePackage + ".")) {
            pkg = pkg.substring(basePackage.length() + 1);
        }
        return pkg.replace('.', '_') + className.simpleName();
    }


    /**
     * Same pattern as initServices for beans: each bean gets an initComponent method ending in
     * components.put(canonical name, res), called from initComponents() in map order.
     */
    private void initComponents() {
        final MethodSpec.Builder initComponents = MethodSpec.methodBuilder("initComponents")
                .addModifiers(Modifier.PRIVATE);
        final Map<ClassName, List<CodeBlock.Builder>> beans = apiHugCollector.getBeans();
        for (Map.Entry<ClassName, List<CodeBlock.Builder>> row : beans.entrySet()) {
            final ClassName className = row.getKey();
            final List<CodeBlock.Builder> codes = row.getValue();
            final String methodName = "initComponent" + rename(className);
            MethodSpec.Builder init = MethodSpec.methodBuilder(methodName);
            for (CodeBlock.Builder code : codes) {
                init.addCode(code.build());
            }
            init.addStatement("components.put($S, res)", className.canonicalName());
            apiCollectorBuilder.addMethod(init.build());
            initComponents.addStatement("$L()", methodName);
        }
        apiCollectorBuilder.addMethod(initComponents.build());
    }

    /**
     * Adds checks that ask the service locator for the available projects, assert the set is
     * non-null and non-empty, then look up the module by the local ProjectIdentify named project
     * and assert it was found; protected so a subclass can change these checks.
     */
    protected void testBuilder(MethodSpec.Builder _testBuilder) {
        _testBuilder.addComment("Common test");
        _testBuilder.addStatement("$T<$T> projects  =  $T.INSTANCE.availableProject()", HashSet.class, PROJECT_IDENTIFY, TypeConstant.HOPE_WIRE_SERVICE_LOCATOR);
        _testBuilder.addStatement("$T.assertNotNull(projects)", TypeConstant.JUPITER_ASSERTIONS);
        _testBuilder.addStatement("$T.assertTrue(projects.size() > 0)", TypeConstant.JUPITER_ASSERTIONS);
        _testBuilder.addComment("Search by project identify");
        _testBuilder.addStatement("$T module1 = $T.INSTANCE.get(project) ", TypeConstant.HOPE_WIRE_MODULE, TypeConstant.HOPE_WIRE_SERVICE_LOCATOR);
        _testBuilder.addStatement("$L.assertNotNull(module1)", TypeConstant.JUPITER_ASSERTIONS);
    }

}
