// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.mock;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Mock {
}
