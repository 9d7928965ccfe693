/*
 * Converts each parameter of a service method's operation schema into a ParameterDetail, which
 * holds the Java type, field name, validations, annotations and HTTP location used when generating
 * method signatures. The feign and controller entry points share one loop and differ only in
 * whether a request-binding annotation is attached to each parameter. Inside the loop the resolved
 * type drives the later steps: it decides whether the location is forced to query, whether a date
 * format applies, and which validations are built.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.TypeName;

import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Parameter;
import hope.common.service.api.ServiceMethod;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.poet.strategy.ClassHelper;
import hope.proto.stub.poet.strategy.ValidationHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceMethodBuilder {
    /**
     * Used only to warn when a parameter's location is overridden to query.
     */
    final static Logger logger = LoggerFactory.getLogger(ServiceMethodBuilder.class);


    static List<ParameterDetail> feign(final ServiceMethod serviceMethod) {
        return controller(serviceMethod, false);
    }

    static List<ParameterDetail> controller(final ServiceMethod serviceMethod) {
        return controller(serviceMethod, true);
    }

    /**
     * Returns parameters in schema order, or an empty list when the operation has none; each entry
     * has its parameter, schema and inType set.
     */
    static List<ParameterDetail> controller(final ServiceMethod serviceMethod, boolean withControllerAnnotation) {

        Operation operation = serviceMethod.getSchema();

        List<ParameterDetail> parameterDetails = new ArrayList<>();
        if (Constant.notEmpty(operation.getParameters())) {
            for (Parameter par : operation.getParameters()) {

                JSONSchema parameterSchema = par.getSchema();
                String parameterName = par.getName();
                Parameter.IN inType = par.getIn();
                TypeName pType;

                // A schema reference is used as a class name, while an inline schema is mapped by
                // ClassHelper and falls back to String when no mapping exists.
                if (Constant.notEmpty(parameterSchema.getRef())) {
                    pType = ClassName.bestGuess(parameterSchema.getRef());
                } else {
                    pType = ClassHelper.typeMapping(parameterSchema);
                    if (pType == null) {
                        pType = Constant.STRING;
                    }
                }

                // The type must be resolved first, since the location override below depends on
                // it.
                boolean predefined = ClassHelper.isPredefined(pType);
                // non built-in types outside the query are passed as query parameters
                if (Parameter.IN.QUERY != par.getIn() && !predefined) {
                    logger.warn("PARAMETER_NOT_BUILD_IN_TYPE TYPE: {} ,NAME: {}, REAL_TIME: {}", par.getIn(), par.getName(), pType);
                    inType = Parameter.IN.QUERY;
                }
                // A null location normally reaches this point only for a predefined type, because
                // a non-predefined type with a null location already became QUERY above.
                if (inType == null) {
                    inType = Parameter.IN.QUERY;
                }

                // An alias comes from the field configuration's path parameter name when one is
                // present; ClassHelper chooses between it and the schema name for the Java field.
                String alias = parameterSchema.getFieldConfiguration() != null ? parameterSchema.getFieldConfiguration().getPathParamName() : null;
                String fieldName = ClassHelper.parameterName(alias, parameterName);

                ParameterDetail parameterDetail = (new ParameterDetail(pType, fieldName));
                parameterDetail.schema = parameterSchema;

                parameterDetail.validations = ValidationHelper.fieldValidations(parameterSchema, pType);
                // For non-plural parameters listValidations stays null rather than empty.
                if (par.isPlural()) {
                    parameterDetail.listValidations = ValidationHelper.listFieldValidations(parameterSchema);
                }
                parameterDetail.isRepeated = (par.isPlural());

                // The JSON format annotation is added only for datetime types whose schema yields
                // a non-blank format.
                if (ClassHelper.isDatetime(pType)) {
                    String format = ClassHelper.pickDateFieldFormat(parameterSchema);
                    if (StringUtils.isNotBlank(format)) {
                        parameterDetail.dateFormat = format;
                        parameterDetail.addAnnotationSpecs(AnnotationSpec.builder(Constant.JSON_FORMAT).addMember("pattern", "$S", format).build());
                    }
                }
                // Computed before the binding annotation because that annotation reads it.
                parameterDetail.isRequired = ClassHelper.isRequired(parameterSchema);
                if (withControllerAnnotation) {
                    // The annotation uses the schema's parameter name rather than fieldName, so
                    // the request key stays the same even when the Java field name is aliased.
                    parameterDetail.addAnnotationSpecs(ClassHelper.parameterAnnotationBuilder(inType, par.getName(), parameterDetail.isRequired).build());
                }
                parameterDetail.parameter = par;
                parameterDetail.inType = inType;
                parameterDetails.add(parameterDetail);
            }
        }
        return parameterDetails;
    }

    /**
     * Mutable holder filled field by field in controller; most fields are package-visible and set
     * directly there.
     */
    public static class ParameterDetail {
        final TypeName type;
        final String name;
        /**
         * Stays as the literal text "null" unless a datetime parameter supplies a format.
         */
        public String dateFormat = "null";
        public Parameter.IN inType;
        Parameter parameter;
        boolean isRepeated;
        boolean isRequired;

        List<ValidationHelper.Validation> validations;
        List<ValidationHelper.Validation> listValidations;
        List<AnnotationSpec> annotationSpecs;

        /**
         * Starts empty and only grows through addInit.
         */
        List<CodeBlock> inits = new ArrayList<>();

        boolean httpRequest;
        JSONSchema schema;

        public ParameterDetail(TypeName type, String name) {
            this.type = type;
            this.name = name;
        }

        public Parameter.IN getInType() {
            return inType;
        }

        public boolean isRequired() {
            return isRequired;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public Parameter getParameter() {
            return parameter;
        }

        /**
         * True for every detail built by controller, since it always sets parameter.
         */
        public boolean isFromParameter() {
            return parameter != null;
        }

        public JSONSchema getSchema() {
            return schema;
        }

        public void addInit(CodeBlock codeBlock) {
            inits.add(codeBlock);
        }

        public List<CodeBlock> getInits() {
            return inits;
        }

        /**
         * Only a plain ClassName qualifies, for example java.lang.String gives true, while a
         * parameterized type such as a List is not a ClassName and gives false.
         */
        public boolean isPredefined() {
            return this.type instanceof ClassName && ((ClassName)this.type).packageName().startsWith("java.");
        }

        /**
         * Creates the list on first use and returns this so calls can be chained.
         */
        protected ParameterDetail addAnnotationSpecs(AnnotationSpec annotationSpec) {
            if (this.annotationSpecs == null) {
                this.annotationSpecs = new ArrayList<>();
            }
            this.annotationSpecs.add(annotationSpec);
            return this;
        }

        /**
         * Returns null when no annotation has been added, e.g. a feign parameter with no date
         * format.
         */
        public List<AnnotationSpec> getAnnotationSpecs() {
            return this.annotationSpecs;
        }

        public TypeName getType() {
            return this.type;
        }

        public String getName() {
            return this.name;
        }

        public boolean isRepeated() {
            return this.isRepeated;
        }

        public List<ValidationHelper.Validation> getValidations() {
            return this.validations;
        }

        public List<ValidationHelper.Validation> getListValidations() {
            return this.listValidations;
        }

        public boolean isHttpRequest() {
            return this.httpRequest;
        }
    }


}
