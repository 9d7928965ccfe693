package hope.proto.stub.utils;

import hope.common.service.Collector;
import hope.common.service.api.Component;
import hope.common.service.api.Service;

import java.util.Map;

/**
 * The components and services of a module, as the wire stage collected them or an apihug.json holds them.
 */
public record AddhocRuntimeCollector(Map<String, Component> components,
                                     Map<String, Service> services) implements Collector {
}
