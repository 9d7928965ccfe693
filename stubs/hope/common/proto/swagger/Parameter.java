// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Parameter {
    private String name;
    private IN in;
    private JSONSchema schema;
    private boolean plural;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public IN getIn() {
        return in;
    }

    public void setIn(final IN in) {
        this.in = in;
    }

    public JSONSchema getSchema() {
        return schema;
    }

    public void setSchema(final JSONSchema schema) {
        this.schema = schema;
    }

    public boolean isPlural() {
        return plural;
    }

    public void setPlural(final boolean plural) {
        this.plural = plural;
    }

    public enum IN {
        QUERY("query"),
        PATH("path"),
        HEADER("header"),
        COOKIE("cookie"),
        SESSION("session");

        private final String name;

        IN(final String name) {
            this.name = name;
        }

        /** the OpenAPI "in" value */
        public String getName() {
            return name;
        }
    }
}
