/*
 * Scans a project's Java sources for classes annotated with Template and packs them, with the
 * proto definitions they need, into one zip under the build directory. build drives the process:
 * two scans fill a shared TemplateContext and a template list, and ProtoTreeShaker turns that
 * context into the proto definitions to keep. ProtoPruner then cuts each kept proto file down to
 * those definitions, and the zip receives the Java sources, apihug.json, entities.json, a
 * template.json manifest and the pruned protos. Annotations are read from the parsed syntax tree
 * only, so values must be written as literals or enum constant names.
 */
package hope.proto.template.builder;

import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.squareup.wire.schema.ProtoFile;

import hope.common.meta.project.Project;
import hope.common.persistence.Table;
import hope.common.proto.constant.Meta;
import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.common.utils.MavenCoordinatesHelper;
import hope.proto.context.WireGlobalContext;
import hope.proto.template.vo.JavaTemplate;
import hope.proto.template.vo.ProtoFromVo;
import hope.proto.template.vo.TemplateMeta;
import hope.proto.template.vo.TemplateVo;
import hope.proto.wire.JsonParser;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.utils.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tools.jackson.databind.ObjectMapper;

/**
 * Stateless apart from the WireGlobalContext, which supplies project paths, the schema, collected
 * runtime services and components, and the package prefix used to filter imports.
 */
public record TemplateEngine(WireGlobalContext context) {
    static Logger logger = LoggerFactory.getLogger(TemplateEngine.class);

    static {
        // Sets StaticJavaParser's process-wide configuration once, when the class loads, so that
        // every parse in scanForTemplateAnnotation accepts the current Java language level.
        ParserConfiguration config = new ParserConfiguration();
        config.setLanguageLevel(ParserConfiguration.LanguageLevel.CURRENT);
        StaticJavaParser.setConfiguration(config);
    }

    /**
     * Parses the literal's source text rather than its evaluated value, after removing a single
     * trailing L or l; for example "42L" becomes "42" and then 42. Text that Long.parseLong
     * rejects throws NumberFormatException, which the per-file catch in the scanner absorbs.
     */
    private static long parseLongValue(Expression expr) {
        String raw = expr.toString().trim();
        if (raw.endsWith("L") || raw.endsWith("l")) {
            raw = raw.substring(0, raw.length() - 1);
        }
        return Long.parseLong(raw);
    }

