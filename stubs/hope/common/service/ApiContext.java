// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service;

import java.util.Set;

public abstract class ApiContext<T> {

    public record ServiceCandidate(String service, Set<String> methods) {
    }
}
