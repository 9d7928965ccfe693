// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What is known about the contract file a generated test class comes from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestSuiteMetadata {
    private String source;

    public TestSuiteMetadata() {
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
