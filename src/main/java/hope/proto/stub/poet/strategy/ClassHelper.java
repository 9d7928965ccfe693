/*
 * Turns schema metadata into JavaPoet types, annotations, parameter names and javadoc for
 * generated code. Type resolution goes through typeMapping, which tries the explicit format first
 * and then falls back to hints such as date formats, time constraints or decimal bounds, using
 * formatterMapping and guessDateTimeType to choose a date or time type. The lookup sets numbers,
 * ints, booleans, primitives and dateTimes back the isXxx predicates, which strip type annotations
 * before checking membership. No method here modifies the shared maps or sets. Implementations may
 * override request and parameterRef, and DEFAULT keeps the default behaviour of both.
 */
package hope.proto.stub.poet.strategy;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.TypeName;

import hope.common.adaptor.Empty;
import hope.common.proto.swagger.Authorization;
import hope.common.proto.swagger.DateFormat;
import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Parameter;
import hope.common.proto.swagger.RBAC;
import hope.common.service.api.ServiceMethod;
import hope.proto.stub.poet.Constant;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

public interface ClassHelper {

  String URL_CHARS = "[-!#$%&'()*+,./0-9:;=?@A-Z\\[\\]_a-z~]";

  ClassName EMPTY_CLZ_NAME = ClassName.get(Empty.class);
  /**
   * Instance with no overrides, so request and parameterRef behave as their defaults.
   */
  ClassHelper DEFAULT = new ClassHelper() {
  };
  /**
   * Ordinal prefixes indexed by zero-based parameter position in parameterName(int, ClassName,
   * boolean); there are 35 entries, so an index of 35 or more throws
   * ArrayIndexOutOfBoundsException.
   */
  String[] _BETTER_LOOK_NAME = new String[]{
      "first", "second", "third", "fourth", "fifth", "sixth", "seventh", "eighth", "ninth", "tenth",
      "eleventh", "twelfth", "thirteenth", "fourteenth", "fifteenth", "sixteenth", "seventeenth", "eighteenth", "nineteenth", "twentieth",
      "twentyFirst", "twentySecond", "twentyThird", "twentyFourth", "twentyFifth", "twentySixth", "twentySeventh", "twentyEighth", "twentyNinth", "thirtieth",
      "thirtyFirst", "thirtySecond", "thirtyThird", "thirtyFourth", "thirtyFifth"
  };

  /**
   * Keys must stay lower-case because name and parameterRef lower-case their input before the
   * lookup. Several aliases share one target, e.g. int, int32 and integer all give Integer, and
   * number gives Double.
   */
  Map<String, ClassName> PREDEFINED_MAP = new HashMap<>() {
    {
      put("int", (ClassName) TypeName.INT.box());
      put("int32", (ClassName) TypeName.INT.box());
      put("integer", (ClassName) TypeName.INT.box());
      put("double", (ClassName) TypeName.DOUBLE.box());
      put("float", (ClassName) TypeName.FLOAT.box());
      put("long", (ClassName) TypeName.LONG.box());
      put("int64", (ClassName) TypeName.LONG.box());
      put("bool", (ClassName) TypeName.BOOLEAN.box());
      put("boolean", (ClassName) TypeName.BOOLEAN.box());
      put("number", ClassName.get(Double.class));
      put("big_decimal", ClassName.get(BigDecimal.class));
      put("date", ClassName.get(LocalDate.class));
      put("date_time", ClassName.get(LocalDateTime.class));
      put("time", ClassName.get(LocalTime.class));
      put("password", ClassName.get(String.class));
      put("email", ClassName.get(String.class));
      put("uuid", ClassName.get(UUID.class));
      put("string", Constant.STRING);
    }
  };
  /**
   * Canonical name of Empty, compared case-insensitively against string type names.
   */
  String EMPTY_CLZ = Empty.class.getCanonicalName();
  ClassName LOCAL_DATE_TIME = ClassName.get(LocalDateTime.class);
  ClassName LOCAL_DATE = ClassName.get(LocalDate.class);
  ClassName LOCAL_TIME = ClassName.get(LocalTime.class);

