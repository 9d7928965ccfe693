/*
 * Maps protobuf types from a Wire schema to JavaPoet type names, and classifies Java types for
 * code and OpenAPI generation. The constructor runs prepare(), which walks every proto file once
 * and freezes two lookup tables: message, enum and service types to class names, and eligible
 * extension fields to annotation class names. After that, fieldType(), typeName() and
 * smartTypeNameWithAssistantOfSchemaFormat() only read those tables. The static helpers need no
 * instance. They test a TypeName against fixed sets, or pick a Java type or an OpenAPI format
 * string from JSONSchema hints, checking the hints in a fixed order of priority.
 */
package hope.proto.wire.generator;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.WildcardTypeName;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.Extend;
import com.squareup.wire.schema.Field;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.ProtoMember;
import com.squareup.wire.schema.ProtoType;
import com.squareup.wire.schema.Schema;
import com.squareup.wire.schema.SchemaLoader;
import com.squareup.wire.schema.Service;
import com.squareup.wire.schema.Type;
import com.squareup.wire.schema.internal.JvmLanguages;
import com.squareup.wire.schema.internal.NameFactory;

import hope.common.adaptor.Empty;
import hope.common.proto.swagger.JSONSchema;
import hope.proto.wire.generator.utils.TypesHelper;
import hope.proto.wire.utils.Helper;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class GeneratorContext {

  /**
   * Holds both primitive and boxed forms of double, long, float and int, so either spelling
   * matches. Short is not included here.
   */
  static final Set<TypeName> numbers = new HashSet<>();
  /**
   * Holds long, int and short in both forms. Unlike numbers, it has no floating-point types.
   */
  static final Set<TypeName> ints = new HashSet<>();
  static final Set<TypeName> booleans = new HashSet<>();
  /**
   * Filled in the static block with every entry of numbers plus String. The boolean types are not
   * added.
   */
  static final Set<TypeName> primitives = new HashSet<>();
  static final Set<TypeName> dateTimes = new HashSet<>();


  public static TypeName BYTES = ArrayTypeName.of(TypeName.BYTE.box());
  public static ClassName EMPTY_CLZ = ClassName.get(Empty.class);

  /**
   * Covers scalars, the well-known Duration, Timestamp and Empty types, the Struct family and
   * every wrapper type. prepare() adds these entries last, so they override any schema type with
   * the same key.
   */
  public static final Map<ProtoType, TypeName> BUILT_IN_TYPES_MAP =
      ImmutableMap.<ProtoType, TypeName>builder()
          .put(ProtoType.BOOL, TypeName.BOOLEAN.box())
          .put(ProtoType.BYTES, ArrayTypeName.of(TypeName.BYTE.box()))
          .put(ProtoType.DOUBLE, TypeName.DOUBLE.box())
          .put(ProtoType.FLOAT, TypeName.FLOAT.box())
          .put(ProtoType.FIXED32, TypeName.INT.box())
          .put(ProtoType.FIXED64, TypeName.LONG.box())
          .put(ProtoType.INT32, TypeName.INT.box())
          .put(ProtoType.INT64, TypeName.LONG.box())
          .put(ProtoType.SFIXED32, TypeName.INT.box())
          .put(ProtoType.SFIXED64, TypeName.LONG.box())
          .put(ProtoType.SINT32, TypeName.INT.box())
          .put(ProtoType.SINT64, TypeName.LONG.box())
          .put(ProtoType.STRING, ClassName.get(String.class))
          .put(ProtoType.UINT32, TypeName.INT.box())
          .put(ProtoType.UINT64, TypeName.LONG.box())
          .put(
              ProtoType.DURATION,
              ClassName.get(Duration.class))
              .put(ProtoType.TIMESTAMP,
                      ClassName.get(LocalDateTime.class))
          .put(
                  ProtoType.EMPTY,
                  EMPTY_CLZ)
          .put(ProtoType.STRUCT_MAP, ParameterizedTypeName.get(ClassName.get("java.util", "Map"),ClassName.get("java.lang", "String"), WildcardTypeName.subtypeOf(Object.class)))
          .put(ProtoType.STRUCT_VALUE, ClassName.get("java.lang", "Object"))
          .put(ProtoType.STRUCT_NULL, ClassName.get("java.lang", "Void"))
          .put(ProtoType.STRUCT_LIST, ParameterizedTypeName.get(ClassName.get("java.util", "List"), WildcardTypeName.subtypeOf(Object.class)))
          .put(ProtoType.DOUBLE_VALUE, TypeName.DOUBLE.box())
          .put(ProtoType.FLOAT_VALUE, TypeName.FLOAT.box())
          .put(ProtoType.INT64_VALUE, TypeName.LONG.box())
          .put(ProtoType.UINT64_VALUE, TypeName.LONG.box())
          .put(ProtoType.INT32_VALUE, TypeName.INT.box())
          .put(ProtoType.UINT32_VALUE, TypeName.INT.box())
          .put(ProtoType.BOOL_VALUE, TypeName.BOOLEAN.box())
          .put(ProtoType.STRING_VALUE, ClassName.get(String.class))
          .put(ProtoType.BYTES_VALUE, ArrayTypeName.of(TypeName.BYTE.box()))
          .build();

  static ClassName STRING = ClassName.get(String.class);
  static ClassName BIG_DECIMAL = ClassName.get(BigDecimal.class);

  static {
    numbers.add(TypeName.DOUBLE);
    numbers.add(TypeName.LONG);
    numbers.add(TypeName.FLOAT);
    numbers.add(TypeName.INT);
    numbers.add(TypeName.DOUBLE.box());
    numbers.add(TypeName.LONG.box());
    numbers.add(TypeName.FLOAT.box());
    numbers.add(TypeName.INT.box());

    ints.add(TypeName.LONG);
    ints.add(TypeName.INT);
    ints.add(TypeName.SHORT);
    ints.add(TypeName.LONG.box());
    ints.add(TypeName.INT.box());
    ints.add(TypeName.SHORT.box());

    primitives.addAll(numbers);

    booleans.add(TypeName.BOOLEAN);
    booleans.add(TypeName.BOOLEAN.box());

    primitives.add(STRING);

    dateTimes.add(ClassName.get(LocalDateTime.class));
    dateTimes.add(ClassName.get(LocalTime.class));
    dateTimes.add(ClassName.get(LocalDate.class));
  }

  protected final Schema schema;
  protected final SchemaLoader schemaLoader;

  private ImmutableMap<ProtoType, TypeName> typeToJavaName;
  private ImmutableMap<ProtoMember, TypeName> memberToJavaName;

  public GeneratorContext(final Schema schema, final SchemaLoader schemaLoader) {
    this.schema = schema;
    this.schemaLoader = schemaLoader;
    prepare();
  }

  /**
   * Each is* check strips annotations before comparing, so an annotated Integer still counts as an
   * int. A null argument returns false.
   */
  public static boolean isBigDecimal(final TypeName clz) {
    if (clz != null) {
      return BIG_DECIMAL.equals(clz.withoutAnnotations());
    }
    return false;
  }

  public static boolean isString(final TypeName clz) {
    if (clz != null) {
      return STRING.equals(clz.withoutAnnotations());
    }
    return false;
  }

  public static boolean isNumber(final TypeName clz) {
    if (clz != null) {
      return numbers.contains(clz.withoutAnnotations());
    }
    return false;
  }

  public static boolean isInt(final TypeName clz) {
    if (clz != null) {
      return ints.contains(clz.withoutAnnotations());
    }
    return false;
  }

  public static boolean isBoolean(final TypeName clz) {
    if (clz != null) {
      return booleans.contains(clz.withoutAnnotations());
    }
    return false;
  }

  public static boolean isPrimitive(final TypeName clz) {
    if (clz != null) {
      return primitives.contains(clz.withoutAnnotations());
    }
    return false;
  }

  public static boolean isDatetime(final TypeName clz) {
    if (clz != null) {
      return dateTimes.contains(clz.withoutAnnotations());
    }
    return false;
  }

  /**
   * Builds a parameterized List type around the given element, for example List<Integer> for a
   * boxed int.
   */
  public static TypeName listOf(TypeName type) {
    return ParameterizedTypeName.get(TypeConstant.JAVA_LIST, type);
  }

  /**
   * True only for the four Struct-related proto types that map to Map, List, Object or Void.
   */
  public static boolean isStruct(ProtoType protoType) {
    return protoType.equals(ProtoType.STRUCT_MAP) || protoType.equals(ProtoType.STRUCT_LIST) || protoType.equals(ProtoType.STRUCT_VALUE) || protoType.equals(ProtoType.STRUCT_NULL);
  }

  public static boolean isWrapper(ProtoType protoType) {
    return protoType.equals(ProtoType.DOUBLE_VALUE) || protoType.equals(ProtoType.FLOAT_VALUE) || protoType.equals(ProtoType.INT64_VALUE) || protoType.equals(ProtoType.UINT64_VALUE) || protoType.equals(ProtoType.INT32_VALUE) || protoType.equals(ProtoType.UINT32_VALUE) || protoType.equals(ProtoType.BOOL_VALUE) || protoType.equals(ProtoType.STRING_VALUE) || protoType.equals(ProtoType.BYTES_VALUE);
  }

  /**
   * A null format and UNKNOWN are both treated as giving no hint.
   */
  public static boolean hasFormatHint(JSONSchema.JSONSchemaFormat format) {
    return format != null && format != JSONSchema.JSONSchemaFormat.UNKNOWN;
  }

  /**
   * Guesses the type from substrings of the custom pattern, matched case-sensitively: "MM" counts
   * as date and "mm" as time. For example "yyyy-MM-dd" gives LOCAL_DATE, "HH:mm" gives LOCAL_TIME,
   * and "yyyy/MM/dd HH:mm" gives LOCAL_DATE_TIME. A pattern with neither kind of token also falls
   * back to LOCAL_DATE_TIME.
   */
  public static ClassName guessDateTimeType(final JSONSchema js) {
    String formatter = js.getCustomizedDateFormat();
    boolean possibleDate = formatter.contains("yyyy") || formatter.contains("MM") || formatter.contains("dd");
    boolean possibleTime = formatter.contains("HH") || formatter.contains("mm") || formatter.contains("ss") || formatter.contains("SSS");
    if (possibleDate && possibleTime) {
      return TypeConstant.LOCAL_DATE_TIME;
    } else if (possibleDate) {
      return TypeConstant.LOCAL_DATE;
    } else if (possibleTime) {
      return TypeConstant.LOCAL_TIME;
    } else {
      return TypeConstant.LOCAL_DATE_TIME;
    }
  }

  /**
   * Returns the first Java type the schema settles. An explicit format is checked first, then the
   * email flag, a true assertValue, the dateFormat enum, a time constraint, a custom date pattern,
   * and finally decimal bounds. If none of these applies, def is returned unchanged.
   */
  public static TypeName bestGuessClzFromSchema(final JSONSchema js, final TypeName def) {
    JSONSchema.JSONSchemaFormat format = js.getFormat();
    boolean hasTypeHint = hasFormatHint(format);
    if (hasTypeHint) {
      switch (format) {
        case DOUBLE:
            return TypeName.DOUBLE.box();
        case BOOLEAN:
            return TypeName.BOOLEAN.box();
        case INTEGER:
            return TypeName.INT.box();
        case BIG_DECIMAL:
            return BIG_DECIMAL;
        case FLOAT:
            return TypeName.FLOAT.box();
        case LONG:
            return TypeName.LONG.box();
        case DATE:
            return TypeConstant.LOCAL_DATE;
        case DATE_TIME:
            return TypeConstant.LOCAL_DATE_TIME;
        case TIME:
            return TypeConstant.LOCAL_TIME;
        case UUID:
            return ClassName.get(java.util.UUID.class);
        case PASSWORD:
        case EMAIL:
        case STRING:
            return STRING;
        case BINARY:
            return TypeConstant.BYTE_ARRAY;
        // UNKNOWN and any unlisted format drop out of the switch so that the weaker hints below
        // can still decide.
        case UNKNOWN:
        default:
            // noop
      }
    }
    // String types, must be String.
    if (Helper.hasBooleanValueTrue(js.getEmail())) {
      return STRING;
    }
    // bool
    if (Helper.hasBooleanValueTrue(js.getAssertValue())) {
      return TypeName.BOOLEAN.box();
    }
    if (js.getDateFormat() != null) {
      return TypesHelper.INSTANCE.smartDateTimePick(js.getDateFormat(), TypeConstant.LOCAL_DATE_TIME);
    }
    // A time constraint with no stated format defaults to LOCAL_DATE_TIME.
    if (js.getTimeConstraintType() != null) {
      return TypeConstant.LOCAL_DATE_TIME;
    }
    // guessDateTimeType is reached only when the pattern is not blank.
    if (StringUtils.isNotBlank(js.getCustomizedDateFormat())) {
      return guessDateTimeType(js);
    }
    // big-decimal
    if (StringUtils.isNotBlank(js.getDecimalMax()) || StringUtils.isNotBlank(js.getDecimalMin())) {
      return BIG_DECIMAL;
    }
    return def;
  }

  /**
   * Finds an OpenAPI format string, preferring schema hints over the Java type, and returns null
   * when neither gives one. The order follows bestGuessClzFromSchema. Here, though, any non-null
   * assertValue yields "bool", and a STRING format has no case, so it falls through to the later
   * checks.
   */
  public static String toOASFormat(TypeName typeName, JSONSchema js) {
    if (js != null) {
      if (js.getFormat() != null) {
        switch (js.getFormat()) {
          case DOUBLE:
            return "double";
          case BOOLEAN:
            return "bool";
          case INTEGER:
            return "int32";
          case BIG_DECIMAL:
            return "big-decimal";
          case FLOAT:
            return "float";
          case LONG:
            return "int64";
          case DATE:
            return "date";
          case DATE_TIME:
            return "date-time";
          case TIME:
            return "time";
          case UUID:
            return "uuid";
          case PASSWORD:
            return "password";
          case EMAIL:
            return "email";
          case BINARY:
            return "binary";
          default:
            // noop
        }
      }
      if (Helper.hasBooleanValueTrue(js.getEmail())) {
        return "email";
      }
      if (js.getAssertValue() != null) {
        return "bool";
      }
      if (js.getDateFormat() != null) {
        // Sorts each known dateFormat constant into time, date or date-time. Other constants fall
        // through to the later checks.
        switch (js.getDateFormat()) {
          case HH_MM:
          case ISO_LOCAL_TIME:
          case ISO_TIME:
            return "time";
          case BASIC_ISO_DATE:
          case ISO_LOCAL_DATE:
          case SLASH_YYYY_MM_DD:
            return "date";
          case ISO_LOCAL_DATE_TIME:
          case YYYY_MM_DD_HH_MM_SS_SSS:
          case SLASH_YYYY_MM_DD_HH_MM_SS:
          case SLASH_YYYY_MM_DD_HH_MM_SS_SSS:
          case YYYY_MM_DD_HH_MM_SS:
            return "date-time";
          default:
            // noop
        }
      }
      if (js.getTimeConstraintType() != null) {
        return "date-time";
      }
      // Any non-blank custom pattern is reported as "date-time", even one guessDateTimeType would
      // read as a date or a time.
      if (StringUtils.isNotBlank(js.getCustomizedDateFormat())) {
        return "date-time";
      }
      if (StringUtils.isNotBlank(js.getDecimalMax()) || StringUtils.isNotBlank(js.getDecimalMin())) {
        return "big-decimal";
      }
    }
    if (typeName != null) {
      // Boxing first lets primitive int and boxed Integer both reach the same comparisons. Array
      // and parameterized types are not ClassName instances, so they skip the chain and end with
      // null.
      TypeName boxName = typeName.box();
      if (boxName instanceof ClassName) {
        ClassName className = (ClassName) boxName;
        ClassName thisWithoutAnnotations = className.withoutAnnotations();
        if (TypeConstant.BOXED_BOOLEAN.equals(thisWithoutAnnotations)) {
          return "bool";
        } else if (TypeConstant.BOXED_INT.equals(thisWithoutAnnotations) || TypeConstant.BOXED_SHORT.equals(thisWithoutAnnotations)) {
          return "int32";
        } else if (TypeConstant.BOXED_LONG.equals(thisWithoutAnnotations)) {
          return "int64";
        } else if (TypeConstant.BOXED_DOUBLE.equals(thisWithoutAnnotations)) {
          return "double";
        } else if (TypeConstant.BOXED_FLOAT.equals(thisWithoutAnnotations)) {
          return "float";
        } else if (TypeConstant.LOCAL_DATE_TIME.equals(thisWithoutAnnotations)) {
          return "date-time";
        } else if (TypeConstant.LOCAL_TIME.equals(thisWithoutAnnotations)) {
          return "time";
        } else if (TypeConstant.LOCAL_DATE.equals(thisWithoutAnnotations)) {
          return "date";
        } else if (TypeConstant.UUID.equals(thisWithoutAnnotations)) {
          return "uuid";
        } else if (BIG_DECIMAL.equals(thisWithoutAnnotations)) {
          return "big-decimal";
        }
      }
    }
    return null;
  }

  /**
   * A null type counts as Empty. The comparison does not strip annotations, unlike the is* checks.
   */
  public static boolean isEmptyClass(final TypeName clz) {
    return clz == null || EMPTY_CLZ.equals(clz);
  }

  public Schema getSchema() {
    return this.schema;
  }

  public SchemaLoader getSchemaLoader() {
    return this.schemaLoader;
  }

  /**
   * Must finish before any lookup, which is why the constructor calls it. Both maps are
   * LinkedHashMaps, so insertion order is kept when they are copied into immutable maps. A later
   * put for an existing key replaces the earlier value.
   */
  private void prepare() {
    Map<ProtoType, TypeName> nameToJavaName = new LinkedHashMap<>();
    Map<ProtoMember, TypeName> memberToJavaName = new LinkedHashMap<>();
    // Load all the names we need from the type graph.
    for (ProtoFile protoFile : this.schema.getProtoFiles()) {
      String javaPackage = JvmLanguages.javaPackage(protoFile);
      putAll(nameToJavaName, javaPackage, null, protoFile.getTypes());
      // Add service clz names.
      for (Service service : protoFile.getServices()) {// outer class
        // Services are registered as top-level classes named after the service, in the file's Java
        // package.
        ClassName className = ClassName.get(javaPackage, service.type().getSimpleName());
        nameToJavaName.put(service.type(), className);
      }
      // Recursively load nested extensions from the graph.
      putAllExtensions(schema, protoFile, protoFile.getTypes(), protoFile.getExtendList(), memberToJavaName);
    }
    // Make the built-in types available.
    nameToJavaName.putAll(BUILT_IN_TYPES_MAP);
    // Freeze the results of our indexing pass.
    this.memberToJavaName = ImmutableMap.copyOf(memberToJavaName);
    // ImmutableMap.copyOf rejects null keys and values, so every entry put above must be non-null.
    this.typeToJavaName = ImmutableMap.copyOf(nameToJavaName);
  }

  /**
   * Map fields become Map<K, V> with both sides boxed. Repeated and packed fields become List of
   * the boxed element type. Required and null-if-absent fields are boxed. Omit-identity fields
   * keep the mapped type as it is, unless the proto type is a wrapper, which is boxed. Any lookup
   * of an unknown type fails inside typeName().
   */
  public TypeName fieldType(Field field) {
    ProtoType type = field.getType();
    if (type.isMap()) {
      return ParameterizedTypeName.get(ClassName.get(Map.class), typeName(type.getKeyType()).box(), typeName(type.getValueType()).box());
    }
    TypeName messageType = typeName(type);
    switch (field.getEncodeMode()) {
      case REPEATED:
      case PACKED:
        return listOf(messageType.box());
      case NULL_IF_ABSENT:
      case REQUIRED:
        return messageType.box();
      case OMIT_IDENTITY:
      default:
        if (isWrapper(field.getType())) {
          return messageType.box();
        }
        return messageType;
    }
  }

  /**
   * Returns each name seen more than once, in the order its second occurrence appears. For names
   * a, b, a, a the result is {a}. An empty list returns an empty set.
   */
  public Set<String> collidingFieldNames(List<Field> fields) {
    Set<String> fieldNames = new LinkedHashSet<>();
    Set<String> collidingNames = new LinkedHashSet<>();
    for (Field field : fields) {
      if (!fieldNames.add(field.getName())) {
        collidingNames.add(field.getName());
      }
    }
    return collidingNames;
  }

  /**
   * Handles only extends that have an annotation target, and only fields Wire accepts as
   * annotation members. The last loop recurses into nested types, so extensions declared inside
   * messages are also indexed.
   */
  private void putAllExtensions(Schema schema, ProtoFile protoFile, List<Type> types,
                                List<Extend> extendList, Map<ProtoMember, TypeName> memberToJavaName) {
    for (Extend extend : extendList) {
      if (JvmLanguages.annotationTargetType(extend) == null) continue;
      for (Field field : extend.getFields()) {
        if (!JvmLanguages.eligibleAsAnnotationMember(schema, field)) continue;
        ProtoMember protoMember = extend.member(field);
        TypeName annotationName = JvmLanguages.annotationName(protoFile, field, new ClassNameFactory(), "Option");
        // If another member already uses the default "Option"-suffixed name, the suffix becomes
        // the extended type's simple name minus its last character. For example, "FieldOptions"
        // gives "FieldOption". The second name is stored without being checked again.
        if (memberToJavaName.containsValue(annotationName)) {
          String extendSimpleName = extend.getType().getSimpleName();
          annotationName = JvmLanguages.annotationName(protoFile, field, new ClassNameFactory(), extendSimpleName.substring(0, extendSimpleName.length() - 1));
          memberToJavaName.put(protoMember, annotationName);
          continue;
        }
        memberToJavaName.put(protoMember, annotationName);
      }
    }

    for (Type type : types) {
      putAllExtensions(schema, protoFile, type.getNestedTypes(), type.getNestedExtendList(), memberToJavaName);
    }
  }

  /**
   * Top-level types become classes in javaPackage. Each nested type becomes a nested class of its
   * enclosing type's class, so Outer.Inner maps to javaPackage.Outer.Inner, built depth-first.
   */
  private void putAll(Map<ProtoType, TypeName> wireToJava, String javaPackage,
                      ClassName enclosingClassName, List<Type> wireTypes) {
    for (Type wireType : wireTypes) {
      ClassName className = enclosingClassName != null
              ? enclosingClassName.nestedClass(wireType.getType().getSimpleName())
              : ClassName.get(javaPackage, wireType.getType().getSimpleName());
      wireToJava.put(wireType.getType(), className);
      putAll(wireToJava, javaPackage, className, wireType.getNestedTypes());
    }
  }

  /**
   * False when the reference resolves to a non-enum type, or when schema.getType returns no type.
   */
  public boolean isEnum(final String ref) {
    return (schema.getType(ref) instanceof EnumType);
  }

  public boolean isEnum(ProtoType type) {
    return (schema.getType(type) instanceof EnumType);
  }

  public Type getType(ProtoType type) {
    return schema.getType(type);
  }

  /**
   * Looks up only the table frozen by prepare(). A type that is neither in the schema nor built in
   * throws IllegalArgumentException with the proto type in the message.
   */
  public TypeName typeName(ProtoType protoType) {
    var candidate = typeToJavaName.get(protoType);
    Preconditions.checkArgument(candidate != null, "unexpected type %s", protoType);
    return candidate;
  }

  /**
   * Starts from the mapped type and lets a non-empty JSONSchema override it through
   * bestGuessClzFromSchema. For example, an INT64 field with a DATE format becomes LOCAL_DATE. The
   * result is always returned boxed.
   */
  public TypeName smartTypeNameWithAssistantOfSchemaFormat(final ProtoType protoType, final JSONSchema schema, final boolean restrict) {
    TypeName typeName = typeName(protoType);
    if (schema != null && !JSONSchema.isEmpty(schema)) {
      typeName = bestGuessClzFromSchema(schema, typeName);
    }
    if (!BUILT_IN_TYPES_MAP.containsValue(typeName)) {
      return typeName.box();
    }
    return typeName.box();
  }

  /**
   * Lets JvmLanguages.annotationName build JavaPoet class names, either top-level or nested inside
   * an enclosing class.
   */
  private static class ClassNameFactory implements NameFactory<ClassName> {
    @Override
    public ClassName newName(String packageName, String simpleName) {
      return ClassName.get(packageName, simpleName);
    }

    @Override
    public ClassName nestedName(ClassName enclosing, String simpleName) {
      return enclosing.nestedClass(simpleName);
    }
  }

}
