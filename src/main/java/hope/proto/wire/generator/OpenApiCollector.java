/*
 * Collects the Wire schema elements being turned into Java classes: messages, enums and services,
 * each keyed by its target JavaPoet ClassName. Each add method builds a context holding the proto
 * element, its parser options and its source ProtoFile, stores it, and returns it so the caller
 * can keep filling it in. Message and enum contexts start with an empty OpenAPI schema, while
 * service contexts build up a list of HTTP path methods. The getters hand out the live maps, so
 * what callers add or remove is shared with the collector.
 */
package hope.proto.wire.generator;

import com.palantir.javapoet.ClassName;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.Service;

import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.parser.MessageParser;
import hope.proto.wire.generator.parser.ServiceParser;

import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.media.ObjectSchema;
import io.swagger.v3.oas.models.media.StringSchema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenApiCollector {

    /**
     * Backed by HashMap, so iteration order is not insertion order, and a second put for the same
     * ClassName replaces the earlier context.
     */
    protected Map<ClassName, ClassContext> beans = new HashMap<>();
    protected Map<ClassName, EnumContext> enums = new HashMap<>();
    protected Map<ClassName, ServiceContext> services = new HashMap<>();

    /**
     * Returns the map itself rather than a copy.
     */
    public Map<ClassName, ClassContext> getBeans() {
        return beans;
    }

    public Map<ClassName, EnumContext> getEnums() {
        return enums;
    }

    public Map<ClassName, ServiceContext> getServices() {
        return services;
    }

    /**
     * If a bean with this ClassName already exists, it is replaced. The earlier context and its
     * schema are then no longer reachable through the collector.
     */
    public ClassContext addBean(
            ClassName className,
            MessageType type,
            MessageParser.BeanOptions messageOptions,
            ProtoFile protoFile
    ) {
        ClassContext classContext = new ClassContext(className, type, messageOptions, protoFile);
        beans.put(className, classContext);
        return classContext;
    }

    /**
     * Same replace-on-duplicate rule as addBean, keyed by the enum's ClassName.
     */
    public EnumContext addEnum(
            ClassName className,
            final EnumType type,
            final EnumParser.EnumOptions enumOptions,
            final ProtoFile protoFile
    ) {
        EnumContext enumContext = new EnumContext(className, type, enumOptions, protoFile);
        enums.put(className, enumContext);
        return enumContext;
    }

    /**
     * Unlike addBean and addEnum, this takes the ProtoFile before the options; keep argument order
     * in mind when calling.
     */
    public ServiceContext addService(ClassName className, Service service, ProtoFile protoFile, ServiceParser.ServiceOptions serviceOptions) {
        ServiceContext serviceContext = new ServiceContext(className, service, protoFile, serviceOptions);
        services.put(className, serviceContext);
        return serviceContext;
    }

    public static class ServiceContext {
        protected final ClassName className;
        protected final Service service;
        final ProtoFile protoFile;
        final ServiceParser.ServiceOptions serviceOptions;
        /**
         * Filled only through addMethod and kept in call order; it is never cleared.
         */
        final List<ServiceMethod> methods = new ArrayList<>();

        public ServiceContext(ClassName className, Service service, ProtoFile protoFile, ServiceParser.ServiceOptions serviceOptions) {
            this.className = className;
            this.service = service;
            this.protoFile = protoFile;
            this.serviceOptions = serviceOptions;
        }

        /**
         * Appends without checking for an existing entry, so the same path and method can be
         * recorded twice.
         */
        public ServiceMethod addMethod(PathItem pathItem, String path, hope.common.service.api.ServiceMethod.HttpMethod httpMethod) {
            ServiceMethod serviceMethod = new ServiceMethod(pathItem, path, httpMethod);
            methods.add(serviceMethod);
            return serviceMethod;
        }

        public List<ServiceMethod> getMethods() {
            return methods;
        }


        public ClassName getClassName() {
            return className;
        }

        public Service getService() {
            return service;
        }

        public ProtoFile getProtoFile() {
            return protoFile;
        }

        public ServiceParser.ServiceOptions getServiceOptions() {
            return serviceOptions;
        }
    }

    /**
     * The HttpMethod type is fully qualified because this record's own name, ServiceMethod,
     * clashes with the imported API type's simple name.
     */
    public static record ServiceMethod(PathItem pathItem, String path, hope.common.service.api.ServiceMethod.HttpMethod httpMethod) {

    }

    public static class EnumContext {
        protected final ClassName className;
        final EnumType type;
        final EnumParser.EnumOptions enumOptions;
        final ProtoFile protoFile;
        /**
         * Created empty in the constructor; the field is final, so callers fill it through
         * getSchema rather than replacing it.
         */
        final StringSchema schema;

        public EnumContext(ClassName className, EnumType type, EnumParser.EnumOptions enumOptions, ProtoFile protoFile) {
            this.className = className;
            this.type = type;
            this.enumOptions = enumOptions;
            this.protoFile = protoFile;
            this.schema = new StringSchema();
        }

        public ClassName getClassName() {
            return className;
        }

        public EnumType getType() {
            return type;
        }

        public EnumParser.EnumOptions getEnumOptions() {
            return enumOptions;
        }

        public ProtoFile getProtoFile() {
            return protoFile;
        }

        public StringSchema getSchema() {
            return schema;
        }
    }

    public static class ClassContext {

        protected final ClassName className;

        protected final ObjectSchema schema;

        /**
         * Package-private, so other generator classes in this package can read it without the
         * getter.
         */
        final MessageType type;

        final MessageParser.BeanOptions messageOptions;

        final ProtoFile protoFile;

        public ClassContext(ClassName className, MessageType type, MessageParser.BeanOptions messageOptions, ProtoFile protoFile) {
            this.className = className;
            this.type = type;
            this.messageOptions = messageOptions;
            this.protoFile = protoFile;
            // Starts as an empty ObjectSchema that callers fill in through getSchema; the
            // reference itself never changes.
            this.schema = new ObjectSchema();
        }

        public ClassName getClassName() {
            return className;
        }

        public ObjectSchema getSchema() {
            return schema;
        }

        public MessageType getType() {
            return type;
        }

        public MessageParser.BeanOptions getMessageOptions() {
            return messageOptions;
        }

        public ProtoFile getProtoFile() {
            return protoFile;
        }
    }
}