  /**
   * Picks LocalDate, LocalTime or LocalDateTime by whether each known format carries a date, a
   * time or both; smartDateTimePick falls back to the caller's default for formats not listed
   * here.
   */
  Map<DateFormat, TypeName> formatterMapping = new HashMap<>() {
    {
      put(DateFormat.BASIC_ISO_DATE, ClassName.get(LocalDate.class));
      put(DateFormat.ISO_LOCAL_DATE, ClassName.get(LocalDate.class));
      put(DateFormat.ISO_LOCAL_TIME, ClassName.get(LocalTime.class));
      put(DateFormat.ISO_LOCAL_DATE_TIME, ClassName.get(LocalDateTime.class));
      put(DateFormat.YYYY_MM_DD_HH_MM_SS, ClassName.get(LocalDateTime.class));
      put(DateFormat.YYYY_MM_DD_HH_MM_SS_SSS, ClassName.get(LocalDateTime.class));
      put(DateFormat.SLASH_YYYY_MM_DD, ClassName.get(LocalDate.class));
      put(DateFormat.SLASH_YYYY_MM_DD_HH_MM_SS, ClassName.get(LocalDateTime.class));
      put(DateFormat.SLASH_YYYY_MM_DD_HH_MM_SS_SSS, ClassName.get(LocalDateTime.class));
      put(DateFormat.HH_MM, ClassName.get(LocalTime.class));
    }
  };
  /**
   * Both primitive and boxed forms are listed because TypeName equality treats int and Integer as
   * different; BigDecimal and short are not members.
   */
  Set<TypeName> numbers = new HashSet<>() {
    {
      add(TypeName.DOUBLE);
      add(TypeName.LONG);
      add(TypeName.FLOAT);
      add(TypeName.INT);
      add(TypeName.DOUBLE.box());
      add(TypeName.LONG.box());
      add(TypeName.FLOAT.box());
      add(TypeName.INT.box());
    }
  };

  /**
   * Includes short, which numbers lacks, so a short counts as an int here but not as a number.
   */
  Set<TypeName> ints = new HashSet<>() {
    {
      add(TypeName.LONG);
      add(TypeName.INT);
      add(TypeName.SHORT);
      add(TypeName.LONG.box());
      add(TypeName.INT.box());
      add(TypeName.SHORT.box());
    }
  };
  Set<TypeName> booleans = new HashSet<>() {
    {
      add(TypeName.BOOLEAN);
      add(TypeName.BOOLEAN.box());
    }
  };
  /**
   * Numbers plus String, filled from numbers, which must be declared above because interface
   * fields initialise in textual order; booleans are not members, so isPrimitive is false for
   * boolean.
   */
  Set<TypeName> primitives = new HashSet<>() {
    {
      addAll(numbers);
      add(ClassName.get(String.class));
    }
  };
  Set<TypeName> dateTimes = new HashSet<>() {
    {
      add(ClassName.get(LocalDateTime.class));
      add(ClassName.get(LocalTime.class));
      add(ClassName.get(LocalDate.class));
    }
  };

  /**
   * Prepares free text for a generated javadoc, and null passes through as null. Only links that
   * start with 'http:' are wrapped in anchors; an 'https:' link does not match the pattern and
   * stays plain text.
   */
  static String sanitizeJavadoc(String documentation) {
    if (documentation == null) {
      return null;
    }
    // Remove end-of-line white-space.
    documentation = documentation.replaceAll("[^\\S\n]+\n", "\n");

    // Remove trailing whitespace.
    documentation = documentation.replaceAll("\\s+$", "");

    // Escape the comment terminator so it cannot close the javadoc.
    documentation = documentation.replaceAll("\\*/", "&#42;/");
    // Turn plain http links in @see tags into anchors.
    documentation = documentation.replaceAll("@see (http:" + URL_CHARS + "+)",
        "@see <a href=\"$1\">$1</a>");
    return documentation;
  }

  /**
   * True only for the exact Empty class name; a null argument gives false.
   */
  static boolean isEmptyType(final TypeName reqClz) {
    return EMPTY_CLZ_NAME.equals(reqClz);
  }

  /**
   * A null or blank name also counts as empty, so a missing type is treated like Empty; the
   * comparison ignores case.
   */
  static boolean isEmptyType(final String reqClz) {
    return StringUtils.isBlank(reqClz) || EMPTY_CLZ.equalsIgnoreCase(reqClz);
  }

