/*
 * Generates, through JavaPoet, the statements of one test method that sends an HTTP request with
 * RestAssured and checks the response with AssertJ, driven by a `Scenario`. `process` is the entry
 * point: it declares `path`, fills in the request parts when the scenario has a when-request,
 * emits the call, and then emits the assertions. Subclasses supply `path()`, may override
 * `httpMethod()` and must fill `processRequestBody`. The emitted code relies on names the
 * surrounding generated method and class must provide: `request`, `_requests`, `setValue`,
 * `template` and `resource`.
 */
package hope.proto.wire.kola.poe.segment;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;

import hope.kola.contract.Scenario;
import hope.kola.contract.api.Body;
import hope.kola.contract.api.BodyValue;
import hope.kola.contract.api.CookieVerification;
import hope.kola.contract.api.CookieVerifications;
import hope.kola.contract.api.Cookies;
import hope.kola.contract.api.HeadVerifications;
import hope.kola.contract.api.Headers;
import hope.kola.contract.api.Multipart;
import hope.kola.contract.api.MultipartFile;
import hope.kola.contract.api.Pageable;
import hope.kola.contract.api.ResponseBodyVerification;
import hope.kola.contract.api.ThenVerification;
import hope.kola.contract.api.WhenRequest;
import hope.proto.wire.kola.poe.util.Constant;
import hope.proto.wire.kola.poe.util.Helper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

/**
 * Each hook below appends statements to the same `MethodSpec.Builder`, so the order in which
 * `process` calls them is the order of the generated code.
 */
public abstract class AbstractScenarioSegmentBuilder implements Constant {
    /**
     * Held for subclasses; nothing in this class reads it.
     */
    protected final ScenarioBuilder scenarioBuilder;
    protected final Scenario scenario;


    public AbstractScenarioSegmentBuilder(ScenarioBuilder scenarioBuilder, Scenario scenario) {
        this.scenarioBuilder = scenarioBuilder;
        this.scenario = scenario;
    }


    /**
     * Emitted as a string literal into the generated `path` variable, which the request call built
     * by `processUrl` then uses.
     */
    protected abstract String path();

    /**
     * Must run before `enrichJson` or any `template(parsedRequest...)` statement, because those
     * refer to the `parsedRequest` variable it declares.
     */
    protected void addJson(final WhenRequest request, final MethodSpec.Builder method) {
        CodeBlock.Builder bcb = CodeBlock.builder();
        // The opening text-block delimiter must be followed by a line break for the generated Java
        // to compile.
        bcb.add("String requestJson =  \"\"\"\n");
        // `$L` inserts the JSON verbatim, so its quotes and braces appear unescaped inside the
        // text block.
        bcb.add("$L", request.getJson().trim());
        // `addStatement` adds the semicolon, so the closing delimiter on its own line ends the
        // literal, which then carries a trailing newline.
        bcb.addStatement("\n\"\"\"");
        method.addCode(bcb.build());
        method.addStatement("final $T parsedRequest =  $T.parse(requestJson)", Jayway.DocumentContext, Jayway.JsonPath);
        method.addStatement("_requests.add(parsedRequest)");
        method.addComment("Enrich the parsed json");
    }

    /**
     * Wraps every body override in an anonymous `Consumer<DocumentContext>` and invokes it right
     * away on `parsedRequest`; the statements follow the iteration order of the values set.
     */
    protected void enrichJson(final WhenRequest request, final MethodSpec.Builder method) {
        Body body = request.body;
        Set<BodyValue> values = body.values();
        TypeSpec.Builder bodyScript = TypeSpec.anonymousClassBuilder("").addSuperinterface(
                ParameterizedTypeName.get(ClassName.get(Consumer.class), Jayway.DocumentContext));
        MethodSpec.Builder accept = MethodSpec.methodBuilder("accept").addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(
                        ParameterSpec.builder(Jayway.DocumentContext, "req").addModifiers(Modifier.FINAL).build()
                );

        for (BodyValue value : values) {
            String path = value.property();
            // The property path is rewritten by `Helper.jsonPathEnrich` and then quoted, while the
            // value's code goes in as a raw Java expression.
            accept.addStatement("setValue($S, req, $L)", Helper.jsonPathEnrich(path), value.code().build());
        }
        bodyScript.addMethod(accept.build());
        method.addStatement("$L.accept(parsedRequest)", bodyScript.build());

    }

