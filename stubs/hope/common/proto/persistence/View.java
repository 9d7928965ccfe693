// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class View {
    private String name;
    private String description;
    private String view;
    private List<String> includes;
    private List<String> excludes;
    @JsonProperty("aggregated_fields")
    private List<AggregatedField> aggregatedFields;
    private List<ReferenceView> references;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getView() {
        return view;
    }

    public void setView(final String view) {
        this.view = view;
    }

    public List<String> getIncludes() {
        return includes;
    }

    public void setIncludes(final List<String> includes) {
        this.includes = includes;
    }

    public List<String> getExcludes() {
        return excludes;
    }

    public void setExcludes(final List<String> excludes) {
        this.excludes = excludes;
    }

    public List<AggregatedField> getAggregatedFields() {
        return aggregatedFields;
    }

    public void setAggregatedFields(final List<AggregatedField> aggregatedFields) {
        this.aggregatedFields = aggregatedFields;
    }

    public List<ReferenceView> getReferences() {
        return references;
    }

    public void setReferences(final List<ReferenceView> references) {
        this.references = references;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReferenceView {
        private String entity;
        private String view;
        @JsonProperty("left_field")
        private String leftField;
        @JsonProperty("right_field")
        private String rightField;
        @JsonProperty("join_type")
        private JoinType joinType;
        private List<String> includes;
        private List<String> excludes;

        public String getEntity() {
            return entity;
        }

        public void setEntity(final String entity) {
            this.entity = entity;
        }

        public String getView() {
            return view;
        }

        public void setView(final String view) {
            this.view = view;
        }

        public String getLeftField() {
            return leftField;
        }

        public void setLeftField(final String leftField) {
            this.leftField = leftField;
        }

        public String getRightField() {
            return rightField;
        }

        public void setRightField(final String rightField) {
            this.rightField = rightField;
        }

        public JoinType getJoinType() {
            return joinType;
        }

        public void setJoinType(final JoinType joinType) {
            this.joinType = joinType;
        }

        public List<String> getIncludes() {
            return includes;
        }

        public void setIncludes(final List<String> includes) {
            this.includes = includes;
        }

        public List<String> getExcludes() {
            return excludes;
        }

        public void setExcludes(final List<String> excludes) {
            this.excludes = excludes;
        }

        public enum JoinType {
            INNER,
            LEFT,
            RIGHT,
            FULL
        }
    }
}
