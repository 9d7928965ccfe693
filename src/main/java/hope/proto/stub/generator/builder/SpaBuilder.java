/*
 * Generates, with JavaPoet, the source for a single-page-application routing filter and a Spring
 * configuration class that registers it, in a servlet (Spring MVC) variant and a reactive
 * (WebFlux) variant. spaFilterFlux and spaFilterMvc each return a class builder. Both carry the
 * same excludePrefixes field and the shouldExclude and resolveIndexPath helpers, built by shared
 * factory methods. Each adds a framework-specific filter method whose generated body passes the
 * request down the chain, with the forwarding step left as commented-out code. spaConfigurationMvc
 * and spaConfigurationFlux both delegate to spaConfiguration, differing only in the
 * web-application type string. Referenced framework types are named by package and simple-name
 * strings, so their classes are never loaded here.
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

import hope.proto.stub.poet.Constant;

import java.io.IOException;
import java.util.Set;

import javax.lang.model.element.Modifier;

/**
 * Holds only static members; each public method returns an unbuilt TypeSpec.Builder, so the caller
 * can still add members or wrap it in a file before emitting.
 */
public class SpaBuilder {
    /**
     * Names of the Spring WebFlux types that the reactive filter implements and receives; as
     * interface fields they are implicitly public, static and final.
     */
    interface Fluxs {
        ClassName ServerWebExchange = ClassName.get("org.springframework.web.server", "ServerWebExchange");
        ClassName WebFilter = ClassName.get("org.springframework.web.server", "WebFilter");
        ClassName WebFilterChain = ClassName.get("org.springframework.web.server", "WebFilterChain");
    }

    /**
     * Names of the Jakarta Servlet and Spring MVC types used by the servlet filter: its
     * superclass, its three parameter types and the ServletException it declares.
     */
    interface Mvc {
        ClassName FilterChain = ClassName.get("jakarta.servlet", "FilterChain");
        ClassName ServletException = ClassName.get("jakarta.servlet", "ServletException");
        ClassName HttpServletRequest = ClassName.get("jakarta.servlet.http", "HttpServletRequest");
        ClassName HttpServletResponse = ClassName.get("jakarta.servlet.http", "HttpServletResponse");
        ClassName OncePerRequestFilter = ClassName.get("org.springframework.web.filter", "OncePerRequestFilter");
    }

    /**
     * Applied with Integer.MIN_VALUE both on each generated filter class and on the bean method,
     * giving the filter the highest precedence among ordered filters.
     */
    static ClassName Order = ClassName.get("org.springframework.core.annotation", "Order");

    /**
     * Its type member is filled with SERVLET or REACTIVE by spaConfiguration, so only the
     * configuration that matches the running web stack takes effect.
     */
    static ClassName ConditionalOnWebApplication = ClassName.get(
            "org.springframework.boot.autoconfigure.condition",
            "ConditionalOnWebApplication");

    static ClassName Lazy = ClassName.get("org.springframework.context.annotation", "Lazy");

    /**
     * Parameterized with Void to form the reactive filter's return type Mono<Void>.
     */
    static ClassName Mono = ClassName.get("reactor.core.publisher", "Mono");

    /**
     * Attaches the class-level Javadoc shared by both filter variants; it mutates the passed
     * builder and returns nothing, so it has to run before that builder is built.
     */
    static void spaDoc(TypeSpec.Builder SpaFilter) {
        SpaFilter.addJavadoc(
                //@formatter:off
                     CodeBlock.builder()
                     .add("""
                                 
                                 SPA (Single Page Application) routing filter template.
                                 
                                 <p>This class serves as a starting point for implementing client-side routing in reactive Spring applications.
                                 Modify the template logic according to your application's routing requirements.
                                 
                                 <p><strong>Template Instructions:</strong>
                                 <ol>
                                   <li>Adjust {@code excludePrefixes} to match your API endpoints and protected paths</li>
                                   <li>Implement {@code resolveIndexPath()} for multi-entry SPA routing if needed</li>
                                   <li>Complete the forwarding logic in {@code filter()} method</li>
                                 </ol>
                                 
                                 <p>The filter runs with the highest priority ({@code @Order(Integer.MIN_VALUE)}) to intercept 
                                 requests before other filters process them.
                                 
                                 <p><strong>Default behavior:</strong> Passes all requests through without SPA routing. 
                                 Implement the commented forwarding logic to enable SPA functionality.
                                 """)
                     .build()
                //@formatter:on
        );
    }

