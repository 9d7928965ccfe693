/*
 * Generates, with JavaPoet, the source of two Spring `@Component` classes for JWT handling. The
 * first implements `JwtTrivialConfigurationProvider`: its MAC algorithm defers to the interface
 * default, and its exception hook is left empty. The second subclasses `DefaultJwtCustomizer`
 * typed by a caller-supplied customer class. It passes its injected decoder, encoder, properties
 * and provider beans to the superclass, and overrides the hooks that create, enrich and identify
 * customers. Both generators return unbuilt `TypeSpec.Builder`s, so the caller may add members and
 * must still build and write the file. `pickMappingMethod` is shared by the tenant and customer id
 * setters to choose a conversion call from the id type.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.poet.Constant;

import javax.lang.model.element.Modifier;

/**
 * Holds only static helpers and two static type constants, so no instance is needed and nothing is
 * shared between generator calls beyond those constants.
 */
public class JwtCustomerContextCustomizerBuilder {

    /**
     * Type reference for Spring Security's `JwtDecoder`, used only as the type argument of the
     * `ObjectProvider` parameter in the generated customizer constructor.
     */
    static ClassName JWT_JwtDecoder = ClassName.get("org.springframework.security.oauth2.jwt", "JwtDecoder");
    /**
     * Encoder counterpart of the constant above, used in the same way for the second constructor
     * parameter.
     */
    static ClassName JWT_JwtEncoder = ClassName.get("org.springframework.security.oauth2.jwt", "JwtEncoder");

    /**
     * The given `ClassName` fixes both the package and the simple name of the generated provider
     * class. The result is a builder, not a built `TypeSpec`.
     */
    protected static TypeSpec.Builder buildJwtTrivialConfigurationProvider(ClassName buildJwtTrivialConfigurationProviderClz) {
        final TypeSpec.Builder buildJwtTrivialConfigurationProvider = TypeSpec.classBuilder(buildJwtTrivialConfigurationProviderClz)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(AnnotationSpec.builder(PersistenceConstant.Spring.Component).build())
                .addSuperinterface(ClassName.get("hope.common.spring.security", "JwtTrivialConfigurationProvider"));

        MethodSpec.Builder getMacAlgorithm = MethodSpec.methodBuilder("getMacAlgorithm")
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.get("org.springframework.security.oauth2.jose.jws", "MacAlgorithm"))
                .addAnnotation(Override.class);
        // An `Interface.super.method()` call compiles only when that interface is a direct
        // superinterface of the class. That holds here because the builder added
        // `JwtTrivialConfigurationProvider` above. The name is written as plain text, so it must
        // keep matching that superinterface.
        getMacAlgorithm.addStatement("return JwtTrivialConfigurationProvider.super.getMacAlgorithm()");
        // `CodeBlock.of` treats `$` as the start of a JavaPoet placeholder. Any Javadoc text
        // edited here must therefore contain no `$`, or formatting fails when the method is
        // generated.
        getMacAlgorithm.addJavadoc(CodeBlock.of(
                """
                        Returns the MAC (Message Authentication Code) algorithm used for signing JWTs.

                        <p>This method provides the algorithm configuration for JWT signing when a symmetric key (HMAC)
                        is used. By default, {@link MacAlgorithm#HS512} is selected, which offers a strong security
                        level with a 512-bit key. Subclasses may override this method to specify a different algorithm
                        (e.g., {@link MacAlgorithm#HS256} or {@link MacAlgorithm#HS384}) based on security requirements
                        or compatibility needs.

                        <p>The algorithm is typically used by the {@link
                        org.springframework.security.oauth2.jwt.JwtEncoder} to sign tokens and by the {@link
                        org.springframework.security.oauth2.jwt.JwtDecoder} to verify the signature. It must match the
                        algorithm configured on both sides.

                        @return the MAC algorithm to be used for JWT signing and verification
                        """));
        buildJwtTrivialConfigurationProvider.addMethod(getMacAlgorithm.build());

