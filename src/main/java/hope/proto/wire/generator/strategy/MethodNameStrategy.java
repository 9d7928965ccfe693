/*
 * Builds getter and setter names by upper-casing the first character of the input and prefixing it
 * with get, set or is. DEFAULT keeps the plain get and set rules. DEFAULT_IS switches getters to
 * the is prefix for boxed or primitive boolean types and leaves setters as they are.
 */
package hope.proto.wire.generator.strategy;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;

public interface MethodNameStrategy {

    String GET = "get";
    String SET = "set";

    String IS = "is";
    ClassName BOOLEAN = ClassName.get(Boolean.class);

    /**
     * Changes only a lower-case first character, so "name" becomes "Name"; null, empty or already
     * capitalised input is returned as is.
     */
    static String upperCaseFirst(final String input) {
        if (input == null || input.isEmpty() || Character.isLowerCase(input.charAt(0)) == false) {
            return input;
        }
        StringBuilder sb = new StringBuilder(input);
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    static String lowerCaseFirst(final String input) {
        if (input == null || input.isEmpty() || Character.isLowerCase(input.charAt(0)) == true) {
            return input;
        }
        StringBuilder sb = new StringBuilder(input);
        sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
        return sb.toString();
    }


    MethodNameStrategy DEFAULT = new MethodNameStrategy() {
        //default methods
    };

     MethodNameStrategy DEFAULT_IS = new MethodNameStrategy() {
        @Override
        public String getMethod(String input, TypeName className) {
            // Matches both java.lang.Boolean and primitive boolean, so a field "active" of either
            // type yields "isActive"; any other type falls back to the get prefix.
            if (BOOLEAN.equals(className) || TypeName.BOOLEAN.equals(className)) {
                return IS.concat(upperCaseFirst(input));
            }
            return MethodNameStrategy.super.getMethod(input, className);
        }
    };

    default String getMethod(final String input, final TypeName className) {
        return GET.concat(upperCaseFirst(input));
    }

    default String setMethod(final String input, final TypeName className) {
        return SET.concat(upperCaseFirst(input));
    }
}
