/*
 * Builds the OpenAPI operation for one RPC method and attaches it to a path item. The constructor
 * reads the method's swagger options into flags and registers the path item with the service
 * context under the enriched path and HTTP method. build() then fills the shared swaggerOperation
 * in a fixed order: common metadata and the HTTP slot, the request body when the method allows
 * one, parameters, the 200 response, and last the x-hope extension map. The request goes either
 * into the body or into a query parameter, as supportBody decides. convertedParameters gathers
 * parameters across steps and is set on the operation once, at the end of processParameters.
 */
package hope.proto.wire.generator.utils;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;
import com.squareup.wire.schema.EnumType;

import hope.common.proto.swagger.ExternalDocumentation;
import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.Operation;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.GeneratorContext;
import hope.proto.wire.generator.OpenApiCollector;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.generator.java.ServiceGenerator;
import hope.proto.wire.generator.parser.ServiceParser;
import hope.proto.wire.generator.writer.OpenApiWriter;
import hope.proto.wire.utils.Utils;

import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.media.ArraySchema;
import io.swagger.v3.oas.models.media.Content;
import io.swagger.v3.oas.models.media.MediaType;
import io.swagger.v3.oas.models.media.ObjectSchema;
import io.swagger.v3.oas.models.media.Schema;
import io.swagger.v3.oas.models.media.StringSchema;
import io.swagger.v3.oas.models.parameters.Parameter;
import io.swagger.v3.oas.models.parameters.RequestBody;
import io.swagger.v3.oas.models.responses.ApiResponse;
import io.swagger.v3.oas.models.responses.ApiResponses;