    /**
     * A single builder shared by every call; each filter variant calls build() on it to get the
     * field Javadoc, so anything added to it later would change the text of all filters generated
     * afterwards.
     */
    static CodeBlock.Builder setDoc =
            //@formatter:off
    CodeBlock.builder().add("""
                Path prefixes that should bypass SPA routing.
                Default includes common API endpoints and management interfaces.
                
                <p><strong>Customization required:</strong> Update this set to match your application's
                API endpoints, documentation paths, and administrative interfaces.
                """);
    //@formatter:on

    public static TypeSpec.Builder spaFilterFlux(ClassName SpaFilterClz) {
        // The reactive filter implements WebFilter; passing Integer.class for $T makes the
        // annotation value read Integer.MIN_VALUE in the generated source.
        TypeSpec.Builder SpaFilter = TypeSpec.classBuilder(SpaFilterClz)
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(Fluxs.WebFilter)
                .addAnnotation(
                        AnnotationSpec.builder(Order)
                                .addMember("value", "$T.MIN_VALUE", Integer.class)
                                .build()
                );

        spaDoc(SpaFilter);

        // The field gets no modifiers, so it is package-private and not final; $L inserts the
        // prefix text verbatim, giving Set.of("/api", "/management", "/v3/api-docs", "/hope/meta",
        // "/h2-console"). Set.of throws on duplicate elements, so repeating a prefix would make
        // each construction of the generated filter fail.
        SpaFilter.addField(
                FieldSpec.builder(ParameterizedTypeName.get(Set.class, String.class), "excludePrefixes")
                        .initializer(
                                //@formatter:off
                                "Set.of($L)",
                                "\"/api\", \"/management\", \"/v3/api-docs\", \"/hope/meta\", \"/h2-console\""
                                //@formatter:on
                        ).addJavadoc(
                                setDoc.build()
                        )
                        .build()
        );

        // shouldExclude() and resolveIndexPath() create a fresh builder on every call, so the two
        // variants never share a MethodSpec.Builder.
        MethodSpec.Builder shouldExclude = shouldExclude();
        SpaFilter.addMethod(shouldExclude.build());

        MethodSpec.Builder resolveIndexPath = resolveIndexPath();
        SpaFilter.addMethod(resolveIndexPath.build());

        // Must match WebFilter.filter(ServerWebExchange, WebFilterChain) exactly, because
        // @Override is emitted and the generated class would not compile otherwise.
        MethodSpec.Builder filter = MethodSpec.methodBuilder("filter");
        filter.addJavadoc(CodeBlock.builder().add("""
                 Main filter method implementing SPA routing logic.
                
                 <p><strong>Current behavior:</strong> Passes all requests through without modification.
                
                 <p><strong>Customization required:</strong> Uncomment and implement the forwarding logic
                 to enable SPA routing. The default implementation is a pass-through filter.
                
                 @param exchange Current server exchange
                 @param chain Web filter chain
                 @return Mono<Void> indicating completion
                
                """).build());
        //@formatter:off
        filter.addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(
                        ParameterizedTypeName.get(Mono, ClassName.get(Void.class))
                )
                .addParameter(Fluxs.ServerWebExchange, "exchange")
                .addParameter(Fluxs.WebFilterChain, "chain");

        //@formatter:on

        filter.addComment("1. Get path");
        // Takes the path straight from the request URI; unlike the servlet variant, no context
        // path is cut off before the exclusion check.
        filter.addStatement("String path = exchange.getRequest().getURI().getPath()");

        filter.addComment("2. Exclusion check: allow API calls, static resources, etc. to pass through directly");
        filter.addComment("FIXME below logic should applied by you");

        // Excluded paths go straight down the chain. With the default body both branches end in
        // chain.filter(exchange), so the check only changes behaviour once forwarding below is
        // enabled.
        filter.beginControlFlow("if (shouldExclude(path))");
        filter.addStatement("return chain.filter(exchange)");
        filter.endControlFlow();


        filter.addComment("3. Match SPA entry point and forward");
        filter.addComment("FIXME Uncomment and implement SPA forwarding logic");
        filter.addComment("String indexPath = resolveIndexPath(path);");
        // addCode emits these lines verbatim, while each addComment call emits one line prefixed
        // with //. The text shows rebuilding the request with its path set to indexPath before
        // continuing the chain.
        filter.addCode("""
                //      return chain.filter(
                //          exchange
                //              .mutate()
                //              .request(exchange.getRequest().mutate().path(indexPath).build())
                //              .build());
                """);

        filter.addComment("Default behavior: pass through without SPA routing");
        filter.addComment("Replace this with the commented logic above to enable SPA functionality");
        // This final return keeps the generated method compiling and acting as a pass-through; it
        // is the exit taken by every path that is not excluded.
        filter.addStatement("return chain.filter(exchange)");

        SpaFilter.addMethod(filter.build());
        return SpaFilter;
    }

