/*
 * Runs the generator end to end over copies of the example projects in temporary folders, then
 * checks the sources and resources it writes by searching their text. The billing example is
 * generated once for the whole class and serves two roles: its own output is checked directly, and
 * its protos and resources are copied into a refer folder that shop runs point to with
 * --proto-refer. Every shop test calls copyShop before its first WireMain.run, and several tests
 * edit files between two runs to check what the second run keeps, merges or deletes. Most tests
 * end with assertCompilable, which parses the output and checks its imports but does not compile
 * it.
 */
package hope.proto.stub;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.TypeParameter;

import hope.proto.wire.engine.WireMain;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

class StubJobsTest {
    /**
     * Source roots under src whose files assertCompilable checks for unimported names; files in
     * other roots only have to parse.
     */
    static final List<String> STUB_OUTPUT = List.of("main/api", "main/java", "main/mcp", "main/cloud", "test/cloud");

    @TempDir
    static Path shared;
    // the billing example, generated once; refer: its protos and generated resources, as its jar would hold them
    static Path billing;
    static Path refer;

    @TempDir
    Path shop;

    /**
     * Runs once before all tests. The decimal test and the billing checks in the security test
     * read this output, and the feign and extract tests need refer.
     */
    @BeforeAll
    static void generateBilling() throws IOException {
        billing = shared.resolve("billing");
        refer = shared.resolve("refer");
        FileUtils.copyDirectory(Path.of("src/test/resources/example/billing").toFile(), billing.toFile());
        WireMain.run(billing.toString());
        FileUtils.copyDirectory(billing.resolve("src/main/proto").toFile(), refer.toFile());
        // Resources are copied after the run, so refer holds what the generator wrote there
        // alongside the source protos, as a jar of billing would.
        FileUtils.copyDirectory(billing.resolve("src/main/resources").toFile(), refer.toFile());
    }

    /**
     * The shop folder starts empty in each test, so this must come before any run or read.
     */
    void copyShop() throws IOException {
        FileUtils.copyDirectory(Path.of("src/test/resources/example/shop").toFile(), shop.toFile());
    }

    String read(String path) throws IOException {
        return Files.readString(shop.resolve(path));
    }

    /**
     * Runs shop once in the default style, then hand-edits the impl and adds three rpcs to
     * live.proto before running with --flux. The impl must keep the hand-written body and gain the
     * new methods, while the controllers switch to Mono and Flux return types.
     */
    @Test
    void springServerSideIsGeneratedAndTheImplMerged() throws IOException {
        copyShop();

        WireMain.run(shop.toString());

        String api = "src/main/api/com/example/shop/api/";
        assertTrue(read(api + "OrderService.java").contains("default void placeOrder(SimpleResultBuilder<OrderView> builder,"));
        assertTrue(read(api + "OrderController.java").contains("@PostMapping(\"/api/orders\")"));
        String live = read(api + "LiveController.java");
        assertTrue(live.contains("public SseEmitter watchOrders(@ParameterObject OrderQuery orderQuery) {"), live);
        assertTrue(live.contains("@ModelAttribute AttachmentUploadMultipart attachmentUploadMultipart) {"), live);
        assertTrue(read(api + "AttachmentUploadMultipart.java").contains("extends AttachmentUpload<MultipartFile>"));
        assertTrue(read(api + "LiveServiceChatWebSocketHandler.java").contains("extends TextWebSocketHandler implements PathAware"));
        assertTrue(Files.exists(shop.resolve("src/main/java/com/example/shop/infra/spa/SpaFilter.java")));
        assertTrue(Files.exists(shop.resolve("src/main/java/com/example/shop/infra/spa/SpaConfigurer.java")));
        assertCompilable(shop);

        Path impl = shop.resolve("src/main/java/com/example/shop/api/LiveServiceImpl.java");
        // Replaces each notImplemented body with a marked line, which the merge on the next run
        // must keep.
        Files.writeString(impl, Files.readString(impl).replace("builder.notImplemented();", "builder.success(null); // by hand"));
        Path proto = shop.resolve("src/main/proto/com/example/shop/api/live.proto");
        String body = Files.readString(proto);
        // Cuts the proto at its last closing brace and appends three rpcs and a new closing brace,
        // so the service must be the last block in the file. The three rpcs are a DELETE with a
        // LONG path parameter, a GET with a CSV response and a two-way stream.
        Files.writeString(proto, body.substring(0, body.lastIndexOf('}')) + """
                  rpc Cancel (OrderQuery) returns (OrderView) {
                    option (hope.swagger.operation) = {delete: "/live/orders/{id}" parameters: {parameter: [{name: "id", in: PATH, schema: {format: LONG}}]}};
                  }
                  rpc Export (OrderQuery) returns (OrderView) {
                    option (hope.swagger.operation) = {get: "/live/export" response_media_type: TEXT_CSV};
                  }
                  rpc Notify (stream ChatLine) returns (stream ChatLine) {
                    option (hope.swagger.operation) = {get: "/live/notify"};
                  }
                }
                """);

        WireMain.run(shop.toString(), "--flux");

        String merged = Files.readString(impl);
        assertTrue(merged.contains("builder.success(null); // by hand"), merged);
        // The id path parameter of format LONG becomes a Long argument ahead of the request
        // object, and Long gets an explicit import.
        assertTrue(merged.contains("public void cancel(SimpleResultBuilder<OrderView> builder, Long id, OrderQuery orderQuery) {"), merged);
        assertTrue(merged.contains("import java.lang.Long;"), merged);
        // Splitting on the signature gives one more piece than there are matches, so the result is
        // 1 when attach appears once; a merge that copied the existing method again would give 2.
        assertEquals(1, merged.split("public void attach\\(").length - 1, merged);
        assertTrue(read(api + "OrderController.java").contains("public Mono<ResponseEntity<Result<OrderView>>> placeOrder("));
        assertTrue(read(api + "LiveController.java").contains("public Flux<ServerSentEvent<Object>> watchOrders("));
        assertTrue(read(api + "LiveServiceChatWebSocketHandler.java").contains("implements PathAware, WebSocketHandler {"));
        String liveFlux = read(api + "LiveController.java");
        // The CSV Export method runs the after aspect and then returns null directly.
        assertTrue(liveFlux.contains("aspect().after(Apis.Export, _ctx, null);\n        return null;"), liveFlux);
        String handshake = read("src/main/java/com/example/shop/infra/websocket/FluxWebSocketService.java");
        assertTrue(handshake.contains("aspect().before(serviceMethodContext, "), handshake);
        assertCompilable(shop);
    }

