// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectAuthority {
    private String enumClass;
    private long codePrefix;

    public ProjectAuthority() {
    }

    public String getEnumClass() {
        return enumClass;
    }

    public void setEnumClass(String enumClass) {
        this.enumClass = enumClass;
    }

    public long getCodePrefix() {
        return codePrefix;
    }

    public void setCodePrefix(long codePrefix) {
        this.codePrefix = codePrefix;
    }
}