    /**
     * The servlet filter extends OncePerRequestFilter and so overrides doFilterInternal instead of
     * doFilter. Otherwise it gets the same Order, class Javadoc, field and helpers as the reactive
     * variant.
     */
    public static TypeSpec.Builder spaFilterMvc(ClassName SpaFilterClz) {
        TypeSpec.Builder SpaFilter = TypeSpec.classBuilder(SpaFilterClz)
                .addModifiers(Modifier.PUBLIC)
                .superclass(Mvc.OncePerRequestFilter)
                .addAnnotation(
                        AnnotationSpec.builder(Order)
                                .addMember("value", "$T.MIN_VALUE", Integer.class)
                                .build()
                );

        spaDoc(SpaFilter);

        // Same initializer as the reactive variant; the prefix list is written in both builders,
        // so a change has to be made in both places.
        SpaFilter.addField(
                FieldSpec.builder(ParameterizedTypeName.get(Set.class, String.class), "excludePrefixes")
                        .initializer(
                                //@formatter:off
                                "Set.of($L)",
                                "\"/api\", \"/management\", \"/v3/api-docs\", \"/hope/meta\", \"/h2-console\""
                                //@formatter:on
                        ).addJavadoc(
                                setDoc.build()
                        )
                        .build()
        );

        MethodSpec.Builder shouldExclude = shouldExclude();
        SpaFilter.addMethod(shouldExclude.build());

        MethodSpec.Builder resolveIndexPath = resolveIndexPath();
        SpaFilter.addMethod(resolveIndexPath.build());

        // Must match OncePerRequestFilter.doFilterInternal: protected, with request, response and
        // chain in this order, and declaring ServletException and IOException.
        MethodSpec.Builder doFilterInternal = MethodSpec.methodBuilder("doFilterInternal");

        doFilterInternal.addModifiers(Modifier.PROTECTED)
                .addAnnotation(Override.class);

        // The generated body cuts the context path off the request URI, e.g. URI
        // /myapp/admin/users with context /myapp gives /admin/users. Excluded paths call
        // filterChain.doFilter and return at once. Other paths fall through to a second
        // filterChain.doFilter, with the dispatcher forward offered only as commented-out options
        // A and B.
        doFilterInternal
                .addParameter(Mvc.HttpServletRequest, "request")
                .addParameter(Mvc.HttpServletResponse, "response")
                .addParameter(Mvc.FilterChain, "filterChain")
                .addException(Mvc.ServletException)
                .addException(IOException.class);

        //@formatter:off
        doFilterInternal.addCode("""
                
                // 1. Extract the request path relative to the application context
                // This removes the application context prefix (e.g., "/myapp") from the full URI
                // Example: "/myapp/admin/users" becomes "/admin/users"

                """);
        // 1. Extract the request path relative to the application context
        // This removes the application context prefix (e.g., "/myapp") from the full URI
        // Example: "/myapp/admin/users" becomes "/admin/users"
        doFilterInternal.addStatement("""
                String path = request.getRequestURI().substring(request.getContextPath().length())""");

        //@formatter:on
        //@formatter:off
        doFilterInternal.addCode("""
                
                // 2. Exclusion check: bypass SPA routing for specific request types
                // This allows API endpoints, static resources, and other non-SPA content
                // to be processed normally by the server
                
                """);

        // 2. Exclusion check: bypass SPA routing for specific request types
        // This allows API endpoints, static resources, and other non-SPA content
        // to be processed normally by the server
        doFilterInternal.beginControlFlow("if (shouldExclude(path))")
                .addStatement("filterChain.doFilter(request, response)")
                .addStatement("return")
                .endControlFlow();

        //@formatter:on
        //@formatter:off
        doFilterInternal.addCode("""
                
                
                // 3. SPA Routing Logic (To be implemented)
                // -----------------------------------------------------------------
                // UNCOMMENT AND CUSTOMIZE THE FOLLOWING SECTION TO ENABLE SPA ROUTING
                // -----------------------------------------------------------------
                
                // Option A: Use dynamic path resolution (recommended for multi-entry SPAs)
                // String indexPath = resolveIndexPath(path);
                // request.getRequestDispatcher(indexPath).forward(request, response);
                
                // Option B: Hard-code a single SPA entry point (simpler setup)
                // request.getRequestDispatcher("/index.html").forward(request, response);
                
                // -----------------------------------------------------------------
                // TEMPLATE DEFAULT: Pass through without SPA routing
                // -----------------------------------------------------------------
                // This line should be removed or commented out once SPA routing is implemented
                // It currently acts as a pass-through, allowing all requests to proceed normally
                
                
                """);
        //@formatter:on

        // TEMPLATE DEFAULT: Pass through without SPA routing
        // This line should be removed or commented out once SPA routing is implemented
        // It currently acts as a pass-through, allowing all requests to proceed normally
        doFilterInternal.addStatement("filterChain.doFilter(request, response)");
        //@formatter:off
        doFilterInternal.addCode("""
                
                // -----------------------------------------------------------------
                // Implementation Notes:
                // -----------------------------------------------------------------
                // 1. After implementing SPA routing, remember to:
                //    - Remove or comment out the default pass-through line above
                //    - Uncomment and adjust the appropriate forwarding logic
                //    - Ensure resolveIndexPath() method is properly implemented
                //
                // 2. For multi-tenant or multi-module applications:
                //    - Consider path-based routing to different SPA entry points
                //    - Example: "/admin/*" → "/admin/index.html"
                //               "/app/*"   → "/app/index.html"
                //
                // 3. Important: Forwarding preserves the original request context
                //    - Headers, parameters, and session remain intact
                //    - The forward is internal to the server (client sees original URL)
                //    - Response can be modified by subsequent filters in the chain
                
                """);
        //@formatter:on

        SpaFilter.addMethod(doFilterInternal.build());
        return SpaFilter;
    }

