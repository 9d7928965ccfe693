// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

public enum DateFormat {
    ISO_LOCAL_DATE_TIME("yyyy-MM-dd'T'HH:mm:ss"),
    ISO_LOCAL_DATE("yyyy-MM-dd"),
    ISO_LOCAL_TIME("HH:mm:ss"),
    ISO_TIME("HH:mm:ss"),
    BASIC_ISO_DATE("yyyyMMdd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM_SS_SSS("yyyy-MM-dd HH:mm:ss.SSS"),
    SLASH_YYYY_MM_DD("yyyy/MM/dd"),
    SLASH_YYYY_MM_DD_HH_MM_SS("yyyy/MM/dd HH:mm:ss"),
    SLASH_YYYY_MM_DD_HH_MM_SS_SSS("yyyy/MM/dd HH:mm:ss.SSS"),
    HH_MM("HH:mm");

    private final String pattern;

    DateFormat(final String pattern) {
        this.pattern = pattern;
    }

    /** the date pattern, e.g. yyyy-MM-dd */
    public String format() {
        return pattern;
    }
}
