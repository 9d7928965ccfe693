// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pageable {
    @JsonProperty
    private Integer page;
    @JsonProperty
    private Integer size;
    @JsonProperty
    private List<Sort> sorts = new ArrayList<>();

    public Pageable() {
    }

    public Integer page() {
        return page;
    }

    public Integer size() {
        return size;
    }

    public boolean hasSort() {
        return sorts != null && !sorts.isEmpty();
    }

    public List<Sort> sorts() {
        return sorts;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sort {
        @JsonProperty
        private String field;
        @JsonProperty
        private boolean desc;

        public Sort() {
        }

        public String field() {
            return field;
        }

        public boolean desc() {
            return desc;
        }
    }
}
