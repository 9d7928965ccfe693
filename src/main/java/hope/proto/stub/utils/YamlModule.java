package hope.proto.stub.utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import hope.common.meta.project.Project;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import tools.jackson.databind.ObjectMapper;
import tools.jackson.dataformat.yaml.YAMLMapper;

/**
 * A module's services as hope-stub.yaml (the project's own) or deps/*.yaml (a dependency) list them: service ->
 * method names, where a method written with a leading '+' is picked (own module: exposed as MCP tool, dependency:
 * called through a Feign client).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YamlModule {
    public static final String PICKED = "+";

    static final ObjectMapper WRITER = YAMLMapper.builder()
            .changeDefaultPropertyInclusion(it -> it.withValueInclusion(JsonInclude.Include.NON_NULL))
            .build();

    private Project project;
    private String module;
    private Map<String, List<String>> services = new LinkedHashMap<>();

    public YamlModule() {
    }

    /**
     * A yaml module listing every service method of the given module, none picked.
     */
    public static YamlModule fromModule(AddhocRuntimeModule module) {
        YamlModule res = new YamlModule();
        res.setProject(module.project());
        res.setModule(module.moduleClz());
        res.setServices(Helper.toPlainMap(module.service().services()));
        return res;
    }

    public static boolean isPicked(String method) {
        return method.startsWith(PICKED);
    }

    public static String methodName(String method) {
        return isPicked(method) ? method.substring(PICKED.length()).trim() : method;
    }

    /**
     * The services with blank entries dropped and the names trimmed; never null.
     */
    public Map<String, List<String>> qualifyServices() {
        Map<String, List<String>> res = new LinkedHashMap<>();
        if (services == null) {
            return res;
        }
        services.forEach((service, methods) -> {
            if (service == null || service.isBlank()) {
                return;
            }
            List<String> names = new ArrayList<>();
            if (methods != null) {
                methods.stream().filter(Objects::nonNull).map(String::trim)
                        .filter(it -> !it.isEmpty() && !PICKED.equals(it)).forEach(names::add);
            }
            res.put(service.trim(), names);
        });
        return res;
    }

    /**
     * @param self true for the project's own hope-stub.yaml, false for a dependency under deps/
     */
    public String toYamlString(boolean self) {
        String header = self
                ? "# Services of this module; write '+' before a method name to expose it as MCP tool.\n"
                : "# Services of module " + module + "; write '+' before a method name to call it through a Feign client.\n";
        return header + WRITER.writeValueAsString(this);
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Map<String, List<String>> getServices() {
        return services;
    }

    public void setServices(Map<String, List<String>> services) {
        this.services = services;
    }
}
