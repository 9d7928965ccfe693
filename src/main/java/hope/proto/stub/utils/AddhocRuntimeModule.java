package hope.proto.stub.utils;

import hope.common.meta.project.Project;
import hope.common.service.Module;

/**
 * A module known only from its metadata (the project's own, or one read from an apihug.json): the json it came from
 * ("" for the own module), the module class name, its collector and its project.
 */
public record AddhocRuntimeModule(String json, String moduleClz, AddhocRuntimeCollector service,
                                  Project project) implements Module<AddhocRuntimeCollector> {
}
