/*
 * Builds the JavaPoet descriptions of one domain's security classes: a customer identity, its
 * anonymous form, a JWT customizer, a JWT configuration provider, a security customizer, a quick
 * role checker, an audit context supplier and, when the context declares an authority, an
 * authorization type. The constructor fixes every generated class name from the project package
 * and the domain name. process() then runs the build methods, and each one stores its result in a
 * field that callers read back through the getters. Most results pair a name with a
 * TypeSpec.Builder that is still open, but the audit supplier is finished source text built from a
 * template. Each getter returns null until its build method has run.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectAuthority;
import hope.common.meta.project.ProjectPersistence;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.TrivialCollector;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.generator.TypeWithCode;
import hope.proto.stub.generator.persistence.builder.PersistenceContextBuilder;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.utils.Helper;

import java.util.function.Supplier;

import javax.lang.model.element.Modifier;

/**
 * One instance serves one project and domain pair. Every build method reassigns its field, so
 * calling process() again replaces the earlier results with new builders.
 */
public class TrivialSecurityInfraBuilder {
    protected final Project project;
    protected final String domainName;
    /**
     * Package for most generated security classes: the project package plus ".infra.security", so
     * com.acme becomes com.acme.infra.security. The authorization and audit supplier classes go
     * into the project package itself instead.
     */
    final String pkg;

    /**
     * Gives the persistence identify and tenant types used by the customer hierarchy, and decides
     * whether an authorization type is built at all.
     */
    final WireGlobalContext context;

    /**
     * Generated class names, all fixed in the constructor under pkg. The build methods refer to
     * each other's classes only through these names and never read a result field set by another
     * build method, so no step's output feeds the next step in process().
     */
    final ClassName _customer;
    final ClassName _anonymousCustomer;
    final ClassName _JwtCustomizerClz;
    final ClassName _roleChecker;

    final ClassName _securityCustomizer;
    final ClassName _jwtTrivialConfigurationProvider;


    /**
     * Result holders, each assigned by exactly one build method and null before it runs.
     */
    TypeWithBuilder quickCustomerRoleChecker;
    TypeWithBuilder securityCustomizer;
    TypeWithCode auditContextSupplier;
    TypeWithBuilder customer;
    TypeWithBuilder anonymousCustomer;

    /**
     * Assigned together with customer and anonymousCustomer by buildSecurityCustomer.
     */
    TypeWithBuilder jwtCustomizer;

    // maybe null
    TypeWithBuilder authorization;

    TypeWithBuilder jwtTrivialConfigurationProvider;


    /**
     * Example: package com.acme and domain School give com.acme.infra.security.SchoolCustomer,
     * AnonymousSchoolCustomer, SchoolJwtCustomizer, SchoolSecurityCustomizer,
     * SchoolQuickCustomerRoleChecker and SchoolJwtTrivialConfigurationProvider. domainName is
     * concatenated as given, so a null domain would produce names starting with "null".
     */
    public TrivialSecurityInfraBuilder(Project project, String domainName, WireGlobalContext context) {
        this.project = project;
        this.domainName = domainName;
        this.pkg = project.getPackageName() + ".infra.security";
        this.context = context;

        _customer = ClassName.get(pkg, domainName + "Customer");

        // The prefix goes before the domain here, unlike the other names, which append a suffix
        // after it.
        _anonymousCustomer = ClassName.get(pkg, "Anonymous" + domainName + "Customer");


        _JwtCustomizerClz = ClassName.get(pkg, domainName + "JwtCustomizer");
        _securityCustomizer = ClassName.get(pkg, domainName + "SecurityCustomizer");
        _roleChecker = ClassName.get(pkg, domainName + "QuickCustomerRoleChecker");

        _jwtTrivialConfigurationProvider = ClassName.get(pkg, domainName + "JwtTrivialConfigurationProvider");

    }

    public TypeWithBuilder getSecurityCustomizer() {
        return securityCustomizer;
    }

    public TypeWithBuilder getQuickCustomerRoleChecker() {
        return quickCustomerRoleChecker;
    }

