// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence.criteria;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AggregatedField {
    private AggregatedType type;
    private String alias;
    private List<EntityField> fields = new ArrayList<>();

    public AggregatedType getType() {
        return type;
    }

    public void setType(final AggregatedType type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public List<EntityField> getFields() {
        return fields;
    }

    public void setFields(final List<EntityField> fields) {
        this.fields = fields == null ? new ArrayList<>() : fields;
    }
}
