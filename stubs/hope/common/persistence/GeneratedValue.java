// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneratedValue {
    private GenerationType strategy;
    private String generator;

    public GenerationType getStrategy() {
        return strategy;
    }

    public GeneratedValue setStrategy(final GenerationType strategy) {
        this.strategy = strategy;
        return this;
    }

    public String getGenerator() {
        return generator;
    }

    public GeneratedValue setGenerator(final String generator) {
        this.generator = generator;
        return this;
    }
}