    /**
     * Runs every build step once in this fixed order. buildAuthorityAnnotation is the only step
     * that may leave its field untouched.
     */
    public void process() {
        buildQuickCustomerRoleChecker();
        buildSecurityCustomizer();
        buildAuditContextSupplier();

        buildSecurityCustomer();
        buildAuthorityAnnotation();
        buildJwtTrivialConfigurationProvider();
    }

    /**
     * The whole class body comes from JwtCustomerContextCustomizerBuilder; this method only pairs
     * that builder with the fixed name.
     */
    void buildJwtTrivialConfigurationProvider() {
        jwtTrivialConfigurationProvider =
            new TypeWithBuilder(
                    _jwtTrivialConfigurationProvider,
                    JwtCustomerContextCustomizerBuilder.buildJwtTrivialConfigurationProvider(_jwtTrivialConfigurationProvider)
            )
        ;
    }

    /**
     * Builds the type only when the context reports an authority; otherwise authorization keeps
     * its current value, which is null on a new instance. The get() call depends on the
     * hasAuthority() check just above it, so the two must stay together.
     */
    void buildAuthorityAnnotation() {
        if (context.hasAuthority()) {
            ProjectAuthority projectAuthority = context.getProjectAuthority().get();

            // This class is placed in the project package rather than pkg, for example
            // com.acme.SchoolAuthorization.
            ClassName className = ClassName.get(project.getPackageName(), domainName + "Authorization");
            authorization =
                new TypeWithBuilder(
                    className,
                    TrivialSecurityAuthorizationBuilder.build(className, ClassName.bestGuess(projectAuthority.getEnumClass()))
                )
            ;
        }
    }

    /**
     * Null unless buildAuthorityAnnotation has run while the context held an authority.
     */
    public TypeWithBuilder getAuthorization() {
        return authorization;
    }