    public void process(final MethodSpec.Builder method) {
        // Declared first because the request call emitted later by `processUrl` reads `path`.
        method.addStatement("String path = $S", path());
        WhenRequest whenRequest = scenario.getWhen();
        // The request hooks call `scenario.getWhen()` and dereference the result without checking
        // it, so this guard is what keeps a null when-request from reaching them.
        if (whenRequest != null) {
            processRequestHeader(method);
            processRequestCookies(method);
            processRequestParameters(method);
            processRequestMultipart(method);
            processRequestBody(method);
        }
        // The call always runs, even with no when-request, and it declares the `response` variable
        // that every emitted assertion reads, so it must come before `processResponse`.
        processUrl(method);
        processResponse(method);
    }

    protected void processResponse(final MethodSpec.Builder method) {
        ThenVerification thenVerification = scenario.getThen();
        if (thenVerification != null) {
            method.addComment("Response verification");
            processResponseCode(thenVerification, method);
            processResponseHeader(thenVerification, method);
            processResponseCookie(thenVerification, method);
            processResponseBody(thenVerification, method);
        }
    }

    /**
     * The response body is parsed once into `parsedResponse` and only when path checks exist.
     * `idx` counts every entry, asserted or not, so it matches list position: for [a (no assert),
     * b (assert)], b receives idx 1.
     */
    protected void processResponseBody(final ThenVerification andVerification, final MethodSpec.Builder method) {
        if (andVerification.hasPathVerification()) {
            method.addStatement("final $T parsedResponse =  $T.parse(response.getBody().asString())", Jayway.DocumentContext, Jayway.JsonPath);
            int idx = 0;
            for (ResponseBodyVerification bodyVerification : andVerification.pathVerifyList()) {
                if (bodyVerification.hasAssert()) {
                    processResponseBodyVerificationDetail(andVerification, method, bodyVerification, idx);
                }
                idx++;
            }

        }
    }

    /**
     * subclass can override the method to customize the process logic
     */
    protected void processResponseBodyVerificationDetail(final ThenVerification and, final MethodSpec.Builder method,
                                                         final ResponseBodyVerification verification, final int idx) {
        ResponseBodyVerificationBuilder.process(and, method, verification, idx);
    }

    /**
     * An explicit status wins over `expectSuccess`; when both are null, no status assertion is
     * emitted. Success means 200 up to 299 inclusive.
     */
    protected void processResponseCode(final ThenVerification andVerification, final MethodSpec.Builder method) {
        if (andVerification.status() != null) {
            method.addStatement("$T.assertThat(response.statusCode()).isEqualTo($L)",  AssertJ.Assertions, andVerification.status());
        } else if (andVerification.expectSuccess() != null) {
            if (andVerification.expectSuccess()) {
                method.addComment("Expect response success");
                method.addStatement("$T.assertThat(response.statusCode()).isGreaterThanOrEqualTo(200).isLessThan(300)", AssertJ.Assertions);

            } else {
                method.addComment("Expect response fail");
                method.addStatement("$T.assertThat(response.statusCode() < 200 || response.statusCode() >= 300).isTrue()", AssertJ.Assertions);
            }
        }
    }

    protected void processResponseHeader(final ThenVerification andVerification, final MethodSpec.Builder method) {
        if (andVerification.hasHeaders()) {
            HeadVerifications headers = andVerification.headers();
            headers.entries().forEach(it -> {
                if (it.hasAssert()) {
                    // The assertion chain is built elsewhere and appended after `assertThat(...)`
                    // as raw code; headers without an assertion are skipped.
                    method.addStatement("$T.assertThat(response.header($S)).$L", AssertJ.Assertions, it.name(), it.stringAssert().code().build());
                }
            });
        }
    }

    protected void processResponseCookie(final ThenVerification andVerification, final MethodSpec.Builder method) {
        if (andVerification.hasCookies()) {
            CookieVerifications cookies = andVerification.cookies();
            for (CookieVerification entry : cookies.entries()) {
                if (entry.hasAssert()) {
                    // Works the same way as the header checks, but reads `response.cookie(name)`.
                    method.addStatement("$T.assertThat(response.cookie($S)).$L", AssertJ.Assertions, entry.name(), entry.stringAssert().code().build());
                }
            }
        }
    }

    protected void processRequestBody(final MethodSpec.Builder method) {
        //override by Child Processor
    }

