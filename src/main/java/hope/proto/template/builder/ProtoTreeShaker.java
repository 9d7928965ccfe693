/*
 * Collects, per proto file path, the names of the top-level messages, enums and services that
 * templates depend on. shake seeds one Walk from three sources: entity names looked up in tables,
 * ProtoFromVo pointers (matched by name or by line and column, else by their service's
 * definition), and referenced class names resolved through tables, services and components. The
 * Walk follows each service's rpc request and response types and each kept message's field, oneof
 * and map types through the schema, recursing until nothing new turns up. Its seen set stops
 * revisits and cycles, and files under google/protobuf/ are never recorded. With no schema the
 * result is an empty map.
 */
package hope.proto.template.builder;

import com.squareup.wire.schema.Field;
import com.squareup.wire.schema.Location;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.OneOf;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.ProtoType;
import com.squareup.wire.schema.Rpc;
import com.squareup.wire.schema.Schema;
import com.squareup.wire.schema.Type;

import hope.common.persistence.Table;
import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.template.vo.ProtoFromVo;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks the proto definitions the templates need: start from the entities, services and imported classes the
 * templates refer to and follow message fields, enums and rpc request/response types through the schema.
 * A definition is kept whole at top level, so a nested type keeps its enclosing message.
 */
public class ProtoTreeShaker {
    /**
     * Seeds that resolve to no definition are logged as warnings here rather than thrown.
     */
    static Logger logger = LoggerFactory.getLogger(ProtoTreeShaker.class);

    /**
     * Looked up both by the entity names given to shake and by referenced class names in
     * reachClass.
     */
    private final Map<String, Table> tables;

    /**
     * Consulted only by reachClass, after tables and services have missed.
     */
    private final Map<String, Component> components;

    /**
     * Keyed both by a ProtoFromVo's service name and by referenced class names.
     */
    private final Map<String, Service> services;

    /**
     * May be null, in which case shake returns an empty result without walking.
     */
    private final Schema schema;

    public ProtoTreeShaker(Map<String, Table> tables,
                           Map<String, Component> components,
                           Map<String, Service> services,
                           Schema schema) {
        // Null maps become empty maps, so the lookups below never need a null check.
        this.tables = tables != null ? tables : Collections.emptyMap();
        this.components = components != null ? components : Collections.emptyMap();
        this.services = services != null ? services : Collections.emptyMap();
        this.schema = schema;
    }

    /**
     * A fresh Walk per call, so results of separate calls never mix. Entities and proto pointers
     * that reach nothing are only logged, and references that reach nothing are dropped silently.
     */
    public ShakeResult shake(Set<String> entities, Set<ProtoFromVo> protoFroms, Set<String> references) {
        Walk walk = new Walk();
        if (schema == null) {
            return new ShakeResult(walk.needed);
        }
        for (String entity : entities) {
            Table table = tables.get(entity);
            // Passing 0, 0 means match by name only, because matches rejects any line below 1.
            if (table == null || !walk.reach(table.getProtoFrom(), table.getProtoEntity(), 0, 0)) {
                logger.warn("[ProtoTreeShaker] no proto definition found for entity {}", entity);
            }
        }
        for (ProtoFromVo protoFrom : protoFroms) {
            // A pointer is first tried on its own file, name and position; only when that reaches
            // nothing is the service's definition used instead.
            if (walk.reach(protoFrom.getValue(), protoFrom.getEntity(), (int) protoFrom.getLine(), (int) protoFrom.getColumn())) {
                continue;
            }
            Service service = services.get(protoFrom.getServiceName());
            if (service == null || !walk.reach(service.getProtoFrom(), service.getProtoEntity(), 0, 0)) {
                logger.warn("[ProtoTreeShaker] no proto definition found for {}#{}", protoFrom.getValue(), protoFrom.getEntity());
            }
        }
        for (String reference : references) {
            // Unresolved references fall through reachClass without any warning.
            reachClass(walk, reference);
        }
        return new ShakeResult(walk.needed);
    }

    // a static or nested import names a member of the class: try the enclosing names too
    private void reachClass(Walk walk, String clz) {
        // Strips one dotted segment per pass, so "a.b.Outer.Inner" tries "a.b.Outer.Inner", then
        // "a.b.Outer", "a.b" and "a". The first name found in any map ends the search, with tables
        // checked before services and services before components.
        for (String name = clz; name != null; name = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : null) {
            Table table = tables.get(name);
            if (table != null) {
                walk.reach(table.getProtoFrom(), table.getProtoEntity(), 0, 0);
                return;
            }
            Service service = services.get(name);
            if (service != null) {
                walk.reach(service.getProtoFrom(), service.getProtoEntity(), 0, 0);
                return;
            }
            Component component = components.get(name);
            if (component != null) {
                // A component is first matched by its recorded position with no name; if nothing
                // sits there, by its simple class name, e.g. "a.b.Money" becomes "Money".
                if (!walk.reach(component.getProtoFrom(), null, component.getProtoLine(), component.getProtoColumn())) {
                    walk.reach(component.getProtoFrom(), name.substring(name.lastIndexOf('.') + 1), 0, 0);
                }
                return;
            }
        }
    }