  /**
   * UNKNOWN is treated like no format, so typeMapping falls through to the other hints.
   */
  static boolean hasFormatHint(JSONSchema.JSONSchemaFormat format) {
    return Objects.nonNull(format) && format != JSONSchema.JSONSchemaFormat.UNKNOWN;
  }

  /**
   * Required when any of nullable, blank or empty is explicitly false; a null flag sets no
   * constraint. For example nullable=null and blank=false gives true, while all three null gives
   * false.
   */
  static boolean isRequired(final JSONSchema js) {
    if (Objects.isNull(js) || JSONSchema.isEmpty(js)) {
      return false;//it's ok ,please send me anything
    }
    if (Objects.nonNull(js.getNullable()) && !js.getNullable()) {
      return true;//it must be provided
    }
    if (Objects.nonNull(js.getBlank()) && !js.getBlank()) {
      return true;
    }
    return Objects.nonNull(js.getEmpty()) && !js.getEmpty();
  }

  /**
   * Picks the binding annotation by parameter location, and any location not listed falls to
   * REQUEST_PARAM. It returns the builder, not a built annotation, so callers can add members
   * before building.
   */
  static AnnotationSpec.Builder parameterAnnotationBuilder(final Parameter.IN type, final String name, final boolean required) {
    AnnotationSpec.Builder ab;
    switch (type) {
      case SESSION:
        ab = AnnotationSpec.builder(Constant.SESSION_ATTRIBUTE);
        break;
      case PATH: ab = AnnotationSpec.builder(Constant.PATH_VARIABLE);
        break;
      case COOKIE: ab = AnnotationSpec.builder(Constant.COOKIE_VALUE);
        break;
      case HEADER: ab = AnnotationSpec.builder(Constant.REQUEST_HEADER);
        break;
      default: ab = AnnotationSpec.builder(Constant.REQUEST_PARAM);
    }
    ab.addMember("name", "$S", name);
    // Path variables always state required=true whatever the flag; other locations state required
    // only when it is false and otherwise leave the annotation's own default.
    if (Parameter.IN.PATH == type) {
      ab.addMember("required", "true");
    } else if (!required) {
      ab.addMember("required", "false");
    }
    return ab;
  }

  /**
   * Classifies a customised pattern by case-sensitive substrings: yyyy, MM or dd mean a date part;
   * HH, mm, ss or SSS mean a time part. For example 'yyyy/MM/dd HH:mm' gives LocalDateTime,
   * 'HH:mm' gives LocalTime, and a pattern with neither, such as 'EEE', defaults to LocalDateTime.
   * The customised format must be non-null; typeMapping calls this only after checking that it is
   * not blank.
   */
  static ClassName guessDateTimeType(final JSONSchema js) {
    String formatter = js.getCustomizedDateFormat();
    boolean possibleDate = formatter.contains("yyyy") || formatter.contains("MM") || formatter.contains("dd");
    boolean possibleTime = formatter.contains("HH") || formatter.contains("mm") || formatter.contains("ss") || formatter.contains("SSS");
    if (possibleDate && possibleTime) {
      return LOCAL_DATE_TIME;
    } else if (possibleDate) {
      return LOCAL_DATE;
    } else if (possibleTime) {
      return LOCAL_TIME;
    }
    return LOCAL_DATE_TIME;
  }

