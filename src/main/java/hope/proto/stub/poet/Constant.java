/*
 * Holds the javapoet type references that the stub generators place into emitted source, covering
 * validation, Jackson, Spring web, Feign, MCP and hope types, along with a few static helpers.
 * Implementing classes such as AbstractPoetBuilder reach the fields and the default methods by
 * inheritance. Most references are built from package and simple-name strings, so generated code
 * can name those types while the generator itself does not load them. The static null-and-blank
 * checks serve both the version() default, which only adds annotation members that are set, and
 * subclasses such as AbstractPoetBuilder.
 */
package hope.proto.stub.poet;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.api.PageRequest;
import hope.common.api.Pageable;
import hope.common.api.Result;
import hope.common.meta.version.Type;
import hope.common.meta.version.Version;
import hope.common.service.Priority;
import hope.proto.stub.StubEngine;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface Constant {

  /**
   * ClassName.get with two strings only records the package and simple name; the class is never
   * loaded, so these constraint annotations can appear in output even when the validation API is
   * absent at generation time.
   */
  ClassName JAVAX_VALID_NOT_BLANK = ClassName.get("jakarta.validation.constraints", "NotBlank");
  ClassName JAVAX_VALID_NOT_EMPTY = ClassName.get("jakarta.validation.constraints", "NotEmpty");
  ClassName JAVAX_VALID_NOT_NULL = ClassName.get("jakarta.validation.constraints", "NotNull");
  ClassName JAVAX_VALID_PAST = ClassName.get("jakarta.validation.constraints", "Past");
  ClassName JAVAX_VALID_PAST_OR_PRESENT = ClassName.get("jakarta.validation.constraints", "PastOrPresent");
  ClassName JAVAX_VALID_FUTURE_OR_PRESENT = ClassName.get("jakarta.validation.constraints", "FutureOrPresent");
  ClassName JAVAX_VALID_FUTURE = ClassName.get("jakarta.validation.constraints", "Future");
  ClassName JAVAX_VALID_PATTERN = ClassName.get("jakarta.validation.constraints", "Pattern");
  ClassName JAVAX_VALID_POSITIVE = ClassName.get("jakarta.validation.constraints", "Positive");
  ClassName JAVAX_VALID_POSITIVE_OR_ZERO = ClassName.get("jakarta.validation.constraints", "PositiveOrZero");
  ClassName JAVAX_VALID_NEGATIVE_OR_ZERO = ClassName.get("jakarta.validation.constraints", "NegativeOrZero");
  ClassName JAVAX_VALID_NEGATIVE = ClassName.get("jakarta.validation.constraints", "Negative");
  ClassName JAVAX_VALID_MIN = ClassName.get("jakarta.validation.constraints", "Min");
  ClassName JAVAX_VALID_MAX = ClassName.get("jakarta.validation.constraints", "Max");
  ClassName JAVAX_VALID_DECIMAL_MIN = ClassName.get("jakarta.validation.constraints", "DecimalMin");
  ClassName JAVAX_VALID_DECIMAL_MAX = ClassName.get("jakarta.validation.constraints", "DecimalMax");
  ClassName JAVAX_VALID_SIZE = ClassName.get("jakarta.validation.constraints", "Size");
  ClassName JAVAX_VALID_EMAIL = ClassName.get("jakarta.validation.constraints", "Email");
  ClassName JAVAX_VALID_DIGITS = ClassName.get("jakarta.validation.constraints", "Digits");
  ClassName JAVAX_VALID_ASSERT_TRUE = ClassName.get("jakarta.validation.constraints", "AssertTrue");
  ClassName JAVAX_VALID_ASSERT_FALSE = ClassName.get("jakarta.validation.constraints", "AssertFalse");

  ClassName JSON_FORMAT = ClassName.get("com.fasterxml.jackson.annotation", "JsonFormat");
  ClassName GENERATED = ClassName.get("javax.annotation", "Generated");

  ClassName SLF4J_LOGGER = ClassName.get("org.slf4j", "Logger");
  ClassName ASPECT_MANAGER = ClassName.get("hope.common.spring.aspect", "AspectManager");
  ClassName ASPECT = ClassName.get("hope.common.spring.aspect", "Aspect");
  ClassName SLF4J_LOGGER_FACTORY = ClassName.get("org.slf4j", "LoggerFactory");

  ClassName JAVA_MAP = ClassName.get("java.util", "Map");
  /**
   * Unlike the string form, ClassName.get(Class) reads the name from a class that is loaded here,
   * which is fine for JDK types.
   */
  ClassName JAVA_SET = ClassName.get(Set.class);
  ClassName JAVA_LIST = ClassName.get("java.util", "List");
  ClassName BIG_DECIMAL = ClassName.get(BigDecimal.class);
  ClassName LOCAL_DATE = ClassName.get(LocalDate.class);
  ClassName LOCAL_DATE_TIME = ClassName.get(LocalDateTime.class);
  ClassName LOCAL_TIME = ClassName.get(LocalTime.class);
  /**
   * Both constants are equal and describe Byte[], an array of the boxed Byte type, not byte[].
   */
  TypeName BYTE_ARRAY = ArrayTypeName.of(TypeName.BYTE.box());
  TypeName BYTES = ArrayTypeName.of(TypeName.BYTE.box());

  ClassName STRING = ClassName.get(String.class);
  ClassName RESPONSE_ENTITY = ClassName.get("org.springframework.http", "ResponseEntity");
  ClassName HTTP_STATUS = ClassName.get("org.springframework.http", "HttpStatus");
  /**
   * These fields carry the simple name of the type they describe instead of an upper-case constant
   * name, so generator code reads as if it used the type directly.
   */
  ClassName Configuration = ClassName.get("org.springframework.context.annotation", "Configuration");
  ClassName Flux = ClassName.get("reactor.core.publisher", "Flux");
  ClassName ServerSentEvent = ClassName.get("org.springframework.http.codec", "ServerSentEvent");
  ClassName SseEmitter = ClassName.get("org.springframework.web.servlet.mvc.method.annotation", "SseEmitter");
  ClassName TaskExecutor = ClassName.get("org.springframework.core.task", "TaskExecutor");
  ClassName Qualifier = ClassName.get("org.springframework.beans.factory.annotation", "Qualifier");
  ClassName MediaType = ClassName.get("org.springframework.http", "MediaType");
  ClassName REQUEST_MAPPING = ClassName.get("org.springframework.web.bind.annotation", "RequestMapping");
  ClassName GET = ClassName.get("org.springframework.web.bind.annotation", "GetMapping");
  ClassName POST = ClassName.get("org.springframework.web.bind.annotation", "PostMapping");
  ClassName PUT = ClassName.get("org.springframework.web.bind.annotation", "PutMapping");
  ClassName DELETE = ClassName.get("org.springframework.web.bind.annotation", "DeleteMapping");

  ClassName REST_CONTROLLER = ClassName.get("org.springframework.web.bind.annotation", "RestController");
  ClassName CONTROLLER = ClassName.get("org.springframework.stereotype", "Controller");
  ClassName HTTP_REQUEST = ClassName.get("org.springframework.http", "HttpRequest");
  ClassName SERVLET_RESPONSE = ClassName.get("javax.servlet", "ServletResponse");

  ClassName PROFILE = ClassName.get("org.springframework.context.annotation", "Profile");
  ClassName PRIMARY = ClassName.get("org.springframework.context.annotation", "Primary");

  ClassName SERVICE = ClassName.get("org.springframework.stereotype", "Service");
  ClassName HTTP_SERVLET_RESPONSE = ClassName.get("jakarta.servlet.http", "HttpServletResponse");
  ClassName HTTP_REACTIVE_RESPONSE = ClassName.get("org.springframework.http.server.reactive", "ServerHttpResponse");

  ClassName BEAN = ClassName.get("org.springframework.context.annotation", "Bean");
  ClassName ConditionalOnMissingBean = ClassName.get("org.springframework.boot.autoconfigure.condition", "ConditionalOnMissingBean");

  ClassName WIRE_CONTEXT_WIRE = ClassName.get("hope.common.mock.contract", "WireContextWire");
  ClassName WIRE_CONTEXT = ClassName.get("hope.common.mock.contract.wire", "WireContext");
  ClassName CONTRACT_REQUEST_CONTEXT = ClassName.get("hope.common.contract", "RequestContext");
  ClassName MOCK_EXCEPTION = ClassName.get("hope.common.mock.exceptions", "MockException");
  ClassName OBJECT_PROVIDER = ClassName.get("org.springframework.beans.factory", "ObjectProvider");
  ClassName OBJECT_MAPPER = ClassName.get("tools.jackson.databind", "ObjectMapper");
  ClassName DefaultJwtCustomizer = ClassName.get("hope.common.spring.security", "DefaultJwtCustomizer");
  ClassName JwtCustomizer = ClassName.get("hope.common.spring.security", "JwtCustomizer");

  ClassName JAKARTA_VALIDATOR = ClassName.get("jakarta.validation", "Validator");

  ClassName MCP_AbstractMcpService = ClassName.get("hope.common.spring.ai.mcp.server", "AbstractMcpService");
  /**
   * nestedClass builds AbstractMcpService.MyToolCallback, so emitted code refers to it through the
   * enclosing type.
   */
  ClassName MCP_MyToolCallback = MCP_AbstractMcpService.nestedClass("MyToolCallback");
  ClassName MCP_ToolCallback = ClassName.get("org.springframework.ai.tool", "ToolCallback");
  ClassName MCP_JsonSchemaGenerator = ClassName.get("org.springframework.ai.util.json.schema", "JsonSchemaGenerator");

  ClassName MCP_McpServerSessionContext = ClassName.get("hope.common.spring.ai.mcp.server.context", "McpServerSessionContext");
  ClassName MCP_McpSessionManager = ClassName.get("hope.common.spring.ai.mcp.server.context", "McpSessionManager");

  ClassName MOCK_WIRE_CONTEXT_FACTORY = ClassName.get("hope.common.mock.contract", "WireContextFactory");

  ClassName PATH_VARIABLE = ClassName.get("org.springframework.web.bind.annotation", "PathVariable");
  ClassName REQUEST_HEADER = ClassName.get("org.springframework.web.bind.annotation", "RequestHeader");
  ClassName REQUEST_PARAM = ClassName.get("org.springframework.web.bind.annotation", "RequestParam");
  ClassName SESSION_ATTRIBUTE = ClassName.get("org.springframework.web.bind.annotation", "SessionAttribute");
  ClassName COOKIE_VALUE = ClassName.get("org.springframework.web.bind.annotation", "CookieValue");
  ClassName JAKARTA_VALID = ClassName.get("jakarta.validation", "Valid");
  ClassName REQUEST_BODY = ClassName.get("org.springframework.web.bind.annotation", "RequestBody");
  ClassName MODEL_ATTRIBUTE = ClassName.get("org.springframework.web.bind.annotation", "ModelAttribute");

  ClassName FEIGN_CLIENT = ClassName.get("org.springframework.cloud.openfeign", "FeignClient");
  ClassName FEIGN_QUERY_PARAMETER_MAP = ClassName.get("org.springframework.cloud.openfeign", "SpringQueryMap");

  ClassName FEIGN_EXCEPTION = ClassName.get("feign", "FeignException");

  ClassName SPRING_SERVICE = ClassName.get("org.springframework.stereotype", "Service");
  ClassName SPRING_AUTO_WIRE = ClassName.get("org.springframework.beans.factory.annotation", "Autowired");

  /**
   * These hope types are imported by this module, so the class-literal form gives their exact
   * names.
   */
  ClassName HOPE_API_PAGEABLE = ClassName.get(Pageable.class);
  ClassName HOPE_API_PAGE_REQUEST = ClassName.get(PageRequest.class);
  ClassName HOPE_API_RESULT = ClassName.get(Result.class);

  ClassName HOPE_API_PRIORITY = ClassName.get(Priority.class);
  /**
   * The annotation shares the simple name Priority with the service type above, so it is given by
   * its full package to keep the two apart.
   */
  ClassName HOPE_API_PRIORITY_ANNO = ClassName.get(hope.common.service.annotation.Priority.class);

  ClassName HOPE_API_PAGEABLE_RESULT_BUILDER = ClassName.get("hope.common.spring", "PageableResultBuilder");
  ClassName HOPE_API_SIMPLE_RESULT_BUILDER = ClassName.get("hope.common.spring", "SimpleResultBuilder");

  ClassName THROWABLE = ClassName.get(Throwable.class);

  ClassName A3_ANNOTATION_OPERATION = ClassName.get("io.swagger.v3.oas.annotations", "Operation");

  ClassName HopeContextHolder = ClassName.get("hope.common.spring.security.context", "HopeContextHolder");
  ClassName CustomerWithContext = ClassName.get("hope.common.spring.security.context", "CustomerWithContext");

  static String getVersion() {
    // getImplementationVersion reads the manifest of the archive that holds StubEngine and returns
    // null when the class is loaded outside such an archive, for example from a build output
    // directory; null and blank values both fall through to the fixed default below.
    String version = StubEngine.class.getPackage().getImplementationVersion();
    if (version == null || version.isBlank())
      version = "0.3.2-RELEASE";
    return version;
  }

  static void addTypeSpecTrivialStuff(final TypeSpec.Builder builder) {
    // Mutates the builder that is passed in by adding a single @Generated annotation whose value
    // member is a fixed string literal; it returns nothing, so callers must keep using their own
    // builder.
    AnnotationSpec.Builder generated = AnnotationSpec.builder(GENERATED);
    generated.addMember("value", "$S", "Sample Dev Group");
    builder.addAnnotation(generated.build());
  }

  static boolean empty(final String given) {
    // Whitespace-only text counts as empty because isBlank() is used, so " " is empty while "a" is
    // not.
    return given == null || given.isBlank();
  }

  static boolean notEmpty(final String given) {
    return !empty(given);
  }

  /**
   * Raw Collection and Map overloads accept any element types; null and zero-size inputs are both
   * treated as empty.
   */
  static boolean notEmpty(final Collection collection) {
    return collection != null && !collection.isEmpty();
  }

  static boolean notEmpty(final Map collection) {
    return collection != null && !collection.isEmpty();
  }

  static boolean empty(final Collection collection) {
    return collection == null || collection.isEmpty();
  }

  static boolean empty(final Map collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Builds a hope Version annotation from the metadata object, which must not be null; each string
   * member is added only when its value is non-blank, so a version holding just "1.0" produces an
   * annotation with only the version member. The builder is returned unbuilt so callers can add
   * more before build().
   */
  default AnnotationSpec.Builder version(final Version version) {
    AnnotationSpec.Builder ab = AnnotationSpec.builder(hope.common.guardian.annotation.Version.class);
    if (notEmpty(version.getVersion())) {
      ab.addMember("version", "$S", version.getVersion());
    }
    if (notEmpty(version.getUpdatedBy())) {
      ab.addMember("updatedBy", "$S", version.getUpdatedBy());
    }
    if (notEmpty(version.getTimestamp())) {
      ab.addMember("timestamp", "$S", version.getTimestamp());
    }
    if (notEmpty(version.getTrack())) {
      ab.addMember("track", "$S", version.getTrack());
    }
    if (notEmpty(version.getMessage())) {
      ab.addMember("message", "$S", version.getMessage());
    }
    if (version.getType() != null) {
      // "$T.$L" emits the enum constant as Type.NAME with Type imported, rather than as a string.
      ab.addMember("type", "$T.$L", Type.class, version.getType().name());
    }
    return ab;
  }

  default TypeName deepCopyTypeName(final TypeName typeName) {
    // Returns a fresh TypeName that carries no type annotations: a ClassName loses its own, a
    // parameterized type is rebuilt from its raw type and the same argument objects, and an array
    // is rebuilt around the same component.
    if (typeName instanceof ClassName cn) {
      return cn.withoutAnnotations();
    } else if (typeName instanceof ParameterizedTypeName pn) {
      return ParameterizedTypeName.get(pn.rawType(), pn.typeArguments().toArray(new TypeName[pn.typeArguments().size()]));
    } else if (typeName instanceof ArrayTypeName an) {
      return ArrayTypeName.of(an.componentType());
    }
    // Only boxable types can take this path: a primitive such as int is boxed to java.lang.Integer
    // and rebuilt from its package and simple name, while any other TypeName that box() leaves
    // unchanged and that is not a ClassName would fail the cast.
    ClassName boxed = (ClassName) typeName.box();
    return ClassName.get(boxed.packageName(), boxed.simpleName());
  }
}
