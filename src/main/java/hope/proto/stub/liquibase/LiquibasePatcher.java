package hope.proto.stub.liquibase;

import java.util.regex.Pattern;

/**
 * Mends the changelog XML the JAXB marshaller writes before it goes to disk, so Liquibase's own parser takes it:
 * <ul>
 *     <li>the schema location pairs the XSD with the changelog namespace, which is {@code http://}: JAXB is given
 *     {@code https://} there and Liquibase then finds no declaration of {@code databaseChangeLog};</li>
 *     <li>the XML declaration names its UTF-8 encoding, or is dropped for a changelog that is only included
 *     ({@code withType} false: the document type line is kept for the master only);</li>
 *     <li>empty elements {@code <x ...></x>} are written {@code <x .../>}; the file ends with a new line.</li>
 * </ul>
 */
public final class LiquibasePatcher {

    public static final String NAMESPACE = "http://www.liquibase.org/xml/ns/dbchangelog";
    public static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    static final Pattern SCHEMA_LOCATION = Pattern.compile("(schemaLocation=\")https://www\\.liquibase\\.org/xml/ns/dbchangelog(\\s)");
    static final Pattern XML_DECLARATION = Pattern.compile("^\\s*<\\?xml[^>]*\\?>\\s*");
    static final Pattern EMPTY_ELEMENT = Pattern.compile("<([\\w:.-]+)([^<>]*?)\\s*></\\1>");

    private LiquibasePatcher() {
    }

    public static String replace(final String xml, final boolean withType) {
        if (xml == null || xml.isBlank()) {
            return xml;
        }
        String patched = SCHEMA_LOCATION.matcher(xml).replaceAll("$1" + NAMESPACE + "$2");
        patched = EMPTY_ELEMENT.matcher(patched).replaceAll("<$1$2/>");
        patched = XML_DECLARATION.matcher(patched).replaceFirst("");
        if (withType) {
            patched = DECLARATION + "\n" + patched;
        }
        return patched.endsWith("\n") ? patched : patched + "\n";
    }
}