    /**
     * Security files under infra/security are created on the first run and are not rewritten once
     * they exist. The authorization annotation is generated for shop but not for billing.
     */
    @Test
    void securityScaffoldingIsWrittenOnceAndTheAuthorizationOnlyWithAnAuthorityEnum() throws IOException {
        copyShop();

        WireMain.run(shop.toString());

        Path security = shop.resolve("src/main/java/com/example/shop/infra/security");
        for (String each : List.of("ShopCustomer", "AnonymousShopCustomer", "ShopJwtCustomizer", "ShopJwtTrivialConfigurationProvider",
                "ShopQuickCustomerRoleChecker", "ShopSecurityCustomizer")) {
            assertTrue(Files.exists(security.resolve(each + ".java")), each);
        }
        assertTrue(read("src/main/api/com/example/shop/ShopAuthorization.java").contains("Authority[] authorities() default {};"));
        assertTrue(read("src/main/api/com/example/shop/ShopSecurityContext.java").contains("extends SecurityContext<ShopApiModule>"));
        assertTrue(read("src/main/api/com/example/shop/ShopRuntimeContextInitializer.java").contains("runTimeCtx.setModule(new ShopApiModule());"));
        assertTrue(Files.exists(shop.resolve("src/main/api/com/example/shop/ShopAuditContextSupplier.java")));
        Files.writeString(security.resolve("ShopCustomer.java"), "// mine\n");

        WireMain.run(shop.toString());

        assertEquals("// mine\n", Files.readString(security.resolve("ShopCustomer.java")));
        // billing was generated in @BeforeAll. It gets a security context but no authorization
        // annotation.
        assertTrue(Files.exists(billing.resolve("src/main/api/com/example/billing/BillingSecurityContext.java")));
        assertFalse(Files.exists(billing.resolve("src/main/api/com/example/billing/BillingAuthorization.java")));
    }

