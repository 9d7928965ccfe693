// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence.plugin;

import java.util.Optional;
import java.util.ServiceLoader;

/**
 * Finds a NameMappingStrategy registered through META-INF/services; empty when none is.
 */
public enum NameMappingStrategyLoader {
    INSTANCE;

    public Optional<NameMappingStrategy> getNameMappingStrategy(final String project) {
        return ServiceLoader.load(NameMappingStrategy.class).findFirst();
    }
}
