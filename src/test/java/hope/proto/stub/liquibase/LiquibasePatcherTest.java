/*
 * Tests LiquibasePatcher.replace on a marshalled changelog. The boolean selects between the master
 * form, which keeps an XML declaration now carrying UTF-8 encoding, and the included form, which
 * drops the declaration. In both forms the namespace half of schemaLocation changes from https to
 * http, the empty changeSet becomes self-closing, and a trailing newline is added.
 */
package hope.proto.stub.liquibase;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LiquibasePatcherTest {

    /**
     * Raw marshalled input: a bare XML declaration, an https namespace in schemaLocation, and an
     * empty changeSet with an explicit closing tag.
     */
    static final String MARSHALLED = "<?xml version=\"1.0\" ?><databaseChangeLog"
            + " xsi:schemaLocation=\"https://www.liquibase.org/xml/ns/dbchangelog https://www.liquibase.org/xml/ns/dbchangelog/dbchangelog-latest.xsd\">\n"
            + "  <changeSet id=\"1.0.0-0000000\" author=\"hope\"></changeSet>\n"
            + "</databaseChangeLog>";

    /**
     * Expected body shared by both cases. Only the namespace part of schemaLocation becomes http;
     * the xsd location stays https.
     */
    static final String BODY = "<databaseChangeLog"
            + " xsi:schemaLocation=\"http://www.liquibase.org/xml/ns/dbchangelog https://www.liquibase.org/xml/ns/dbchangelog/dbchangelog-latest.xsd\">\n"
            + "  <changeSet id=\"1.0.0-0000000\" author=\"hope\"/>\n"
            + "</databaseChangeLog>\n";

    @Test
    void theMasterKeepsAnUtf8DeclarationAndTheNamespaceOfTheSchemaLocationIsHttp() {
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + BODY, LiquibasePatcher.replace(MARSHALLED, true));
    }

    @Test
    void anIncludedChangelogDropsTheDeclaration() {
        assertEquals(BODY, LiquibasePatcher.replace(MARSHALLED, false));
    }
}
