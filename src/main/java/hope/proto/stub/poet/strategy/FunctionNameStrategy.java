/*
 * Gives the Java method name for a generated function by lowering only an upper-case first
 * character, so 'GetUser' becomes 'getUser'.
 */
package hope.proto.stub.poet.strategy;

public interface FunctionNameStrategy {

  FunctionNameStrategy DEFAULT = new FunctionNameStrategy() {
  };

  default String name(final String methodName) {
    if (Character.isUpperCase(methodName.charAt(0))) {
      StringBuffer sb = new StringBuffer();
      sb.append(Character.toLowerCase(methodName.charAt(0))).append(methodName.substring(1));
      return sb.toString();
    }
    return methodName;
  }
}