    /**
     * Runs the whole pipeline: scan, shake, prune, then zip. Any failure, including an Error, is
     * rethrown as WireException. The zip is written only when at least one template was found.
     */
    public void build() {
        try {
            Path projectDir = Paths.get(context.projectDir()).toAbsolutePath();
            Path mainJava = projectDir.resolve("src/main/java");
            Path mainTrait = projectDir.resolve("src/main/trait");
            Path buildDir = projectDir.resolve("build");

            List<JavaTemplate> javaTemplates = new ArrayList<>();
            TemplateContext templateContext = new TemplateContext();
            // Both roots feed the same list and context; the trait flag marks classes from
            // src/main/trait so that they get the TRAIT type and a derived entity name.
            scanForTemplateAnnotation(mainJava, javaTemplates, templateContext, false);
            scanForTemplateAnnotation(mainTrait, javaTemplates, templateContext, true);

            logger.warn("[TemplateEngine] After scan — javaTemplates={}, entities={}, services={}",
                javaTemplates.size(), templateContext.entities, templateContext.services);

            // Returning here writes no zip at all, and a zip left over from an earlier run is not
            // removed.
            if (javaTemplates.isEmpty()) {
                logger.warn("no java class mask as @hope.common.meta.annotation.Template, nothing will be picked");
                return;
            }

            // --- Resolve proto + java artifacts for tree shaking ---
            // Resolve java artifact (apihug.json, entities.json) from builder dir
            Project project = context.project();

            // The artifact's Maven coordinates become a relative directory under the builder's
            // resources, and that directory is where apihug.json and entities.json are read from.
            String artifactPath = MavenCoordinatesHelper.resolveRelativePath(project.getArtifact()).toString();

            String appResourceDir = Paths
                .get(project.getBuilder()
                    .getDir(),
                    "src", "main", "resources", artifactPath).toAbsolutePath().toString();

            // Build tables map for APIHug scoping
            Map<String, Table> tablesByClz = new TreeMap<>();
            // The TreeMap is keyed by the table's class name, so if two tables share a class name,
            // the one seen last replaces the earlier one.
            for (Table t : context.artifactCollector().getTables()) {
                tablesByClz.put(t.getClz(), t);
            }

            // --- Tree Shaking (single entry point) ---
            if (context.isDebugEnable(logger)) {
                logger.warn("[TemplateEngine] tablesByClz size={}, keys={}", tablesByClz.size(), tablesByClz.keySet());
                logger.warn("[TemplateEngine] runtimeComponents size={}, runtimeServices size={}",
                    context.apiHugCollector().getRunTimeComponents() != null
                        ? context.apiHugCollector().getRunTimeComponents().size()
                        : "null",
                    context.apiHugCollector().getRunTimeServices() != null
                        ? context.apiHugCollector().getRunTimeServices().size()
                        : "null");
                logger.warn("[TemplateEngine] schema={}", context.schema() != null ? "present" : "null");
            }

            // The shaker combines the tables with the runtime components, services and schema, and
            // starts from the entities, services and imported references gathered by the scans.
            // Its neededDefinitions map is keyed by the same proto location paths as protoFileMap
            // below.
            ProtoTreeShaker shaker = new ProtoTreeShaker(tablesByClz, context.apiHugCollector()
                .getRunTimeComponents(),
                context.apiHugCollector()
                    .getRunTimeServices(), context.schema());

            ProtoTreeShaker.ShakeResult shakeResult = shaker.shake(templateContext.entities, templateContext
                .services,
                templateContext.references);

            if (context.isDebugEnable(logger)) {
                logger.warn("[TemplateEngine] ShakeResult — {} proto files with definitions",
                    shakeResult.neededDefinitions().size());
            }
            if (context.isDebugEnable(logger)) {
                for (Map.Entry<String, Set<String>> entry : shakeResult.neededDefinitions().entrySet()) {
                    logger.warn("[TemplateEngine]   {} → {}", entry.getKey(), entry.getValue());
                }
            }

            // Prune proto files
            Map<String, ProtoFile> protoFileMap = new LinkedHashMap<>();
            // Without a schema the map stays empty, so every needed entry is logged as skipped and
            // the zip gets no protos.
            if (context.schema() != null) {
                for (ProtoFile pf : context.schema()
                    .getProtoFiles()) {
                    protoFileMap.put(pf.getLocation()
                        .getPath(), pf);
                }
            }

            if (context.isDebugEnable(logger)) {
                logger.warn("[TemplateEngine] Schema protoFiles={}, neededDefinitions={}",
                    protoFileMap.size(), shakeResult.neededDefinitions()
                        .size());
            }

            // Keys in neededDefinitions are resolved against this directory, so a proto is pruned
            // only when its file exists here on disk.
            Path protoPath = Paths.get(project.getBuilder()
                .getDir(), "src", "main", "proto")
                .toAbsolutePath();

            logger.warn("[TemplateEngine] protoPath={}, exists={}", protoPath, Files.exists(protoPath));

            ProtoPruner pruner = new ProtoPruner();
            Map<String, byte[]> prunedProtos = new LinkedHashMap<>();

            for (Map.Entry<String, Set<String>> entry : shakeResult.neededDefinitions()
                .entrySet()) {
                // A key that has no parsed ProtoFile cannot be pruned, because the pruner needs
                // both the parsed structure and the raw text.
                ProtoFile pf = protoFileMap.get(entry.getKey());
                if (pf == null) {
                    logger.warn("[TemplateEngine] ProtoFile NOT in schema for {}, skipping", entry.getKey());
                    continue;
                }
                Path protoFilePath = protoPath.resolve(entry.getKey());
                if (Files.exists(protoFilePath)) {
                    String source = Files.readString(protoFilePath);
                    // a project proto with no needed definition is left out of the zip, so is its import
                    Set<String> leftOut = new LinkedHashSet<>();
                    // Only imports that exist under protoPath can be left out. For example, if
                    // a.proto imports b.proto and lib/x.proto, and b.proto is on disk but has no
                    // needed definitions, leftOut is {b.proto}, while lib/x.proto stays imported
                    // if it is absent from protoPath.
                    for (String imported : pf.getImports()) {
                        if (!shakeResult.neededDefinitions().containsKey(imported) && Files.exists(protoPath.resolve(imported))) {
                            leftOut.add(imported);
                        }
                    }
                    String pruned = pruner.prune(pf, source, entry.getValue(), leftOut);
                    // The LinkedHashMap keeps the shaker's iteration order, and that order becomes
                    // the order of the proto entries in the zip.
                    prunedProtos.put(entry.getKey(), pruned.getBytes(StandardCharsets.UTF_8));
                    if (context.isDebugEnable(logger)) {
                        logger.warn("[TemplateEngine] Pruned {} — originalLen={}, prunedLen={}",
                            entry.getKey(), source.length(), pruned.length());
                    }
                } else {
                    logger.warn("[TemplateEngine] Proto file NOT found: {} (resolved={})",
                        entry.getKey(), protoFilePath);
                }
            }

            if (context.isDebugEnable(logger)) {
                logger.warn("[TemplateEngine] Final zip will contain: {} java templates, {} pruned protos",
                    javaTemplates.size(), prunedProtos.size());
            }

            // The name is the application name plus ".template.zip"; Files.newOutputStream with
            // default options creates the file or truncates an existing one.
            String zipName = context.project()
                .getApplication() + ".template.zip";
            Path zipPath = buildDir.resolve(zipName);
            Files.createDirectories(buildDir);
            try (ZipOutputStream zos = new ZipOutputStream(Files
                .newOutputStream(zipPath))) {

                // These sets gather RBAC data across every service referenced by a ProtoFrom,
                // removing duplicates and keeping the order in which values are first seen.
                Set<String> authorities = new LinkedHashSet<>();
                Set<String> roles = new LinkedHashSet<>();
                for (JavaTemplate javaTemplate : javaTemplates) {
                    String pkg = javaTemplate.getPackageName();
                    String className = javaTemplate.getClassName();
                    // The entry path mirrors the package; for example, package "a.b" and class
                    // "Foo" give "a/b/Foo.java". Package and class pairs must be unique across
                    // both roots, because ZipOutputStream rejects a duplicate entry name with a
                    // ZipException.
                    String relativePath = pkg.replace('.', '/') + "/" + className + ".java";
                    addToZip(zos, javaTemplate.getPath(), relativePath);

                }

                if (!templateContext.services.isEmpty()) {
                    for (ProtoFromVo svProto : templateContext.services) {
                        // The lookup key is the serviceName set during scanning (package plus "."
                        // plus entity); a service not found at runtime adds nothing.
                        Service service = context.getApiHugCollector()
                            .getRunTimeServices()
                            .get(svProto.getServiceName());
                        if (service != null) {
                            for (ServiceMethod method : service.getItems()) {
                                // Each step of schema, authorization and rbac is checked for null,
                                // and authorities and roles are checked separately, so a method
                                // can contribute one without the other.
                                if (method.getSchema() != null && method.getSchema()
                                    .getAuthorization() != null && method.getSchema()
                                    .getAuthorization()
                                    .getRbac() != null) {
                                    if (method.getSchema()
                                        .getAuthorization()
                                        .getRbac()
                                        .getAuthorities() != null) {
                                        authorities.addAll(method.getSchema()
                                            .getAuthorization()
                                            .getRbac()
                                            .getAuthorities());
                                    }
                                    if (method.getSchema()
                                        .getAuthorization()
                                        .getRbac()
                                        .getRoles() != null) {
                                        roles.addAll(method.getSchema()
                                            .getAuthorization()
                                            .getRbac()
                                            .getRoles());
                                    }

                                }
                            }
                        }

                    }
                }

                // Add apihug.json and entities.json to zip root
                Path apihugJson = Paths.get(appResourceDir, "apihug.json")
                    .toAbsolutePath();

                Path entitiesJson = Paths.get(appResourceDir, "entities.json")
                    .toAbsolutePath();

                // addToZip skips a file that does not exist, so either JSON file can be missing
                // from the zip without failing the build.
                addToZip(zos, apihugJson, "apihug.json");
                addToZip(zos, entitiesJson, "entities.json");

                ObjectMapper objectMapper = JsonParser.INSTANCE.MAPPER;

                // The manifest always carries the template list and a timestamp; the version is
                // set only when a Gradle project is available.
                TemplateMeta meta = new TemplateMeta();
                meta.setJavas(javaTemplates)
                    .setTimestamp(Helper.now());

                if (context.getGradleProject() != null) {
                    meta.setVersion(context.getGradleProject()
                        .getVersion());
                }

                if (context.isDebugEnable(logger)) {
                    logger.warn("picked roles {} and authorities {} , clz :{}", roles, authorities, context
                        .getAuthorityClz());
                }

                // Authorities are resolved to Meta entries only when some were collected and an
                // authority class is configured. The component is found by that class's canonical
                // name.
                if (!authorities.isEmpty() && context.getAuthorityClz() != null) {
                    List<Meta> authorityItems = new ArrayList<>();
                    Component component = context.getApiHugCollector()
                        .getRunTimeComponents()
                        .get(context.getAuthorityClz()
                            .canonicalName());

                    if (context.isDebugEnable(logger)) {
                        logger.warn("find authority class {}, items {}", component, component != null
                            ? component.getItems()
                            : null);
                    }

                    if (component != null && component.getMetas() != null) {
                        List<Meta> metas = component.getMetas();
                        // The outer loop runs over authorities, so items follow the order in which
                        // authorities were first seen. For example, authorities {"ORDER_READ"}
                        // against metas titled ORDER_READ and ORDER_WRITE yields one item.
                        for (String aut : authorities) {
                            for (Meta mt : metas) {
                                if (mt.getTitle()
                                    .equals(aut)) {
                                    authorityItems.add(mt);
                                }
                            }
                        }
                        // When nothing matches, authorities stay unset in the manifest rather than
                        // becoming an empty list.
                        if (!authorityItems.isEmpty()) {
                            meta.setAuthorities(authorityItems);
                        }
                    }
                }

                if (!roles.isEmpty()) {
                    meta.setRoles(new ArrayList<>(roles));
                }

                // The manifest is serialised in memory with pretty printing and written as
                // template.json at the zip root, after the Java sources and the two JSON files.
                byte[] templateJson = objectMapper.writerWithDefaultPrettyPrinter()
                    .writeValueAsBytes(meta);
                ZipEntry templateEntry = new ZipEntry("template.json");
                zos.putNextEntry(templateEntry);
                zos.write(templateJson);
                zos.closeEntry();

                // Write pruned proto files
                for (Map.Entry<String, byte[]> protoEntry : prunedProtos.entrySet()) {
                    // Pruned protos go under "proto/" with their schema-relative path, so imports
                    // between them still resolve inside that folder.
                    ZipEntry ze = new ZipEntry("proto/" + protoEntry.getKey());
                    zos.putNextEntry(ze);
                    zos.write(protoEntry.getValue());
                    zos.closeEntry();
                }
            }

        } catch (Throwable e) {
            // By this point try-with-resources has already closed the zip stream, so entries
            // written before the failure remain in the file on disk.
            throw new WireException("fail to generate the template artifacts", e);
        }
    }

