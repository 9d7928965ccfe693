// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AggregatedField {
    private AggregatedType type;
    private String alias;
    private List<Refer> fields;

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

    public List<Refer> getFields() {
        return fields;
    }

    public void setFields(final List<Refer> fields) {
        this.fields = fields;
    }

    public enum AggregatedType {
        COUNT,
        COUNT_DISTINCT,
        SUM,
        AVG,
        MIN,
        MAX,
        DISTINCT
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Refer {
        private String entity;
        private String field;

        public String getEntity() {
            return entity;
        }

        public void setEntity(final String entity) {
            this.entity = entity;
        }

        public String getField() {
            return field;
        }

        public void setField(final String field) {
            this.field = field;
        }
    }
}
