/*
 * Gathers the service-level and per-RPC options of a Wire `Service` into plain holder objects.
 * `parse` reads the service schema and deprecation flag, then one `Operation` and deprecation flag
 * per RPC, all through `ProtoOptionParser`.
 */
package hope.proto.wire.generator.parser;

import com.squareup.wire.schema.Rpc;
import com.squareup.wire.schema.Service;

import hope.common.proto.Deprecatable;
import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.ServiceSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ServiceParser {


    /**
     * Missing service or operation options fall back to the `EMPTY` instances, so `schema` is
     * never null on either holder.
     */
    public static ServiceOptions parse(final Service service) {
        ServiceOptions res = new ServiceOptions();
        res.proto = service;

        Optional<ServiceSchema> schemaOptional = ProtoOptionParser.parseServiceSchema(service.options(), Constant.SVC_OPTIONS);
        if (schemaOptional.isPresent()) {
            res.schema = schemaOptional.get();
        } else {
            res.schema = ServiceSchema.EMPTY;
        }

        res.deprecated = ProtoOptionParser.isDeprecated(service.options());

        List<Rpc> methods = service.rpcs();
        // With no RPCs, `rpcOptions` stays null rather than empty; `rpcSize` accounts for this,
        // but `getRpcOptions` callers must handle null.
        if (methods != null && !methods.isEmpty()) {
            List<RpcOption> rpcOptions = new ArrayList<>();
            res.rpcOptions = rpcOptions;
            for (Rpc rpc : methods) {
                // `parseOperation` can throw `ParserException` on a malformed option, which aborts
                // parsing of the whole service.
                Optional<Operation> optionalOperation = ProtoOptionParser.parseOperation(rpc.getOptions(), Constant.SVC_OPERATION_OPTIONS);
                RpcOption rpcOption = new RpcOption();
                rpcOption.proto = rpc;
                if (optionalOperation.isPresent()) {
                    rpcOption.schema = optionalOperation.get();
                } else {
                    rpcOption.schema = Operation.EMPTY;
                }
                rpcOption.deprecated = ProtoOptionParser.isDeprecated(rpc.getOptions());
                rpcOptions.add(rpcOption);
            }
        }

        return res;
    }

    /**
     * Per-RPC result; its fields are package-private and filled only by `ServiceParser.parse`.
     */
    public static class RpcOption implements Deprecatable {
        Rpc proto;
        Operation schema;
        boolean deprecated;

        public Rpc getProto() {
            return proto;
        }

        public Operation getSchema() {
            return schema;
        }

        @Override
        public boolean isDeprecated() {
            return deprecated;
        }
    }

    /**
     * Service-level result whose list keeps the RPCs in the order `service.rpcs()` returned them.
     */
    public static class ServiceOptions implements Deprecatable {
        Service proto;
        ServiceSchema schema;
        List<RpcOption> rpcOptions;
        boolean deprecated;

        public Service getProto() {
            return proto;
        }

        public ServiceSchema getSchema() {
            return schema;
        }

        /**
         * Returns 0 when no RPCs were found, since `rpcOptions` is null in that case.
         */
        public int rpcSize() {
            return rpcOptions != null ? rpcOptions.size() : 0;
        }

        public List<RpcOption> getRpcOptions() {
            return rpcOptions;
        }

        @Override
        public boolean isDeprecated() {
            return deprecated;
        }
    }
}
