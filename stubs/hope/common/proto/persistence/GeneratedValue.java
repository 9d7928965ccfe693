// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneratedValue {
    private GenerationType strategy;
    private String generator;

    public GenerationType getStrategy() {
        return strategy;
    }

    public void setStrategy(final GenerationType strategy) {
        this.strategy = strategy;
    }

    public String getGenerator() {
        return generator;
    }

    public void setGenerator(final String generator) {
        this.generator = generator;
    }
}
