/*
 * Runs WireMain end to end on a fresh copy of the example shop project. Each test breaks the
 * project in one way and checks the WireException that results: a proto whose package does not
 * match its folder, a field of an undefined type, and a project configuration without a domain.
 */
package hope.proto.wire.engine;

import hope.proto.wire.exceptions.WireException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WireMainTest {

    @TempDir
    Path dir;

    /**
     * Copying before each test keeps one test's edits from reaching another.
     */
    @BeforeEach
    void copyExample() throws IOException {
        FileUtils.copyDirectory(Path.of("src/test/resources/example/shop").toFile(), dir.toFile());
    }

    private void write(String proto, String body) throws IOException {
        Path path = dir.resolve("src/main/proto").resolve(proto);
        Files.createDirectories(path.getParent());
        Files.writeString(path, body);
    }

    @Test
    void protoPackageOutsideItsFolderFailsThePreCheck() throws IOException {
        // The folder says misplaced while the package says com.example.shop.other, so the check
        // that runs before generation counts one error.
        write("com/example/shop/misplaced/misplaced.proto", "syntax = \"proto3\";\npackage com.example.shop.other;\nmessage Lost {}\n");

        WireException e = assertThrows(WireException.class, () -> WireMain.run(dir.toString(), "--protoOnly"));

        assertEquals("fail to verification before code generator, error: 1", e.getMessage());
    }

    @Test
    void unresolvedTypeCarriesTheSchemaErrors() throws IOException {
        // Missing is defined nowhere, so schema loading reports it.
        write("com/example/shop/broken/broken.proto", "syntax = \"proto3\";\npackage com.example.shop.broken;\nmessage Broken {\n  Missing part = 1;\n}\n");

        WireException e = assertThrows(WireException.class, () -> WireMain.run(dir.toString(), "--protoOnly"));

        // Exactly one schema error is reported. Its reason names the type and its location names
        // the file.
        assertEquals(1, e.getSchemaErrors().size());
        assertTrue(e.getSchemaErrors().get(0).getReason().contains("Missing"), e.getSchemaErrors().toString());
        assertTrue(e.getSchemaErrors().get(0).getLocation().contains("broken.proto"), e.getSchemaErrors().toString());
    }

    @Test
    void projectWithoutDomainIsRefused() throws IOException {
        Path json = dir.resolve("src/main/resources/hope-wire.json");
        // Removes the domain entry from hope-wire.json by exact text match, including the trailing
        // comma, so the JSON stays valid.
        Files.writeString(json, Files.readString(json).replace("\"domain\": \"shop\",", ""));

        WireException e = assertThrows(WireException.class, () -> WireMain.run(dir.toString(), "--protoOnly"));

        assertTrue(e.getMessage().contains("ERROR  Project domain is required."), e.getMessage());
        // The refusal happens before anything is written to src/main/wire.
        assertFalse(Files.exists(dir.resolve("src/main/wire")));
    }
}
