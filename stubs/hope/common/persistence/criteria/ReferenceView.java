// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence.criteria;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferenceView {
    private String entity;
    private String view;
    private String leftField;
    private String rightField;
    private JoinType joinType;
    private List<String> includes;
    private List<String> excludes;

    public String getEntity() {
        return entity;
    }

    public ReferenceView setEntity(final String entity) {
        this.entity = entity;
        return this;
    }

    public String getView() {
        return view;
    }

    public ReferenceView setView(final String view) {
        this.view = view;
        return this;
    }

    public String getLeftField() {
        return leftField;
    }

    public ReferenceView setLeftField(final String leftField) {
        this.leftField = leftField;
        return this;
    }

    public String getRightField() {
        return rightField;
    }

    public ReferenceView setRightField(final String rightField) {
        this.rightField = rightField;
        return this;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public ReferenceView setJoinType(final JoinType joinType) {
        this.joinType = joinType;
        return this;
    }

    public List<String> getIncludes() {
        return includes;
    }

    public ReferenceView setIncludes(final List<String> includes) {
        this.includes = includes;
        return this;
    }

    public List<String> getExcludes() {
        return excludes;
    }

    public ReferenceView setExcludes(final List<String> excludes) {
        this.excludes = excludes;
        return this;
    }
}