    /**
     * Builds three related types in one pass: the customer, the anonymous customer and the JWT
     * customizer, each with its own Javadoc. The identify and tenant class names resolved here go
     * to both delegated builders, so all three types use the same id types.
     */
    void buildSecurityCustomer() {
        // The customer extends the parent class chosen by BuilderUtils from the identify and
        // tenant persistence types, with itself as the type argument, for example SchoolCustomer
        // extends Parent<SchoolCustomer>.
        TypeSpec.Builder _customerBuilder = TypeSpec.classBuilder(_customer)
                .addModifiers(Modifier.PUBLIC)
                .superclass(
                        ParameterizedTypeName.get(BuilderUtils.customerParentClassName(context.getPersistenceIdentifyType(), context.getPersistenceTenantType()),
                                _customer));

        customer = new TypeWithBuilder(_customer, _customerBuilder);

        // ClassName.bestGuess needs each clz() string to be a dotted class name with an uppercase
        // simple name, and throws IllegalArgumentException otherwise. These two names also fill
        // the #ID# and #TID# placeholders below.
        ClassName identifyClassName = ClassName.bestGuess(context.getPersistenceIdentifyType().clz());
        ClassName tenantClassName = ClassName.bestGuess(context.getPersistenceTenantType().clz());

        // Placeholders are written as #NAME# and swapped with String.replace, which matches
        // literally. All six tokens in this text are replaced. A token with no matching replace
        // would stay verbatim in the generated Javadoc.
        String customerJd = """
            #DOMAIN# system user identity entity carrying core information of authenticated users.
            
            <p>Extends {@code #PARENT#}, defining an identity model where both
            user ID and tenant ID are Long types. This class serves as the core data carrier for
            RBAC (Role-Based Access Control) in the ApiHug security framework.</p>
            
            <h3>Identity Attributes:</h3>
            <ul>
            <li><b>ID</b>: Unique user identifier (#ID# type)</li>
            <li><b>TenantId</b>: Tenant identifier supporting multi-tenant architecture (#TID# type)</li>
            <li><b>Account</b>: User account (login name)</li>
            <li><b>Name</b>: User display name</li>
            <li><b>Active</b>: Account activation status</li>
            <li><b>Authorities</b>: Permission list (fine-grained permissions)</li>
            <li><b>Roles</b>: Role list (role-aggregated permissions)</li>
            </ul>
            
            <h3>RBAC Permission Model:</h3>
            <pre>
            User → Roles → Authorities (Permissions)
            </pre>
            
            <h3>Lifecycle:</h3>
            <ol>
            <li>Instance created by framework after successful login authentication</li>
            <li>Identity information passed between requests via JWT Token</li>
            <li>Provides role and permission checking capabilities during authorization</li>
            </ol>
            
            @see #AnonymousCustomer# Anonymous user implementation
            @see #JWTCUSTOMER# Responsible for creating and parsing user instances
            """
            .replace("#DOMAIN#", domainName)
            .replace("#PARENT#", BuilderUtils.customerParentClassName(context.getPersistenceIdentifyType(),
                            context.getPersistenceTenantType()).canonicalName())
            .replace("#ID#", identifyClassName.canonicalName())
            .replace("#TID#", tenantClassName.canonicalName())
            .replace("#AnonymousCustomer#", _anonymousCustomer.simpleName())
            .replace("#JWTCUSTOMER#", _JwtCustomizerClz.simpleName())
        ;

        // CodeBlock.of treats its first argument as a JavaPoet format string, so a '$' in the text
        // would be read as a placeholder. The literal Javadoc texts in this class contain no '$'.
        _customerBuilder.addJavadoc(CodeBlock.of(customerJd));

        // The anonymous class body is delegated. It receives the customer name as well as both id
        // types.
        TypeSpec.Builder _anonymousCustomerBuilder =
            TrivialSecurityAnonymousBuilder.build(_anonymousCustomer, _customer, identifyClassName, tenantClassName)
        ;

        anonymousCustomer = new TypeWithBuilder(_anonymousCustomer, _anonymousCustomerBuilder);

        // Only #Customer# and #JWTCUSTOMIZER# are placeholders here; links such as {@link
        // #INSTANCE} are real member links and stay as written. Example:
        // #JWTCUSTOMIZER##anonymous() becomes
        // com.acme.infra.security.SchoolJwtCustomizer#anonymous().
        String anonymousCustomerDoc = """
            
            Singleton implementation representing an unauthenticated visitor identity.
            
            <p>This class serves as the user identity for all unauthenticated requests in the system,
            using the singleton pattern ({@link #INSTANCE}) to ensure global uniqueness.
            All mutation operations throw exceptions to guarantee immutability of the anonymous identity.</p>
            
            <h3>Key Features:</h3>
            <ul>
            <li><b>Singleton Pattern</b>: Provides a globally unique anonymous user instance via {@link #INSTANCE}</li>
            <li><b>Immutability</b>: All setter methods throw exceptions to prevent illegal modifications</li>
            <li><b>Permission Isolation</b>: No roles or authorities; {@link #hasAnyAuthorities} and
               {@link #hasAnyRoles} always return false</li>
            </ul>
            
            <h3>Use Cases:</h3>
            <ul>
            <li>Identity for public API endpoints (e.g., login, registration endpoints that don't require authentication)</li>
            <li>Determining if the current user is logged in via {@code customer.isAnonymous()}</li>
            <li>Default deny strategy during permission checks</li>
            </ul>
            
            @see #Customer#
            @see #JWTCUSTOMIZER##anonymous()
            """
            .replace("#Customer#", _customer.canonicalName())
            .replace("#JWTCUSTOMIZER#", _JwtCustomizerClz.canonicalName())
        ;

        _anonymousCustomerBuilder.addJavadoc(CodeBlock.of(anonymousCustomerDoc));


        // The JWT customizer receives both customer class names and the two id types, and its body
        // is built entirely by JwtCustomerContextCustomizerBuilder.
        TypeSpec.Builder securityCustomerContextCustomizerBuilder =
                JwtCustomerContextCustomizerBuilder.build(
                        _JwtCustomizerClz, _customer,
                        _anonymousCustomer, identifyClassName, tenantClassName);

        // This text is filled with replaceAll, so each token is a regular expression and the
        // replacement follows Matcher rules, where '$' and '\' are special. The tokens contain no
        // regex metacharacters and the canonical names contain neither character, so the result
        // equals a literal replace. Full canonical names are inserted here, while the role checker
        // text inserts simple names.
        String jwtCustomizerDoc = """
            
            JwtCustomizer responsible for user instance creation,
            anonymous identity management, and JWT Token serialization.
            
            <p>As a core extension point of the ApiHug security framework, this class defines
            the complete lifecycle management of {@link SchoolCustomer}, including identity creation
            and custom claim handling during token encoding/decoding.</p>
            
            <h3>Core Responsibilities:</h3>
            <table border="1">
            <tr><th>Method</th><th>Responsibility</th></tr>
            <tr><td>{@link #customer()}</td><td>Create blank user instance for authentication flow to populate</td></tr>
            <tr><td>{@link #anonymousCustomer()}</td><td>Return anonymous user singleton for unauthenticated requests</td></tr>
            <tr><td>{@link #prepareJwt}</td><td>Inject custom claims during JWT generation</td></tr>
            <tr><td>{@link #postDecode}</td><td>Restore custom claims to user object during JWT parsing</td></tr>
            </table>
            
            <h3>JWT Token Extension Flow:</h3>
            <pre>
            Auth Success → prepareJwt() inject custom claims → Generate JWT
                                                     ↓
            Request Arrives → Parse JWT → tokenParse() restore claims → Build SchoolCustomer
            </pre>
            
            <h3>Extension Example (Adding department info to Token):</h3>
            <pre>{@code
            @Override
            public void prepareJwt(JwtClaimsSet.Builder claim, #Customer# customer) {
              claims.claim(ROLES, customer.getRoles());
            }
            
            @Override
            public #Customer# postDecode(#Customer# customer, Jwt jwt) {
              Map<String, Object> claims = jwt.getClaims();
              Long deptId = (Long)claims.get("departmentId");
              customer.setDepartmentId(deptId);
              //customer.setAuthorities(); pick from cache or extra system
              return customer;
            }
            }</pre>
            
            @see #Customer#
            @see #AnonymousCustomer#
            
            """
            .replaceAll("#Customer#", _customer.canonicalName())
            .replaceAll("#AnonymousCustomer#", _anonymousCustomer.canonicalName())
        ;

        securityCustomerContextCustomizerBuilder.addJavadoc(CodeBlock.of(jwtCustomizerDoc));

        jwtCustomizer = new TypeWithBuilder(_JwtCustomizerClz, securityCustomerContextCustomizerBuilder);

    }

