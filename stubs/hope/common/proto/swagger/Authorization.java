// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Authorization {
    private boolean anonymous;
    @JsonProperty("low_limit_risky_mode")
    private LowLimitRiskyMode lowLimitRiskyMode;
    private RBAC rbac;
    private String expression;

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(final boolean anonymous) {
        this.anonymous = anonymous;
    }

    public LowLimitRiskyMode getLowLimitRiskyMode() {
        return lowLimitRiskyMode;
    }

    public void setLowLimitRiskyMode(final LowLimitRiskyMode lowLimitRiskyMode) {
        this.lowLimitRiskyMode = lowLimitRiskyMode;
    }

    public RBAC getRbac() {
        return rbac;
    }

    public void setRbac(final RBAC rbac) {
        this.rbac = rbac;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(final String expression) {
        this.expression = expression;
    }

    public enum LowLimitRiskyMode {
        NA
    }
}
