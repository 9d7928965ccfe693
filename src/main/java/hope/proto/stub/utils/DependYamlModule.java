package hope.proto.stub.utils;

import hope.proto.stub.exceptions.StubException;
import hope.proto.wire.JsonParser;

import java.nio.file.Path;
import java.util.Objects;

/**
 * A dependency's deps/&lt;module&gt;.yaml together with the module read from its apihug.json; a yaml holding no
 * document counts as one listing every method of the module, none picked.
 */
public class DependYamlModule {
    private final YamlModule module;
    private final AddhocRuntimeModule runtimeModule;

    public DependYamlModule(Path path, String moduleName, AddhocRuntimeModule runtimeModule) {
        YamlModule yaml;
        try {
            yaml = JsonParser.INSTANCE.YAML.readValue(path.toFile(), YamlModule.class);
        } catch (Throwable err) {
            throw new StubException("fail parse depend module " + moduleName + " from " + path, err);
        }
        this.module = Objects.nonNull(yaml) ? yaml : YamlModule.fromModule(runtimeModule);
        this.runtimeModule = runtimeModule;
    }

    public YamlModule module() {
        return module;
    }

    public AddhocRuntimeModule getRuntimeModule() {
        return runtimeModule;
    }
}