    public TypeWithBuilder getJwtCustomizer() {
        return jwtCustomizer;
    }

    public TypeWithBuilder getJwtTrivialConfigurationProvider() {
        return jwtTrivialConfigurationProvider;
    }

    public TypeWithBuilder getCustomer() {
        return customer;
    }

    public TypeWithBuilder getAnonymousCustomer() {
        return anonymousCustomer;
    }

    public TypeWithCode getAuditContextSupplier() {
        return auditContextSupplier;
    }

    /**
     * Produces finished source text instead of a builder by filling the "supplier" template from
     * PersistenceContextBuilder with String.format. The identify and tenant types come from the
     * project's persistence settings through Helper, not from the wire context that
     * buildSecurityCustomer uses.
     */
    public void buildAuditContextSupplier() {
        ProjectPersistence projectPersistence = project.getPersistence();
        // A project without persistence settings falls back to ProjectPersistence.DEFAULT, so
        // popupProjectPersistenceContext is never handed null.
        projectPersistence = projectPersistence == null ? ProjectPersistence.DEFAULT: projectPersistence;

        final String supplier = PersistenceContextBuilder.getTemplate("supplier");

        Helper.ProjectPersistenceContext pt =
            Helper.popupProjectPersistenceContext(projectPersistence)
        ;

        // The order must match the template's format specifiers: package, domain twice, then class
        // and converter method for the identify type, then class and converter method for the
        // tenant type. String.format ignores surplus arguments, but it throws
        // MissingFormatArgumentException if the template asks for more than these seven.
        String[] supplierArgs = new String[] {
            project.getPackageName(), domainName,
            domainName,
            pt.identifyPersistenceType.clz(), pt.identifyPersistenceType.getConverterMethod(),
            pt.tenantPersistenceType.clz(), pt.tenantPersistenceType.getConverterMethod(),
        };

        // The cast passes the array as the varargs array itself, so each element fills one
        // specifier. The class goes into the project package, for example
        // com.acme.SchoolAuditContextSupplier.
        auditContextSupplier =
            new TypeWithCode(
                ClassName.get(project.getPackageName(), domainName + "AuditContextSupplier"),
                String.format(supplier, (Object[])supplierArgs)
            )
        ;
    }


