// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.constant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbstractConstant {
    private String name;
    private String javaClass;
    private String description;
    private String documentation;
    private boolean deprecated;

    public AbstractConstant() {
    }

    public String getName() {
        return name;
    }

    public AbstractConstant setName(String name) {
        this.name = name;
        return this;
    }

    public String getJavaClass() {
        return javaClass;
    }

    public AbstractConstant setJavaClass(String javaClass) {
        this.javaClass = javaClass;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AbstractConstant setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDocumentation() {
        return documentation;
    }

    public AbstractConstant setDocumentation(String documentation) {
        this.documentation = documentation;
        return this;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public AbstractConstant setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
        return this;
    }
}
