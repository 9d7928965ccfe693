// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence.criteria;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class View {
    private String name;
    private String description;
    private String view;
    private List<String> includes;
    private List<String> excludes;
    private List<AggregatedField> aggregatedFields;
    private List<ReferenceView> references;

    public String getName() {
        return name;
    }

    public View setName(final String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public View setDescription(final String description) {
        this.description = description;
        return this;
    }

    public String getView() {
        return view;
    }

    public View setView(final String view) {
        this.view = view;
        return this;
    }

    public List<String> getIncludes() {
        return includes;
    }

    public View setIncludes(final List<String> includes) {
        this.includes = includes;
        return this;
    }

    public List<String> getExcludes() {
        return excludes;
    }

    public View setExcludes(final List<String> excludes) {
        this.excludes = excludes;
        return this;
    }

    public List<AggregatedField> getAggregatedFields() {
        return aggregatedFields;
    }

    public View setAggregatedFields(final List<AggregatedField> aggregatedFields) {
        this.aggregatedFields = aggregatedFields;
        return this;
    }

    public List<ReferenceView> getReferences() {
        return references;
    }

    public View setReferences(final List<ReferenceView> references) {
        this.references = references;
        return this;
    }
}