  /**
   * Resolves a schema to a field type and returns null when no rule matches. An explicit format
   * wins; otherwise the hints are tried in the order below, so a schema that has both a date
   * format and decimal bounds maps to a date type.
   */
  static TypeName typeMapping(final JSONSchema schema) {
    if (Objects.isNull(schema)) {
      return null;
    }
    final JSONSchema.JSONSchemaFormat format = schema.getFormat();
    boolean hasTypeHint = ClassHelper.hasFormatHint(format);
    if (hasTypeHint) {
      switch (format) {
        case DOUBLE:
          return TypeName.DOUBLE.box();
        case BOOLEAN:
          return TypeName.BOOLEAN.box();
        case INTEGER:
          return TypeName.INT.box();
        case BIG_DECIMAL:
          return Constant.BIG_DECIMAL;
        case FLOAT:
          return TypeName.FLOAT.box();
        case LONG:
          return TypeName.LONG.box();
        case DATE:
          return LOCAL_DATE;
        case DATE_TIME:
          return LOCAL_DATE_TIME;
        case TIME:
          return LOCAL_TIME;
        case UUID:
          return ClassName.get(UUID.class);
        case STRING:
        case PASSWORD:
        case EMAIL:
          return Constant.STRING;
        case BINARY:
          return Constant.BYTE_ARRAY;
        // Formats not listed here leave the switch and go on to the hint checks below.
        default:
      }
    }
    if (ClassHelper.hasBooleanValueTrue(schema.getEmail())) {
      return Constant.STRING;
    }

    if (ClassHelper.hasBooleanValueTrue(schema.getAssertValue())) {
      return TypeName.BOOLEAN.box();
    }
    // A known DateFormat takes its type from formatterMapping; one missing from the map defaults
    // to LocalDateTime.
    if (Objects.nonNull(schema.getDateFormat())) {
      return ClassHelper.smartDateTimePick(schema.getDateFormat(), LOCAL_DATE_TIME);
    }
    // A time constraint without any format is mapped to a date-time.
    if (Objects.nonNull(schema.getTimeConstraintType())) {
      return LOCAL_DATE_TIME;
    }

    if (StringUtils.isNotBlank(schema.getCustomizedDateFormat())) {
      return guessDateTimeType(schema);
    }

    // Decimal bounds with no other hint give BigDecimal.
    if (StringUtils.isNotBlank(schema.getDecimalMax()) || StringUtils.isNotBlank(schema.getDecimalMin())) {
      return Constant.BIG_DECIMAL;
    }
    return null;
  }

  /**
   * A customised pattern takes precedence over the enumerated DateFormat; null means the schema is
   * null, empty or has neither setting.
   */
  static String pickDateFieldFormat(JSONSchema jsonSchema) {
    if (Objects.isNull(jsonSchema) || JSONSchema.isEmpty(jsonSchema)) {
      return null;
    }
    String format = null;
    if (StringUtils.isNotBlank(jsonSchema.getCustomizedDateFormat())) {
      format = jsonSchema.getCustomizedDateFormat();
    } else if (Objects.nonNull(jsonSchema.getDateFormat())) {
      format = jsonSchema.getDateFormat().format();
    }
    return format;
  }

  /**
   * Runs the callback only for a non-null value, so callers can copy optional settings without
   * their own null checks.
   */
  static <T> void unWrapperBox(final T value, final Consumer<T> callback) {
    if (Objects.isNull(value)) {
      return;
    }
    callback.accept(value);
  }

  /**
   * This and the predicates below return false for null and compare after withoutAnnotations,
   * because an annotated TypeName does not equal its plain form in the sets.
   */
  static boolean isDatetime(final TypeName clz) {
    if (Objects.nonNull(clz)) {
      return dateTimes.contains(clz.withoutAnnotations());
    }
    return false;
  }

  static boolean isBigDecimal(final TypeName clz) {
    if (Objects.nonNull(clz)) {
      return Constant.BIG_DECIMAL.equals(clz.withoutAnnotations());
    }
    return false;
  }

  static boolean isString(final TypeName clz) {
    if (Objects.nonNull(clz)) {
      return Constant.STRING.equals(clz.withoutAnnotations());
    }
    return false;
  }

  static boolean isNumber(final TypeName clz) {
    if (Objects.nonNull(clz)) {
      return numbers.contains(clz.withoutAnnotations());
    }
    return false;
  }

  static boolean isInt(final TypeName clz) {
    if (Objects.nonNull(clz)) {
      return ints.contains(clz.withoutAnnotations());
    }
    return false;
  }

  static boolean isBoolean(final TypeName clz) {
    if (Objects.nonNull(clz)) {
      return booleans.contains(clz.withoutAnnotations());
    }
    return false;
  }

  /**
   * Any ClassName in a java.* package counts as predefined, e.g. java.util.UUID or
   * java.time.LocalDate. Primitive and parameterized TypeNames are not ClassName instances, so
   * they give false.
   */
  static boolean isPredefined(final TypeName type) {
    if (Objects.isNull(type)) {
      return false;
    } else {
      return type instanceof ClassName && ((ClassName) type).packageName().startsWith("java.");
    }
  }

