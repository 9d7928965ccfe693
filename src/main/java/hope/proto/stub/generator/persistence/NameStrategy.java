/*
 * One-method renaming rule, and both ready constants return null for null input.
 */
package hope.proto.stub.generator.persistence;

import java.util.Locale;

public interface NameStrategy {

    /**
     * userName / UserName -&gt; user_name
     */
    NameStrategy UNDER_SCORE = input -> input == null ? null
            : input.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);

    /**
     * The root locale keeps the result independent of the machine's language settings.
     */
    NameStrategy UPPER_CASE = input -> input == null ? null : input.toUpperCase(Locale.ROOT);

    String rename(String input);
}