    /**
     * The first run with refer writes one deps yaml per referred module, listing each service's
     * methods, and writes no cloud sources. After methods are marked with a leading + and the run
     * is repeated, the Feign client, service, impl and test stub are written for the marked
     * methods, and a deps file whose module no refer provides is deleted.
     */
    @Test
    void feignClientForTheMarkedMethodsOfAReferredModule() throws IOException {
        copyShop();
        Path deps = shop.resolve("src/main/resources/deps");
        Path billingDeps = deps.resolve("com.example.billing.wire.api.BillingApiModule.yaml");

        WireMain.run(shop.toString(), "--proto-refer=" + refer);

        String yaml = Files.readString(billingDeps);
        assertTrue(yaml.contains("  com.example.billing.api.InvoiceService:\n  - \"GetInvoice\"\n  - \"Bill\""), yaml);
        assertFalse(Files.exists(shop.resolve("src/main/cloud/com/example/shop/cloud/billing")));
        // Marks GetInvoice and BilledSince and leaves Bill unmarked, so the Feign client must hold
        // the first two and not bill(.
        Files.writeString(billingDeps, yaml.replace("\"GetInvoice\"", "\"+GetInvoice\"").replace("\"BilledSince\"", "\"+BilledSince\""));
        Path gone = deps.resolve("com.example.gone.wire.api.GoneApiModule.yaml");
        // A deps file for a module that the refer folder does not contain. The next run must
        // delete it.
        Files.writeString(gone, "module: \"com.example.gone.wire.api.GoneApiModule\"\n");

        WireMain.run(shop.toString(), "--proto-refer=" + refer);

        assertFalse(Files.exists(gone));
        assertTrue(Files.readString(billingDeps).contains("  - \"+GetInvoice\"\n  - \"Bill\""));
        String cloud = "src/main/cloud/com/example/shop/cloud/billing/";
        String feign = read(cloud + "feign/InvoiceFeign.java");
        // The query object is passed with @SpringQueryMap, while the LocalDateTime argument below
        // is sent as @RequestBody.
        assertTrue(feign.contains("Result<Invoice> getInvoice(@SpringQueryMap InvoiceQuery _requestBody);"), feign);
        assertFalse(feign.contains("bill("), feign);
        assertTrue(feign.contains("billedSince(@RequestBody LocalDateTime _requestBody);"), feign);
        assertTrue(read(cloud + "service/InvoiceService.java").contains("Invoice getInvoice(InvoiceQuery _requestBody);"));
        assertTrue(read(cloud + "service/InvoiceServiceFeignImpl.java").contains("_res = svc.getInvoice(_requestBody);"));
        String stub = read("src/test/cloud/com/example/shop/cloud/billing/service/InvoiceServiceStub.java");
        assertTrue(stub.contains("import com.example.billing.wire.api.BillingApiModule;"), stub);
        assertTrue(stub.contains("WireContextFactory.INSTANCE.context(new BillingApiModule());"), stub);
        assertTrue(read("src/test/cloud/com/example/shop/cloud/billing/BillingAppMockConfiguration.java")
                .contains("protected final BillingApiModule module = new BillingApiModule();"));
        assertTrue(read("src/main/api/com/example/shop/ShopRuntimeContextInitializer.java").contains("runTimeCtx.addDependency(new BillingApiModule());"));
        assertCompilable(shop);
    }

    /**
     * hope-stub.yaml is written on the first run and lists the shop's own methods. After GetOrder
     * is marked with +, the --enableMcp run keeps the mark, and the MCP service's callback array
     * holds exactly one entry, for GetOrder.
     */
    @Test
    void hopeStubYamlIsWrittenWhenAbsentAndKeepsItsMarks() throws IOException {
        copyShop();
        Path yaml = shop.resolve("src/main/resources/hope-stub.yaml");

        WireMain.run(shop.toString());

        String written = Files.readString(yaml);
        assertTrue(written.contains("module: \"com.example.shop.wire.api.ShopApiModule\""), written);
        assertTrue(written.contains("  com.example.shop.api.OrderService:\n  - \"PlaceOrder\"\n  - \"GetOrder\""), written);
        Files.writeString(yaml, written.replace("\"GetOrder\"", "\"+GetOrder\""));

        WireMain.run(shop.toString(), "--enableMcp");

        assertTrue(Files.readString(yaml).contains("  - \"PlaceOrder\"\n  - \"+GetOrder\""));
        String mcp = read("src/main/mcp/com/example/shop/api/mcp/OrderMcpService.java");
        assertTrue(mcp.contains("return new ToolCallback[] { new GetOrderCallback() };"), mcp);
        assertTrue(mcp.contains("public static class Arguments {"), mcp);
        assertCompilable(shop);
    }