    /**
     * Pairs with spaFilterMvc: SERVLET limits the generated configuration to servlet web
     * applications.
     */
    public static TypeSpec.Builder spaConfigurationMvc(ClassName SpaConfigurerClz, ClassName SpaFilterClz) {
        return spaConfiguration(SpaConfigurerClz, SpaFilterClz, "SERVLET");
    }

    /**
     * Pairs with spaFilterFlux: REACTIVE limits the generated configuration to reactive web
     * applications.
     */
    public static TypeSpec.Builder spaConfigurationFlux(ClassName SpaConfigurerClz, ClassName SpaFilterClz) {
        return spaConfiguration(SpaConfigurerClz, SpaFilterClz, "REACTIVE");
    }

    /**
     * type is spliced with $L into ConditionalOnWebApplication.Type.<type>, so it must be the
     * exact name of one of that enum's constants or the generated code will not compile.
     */
    static TypeSpec.Builder spaConfiguration(ClassName SpaConfigurerClz, ClassName SpaFilterClz, final String type) {
        // With proxyBeanMethods = false the bean method is not intercepted, so any direct call to
        // spaWebFilter() builds a new filter. Spring itself calls it once to create the singleton
        // bean.
        TypeSpec.Builder SpaConfigurer = TypeSpec.classBuilder(SpaConfigurerClz)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(
                        AnnotationSpec.builder(Constant.Configuration)
                                .addMember("proxyBeanMethods", "false")
                                .build()
                )
                .addAnnotation(
                        AnnotationSpec.builder(Lazy)
                                .addMember("value", "false")
                                .build()
                ).addAnnotation(AnnotationSpec.builder(ConditionalOnWebApplication)
                        .addMember("type", "$T.Type.$L", ConditionalOnWebApplication, type)
                        .build()
                );

        // Both $L placeholders receive type, in order, so the text names the stack the
        // configuration activates on, e.g. SERVLET twice for the MVC variant.
        SpaConfigurer.addJavadoc(CodeBlock.builder()
                .add("""
                        Configuration for Single Page Application (SPA) routing support.
                        
                        <p>Registers a {@link SpaFilter} to handle client-side routing by forwarding
                        
                        <p>non-API requests to the SPA entry point (typically index.html).
                        
                        <p>To temporarily disable SPA functionality during development or troubleshooting, comment out
                        the {@code @Configuration} annotation above.
                        
                        <p>Configuration notes:
                        
                        <ul>
                        <li>{@code proxyBeanMethods = false} - Optimizes bean creation for configuration classes
                        <li>{@code @Lazy(false)} - Ensures eager initialization of the filter
                        <li>{@code @ConditionalOnWebApplication(type = $L)} - Only activates in $L web
                           applications
                        <li>{@code @Order(Integer.MIN_VALUE)} - Sets filter to run first in the chain
                        </ul>
                        """, type, type)
                .build());

        // Returns the concrete filter class, which Spring Boot picks up as a Filter or WebFilter
        // bean. The method also carries its own @Order(Integer.MIN_VALUE).
        MethodSpec.Builder spaWebFilter = MethodSpec.methodBuilder("spaWebFilter");

        spaWebFilter.addModifiers(Modifier.PUBLIC)
                .returns(SpaFilterClz)
                .addAnnotation(Constant.BEAN)
                .addAnnotation(
                        AnnotationSpec.builder(Order)
                                .addMember("value", "$T.MIN_VALUE", Integer.class).build())
                .addStatement("return new $T()", SpaFilterClz);

        SpaConfigurer.addMethod(spaWebFilter.build());

        return SpaConfigurer;
    }