  static boolean isPrimitive(final TypeName clz) {
    if (Objects.nonNull(clz)) {
      return primitives.contains(clz.withoutAnnotations());
    }
    return false;
  }

  /**
   * A null dateFormat also returns old, since it has no entry in the map.
   */
  static TypeName smartDateTimePick(DateFormat dateFormat, final TypeName old) {
    return formatterMapping.getOrDefault(dateFormat, old);
  }

  /**
   * Null counts as neither true nor false, so this and hasBooleanValueTrue both return false for
   * null.
   */
  static boolean hasBooleanValueFalse(Boolean val) {
    return Objects.nonNull(val) && !val;
  }

  static boolean hasBooleanValueTrue(Boolean val) {
    return Objects.nonNull(val) && val;
  }

  /**
   * A non-empty alias is used as is. Otherwise the name is camel-cased with '-' and '_' as word
   * breaks, e.g. 'user-id_type' becomes 'userIdType'. The first letter keeps its case, separators
   * at either end are trimmed, and runs of separators collapse, so 'a__b' becomes 'aB'.
   */
  static String parameterName(final String alias, final String name) {
    if (Constant.notEmpty(alias)) {
      return alias;
    }
    String processed = name
        .replace("-", " ")
        .replace("_", " ")
        .trim();
    boolean up = false;
    StringBuffer sb = new StringBuffer();
    for (char each : processed.toCharArray()) {
      if (' ' == each) {
        up = true;
      } else if (up) {
        sb.append(Character.toUpperCase(each));
        up = false;
      } else {
        sb.append(each);
      }
    }
    return sb.toString();
  }

  @Deprecated
  static ClassName response(final String clz) {
    return name(clz);
  }

  /**
   * A name without a dot is a keyword looked up in PREDEFINED_MAP, and unknown keywords become
   * Constant.STRING; e.g. 'Int64' gives Long and 'foo' gives Constant.STRING. Dotted names go
   * through ClassName.bestGuess, except the Empty class name, which also becomes Constant.STRING.
   */
  @Deprecated
  static ClassName name(final String given) {
    if (given.indexOf('.') < 0) {
      return PREDEFINED_MAP.getOrDefault(given.toLowerCase(), Constant.STRING);
    }
    if (EMPTY_CLZ.equalsIgnoreCase(given)) {
      return Constant.STRING;
    }
    return ClassName.bestGuess(given);
  }

  /**
   * Boxed classes get an ordinal prefix from idx, so parameters of the same boxed type get
   * different names; e.g. idx 1 with Long and plural gives 'secondLongList'. Other classes use
   * their simple name with the first letter lower-cased, so 'UserInfo' becomes 'userInfo'.
   */
  static String parameterName(final int idx, final ClassName className, final boolean plural) {
    if (className.isBoxedPrimitive() || className.isPrimitive()) {
      final String name = ((ClassName) className.box()).simpleName();
      return _BETTER_LOOK_NAME[idx] + name + (plural ? "List" : "");
    } else {
      String name = className.simpleName();
      StringBuffer sb = new StringBuffer();
      sb.append(Character.toLowerCase(name.charAt(0))).append(name.substring(1));
      if (plural) {
        sb.append("List");
      }
      return sb.toString();
    }
  }

  /**
   * Same as the two-argument form for a non-streaming method.
   */
  static AnnotationSpec methodControllerAnnotation(final ServiceMethod serviceMethod) {
    return methodControllerAnnotation(serviceMethod, false);
  }

  /**
   * GET, PUT and DELETE get their own annotations, and any other HTTP method gets POST, with the
   * service path as value. Streaming methods also set produces to MediaType's
   * TEXT_EVENT_STREAM_VALUE.
   */
  static AnnotationSpec methodControllerAnnotation(final ServiceMethod serviceMethod, boolean isSSE) {
    AnnotationSpec.Builder ab;
    switch (serviceMethod.getHttpMethod()) {
      case GET:
        ab = AnnotationSpec.builder(Constant.GET);
        break;
      case PUT:
        ab = AnnotationSpec.builder(Constant.PUT);
        break;
      case DELETE:
        ab = AnnotationSpec.builder(Constant.DELETE);
        break;
      default:
        ab = AnnotationSpec.builder(Constant.POST);
    }
    ab.addMember("value", "$S", serviceMethod.getPath());
    if (isSSE) {
      ab.addMember("produces", "$T.TEXT_EVENT_STREAM_VALUE", Constant.MediaType);
    }
    return ab.build();
  }

