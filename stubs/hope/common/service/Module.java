// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service;

import hope.common.meta.project.Project;

public interface Module<C extends Collector> {

    Project project();

    C service();
}