    /**
     * @param neededDefinitions proto path -> names (relative to the package) of the top level messages, enums and
     *                          services to keep
     */
    public record ShakeResult(Map<String, Set<String>> neededDefinitions) {
    }

    /**
     * needed and seen are shared by every reach within one shake, so each top-level definition is
     * expanded at most once.
     */
    private class Walk {
        /**
         * TreeMap keeps proto paths sorted in the result.
         */
        final Map<String, Set<String>> needed = new TreeMap<>();

        /**
         * Holds the service types and top-level types already expanded; without it cyclic messages
         * would recurse forever.
         */
        final Set<ProtoType> seen = new HashSet<>();

        // a named definition (by name, else by location) in the given proto file
        boolean reach(String path, String name, int line, int column) {
            // A null path, or one the schema has not loaded, counts as not found.
            ProtoFile protoFile = path != null ? schema.protoFile(path) : null;
            if (protoFile == null) {
                return false;
            }
            // Every match is followed, not just the first; typesAndNestedTypes lets a nested type
            // match too, and type then keeps its top-level container.
            boolean found = false;
            for (com.squareup.wire.schema.Service service : protoFile.getServices()) {
                if (matches(service.name(), service.location(), name, line, column)) {
                    service(protoFile, service);
                    found = true;
                }
            }
            for (Type type : protoFile.typesAndNestedTypes()) {
                if (matches(type.getName(), type.getLocation(), name, line, column)) {
                    type(type.getType());
                    found = true;
                }
            }
            return found;
        }

        boolean matches(String candidate, Location location, String name, int line, int column) {
            if (name != null && !name.isBlank()) {
                return name.equals(candidate);
            }
            return line > 0 && location.getLine() == line && location.getColumn() == column;
        }

        void service(ProtoFile protoFile, com.squareup.wire.schema.Service service) {
            // Set.add returns false on a repeat, which ends the visit before any rpc is walked
            // again.
            if (!seen.add(service.type())) {
                return;
            }
            keep(protoFile, service.name());
            for (Rpc rpc : service.rpcs()) {
                type(rpc.getRequestType());
                type(rpc.getResponseType());
            }
        }

        /**
         * Scalars stop the walk; a map type walks its key and value types but is not itself kept.
         */
        void type(ProtoType protoType) {
            if (protoType == null || protoType.isScalar()) {
                return;
            }
            if (protoType.isMap()) {
                type(protoType.getKeyType());
                type(protoType.getValueType());
                return;
            }
            // A type the schema has no file for is skipped silently.
            ProtoFile protoFile = schema.protoFile(protoType);
            if (protoFile == null) {
                return;
            }
            // Finds the top-level type holding protoType itself or nested anywhere inside it, so a
            // request for Outer.Inner keeps Outer.
            for (Type top : protoFile.getTypes()) {
                if (top.typesAndNestedTypes().stream().noneMatch(it -> it.getType().equals(protoType))) {
                    continue;
                }
                // Only one top-level type can contain the target, so a repeat returns instead of
                // scanning further.
                if (!seen.add(top.getType())) {
                    return;
                }
                keep(protoFile, top.getName());
                // Every nested message's fields are walked too, since the whole top-level
                // definition is kept.
                for (Type each : top.typesAndNestedTypes()) {
                    if (each instanceof MessageType message) {
                        for (Field field : message.getDeclaredFields()) {
                            type(field.getType());
                        }
                        // Oneof members are walked in their own loop alongside the declared
                        // fields.
                        for (OneOf oneOf : message.getOneOfs()) {
                            for (Field field : oneOf.getFields()) {
                                type(field.getType());
                            }
                        }
                    }
                }
                // Stops after the containing type; if none contains protoType, the loop ends
                // without keeping anything.
                return;
            }
        }

        // google/protobuf/*.proto ship with every protobuf tool, never with the template
        void keep(ProtoFile protoFile, String name) {
            // The file's path as the schema loaded it, which becomes the key of the result.
            String path = protoFile.getLocation().getPath();
            if (!path.startsWith("google/protobuf/")) {
                // LinkedHashSet drops duplicate names and keeps them in the order first reached.
                needed.computeIfAbsent(path, it -> new LinkedHashSet<>()).add(name);
            }
        }
    }
}