import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OpenApiOperationBuilder {
    static Logger logger = LoggerFactory.getLogger(OpenApiOperationBuilder.class);
    /**
     * Shared $ref-only schemas, each built as an anonymous subclass whose instance initializer
     * sets the reference. The same instance is placed into every operation that uses it, so
     * changing one of them changes them all.
     */
    static Schema COMMON_PAGEABLE = new Schema() {
        {
            set$ref(OpenApiWriter.SharedCommon.PAGEABLE_RESULT);
        }
    };
    static Schema RESULT = new Schema() {
        {
            set$ref(OpenApiWriter.SharedCommon.RESULT);
        }
    };
    static Schema EMPTY_RESULT = new Schema() {
        {
            set$ref(OpenApiWriter.SharedCommon.EMPTY_RESULT);
        }
    };
    /**
     * Default content-type key for request and response bodies when no other media type applies.
     */
    static String JSON = "application/json";
    final JavaGenerator javaGenerator;
    final OpenApiCollector.ServiceContext serviceContext;
    final TypeName requestType;
    final TypeName responseType;
    final ServiceParser.RpcOption method;
    final ServiceGenerator.PathEnricher pathEnricher;
    final PathItem pathItem;
    /**
     * Flags are derived once in the constructor from the request and response types and the method
     * schema. isWrapper is true unless the method is marked raw, and it decides whether responses
     * are wrapped in the shared result envelope.
     */
    final boolean requestEmpty;
    final boolean responseEmpty;
    final boolean supportBody;
    final boolean isWrapper;
    final boolean isInputPlural;
    final boolean isOutputPlural;
    final boolean isPageable;
    final Operation methodSchema;
    final OperationHelper.PathAndMethod pathAndMethod;
    final io.swagger.v3.oas.models.Operation swaggerOperation;
    /**
     * Kept as a field so that predefinedParameters and processParameters both append to one list
     * before it is set on the operation.
     */
    final List<io.swagger.v3.oas.models.parameters.Parameter> convertedParameters = new ArrayList<>();

    /**
     * Derives every flag eagerly, so build() and its steps only read fields. pathAndMethod must be
     * resolved before supportBody, because supportBody depends on its HTTP method.
     */
    OpenApiOperationBuilder(JavaGenerator javaGenerator,
                            OpenApiCollector.ServiceContext serviceContext,
                            TypeName requestType,
                            TypeName responseType,
                            ServiceParser.RpcOption method,
                            ServiceGenerator.PathEnricher pathEnricher) {
        this.javaGenerator = javaGenerator;
        this.serviceContext = serviceContext;
        this.requestType = requestType;
        this.responseType = responseType;
        this.method = method;
        this.pathEnricher = pathEnricher;
        this.pathItem = new PathItem();
        this.methodSchema = method.getSchema();
        this.pathAndMethod = OperationHelper.pathAndMethod(methodSchema);
        this.requestEmpty = GeneratorContext.isEmptyClass(requestType);
        this.responseEmpty = GeneratorContext.isEmptyClass(responseType);
        this.supportBody = pathAndMethod.method().isSupportBody();
        this.isWrapper = !this.methodSchema.isRaw();
        this.isInputPlural = this.methodSchema.isInputPlural();
        this.isOutputPlural = this.methodSchema.isOutputPlural();
        this.isPageable = this.methodSchema.isPageable();
        this.swaggerOperation = new io.swagger.v3.oas.models.Operation();
        // Registers the path item while it is still empty; this same instance receives the
        // operation later, in commonPart during build().
        this.serviceContext.addMethod(pathItem, pathEnricher.enrich(this.pathAndMethod.path()), this.pathAndMethod.method());
    }

    @SuppressWarnings("unchecked")
    void build() {
        commonPart();
        if (supportBody) {
            processRequestBody();
        }
        processParameters();
        processApiResponse();
        // LinkedHashMap keeps insertion order, so the extension lists its keys in the order added
        // below. Each key appears only when its option is set, and the map is added even when it
        // is empty.
        Map<String, Object> extensions = new LinkedHashMap<>();
        if (isInputPlural) {
            extensions.put("inputRepeated", true);
        }
        if (isOutputPlural) {
            extensions.put("outputRepeated", true);
        }
        if (StringUtils.isNotBlank(methodSchema.getRequestName())) {
            extensions.put("requestName", methodSchema.getRequestName());
        }
        // The class keys use the type's string form and are skipped for empty types, so an empty
        // request gets no requestClz.
        if (!GeneratorContext.isEmptyClass(requestType)) {
            extensions.put("requestClz", requestType.toString());
        }
        if (!GeneratorContext.isEmptyClass(responseType)) {
            extensions.put("responseClz", responseType.toString());
        }
        if (Utils.isNotEmpty(methodSchema.getQuestions())) {
            extensions.put("questions", methodSchema.getQuestions());
        }
        if (methodSchema.isHide()) {
            extensions.put("hide", true);
        }
        if (methodSchema.isInternal()) {
            extensions.put("internal", true);
        }
        if (methodSchema.getPriority() != null) {
            // Stores the priority as its enum constant name.
            extensions.put("priority", methodSchema.getPriority().name());
        }
        if (methodSchema.getResponseMock() != null) {
            extensions.put("mock", methodSchema.getResponseMock());
        }
        if (methodSchema.getAuthorization() != null) {
            extensions.put("authorization", methodSchema.getAuthorization());
        }
        swaggerOperation.addExtension(OpenApiHelper.X_HOPE_OPERATION, extensions);
    }

    /**
     * Always produces a single 200 response in one of three shapes. A non-empty response type gets
     * a possibly wrapped schema. An empty response with a declared media type gets a string schema
     * under that media type. Any other case gets the shared empty-result schema as JSON.
     */
    void processApiResponse() {
        if (!responseEmpty) {
            Schema responseSchema = OpenApiHelper.buildInSchema(responseType);
            // Built-in types get an inline schema; other types refer to the message by simple
            // class name, so a response type a.b.UserReply becomes $ref UserReply. A type that is
            // not a ClassName only logs an error and leaves a schema with no reference.
            if (responseSchema == null) {
                responseSchema = new Schema();
                if (responseType instanceof ClassName) {
                    ClassName className = (ClassName) responseType;
                    responseSchema.set$ref(className.simpleName());
                } else {
                    logger.error("fail refer to right response class " + responseType);
                }
            }
            responseSchema = responseWrapper(responseSchema);
            ApiResponse apiResponse = new ApiResponse();
            Content content = new Content();
            MediaType mediaType = new MediaType();
            mediaType.setSchema(responseSchema);
            String contentType = JSON;
            // Falls back to JSON when no media type is given or when it is MEDIA_TYPE_UNSPECIFIED;
            // otherwise the enum's value becomes the content-type key.
            if (methodSchema.getResponseMediaType() != null && hope.common.proto.swagger.MediaType.MEDIA_TYPE_UNSPECIFIED != methodSchema.getResponseMediaType()) {
                contentType = methodSchema.getResponseMediaType().value();
            }
            content.put(contentType, mediaType);
            apiResponse.setContent(content);
            ApiResponses apiResponses = new ApiResponses();
            apiResponses.addApiResponse("200", apiResponse);
            // Uses the method description when it is not blank, else the fixed text "Successful
            // operation".
            if (StringUtils.isNotBlank(methodSchema.getDescription())) {
                apiResponse.setDescription(methodSchema.getDescription());
            } else {
                apiResponse.setDescription("Successful operation");
            }
            swaggerOperation.setResponses(apiResponses);
        } else if (methodSchema.getResponseMediaType() != null) {
            Content content = new Content();
            MediaType mediaType = new MediaType();
            StringSchema responseSchema = new StringSchema();
            if (StringUtils.isNotBlank(methodSchema.getResponseMediaType().getSchemaFormat())) {
                responseSchema.setFormat(methodSchema.getResponseMediaType().getSchemaFormat());
            }
            mediaType.setSchema(responseSchema);
            content.put(methodSchema.getResponseMediaType().value(), mediaType);
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setContent(content);
            ApiResponses apiResponses = new ApiResponses();
            apiResponses.addApiResponse("200", apiResponse);
            swaggerOperation.setResponses(apiResponses);
        } else {
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setContent(new Content().addMediaType(JSON, new MediaType().schema(EMPTY_RESULT)));
            apiResponse.setDescription(StringUtils.isNotBlank(methodSchema.getDescription()) ? methodSchema.getDescription() : "Successful operation");
            swaggerOperation.setResponses(new ApiResponses().addApiResponse("200", apiResponse));
        }
    }

    /**
     * Sets a request body only for a non-empty request type. The schema is either the built-in
     * type's schema or an object schema that refers to the message by simple name, and it is
     * wrapped into an array when the input is plural. The media type key is multipart/form-data
     * for multipart methods and JSON otherwise.
     */
    void processRequestBody() {
        if (!requestEmpty) {
            Schema requestSchema = requestEmpty ? null : OpenApiHelper.buildInSchema(requestType);
            boolean requestBuildIn = requestSchema != null;
            Schema finalSchema;
            if (requestBuildIn) {
                finalSchema = requestWrapper(requestSchema);
            } else {
                ObjectSchema rq = new ObjectSchema();
                if (requestType instanceof ClassName) {
                    ClassName className = (ClassName) requestType;
                    rq.set$ref(className.simpleName());
                } else {
                    logger.error("fail find refer of the request type " + requestType);
                }
                finalSchema = requestWrapper(rq);
            }
            RequestBody requestBody = new RequestBody();
            swaggerOperation.setRequestBody(requestBody);
            Content content = new Content();
            MediaType mediaType = new MediaType();
            mediaType.setSchema(finalSchema);
            if (method.getSchema().isMultipart()) {
                content.put("multipart/form-data", mediaType);
            } else {
                content.put(JSON, mediaType);
            }
            requestBody.setContent(content);
        }
    }

    /**
     * Converts the method's declared parameters into OpenAPI parameters. Each one is appended to
     * convertedParameters before it is filled, so list order matches declaration order.
     * Schema-derived settings apply only when the parameter has a schema, while the location (in)
     * is set for every parameter.
     */
    void predefinedParameters() {
        if (Utils.isNotEmpty(methodSchema.getParameters())) {
            List<hope.common.proto.swagger.Parameter> parameters = methodSchema.getParameters();
            for (hope.common.proto.swagger.Parameter parameter : parameters) {
                io.swagger.v3.oas.models.parameters.Parameter openApiParameter = new io.swagger.v3.oas.models.parameters.Parameter();
                convertedParameters.add(openApiParameter);
                openApiParameter.setName(parameter.getName());
                JSONSchema parSchema = parameter.getSchema();
                if (parSchema != null) {
                    if (StringUtils.isNotBlank(parSchema.getDescription())) {
                        openApiParameter.setDescription(parSchema.getDescription());
                    }
                    // Required is the negation of nullable, so nullable=false gives required=true;
                    // when nullable is unset, required stays unset.
                    if (parSchema.getNullable() != null) {
                        openApiParameter.setRequired(!parSchema.getNullable());
                    }
                    // Blank and empty both feed allowEmptyValue. When both are set, the empty flag
                    // is applied last and wins.
                    if (parSchema.getBlank() != null) {
                        openApiParameter.setAllowEmptyValue(!parSchema.getBlank());
                    }
                    if (parSchema.getEmpty() != null) {
                        openApiParameter.setAllowEmptyValue(!parSchema.getEmpty());
                    }
                    TypeName type = GeneratorContext.bestGuessClzFromSchema(parSchema, null);
                    List<String> enums = null;
                    // A ref must name an enum: its constant names become the allowed values and
                    // the parameter is typed as String. Any other referenced type throws
                    // WireException.
                    if (StringUtils.isNotBlank(parSchema.getRef())) {
                        com.squareup.wire.schema.Type refType = javaGenerator.context().schema().getType(parSchema.getRef());
                        if (!(refType instanceof EnumType)) {
                            throw new WireException("Parameter refer type only support enum type now it is" + parSchema.getRef());
                        }
                        EnumType et = (EnumType) refType;
                        enums = et.getConstants().stream().map(it -> it.getName()).collect(Collectors.toList());
                        type = ClassName.get(String.class);
                    }
                    // With no guessed type and no enum ref, the parameter defaults to String. A
                    // bytes type throws WireException.
                    type = type == null ? ClassName.get(String.class) : type;
                    if (GeneratorContext.BYTES.equals(type)) {
                        throw new WireException("Parameter type can not be binary(bytes)");
                    }
                    Schema schema = OpenApiHelper._openApiObjectSchemaItem(javaGenerator.context(), false, null, parSchema, parameter.isPlural(), type, openApiParameter.getDescription());
                    // The enum constant list is applied on top of the item schema after it is
                    // built.
                    if (enums != null) {
                        schema.setEnum(enums);
                    }
                    openApiParameter.setSchema(schema);
                }
                openApiParameter.setIn(parameter.getIn().getName());
            }
        }
    }

    /**
     * Parameters come in this order: the declared ones first; then, for a non-empty request
     * without a body, the whole request as one query parameter; then the shared pageRequest
     * reference when the method is pageable. The request parameter is named after requestName, or
     * "query" if that is blank, and its schema becomes an array for plural input. When no
     * parameter exists at all, the operation's parameters stay unset.
     */
    void processParameters() {
        predefinedParameters();
        if (!requestEmpty && !supportBody) {
            Schema requestSchema = OpenApiHelper.buildInSchema(requestType);
            String name = StringUtils.isNotBlank(methodSchema.getRequestName()) ? methodSchema.getRequestName() : "query";
            if (requestSchema == null) {
                requestSchema = new ObjectSchema();
                if (requestType instanceof ClassName) {
                    ClassName className = (ClassName) requestType;
                    requestSchema.set$ref(className.simpleName());
                } else {
                    logger.error("fail find refer of the request type " + requestType);
                }
            }
            Parameter rawRequestParameter = new Parameter();
            rawRequestParameter.setName(name);
            rawRequestParameter.setIn("query");
            rawRequestParameter.setSchema(requestWrapper(requestSchema));
            convertedParameters.add(rawRequestParameter);
        }
        if (isPageable) {
            Parameter openApiParameter = new Parameter();
            openApiParameter.setIn("query");
            openApiParameter.setName("pageRequest");
            // pageRequest is only a $ref to the shared page-request component; its name and
            // location are set alongside the reference.
            openApiParameter.set$ref(OpenApiWriter.SharedCommon.PAGE_REQUEST);
            convertedParameters.add(openApiParameter);
        }
        if (!convertedParameters.isEmpty()) {
            swaggerOperation.setParameters(convertedParameters);
        }
    }

    /**
     * Attaches the operation to the path-item slot that matches the HTTP method, then copies
     * optional metadata from the method schema: tags, doc text, deprecated flag, summary, external
     * docs, extensions and security. An unmapped method only logs an error; the operation is then
     * not attached, but its metadata is still filled.
     */
    void commonPart() {
        Operation methodSchema = method.getSchema();
        switch (pathAndMethod.method()) {
            case PATCH:
                pathItem.patch(swaggerOperation);
                break;
            case POST:
                pathItem.post(swaggerOperation);
                break;
            case PUT:
                pathItem.put(swaggerOperation);
                break;
            case GET:
                pathItem.get(swaggerOperation);
                break;
            case HEAD:
                pathItem.head(swaggerOperation);
                break;
            case TRACE:
                pathItem.trace(swaggerOperation);
                break;
            case DELETE:
                pathItem.delete(swaggerOperation);
                break;
            case OPTIONS:
                pathItem.options(swaggerOperation);
                break;
            default:
                logger.error("No mapping http method type " + pathAndMethod.method());
                break;
        }
        if (Utils.isNotEmpty(methodSchema.getTags())) {
            swaggerOperation.setTags(methodSchema.getTags());
        }
        // The description comes from the method's doc text and is set only when that text is
        // non-empty.
        StringBuffer doc = OperationHelper.getMethodDoc(method);
        if (doc.length() > 0) {
            swaggerOperation.setDescription(doc.toString());
        }
        if (method.isDeprecated()) {
            swaggerOperation.setDeprecated(true);
        }
        if (StringUtils.isNotBlank(methodSchema.getSummary())) {
            swaggerOperation.setSummary(methodSchema.getSummary());
        }
        // Only the non-blank url and description are copied; an external-docs entry with neither
        // still sets an empty object.
        if (methodSchema.getExternalDocs() != null) {
            ExternalDocumentation exDoc = methodSchema.getExternalDocs();
            io.swagger.v3.oas.models.ExternalDocumentation externalDocumentation = new io.swagger.v3.oas.models.ExternalDocumentation();
            if (StringUtils.isNotBlank(exDoc.getUrl())) {
                externalDocumentation.setUrl(exDoc.getUrl());
            }
            if (StringUtils.isNotBlank(exDoc.getDescription())) {
                externalDocumentation.setDescription(exDoc.getDescription());
            }
            swaggerOperation.setExternalDocs(externalDocumentation);
        }
        if (Utils.isNotEmpty(methodSchema.getExtensions())) {
            swaggerOperation.setExtensions(methodSchema.getExtensions());
        }
        if (Utils.isNotEmpty(methodSchema.getSecurity())) {
            // Each security entry becomes one requirement, in which every scheme name maps to its
            // scope list.
            swaggerOperation.setSecurity(methodSchema.getSecurity().stream().map(it -> {
                io.swagger.v3.oas.models.security.SecurityRequirement res = new io.swagger.v3.oas.models.security.SecurityRequirement();
                it.getSecurityRequirement().forEach((k, v) -> res.addList(k, v.getScope()));
                return res;
            }).collect(Collectors.toList()));
        }
    }


    /**
     * Wraps the schema as array items when the input is plural, so a User reference becomes an
     * array whose items are User; otherwise it returns the schema unchanged.
     */
    Schema requestWrapper(@NotNull Schema original) {
        Schema res = original;
        if (isInputPlural) {
            ArraySchema arraySchema = new ArraySchema();
            res = arraySchema;
            arraySchema.setItems(original);
        }
        return res;
    }

    /**
     * Applies up to two layers. Pageable takes precedence over plural output: the items go into a
     * data array inside an object composed with the shared pageable result; otherwise plural
     * output is a plain array. Unless the method is raw, the result then sits under data of an
     * object composed with the shared result schema. A pageable, wrapped User response thus
     * becomes allOf Result with data being allOf PageableResult with data as an array of User.
     */
    Schema responseWrapper(@NotNull Schema original) {
        Schema res = original;
        if (isPageable) {
            ObjectSchema objectSchema = new ObjectSchema();
            objectSchema.addAllOfItem(COMMON_PAGEABLE);
            ArraySchema arraySchema = new ArraySchema();
            arraySchema.setItems(original);
            arraySchema.setDescription("data list, payload of this pageable result");
            objectSchema.addProperty("data", arraySchema);
            res = objectSchema;
        } else if (isOutputPlural) {
            ArraySchema arraySchema = new ArraySchema();
            res = arraySchema;
            arraySchema.setItems(original);
        }
        if (isWrapper) {
            ObjectSchema objectSchema = new ObjectSchema();
            objectSchema.addAllOfItem(RESULT);
            objectSchema.addProperty("data", res);
            res = objectSchema;
        }
        return res;
    }
}
