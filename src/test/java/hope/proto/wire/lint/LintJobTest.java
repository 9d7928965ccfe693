/*
 * Runs the full generator on the example shop with an apihuglint.properties file in the project
 * root, then inspects the lint reports written under build/reports/api-lint. One test checks the
 * contents of the HTML and JSON reports. The other shows that going over violation.limit fails the
 * run after the report has been written.
 */
package hope.proto.wire.lint;

import hope.proto.wire.JsonParser;
import hope.proto.wire.engine.WireMain;
import hope.proto.wire.exceptions.WireException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LintJobTest {

    @TempDir
    Path dir;

    /**
     * Copies the example, writes the lint settings, and returns the directory where the run should
     * write its reports.
     */
    Path shopWithLint(String properties) throws IOException {
        FileUtils.copyDirectory(Path.of("src/test/resources/example/shop").toFile(), dir.toFile());
        Files.writeString(dir.resolve("apihuglint.properties"), properties);
        return dir.resolve("build/reports/api-lint");
    }

    @Test
    void theRunWritesTheLintReport() throws IOException {
        // A required questions size of one flags operations that have no questions, and explicit
        // table names flag the entity whose name is removed below.
        Path reports = shopWithLint("service.api.questions.size=1\nentity.table.explicit=true\nmessage.description.length=30\n");
        Path entity = dir.resolve("src/main/proto/com/example/shop/domain/entity.proto");
        // Drops the explicit CUSTOMER table name so the explicit-table rule has a target.
        Files.writeString(entity, Files.readString(entity).replace("name: \"CUSTOMER\"\n", ""));

        WireMain.run(dir.toString(), "--protoOnly");

        String html = Files.readString(reports.resolve("report.html"));
        // Each HTML row holds target, rule, detail, proto file and two position numbers; the >= in
        // the detail is escaped as &gt;=.
        assertTrue(html.contains("<td>com.example.shop.api.OrderService#GetOrder</td><td>Service questions size too small</td>"
                + "<td>Given [0] expect &gt;= 1</td><td>com/example/shop/api/order.proto</td><td>31</td><td>1</td>"), html);
        String json = Files.readString(reports.resolve("report.json"));
        assertTrue(json.contains("\"target\" : \"com.example.shop.api.OrderService#PlaceOrder\""), json);
        // The JSON is reparsed into compact form so the check does not depend on pretty-printing.
        assertTrue(JsonParser.INSTANCE.MAPPER.readTree(json).toString().contains("\"rule\":\"Entity table name must be set explicit"), json);
    }

    @Test
    void violationsOverTheLimitFailTheRun() throws IOException {
        // With a limit of one, the violations found in the example shop exceed it and the run
        // throws.
        Path reports = shopWithLint("service.api.questions.size=1\nviolation.limit=1\n");

        WireException e = assertThrows(WireException.class, () -> WireMain.run(dir.toString(), "--protoOnly"));

        assertTrue(e.getMessage().startsWith("fail lint check"), e.getMessage());
        // The report is still written even though the run failed.
        assertTrue(Files.exists(reports.resolve("report.html")));
    }
}