    /**
     * Generates a Spring component that implements SecurityCustomizer. It has a properties field,
     * a constructor that fills it, an all() hook holding only a tips comment, and a path() hook
     * that hands back the predefined checker unchanged.
     */
    public void buildSecurityCustomizer() {

        TypeSpec.Builder _securityCustomizerBuilder = TypeSpec.classBuilder(_securityCustomizer)
                .addSuperinterface(ClassName.get("hope.common.spring.security", "SecurityCustomizer"))
                .addAnnotation(PersistenceConstant.Spring.Component)
                .addModifiers(Modifier.PUBLIC);

        _securityCustomizerBuilder.addField(
                FieldSpec.builder(ClassName.get("hope.common.spring.security", "HopeSecurityProperties"),
                                "securityProperties")
                        .addModifiers(Modifier.PROTECTED, Modifier.FINAL)
                        .build()
        );

        // The constructor takes an ObjectProvider and calls getIfAvailable, so it gets null
        // instead of failing when no HopeSecurityProperties bean exists. Code added to the
        // generated class must therefore allow securityProperties to be null.
        _securityCustomizerBuilder.addMethod(
                MethodSpec.constructorBuilder()
                        .addParameter(ParameterizedTypeName.get(
                                PersistenceConstant.Spring.ObjectProvider,
                                ClassName.get("hope.common.spring.security", "HopeSecurityProperties")),
                                "propertiesProvider"
                        )
                        .addStatement("this.securityProperties = propertiesProvider.getIfAvailable()")
                        .addModifiers(Modifier.PUBLIC)
                        .build()
        );

        // all() gets no statements, only the SECURITY_TIPS comment, so the generated override does
        // nothing until rules are written into it.
        MethodSpec.Builder _all = MethodSpec.methodBuilder("all")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(
                        ClassName.get("hope.common.spring.security", "SecurityContext"),
                        "securityContext"
                ).addComment(TrivialCollector.SECURITY_TIPS);

        _securityCustomizerBuilder.addMethod(_all.build());


        // Type of the predefined parameter. path() declares a raw Supplier return type, so
        // returning this Supplier<Checker> unchanged compiles without a cast.
        ParameterizedTypeName _checker = ParameterizedTypeName.get(
                ClassName.get(Supplier.class),
                ClassName.get("hope.common.spring.security.checker", "Checker")
        );

        MethodSpec.Builder _path = MethodSpec.methodBuilder("path")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(ClassName.get("hope.common.spring.security", "SecurityContext"), "securityContext")
                .addParameter(ClassName.get("hope.common.service.runtime", "Resource"), "resource")
                .addParameter(_checker, "predefined")
                .addParameter(TypeName.BOOLEAN, "isDefault")
                .returns(ClassName.get("java.util.function", "Supplier"))
                .addStatement("// TODO add your path security customized overwrite here")
                .addStatement("return predefined")
        ;

        _securityCustomizerBuilder.addMethod(_path.build());


        // Only #QuickCustomerRoleChecker# is substituted, with a canonical name. The
        // SecurityCustomizer link and the hope.security property name are fixed text.
        String javadoc = """
            
            Security configuration customizer defining global access control policies
            and resource-level permission override rules.
            
            <p>Implements {@link SecurityCustomizer} interface, serving as the core configuration
            entry point for the ApiHug security framework, providing two levels of access control:</p>
            
            <h3>Configuration Levels:</h3>
            <ol>
            <li><b>Global Policy</b>: Define default access behavior for unconfigured resources via {@link #all}</li>
            <li><b>Path Override</b>: Fine-grained permission control for specific resources via {@link #path}</li>
            </ol>
            
            <h3>Default Access Policies (configured via hope.security.default-access-style):</h3>
            <table border="1">
            <tr><th>Policy</th><th>Behavior</th><th>Use Case</th></tr>
            <tr><td>PASS</td><td>Anonymous access</td><td>Public APIs, non-sensitive data</td></tr>
            <tr><td>LOGIN</td><td>Requires login</td><td>Regular business endpoints</td></tr>
            <tr><td>ACTIVE</td><td>Requires active account</td><td>Sensitive operations</td></tr>
            <tr><td>DENY</td><td>Deny access</td><td>Default deny, explicit allow</td></tr>
            </table>
            
            <h3>Usage Examples:</h3>
            <pre>{@code
            // Example 1: Permit login endpoint
            securityContext.exactly("/api/v1/auth/login").permit();
            
            // Example 2: API paths require login
            securityContext.start("/api/v1").needLogin();
            
            // Example 3: Custom permission checker
            securityContext.start("/api/v1/admin").security(new Checker() {
             public boolean isGranted(Resource path, Customer identify, Map ctx) {
                 return identify.hasAnyRoles(List.of("ADMIN"));
             }
            });
            }</pre>
            
            @see hope.common.spring.security.SecurityContext
            @see #QuickCustomerRoleChecker#
            
            """
                .replace("#QuickCustomerRoleChecker#", _roleChecker.canonicalName())
        ;

        _securityCustomizerBuilder.addJavadoc(CodeBlock.of(javadoc));

        securityCustomizer = new TypeWithBuilder(_securityCustomizer, _securityCustomizerBuilder);
    }

