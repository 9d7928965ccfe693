// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectPersistence {
    public static final ProjectPersistence DEFAULT = new ProjectPersistence();

    static {
        DEFAULT.setIdentifyType(Type.LONG);
        DEFAULT.setTenantType(Type.LONG);
        DEFAULT.setFormat(Format.DEFAULT);
        DEFAULT.setUpper(Upper.DEFAULT);
    }

    private Type identifyType;
    private Type tenantType;
    private Format format;
    private Upper upper;

    public ProjectPersistence() {
    }

    public Type getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(Type identifyType) {
        this.identifyType = identifyType;
    }

    public Type getTenantType() {
        return tenantType;
    }

    public void setTenantType(Type tenantType) {
        this.tenantType = tenantType;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public Upper getUpper() {
        return upper;
    }

    public void setUpper(Upper upper) {
        this.upper = upper;
    }

    public enum Format {
        DEFAULT
    }

    public enum Upper {
        DEFAULT
    }

    public enum Type {
        INTEGER("java.lang.Integer", "Integer", "INTEGER", "getInt", "Integer.valueOf"),
        LONG("java.lang.Long", "Long", "BIGINT", "getLong", "Long.valueOf"),
        STRING("java.lang.String", "String", "VARCHAR", "getString", "String.valueOf");

        private final String clz;
        private final String clzName;
        private final String jdbcType;
        private final String resultSetGetter;
        private final String converterMethod;

        Type(String clz, String clzName, String jdbcType, String resultSetGetter, String converterMethod) {
            this.clz = clz;
            this.clzName = clzName;
            this.jdbcType = jdbcType;
            this.resultSetGetter = resultSetGetter;
            this.converterMethod = converterMethod;
        }

        public String clz() {
            return clz;
        }

        public String getClzName() {
            return clzName;
        }

        public String jdbcType() {
            return jdbcType;
        }

        public String resultSetGetter() {
            return resultSetGetter;
        }

        public String getConverterMethod() {
            return converterMethod;
        }
    }
}
