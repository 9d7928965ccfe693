/*
 * Builds one OpenAPI document from what the generator's OpenApiCollector gathered and writes it as
 * JSON and YAML into the project's resource tree. process runs fixed steps. First come the shared
 * schemas and the page-request parameter, then the service paths, the enum schemas and the bean
 * schemas. Last is doMerger, which attaches the collected component maps, folds in any OpenAPI
 * metadata from the wire context, adds a project extension, updates version.json and writes the
 * files. The parameter and schema maps are shared state: the handle methods fill them and only
 * doMerger reads them.
 */
package hope.proto.wire.generator.writer;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.palantir.javapoet.ClassName;

import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectStatus;
import hope.common.proto.constant.HttpStatus;
import hope.common.track.Version;
import hope.common.track.VersionTrack;
import hope.common.utils.MavenCoordinatesHelper;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.OpenApiCollector;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.utils.Helper;

import io.swagger.v3.core.util.Json31;
import io.swagger.v3.core.util.Yaml31;
import io.swagger.v3.oas.models.Components;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.media.ArraySchema;
import io.swagger.v3.oas.models.media.BooleanSchema;
import io.swagger.v3.oas.models.media.IntegerSchema;
import io.swagger.v3.oas.models.media.ObjectSchema;
import io.swagger.v3.oas.models.media.Schema;
import io.swagger.v3.oas.models.media.StringSchema;
import io.swagger.v3.oas.models.parameters.Parameter;
import io.swagger.v3.oas.models.security.SecurityRequirement;
import io.swagger.v3.oas.models.tags.Tag;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenApiWriter {

    /**
     * Besides logging, this logger is handed to the context so that the context can decide whether
     * debug output is enabled.
     */
    static Logger logger = LoggerFactory.getLogger(OpenApiWriter.class);


    protected final JavaGenerator javaGenerator;
    protected final PoetWriter poetWriter;

    /**
     * Paths are added to this model by handleServices; components, info, tags, extensions and
     * security are attached only in doMerger.
     */
    protected final OpenAPI api = new OpenAPI();
    protected final Components components = new Components();
    protected final OpenApiCollector openApiCollector;

    /**
     * Insertion-ordered, so the common entries put by handleCommon are written first. A later put
     * with an existing key replaces the value but keeps the key's original position.
     */
    private final Map<String, Parameter> parameters = new LinkedHashMap<>();
    /**
     * Filled in the order common, enums, beans. A bean whose simple name matches an earlier enum
     * or common key overwrites that schema.
     */
    private final Map<String, Schema> schemas = new LinkedHashMap<>();


    public OpenApiWriter(JavaGenerator javaGenerator, PoetWriter poetWriter) {
        this.javaGenerator = javaGenerator;
        this.poetWriter = poetWriter;
        // The collector is read once, here, from the generator's context. It must already hold the
        // services, enums and beans when process runs, because the handle methods only read it.
        this.openApiCollector = javaGenerator.context().openApiCollector();
    }

    /**
     * doMerger must run last, because it attaches the maps and serializes the model. handleCommon
     * runs first so the Common* schemas referenced by $ref exist in the output.
     */
    void process() {
        handleCommon();
        handleServices();
        handleEnums();
        handleBeans();
        doMerger();
    }

    boolean isDebugEnable() {
        return javaGenerator.context().isDebugEnable(logger);
    }

    /**
     * Completes the model and persists it. It first shares the schema and parameter maps with the
     * components, then merges the raw API metadata, then adds the project extension. After that it
     * updates version.json and writes the JSON and YAML documents. The single now value is used
     * for all version timestamps in one run.
     */
    void doMerger() {
        String now = Helper.now();
        Project project = javaGenerator.context().project();

        components.setSchemas(schemas);
        components.setParameters(parameters);
        api.setComponents(components);

        // Info and external docs from the raw metadata replace any values already on the model.
        // Tags, extensions and security are combined with existing values rather than replaced.
        if (javaGenerator.context().context().hasOpenApiInfo()) {
            OpenAPI rawApi = javaGenerator.context().context().getWireMeta().getApi();
            if (rawApi.getInfo() != null) {
                api.setInfo(rawApi.getInfo());
            }

            // When the model already has tags, the raw tags are appended after them. Otherwise the
            // raw list itself is set.
            if (rawApi.getTags() != null && !rawApi.getTags().isEmpty()) {
                List<Tag> exist = api.getTags();
                if (exist == null || exist.isEmpty()) {
                    api.setTags(rawApi.getTags());
                } else {
                    exist.addAll(rawApi.getTags());
                    api.setTags(exist);
                }
            }

            if (rawApi.getExternalDocs() != null) {
                api.setExternalDocs(rawApi.getExternalDocs());
            }

            // The empty case copies into a new LinkedHashMap, so the later addExtension call for
            // the project view writes into that copy and not into the raw API's own map.
            if (rawApi.getExtensions() != null && !rawApi.getExtensions().isEmpty()) {
                Map<String, Object> exist = api.getExtensions();
                if (exist == null || exist.isEmpty()) {
                    api.setExtensions(new LinkedHashMap<>(rawApi.getExtensions()));
                } else {
                    exist.putAll(rawApi.getExtensions());
                    api.setExtensions(exist);
                }
            }

            if (rawApi.getSecurity() != null && !rawApi.getSecurity().isEmpty()) {
                List<SecurityRequirement> exist = api.getSecurity();
                if (exist == null || exist.isEmpty()) {
                    api.setSecurity(rawApi.getSecurity());
                } else {
                    exist.addAll(rawApi.getSecurity());
                    api.setSecurity(exist);
                }
            }
        }

        // Only the fields copied below go into the embedded project view. Everything else on
        // Project, including the builder that supplies the output directory, stays out of the
        // written document.
        Project projectView = new Project();

        projectView.setArtifact(project.getArtifact());
        projectView.setName(project.getName());
        projectView.setDescription(project.getDescription());

        projectView.setApiRoot(project.getApiRoot());
        projectView.setApplication(project.getApplication());

        projectView.setPackageName(project.getPackageName());
        projectView.setDomain(project.getDomain());
        projectView.setModule(project.getModule());
        projectView.setStatus(project.getStatus());

        // A status is created when none was copied, so the update timestamp can always be set on
        // the view.
        ProjectStatus projectStatus = projectView.getStatus();
        if (projectStatus == null) {
            projectStatus = new ProjectStatus();
            projectView.setStatus(projectStatus);
        }

        projectStatus.setUpdatedTimestamp(Helper.now());
        projectView.setPersistence(project.getPersistence());
        projectView.setAuthority(project.getAuthority());

        // Added after the raw extensions were merged, so it replaces any raw extension that uses
        // the same key.
        api.addExtension("x-hope-project", projectView);

        ObjectMapper jsonMapper = Json31.mapper();
        ObjectMapper yamlMapper = Yaml31.mapper();

        // Both directories sit under the builder dir at src/main/resources/<artifactPath>. The api
        // subdirectory holds version.json and the per-version files. The directory above it
        // receives api.json and api.yaml, which are overwritten on every run.
        String artifactPath = MavenCoordinatesHelper.resolveRelativePath(project.getArtifact()).toString();
        String swaggerDir = Paths.get(project.getBuilder().getDir(), "src", "main", "resources", artifactPath, "api").toAbsolutePath().toString();
        String projectDir = Paths.get(project.getBuilder().getDir(), "src", "main", "resources", artifactPath).toAbsolutePath().toString();

        // Created before anything is written, since version.json and the versioned spec files all
        // go into this directory.
        File dir = new File(swaggerDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Path version = Paths.get(swaggerDir, "version.json");
        File fileVersion = version.toFile();
        VersionTrack vt = null;

        // A version.json that exists but cannot be parsed aborts generation with a WireException
        // rather than starting a new track.
        if (fileVersion.exists()) {
            if (isDebugEnable()) {
                logger.debug("VERSION_EXIST {}", version.toAbsolutePath());
            }

            try {
                vt = jsonMapper.readValue(fileVersion, VersionTrack.class);
            } catch (IOException e) {
                throw new WireException(e);
            }
        }

        // There are three cases. With no file, a new track is created whose only entry is the
        // current artifact version. If the artifact version equals the tracked current one, only
        // its update timestamp moves. Otherwise the current entry is pushed to previous. For
        // example, a track at 1.0 built as 1.1 ends with current 1.1, where both timestamps are
        // now, and previous starting with 1.0.
        if (vt == null) {
            VersionTrack versionTrack = new VersionTrack();
            Version current = new Version();
            current.setVersion(project.getArtifact().getVersion());
            current.setCreatedTimestamp(now)
                    .setUpdateTimestamp(now);
            versionTrack.setCurrent(current);
            vt = versionTrack;
        } else if (Objects.equals(project.getArtifact().getVersion(), vt.getCurrent().getVersion())) {
            // same version: only refresh the update timestamp
            vt.getCurrent().setUpdateTimestamp(now);
        } else {
            Version old = vt.getCurrent();

            Version current = new Version();
            current.setVersion(project.getArtifact().getVersion());
            current.setCreatedTimestamp(now)
                    .setUpdateTimestamp(now);
            vt.setCurrent(current);
            // Each older version is inserted at index 0, so previous runs newest first.
            List<Version> previous = vt.getPrevious() == null ? new ArrayList<>() : vt.getPrevious();
            previous.add(0, old);
            vt.setPrevious(previous);
        }


        try {
            // The track is saved before the spec files, so it is already updated if a later JSON
            // write fails.
            jsonMapper.writerWithDefaultPrettyPrinter().writeValue(version.toFile(), vt);
        } catch (Throwable throwable) {
            throw new WireException(throwable);
        }

        // write JSON swagger
        try {
            // One versioned copy is written, such as 1.1.json beside version.json, and api.json
            // one level up is replaced with the same content.
            String json = jsonMapper.writerWithDefaultPrettyPrinter().forType(OpenAPI.class).writeValueAsString(api);
            Path path = Paths.get(swaggerDir, project.getArtifact().getVersion() + ".json");
            Files.writeString(path, json, StandardCharsets.UTF_8);

            // overwrite
            Files.writeString(Paths.get(projectDir, "api.json"), json, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            throw new WireException(e);
        }
        // write yaml swagger
        try {
            // Same layout as the JSON output. A failure here does not abort the run, so the JSON
            // files and version.json written above remain.
            String yaml = yamlMapper.writerWithDefaultPrettyPrinter().forType(OpenAPI.class).writeValueAsString(api);
            Path path = Paths.get(swaggerDir, project.getArtifact().getVersion() + ".yaml");
            Files.writeString(path, yaml, StandardCharsets.UTF_8);

            // overwrite
            Files.writeString(Paths.get(projectDir, "api.yaml"), yaml, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // yaml output is optional; report the jackson versions in use
            String coreVersion = Package.getPackage("com.fasterxml.jackson.core").getImplementationVersion();
            // The Jackson core and YAML module implementation versions are only read for the
            // warning message.
            String yamlVersion = Package.getPackage("com.fasterxml.jackson.dataformat.yaml").getImplementationVersion();
            logger.warn("Fail Yaml {} core version {}, yaml version {}", e.getMessage(), coreVersion, yamlVersion);
        }
    }

    /**
     * Registers the components shared by all services under SharedCommon keys. result and
     * emptyResult refer to each other by those same keys, and each item in result's errors refers
     * to the error schema by key as well.
     */
    void handleCommon() {
        Parameter pageRequestParameter = new Parameter();
        pageRequestParameter.setDescription("Page Request parameter");
        pageRequestParameter.setIn("query");
        pageRequestParameter.setName("pageRequest");
        pageRequestParameter.setSchema(pageRequest());

        parameters.put(SharedCommon.PAGE_REQUEST, pageRequestParameter);
        schemas.put(SharedCommon.ERROR, error());
        schemas.put(SharedCommon.PAGEABLE_RESULT, pageable());
        schemas.put(SharedCommon.RESULT, result());
        schemas.put(SharedCommon.EMPTY_RESULT, emptyResult());

    }

    /**
     * Adds one path entry per collected service method. When several methods map to the same path,
     * their operations are merged into the first PathItem registered for that path.
     */
    void handleServices() {
        Map<ClassName, OpenApiCollector.ServiceContext> svs = openApiCollector.getServices();

        for (Map.Entry<ClassName, OpenApiCollector.ServiceContext> row : svs.entrySet()) {
            for (OpenApiCollector.ServiceMethod method : row.getValue().getMethods()) {
                PathItem exist = api.getPaths() == null ? null : api.getPaths().get(method.path());
                if (exist == null) {
                    api.path(method.path(), method.pathItem());
                } else {
                    // Each HTTP method and operation pair from the new item is set on the existing
                    // item, so a later method using the same HTTP verb on the same path replaces
                    // the earlier operation.
                    method.pathItem().readOperationsMap().forEach(exist::operation);
                }
            }
        }
    }

    /**
     * Keys are simple class names, so two enums with the same simple name in different packages
     * collapse to one schema, and the last one iterated wins.
     */
    void handleEnums() {
        Map<ClassName, OpenApiCollector.EnumContext> enums = openApiCollector.getEnums();

        for (Map.Entry<ClassName, OpenApiCollector.EnumContext> row : enums.entrySet()) {
            schemas.put(row.getKey().simpleName(), row.getValue().getSchema());
        }
    }

    /**
     * Runs after handleEnums, so a bean sharing a simple name with an enum or a Common* key
     * replaces that schema.
     */
    void handleBeans() {
        Map<ClassName, OpenApiCollector.ClassContext> beans = openApiCollector.getBeans();

        for (Map.Entry<ClassName, OpenApiCollector.ClassContext> row : beans.entrySet()) {
            schemas.put(row.getKey().simpleName(), row.getValue().getSchema());
        }
    }

    /**
     * Composes CommonResult through allOf and adds its own string data property. This relies on
     * result being registered under SharedCommon.RESULT.
     */
    public Schema emptyResult() {
        ObjectSchema schema = new ObjectSchema();
        schema.setTitle("(Common)Empty Result");
        schema.setDescription("Minimal API response for operations with no meaningful payload. " +
                "Contains only a generic 'data' field (often empty or confirmation message).");

        StringSchema data = new StringSchema();
        data.description("Optional placeholder or confirmation message (e.g., \"Success\").");
        data.example("Success");
        schema.addProperty("data", data);

        schema.addAllOfItem(new Schema().$ref(SharedCommon.RESULT));

        return schema;
    }

    /**
     * The base wrapper defines code, message and errors. Each errors item refers to the schema
     * stored under SharedCommon.ERROR.
     */
    public Schema result() {
        ObjectSchema schema = new ObjectSchema();
        schema.setTitle("(Common)Result Wrapper");
        schema.setDescription("Standard API response wrapper");

        // code
        IntegerSchema code = new IntegerSchema();
        code.description("Response status code: 0 indicates success; non-zero values indicate errors.");
        code.example(0);
        schema.addProperty("code", code);

        // message
        StringSchema message = new StringSchema();
        message.description("Human-readable message providing additional context about the result.");
        message.example("Operation succeeded");
        schema.addProperty("message", message);


        // errors
        ArraySchema errors = new ArraySchema();
        errors.setDescription("List of error details (omitted if empty)");
        errors.items(new Schema().$ref(SharedCommon.ERROR));
        schema.addProperty("errors", errors);

        return schema;
    }

    /**
     * The example values are consistent: 125 items at 10 per page give 13 pages, since 125 / 10
     * rounded up is 13. Only totalCount carries the int64 format.
     */
    Schema pageable() {
        ObjectSchema schema = new ObjectSchema();
        schema.setTitle("(Common)Pageable Result Wrapper");
        schema.setDescription("Pageable result wrapper");

        IntegerSchema pageIndex = new IntegerSchema();
        pageIndex.description("Current page index (0-based)");
        pageIndex.example("0");
        schema.addProperty("pageIndex", pageIndex);

        IntegerSchema pageSize = new IntegerSchema();
        pageSize.description("Number of items per page");
        pageSize.example("10");
        schema.addProperty("pageSize", pageSize);

        IntegerSchema totalCount = new IntegerSchema();
        totalCount.description("Total number of items");
        totalCount.example("125");
        totalCount.format("int64");
        schema.addProperty("totalCount", totalCount);

        IntegerSchema totalPage = new IntegerSchema();
        totalPage.description("Total number of pages");
        totalPage.example("13");
        schema.addProperty("totalPage", totalPage);

        return schema;
    }

    /**
     * page has a lower bound of 0 and no upper bound. size must be between 1 and 1024, with a
     * default of 20. sort is an array of plain strings, each item expected as property,direction.
     */
    Schema pageRequest() {
        Schema schema = new ObjectSchema();
        schema.setTitle("(Common)Page Request Parameters");
        schema.setDescription("Pagination parameters for querying a collection of resources.");

        Schema page = new IntegerSchema();
        page.setTitle("Page Index");
        page.setDescription("Zero-based page index (e.g., 0 for the first page). Must be >= 0.");
        page.setMinimum(BigDecimal.ZERO);

        schema.addProperty("page", page);

        Schema size = new IntegerSchema();
        size.setTitle("Page Size");
        size.setDescription("Number of items per page. Defaults to 20 if unspecified.");
        size.setDefault("20");
        size.setMinimum(BigDecimal.ONE);
        size.setMaximum(BigDecimal.valueOf(1024));

        schema.addProperty("size", size);

        ArraySchema sort = new ArraySchema();
        sort.setDescription("""
                Sorting instructions in the format: `property,(asc|desc)`.
                Multiple sort criteria may be provided (e.g., `["name,asc", "createdAt,desc"]`).
                If direction is omitted, ascending (`asc`) is assumed by default.""");


        Schema sortItem = new StringSchema();
        sort.items(sortItem);

        schema.addProperty("sort", sort);

        return schema;
    }

    /**
     * Builds the error shape that CommonResult's errors items refer to. It mixes simple typed
     * properties with enum-valued phase, severity and httpStatus, plus an open-ended properties
     * object.
     */
    public Schema error() {
        ObjectSchema errorSchema = new ObjectSchema();
        errorSchema.setTitle("(Common)Error");
        errorSchema.setDescription("Standardized error response format used across the API.");
        addIntegerProperty(errorSchema, "code", "Unique numeric error code for programmatic identification.", "100002401");
        addStringProperty(errorSchema, "title", "Concise, uppercase error identifier (e.g., constant name).", "USER_NAME_EMPTY");
        addStringProperty(errorSchema, "description", "Human-readable explanation of the error in the primary language (e.g., English).", "User name should not be empty");
        addStringProperty(errorSchema, "description2", "Human-readable explanation in a secondary language (e.g., Chinese).", "用户名不可以为空");
        addStringProperty(errorSchema, "path", "Dot-separated path to the invalid field (e.g., 'user.profile.email').", "user.name");
        addStringProperty(errorSchema, "field", "Name of the invalid field at the current nesting level.", "name");
        addStringProperty(errorSchema, "rejectedValue", "The actual input value that was rejected during validation.", "sample.user");
        addStringProperty(errorSchema, "constraint", "Validation rule(s) that were violated (e.g., 'NOT_NULL', 'SIZE', 'PATTERN'). Multiple rules may be pipe-separated.", "NOT_EMPTY|SIZE");
        addStringProperty(errorSchema, "tips", "Actionable suggestion to resolve the error.", "Price must be a positive number, e.g., 1000.12");
        addStringProperty(errorSchema, "domain", "Business domain or module where the error originated (e.g., 'order', 'payment').", "order");
        errorSchema.addProperty("phase", phase());
        errorSchema.addProperty("severity", severity());
        errorSchema.addProperty("httpStatus", httpStatus());

        BooleanSchema deprecated = new BooleanSchema();
        deprecated.setDescription("Indicates whether this error type is deprecated and may be removed in future versions.");
        deprecated.setDefault(false);
        errorSchema.addProperty("deprecated", deprecated);

        ObjectSchema properties = new ObjectSchema();
        properties.setDescription("Arbitrary key-value pairs for additional contextual information. These appear as top-level fields in JSON when serialized via Jackson's @JsonAnyGetter.");
        // additionalProperties is set to true, so any keys are valid under properties.
        properties.additionalProperties(true);
        errorSchema.addProperty("properties", properties);

        return errorSchema;
    }

    /**
     * Adds a string-typed property with the given description and example to the parent schema.
     */
    private void addStringProperty(ObjectSchema parent, String name, String description, String example) {
        StringSchema schema = new StringSchema();
        schema.description(description);
        schema.example(example);
        parent.addProperty(name, schema);
    }

    /**
     * Same as addStringProperty, but with an integer schema. The example is still passed in as a
     * string.
     */
    private void addIntegerProperty(ObjectSchema parent, String name, String description, String example) {
        IntegerSchema schema = new IntegerSchema();
        schema.description(description);
        schema.example(example);
        parent.addProperty(name, schema);
    }

    /**
     * The allowed values are the constant names of Error.Phase, in declaration order. Adding a
     * constant to that enum changes this schema on the next generation.
     */
    Schema phase() {
        StringSchema schema = new StringSchema();
        schema.setDescription("The application layer or processing stage where the error was raised. Used for diagnostics and monitoring.");
        Arrays.stream(hope.common.proto.constant.Error.Phase.values()).map(Enum::name).forEach(schema::addEnumItem);

        return schema;
    }

    /**
     * Lists every HttpStatus constant name, so the field carries names like NOT_FOUND rather than
     * numeric codes.
     */
    Schema httpStatus() {
        StringSchema schema = new StringSchema();
        schema.setDescription("The HTTP status code corresponding to this error, expressed as the enum name " +
                "(e.g., 'BAD_REQUEST', 'NOT_FOUND'). This typically matches the actual HTTP response status sent by the server.");
        Arrays.stream(HttpStatus.values()).map(Enum::name).forEach(schema::addEnumItem);

        return schema;
    }

    /**
     * Enumerates the Error.Severity constant names in declaration order.
     */
    Schema severity() {
        StringSchema schema = new StringSchema();
        schema.setDescription("The impact level of the error. Helps clients determine urgency and handling strategy.");
        Arrays.stream(hope.common.proto.constant.Error.Severity.values()).map(Enum::name).forEach(schema::addEnumItem);

        return schema;
    }

    /**
     * Each key is "Common" plus a suffix, for example ERROR is "CommonError". The same strings
     * serve as component map keys and as $ref targets, so renaming one changes both.
     */
    public interface SharedCommon {
        String PREFIX = "Common";
        String PAGE_REQUEST = PREFIX.concat("PageRequest");
        String ERROR = PREFIX.concat("Error");
        String PAGEABLE_RESULT = PREFIX.concat("PageableResult");
        String RESULT = PREFIX.concat("Result");
        String EMPTY_RESULT = PREFIX.concat("EmptyResult");

    }

}