    /**
     * Reads the Template annotation's named pairs and ignores names it does not recognise. usage
     * and percentage must be a string literal and an integer literal respectively; any other form
     * throws from JavaParser's as-conversion.
     */
    private TemplateVo buildTemplateVo(NormalAnnotationExpr normalAnn) {
        TemplateVo templateVo = new TemplateVo();
        for (MemberValuePair pair : normalAnn.getPairs()) {
            switch (pair.getNameAsString()) {
                case "usage":
                    templateVo.setUsage(pair.getValue()
                        .asStringLiteralExpr()
                        .asString());
                    break;
                case "percentage":
                    templateVo.setPercentage(pair
                        .getValue()
                        .asIntegerLiteralExpr()
                        .asNumber()
                        .intValue());
                    break;
                case "type":
                    // The enum is matched by the text after the last dot, so "Type.X" and "X" both
                    // resolve to the constant X. An unknown name is logged and leaves the type
                    // unset.
                    String typeName = pair.getValue()
                        .toString();
                    int dot = typeName.lastIndexOf('.');
                    String simpleName = dot >= 0 ? typeName.substring(dot + 1) : typeName;
                    try {
                        templateVo.setType(TemplateVo.Type.valueOf(simpleName));
                    } catch (IllegalArgumentException ignored) {
                        logger.warn("Unknown Template.Type value: {}", simpleName);
                    }
                    break;
                case "infra":
                    String infraName = pair.getValue()
                        .toString();
                    // Uses the same last-dot rule as type, applied to the Infra enum.
                    int iDot = infraName.lastIndexOf('.');
                    String iSimpleName = iDot >= 0 ? infraName.substring(iDot + 1) : infraName;
                    try {
                        templateVo.setInfra(TemplateVo.Infra.valueOf(iSimpleName));
                    } catch (IllegalArgumentException ignored) {
                        logger.warn("Unknown Template.Infra value: {}", iSimpleName);
                    }
                    break;
                case "dependencies":
                    Expression depsExpr = pair.getValue();
                    List<Expression> depExprs = new ArrayList<>();
                    // Accepts either a single nested annotation or an array of them. Elements that
                    // are not normal annotations are skipped.
                    if (depsExpr instanceof ArrayInitializerExpr arrayExpr) {
                        depExprs.addAll(arrayExpr.getValues());
                    } else {
                        depExprs.add(depsExpr);
                    }
                    for (Expression depExpr : depExprs) {
                        if (depExpr instanceof NormalAnnotationExpr depAnn) {
                            // A Dependency is added even when groupId, artifactId or version is
                            // absent, with those fields left unset.
                            TemplateVo.Dependency dep = new TemplateVo.Dependency();
                            for (MemberValuePair depPair : depAnn.getPairs()) {
                                switch (depPair.getNameAsString()) {
                                    case "groupId":
                                        dep.setGroupId(depPair.getValue()
                                            .asStringLiteralExpr()
                                            .asString());
                                        break;
                                    case "artifactId":
                                        dep.setArtifactId(depPair
                                            .getValue()
                                            .asStringLiteralExpr()
                                            .asString());
                                        break;
                                    case "version":
                                        dep
                                            .setVersion(depPair
                                                .getValue()
                                                .asStringLiteralExpr()
                                                .asString());
                                        break;
                                }
                            }
                            templateVo.addDependency(dep);
                        }
                    }
                    break;
            }
        }
        return templateVo;
    }