  static CodeBlock methodDoc(final ServiceMethod serviceMethod) {
    final Operation operation = serviceMethod.getSchema();
    CodeBlock.Builder _info = CodeBlock.builder();
    _info.add("@apiNote\n");
    _info.add("\t<p>{@code $L}\n", serviceMethod.getPath());
    if (Objects.nonNull(serviceMethod.getDescription())) {
      _info.add("\t<p>{@code $L}\n", serviceMethod.getDescription());
    }
    if (Objects.nonNull(operation.getPriority())) {
      AnnotationSpec.Builder pb = AnnotationSpec.builder(Constant.HOPE_API_PRIORITY_ANNO);
      pb.addMember("priority", "$T.$L"
          , Constant.HOPE_API_PRIORITY
          , operation.getPriority().name());
    }
    CodeBlock.Builder _all = CodeBlock.builder();
    final Authorization authorization = operation.getAuthorization();
    if (Objects.nonNull(authorization)) {
      CodeBlock.Builder _auth = CodeBlock.builder();
      _auth.add("\nAuthorization:\n\n");
      _auth.add("<ul>\n");
      if (authorization.isAnonymous()) {
        _auth.add("\t<li>Anonymous: true</li>\n");
      }
      final RBAC rbac = authorization.getRbac();
      if (Objects.nonNull(rbac)) {
        // The combinator is listed only when roles and authorities are both set.
        final boolean hasBothRoleAndAuthorities = Constant.notEmpty(rbac.getAuthorities()) && Constant.notEmpty(rbac.getRoles());
        if (hasBothRoleAndAuthorities && Objects.nonNull(rbac.getCombinator())) {
          _auth.add("\t<li>Combinator: $L</li>\n", rbac.getCombinator().name());
        }
        // This entry and the ones below are written only when an RBAC block exists, though risky
        // mode and expression are read from the authorization itself.
        if (Objects.nonNull(authorization.getLowLimitRiskyMode())) {
          _auth.add("\t<li>LowLimitRiskyMode: $L</li>\n", authorization.getLowLimitRiskyMode().name());
        }

        if (Objects.nonNull(rbac.getPredefinedRoleChecker())) {
          _auth.add("\t<li>PredefinedRoleCheckerType: $L</li>\n", rbac.getPredefinedRoleChecker().name());
        }

        if (Constant.notEmpty(authorization.getExpression())) {
          _auth.add("\t<li>Expression: $L</li>\n", authorization.getExpression());
        }
        if (Constant.notEmpty(rbac.getRoles())) {
          _auth.add("\t<li>Roles: $L</li>\n", rbac.getRoles());
        }
        if (Constant.notEmpty(rbac.getAuthorities())) {
          _auth.add("\t<li>Authorities: $L</li>\n", rbac.getAuthorities());
        }
      }
      _auth.add("</ul>\n");
      _all.add(_auth.build());
    }
    _all.add(_info.build());
    // A deprecated method gets both an implementation note and a @deprecated tag after the api
    // note.
    if (serviceMethod.isDeprecated()) {

      _all.add(CodeBlock.of("@implNote This method is deprecated , will be removed soon\n"));
      _all.add("@deprecated\n");
    }

    return _all.build();
  }

  /**
   * Overridable hook for request types; by default it resolves the same way as name.
   */
  default ClassName request(final String clz) {
    return name(clz);
  }

  /**
   * Known keywords resolve through PREDEFINED_MAP. Other names are parsed as classes, and a
   * package segment named exactly proto becomes wire, e.g. 'a.proto.b.User' becomes
   * 'a.wire.b.User'. A package such as 'a.protocol' passes the contains check, but the lookahead
   * leaves it unchanged.
   */
  default ClassName parameterRef(final String type) {
    ClassName className = PREDEFINED_MAP.get(type.toLowerCase());
    if (Objects.nonNull(className)) {
      return className;
    }
    className = ClassName.bestGuess(type);
    if (className.packageName().contains(".proto")) {
      return ClassName.get(className.packageName().replaceAll("\\.proto(?=\\.|$)", ".wire"), className.simpleName());
    }
    return className;
  }
}
