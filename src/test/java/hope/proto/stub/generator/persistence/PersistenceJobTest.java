/*
 * Runs the generator on a fresh copy of the shop example in each test, after adding or editing
 * persistence protos, and checks the entity, DSL, view, repository and Liquibase files it writes.
 * One test parses the written changelog with Liquibase itself, then runs again with a new version
 * to check what master.xml keeps and includes. Another test expects the run to stop with a logged
 * message and no changelog.
 */
package hope.proto.stub.generator.persistence;

import hope.proto.wire.engine.WireMain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import liquibase.change.core.CreateTableChange;
import liquibase.changelog.ChangeLogParameters;
import liquibase.changelog.ChangeSet;
import liquibase.changelog.DatabaseChangeLog;
import liquibase.parser.ChangeLogParserFactory;
import liquibase.resource.DirectoryResourceAccessor;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PersistenceJobTest {

    /**
     * A fresh folder for each test, so each copyShop starts from an empty folder.
     */
    @TempDir
    Path dir;

    void copyShop() throws IOException {
        FileUtils.copyDirectory(Path.of("src/test/resources/example/shop").toFile(), dir.toFile());
    }

    String read(String path) throws IOException {
        return Files.readString(dir.resolve(path));
    }

    @Test
    void theRunWritesTheEntityCodeAndMergesTheRepositoryTrait() throws IOException {
        copyShop();
        // A hand-written trait interface in a package prefixed with t., whose method must end up
        // in the generated OrderEntityRepository.
        Path trait = dir.resolve("src/main/trait/t/com/example/shop/domain/repository/_OrderEntityRepository.java");
        Files.createDirectories(trait.getParent());
        Files.writeString(trait, "package t.com.example.shop.domain.repository;\n\n"
                + "import com.example.shop.domain.OrderEntity;\nimport java.util.List;\n\n"
                + "public interface _OrderEntityRepository {\n"
                + "    List<OrderEntity> findAllByCustomerId(Long customerId);\n"
                + "}\n");
        // Adds a table wired IDENTIFIABLE, VERSIONABLE and DELETABLE that has a DATE column. This
        // checks the wired version and deleted-by columns and the null-guarded date binding in the
        // DSL.
        Files.writeString(dir.resolve("src/main/proto/com/example/shop/domain/payment.proto"), "syntax = \"proto3\";\n\n"
                + "package com.example.shop.domain;\n\nimport \"hope/persistence/persistence.proto\";\n\n"
                + "message Payment {\n"
                + "  option (hope.persistence.table) = {name: \"PAYMENT\" wires: [IDENTIFIABLE, VERSIONABLE, DELETABLE]};\n"
                + "  string code = 1 [(hope.persistence.column) = {name: \"CODE\", description: \"code\", nullable: false}];\n"
                + "  string due = 2 [(hope.persistence.column) = {name: \"DUE\", description: \"due day\", type: DATE}];\n"
                + "}\n");

        WireMain.run(dir.toString());

        String domain = "src/main/domain/com/example/shop/";
        String order = read(domain + "domain/OrderEntity.java");
        assertTrue(order.contains("@Index(name = \"IDX_ORDER_CUSTOMER\", columnList = \"CUSTOMER_ID\")"), order);
        assertTrue(order.contains("protected OrderStatus status;"), order);
        String customer = read(domain + "domain/Customer.java");
        assertTrue(customer.contains("@UniqueConstraint(name = \"UK_CUSTOMER_EMAIL\", columnNames = \"EMAIL\")"), customer);
        assertTrue(read(domain + "domain/dsl/OrderEntityDSL.java").contains("Table.create(\"ORDER_ENTITY\")"));
        String view = read(domain + "domain/view/OrderSummary.java");
        assertTrue(view.contains("entity.setStatus(OrderStatus.HELPER.mapFromCode(rs.getInt(2)));"), view);
        String repository = read(domain + "domain/repository/OrderEntityRepository.java");
        assertTrue(repository.contains("List<OrderEntity> findAllByCustomerId(Long customerId);"), repository);
        assertTrue(repository.contains("interface OrderEntityRepository extends HopeJdbc<OrderEntity>"), repository);
        assertTrue(read(domain + "infra/persistence/config/ShopLiquibaseConfiguration.java")
                .contains("liquibase.setChangeLog(\"classpath:liquibase/shop/master.xml\");"));
        assertTrue(Files.exists(dir.resolve(domain + "infra/persistence/config/ShopPersistenceContext.java")));
        String payment = read(domain + "domain/Payment.java");
        // Both annotations share the simple name Version, so the Spring Data one has to be written
        // fully qualified.
        assertTrue(payment.contains("@Version\n  @org.springframework.data.annotation.Version\n"), payment);
        assertTrue(payment.contains("nullable = true,\n      name = \"DELETED_BY\""), payment);
        assertTrue(payment.contains("name = \"CODE\",\n      nullable = false,"), payment);
        String paymentDsl = read(domain + "domain/dsl/PaymentDSL.java");
        assertTrue(paymentDsl.contains("ps.setDate(2, entity.getDue() == null ? null : Date.valueOf(entity.getDue()));"), paymentDsl);
    }

    /**
     * The first run writes version 1.0.0 and master.xml. Then a property is added to master by
     * hand and two columns are added to seed.proto. A run with --version=1.1.0 must add a single
     * 1.1.0 include, keep the property and the 1.0.0 include once each, and create no tables.
     */
    @Test
    void theRunWritesAChangelogThatLiquibaseParsesAndTheNextVersionIsIncludedOnce() throws Exception {
        copyShop();
        // The table's liquibase entry carries a raw SQL insert, which is why sql appears among the
        // change kinds checked below.
        Files.writeString(dir.resolve("src/main/proto/com/example/shop/domain/seed.proto"), "syntax = \"proto3\";\n\n"
                + "package com.example.shop.domain;\n\nimport \"hope/persistence/persistence.proto\";\n\n"
                + "message Seed {\n"
                + "  option (hope.persistence.table) = {name: \"SEED\" wires: [IDENTIFIABLE]"
                + " liquibase: [{version: 1, comment: \"first seed\", sql: [\"INSERT INTO SEED(LABEL) VALUES ('x')\"]}]};\n"
                + "  string label = 1 [(hope.persistence.column) = {name: \"LABEL\", description: \"label\"}];\n"
                + "}\n");
        WireMain.run(dir.toString());

        Path liquibase = dir.resolve("src/main/resources/liquibase/shop");
        // Each version folder must hold all five files.
        for (String each : List.of("_full.xml", "_partial.xml", "_before.xml", "_after.xml", "change.xml")) {
            assertTrue(Files.exists(liquibase.resolve("1.0.0").resolve(each)), each);
        }
        List<ChangeSet> first = parseMaster();
        // Table names are gathered from the included change files as well, since master.xml itself
        // only includes them.
        Set<String> created = first.stream().flatMap(it -> it.getChanges().stream())
                .filter(it -> it instanceof CreateTableChange)
                .map(it -> ((CreateTableChange) it).getTableName()).collect(Collectors.toSet());
        assertTrue(created.containsAll(Set.of("CUSTOMER", "ORDER_ENTITY")), created.toString());
        Set<String> kinds = first.stream().flatMap(it -> it.getChanges().stream())
                .map(it -> it.getSerializedObjectName()).collect(Collectors.toSet());
        assertTrue(kinds.containsAll(Set.of("addUniqueConstraint", "createIndex", "sql")), kinds.toString());

        Path master = liquibase.resolve("master.xml");
        // Puts a hand-written property before the 1.0.0 include. The counts below then require
        // that the next run keeps exactly one copy of it instead of rewriting or duplicating it.
        Files.writeString(master, read("src/main/resources/liquibase/shop/master.xml")
                .replace("<include id=\"1.0.0\"", "<property name=\"now\" value=\"now()\"/>\n  <include id=\"1.0.0\""));
        // Replaces the end of the LABEL line and the closing brace, adding NOTE and then TAG.
        Files.writeString(dir.resolve("src/main/proto/com/example/shop/domain/seed.proto"),
                read("src/main/proto/com/example/shop/domain/seed.proto").replace("}];\n}", "}];\n"
                        + "  string note = 2 [(hope.persistence.column) = {name: \"NOTE\", description: \"note\"}];\n"
                        + "  string tag = 3 [(hope.persistence.column) = {name: \"TAG\", description: \"tag\"}];\n}"));
        WireMain.run(dir.toString(), "--version=1.1.0");

        String partial = read("src/main/resources/liquibase/shop/1.1.0/_partial.xml");
        // TAG is added after NOTE, the column declared just before it.
        assertTrue(partial.contains("<column afterColumn=\"NOTE\" name=\"TAG\""), partial);
        String xml = Files.readString(master);
        assertEquals(1, StringUtils.countMatches(xml, "<property name=\"now\""), xml);
        // A second root element or a copied header would raise this count above one.
        assertEquals(1, StringUtils.countMatches(xml, "xmlns=\""), xml);
        assertEquals(1, StringUtils.countMatches(xml, "file=\"liquibase/shop/1.0.0/change.xml\""), xml);
        assertEquals(1, StringUtils.countMatches(xml, "<include id=\"1.1.0\" file=\"liquibase/shop/1.1.0/change.xml\"/>"), xml);
        List<ChangeSet> second = parseMaster();
        assertTrue(second.stream().anyMatch(it -> it.getId().startsWith("1.1.0-")));
        // Every 1.1.0 change set must alter existing tables, since the only change since 1.0.0 was
        // two new columns on SEED.
        assertFalse(second.stream().filter(it -> it.getId().startsWith("1.1.0-"))
                .flatMap(it -> it.getChanges().stream()).anyMatch(it -> it instanceof CreateTableChange),
                "the next version only changes the tables of the previous one");
    }

    /**
     * Uses src/main/resources as the resource root, so include paths that start with
     * liquibase/shop/ resolve against it. Returns the change sets the parse collects through those
     * includes.
     */
    List<ChangeSet> parseMaster() throws Exception {
        String master = "liquibase/shop/master.xml";
        DirectoryResourceAccessor resources = new DirectoryResourceAccessor(dir.resolve("src/main/resources"));
        DatabaseChangeLog changeLog = ChangeLogParserFactory.getInstance().getParser(master, resources)
                .parse(master, new ChangeLogParameters(), resources);
        return changeLog.getChangeSets();
    }

    /**
     * Ledger declares created_by while AUDITABLE is wired. The run must throw
     * IllegalStateException, log the clash under the field name createdBy, and write no
     * master.xml.
     */
    @Test
    void aColumnNamedLikeAWiredColumnStopsTheRun() throws IOException {
        copyShop();
        Files.writeString(dir.resolve("src/main/proto/com/example/shop/domain/ledger.proto"), "syntax = \"proto3\";\n\n"
                + "package com.example.shop.domain;\n\nimport \"hope/persistence/persistence.proto\";\n\n"
                + "message Ledger {\n"
                + "  option (hope.persistence.table) = {name: \"LEDGER\" wires: [IDENTIFIABLE, AUDITABLE]};\n"
                + "  int64 created_by = 1 [(hope.persistence.column) = {name: \"AUTHOR\", description: \"who\"}];\n"
                + "}\n");
        // System.err is swapped to capture the log and restored in finally, so a failed
        // assertThrows still leaves later output going to the real stream.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // An autoflushing UTF-8 stream, matching the charset used to decode the captured bytes
        // below.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            assertThrows(IllegalStateException.class, () -> WireMain.run(dir.toString()));
        } finally {
            System.setErr(err);
        }

        String logged = log.toString(StandardCharsets.UTF_8);
        assertTrue(logged.contains("Column createdBy is not allowed to be wired with wire [IDENTIFIABLE, AUDITABLE]"
                + " @ Table com.example.shop.domain.Ledger"), logged);
        assertFalse(Files.exists(dir.resolve("src/main/resources/liquibase/shop/master.xml")));
    }
}
