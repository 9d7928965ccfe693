/*
 * Tests ProtoTreeShaker, which walks a loaded Wire schema from its starting points and reports,
 * per proto file, the simple names of the top-level definitions it reaches. The starting points
 * are entity classes, proto sources and imported class names. The constructor's three maps carry
 * runtime metadata keyed by Java class name: tables, components and services. These locate
 * definitions when a starting point does not name them directly. Each test writes the two sample
 * files into a temp directory and loads them.
 */
package hope.proto.template.builder;

import com.squareup.wire.schema.Location;
import com.squareup.wire.schema.Schema;
import com.squareup.wire.schema.SchemaLoader;

import hope.common.persistence.Table;
import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.template.vo.ProtoFromVo;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ProtoTreeShakerTest {

    /**
     * Color is reachable only through Tag's field. Nothing refers to Unused.
     */
    static final String COMMON = """
        syntax = "proto3";
        package com.x;
        enum Color { RED = 0; BLUE = 1; }
        message Tag { string name = 1; Color color = 2; }
        message Unused { string a = 1; }
        """;

    /**
     * Covers each route the shaker follows: Tag as a map value, the nested Inner, Other inside a
     * oneof, a cross-file import and a google well-known type. Account and Lonely are reached only
     * when something names them.
     */
    static final String USER = """
        syntax = "proto3";
        package com.x;
        import "com/x/common.proto";
        import "google/protobuf/empty.proto";
        message User {
          string name = 1 [json_name = "na\\"me"];
          map<string, Tag> tags = 2;
          Inner inner = 3;
          message Inner { int32 v = 1; }
          oneof pick { Other other = 4; }
        }
        message Other { int32 v = 1; }
        message Req { string id = 1; }
        message Account { string id = 1; }
        message Lonely { int32 v = 1; }
        service UserService {
          rpc Get (Req) returns (User);
          rpc Ping (google.protobuf.Empty) returns (google.protobuf.Empty);
        }
        """;

    @TempDir
    Path dir;

    /**
     * Writes each file under root, creating its folders, and then loads the schema with root as
     * the only source root and no extra proto path.
     */
    static Schema load(Path root, Map<String, String> files) throws IOException {
        for (Map.Entry<String, String> file : files.entrySet()) {
            Files.createDirectories(root.resolve(file.getKey()).getParent());
            Files.writeString(root.resolve(file.getKey()), file.getValue());
        }
        SchemaLoader loader = new SchemaLoader(FileSystems.getDefault());
        loader.initRoots(List.of(Location.get(root.toString())), List.of());
        return loader.loadSchema();
    }

    /**
     * Holds a proto file path, the definition name inside that file, and a Java service class
     * name, which may be null.
     */
    static ProtoFromVo protoFrom(String value, String entity, String serviceName) {
        ProtoFromVo vo = new ProtoFromVo();
        vo.setValue(value);
        vo.setEntity(entity);
        vo.setServiceName(serviceName);
        return vo;
    }

    Schema schema() throws IOException {
        return load(dir, Map.of("com/x/common.proto", COMMON, "com/x/user.proto", USER));
    }

    @Test
    void serviceReachesRpcTypesAndTheirFieldsAcrossFiles() throws IOException {
        ProtoTreeShaker shaker = new ProtoTreeShaker(Map.of(), Map.of(), Map.of(), schema());

        // UserService reaches Req and User through Get. User reaches Tag through the map, Inner
        // (reported only under User) and Other through the oneof. Tag reaches Color. The Empty
        // type used by Ping is not reported.
        var result = shaker.shake(Set.of(), Set.of(protoFrom("com/x/user.proto", "UserService", "a.UserService")), Set.of());

        // map value, oneof and nested type followed; google/protobuf, Unused, Account and Lonely left out
        assertEquals(Map.of(
            "com/x/user.proto", Set.of("UserService", "Req", "User", "Other"),
            "com/x/common.proto", Set.of("Tag", "Color")), result.neededDefinitions());
    }

    @Test
    void entitiesAndImportedClassesResolveThroughTheRuntimeMetadata() throws IOException {
        // The Table ties the Java class com.x.model.Account to the Account message in user.proto.
        Table account = new Table().setClz("com.x.model.Account").setProtoFrom("com/x/user.proto").setProtoEntity("Account");
        // java name differs from the proto name: found by its proto location (line 4, column 1)
        Component tag = new Component();
        tag.setProtoFrom("com/x/common.proto");
        // That position in COMMON is where message Tag begins, so TagBean resolves to Tag, which
        // pulls in Color.
        tag.setProtoLine(4);
        tag.setProtoColumn(1);
        // no location: found by the class simple name
        Component lonely = new Component();
        lonely.setProtoFrom("com/x/user.proto");
        ProtoTreeShaker shaker = new ProtoTreeShaker(Map.of("com.x.model.Account", account),
            Map.of("com.x.wire.TagBean", tag, "com.x.wire.Lonely", lonely), Map.of(), schema());

        // The Account entity adds Account. The name ending in .EMPTY still resolves to the Lonely
        // component. com.x.wire.Missing matches no metadata and adds nothing, without failing.
        var result = shaker.shake(Set.of("com.x.model.Account"), Set.of(),
            Set.of("com.x.wire.TagBean", "com.x.wire.Lonely.EMPTY", "com.x.wire.Missing"));

        assertEquals(Map.of(
            "com/x/user.proto", Set.of("Account", "Lonely"),
            "com/x/common.proto", Set.of("Tag", "Color")), result.neededDefinitions());
    }

    @Test
    void unresolvedProtoFromFallsBackToTheRuntimeService() throws IOException {
        Service service = new Service();
        service.setProtoFrom("com/x/user.proto");
        service.setProtoEntity("UserService");
        // The service metadata is keyed by the Java class com.x.api.UserService and points at
        // UserService in user.proto.
        ProtoTreeShaker shaker = new ProtoTreeShaker(Map.of(), Map.of(), Map.of("com.x.api.UserService", service), schema());

        // com.x.model.Gone has no table and adds nothing. moved.proto is not in the schema, so the
        // lookup falls back through the service class name to the runtime service's proto
        // location.
        var result = shaker.shake(Set.of("com.x.model.Gone"),
            Set.of(protoFrom("com/x/moved.proto", "UserService", "com.x.api.UserService")), Set.of());

        // Gives the same set as the direct UserService walk.
        assertEquals(Set.of("UserService", "Req", "User", "Other"), result.neededDefinitions().get("com/x/user.proto"));
    }
}