    /**
     * Copies a file into a new zip entry in 8 KiB chunks; the loop ends when read returns -1. A
     * missing file is reported on stderr and produces no entry, so callers cannot tell from the
     * zip that it was skipped.
     */
    private void addToZip(ZipOutputStream zos, Path file, String entryName) throws IOException {
        if (!Files.exists(file)) {
            System.err
                .println("File not found, skipping zip entry: " + file);
            return;
        }
        ZipEntry entry = new ZipEntry(entryName);
        zos.putNextEntry(entry);
        try (InputStream in = Files.newInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
        }
        // The entry is closed only after the input stream is, so the next putNextEntry starts a
        // fresh entry.
        zos.closeEntry();
    }

    /**
     * Returns only a top-level type whose simple name equals the file's base name, or null. Other
     * types declared in the same file are never considered.
     */
    private TypeDeclaration mainClz(CompilationUnit cu, final String name) {

        for (TypeDeclaration<?> type : cu.getTypes()) {
            if (type.getNameAsString()
                .equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Walks the whole tree under sourceRoot and returns quietly if the root is missing. Each .java
     * file is parsed on its own; a parse or annotation failure is logged and the walk moves on to
     * the next file.
     */
    private void scanForTemplateAnnotation(
        Path sourceRoot,
        List<JavaTemplate> javaTemplates,
        TemplateContext templateContext,
        boolean trait) throws IOException {
        if (!Files.exists(sourceRoot)) {
            return;
        }
        Files.walkFileTree(sourceRoot, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult visitFile(
                Path file,
                BasicFileAttributes attrs) {
                if (!file.toString()
                    .endsWith(".java")) {
                    return FileVisitResult.CONTINUE;
                }
                try {
                    CompilationUnit cu = StaticJavaParser.parse(file);
                    // For example, "OrderRepository.java" gives "OrderRepository", which must
                    // match the type's name for mainClz to find it.
                    String fileBaseName = file.toFile()
                        .getName()
                        .replace(".java", "");
                    TypeDeclaration type = TemplateEngine.this.mainClz(cu, fileBaseName);
                    if (type != null) {
                        ClassAnnotations annotations = pickAnnotations(type.getAnnotations());
                        // pickAnnotations always returns an object, so the real condition is that
                        // at least one Template annotation was parsed as a normal annotation.
                        if (annotations != null && !annotations.templates.isEmpty()) {
                            String pkg = cu.getPackageDeclaration()
                                .map(pd -> pd.getNameAsString())
                                .orElse("");
                            String className = type.getNameAsString();
                            NodeList<ImportDeclaration> allImports = cu.getImports();
                            if (allImports != null) {
                                // Collects the imports inside the project's own package; for
                                // example, with package "com.acme", the import
                                // "com.acme.order.Order" is added as a reference for the shaker.
                                String pkgPrefix = TemplateEngine.this.context.getPackageName() + ".";
                                for (ImportDeclaration importDecl : allImports) {
                                    String fqcn = importDecl.getNameAsString();
                                    if (fqcn.startsWith(pkgPrefix)) {
                                        templateContext.references.add(fqcn);
                                    }

                                }

                            }
                            // Only the first Template, in declaration order, is used. The two
                            // checks below can overwrite its type, and the infra.security package
                            // check runs second, so it wins even for trait classes.
                            TemplateVo template = annotations.templates.iterator()
                                .next();
                            Set<ProtoFromVo> protos = annotations.protos;
                            if (trait) {
                                template.setType(TemplateVo.Type.TRAIT);
                            }

                            if (pkg.endsWith(".infra.security")) {
                                template.setType(TemplateVo.Type.INFRA);
                            }

                            JavaTemplate javaTemplate = new JavaTemplate();
                            javaTemplate.setClassName(className);
                            javaTemplate.setPackageName(pkg);
                            javaTemplate.setPath(file);
                            javaTemplate.setMeta(template);

                            javaTemplates.add(javaTemplate);

                            // Derives the entity a trait repository belongs to by stripping a
                            // leading "t." and a trailing ".repository" from the package, and a
                            // leading "_" and a trailing "Repository" from the class name. For
                            // example, "t.com.acme.order.repository" with "_OrderRepository"
                            // becomes "com.acme.order.Order".
                            if (trait) {
                                String entityPkg = pkg;
                                if (entityPkg.startsWith("t.")) {
                                    entityPkg = entityPkg.substring(2);
                                }
                                if (entityPkg.endsWith(".repository")) {
                                    entityPkg =
                                        entityPkg.substring(0, entityPkg.lastIndexOf(".repository"));
                                }

                                String entityClassName = className;
                                if (entityClassName.startsWith("_")) {
                                    entityClassName = entityClassName.substring(1);
                                }
                                if (entityClassName.endsWith("Repository")) {
                                    entityClassName =
                                        entityClassName.substring(0, entityClassName.lastIndexOf("Repository"));
                                }

                                String entityFqcn = entityPkg + "." + entityClassName;

                                logger.warn("[TemplateEngine] Trait entity derived: pkg={}, className={} → {}",
                                    pkg, className, entityFqcn);

                                templateContext.entities.add(entityFqcn);

                            }

                            // Only the first ProtoFrom is used. Its serviceName becomes the
                            // package plus "." plus entity, for example "com.acme.order" and
                            // "OrderService" give "com.acme.order.OrderService", and build later
                            // uses that key to look up the runtime service.
                            if (protos != null && !protos.isEmpty()) {
                                ProtoFromVo protoFrom = protos.iterator()
                                    .next();
                                protoFrom.setServiceName(pkg + "." + protoFrom.getEntity());
                                logger.warn("[TemplateEngine] ProtoFrom — value={}, entity={}, serviceName={}",
                                    protoFrom.getValue(), protoFrom.getEntity(), protoFrom.getServiceName());
                                templateContext.services.add(protoFrom);
                            }

                        }
                    }
                } catch (Throwable e) {
                    logger.warn("Failed to parse: {} ", file, e);
                }
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /**
     * Annotations are matched by the name exactly as written, so only the simple names Template
     * and ProtoFrom match. Marker or single-value forms without named pairs contribute nothing.
     */
    private ClassAnnotations pickAnnotations(NodeList<AnnotationExpr> annotationExprNodeList) {
        ClassAnnotations res = new ClassAnnotations();
        for (AnnotationExpr ann : annotationExprNodeList) {
            if (ann.getNameAsString()
                .equals("Template")) {

                if (ann instanceof NormalAnnotationExpr normalAnn) {
                    res.templates.add(this.buildTemplateVo(normalAnn));
                }
                continue;
            }

            if (ann.getNameAsString()
                .equals("ProtoFrom")) {
                if (ann instanceof NormalAnnotationExpr normalAnn) {
                    res.protos.add(buildProtoFromVo(normalAnn));
                }
            }

        }
        return res;
    }

    /**
     * Reads the ProtoFrom annotation's named pairs into a value object. line and column go through
     * parseLongValue, and a kind whose name after the last dot is not a Kind constant leaves the
     * kind unset.
     */
    private ProtoFromVo buildProtoFromVo(NormalAnnotationExpr normalAnn) {
        ProtoFromVo vo = new ProtoFromVo();
        for (MemberValuePair pair : normalAnn.getPairs()) {
            switch (pair.getNameAsString()) {
                case "value":
                    vo.setValue(pair.getValue()
                        .asStringLiteralExpr()
                        .asString());
                    break;
                case "entity":
                    vo.setEntity(pair.getValue()
                        .asStringLiteralExpr()
                        .asString());
                    break;
                case "pluginVersion":
                    vo.setPluginVersion(pair.getValue()
                        .asStringLiteralExpr()
                        .asString());
                    break;
                case "line":
                    vo.setLine(parseLongValue(pair.getValue()));
                    break;
                case "column":
                    vo.setColumn(parseLongValue(pair.getValue()));
                    break;
                case "kind":
                    String kindStr = pair.getValue()
                        .toString();
                    int kDot = kindStr.lastIndexOf('.');
                    String kindName = kDot >= 0 ? kindStr.substring(kDot + 1) : kindStr;
                    try {
                        vo.setKind(ProtoFromVo.Kind.valueOf(kindName));
                    } catch (IllegalArgumentException e) {
                        // ignore unknown kinds
                    }
                    break;
            }
        }
        return vo;
    }

    /**
     * Holds the parsed annotations of one class. Insertion-ordered sets make "first" in the
     * scanner mean first in declaration order.
     */
    static class ClassAnnotations {
        public Set<TemplateVo> templates = new LinkedHashSet<>();

        public Set<ProtoFromVo> protos = new LinkedHashSet<>();
    }

    /**
     * Shared by both scans and handed to the shaker: entities come from trait class names,
     * services from ProtoFrom annotations, and references from project-package imports.
     */
    static class TemplateContext {

        public Set<String> entities;

        public Set<ProtoFromVo> services;

        public Set<String> references;

        public TemplateContext() {
            this.entities = new LinkedHashSet<>();
            this.services = new LinkedHashSet<>();
            this.references = new LinkedHashSet<>();
        }
    }
}
