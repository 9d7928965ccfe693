// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityRequirement {
    @JsonProperty("security_requirement")
    private Map<String, SecurityRequirementValue> securityRequirement;

    public Map<String, SecurityRequirementValue> getSecurityRequirement() {
        return securityRequirement;
    }

    public void setSecurityRequirement(final Map<String, SecurityRequirementValue> securityRequirement) {
        this.securityRequirement = securityRequirement;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SecurityRequirementValue {
        private List<String> scope;

        public List<String> getScope() {
            return scope;
        }

        public void setScope(final List<String> scope) {
            this.scope = scope;
        }
    }
}
