/*
 * Gathers two kinds of data while services are generated: runtime metadata objects (Service and
 * Component) keyed by canonical class name, and per-class generation inputs (service contexts and
 * bean code blocks) keyed by ClassName. Each addRuntime method creates a builder, registers the
 * builder's live object in its map first, and then returns the builder. Anything set through the
 * builder afterwards is therefore already visible in the map. All maps are LinkedHashMaps, so
 * iteration follows first-insertion order, and the getters return the live maps rather than
 * copies.
 */
package hope.proto.wire.generator;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.squareup.wire.schema.ProtoFile;

import hope.common.service.api.Component;
import hope.common.service.api.ComponentItem;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.proto.wire.generator.parser.ServiceParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ApiHug的收集记录者
 *
 */
public class ApiHugCollector {

    //runtime 和 parser的元数据
    final Map<String, Service> runTimeServices = new LinkedHashMap<>();
    /**
     * Keyed by canonical name. A second component with the same name replaces the first but keeps
     * the first one's position in iteration order.
     */
    final Map<String, Component> runTimeComponents = new LinkedHashMap<>();
    public Map<ClassName, List<CodeBlock.Builder>> beans = new LinkedHashMap<>();
    /**
     * A later addService for the same ClassName replaces the earlier ServiceContext.
     */
    public Map<ClassName, ServiceContext> services = new LinkedHashMap<>();

    public Map<ClassName, ServiceContext> getServices() {
        return services;
    }

    public Map<ClassName, List<CodeBlock.Builder>> getBeans() {
        return beans;
    }

    /**
     * Replaces any code blocks already stored for this class. The list reference itself is stored,
     * so later changes the caller makes to it show up here.
     */
    public void addBean(ClassName className, List<CodeBlock.Builder> codeBlocks) {
        beans.put(className, codeBlocks);
    }


    public Map<String, Component> getRunTimeComponents() {
        return runTimeComponents;
    }

    public Map<String, Service> getRunTimeServices() {
        return runTimeServices;
    }

    //service的name、Type options 相关信息
    public void addService(ClassName className,
                           com.squareup.wire.schema.Service service,
                           ProtoFile protoFile,
                           ServiceParser.ServiceOptions serviceOptions,
                           String doc,

                           List<CodeBlock.Builder> codes) {

        services.put(className,
                new ServiceContext(className,
                        service, protoFile, doc,
                        serviceOptions,
                        codes));
    }
    /**
     * The Service is put in the map before any method is added, so methods added later through the
     * builder end up in the registered object.
     */
    public ServiceBuilder addRuntimeService(ClassName className){
        ServiceBuilder builder = new ServiceBuilder(className);
        runTimeServices.put(className.canonicalName(),builder.service);
        return builder;
    }

    public ComponentBuilder addRuntimeComponent(final ClassName className) {
        ComponentBuilder  builder = new ComponentBuilder(className);
        runTimeComponents.put(className.canonicalName(),builder.component);
        return builder;
    }

    public static class ComponentBuilder{
        final Component component = new Component();

        /**
         * The constructor is package-private, so only code in this package creates component
         * builders. Normally they come from addRuntimeComponent, which registers the component.
         */
        ComponentBuilder(final ClassName className) {
            this.component.setClzName(className.canonicalName());
        }

        public Component component() {
            return component;
        }

        /**
         * Attaches the new item to the component immediately, then returns the builder so the
         * caller fills in that same item in place.
         */
        public ComponentItemBuilder addField(final String name){
            ComponentItemBuilder builder = new ComponentItemBuilder(name);
            this.component.addItem(builder.item);
            return builder;
        }
    }

    public static class ComponentItemBuilder{
        final ComponentItem item = new ComponentItem();
        ComponentItemBuilder(final String name) {
            this.item.setFieldName(name);
        }

        public ComponentItem item(){
            return item;
        }
    }

    public static class  ServiceBuilder{
        final Service service = new Service();
        ServiceBuilder(final ClassName className) {
            this.service.setClzName(className.canonicalName());
        }

        /**
         * As with components, the method is added to the service before the caller sets anything
         * else on it.
         */
        public ServiceMethodBuilder addMethod(final String name){
            ServiceMethodBuilder builder = new ServiceMethodBuilder(name);
            this.service.addItem(builder.method);
            return builder;
        }
        public Service service(){
            return service;
        }
    }


    public static class ServiceMethodBuilder{
        final ServiceMethod method = new ServiceMethod();
         /**
          * Only the name is set here. Every other field of the ServiceMethod keeps its default
          * until set through method().
          */
         ServiceMethodBuilder(final String name) {
            this.method.setName(name);
        }
        public ServiceMethod method(){
            return method;
        }
    }

    /**
     * Bundles what belongs to one generated service class: the parsed Wire service, its proto
     * file, doc text, parsed options and the code blocks generated for it.
     */
    public record ServiceContext(ClassName className,
                                 com.squareup.wire.schema.Service service,
                                 ProtoFile protoFile,
                                 String doc,
                                 ServiceParser.ServiceOptions serviceOptions,

                                 List<CodeBlock.Builder> codes) {
    }
}
