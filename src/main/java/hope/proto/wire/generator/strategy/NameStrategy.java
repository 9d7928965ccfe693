/*
 * Renaming strategies as a one-method interface: the constants implement rename with lambdas, and
 * two static helpers turn underscore names into camel case and separator-split names into
 * capitalised concatenations.
 */
package hope.proto.wire.generator.strategy;

import java.util.Locale;

public interface NameStrategy {

    /**
     * userName / UserName -&gt; user_name
     */
    NameStrategy UNDER_SCORE = input -> input == null ? null
            : input.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);

    /**
     * A null input passes through as null instead of throwing.
     */
    NameStrategy UPPER_CASE = input -> input == null ? null : input.toUpperCase(Locale.ROOT);

    String rename(String input);

    /**
     * user_name -&gt; userName
     */
    static String underScoreToCamel(final String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        StringBuilder sb = new StringBuilder(input.length());
        boolean upper = false;
        for (char c : input.toCharArray()) {
            if (c == '_') {
                // An underscore asks for an uppercase next letter only once something is written,
                // so "_user_name" becomes "userName"; "a__b" gives "aB", since repeated
                // underscores just keep the flag set.
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }

    /**
     * ("user-center", "-") -&gt; UserCenter
     */
    static String splitByToCanonical(final String input, final String separator) {
        StringBuilder sb = new StringBuilder(input.length());
        // Pattern.quote makes the separator literal, so "." splits on dots and not on any
        // character.
        for (String piece : input.split(java.util.regex.Pattern.quote(separator))) {
            // Empty pieces from doubled or leading separators are skipped: ("-a--b-", "-") gives
            // "AB".
            if (!piece.isEmpty()) {
                sb.append(Character.toUpperCase(piece.charAt(0))).append(piece.substring(1));
            }
        }
        return sb.toString();
    }
}
