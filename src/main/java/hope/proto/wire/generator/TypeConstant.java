/*
 * Collects the JavaPoet type references that the wire code generators use to name types in the
 * Java source they emit, along with static helpers that add metadata annotations to a type being
 * built and normalize REST path strings. Most constants come from a package and simple-name pair,
 * so the named library does not have to be loaded when the generator runs; the rest are taken from
 * classes this module already imports. The two annotation helpers take a caller's TypeSpec.Builder
 * and change it in place. The default method version instead returns an unbuilt annotation
 * builder, reached through INSTANCE or through an implementing class.
 */
package hope.proto.wire.generator;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.adaptor.Empty;
import hope.common.enumeration.Enumeration;
import hope.common.meta.annotation.Kind;
import hope.common.meta.version.Type;
import hope.common.proto.Version;
import hope.common.proto.swagger.Authorization;
import hope.common.proto.swagger.Contact;
import hope.common.proto.swagger.DateFormat;
import hope.common.proto.swagger.ExternalDocumentation;
import hope.common.proto.swagger.Header;
import hope.common.proto.swagger.Info;
import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.License;
import hope.common.proto.swagger.MediaType;
import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Parameter;
import hope.common.proto.swagger.Priority;
import hope.common.proto.swagger.RBAC;
import hope.common.proto.swagger.Response;
import hope.common.proto.swagger.Schema;
import hope.common.proto.swagger.Scheme;
import hope.common.proto.swagger.SecurityRequirement;
import hope.common.proto.swagger.ServiceSchema;
import hope.common.proto.swagger.Tag;
import hope.common.service.WireServiceLocator;
import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.proto.wire.utils.Helper;
import hope.proto.wire.utils.VersionGetter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public interface TypeConstant {

  /**
   * The interface declares no abstract methods, so an empty anonymous class is enough to get an
   * object that can call the default method version without a real implementor.
   */
  TypeConstant INSTANCE = new TypeConstant() {
  };

  /**
   * Double-brace initialization makes an anonymous HashSet subclass. The set holds the protobuf
   * Empty full name both with and without the leading dot, so a membership test matches either
   * spelling of the type reference.
   */
  Set<String> EMPTY_PROTO_TYPES = new HashSet<>() {{
    add(".google.protobuf.Empty");
    add("google.protobuf.Empty");
  }};

  /**
   * These error types are named by string. ClassName.get with two strings only records the package
   * and name and never loads the class.
   */
  ClassName ERRORS = ClassName.get("hope.common.api.error", "Errors");
  ClassName ERROR = ClassName.get("hope.common.api.error", "Error");
  ClassName PHASE = ClassName.get("hope.common.api.error", "Phase");
  ClassName SEVERITY = ClassName.get("hope.common.api.error", "Severity");
  ClassName HTTP_STATUS = ClassName.get("hope.common.api.error", "HttpStatus");
  ClassName ENUMERATION = ClassName.get(Enumeration.class);
  ClassName ENUMERATIONS_HELPER = ClassName.get(Enumeration.EnumerationsHelper.class);
  ClassName HOPE_API_COMPONENT = ClassName.get(Component.class);
  ClassName HOPE_API_SERVICE = ClassName.get(Service.class);
  ClassName HOPE_API_SERVICE_ITEM = ClassName.get(ServiceMethod.class);
  ClassName HopeSwaggerAuthorization = ClassName.get(Authorization.class);
  ClassName HopeSwaggerContact = ClassName.get(Contact.class);
  ClassName HopeSwaggerDateFormat = ClassName.get(DateFormat.class);
  ClassName HopeSwaggerExternalDocumentation = ClassName.get(ExternalDocumentation.class);
  ClassName HopeSwaggerHeader = ClassName.get(Header.class);
  ClassName HopeSwaggerInfo = ClassName.get(Info.class);
  ClassName HopeSwaggerJSONSchema = ClassName.get(JSONSchema.class);
  ClassName HopeSwaggerLicense = ClassName.get(License.class);
  ClassName HopeSwaggerMediaType = ClassName.get(MediaType.class);
  ClassName HopeSwaggerOperation = ClassName.get(Operation.class);
  ClassName HopeSwaggerParameter = ClassName.get(Parameter.class);
  ClassName HopeSwaggerParameterIn = ClassName.get(Parameter.IN.class);
  ClassName HopeSwaggerPriority = ClassName.get(Priority.class);
  ClassName HopeSwaggerRBAC = ClassName.get(RBAC.class);
  ClassName HopeSwaggerResponse = ClassName.get(Response.class);
  ClassName HopeSwaggerSchema = ClassName.get(Schema.class);
  ClassName HopeSwaggerScheme = ClassName.get(Scheme.class);
  ClassName HopeSwaggerSecurityRequirement = ClassName.get(SecurityRequirement.class);
  ClassName HopeSwaggerServiceSchema = ClassName.get(ServiceSchema.class);
  ClassName HopeSwaggerTag = ClassName.get(Tag.class);


  /**
   * Used by addTypeSpecTrivialStuff as the annotation placed on every type it is given.
   */
  ClassName GENERATED = ClassName.get("javax.annotation", "Generated");
  ClassName JAVA_MAP = ClassName.get("java.util", "Map");
  ClassName JAVA_SET = ClassName.get(Set.class);
  ClassName JAVA_LIST = ClassName.get("java.util", "List");
  ClassName BIG_DECIMAL = ClassName.get(BigDecimal.class);
  ClassName LOCAL_DATE = ClassName.get(LocalDate.class);

  ClassName BOXED_VOID = ClassName.get(Void.class);
  ClassName BOXED_BOOLEAN = ClassName.get(Boolean.class);
  ClassName BOXED_BYTE = ClassName.get(Byte.class);
  ClassName BOXED_SHORT = ClassName.get(Short.class);
  ClassName BOXED_INT = ClassName.get(Integer.class);
  ClassName BOXED_LONG = ClassName.get(Long.class);
  ClassName BOXED_CHAR = ClassName.get(Character.class);
  ClassName BOXED_FLOAT = ClassName.get(Float.class);
  ClassName BOXED_DOUBLE = ClassName.get(Double.class);
  /**
   * The field has the same name as the imported java.util.UUID type. In UUID.class the name is
   * read as a type, not this field, so the constant names java.util.UUID.
   */
  ClassName UUID = ClassName.get(UUID.class);
  ClassName LOCAL_DATE_TIME = ClassName.get(LocalDateTime.class);
  ClassName EMPTY = ClassName.get(Empty.class);
  ClassName LOCAL_TIME = ClassName.get(LocalTime.class);

  /**
   * Both this constant and BYTES give an array of boxed Byte, not primitive byte[], so emitted
   * code that uses them works with Byte[] values.
   */
  TypeName BYTE_ARRAY = ArrayTypeName.of(TypeName.BYTE.box());
  TypeName BYTES = ArrayTypeName.of(TypeName.BYTE.box());
  ClassName STRING = ClassName.get(String.class);
  
  ClassName DEPRECATED = ClassName.get(Deprecated.class);


  ClassName COLLECTIONS = ClassName.get(Collections.class);


  /**
   * Spring web types are named by string, so the generator can emit controller and mapping
   * annotations without Spring on its own classpath.
   */
  ClassName REQUEST_MAPPING = ClassName.get("org.springframework.web.bind.annotation", "RequestMapping");
  ClassName GET = ClassName.get("org.springframework.web.bind.annotation", "GetMapping");
  ClassName POST = ClassName.get("org.springframework.web.bind.annotation", "PostMapping");
  ClassName PUT = ClassName.get("org.springframework.web.bind.annotation", "PutMapping");
  ClassName DELETE = ClassName.get("org.springframework.web.bind.annotation", "DeleteMapping");
  ClassName REST_CONTROLLER = ClassName.get("org.springframework.web.bind.annotation", "RestController");
  ClassName CONTROLLER = ClassName.get("org.springframework.stereotype", "Controller");

  ClassName SERVLET_REQUEST = ClassName.get("javax.servlet", "ServletRequest");
  ClassName SERVLET_RESPONSE = ClassName.get("javax.servlet", "ServletResponse");


  ClassName PATH_VARIABLE = ClassName.get("org.springframework.web.bind.annotation", "PathVariable");
  ClassName REQUEST_HEADER = ClassName.get("org.springframework.web.bind.annotation", "RequestHeader");
  ClassName REQUEST_PARAM = ClassName.get("org.springframework.web.bind.annotation", "RequestParam");
  ClassName REQUEST_PART = ClassName.get("org.springframework.web.bind.annotation", "RequestPart");

  ClassName VALIDATED = ClassName.get("org.springframework.validation.annotation", "Validated");
  ClassName FEIGN_CLIENT = ClassName.get("org.springframework.cloud.openfeign", "FeignClient");

  /**
   * Result, paging and base controller types of the hosting platform, referenced by package and
   * name for use in generated controllers.
   */
  ClassName PAGEABLE = ClassName.get("we.hope.common", "PageableData");
  ClassName RESULT = ClassName.get("we.hope.common", "Result");
  ClassName BASE_CONTROLLER = ClassName.get("we.hope.web.common", "BaseController");

  /**
   * Despite the JAVAX prefix, every validation constant in this group points to the
   * jakarta.validation.constraints package.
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

  /**
   * Swagger 2 annotation types, kept apart from the OpenAPI 3 model and annotation types declared
   * below.
   */
  ClassName SWAGGER_API = ClassName.get("io.swagger.annotations", "Api");
  ClassName SWAGGER_API_OPERATION = ClassName.get("io.swagger.annotations", "ApiOperation");
  ClassName SWAGGER_API_MODEL = ClassName.get("io.swagger.annotations", "ApiModel");
  ClassName SWAGGER_API_MODEL_PROPERTY = ClassName.get("io.swagger.annotations", "ApiModelProperty");
  ClassName SWAGGER_API_PARAM = ClassName.get("io.swagger.annotations", "ApiParam");
  ClassName SWAGGER_API_RESPONSES = ClassName.get("io.swagger.annotations", "ApiResponses");
  ClassName SWAGGER_API_RESPONSE = ClassName.get("io.swagger.annotations", "ApiResponse");


  /**
   * OpenAPI 3 model classes, as opposed to the annotation types with the A3_ANNOTATION prefix that
   * follow.
   */
  ClassName A3_MODEL_OPENAPI30 = ClassName.get("io.swagger.v3.oas.models.annotations", "OpenAPI30");
  ClassName A3_MODEL_OPENAPI31 = ClassName.get("io.swagger.v3.oas.models.annotations", "OpenAPI31");
  ClassName A3_MODEL_CALLBACK = ClassName.get("io.swagger.v3.oas.models.callbacks", "Callback");
  ClassName A3_MODEL_COMPONENTS = ClassName.get("io.swagger.v3.oas.models", "Components");
  ClassName A3_MODEL_EXAMPLE = ClassName.get("io.swagger.v3.oas.models.examples", "Example");
  ClassName A3_MODEL_EXTERNALDOCUMENTATION = ClassName.get("io.swagger.v3.oas.models", "ExternalDocumentation");
  ClassName A3_MODEL_HEADER = ClassName.get("io.swagger.v3.oas.models.headers", "Header");
  ClassName A3_MODEL_CONTACT = ClassName.get("io.swagger.v3.oas.models.info", "Contact");
  ClassName A3_MODEL_INFO = ClassName.get("io.swagger.v3.oas.models.info", "Info");
  ClassName A3_MODEL_LICENSE = ClassName.get("io.swagger.v3.oas.models.info", "License");
  ClassName A3_MODEL_LINK = ClassName.get("io.swagger.v3.oas.models.links", "Link");
  ClassName A3_MODEL_SCHEMA = ClassName.get("io.swagger.v3.oas.models.media", "Schema");
  ClassName A3_MODEL_OPENAPI = ClassName.get("io.swagger.v3.oas.models", "OpenAPI");
  ClassName A3_MODEL_OPERATION = ClassName.get("io.swagger.v3.oas.models", "Operation");
  ClassName A3_MODEL_PARAMETER = ClassName.get("io.swagger.v3.oas.models.parameters", "Parameter");
  ClassName A3_MODEL_REQUESTBODY = ClassName.get("io.swagger.v3.oas.models.parameters", "RequestBody");
  ClassName A3_MODEL_PATHS = ClassName.get("io.swagger.v3.oas.models", "Paths");
  ClassName A3_MODEL_APIRESPONSE = ClassName.get("io.swagger.v3.oas.models.responses", "ApiResponse");
  ClassName A3_MODEL_SECURITYREQUIREMENT = ClassName.get("io.swagger.v3.oas.models.security", "SecurityRequirement");
  ClassName A3_MODEL_SECURITYSCHEME = ClassName.get("io.swagger.v3.oas.models.security", "SecurityScheme");
  ClassName A3_MODEL_TAG = ClassName.get("io.swagger.v3.oas.models.tags", "Tag");


  /**
   * OpenAPI 3 annotation types used to annotate generated members and to describe their content,
   * schemas and responses.
   */
  ClassName A3_ANNOTATION_EXTENSION = ClassName.get("io.swagger.v3.oas.annotations.extensions", "Extension");
  ClassName A3_ANNOTATION_EXTENSIONPROPERTY = ClassName.get("io.swagger.v3.oas.annotations.extensions", "ExtensionProperty");
  ClassName A3_ANNOTATION_EXTENSIONS = ClassName.get("io.swagger.v3.oas.annotations.extensions", "Extensions");

  ClassName A3_ANNOTATION_EXTERNALDOCUMENTATION = ClassName.get("io.swagger.v3.oas.annotations", "ExternalDocumentation");

  ClassName A3_ANNOTATION_CONTENT = ClassName.get("io.swagger.v3.oas.annotations.media", "Content");
  ClassName A3_ANNOTATION_SCHEMA = ClassName.get("io.swagger.v3.oas.annotations.media", "Schema");
  ClassName A3_ANNOTATION_ARRAY_SCHEMA = ClassName.get("io.swagger.v3.oas.annotations.media", "ArraySchema");

  ClassName A3_ANNOTATION_APIRESPONSE = ClassName.get("io.swagger.v3.oas.annotations.responses", "ApiResponse");
  ClassName A3_ANNOTATION_APIRESPONSES = ClassName.get("io.swagger.v3.oas.annotations.responses", "ApiResponses");


  ClassName HOPE_WIRE_SERVICE_LOCATOR = ClassName.get(WireServiceLocator.class);
  ClassName HOPE_WIRE_MODULE = ClassName.get(hope.common.service.Module.class);

  ClassName JUPITER_ASSERTIONS = ClassName.get("org.junit.jupiter.api", "Assertions");
  ClassName JUPITER_TEST = ClassName.get("org.junit.jupiter.api", "Test");

  ClassName JSON_FORMAT = ClassName.get("com.fasterxml.jackson.annotation","JsonFormat");

  static void addTypeSpecTrivialStuff(final TypeSpec.Builder builder,
                                      boolean generatedVersion,
                                      boolean generatedTime) {

    final AnnotationSpec.Builder generated = AnnotationSpec.builder(GENERATED);

    if (generatedVersion) {
      generated.addMember("value", "$S", "H.O.P.E. Infra Team Version: <" + VersionGetter.INSTANCE.getVersion() + ">");
    } else generated.addMember("value", "$S", "H.O.P.E. Infra Team");
    if (generatedTime) {
      generated.addMember("date", "$S", Helper.now());
    }
    builder.addAnnotation(generated.build());
  }

  /**
   * Builds a ProtoFrom annotation that records where a generated type came from in the proto
   * source. The annotation is named by string and is always added to the builder, even when every
   * optional member is left out.
   */
  static void addProtoFromMeta(final TypeSpec.Builder builder,
                               final String protoFrom,
                               int line,
                               int column,
                               final String protoEntity,
                               final Kind kind,
                               final String pluginVersion,
                               final boolean generatedVersion) {

    final AnnotationSpec.Builder protoFromMeta = AnnotationSpec.builder(ClassName.get("hope.common.meta.annotation", "ProtoFrom"));
    // A null or blank source name leaves out value entirely instead of writing an empty string.
    if (notEmpty(protoFrom)) {
      protoFromMeta.addMember("value", "$S", protoFrom);
    }
    // Line and column are always written, as unquoted integer literals through $L.
    protoFromMeta.addMember("line", "$L", line);
    protoFromMeta.addMember("column", "$L", column);
    // The plugin version is written only when versions are enabled and the text is neither blank
    // nor "NA" in any letter case, so "na" and "Na" are skipped too.
    if (generatedVersion && notEmpty(pluginVersion) && !"NA".equalsIgnoreCase(pluginVersion)) {
      protoFromMeta.addMember("pluginVersion", "$S", pluginVersion);
    }
    // Entity and kind are written together or not at all. For example, an entity name with a null
    // kind leaves out both.
    if (notEmpty(protoEntity) && kind != null) {
      protoFromMeta.addMember("entity", "$S", protoEntity);
      // $T.$L writes the constant as Kind.NAME, with Kind added as an import, so the emitted
      // annotation holds the enum constant and not a string.
      protoFromMeta.addMember("kind", "$T.$L", Kind.class, kind.name());
    }
    builder.addAnnotation(protoFromMeta.build());
  }

  /**
   * Whitespace-only text counts as empty, so "  " gives true here just as null does.
   */
  static boolean isEmpty(final String given) {
    return given == null || given.isBlank();
  }

  static boolean notEmpty(final String given) {
    return !isEmpty(given);
  }

  /**
   * Takes a raw Collection so that any element type can be passed. Null is treated the same as a
   * collection with no elements.
   */
  static boolean notEmpty(final Collection collection) {
    return collection != null && !collection.isEmpty();
  }

  static boolean notEmpty(final Map collection) {
    return collection != null && !collection.isEmpty();
  }

  /**
   * The map counterpart of the check above: null and a map with no entries both count as empty.
   */
  static boolean isEmpty(final Map collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Makes a root path that starts with a slash and has no trailing slash. For example, " api/v1/ "
   * is trimmed to "api/v1/", gets a leading slash to become "/api/v1/", and then loses its last
   * slash to give "/api/v1". A null or blank path gives "/".
   */
  static String normalizePathRootPath(final String path) {

    if (path == null || path.isBlank()) {
      return "/";
    }
    String result = path.trim();
    if ((result.charAt(0) != '/')) {
      result = "/".concat(result);
    }
    // The length check keeps a lone "/" as it is. Only one trailing slash is removed, so "api//"
    // becomes "/api/". Repeated slashes inside the path are not merged.
    if (result.length() > 1 && result.charAt(result.length() - 1) == '/' ) {
      result = result.substring(0,result.length()-1);
    }

    return result;

  }

  /**
   * Joins a base path and a sub path into one path that starts with a slash. Null parts count as
   * empty, and each part is trimmed only at its ends.
   */
  static String normalize(String base, String path) {

    // Slashes are added before and between the parts no matter what the parts already contain, and
    // the next step merges the duplicates. For example, base "api/" and path "/users/" give
    // "/api///users/".
    final String joined =  "/" + (base == null ? "" : base.trim()) + "/" + (path == null ? "" : path.trim());
    // Any run of two or more slashes becomes one, so "/api///users/" becomes "/api/users/", and
    // two null parts give "//" and then "/".
    final String normalized = joined.replaceAll("//+", "/");
    // The trailing slash is removed unless the whole result is "/", so the example ends as
    // "/api/users".
    if (normalized.length() >1 && normalized.endsWith("/")) {
      return normalized.substring(0,normalized.length()-1);
    }
    return normalized;
  }

  /**
   * Turns a proto Version message into an unbuilt guardian Version annotation builder, so the
   * caller can add more members before calling build. The argument must not be null, because its
   * getters are called directly.
   */
  default AnnotationSpec.Builder version(final Version version) {

    final AnnotationSpec.Builder annotation = AnnotationSpec.builder(hope.common.guardian.annotation.Version.class);
    // Each string member is added only when its text is non-blank, so blank fields fall back to
    // the annotation's own defaults and never become empty strings.
    if (notEmpty(version.getVersion())) {
      annotation.addMember("version", "$S", version.getVersion());
    }
    if (notEmpty(version.getUpdatedBy())) {
      annotation.addMember("updatedBy", "$S", version.getUpdatedBy());
    }
    if (notEmpty(version.getTimestamp())) {
      annotation.addMember("timestamp", "$S", version.getTimestamp());
    }
    if (notEmpty(version.getTrack())) {
      annotation.addMember("track", "$S", version.getTrack());
    }
    if (notEmpty(version.getMessage())) {
      annotation.addMember("message", "$S", version.getMessage());
    }
    // A null type and the NA type both leave out the member. Any other value is written as the
    // Type constant with the same name, so the generated source compiles only if Type declares a
    // constant of that name.
    if (version.getType() != null && version.getType() != Version.VersionTypeEnum.NA) {
      annotation.addMember("type", "$T.$L", Type.class, version.getType().name());
    }
    return annotation;

  }


}
