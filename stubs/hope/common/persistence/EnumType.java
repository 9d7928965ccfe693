// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

/**
 * How an enum column is stored: by name (VARCHAR) or by code (INT).
 */
public enum EnumType {
    STRING("", "mapFromName", "name"),
    CODE("Code", "mapFromCode", "code");

    private final String suffix;
    private final String mapper;
    private final String getter;

    EnumType(final String suffix, final String mapper, final String getter) {
        this.suffix = suffix;
        this.mapper = mapper;
        this.getter = getter;
    }

    /** part of the generated converter/handler/mixer class names */
    public String suffix() {
        return suffix;
    }

    /** method on the enum's NA constant that maps a stored value back to the enum */
    public String mapper() {
        return mapper;
    }

    /** method on the enum that gives the stored value */
    public String getter() {
        return getter;
    }
}
