// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.constant.dictionary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {
    private String title;
    private int code;
    private String description;
    private String description2;
    private String documentation;
    private boolean deprecated;

    public Item() {
    }

    public String getTitle() {
        return title;
    }

    public Item setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getCode() {
        return code;
    }

    public Item setCode(int code) {
        this.code = code;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Item setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription2() {
        return description2;
    }

    public Item setDescription2(String description2) {
        this.description2 = description2;
        return this;
    }

    public String getDocumentation() {
        return documentation;
    }

    public Item setDocumentation(String documentation) {
        this.documentation = documentation;
        return this;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public Item setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
        return this;
    }
}