        // No statements are added to this method, so the generated override has an empty body and
        // returns normally for every exception and token it receives.
        var jwtException = MethodSpec.methodBuilder("jwtException")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(Exception.class, "rawException")
                .addParameter(String.class, "token");
        jwtException.addJavadoc(CodeBlock.of(
                """
                        Handles JWT processing exceptions, providing an extension point to transform or enrich
                        the raw exception before it propagates.
                        <p>
                        This method is invoked when an exception occurs during JWT decoding or validation
                        (e.g., signature mismatch, expiration, malformed token). Subclasses may override it
                        to perform custom error handling, such as logging, translating the exception into a
                        domain-specific exception, or wrapping it in a more meaningful error type.
                        <p>
                        By default, the method does nothing, allowing the original exception to propagate.
                        Overriding implementations may throw a custom runtime exception to replace the
                        original one, or simply perform side effects like logging.
                        <p>
                        Example usage that categorizes the error based on the exception message:
                        <pre>{@code
                        @Override
                        public void jwtException(Exception rawException, String token) {
                          if (rawException.getMessage().contains("Invalid signature")) {
                              throw new InvalidTokenSignatureException("Invalid token signature");
                          } else if (rawException.getMessage().contains("Jwt expired at")) {
                              throw new TokenExpiredException("Token has expired");
                          } else if (rawException.getMessage().contains("Invalid JWT serialization") ||
                                     rawException.getMessage().contains("Malformed token") ||
                                     rawException.getMessage().contains("Invalid unsecured/JWS/JWE")) {
                              throw new MalformedTokenException("Token format is invalid");
                          } else {
                              throw new JwtProcessingException("Unexpected JWT error", rawException);
                          }
                        }
                        }</pre>

                        @param rawException the original exception thrown during JWT decoding or validation
                        @param token        the raw JWT string that caused the exception (may be {@code null}
                                          if not available)
                        @throws RuntimeException implementations may throw custom runtime exceptions to
                                               replace or wrap the original exception
                        """));
        // The method is added only after its Javadoc is attached; a `MethodSpec` built earlier
        // would not carry the comment.
        buildJwtTrivialConfigurationProvider.addMethod(jwtException.build());
        // Returned unbuilt so callers can still append members or annotations before producing the
        // final type.
        return buildJwtTrivialConfigurationProvider;
    }

    /**
     * `_jwtCustomizerClz` names the generated class, and `_customer` is both the superclass type
     * argument and the customer type used in signatures. `_anonymousCustomer` must expose a static
     * `INSTANCE`. The generated constructor takes four beans and forwards them to `super` in the
     * same order. The superclass constructor call comes first because Java requires it. Only then
     * does `DEFAULT.setDelegator(this)` run, and `DEFAULT` is emitted unqualified, so it has to
     * resolve within the generated class.
     */
    protected static TypeSpec.Builder build(ClassName _jwtCustomizerClz,
                                            ClassName _customer,
                                            ClassName _anonymousCustomer,
                                            ClassName identifyClassName,
                                            ClassName tenantClassName
    ) {
        // JwtCustomizer<Customer> JwtCustomizer = new DefaultJwtCustomizer<Customer>(){....}
        TypeSpec.Builder jwtCustomizerBuilder = TypeSpec.classBuilder(_jwtCustomizerClz)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(AnnotationSpec.builder(PersistenceConstant.Spring.Component).build())
                .superclass(ParameterizedTypeName
                        .get(Constant.DefaultJwtCustomizer, _customer));

        //constructor
        jwtCustomizerBuilder.addMethod(MethodSpec.constructorBuilder()
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterizedTypeName.get(Constant.OBJECT_PROVIDER, JWT_JwtDecoder), "jwtDecoderObjectProvider")
                .addParameter(ParameterizedTypeName.get(Constant.OBJECT_PROVIDER, JWT_JwtEncoder), "jwtEncoderObjectProvider")
                .addParameter(ClassName.get("hope.common.spring.security", "HopeSecurityProperties"), "properties")
                .addParameter(ParameterSpec.builder(ParameterizedTypeName.get(
                        Constant.OBJECT_PROVIDER,
                        ClassName.get("hope.common.spring.security", "JwtTrivialConfigurationProvider")
                ), "jwtTrivialConfigurationProviders").build())
                .addStatement("super(jwtDecoderObjectProvider, jwtEncoderObjectProvider, properties, jwtTrivialConfigurationProviders)")
                .addStatement("DEFAULT.setDelegator(this)")
                .build());

        //create
        MethodSpec.Builder _create = MethodSpec.methodBuilder("customer")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(_customer)
                .addStatement("return new $T()", _customer);
        // The generated `customer()` returns `new Customer()`, so the customer class must have an
        // accessible no-argument constructor. Using `$T` makes JavaPoet emit the matching import.
        jwtCustomizerBuilder.addMethod(_create.build());

        //anonymous
        MethodSpec.Builder _anonymous = MethodSpec.methodBuilder("anonymousCustomer")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(_customer)
                .addStatement("return $T.INSTANCE", _anonymousCustomer);
        // The generated body returns `AnonymousCustomer.INSTANCE` under a `_customer` return type.
        // That static field must therefore be assignable to the customer class.
        jwtCustomizerBuilder.addMethod(_anonymous.build());

        //tenantClz
        MethodSpec.Builder _tenantClz = MethodSpec.methodBuilder("tenantClz")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns((Class.class))
                .addStatement("return $T.class", tenantClassName);
        // The return type is the raw `Class`, since `Class.class` carries no type argument. The
        // body is a class literal such as `return Long.class;` when the tenant type is
        // `java.lang.Long`.
        jwtCustomizerBuilder.addMethod(_tenantClz.build());

        //identifierClz
        MethodSpec.Builder _identifierClz = MethodSpec.methodBuilder("identifierClz")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns((Class.class))
                .addStatement("return $T.class", identifyClassName);
        // `identifyClassName` also drives the converter chosen for `setCustomerId` below. The
        // class reported here and the conversion applied there therefore always come from the same
        // argument.
        jwtCustomizerBuilder.addMethod(_identifierClz.build());


        //tokenize
        MethodSpec.Builder _tokenize = MethodSpec.methodBuilder("prepareJwt")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(ClassName.get("org.springframework.security.oauth2.jwt", "JwtClaimsSet", "Builder"), "claim")
                .addParameter(_customer, "customer");

        // The Javadoc goes through `CodeBlock.of` later, so the same no-`$` rule applies to this
        // text.
        String javaDoc = """
                Extension point for customizing the JWT claims during token preparation.
                <p>
                This method is invoked as part of the JWT building process, allowing subclasses to add
                additional claims to the {@link JwtClaimsSet.Builder} based on the provided customer.
                Typical use cases include injecting roles, authorities, tenant identifiers, or any other
                custom attributes required by the consuming resource servers.
                <p>
                Example usage:
                <pre>{@code
                    //Add rules
                    claims.claim(ROLES, customer.getRoles());
                    //Add authorities
                    claims.claim(PRIVILEGES, customer.getAuthorities());
                </pre>
                <p>

                @param claims   the {@link JwtClaimsSet.Builder} to which custom claims can be added
                @param customer the customer entity (or DTO) containing data to be embedded in the JWT
                """;
        // The Javadoc is attached before the code body; for a `MethodSpec.Builder` the order of
        // these calls does not change the emitted layout.
        _tokenize.addJavadoc(CodeBlock.of(javaDoc));

        // `addStatement` appends a semicolon to each line. Because each text starts with `//`,
        // that semicolon lands inside the comment. The generated `prepareJwt` is a `void` method
        // whose body holds only two comment lines.
        _tokenize.addCode(CodeBlock.builder()
                .addStatement("// Example: claims.claim(ROLES, customer.getRoles());")
                .addStatement("// Add your custom claims here")
                .build());
        // No return type is set on this builder, so JavaPoet generates `prepareJwt` as `void`.
        jwtCustomizerBuilder.addMethod(_tokenize.build());

        //postDecoding
        MethodSpec.Builder _postDecode = MethodSpec.methodBuilder("postDecode")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(_customer)
                .addParameter(_customer, "customer")
                .addParameter(ClassName.get("org.springframework.security.oauth2.jwt", "Jwt"), "jwt")
                .addParameter(Object.class, "context");

        // This Javadoc passes through `CodeBlock.of` like the others, so it too must stay free of
        // `$`.
        String postDecodeJavaDoc = """
                Extension point for enriching the customer object after a JWT has been successfully decoded.
                <p>
                This method is invoked following the decoding and validation of a JWT, providing an opportunity
                to extract custom claims from the token and populate the corresponding fields of the customer
                entity. Typical use cases include setting roles, privileges, tenant identifiers, or any other
                custom attributes that were embedded in the JWT during token creation.
                <p>
                Example usage:
                <pre>{@code
                Map<String, Object> claims = jwt.getClaims();
                if (claims.containsKey(ROLES)) {
                  customer.setRoles((Collection<String>) claims.get(ROLES));
                }
                if (claims.containsKey(PRIVILEGES)) {
                  customer.setAuthorities((Collection<String>) claims.get(PRIVILEGES));
                }
                }</pre>
                <p>
                Implementations <strong>must</strong> override this method to provide the actual enrichment logic.
                The default implementation throws {@link UnsupportedOperationException} to indicate that it
                is intended to be implemented by runtime contexts.

                @param customer the customer entity (or DTO) to be enriched with data from the JWT
                @param jwt      the decoded JWT object containing the claims extracted from the token
                @param context the underlying request object; either a {@code org.springframework.http.server.reactive.ServerHttpRequest} for reactive
                            stacks or an {@code jakarta.servlet.http.HttpServletRequest} for servlet stacks
                @return the enriched customer instance (typically the same object, possibly modified)
                """;
        _postDecode.addJavadoc(CodeBlock.of(postDecodeJavaDoc));

        // The body is built separately and added with `addCode`, so the comment line and the
        // return statement come out in this order.
        CodeBlock.Builder body = CodeBlock.builder();
        // Emitted as a comment followed by a semicolon inside it, so it produces no executable
        // code.
        body.addStatement("// Populate custom fields here, then return the customer");
        // With only this return, the generated `postDecode` passes the decoded customer through
        // unchanged. The `jwt` and `context` parameters are unused until someone fills in the
        // body.
        body.addStatement("return customer");
        // `addCode` inserts the block verbatim after the signature, without any extra statement
        // terminators beyond those `addStatement` already added.
        _postDecode.addCode(body.build());
        // The method is added only after its body and Javadoc are complete.
        jwtCustomizerBuilder.addMethod(_postDecode.build());

        //tenantId
        MethodSpec.Builder setTenantId = MethodSpec.methodBuilder("setTenantId")
                .addModifiers(Modifier.PROTECTED)
                .addAnnotation(Override.class)
                .addParameter(_customer, "customer")
                .addParameter(Object.class, "tenantId");
        // The setter argument is a converter call chosen from the tenant type. For
        // `java.lang.Long` the generated line is `customer.setTenantId(safe2Long( tenantId,
        // 0L));`. The customer class must therefore declare a `setTenantId` that accepts the
        // converted type. `safe2Long` is emitted as a bare name, so it must resolve inside the
        // generated class.
        setTenantId.addStatement("customer.setTenantId($L)", pickMappingMethod(tenantClassName, "tenantId"));
        // The Javadoc text is fixed, whichever converter is picked on the previous line.
        setTenantId.addJavadoc(CodeBlock.of(
                """
                        Assigns the tenant identifier to the customer object in a type-safe manner.
                        <p>
                        This method is intended to be used after extracting the tenant ID from a JWT claim,
                        where the raw value may be of various numeric types (e.g., {@link Long}, {@link Integer})
                        or a  {@link String}. The implementation is responsible for converting the provided {@code tenantId}
                        to the appropriate type expected by the customer entity, thereby avoiding runtime
                        {@link ClassCastException} or other type mismatch issues.
                        <p>
                        The method is declared abstract to enforce that concrete subclasses provide a
                        type‑safe assignment strategy tailored to the specific {@code T} customer type.

                        @param customer the customer instance (partially initialized) that will receive the tenant ID
                        @param tenantId the tenant identifier extracted from the JWT; may be a {@link Number},
                                      {@link String}, or {@code null}
                        """
        ));
        // `protected` matches the generated override's visibility. Narrowing it below the
        // superclass method's visibility would stop the generated code from compiling.
        jwtCustomizerBuilder.addMethod(setTenantId.build());

        //customerId
        MethodSpec.Builder setCustomerId = MethodSpec.methodBuilder("setCustomerId")
                .addModifiers(Modifier.PROTECTED)
                .addAnnotation(Override.class)
                .addParameter(_customer, "customer")
                .addParameter(Object.class, "customerId");
        // The same selection applies to the id, but the target setter is `setId`. For a tenant or
        // id class other than `Long` or `Integer`, for example `String`, the generated line is
        // `customer.setId(safe2String( customerId, "0"));`.
        setCustomerId.addStatement("customer.setId($L)", pickMappingMethod(identifyClassName, "customerId"));
        // This Javadoc also passes through `CodeBlock.of`, so it must contain no `$`.
        setCustomerId.addJavadoc(CodeBlock.of(
                """
                        Assigns the customer identifier to the customer object in a type-safe manner.
                        <p>
                        This method is intended to be used after extracting the customer ID from a JWT claim,
                        where the raw value may be of various numeric types (e.g., {@link Long}, {@link Integer})
                        or a string. The implementation is responsible for converting the provided {@code customerId}
                        to the appropriate type expected by the customer entity, thereby avoiding runtime
                        {@link ClassCastException} or other type mismatch issues.
                        <p>
                        The method is declared abstract to enforce that concrete subclasses provide a
                        type‑safe assignment strategy tailored to the specific {@code T} customer type.

                        @param customer   the customer instance (partially initialized) that will receive the customer ID
                        @param customerId the customer identifier extracted from the JWT; may be a {@link Number},
                                        {@link String}, or {@code null}
                        """
        ));
        // Added last among the id setters; member order in the builder is the order they appear in
        // the generated source.
        jwtCustomizerBuilder.addMethod(setCustomerId.build());

        //pick the token from the request
        var jwtPicker = MethodSpec.methodBuilder("jwtPicker")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(String.class)
                .addParameter(ClassName.get("hope.common.spring.security", "JwtCustomizer", "HttpProtocolAdapter"), "http")
                .addParameter(String.class, "key")
                .addParameter(Object.class, "context");
        // The generated body reads only the header named by `key` through the adapter and ignores
        // `context`. A token sent as a query parameter or cookie is therefore not found unless
        // this body changes.
        jwtPicker.addStatement("return http.header(key)");

        // This text reaches `CodeBlock.of` like the others, so `$` must stay out of it.
        jwtPicker.addJavadoc(CodeBlock.of(
                """
                        Extracts the raw JWT string from the incoming request.
                        <p>
                        This method determines the source from which the JWT should be retrieved. Common sources include
                        the HTTP {@code Authorization} header (default), a request parameter, or a cookie. The
                        implementation is designed to work across different web stacks: the {@code context} parameter
                        can be either a {@link org.springframework.http.server.reactive.ServerHttpRequest} (for reactive
                        applications) or a {@link jakarta.servlet.http.HttpServletRequest} (for servlet‑based
                        applications).
                        <p>
                        Subclasses may override this method to support alternative token locations, such as extracting
                        the token from a query parameter or a cookie instead of the default header.

                        @param http    the {@link HttpProtocolAdapter} providing protocol‑specific access methods
                        @param key     the key used to locate the token (e.g., the header name, parameter name, or
                                    cookie name)
                        @param context the underlying request object; either a {@code org.springframework.http.server.reactive.ServerHttpRequest} for reactive
                                    stacks or an {@code jakarta.servlet.http.HttpServletRequest} for servlet stacks
                        @return the raw JWT string, or {@code null} if the token is not present in the expected location
                        """
        ));
        // Completes the customizer; each method above was added once, so the generated class has
        // exactly those overrides plus the constructor.
        jwtCustomizerBuilder.addMethod(jwtPicker.build());

        // Like the provider generator, this hands back an unbuilt builder, so the caller decides
        // the file and package output.
        return jwtCustomizerBuilder;
    }

    /**
     * Returns a source fragment, not a value. The fragment is inserted with `$L`, so it is emitted
     * exactly as written, and `givenParameters` must be a variable in scope in the generated
     * method. For `java.lang.Long` and the name `tenantId`, the result is `safe2Long( tenantId,
     * 0L)`.
     */
    static String pickMappingMethod(final ClassName className, String givenParameters) {
        // `TypeName.LONG.box()` is the `ClassName` for `java.lang.Long`, and `ClassName.equals`
        // compares names. Only that exact class matches, not subclasses or other numeric types.
        if (TypeName.LONG.box().equals(className)) return "safe2Long( " + givenParameters + ", 0L)";
        // `java.lang.Integer` gets the integer converter with a `0` default, for example
        // `safe2Integer( customerId, 0)`.
        if (TypeName.INT.box().equals(className)) return "safe2Integer( " + givenParameters + ", 0)";
        // Every other class, including `String`, `Short` or any custom id type, falls through to
        // the string converter with default `"0"`. The customer's setter must then accept a
        // `String`.
        return "safe2String( " + givenParameters + ", \"0\")";
    }
}