    /**
     * Emits one `request.multiPart(...)` per file. Non-blank inline content is sent as UTF-8 bytes
     * and takes precedence over the URL, which goes through the generated `resource(...)`. Mime
     * type, file name and control name are chained only when non-blank, for example `new
     * MultiPartSpecBuilder(resource("a.txt")).fileName("a.txt").build()`.
     */
    protected void processRequestMultipart(final MethodSpec.Builder method) {
        WhenRequest whenRequest = scenario.getWhen();
        if (whenRequest.getMultipart() != null && whenRequest.getMultipart().hasFiles()) {
            Multipart multipart = whenRequest.getMultipart();
            List<MultipartFile> files = multipart.getFiles();
            for (MultipartFile file : files) {
                // This comment is emitted once per file, not once per part.
                method.addComment("Add Multiple");
                CodeBlock.Builder cb = CodeBlock.builder();

                if (StringUtils.isNotBlank(file.getContent())) {
                    cb.add("new $T($S.getBytes($T.UTF_8))", Restassured.MultiPartSpecBuilder, file.getContent(), StandardCharsets.class);
                } else {
                    cb.add("new $T(resource($S))", Restassured.MultiPartSpecBuilder, file.getUrl());
                }
                if (StringUtils.isNotBlank(file.getMimeType())) {
                    cb.add(".mimeType($S)", file.getMimeType());
                }
                if (StringUtils.isNotBlank(file.getFileName())) {
                    cb.add(".fileName($S)", file.getFileName());
                }
                if (StringUtils.isNotBlank(file.getControlName())) {
                    cb.add(".controlName($S)", file.getControlName());
                }
                cb.add(".build()");
                method.addStatement("request.multiPart($L)", cb.build());
            }
        }
    }

    protected void processRequestHeader(final MethodSpec.Builder method) {
        WhenRequest whenRequest = scenario.getWhen();
        Headers headers = whenRequest.getHeaders();
        if (headers != null && headers.hasEntries()) {
            // The header name is quoted, while its value is inserted as a Java expression, so the
            // value code must compile in the generated method.
            headers.entries().forEach(hv ->
                method.addStatement("request.header($S, $L)", hv.name(), hv.code().build())
            );
        }
    }

    protected void processRequestCookies(final MethodSpec.Builder method) {
        WhenRequest whenRequest = scenario.getWhen();
        Cookies cookies = whenRequest.getCookies();
        if (cookies != null && cookies.hasEntries()) {
            cookies.entries().forEach(hv ->
                method.addStatement("request.cookie($S, $L)", hv.name(), hv.code().build())
            );
        }
    }

    /**
     * Page and size are inserted as literals. Sorts are joined into one quoted value, so fields
     * name (descending) and id (ascending) become "name,desc|id,asc". Query and path parameters
     * follow, in that order.
     */
    protected void processRequestParameters(final MethodSpec.Builder method) {
        WhenRequest whenRequest = scenario.getWhen();
        if (whenRequest.getPageable() != null) {
            Pageable pageable = whenRequest.getPageable();
            if (pageable.page() != null) {
                method.addStatement("request.param($S, $L)", "page", pageable.page());
            }
            if (pageable.size() != null) {
                method.addStatement("request.param($S, $L)", "size", pageable.size());
            }
            if (pageable.hasSort()) {
                String sortString = pageable.sorts().stream()
                        .map(it -> it.field() + "," + (it.desc() ? "desc" : "asc"))
                        .collect(Collectors.joining("|"));
                method.addStatement("request.param($S, $S)", "sort", sortString);
            }

        }
        if (whenRequest.getQueries() != null && whenRequest.getQueries().hasEntries()) {
            whenRequest.getQueries().entries().forEach(it -> {
                method.addStatement("request.param($S, $L)", it.name(), it.code().build());
            });
        }
        if (whenRequest.getPaths() != null && whenRequest.getPaths().hasEntries()) {
            whenRequest.getPaths().entries().forEach(it -> {
                method.addStatement("request.pathParam($S, $L)", it.name(), it.code().build());
            });
        }
    }

    protected String httpMethod() {
        // The returned string becomes the method name called on the RestAssured spec, so it must
        // be a lowercase verb such as `get` or `post`.
        return "get";
    }

    protected void processUrl(final MethodSpec.Builder method) {
        // `given().spec(request)` reuses every header, cookie, parameter and body added earlier to
        // `request`.
        method.addStatement("final $T response = $T.given().spec(request).$L(path)", Restassured.Response, Restassured.RestAssured, httpMethod());
    }
}
