/*
 * Derives class names for generated artefacts from a service class name parsed with
 * ClassName.bestGuess. A service name gets a 'Service' suffix if missing. Feign and controller
 * names replace a trailing 'Service', and the Feign name is placed in the given package. MCP names
 * go into a '.mcp' subpackage, so 'a.b.OrderService' becomes 'a.b.mcp.OrderMcpService'.
 */
package hope.proto.stub.poet.strategy;

import com.palantir.javapoet.ClassName;

public interface ServiceNameStrategy {
  ServiceNameStrategy DEFAULT = new ServiceNameStrategy() {
  };

  default ClassName serviceClzName(final String clz) {
    final ClassName old = ClassName.bestGuess(clz);
    String name = old.simpleName();
    if (!name.endsWith("Service")) {
      name = name + "Service";
    }
    return ClassName.get(old.packageName(), name);
  }

  /**
   * A name without the Service suffix is kept unchanged, e.g. 'Order' stays 'Order' but moves to
   * pkgName.
   */
  default ClassName cloudFeignClzName(final String clz,final String pkgName) {
    final ClassName old = ClassName.bestGuess(clz);
    String name = old.simpleName();
    if (name.endsWith("Service")) {
      name = name.replaceAll("Service$", "Feign");
    }
    return ClassName.get(pkgName, name);
  }

  default ClassName mcpServiceClzName(final String clz) {
    ClassName old = ClassName.bestGuess(clz);
    String name = old.simpleName();
    if (name.endsWith("Service")) {
      name = name.replaceAll("Service$", "McpService");
    } else {
      name = name.concat("McpService");
    }
    return ClassName.get(old.packageName() + ".mcp", name);
  }

  /**
   * Without the Service suffix the input name is returned unchanged, so 'a.Order' gives 'a.Order'.
   */
  default ClassName controllerClzName(final String clz) {
    ClassName old = ClassName.bestGuess(clz);
    String name = old.simpleName();
    if (name.endsWith("Service")) {
      name = name.replaceAll("Service$", "Controller");

    }
    return ClassName.get(old.packageName(), name);
  }
}
