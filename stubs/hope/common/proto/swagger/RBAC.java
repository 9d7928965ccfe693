// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RBAC {
    private List<String> roles;
    private List<String> authorities;
    private Combinator combinator;
    @JsonProperty("predefined_role_checker")
    private PredefinedRoleCheckerType predefinedRoleChecker;

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(final List<String> roles) {
        this.roles = roles;
    }

    public List<String> getAuthorities() {
        return authorities;
    }

    public void setAuthorities(final List<String> authorities) {
        this.authorities = authorities;
    }

    public Combinator getCombinator() {
        return combinator;
    }

    public void setCombinator(final Combinator combinator) {
        this.combinator = combinator;
    }

    public PredefinedRoleCheckerType getPredefinedRoleChecker() {
        return predefinedRoleChecker;
    }

    public void setPredefinedRoleChecker(final PredefinedRoleCheckerType predefinedRoleChecker) {
        this.predefinedRoleChecker = predefinedRoleChecker;
    }

    public enum Combinator {
        AND,
        OR
    }

    public enum PredefinedRoleCheckerType {
        NA,
        PLATFORM,
        PLATFORM_MANAGER,
        PLATFORM_OWNER,
        TENANT,
        TENANT_MANAGER,
        TENANT_OWNER
    }
}
