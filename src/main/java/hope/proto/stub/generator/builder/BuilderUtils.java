/*
 * Chooses the simple name of a Customer base class in hope.common.spring.security.internal from
 * the identifier type and the tenant type.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.ClassName;

import hope.common.meta.project.ProjectPersistence;

public class BuilderUtils {
  /**
   * The value carries its own double quotes, so it can be placed directly as a string literal in
   * generated code.
   */
  public static String FAIL_ACTION = "\"FAIL_ACTION \"";

  public static ClassName customerParentClassName(ProjectPersistence.Type identifyType,
      ProjectPersistence.Type tenantType) {
    return ClassName.get("hope.common.spring.security.internal",
        mapCustomerType(identifyType, tenantType));

  }

  /**
   * Any type other than LONG or INTEGER, on either side, maps to String; for example, (INTEGER,
   * STRING) gives CustomerIntegerIdentifyStringTenant. Every branch returns, so there is no
   * fall-through, and a null argument throws a NullPointerException in the switch.
   */
  public static String mapCustomerType(ProjectPersistence.Type identifyType,
      ProjectPersistence.Type tenantType) {
    switch (identifyType) {
      case LONG:
        switch (tenantType) {
          case LONG ->{
            return "CustomerLongIdentifyLongTenant";
          }
          case INTEGER ->{
            return "CustomerLongIdentifyIntegerTenant";
          }
          default -> {
            return "CustomerLongIdentifyStringTenant";
          }
        }
      case INTEGER:
        switch (tenantType) {
          case LONG ->{
            return "CustomerIntegerIdentifyLongTenant";
          }
          case INTEGER ->{
            return "CustomerIntegerIdentifyIntegerTenant";
          }
          default -> {
            return "CustomerIntegerIdentifyStringTenant";
          }
        }
      default:
        switch (tenantType) {
          case LONG ->{
            return "CustomerStringIdentifyLongTenant";
          }
          case INTEGER ->{
            return "CustomerStringIdentifyIntegerTenant";
          }
          default -> {
            return "CustomerStringIdentifyStringTenant";
          }
        }
    }
  }
}
