// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.palantir.javapoet.CodeBlock;

import hope.kola.contract.api.GivenApi;
import hope.kola.contract.api.ThenVerification;
import hope.kola.contract.api.WhenRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Scenario {
    @JsonProperty
    private String name;
    private String description;
    private Tags tags;
    private Script preScript;
    private Script postScript;
    private GivenApi given;
    private WhenRequest when;
    private ThenVerification then;

    public Scenario() {
    }

    public String name() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean hasTags() {
        return tags != null && !(tags.activeTags().isEmpty() && tags.ignoreTags().isEmpty());
    }

    public Tags getTags() {
        return tags;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public Script getPreScript() {
        return preScript;
    }

    public void setPreScript(Script preScript) {
        this.preScript = preScript;
    }

    public Script getPostScript() {
        return postScript;
    }

    public void setPostScript(Script postScript) {
        this.postScript = postScript;
    }

    public GivenApi getGiven() {
        return given;
    }

    public void setGiven(GivenApi given) {
        this.given = given;
    }

    public WhenRequest getWhen() {
        return when;
    }

    public void setWhen(WhenRequest when) {
        this.when = when;
    }

    public ThenVerification getThen() {
        return then;
    }

    public void setThen(ThenVerification then) {
        this.then = then;
    }

    /**
     * Java statements written in the contract, put into the generated method as they are.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Script {
        @JsonProperty
        private String code;

        public Script() {
        }

        public CodeBlock.Builder block() {
            CodeBlock.Builder cb = CodeBlock.builder();
            if (code != null && !code.isBlank()) {
                cb.add("$L\n", code.strip());
            }
            return cb;
        }
    }
}
