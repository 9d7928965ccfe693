// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import hope.common.proto.mock.Mock;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JSONSchema {
    public static final JSONSchema EMPTY = new JSONSchema();

    public static boolean isEmpty(final JSONSchema schema) {
        return schema == null || schema == EMPTY;
    }

    private String title;
    private String description;
    private String ref;
    private JSONSchemaFormat format;
    private String pattern;
    private Boolean nullable;
    private Boolean empty;
    private Boolean blank;
    private Boolean email;
    @JsonProperty("assert_value")
    private Boolean assertValue;
    @JsonProperty("unique_items")
    private Boolean uniqueItems;
    @JsonProperty("max_length")
    private Integer maxLength;
    @JsonProperty("min_length")
    private Integer minLength;
    @JsonProperty("max_items")
    private Integer maxItems;
    @JsonProperty("min_items")
    private Integer minItems;
    @JsonProperty("max_properties")
    private Integer maxProperties;
    @JsonProperty("min_properties")
    private Integer minProperties;
    private Double maximum;
    private Double minimum;
    @JsonProperty("exclusive_maximum")
    private Boolean exclusiveMaximum;
    @JsonProperty("exclusive_minimum")
    private Boolean exclusiveMinimum;
    @JsonProperty("decimal_max")
    private String decimalMax;
    @JsonProperty("decimal_min")
    private String decimalMin;
    @JsonProperty("digits_integer")
    private Integer digitsInteger;
    @JsonProperty("digits_fraction")
    private Integer digitsFraction;
    @JsonProperty("date_format")
    private DateFormat dateFormat;
    @JsonProperty("customized_date_format")
    private String customizedDateFormat;
    @JsonProperty("time_constraint_type")
    private TimeConstraintType timeConstraintType;
    @JsonProperty("additional_properties")
    private JSONSchema additionalProperties;
    @JsonProperty("field_configuration")
    private FieldConfiguration fieldConfiguration;
    private Mock mock;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(final String ref) {
        this.ref = ref;
    }

    public JSONSchemaFormat getFormat() {
        return format;
    }

    public void setFormat(final JSONSchemaFormat format) {
        this.format = format;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(final String pattern) {
        this.pattern = pattern;
    }

    public Boolean getNullable() {
        return nullable;
    }

    public void setNullable(final Boolean nullable) {
        this.nullable = nullable;
    }

    public Boolean getEmpty() {
        return empty;
    }

    public void setEmpty(final Boolean empty) {
        this.empty = empty;
    }

    public Boolean getBlank() {
        return blank;
    }

    public void setBlank(final Boolean blank) {
        this.blank = blank;
    }

    public Boolean getEmail() {
        return email;
    }

    public void setEmail(final Boolean email) {
        this.email = email;
    }

    public Boolean getAssertValue() {
        return assertValue;
    }

    public void setAssertValue(final Boolean assertValue) {
        this.assertValue = assertValue;
    }

    public Boolean getUniqueItems() {
        return uniqueItems;
    }

    public void setUniqueItems(final Boolean uniqueItems) {
        this.uniqueItems = uniqueItems;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(final Integer maxLength) {
        this.maxLength = maxLength;
    }

    @SuppressWarnings("unchecked")
    public <T extends Number> T getMinLength() {
        return (T) minLength;
    }

    public void setMinLength(final Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(final Integer maxItems) {
        this.maxItems = maxItems;
    }

    public Integer getMinItems() {
        return minItems;
    }

    public void setMinItems(final Integer minItems) {
        this.minItems = minItems;
    }

    public Integer getMaxProperties() {
        return maxProperties;
    }

    public void setMaxProperties(final Integer maxProperties) {
        this.maxProperties = maxProperties;
    }

    @SuppressWarnings("unchecked")
    public <T extends Number> T getMinProperties() {
        return (T) minProperties;
    }

    public void setMinProperties(final Integer minProperties) {
        this.minProperties = minProperties;
    }

    public Double getMaximum() {
        return maximum;
    }

    public void setMaximum(final Double maximum) {
        this.maximum = maximum;
    }

    public Double getMinimum() {
        return minimum;
    }

    public void setMinimum(final Double minimum) {
        this.minimum = minimum;
    }

    public Boolean getExclusiveMaximum() {
        return exclusiveMaximum;
    }

    public void setExclusiveMaximum(final Boolean exclusiveMaximum) {
        this.exclusiveMaximum = exclusiveMaximum;
    }

    public Boolean getExclusiveMinimum() {
        return exclusiveMinimum;
    }

    public void setExclusiveMinimum(final Boolean exclusiveMinimum) {
        this.exclusiveMinimum = exclusiveMinimum;
    }

    public String getDecimalMax() {
        return decimalMax;
    }

    public void setDecimalMax(final String decimalMax) {
        this.decimalMax = decimalMax;
    }

    public String getDecimalMin() {
        return decimalMin;
    }

    public void setDecimalMin(final String decimalMin) {
        this.decimalMin = decimalMin;
    }

    public Integer getDigitsInteger() {
        return digitsInteger;
    }

    public void setDigitsInteger(final Integer digitsInteger) {
        this.digitsInteger = digitsInteger;
    }

    public Integer getDigitsFraction() {
        return digitsFraction;
    }

    public void setDigitsFraction(final Integer digitsFraction) {
        this.digitsFraction = digitsFraction;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getCustomizedDateFormat() {
        return customizedDateFormat;
    }

    public void setCustomizedDateFormat(final String customizedDateFormat) {
        this.customizedDateFormat = customizedDateFormat;
    }

    public TimeConstraintType getTimeConstraintType() {
        return timeConstraintType;
    }

    public void setTimeConstraintType(final TimeConstraintType timeConstraintType) {
        this.timeConstraintType = timeConstraintType;
    }

    public JSONSchema getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperties(final JSONSchema additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public FieldConfiguration getFieldConfiguration() {
        return fieldConfiguration;
    }

    public void setFieldConfiguration(final FieldConfiguration fieldConfiguration) {
        this.fieldConfiguration = fieldConfiguration;
    }

    public Mock getMock() {
        return mock;
    }

    public void setMock(final Mock mock) {
        this.mock = mock;
    }

    public enum JSONSchemaFormat {
        UNKNOWN,
        STRING,
        INTEGER,
        LONG,
        FLOAT,
        DOUBLE,
        BIG_DECIMAL,
        BOOLEAN,
        DATE,
        DATE_TIME,
        TIME,
        UUID,
        EMAIL,
        PASSWORD,
        BINARY
    }

    public enum TimeConstraintType {
        FUTURE,
        FUTURE_OR_PRESENT,
        PAST,
        PAST_OR_PRESENT
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FieldConfiguration {
        @JsonProperty("path_param_name")
        private String pathParamName;

        public String getPathParamName() {
            return pathParamName;
        }

        public void setPathParamName(final String pathParamName) {
            this.pathParamName = pathParamName;
        }
    }
}
