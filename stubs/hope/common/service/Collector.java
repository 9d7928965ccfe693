// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service;

import hope.common.service.api.Service;

import java.util.Map;

public interface Collector {

    Map<String, Service> services();
}
