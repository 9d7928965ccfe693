// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.constant.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.meta.constant.AbstractConstant;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Error extends AbstractConstant {

    public Error() {
    }
}