    /**
     * Generates a Spring component that implements QuickCustomerRoleChecker with the domain
     * customer as its type argument. Its six role methods, three for the platform and three for
     * the tenant, all return false, so every quick role check reports no role until the generated
     * class is edited.
     */
    void buildQuickCustomerRoleChecker() {
        TypeSpec.Builder _roleCheckerBuilder = TypeSpec.classBuilder(_roleChecker)
                .addSuperinterface(ParameterizedTypeName.get(
                        ClassName.get("hope.common.spring.security.checker", "QuickCustomerRoleChecker"),
                        _customer))
                .addAnnotation(PersistenceConstant.Spring.Component)
                .addModifiers(Modifier.PUBLIC);

        // The \" escapes in this text block produce plain quote characters. #Customer# and
        // #SecurityCustomizer# become simple names such as SchoolCustomer.
        String javaDoc = """
        Quick checker for common built-in roles in the security framework.
        
        if you manually control RBAS, there is no need to touch this logic just as default always return {@code false}
        
        But if your apihug api has {@code predefined_role_checker} definationn like this:
        
        <code>
          rpc GetPlatformMembers (GetPlatformMembersRequest) returns (PlatformMemberInfo) {
            option (hope.swagger.operation) = {
              get: \"/members\";
              description: \"List platform members with optional status and keyword filters\";
              summary: \"List platform members\";
              tags: \"platform-member\";
              pageable: true;
              priority: MIDDLE;
              group: PLATFORM
              authorization: {
                rbac: {
                  authorities: [\"PLATFORM_MEMBER_VIEW\"];
                  combinator: AND
                  predefined_role_checker: PLATFORM
                }
              };
            };
          }
        </code>
        
        You need take good care of this class' design!
        
        <p>Implements {@link QuickCustomerRoleChecker} interface, providing fast validation methods
        for platform and tenant level built-in roles. Extend this class to customize
        role detection logic for domain-specific requirements.</p>
        
        <h3>Built-in Role Categories:</h3>
        <table border="1">
        <tr><th>Category</th><th>Methods</th></tr>
        <tr><td>Platform Level</td><td>{@link #isPlatform}, {@link #isPlatformManager}, {@link #isPlatformOwner}</td></tr>
        <tr><td>Tenant Level</td><td>{@link #isOrigination}, {@link #isOriginationManager}, {@link #isOriginationOwner}</td></tr>
        </table>
        
        <h3>Role Hierarchy:</h3>
        <pre>
        Platform Level:    Owner > Manager > Member
        Tenant Level: Owner > Manager > Member
        </pre>
        
        <h3>Extension Example:</h3>
        <pre>{@code
        @Override
        public boolean isPlatformManager(SchoolCustomer customer) {
         return customer.hasAnyRoles(List.of("PLATFORM_ADMIN", "PLATFORM_MANAGER"));
        }
        }</pre>
        
        @see #Customer#
        @see #SecurityCustomizer#
        """
                .replace("#Customer#", _customer.simpleName())
                .replace("#SecurityCustomizer#", _securityCustomizer.simpleName())
        ;

        _roleCheckerBuilder.addJavadoc(CodeBlock.of(javaDoc));

        // Each role method overrides the interface method, takes the domain customer and returns
        // the constant false. Its Javadoc string is also a JavaPoet format string, and \n
        // separates the summary from the @param and @return tags.
        MethodSpec.Builder isPlatform = MethodSpec.methodBuilder("isPlatform")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(TypeName.BOOLEAN)
                .addParameter(_customer, "customer")
                .addJavadoc("Determines whether the customer has the platform member role.\n\n@param customer the customer to evaluate\n@return {@code true} if the customer is a platform member; otherwise {@code false}\n")
                .addStatement("return false")
                ;

        _roleCheckerBuilder.addMethod(isPlatform.build());


        // The manager and owner variants differ only in name and Javadoc; none of them calls the
        // lower-level check it describes as implied.
        MethodSpec.Builder isPlatformManager = MethodSpec.methodBuilder("isPlatformManager")
            .addAnnotation(Override.class)
            .addModifiers(Modifier.PUBLIC)
            .returns(TypeName.BOOLEAN)
            .addParameter(_customer, "customer")
            .addJavadoc("Determines whether the customer has the platform manager role. A platform manager is also a platform member.\n\n@param customer the customer to evaluate\n@return {@code true} if the customer is a platform manager; otherwise {@code false}\n")
            .addStatement("return false")
            ;

        _roleCheckerBuilder.addMethod(isPlatformManager.build());

        MethodSpec.Builder isPlatformOwner = MethodSpec.methodBuilder("isPlatformOwner")
            .addAnnotation(Override.class)
            .returns(TypeName.BOOLEAN)
            .addModifiers(Modifier.PUBLIC)
            .addParameter(_customer, "customer")
            .addJavadoc("Determines whether the customer has the platform owner role. A platform owner is also a platform manager and platform member.\n\n@param customer the customer to evaluate\n@return {@code true} if the customer is a platform owner; otherwise {@code false}\n")
            .addStatement("return false")
            ;

        _roleCheckerBuilder.addMethod(isPlatformOwner.build());


        // The tenant methods mirror the platform ones: member, manager, then owner, each returning
        // false.
        MethodSpec.Builder isTenant = MethodSpec.methodBuilder("isTenant")
            .addAnnotation(Override.class)
            .addModifiers(Modifier.PUBLIC)
            .returns(TypeName.BOOLEAN)
            .addParameter(_customer, "customer")
            .addJavadoc("Determines whether the customer has the tenant member role.\n\n@param customer the customer to evaluate\n@return {@code true} if the customer is a tenant member; otherwise {@code false}\n")
            .addStatement("return false")
         ;

        _roleCheckerBuilder.addMethod(isTenant.build());

        MethodSpec.Builder isTenantManager = MethodSpec.methodBuilder("isTenantManager")
            .addAnnotation(Override.class)
            .addModifiers(Modifier.PUBLIC)
            .returns(TypeName.BOOLEAN)
            .addParameter(_customer, "customer")
            .addJavadoc("Determines whether the customer has the tenant manager role. A tenant manager is also a tenant member.\n\n@param customer the customer to evaluate\n@return {@code true} if the customer is a tenant manager; otherwise {@code false}\n")
            .addStatement("return false")
            ;

        _roleCheckerBuilder.addMethod(isTenantManager.build());

        MethodSpec.Builder isTenantOwner = MethodSpec.methodBuilder("isTenantOwner")
            .addAnnotation(Override.class)
            .addModifiers(Modifier.PUBLIC)
            .returns(TypeName.BOOLEAN)
            .addParameter(_customer, "customer")
            .addJavadoc("Determines whether the customer has the tenant owner role. A tenant owner is also a tenant manager and tenant member.\n\n@param customer the customer to evaluate\n@return {@code true} if the customer is a tenant owner; otherwise {@code false}\n")
            .addStatement("return false")
            ;

        _roleCheckerBuilder.addMethod(isTenantOwner.build());

        // Wrapped only after all six methods are attached, so the stored builder already carries
        // the complete default implementation.
        quickCustomerRoleChecker =
            new TypeWithBuilder(_roleChecker, _roleCheckerBuilder)
        ;
    }
}