    /**
     * Builds the helper with no modifiers, so it is package-private in the generated class. Its
     * body reads the excludePrefixes field, so it only compiles inside a class that declares that
     * field, as both filter builders do.
     */
    static MethodSpec.Builder shouldExclude() {
        MethodSpec.Builder shouldExclude = MethodSpec.methodBuilder("shouldExclude");
        //@formatter:off
        shouldExclude.addParameter(String.class, "path")
                .returns(TypeName.BOOLEAN);

        shouldExclude.addJavadoc(CodeBlock.builder().add("""
                
                Determines if a request path should bypass SPA routing.
                
                <p>Exclusion logic:
                <ol>
                  <li>Paths starting with any prefix in {@code excludePrefixes}</li>
                  <li>Paths containing dots (indicating static resources like .js, .css, .png)</li>
                  <li>The root path "/"</li>
                </ol>
                
                @param path Request path without context
                @return true if request should bypass SPA routing, false if it should be handled by SPA
                
                """).build());

        // The generated checks run in order: any prefix match, then any dot, then the exact root.
        // For example, /api/users is true by prefix, /assets/app.js by the dot, / by the last
        // line, and /dashboard is false. Matching uses plain startsWith, so /apiary is excluded as
        // well.
        shouldExclude.addCode(CodeBlock.builder().add("""
                // 1. Check for excluded prefixes
                for (String prefix : excludePrefixes) {
                  if (path.startsWith(prefix)) {
                    return true;
                  }
                }
                // 2. Check if path contains a dot (static resources like .js, .css, .png)
                if (path.contains(".")) {
                  return true;
                }
                // 3. Allow the root path directly
                return path.equals("/");
                """).build());

        //@formatter:on
        return shouldExclude;
    }

    /**
     * Builds a package-private helper whose generated body is only comments followed by a return
     * of the constant index.html, whatever the path.
     */
    static MethodSpec.Builder resolveIndexPath() {
        MethodSpec.Builder resolveIndexPath = MethodSpec.methodBuilder("resolveIndexPath")
                .returns(
                        String.class
                ).addParameter(
                        String.class, "path"
                );

        resolveIndexPath.addJavadoc(
                CodeBlock.builder().add("""
                        Resolves the SPA entry HTML file for the given path.
                        
                        <p><strong>Template implementation:</strong> Currently returns "index.html" for all paths.
                        
                        <p><strong>Customization required:</strong> Implement multi-entry routing logic if your
                        application has multiple SPA entry points (e.g., separate admin and user interfaces).
                        
                        <p>Example implementation:
                        <pre>
                        if (path.startsWith("/admin")) {
                          return "/admin/index.html";
                        }
                        return "index.html";
                        </pre>
                        
                        @param path Request path without context
                        @return Path to the appropriate SPA entry HTML file
                        
                        """).build()
        );
        //@formatter:off
        resolveIndexPath.addCode(
                """
                        //FIXME add your logic
                        //if (path.startsWith("/admin")) {
                        //      return "/admin/index.html";
                        //}
                        """);
        //@formatter:on
        resolveIndexPath.addStatement("return \"index.html\"");

        return resolveIndexPath;
    }
}
