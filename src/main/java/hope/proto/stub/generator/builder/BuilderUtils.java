package hope.proto.stub.generator.builder;

import com.palantir.javapoet.ClassName;

import hope.common.meta.project.ProjectPersistence;

public class BuilderUtils {
  public static String FAIL_ACTION = "\"FAIL_ACTION \"";

  public static ClassName customerParentClassName(ProjectPersistence.Type _identifyClz,
      ProjectPersistence.Type _tenantClz) {
    return ClassName.get("hope.common.spring.security.internal",
        mapCustomerType(_identifyClz, _tenantClz));

  }

  public static String mapCustomerType(ProjectPersistence.Type _identifyClz,
      ProjectPersistence.Type _tenantClz) {
    switch (_identifyClz) {
      case LONG:
        switch (_tenantClz) {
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
        switch (_tenantClz) {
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
        switch (_tenantClz) {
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
