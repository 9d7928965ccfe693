/*
 * Static utilities for the wire generator: a classpath dump, null-tolerant string and Boolean
 * checks, mapping a proto path to a package, and reading the plugin version stamped into a
 * generated source file already on disk. toProject turns the Gradle project view into a Project.
 * mergerMeta overlays the WireContext read from hope-wire.json onto that Project, copies the build
 * flags into the Context, and gathers its own warnings plus the checks of validate into a
 * MergerResult. VerificationResult holds a message and a level that starts as WARN and is switched
 * fluently by error() or warn().
 */
package hope.proto.wire.utils;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeName;

import hope.common.adaptor.Empty;
import hope.common.meta.artifact.Artifact;
import hope.common.meta.compile.WireContext;
import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectAuthority;
import hope.common.meta.project.ProjectBuilder;
import hope.common.meta.project.ProjectPersistence;
import hope.common.meta.project.ProjectStatus;
import hope.common.proto.swagger.JSONSchema;
import hope.common.utils.MavenCoordinatesHelper;
import hope.proto.common.GradleProjectView;
import hope.proto.wire.Context;
import hope.proto.wire.JsonParser;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Info;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Helper {
    protected final static Logger logger = LoggerFactory.getLogger(Helper.class);
    /**
     * Marker type for "no class"; qualifyClz treats a TypeName equal to it the same as null.
     */
    final static ClassName EMPTY = ClassName.get(Empty.class);

    /**
     * Captures a non-blank, double-quoted value assigned to pluginVersion, with any spacing around
     * the equals sign; for example, pluginVersion = "abc" yields abc. Surrounding text does not
     * matter because getProtoVersion uses find, not matches.
     */
    static Pattern pattern = Pattern.compile("pluginVersion\\s*=\\s*\"([^\"\\s]+)\"");

    /**
     * debug tools...
     */
    public static StringBuffer printClasspath() {
        // StringBuffer is returned rather than a String, so callers can append more before logging
        // it.
        StringBuffer sb = new StringBuffer();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // Some threads have no context class loader, so the loader that loaded Helper is used
        // instead.
        if (cl == null) cl = Helper.class.getClassLoader();
        sb.append("=== Current Classpath ===\n");
        // Only a URLClassLoader can list its URLs. On current JDKs the application loader is not
        // one, so the else branch is the usual path there.
        if (cl instanceof URLClassLoader) {
            URLClassLoader urlClassLoader = (URLClassLoader) cl;
            URL[] urls = urlClassLoader.getURLs();
            for (URL url : urls) {
                // getFile gives the path part of the URL, so jar and directory entries print as
                // file paths.
                sb.append(url.getFile()).append('\n');
            }
        } else {
            // fallback to the java.class.path system property
            String classpath = System.getProperty("java.class.path");
            if (classpath != null) {
                // path.separator is the platform list separator, a colon on Unix and a semicolon
                // on Windows.
                String[] paths = classpath.split(System.getProperty("path.separator"));
                for (String path : paths) {
                    sb.append(path).append('\n');
                }
            } else {
                sb.append("Unable to determine classpath.\n");
            }
        }
        sb.append("=== End Classpath ===");
        return sb;
    }

    /**
     * Maps a proto file's directory to a dotted package. For example, "a\b\c.proto" is normalized
     * to "a/b/c.proto" and returns "a.b"; "/x/y.proto" returns "x"; "c.proto" returns "". Null
     * input, or a name not ending in ".proto", throws IllegalArgumentException.
     */
    public static String extractPackageFromProtoPath(String protoFilePath) {
        if (protoFilePath == null) {
            throw new IllegalArgumentException("Proto file path must not be null");
        }

        if (!protoFilePath.endsWith(".proto")) {
            throw new IllegalArgumentException("File path must end with '.proto': " + protoFilePath);
        }

        // Normalize path: support both '/' and '\\' separators
        String normalized = protoFilePath.replace('\\', '/');

        // Remove leading '/' if present (for absolute paths)
        if (normalized.startsWith("/")) {
            // Only one leading slash is removed, so an absolute path becomes relative to the root
            // before conversion.
            normalized = normalized.substring(1);
        }

        // Find the last slash to get the directory portion
        int lastSlashIndex = normalized.lastIndexOf('/');

        // If no slash, proto file is at root
        if (lastSlashIndex == -1) {
            // A file at the root has no directory, which maps to the default (empty) package.
            return "";
        }

        // Extract directory part (everything before last slash)
        String dirPart = normalized.substring(0, lastSlashIndex);

        // Convert directory path to Java package: replace '/' with '.'
        return dirPart.replace('/', '.');
    }


    /**
     * False for null and for the Empty marker, so callers can tell a real class from a
     * placeholder.
     */
    public static boolean qualifyClz(TypeName typeName) {
        return typeName != null && !EMPTY.equals(typeName);
    }

    public static boolean isEmpty(final String given) {
        // isBlank makes a whitespace-only string count as empty.
        return given == null || given.isBlank();
    }

    public static boolean notEmpty(final String given) {
        return !(given == null || given.isBlank());
    }

    /**
     * Runs the task and discards anything it throws, Errors included, so the caller gets no sign
     * of whether the task finished.
     */
    public static void safeCall(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
        }
    }

    /**
     * Returns a TreeMap copy in natural key order, so iteration and the generated output stay the
     * same from run to run. Null or empty input is returned as is. If the keys cannot be compared
     * (ClassCastException), or a key is null (NullPointerException under natural ordering), the
     * original unsorted map is returned.
     */
    public static <K, V> Map<K, V> sortMe(final Map<K, V> old) {
        // sort for stable
        try {
            if (old == null || old.isEmpty()) return old;
            return new TreeMap<>(old);
        } catch (Throwable e) {
            return old;
        }
    }

    public static boolean hasBooleanValueFalse(Boolean val) {
        // The comparison unboxes val, so the null check must come first; null counts as neither
        // true nor false.
        return val != null && val == false;
    }

    public static boolean hasBooleanValueTrue(Boolean val) {
        return val != null && val;
    }


    /**
     * Treats a schema as required when blank or empty is explicitly false, or when minLength or
     * minProperties is above zero. For example, getBlank() == false gives true; minLength 0 with
     * minProperties null gives false. jsonSchema must not be null.
     */
    public static boolean easyRequiredPick(final JSONSchema jsonSchema) {
        boolean notBlank = hasBooleanValueFalse(jsonSchema.getBlank());
        boolean notEmpty = hasBooleanValueFalse(jsonSchema.getEmpty());
        if (notBlank || notEmpty) return true;
        Long minimum = jsonSchema.getMinLength();
        if (minimum != null && minimum > 0) return true;
        minimum = jsonSchema.getMinProperties();
        return minimum != null && minimum > 0;
    }


    /**
     * Returns the first captured pluginVersion value in the text. The result is null for null or
     * blank text, or when no assignment matches.
     */
    public static String getProtoVersion(final String body) {
        if (body == null || body.isBlank()) return null;
        Matcher matcher = pattern.matcher(body);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }


    /**
     * Builds the source path for a class under a directory. For example, directory out and class
     * p.q.Foo resolve to the absolute path of out/p/q/Foo.java. The simple name gets the suffix
     * before joining, so the package pieces become directories.
     */
    public static Path absoluteClzFileFromDir(final Path path, final ClassName clz) {
        String[] pieces = clz.canonicalName().split("[.]");
        pieces[pieces.length - 1] = pieces[pieces.length - 1] + ".java";
        return Paths.get(path.toAbsolutePath().toString(), pieces).toAbsolutePath();
    }

    /**
     * Returns the modification time in milliseconds and the stamped pluginVersion of an existing
     * generated file. When the file is missing or is a directory, the pair is (-1, null). If
     * reading fails or no stamp is found, the time is still returned with a null version.
     */
    public static Pair<Long, String> checkExistClassMeta(Path outputDir, ClassName clz) {
        final Path oldPath = absoluteClzFileFromDir(outputDir, clz);
        final File oldFile = oldPath.toFile();
        long lastModified = -1;
        String version = null;
        if (oldFile.exists() && oldFile.isFile()) {
            lastModified = oldFile.lastModified();
            try {
                String body = Files.readString(oldPath);
                version = getProtoVersion(body);
            } catch (Throwable e) {
                // ignore
            }
        }
        return Pair.of(lastModified, version);
    }

    /**
     * Convert GradleProject (from Gradle plugin) to standard Hope Project instance.
     * Includes ProjectBuilder with directory and plugin version info.
     *
     * @param view gradle project view.
     * @return standard project.
     */
    public static Project toProject(final GradleProjectView view) {
        // A fresh Project and Artifact are built on each call, and nothing is shared with the
        // view.
        Project runtimeProject = new Project();
        GradleProjectView.GradleProject gradleProject = view.getGradleProject();
        runtimeProject.setName(gradleProject.getName());
        runtimeProject.setDescription(gradleProject.getDescription());
        Artifact artifact = new Artifact();
        artifact.setGroupId(gradleProject.getGroupId());
        // A blank artifactId falls back to the Gradle project name.
        if (Helper.notEmpty(gradleProject.getArtifactId())) {
            artifact.setArtifactId(gradleProject.getArtifactId());
        } else {
            artifact.setArtifactId(gradleProject.getName());
        }
        artifact.setVersion(gradleProject.getVersion());
        runtimeProject.setArtifact(artifact);

        GradleProjectView.ProjectBuilder pd = view.getProjectBuilder();
        ProjectBuilder projectBuilder = new ProjectBuilder();
        projectBuilder.setDir(pd.getDir());
        // The build directory is always "build" under the project directory, made absolute.
        projectBuilder.setBuildDir(Paths.get(pd.getDir()).resolve("build").toAbsolutePath().toString());
        projectBuilder.setPluginVersion(pd.getPluginVersion());
        projectBuilder.setParent(gradleProject.getParentName());
        runtimeProject.setBuilder(projectBuilder);
        // The package name starts as the groupId; mergerMeta may later replace it with
        // hope-wire.json's packageName.
        runtimeProject.setPackageName(gradleProject.getGroupId());
        return runtimeProject;
    }


    /**
     * Merger project meta from extension.project & hope-wire.json
     * And will verify to check the project is fit to generate proto files.
     *
     * @param gradleProjectView project from extension.
     * @param meta              meta from wire.json
     * @param context           context
     */
    public static MergerResult mergerMeta(final GradleProjectView gradleProjectView, final WireContext meta, Context context) {
        // Order matters: artifact fields first, then the package name, which may copy the merged
        // groupId. Next come the plain fields, persistence, status, authority and the OpenAPI
        // info, which reads the already merged name and description. validate runs last, on the
        // merged project. Warnings from the merge come before the validation results in the
        // returned list.
        List<VerificationResult> verificationResultList = new ArrayList<>();
        Project project = Helper.toProject(gradleProjectView);
        Artifact artifact = project.getArtifact();

        // hope-wire.json is set
        if (meta.getArtifact() != null) {
            Artifact selfDefine = meta.getArtifact();
            if (artifact == null) { // define at hope-wire.json
                artifact = selfDefine;
                project.setArtifact(artifact);
            } else {
                // Non-blank artifactId and groupId from hope-wire.json replace the Gradle values.
                // The version is taken from the file only when Gradle left it blank, so a Gradle
                // version always wins.
                if (Helper.notEmpty(selfDefine.getArtifactId())) {
                    artifact.setArtifactId(selfDefine.getArtifactId());
                }
                if (Helper.notEmpty(selfDefine.getGroupId())) {
                    artifact.setGroupId(selfDefine.getGroupId());
                }
                if (Helper.isEmpty(artifact.getVersion()) && StringUtils.isNotEmpty(selfDefine.getVersion())) {
                    artifact.setVersion(selfDefine.getVersion());
                }
            }
        } else if (artifact != null) {
            // write the gradle project's artifact back into hope-wire.json
            meta.setArtifact(artifact);
            Path wireJson = Paths.get(gradleProjectView.getProjectBuilder().getDir(), "src", "main", "resources", "hope-wire.json");
            try {
                JsonParser.INSTANCE.OPEN_API_MAPPER.writerWithDefaultPrettyPrinter().writeValue(wireJson.toFile(), meta);
            } catch (Throwable e) {

            }
        }

        boolean hasArtifact = artifact != null;
        // hope-wire.json's packageName takes precedence over the groupId set by toProject.
        if (Helper.notEmpty(meta.getPackageName())) { // hope-wire.json will override gradle project definition
            project.setPackageName(meta.getPackageName());
        }
        // This only fires when both the Gradle groupId and the json packageName were blank. If the
        // json supplied a groupId, that merged value becomes the package, with a warning: the
        // result keeps its default WARN level.
        if (Helper.isEmpty(project.getPackageName()) && hasArtifact) { // fallback if not set
            verificationResultList.add(new VerificationResult("No project package set, copy from project artifact's group: " + artifact.getGroupId()));
            project.setPackageName(artifact.getGroupId());
        }

        // The name is replaced only when a project name already exists, so a blank Gradle name
        // stays blank and validate reports it.
        if (StringUtils.isNotEmpty(meta.getName()) && StringUtils.isNotEmpty(project.getName())) {
            project.setName(meta.getName());
        }
        if (StringUtils.isNotEmpty(meta.getDescription())) {
            project.setDescription(meta.getDescription());
        }
        if (StringUtils.isNotEmpty(meta.getApplication())) {
            project.setApplication(meta.getApplication());
        }
        if (StringUtils.isNotEmpty(meta.getApiRoot())) {
            project.setApiRoot(meta.getApiRoot());
        }
        if (StringUtils.isNotEmpty(meta.getModule())) {
            project.setModule(meta.getModule());
        } else if (StringUtils.isNotEmpty(meta.getName())) {
            project.setModule(meta.getName()); // use name as default module in gradle environment
        }
        if (StringUtils.isNotEmpty(meta.getDomain())) {
            project.setDomain(meta.getDomain());
        }

        if (meta.getPersistence() != null) {
            // A new ProjectPersistence is built from four copied fields rather than by sharing the
            // meta object.
            ProjectPersistence projectPersistence = new ProjectPersistence();
            projectPersistence.setIdentifyType(meta.getPersistence().getIdentifyType());
            projectPersistence.setTenantType(meta.getPersistence().getTenantType());
            projectPersistence.setFormat(meta.getPersistence().getFormat());
            projectPersistence.setUpper(meta.getPersistence().getUpper());
            project.setPersistence(projectPersistence);
        }

        // Type and every status field are set unconditionally, so null values in the meta end up
        // on the project.
        project.setType(meta.getType());
        ProjectStatus projectStatus = new ProjectStatus();
        project.setStatus(projectStatus);
        projectStatus.setDeprecated(meta.isDeprecated());
        projectStatus.setCreatedTimestamp(meta.getCreatedAt());
        projectStatus.setUpdatedTimestamp(meta.getUpdatedAt());
        projectStatus.setUpdatedBy(meta.getUpdatedBy());
        projectStatus.setCreatedBy(meta.getCreatedBy());
        projectStatus.setDeprecatedReason(meta.getDeprecatedReason());
        projectStatus.setDeprecatedSince(meta.getDeprecatedSince());
        projectStatus.setDeprecatedBy(meta.getDeprecatedBy());

        if (meta.getAuthority() != null) {
            ProjectAuthority authority = meta.getAuthority();
            ProjectAuthority pa = new ProjectAuthority();
            if (StringUtils.isNotEmpty(authority.getEnumClass())) {
                pa.setEnumClass(authority.getEnumClass());
            }
            // A negative codePrefix is recorded as an ERROR but is still copied, so the merge
            // finishes and the caller decides using the level.
            if (authority.getCodePrefix() < 0) {
                verificationResultList
                        .add(new VerificationResult("Project Meta's Authority Code Prefix( [authority.codePrefix] from {PROJECT_ID}/src/main/resources/hope-wire.json) should be >=0; while got " + authority.getCodePrefix()).error());
            }
            pa.setCodePrefix(authority.getCodePrefix());
            project.setAuthority(pa);
        }

        // update info from name/description
        if (meta.getApi() != null) {
            // The API info is brought in line with the merged project. This runs after the name
            // and description overlays, so it reflects hope-wire.json values where they were
            // applied. Nothing happens when info is null.
            OpenAPI api = meta.getApi();
            Info info = api.getInfo();
            if (info != null) {
                info.setTitle(project.getName());
                info.setDescription(project.getDescription());
                if (project.getArtifact() != null) { // version from extension.project
                    info.setVersion(project.getArtifact().getVersion());
                }
            }
        }


        // Validation runs on the merged project, not on either source alone.
        List<VerificationResult> validations = validate(project);
        verificationResultList.addAll(validations);

        // The Context is updated whatever the validation outcome, and the flags come straight from
        // the Gradle view.
        context.setGenerateKola(gradleProjectView.generateKola);
        context.setForceOverwrite(gradleProjectView.forceOverwrite);
        context.setGeneratedVersion(gradleProjectView.generatedVersion);
        context.setGeneratedTime(gradleProjectView.generatedTime);
        context.setBuildVerbose(gradleProjectView.buildVerbose);

        return new MergerResult(project, verificationResultList);
    }

    // --- Validation logic (includes namespace consistency check) ---

    public static List<VerificationResult> validate(final Project project) {
        // Each failed check adds one result, and an empty list means every check passed. Only the
        // package that lies outside the groupId is a WARN; every other finding is an ERROR.
        List<VerificationResult> results = new ArrayList<>();

        // Validate project name
        if (isEmpty(project.getName())) {
            results.add(new VerificationResult("Project name is required. Please specify it either directly or via the `hope-wire.json` configuration file.").error());
        } else if (!MavenCoordinatesHelper.isValidArtifactId(project.getName())) {
            results.add(new VerificationResult(
                    String.format("Project name '%s' is not a valid Maven artifactId. It must consist only of lowercase letters, digits, hyphens, " +
                                    "and follow Maven conventions. See: https://maven.apache.org/guides/mini/guide-naming-conventions.html#artifact-identifier",
                            project.getName())
            ).error());
        }

        // Validate package name (must not be empty, must be valid groupId, and must be subpackage of artifact.groupId)
        if (isEmpty(project.getPackageName())) {
            results.add(new VerificationResult("Package name (groupId) is required. Please define it either in the project settings or via `hope-wire.json`.").error());
        } else if (!MavenCoordinatesHelper.isValidGroupId(project.getPackageName())) {
            results.add(new VerificationResult(
                    String.format("Package name '%s' is not a valid Maven groupId. It should follow reverse-domain naming (e.g., com.example.myapp). " +
                                    "See: https://maven.apache.org/guides/mini/guide-naming-conventions.html#project-group-identifier",
                            project.getPackageName())
            ).error());
        } else if (project.getArtifact() != null && project.getArtifact().getGroupId() != null) {
            String groupId = project.getArtifact().getGroupId();
            String packageName = project.getPackageName();
            // The dot check keeps look-alike prefixes out. With groupId "a.b", package "a.b" or
            // "a.b.c" passes, but "a.bc" fails both tests and adds a warning.
            if (!packageName.equals(groupId) && !packageName.startsWith(groupId + ".")) {
                results.add(new VerificationResult(
                        String.format("Package name '%s' must be a subpackage of the artifact's groupId '%s'. " +
                                        "Java packages should extend the Maven groupId to maintain namespace consistency. " +
                                        "Example: groupId 'com.example.app' \u2192 package 'com.example.app.service'.",
                                packageName, groupId)
                ).warn()); // Warning level: not a fatal error, but violates best practice
            }
        }

        // Validate artifact coordinates (groupId + artifactId)
        Artifact artifact = project.getArtifact();
        // When the artifact exists, groupId and artifactId are each checked on their own, so both
        // can be reported.
        if (artifact == null) {
            results.add(new VerificationResult(
                    "Project artifact is required. It must be defined explicitly in `hope-wire.json` or inferred from project context."
            ).error());
        } else {
            if (!MavenCoordinatesHelper.isValidGroupId(artifact.getGroupId())) {
                results.add(new VerificationResult(
                        String.format("Artifact groupId '%s' is invalid. It must follow Maven's reverse-domain naming convention. " +
                                        "See: https://maven.apache.org/guides/mini/guide-naming-conventions.html#project-group-identifier",
                                artifact.getGroupId())
                ).error());
            }
            if (!MavenCoordinatesHelper.isValidArtifactId(artifact.getArtifactId())) {
                results.add(new VerificationResult(
                        String.format("Artifact artifactId '%s' is invalid. It must contain only lowercase letters, digits, and hyphens. " +
                                        "See: https://maven.apache.org/guides/mini/guide-naming-conventions.html#artifact-identifier",
                                artifact.getArtifactId())
                ).error());
            }
        }

        // Validate application
        if (isEmpty(project.getApplication())) {
            results.add(new VerificationResult(
                    "Application name is required. This identifies the concrete implementation module of the wire project."
            ).error());
        } else if (!MavenCoordinatesHelper.isValidArtifactId(project.getApplication())) {
            results.add(new VerificationResult(
                    String.format("Application name '%s' is not a valid Maven artifactId. Follow the same rules as for project name. " +
                                    "See: https://maven.apache.org/guides/mini/guide-naming-conventions.html#artifact-identifier",
                            project.getApplication())
            ).error());
        }

        // Validate domain
        if (isEmpty(project.getDomain())) {
            // The domain is only checked for presence; no format rule is applied.
            results.add(new VerificationResult(
                    "Project domain is required. Please define it in the `hope-wire.json` configuration file to indicate the business context."
            ).error());
        }

        return results;
    }


    public static String now() {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe. The
        // time is in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Carries the merged project together with every warning and error, leaving the caller to
     * decide whether to stop.
     */
    public record MergerResult(Project project, List<VerificationResult> verificationResults) {

    }


    public enum ErrorLevel {
        WARN, ERROR;
    }

    public static class VerificationResult {

        final String value;

        /**
         * Defaults to WARN, so a result built without calling error() is non-fatal.
         */
        ErrorLevel level = ErrorLevel.WARN;

        public VerificationResult(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The level is left-aligned in a six-character column, so messages line up: WARN is
            // followed by three spaces and ERROR by two.
            return String.format("%-6s %s", level.name(), value);
        }

        public String getValue() {
            return value;
        }

        public ErrorLevel getLevel() {
            return level;
        }

        public boolean isError() {
            return ErrorLevel.ERROR == level;
        }

        public boolean isWarn() {
            return ErrorLevel.WARN == level;
        }

        public VerificationResult error() {
            // Changes this instance and returns it, so it chains straight after the constructor.
            this.level = ErrorLevel.ERROR;
            return this;
        }

        public VerificationResult warn() {
            this.level = ErrorLevel.WARN;
            return this;
        }
    }
}
