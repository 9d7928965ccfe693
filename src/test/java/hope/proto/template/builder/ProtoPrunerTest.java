/*
 * Tests ProtoPruner, which cuts a proto file's text down to the named top-level definitions and
 * keeps every kept line as written. The first test takes the per-file definitions that
 * ProtoTreeShaker finds for UserService, prunes each file, and reloads the results as a Wire
 * schema to show they still resolve. The second test checks the exact output for a file whose
 * comments and strings contain braces.
 */
package hope.proto.template.builder;

import com.squareup.wire.schema.Schema;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtoPrunerTest {

    @TempDir
    Path dir;

    @Test
    void prunedProtosOfAShakeLoadAgainAsASchema() throws IOException {
        Path source = dir.resolve("source");
        // Reuses the sample protos and the loader from ProtoTreeShakerTest.
        Schema schema = ProtoTreeShakerTest.load(source,
            Map.of("com/x/common.proto", ProtoTreeShakerTest.COMMON, "com/x/user.proto", ProtoTreeShakerTest.USER));
        // needed maps each proto path to the simple names of the top-level definitions that must
        // stay in it.
        var needed = new ProtoTreeShaker(Map.of(), Map.of(), Map.of(), schema)
            .shake(Set.of(), Set.of(ProtoTreeShakerTest.protoFrom("com/x/user.proto", "UserService", null)), Set.of())
            .neededDefinitions();

        Map<String, String> pruned = new LinkedHashMap<>();
        for (Map.Entry<String, Set<String>> entry : needed.entrySet()) {
            String text = Files.readString(source.resolve(entry.getKey()));
            pruned.put(entry.getKey(), new ProtoPruner().prune(schema.protoFile(entry.getKey()), text, entry.getValue(), Set.of()));
        }
        // The pruned files go into a separate folder, so the reloaded schema sees none of the
        // originals.
        Schema reloaded = ProtoTreeShakerTest.load(dir.resolve("pruned"), pruned);

        assertNotNull(reloaded.getService("com.x.UserService"));
        // Inner stays because it is nested in the kept User. Lonely and Unused were never reached,
        // so they are gone.
        assertNotNull(reloaded.getType("com.x.User.Inner"));
        assertNull(reloaded.getType("com.x.Lonely"));
        assertNull(reloaded.getType("com.x.Unused"));
        // kept lines stay as written (Wire's printer would drop the escape)
        assertTrue(pruned.get("com/x/user.proto").contains("string name = 1 [json_name = \"na\\\"me\"];"));
    }

    @Test
    void cutsWholeDefinitionsWithTheirCommentsNotFooledByBracesInStringsOrComments() throws IOException {
        // Traps for a brace counter: a block comment holding "} {", a string holding an escaped
        // quote between braces, and a line comment holding "}".
        String text = """
            syntax = "proto3";
            package com.x;
            option java_package = "com.x.api"; // kept

            /* drop me } {
             */
            message Drop {
              string s = 1 [json_name = "a}\\"{"]; // }
              message Nested { int32 v = 1; }
            }
            // keep me
            message Keep { int32 v = 1; } // kept too

            // drop too
            enum Gone { A = 0; }
            service S { rpc Get (Keep) returns (Keep) { option deprecated = true; } }
            """;
        Schema schema = ProtoTreeShakerTest.load(dir, Map.of("a.proto", text));

        // Only Keep and S stay. Drop and Gone are removed together with the comments directly
        // above them, while the syntax, package and option lines stay untouched.
        String pruned = new ProtoPruner().prune(schema.protoFile("a.proto"), text, Set.of("Keep", "S"), Set.of());

        assertEquals("""
            syntax = "proto3";
            package com.x;
            option java_package = "com.x.api"; // kept

            // keep me
            message Keep { int32 v = 1; } // kept too

            service S { rpc Get (Keep) returns (Keep) { option deprecated = true; } }
            """, pruned);
    }
}
