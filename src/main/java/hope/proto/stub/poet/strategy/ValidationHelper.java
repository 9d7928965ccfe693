/*
 * Turns a JSONSchema into a list of Bean Validation annotation builders for generated field code.
 * Each ValidationProcessor constant reads one group of schema properties and, when they apply,
 * appends a Validation whose supplier creates a javapoet AnnotationSpec.Builder on demand. The
 * entry points pick an ordered set of processors: a fixed one for lists or maps, or one chosen by
 * pickProcessors from the field type. They run each processor against the same schema and one
 * shared mutable list, then return that list. Output order follows processor order, so the
 * NULLABLE check always comes first.
 */
package hope.proto.stub.poet.strategy;

import static com.palantir.javapoet.AnnotationSpec.builder;
import static hope.proto.stub.poet.Constant.*;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.AnnotationSpec.Builder;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;

import hope.common.proto.swagger.JSONSchema;

import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

/**
 * The processors are shared static instances that keep no state between calls, so one instance
 * serves every schema.
 */
public class ValidationHelper {

  /**
   * Emits one size annotation for array bounds. The guard passes when at least one of maxItems or
   * minItems is non-null and zero or more. Inside, each non-null bound is written as given, so
   * minItems 2 with maxItems null gives only min = 2.
   */
  public static ValidationProcessor LIST_SIZE = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      if (isPositiveOrZero(jsonSchema.getMaxItems())
          || isPositiveOrZero(jsonSchema.getMinItems())) {
        // The lambda captures the schema and reads it again each time the supplier runs, so the
        // builder reflects the schema's values at that moment.
        validations.add(new Validation(() -> {
          var res = AnnotationSpec.builder(JAVAX_VALID_SIZE);
          if (jsonSchema.getMinItems() != null) {
            res.addMember("min", "$L", jsonSchema.getMinItems());
          }
          if (jsonSchema.getMaxItems() != null) {
            res.addMember("max", "$L", jsonSchema.getMaxItems());
          }
          return res;
        }));
      }
    }

    @Override
    public String name() {
      return "listSize";
    }
  };

  /**
   * Same shape as LIST_SIZE, but reads minProperties and maxProperties and emits the same size
   * annotation for map fields.
   */
  public static ValidationProcessor MAP_SIZE = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      if (isPositiveOrZero(jsonSchema.getMaxProperties())
          || isPositiveOrZero(jsonSchema.getMinProperties())) {
        validations.add(new Validation(() -> {
          var res = AnnotationSpec.builder(JAVAX_VALID_SIZE);
          if (jsonSchema.getMinProperties() != null) {
            res.addMember("min", "$L", jsonSchema.getMinProperties());
          }
          if (jsonSchema.getMaxProperties() != null) {
            res.addMember("max", "$L", jsonSchema.getMaxProperties());
          }
          return res;
        }));
      }
    }

    @Override
    public String name() {
      return "mapSize";
    }
  };


  /**
   * Adds the not-empty annotation only when the schema's empty flag is false; a true flag adds
   * nothing. The flag reaches the callback through ClassHelper.unWrapperBox.
   */
  static ValidationProcessor EMPTY = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      ClassHelper.unWrapperBox(jsonSchema.getEmpty(), val -> {
        if (!val) {
          validations.add(new Validation(() -> AnnotationSpec.builder(JAVAX_VALID_NOT_EMPTY)));
        }
      });
    }

    @Override
    public String name() {
      return "empty";
    }
  };

  /**
   * A nullable flag of false yields the not-null annotation. This processor heads both fixed lists
   * and every set from pickProcessors.
   */
  static ValidationProcessor NULLABLE = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      ClassHelper.unWrapperBox(jsonSchema.getNullable(), val -> {
        if (!val) {
          validations.add(new Validation(() -> AnnotationSpec.builder(JAVAX_VALID_NOT_NULL)));
        }
      });
    }

    @Override
    public String name() {
      return "nullable";
    }
  };

  /**
   * A blank flag of false yields the not-blank annotation; true adds nothing.
   */
  static ValidationProcessor BLANK = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      ClassHelper.unWrapperBox(jsonSchema.getBlank(), val -> {
        if (!val) {
          validations.add(new Validation(() -> AnnotationSpec.builder(JAVAX_VALID_NOT_BLANK)));
        }
      });
    }

    @Override
    public String name() {
      return "blank";
    }
  };

  /**
   * Unlike the other flag processors, both values produce an annotation: true gives assert-true
   * and false gives assert-false.
   */
  static ValidationProcessor ASSERT_VALUE = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      ClassHelper.unWrapperBox(jsonSchema.getAssertValue(), val -> {
        if (val) {
          validations.add(new Validation(() -> AnnotationSpec.builder(JAVAX_VALID_ASSERT_TRUE)));
        } else {
          validations.add(new Validation(() -> AnnotationSpec.builder(JAVAX_VALID_ASSERT_FALSE)));
        }
      });
    }

    @Override
    public String name() {
      return "assertValue";
    }
  };

  /**
   * Runs only for a non-blank decimalMax string, which is written quoted through $S. The inclusive
   * member is the negation of exclusiveMaximum, so exclusiveMaximum true gives inclusive = false.
   */
  static ValidationProcessor DECIMAL_MAX = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      if (StringUtils.isNotBlank(jsonSchema.getDecimalMax())) {
        validations.add(new Validation(() -> {
          var builder = builder(JAVAX_VALID_DECIMAL_MAX);
          builder.addMember("value", "$S", jsonSchema.getDecimalMax());
          ClassHelper.unWrapperBox(jsonSchema.getExclusiveMaximum(),
              exclusiveMaximum -> builder.addMember("inclusive", "$L", !exclusiveMaximum));
          return builder;
        }));
      }
    }

    @Override
    public String name() {
      return "decimalMax";
    }
  };

  /**
   * Mirrors DECIMAL_MAX for the lower bound: exclusiveMinimum true gives inclusive = false on the
   * decimal-min annotation.
   */
  static ValidationProcessor DECIMAL_MIN = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      if (StringUtils.isNotBlank(jsonSchema.getDecimalMin())) {
        validations.add(new Validation(() -> {
          var builder = builder(JAVAX_VALID_DECIMAL_MIN);
          builder.addMember("value", "$S", jsonSchema.getDecimalMin());
          ClassHelper.unWrapperBox(jsonSchema.getExclusiveMinimum(),
              exclusiveMinimum -> builder.addMember("inclusive", "$L", !exclusiveMinimum));
          return builder;
        }));
      }
    }

    @Override
    public String name() {
      return "decimalMin";
    }
  };

  /**
   * Uses the same guard pattern as LIST_SIZE over digitsInteger and digitsFraction. For example,
   * integer 5 with fraction null writes only integer = 5.
   */
  static ValidationProcessor DIGITS = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      if (isPositiveOrZero(jsonSchema.getDigitsInteger())
          || isPositiveOrZero(jsonSchema.getDigitsFraction())) {
        validations.add(new Validation(() -> {
          var builder = builder(JAVAX_VALID_DIGITS);
          if (jsonSchema.getDigitsInteger() != null) {
            builder.addMember("integer", "$L", jsonSchema.getDigitsInteger());
          }
          if (jsonSchema.getDigitsFraction() != null) {
            builder.addMember("fraction", "$L", jsonSchema.getDigitsFraction());
          }
          return builder;
        }));
      }
    }

    @Override
    public String name() {
      return "digits";
    }
  };

  /**
   * Adds the email annotation only when the email flag is true; false adds nothing.
   */
  static ValidationProcessor EMAIL = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      ClassHelper.unWrapperBox(jsonSchema.getEmail(), val -> {
        if (val) {
          validations.add(new Validation(() -> AnnotationSpec.builder(JAVAX_VALID_EMAIL)));
        }
      });
    }

    @Override
    public String name() {
      return "email";
    }
  };

  /**
   * Maps the time constraint type to one of four annotation classes. Any other constant falls to
   * the default branch, leaves clz null and adds nothing.
   */
  static ValidationProcessor DATE_TIME = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      if (jsonSchema.getTimeConstraintType() != null) {
        ClassName clz = null;
        switch (jsonSchema.getTimeConstraintType()) {
          case FUTURE_OR_PRESENT:
            clz = JAVAX_VALID_FUTURE_OR_PRESENT;
            break;
          case PAST_OR_PRESENT:
            clz = JAVAX_VALID_PAST_OR_PRESENT;
            break;
          case FUTURE:
            clz = JAVAX_VALID_FUTURE;
            break;
          case PAST:
            clz = JAVAX_VALID_PAST;
            break;
          default:
            break;
        }
        if (clz != null) {
          // The copy exists because clz is reassigned in the switch, so it is not effectively
          // final and the lambda cannot capture it directly.
          var finalClz = clz;
          validations.add(new Validation(() -> AnnotationSpec.builder(finalClz)));
        }
      }
    }

    @Override
    public String name() {
      return "dateTime";
    }
  };

  /**
   * A whole-number double takes the integer path through longValue: 5.0 passes the % 1 test and
   * gives JAVAX_VALID_MAX with value 5. A value of 5.5 fails the test and gives
   * JAVAX_VALID_DECIMAL_MAX with the string "5.5".
   */
  static ValidationProcessor MAXIMUM = new ValidationProcessor() {
    @Override
    public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      ClassHelper.unWrapperBox(jsonSchema.getMaximum(), aDouble -> validations
          .add(new Validation(() -> aDouble % 1 == 0
              ? AnnotationSpec.builder(JAVAX_VALID_MAX).addMember("value", "$L", aDouble.longValue())
              : AnnotationSpec.builder(JAVAX_VALID_DECIMAL_MAX).addMember("value", "$S", aDouble.toString()))));
    }

    @Override
    public String name() {
      return "maximum";
    }
  };

  /**
   * Mirrors MAXIMUM: -3.0 gives JAVAX_VALID_MIN with value -3, while -2.5 gives
   * JAVAX_VALID_DECIMAL_MIN with "-2.5".
   */
  static ValidationProcessor MINIMUM = new ValidationProcessor() {
    @Override
      public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
      ClassHelper.unWrapperBox(jsonSchema.getMinimum(), aDouble -> validations
          .add(new Validation(() -> aDouble % 1 == 0
              ? AnnotationSpec.builder(JAVAX_VALID_MIN).addMember("value", "$L", aDouble.longValue())
              : AnnotationSpec.builder(JAVAX_VALID_DECIMAL_MIN).addMember("value", "$S", aDouble.toString()))));
      }

      @Override
      public String name() {
        return "minimum";
      }
    };

    /**
     * A non-blank pattern is emitted through $S, so javapoet escapes its backslashes and quotes in
     * the generated source.
     */
    static ValidationProcessor PATTERN = new ValidationProcessor() {
      @Override
      public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
        if (StringUtils.isNotBlank(jsonSchema.getPattern())) {
          validations.add(new Validation(() ->
              builder(JAVAX_VALID_PATTERN).addMember("regexp", "$S", jsonSchema.getPattern())));
        }
      }

      @Override
      public String name() {
        return "pattern";
      }
    };

    /**
     * Uses the same guard as LIST_SIZE, but writes max only when it is greater than zero. So
     * maxLength 0 with minLength null passes the guard, because 0 counts as zero or more, yet
     * yields a size annotation with no members. The min value is written whenever it is non-null.
     */
    static ValidationProcessor LENGTH = new ValidationProcessor() {
      @Override
      public void handle(final List<Validation> validations, final JSONSchema jsonSchema) {
        if (isPositiveOrZero(jsonSchema.getMaxLength())
            || isPositiveOrZero(jsonSchema.getMinLength())) {
          validations.add(new Validation(() -> {
            var res = AnnotationSpec.builder(JAVAX_VALID_SIZE);
            if (jsonSchema.getMinLength() != null) {
              res.addMember("min", "$L", jsonSchema.getMinLength());
            }
            if (jsonSchema.getMaxLength() != null && jsonSchema.getMaxLength() > 0) {
              res.addMember("max", "$L", jsonSchema.getMaxLength());
            }
            return res;
          }));
        }
      }

      @Override
      public String name() {
        return "length";
      }
    };

    /**
     * Fixed order for list fields: the null check, then the size, then emptiness.
     */
    static List<ValidationProcessor> LIST_VALIDATION_PROCESSORS =
        Arrays.asList(NULLABLE, LIST_SIZE, EMPTY);

    /**
     * Fixed order for map fields: the null check, then the property-count size, then emptiness.
     */
    static List<ValidationProcessor> MAP_VALIDATION_PROCESSORS =
        Arrays.asList(NULLABLE, MAP_SIZE, EMPTY);

    /**
     * Pairs a lazy builder supplier with extra arguments. Each supplier call creates a fresh
     * builder, because every lambda here calls AnnotationSpec.builder anew.
     */
    public record Validation(Supplier<Builder> supplier, Object... args) {
    }

    /**
     * 从模型中提取验证注解
     *
     * @param jsonSchema json schema
     * @return 验证注解列表
     */
    public static final List<Validation> listFieldValidations(final JSONSchema jsonSchema) {
      // Runs each list processor in order on one shared list; a schema with none of the matching
      // properties yields an empty list.
      var validations = new ArrayList<Validation>();
      for (ValidationProcessor vp : LIST_VALIDATION_PROCESSORS) {
        vp.handle(validations, jsonSchema);
      }
      return validations;
    }


    public static final List<Validation> mapFieldValidations(final JSONSchema jsonSchema) {
      // Works like listFieldValidations, but uses the map processor order.
      var validations = new ArrayList<Validation>();
      for (ValidationProcessor vp : MAP_VALIDATION_PROCESSORS) {
        vp.handle(validations, jsonSchema);
      }
      return validations;
    }


    /**
     * The LinkedHashSet keeps insertion order, so NULLABLE stays first. The first matching type
     * check returns at once: Boolean gets ASSERT_VALUE, String gets five string processors,
     * BigDecimal or a number gets five numeric ones, and a datetime gets DATE_TIME. Any other type
     * gets only NULLABLE.
     */
    static final Set<ValidationProcessor> pickProcessors(final TypeName typeName) {
      Set<ValidationProcessor> res = new LinkedHashSet<>();
      res.add(NULLABLE);

      if (ClassHelper.isBoolean(typeName)) {
        res.add(ASSERT_VALUE);
        return res;
      }
      if (ClassHelper.isString(typeName)) {
        res.add(EMPTY);
        res.add(BLANK);
        res.add(EMAIL);
        res.add(LENGTH);
        res.add(PATTERN);
        return res;
      }
      if (ClassHelper.isBigDecimal(typeName) || ClassHelper.isNumber(typeName)) {
        res.add(DECIMAL_MAX);
        res.add(DECIMAL_MIN);
        res.add(MAXIMUM);
        res.add(MINIMUM);
        res.add(DIGITS);
        return res;
      }
      if (ClassHelper.isDatetime(typeName)) {
        res.add(DATE_TIME);
        return res;
      }
      return res;
    }

    /**
     * 从模型中提取验证注解
     *
     * @param jsonSchema json schema
     * @param typeName   type name
     * @return 验证注解列表
     */
    public static final List<Validation> fieldValidations(@NotNull final JSONSchema jsonSchema,
        final TypeName typeName) {
      // The validations follow the set's order. For example, a String field with nullable false
      // and a pattern set yields the not-null builder, then the pattern builder.
      Set<ValidationProcessor> validationProcessors = pickProcessors(typeName);
      var validations = new ArrayList<Validation>();
      for (ValidationProcessor vp : validationProcessors) {
        vp.handle(validations, jsonSchema);
      }
      return validations;
    }

    /**
     * Null gives false. For a Double, longValue truncates toward zero, so -0.5 becomes 0 and
     * counts as zero or more, while -1.0 does not.
     */
    public static boolean isPositiveOrZero(final Number number) {
      return number != null && number.longValue() >= 0;
    }

    /**
     * Stricter than isPositiveOrZero: null and zero give false, and a Double of 0.9 truncates to
     * 0, so it also gives false.
     */
    public static boolean isPositive(final Number number) {
      return number != null && number.longValue() > 0;
    }

    /**
     * handle appends to the caller's list instead of returning one, so several processors build a
     * single result. name defaults to NA, and every processor here overrides it with its own
     * label.
     */
    public interface ValidationProcessor {

      void handle(final List<Validation> validations, final JSONSchema jsonSchema);

      default String name() {
        return "NA";
      }
    }
  }