    /**
     * --extractOnly deletes the stale .swagger cache and writes one apihug.json each for the shop
     * protos and the referred billing protos. It writes none of the api sources, hope-stub.yaml or
     * deps.
     */
    @Test
    void extractOnlyRefreshesOnlyTheSwaggerCache() throws IOException {
        copyShop();
        Path swagger = shop.resolve(".apihug/.cache/.swagger");
        Files.createDirectories(swagger);
        Files.writeString(swagger.resolve("stale.json"), "{}");

        WireMain.run(shop.toString(), "--extractOnly", "--proto-refer=" + refer);

        assertFalse(Files.exists(swagger.resolve("stale.json")));
        assertTrue(Files.exists(swagger.resolve("shop-proto/com/example/shop/apihug.json")));
        assertTrue(Files.exists(swagger.resolve("billing-proto/com/example/billing/apihug.json")));
        assertFalse(Files.exists(shop.resolve("src/main/api")));
        assertFalse(Files.exists(shop.resolve("src/main/resources/hope-stub.yaml")));
        assertFalse(Files.exists(shop.resolve("src/main/resources/deps")));
    }

    @Test
    void decimalBoundsAreWrittenAsStrings() throws IOException {
        String invoice = Files.readString(billing.resolve("src/main/wire/com/example/billing/api/Invoice.java"));

        assertTrue(invoice.contains("@DecimalMax(\"9999.99\")\n  @DecimalMin(\"0.01\")"), invoice);
    }

    /**
     * Every generated source parses, and every simple type name the stub output uses is imported, declared in the
     * file, in java.lang or in its own package.
     */
    static void assertCompilable(Path project) throws IOException {
        // Parses at the Java 17 language level, so any syntax newer than that fails the parse
        // assertion below.
        JavaParser parser = new JavaParser(new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));
        Map<Path, CompilationUnit> units = new HashMap<>();
        // Maps each package name to the simple names of the top-level types declared in it across
        // all parsed files, so a type from the same package counts as known without an import.
        Map<String, Set<String>> packages = new HashMap<>();
        try (Stream<Path> files = Files.walk(project.resolve("src"))) {
            // Parses and indexes every .java file under src, including roots outside STUB_OUTPUT,
            // so their types can satisfy same-package references.
            for (Path file : files.filter(it -> it.toString().endsWith(".java")).toList()) {
                ParseResult<CompilationUnit> parsed = parser.parse(file);
                assertTrue(parsed.isSuccessful(), file + " " + parsed.getProblems());
                CompilationUnit unit = parsed.getResult().orElseThrow();
                units.put(file, unit);
                unit.getTypes().forEach(it -> packages.computeIfAbsent(packageOf(unit), k -> new HashSet<>()).add(it.getNameAsString()));
            }
        }
        units.forEach((file, unit) -> {
            // Files outside the stub output only had to parse.
            if (STUB_OUTPUT.stream().noneMatch(it -> project.relativize(file).startsWith(Path.of("src", it)))) {
                return;
            }
            Set<String> known = new HashSet<>(packages.getOrDefault(packageOf(unit), Set.of()));
            // getIdentifier keeps the last segment of the name, so importing a.b.Foo makes Foo
            // known.
            unit.getImports().forEach(it -> known.add(it.getName().getIdentifier()));
            // findAll also reaches nested types and generic parameters such as T, so references to
            // these count as known.
            unit.findAll(TypeDeclaration.class).forEach(it -> known.add(it.getNameAsString()));
            unit.findAll(TypeParameter.class).forEach(it -> known.add(it.getNameAsString()));
            Set<String> used = new HashSet<>();
            // Only types with no scope are collected. For Map.Entry only Map is checked, and the
            // lowercase package parts of a qualified name are skipped below.
            unit.findAll(ClassOrInterfaceType.class).stream().filter(it -> it.getScope().isEmpty())
                    .forEach(it -> used.add(it.getNameAsString()));
            // Plain names also catch static uses such as the Apis in Apis.Export. Lowercase
            // variable names are filtered out below.
            unit.findAll(NameExpr.class).forEach(it -> used.add(it.getNameAsString()));
            for (String name : used) {
                // Skips names with a lowercase first letter, all-caps names such as constants, and
                // known names. For example, an imported OrderView passes, HELPER is skipped as all
                // caps, and String falls through to the java.lang check.
                if (!Character.isUpperCase(name.charAt(0)) || name.equals(name.toUpperCase()) || known.contains(name)) {
                    continue;
                }
                try {
                    // A name with no import passes only if java.lang has a class of that name. For
                    // example, Long passes, while an unimported OrderView fails.
                    Class.forName("java.lang." + name);
                } catch (ClassNotFoundException e) {
                    fail(file + " uses " + name + " without import");
                }
            }
        });
    }

    /**
     * Files in the default package map to the empty string, so they share one package entry.
     */
    static String packageOf(CompilationUnit unit) {
        return unit.getPackageDeclaration().map(it -> it.getNameAsString()).orElse("");
    }
}
