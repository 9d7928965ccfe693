/*
 * Builds getter and setter names for generated code from a property name. The default strategy
 * prefixes "get" or "set" to the name with its first letter upper-cased. DEFAULT_IS instead uses
 * "is" for getters whose type is Boolean, whether boxed or primitive.
 */
package hope.proto.stub.generator.persistence.utils;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;

/**
 * Naming strategy for getter and setter methods.
 */
public interface MethodNameStrategy {

  String GET = "get";
  String SET = "set";
  String IS = "is";

  ClassName BOOLEAN = ClassName.get(Boolean.class);
  MethodNameStrategy DEFAULT = new MethodNameStrategy() {
  };

  MethodNameStrategy DEFAULT_IS = new MethodNameStrategy() {
    @Override
    public String getMethod(final String input, final TypeName className) {
      // Both the boxed ClassName and the primitive TypeName.BOOLEAN count as Boolean. For example,
      // "active" gives "isActive" for either Boolean type and "getActive" for String.
      return BOOLEAN.equals(className) || TypeName.BOOLEAN.equals(className) ? IS.concat(upperCaseFirst(input))
          : MethodNameStrategy.super.getMethod(input, className);
    }
  };

  /**
   * Null and empty input are returned unchanged, and only a lower-case first character is
   * rewritten.
   */
  static String upperCaseFirst(final String input) {
    String out = input;
    if (input != null && !input.isEmpty()) {
      char firstChar = input.charAt(0);
      if (Character.isLowerCase(firstChar)) {
        StringBuilder sb = new StringBuilder(input);
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        out = sb.toString();
      }
    }
    return out;
  }

  static String lowerCaseFirst(final String input) {
    String out = input;
    if (input != null && !input.isEmpty()) {
      char firstChar = input.charAt(0);
      // Any first character that is not lower-case is passed to toLowerCase, which leaves digits
      // and symbols as they are.
      if (!Character.isLowerCase(firstChar)) {
        StringBuilder sb = new StringBuilder(input);
        sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
        out = sb.toString();
      }
    }
    return out;
  }

  default String getMethod(final String input, final TypeName className) {
    return GET.concat(upperCaseFirst(input));
  }

  default String setMethod(final String input, final TypeName className) {
    return SET.concat(upperCaseFirst(input));
  }

}
