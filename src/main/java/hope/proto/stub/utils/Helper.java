package hope.proto.stub.utils;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;

import hope.common.meta.project.ProjectPersistence;
import hope.common.service.Module;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.proto.wire.utils.Utils;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Helper {
    static Logger logger = LoggerFactory.getLogger(Helper.class);

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String upperFirstCharacter(final String given) {
        return StringUtils.capitalize(given);
    }

    /**
     * {@code @ProtoFrom} of a generated spring class; its entity is the simple name of the service class, so
     * package + "." + entity names the service again (TemplateEngine).
     */
    public static AnnotationSpec.Builder protoFromMeta(final Service service) {
        AnnotationSpec.Builder protoFromMeta = AnnotationSpec.builder(ClassName.get("hope.common.meta.annotation", "ProtoFrom"));
        protoFromMeta.addMember("value", "$S", service.getProtoFrom());
        if (StringUtils.isNotBlank(service.getClzName())) {
            protoFromMeta.addMember("entity", "$S", ClassName.bestGuess(service.getClzName()).simpleName());
        }
        protoFromMeta.addMember("line", "$L", service.getProtoLine());
        protoFromMeta.addMember("column", "$L", service.getProtoColumn());
        return protoFromMeta;
    }

    /**
     * The module class a generated class names: the module's own (moduleClz), not the class describing it here.
     */
    public static ClassName moduleClassName(final Module<?> module) {
        return ClassName.bestGuess(((AddhocRuntimeModule) module).moduleClz());
    }

    public static class ProjectPersistenceContext {
        public Class<?> identifyType;
        public ProjectPersistence.Type identifyPersistenceType;
        public Class<?> tenantType;
        public ProjectPersistence.Type tenantPersistenceType;
    }

    /**
     * The identify and tenant types of the persistence settings, each falling back to the default.
     */
    public static ProjectPersistenceContext popupProjectPersistenceContext(final ProjectPersistence projectPersistence) {
        ProjectPersistenceContext res = new ProjectPersistenceContext();
        res.identifyPersistenceType = Objects.nonNull(projectPersistence) && Objects.nonNull(projectPersistence.getIdentifyType())
                ? projectPersistence.getIdentifyType() : ProjectPersistence.DEFAULT.getIdentifyType();
        res.tenantPersistenceType = Objects.nonNull(projectPersistence) && Objects.nonNull(projectPersistence.getTenantType())
                ? projectPersistence.getTenantType() : ProjectPersistence.DEFAULT.getTenantType();
        res.identifyType = javaClass(res.identifyPersistenceType);
        res.tenantType = javaClass(res.tenantPersistenceType);
        return res;
    }

    static Class<?> javaClass(final ProjectPersistence.Type type) {
        return switch (type) {
            case INTEGER -> Integer.class;
            case LONG -> Long.class;
            case STRING -> String.class;
        };
    }

    /**
     * Empties each directory (creating the missing ones); a failure is logged, never thrown.
     */
    public static void safeCleanDirs(final Path... dirs) {
        for (Path dir : dirs) {
            try {
                Utils.checkAndPurgeDir(dir);
            } catch (Throwable err) {
                logger.warn("fail clean dir {}", dir, err);
            }
        }
    }

    /**
     * service -> its method names.
     */
    public static Map<String, List<String>> toPlainMap(final Map<String, Service> services) {
        Map<String, List<String>> res = new LinkedHashMap<>();
        if (Objects.isNull(services)) {
            return res;
        }
        services.forEach((name, service) -> {
            List<String> methods = new ArrayList<>();
            if (Objects.nonNull(service) && Objects.nonNull(service.getItems())) {
                service.getItems().stream().map(ServiceMethod::getName).forEach(methods::add);
            }
            res.put(name, methods);
        });
        return res;
    }

    /**
     * The services and methods of {@code original} (the module as it is now), each method keeping the '+' mark it
     * has in {@code updated} (the yaml as the user left it); what the module no longer has is dropped.
     */
    public static Map<String, List<String>> merger2Map(final Map<String, List<String>> original,
                                                       final Map<String, List<String>> updated) {
        Map<String, List<String>> res = new LinkedHashMap<>();
        original.forEach((service, methods) -> {
            List<String> marked = Objects.isNull(updated) ? null : updated.get(service);
            List<String> merged = new ArrayList<>();
            for (String method : methods) {
                boolean picked = Objects.nonNull(marked) && marked.stream()
                        .anyMatch(it -> YamlModule.isPicked(it) && YamlModule.methodName(it).equals(method));
                merged.add(picked ? YamlModule.PICKED + method : method);
            }
            res.put(service, merged);
        });
        return res;
    }
}
