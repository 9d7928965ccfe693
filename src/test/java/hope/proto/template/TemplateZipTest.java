/*
 * End-to-end test of template packaging. The example shop project is copied into a temp directory,
 * a trait repository annotated with @Template that imports OrderService is added, and entity.proto
 * gains an import of a new, unused audit.proto. WireMain is run with --protoOnly and
 * --genTemplate, and the test then reads every entry of build/shop-app.template.zip into a
 * name-to-text map. The zip must hold the trait, template.json and apihug.json, plus protos pruned
 * to the definitions the template reaches.
 */
package hope.proto.template;

import hope.proto.wire.engine.WireMain;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TemplateZipTest {

    @TempDir
    Path dir;

    @Test
    void theZipHoldsTheTemplateAndOnlyTheProtosItNeeds() throws IOException {
        FileUtils.copyDirectory(Path.of("src/test/resources/example/shop").toFile(), dir.toFile());
        // The trait path follows the t/ prefix plus the package path, with an underscore before
        // the repository name.
        Path trait = dir.resolve("src/main/trait/t/com/example/shop/domain/repository/_OrderEntityRepository.java");
        Files.createDirectories(trait.getParent());
        Files.writeString(trait, """
                package t.com.example.shop.domain.repository;

                import com.example.shop.api.OrderService;

                @Template(usage = "orders of a customer")
                public interface _OrderEntityRepository {
                }
                """);

        Path proto = dir.resolve("src/main/proto/com/example/shop");
        // AuditTrail is used by nothing, so the pruned output should drop both the file and the
        // import of it.
        Files.writeString(proto.resolve("audit.proto"), "syntax = \"proto3\";\npackage com.example.shop;\nmessage AuditTrail { string who = 1; }\n");
        // The audit import is placed just before the first hope/persistence import, so
        // entity.proto depends on audit.proto only through that import line.
        Files.writeString(proto.resolve("domain/entity.proto"), Files.readString(proto.resolve("domain/entity.proto"))
                .replace("import \"hope/persistence", "import \"com/example/shop/audit.proto\";\nimport \"hope/persistence"));

        WireMain.run(dir.toString(), "--protoOnly", "--genTemplate");

        Map<String, String> zip = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(dir.resolve("build/shop-app.template.zip")))) {
            // readAllBytes reads up to the end of the current entry, and getNextEntry moves to the
            // next one, until it returns null.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                zip.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertTrue(zip.keySet().stream().anyMatch(it -> it.endsWith("_OrderEntityRepository.java")), zip.keySet().toString());
        assertTrue(zip.get("template.json").contains("\"className\" : \"_OrderEntityRepository\""), zip.get("template.json"));
        assertTrue(zip.containsKey("apihug.json"));

        // OrderEntity is kept and Customer is cut. The unused audit import is removed, and
        // audit.proto itself is not packaged.
        String entities = zip.get("proto/com/example/shop/domain/entity.proto");
        assertTrue(entities.contains("message OrderEntity"), entities);
        assertFalse(entities.contains("message Customer"), entities);
        assertFalse(entities.contains("audit.proto") || zip.containsKey("proto/com/example/shop/audit.proto"), entities);
        // OrderService is reached through the trait's import, together with its request message.
        String api = zip.get("proto/com/example/shop/api/order.proto");
        assertTrue(api.contains("service OrderService") && api.contains("message PlaceOrderRequest"), api);
        // Only enums that are reached survive: OrderStatus stays and ShopError is cut.
        String constants = zip.get("proto/com/example/shop/constant/constant.proto");
        assertTrue(constants.contains("enum OrderStatus"), constants);
        assertFalse(constants.contains("enum ShopError"), constants);
    }
}
