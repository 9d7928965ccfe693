/*
 * Tests for generating Kola contract tests. The first test runs the full pipeline on the example
 * shop and reads the generated JUnit classes. The other two build a minimal context by hand,
 * register one runtime method OrderService#PlaceOrder, and feed in a one-scenario YAML contract
 * naming a service and an action. The generator must reject an unknown name, and the message must
 * start with the contract's path.
 */
package hope.proto.wire.kola;

import com.palantir.javapoet.ClassName;

import hope.common.meta.compile.WireContext;
import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectBuilder;
import hope.common.service.api.ServiceMethod;
import hope.proto.common.GradleProjectView;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.Context;
import hope.proto.wire.engine.WireMain;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.generator.writer.PoetWriter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KolaGeneratorTest {

    @TempDir
    Path dir;

    /**
     * Writes the contract and builds a bare Project, Gradle view and WireGlobalContext rooted at
     * the temporary directory. It registers OrderService with only PlaceOrder at POST /api/orders,
     * then runs KolaGenerator and returns the WireException that must be thrown; if nothing is
     * thrown, the calling test fails.
     */
    WireException generate(String service, String action) throws IOException {
        Path contracts = Files.createDirectories(dir.resolve("src/test/kola"));
        // The service and action are spliced into the YAML with formatted, so one contract serves
        // both the unknown-service case and the unknown-rpc case.
        Files.writeString(contracts.resolve("place-order.yaml"), """
                scenarios:
                  - name: Place an order
                    given: {service: %s, action: %s}
                """.formatted(service, action));
        Project project = new Project();
        project.setPackageName("com.example.shop");
        ProjectBuilder builder = new ProjectBuilder();
        builder.setDir(dir.toString());
        project.setBuilder(builder);
        GradleProjectView view = new GradleProjectView(
                new GradleProjectView.GradleProject("shop", null, "com.example", "shop", "1.0.0", null),
                new GradleProjectView.ProjectBuilder(dir.toString(), null));
        WireGlobalContext context = new WireGlobalContext(view, project, new Context(new WireContext(), List.of()));
        // Only PlaceOrder is registered, so OrderService resolves while CancelOrder in a contract
        // does not.
        ServiceMethod method = context.apiHugCollector()
                .addRuntimeService(ClassName.get("com.example.shop.api", "OrderService"))
                .addMethod("PlaceOrder").method();
        method.setPath("/api/orders");
        method.setHttpMethod(ServiceMethod.HttpMethod.POST);
        JavaGenerator javaGenerator = new JavaGenerator(context);
        return assertThrows(WireException.class,
                () -> new KolaGenerator(javaGenerator, new PoetWriter(javaGenerator)).process());
    }

    @Test
    void eachContractBecomesAnOrderedTestClassCallingTheServicesRealPath() throws IOException {
        FileUtils.copyDirectory(Path.of("src/test/resources/example/shop").toFile(), dir.toFile());

        // --generateKola adds contract test generation to the --protoOnly run; output lands in the
        // test sources under the kola package.
        WireMain.run(dir.toString(), "--protoOnly", "--generateKola");

        Path kola = dir.resolve("src/test/wire/com/example/shop/kola");
        String byService = Files.readString(kola.resolve("PlaceOrderTest.java"));
        assertTrue(byService.contains("@TestMethodOrder(MethodOrderer.OrderAnnotation.class)"), byService);
        // The scenario name Place an order becomes the method name place_an_order, and the first
        // scenario gets @Order(1), so the class runs its scenarios in contract order.
        assertTrue(byService.contains("@Test\n  @Order(1)\n  public void place_an_order()"), byService);
        // The generated test uses the route registered for the service method, /api/orders.
        assertTrue(byService.contains("String path = \"/api/orders\";"), byService);
        assertTrue(byService.contains("RestAssured.given().spec(request).post(path);"), byService);
        assertTrue(byService.contains("setValue(\"$.quantity\", req, 2);"), byService);
        assertTrue(byService.contains("Assertions.assertThat(response.statusCode()).isEqualTo(200);"), byService);
        // ShopHealthTest comes from a contract that calls a fixed URL, which appears verbatim in
        // the generated code.
        String direct = Files.readString(kola.resolve("ShopHealthTest.java"));
        assertTrue(direct.contains("http://localhost:8080/actuator/health"), direct);
    }

    @Test
    void aContractNamingAnUnknownServiceStopsTheRun() throws IOException {
        // The message starts with the contract path relative to the project root, followed by the
        // name that is missing.
        assertEquals("Kola contract src/test/kola/place-order.yaml: Service information missed CartService",
                generate("CartService", "PlaceOrder").getMessage());
    }

    @Test
    void aContractNamingAnUnknownRpcStopsTheRun() throws IOException {
        assertEquals("Kola contract src/test/kola/place-order.yaml: Service method missed OrderService#CancelOrder",
                generate("OrderService", "CancelOrder").getMessage());
    }
}
