/*
 * End-to-end tests that copy the example shop project into a temporary directory, optionally edit
 * its proto sources, run WireMain on it and then inspect what the run wrote. The outputs checked
 * are the generated Java sources, the service registration file, and the JSON and YAML metadata.
 * copyExample runs before every test, so each test starts from an untouched copy and edits made
 * through replace never carry over to another test. The failure tests expect WireMain.run to throw
 * with a specific message.
 */
package hope.proto.wire.generator.java;

import hope.proto.wire.JsonParser;
import hope.proto.wire.engine.WireMain;
import hope.proto.wire.exceptions.WireException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tools.jackson.databind.JsonNode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JavaGeneratorJobTest {

    /**
     * JUnit creates and deletes this directory for each test; every path the tests read or write
     * resolves under it.
     */
    @TempDir
    Path dir;

    /**
     * Root of the generated Java sources for the shop package, set by copyExample.
     */
    Path wire;
    /**
     * Root of the generated metadata files for the shop package; the JSON and YAML assertions read
     * from here.
     */
    Path meta;

    @BeforeEach
    void copyExample() throws IOException {
        // Copies the whole example project, proto sources included, so a run never writes into the
        // checked-in resources.
        FileUtils.copyDirectory(Path.of("src/test/resources/example/shop").toFile(), dir.toFile());
        wire = dir.resolve("src/main/wire/com/example/shop");
        meta = dir.resolve("src/main/resources/shop-proto/com/example/shop");
    }

    /**
     * Parses a generated file with the shared mapper; the tests then navigate the tree with JSON
     * Pointer through at().
     */
    JsonNode json(Path file) {
        return JsonParser.INSTANCE.MAPPER.readTree(file.toFile());
    }

    /**
     * Edits one proto under the shop package by plain text replacement. String.replace would leave
     * the file unchanged if the snippet were absent, and later assertions would then test the
     * wrong input, so the guard fails the test first.
     */
    void replace(String proto, String from, String to) throws IOException {
        Path file = dir.resolve("src/main/proto/com/example/shop").resolve(proto);
        String text = Files.readString(file);
        assertTrue(text.contains(from), from);
        Files.writeString(file, text.replace(from, to));
    }

    @Test
    void protoOnlyWritesTheBeansTheModuleTheOpenApiAndTheMetadata() throws IOException {
        // Adds a ListOrders rpc after the last option block, giving /orders a GET operation whose
        // leading comment should become its description.
        replace("api/order.proto", "    };\n  }\n}", "    };\n  }\n\n  // all orders\n  rpc ListOrders (OrderQuery) returns (OrderView) {\n"
                + "    option (hope.swagger.operation) = {get: \"/orders\"};\n  }\n}");
        // Gives the QUANTITY column type UN_KNOWN, so the test can check what column type the
        // entity metadata records for it.
        replace("domain/entity.proto", "{name: \"QUANTITY\",", "{name: \"QUANTITY\", type: UN_KNOWN,");
        Files.createDirectories(dir.resolve("src/main/proto/com/example/shop/pay"));
        // A new package with a lower-case message name and a oneof, used to check that oneof
        // members implement a nested Payment.Method interface and that an Empty return maps to the
        // common empty result schema.
        Files.writeString(dir.resolve("src/main/proto/com/example/shop/pay/pay.proto"), """
                syntax = "proto3";
                package com.example.shop.pay;
                import "hope/swagger/swagger.proto";
                import "google/protobuf/empty.proto";
                message card { string number = 1; }
                message Cash { int32 amount = 1; }
                message Payment { oneof method { card card = 1; Cash cash = 2; } }
                service PayService {
                  rpc Pay (Payment) returns (google.protobuf.Empty) {
                    option (hope.swagger.operation) = {post: "/payments"};
                  }
                }
                """);
        // --protoOnly runs the proto processing; the checks below cover beans, constants, the
        // module, the OpenAPI files and the metadata.
        WireMain.run(dir.toString(), "--protoOnly");

        String bean = Files.readString(wire.resolve("api/PlaceOrderRequest.java"));
        // Exact strings pin the generator's layout, including line breaks and two-space
        // indentation, so any formatting change breaks these checks.
        assertTrue(bean.contains("@Size(\n      min = 2,\n      max = 32\n  )\n  protected String customer;"), bean);
        assertTrue(bean.contains("@Max(100)\n  @Min(1)\n  protected Integer quantity;"), bean);
        assertTrue(Files.readString(wire.resolve("pay/card.java")).contains("public final class card implements Payment.Method {"));
        assertTrue(Files.readString(wire.resolve("constant/ShopError.java"))
                .contains("ORDER_NOT_FOUND(1001, \"order not found\", null, Phase.SERVICE, Severity.HIGH, HttpStatus.NOT_FOUND)"));
        assertTrue(Files.exists(wire.resolve("constant/OrderStatus.java")));
        // The collected path carries an /api prefix that the proto option lacks, matching the
        // OpenAPI keys checked below.
        assertTrue(Files.readString(wire.resolve("wire/api/ShopApiCollector.java")).contains("res_items_0.setPath(\"/api/orders\");"));
        assertTrue(Files.exists(wire.resolve("wire/api/ShopApiContext.java")));
        assertTrue(Files.exists(dir.resolve("src/test/wire/com/example/shop/wire/api/ShopApiModuleTester.java")));
        // The service loader file must list the generated module class and nothing else, hence the
        // trim and the equality check.
        assertEquals("com.example.shop.wire.api.ShopApiModule",
                Files.readString(dir.resolve("src/main/resources/META-INF/services/hope.common.service.Module")).trim());

        // JSON Pointer escapes a slash as ~1, so /paths/~1api~1orders addresses the key
        // /api/orders.
        JsonNode api = json(meta.resolve("api.json"));
        assertTrue(api.at("/paths/~1api~1orders/post/requestBody/content/application~1json/schema/$ref").asString().endsWith("/PlaceOrderRequest"));
        assertTrue(api.at("/paths/~1api~1orders/get/description").asString().startsWith("all orders"));
        // First parameter of GET /api/orders/{id}; name, location and required flag are joined so
        // one assertion checks all three.
        JsonNode id = api.at("/paths/~1api~1orders~1{id}/get/parameters/0");
        assertEquals("id path true", id.get("name").asString() + " " + id.get("in").asString() + " " + id.get("required").asBoolean());
        assertEquals("#/components/schemas/CommonEmptyResult",
                api.at("/paths/~1api~1payments/post/responses/200/content/application~1json/schema/$ref").asString());
        JsonNode request = api.at("/components/schemas/PlaceOrderRequest/properties");
        assertEquals(32, request.at("/customer/maxLength").asInt());
        assertEquals(1, request.at("/quantity/minimum").asInt());
        // A first run on the project records 1.0.0 as the current API version.
        assertEquals("1.0.0", json(meta.resolve("api/version.json")).at("/current/version").asString());
        assertTrue(Files.readString(meta.resolve("api.yaml")).contains("/api/orders/{id}:"));

        assertEquals("com.example.shop.constant.ShopError", json(meta.resolve("hope-domain-errors.json")).at("/errors/0/javaClass").asString());
        assertTrue(json(meta.resolve("hope-domain-authorities.json")).toString().contains("\"name\":\"ORDER_WRITE\""));
        assertTrue(json(meta.resolve("hope-domain-dictionaries.json")).toString().contains("\"javaClass\":\"com.example.shop.constant.OrderStatus\""));
        assertEquals("shop", json(meta.resolve("hope-project-meta.json")).get("domain").asString());
        assertEquals("Example shop project", json(meta.resolve("hope-project-meta.json")).get("description").asString());
        JsonNode apihug = json(meta.resolve("apihug.json"));
        // Item order is pinned: the second item under OrderService is its /api/orders/{id}
        // operation.
        assertEquals("/api/orders/{id}", apihug.at("/services/com.example.shop.api.OrderService/items/1/path").asString());
        assertEquals(1001, apihug.at("/components/com.example.shop.constant.ShopError/metas/0/code").asInt());
        assertTrue(Files.readString(dir.resolve("src/main/resources/apihug.idx.csv"))
                .contains("\"Service\",\"com.example.shop.api.OrderService\",\"OrderService\""));

        // protoLine is 1-based, so the check below subtracts one before indexing the lines read
        // from the proto.
        JsonNode name = json(meta.resolve("entities.json")).at("/tables/com.example.shop.domain.Customer/columns/name");
        List<String> entityProto = Files.readAllLines(dir.resolve("src/main/proto/com/example/shop/domain/entity.proto"));
        assertEquals(64, name.get("length").asInt());
        // QUANTITY was given type UN_KNOWN above, yet the column is reported as INTEGER.
        assertEquals("INTEGER", json(meta.resolve("entities.json")).at("/tables/com.example.shop.domain.OrderEntity/columns/quantity/type").asString());
        assertTrue(entityProto.get(name.get("protoLine").asInt() - 1).contains("string name = 1"), name.toString());
        assertEquals("1.0.0", json(meta.resolve("entity/version.json")).at("/current/version").asString());
    }

    @Test
    void swiftCompileWritesOnlyTheMetadata() {
        // Adding --swiftCompile keeps the metadata JSON files but skips the Java sources, the
        // OpenAPI file and the service registration.
        WireMain.run(dir.toString(), "--protoOnly", "--swiftCompile");

        assertTrue(Files.exists(meta.resolve("apihug.json")));
        assertTrue(Files.exists(meta.resolve("hope-domain-errors.json")));
        assertTrue(Files.exists(meta.resolve("entities.json")));
        assertFalse(Files.exists(dir.resolve("src/main/wire")));
        assertFalse(Files.exists(meta.resolve("api.json")));
        assertFalse(Files.exists(dir.resolve("src/main/resources/META-INF/services/hope.common.service.Module")));
    }

    @Test
    void settingsFileAddsItsAnnotationToTheMatchingBeans() throws IOException {
        // A poet.properties file in the project root maps a class-name key to an annotation; the
        // key Request$ matches PlaceOrderRequest but not OrderView, as the assertions check.
        Files.writeString(dir.resolve("poet.properties"), "class.Request$=annotation:com.example.Audited\n");

        WireMain.run(dir.toString(), "--protoOnly");

        String bean = Files.readString(wire.resolve("api/PlaceOrderRequest.java"));
        // Both the import and the annotation line must appear; the import alone would not prove
        // the class is annotated.
        assertTrue(bean.contains("import com.example.Audited;") && bean.contains("\n@Audited\n"), bean);
        assertFalse(Files.readString(wire.resolve("api/OrderView.java")).contains("Audited"));
    }

    @Test
    void authorityMissingFromTheEnumStopsTheRun() throws IOException {
        // ORDER_CANCEL is required by an operation but absent from the project's Authority enum,
        // which stops the run.
        replace("api/order.proto", "authorities: [\"ORDER_WRITE\"]", "authorities: [\"ORDER_WRITE\", \"ORDER_CANCEL\"]");

        WireException e = assertThrows(WireException.class, () -> WireMain.run(dir.toString(), "--protoOnly"));

        // The message is compared in full, including the double space after Authorities.
        assertEquals("Authorities  com.example.shop.constant.Authority missed those authorities [ORDER_CANCEL]", e.getMessage());
    }

    @Test
    void twoTablesWithOneNameStopTheRun() throws IOException {
        Path entity = dir.resolve("src/main/proto/com/example/shop/domain/entity.proto");
        // Appends a second message mapped to table customer, the same table name as the existing
        // Customer entity.
        Files.writeString(entity, Files.readString(entity) + """

                // the customers again
                message Client {
                  option (hope.persistence.table) = {name: "customer"};
                  string name = 1 [(hope.persistence.column) = {name: "NAME"}];
                }
                """);

        // Naming conflicts surface as IllegalStateException rather than WireException, unlike the
        // other failure cases here.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> WireMain.run(dir.toString(), "--protoOnly"));

        // Only the prefix is checked, so any further violations listed after the first do not
        // affect the test.
        assertTrue(e.getMessage().startsWith("Schema validation failed due to naming conflicts:\n"
                + "TableViolation[code=Duplicate Table Name, value=customer"), e.getMessage());
    }
}
