/*
 * Runs one generation pass. It builds a Wire SchemaLoader with the project's src/main/proto as its
 * only source root, and with the extracted build folder, the classpath proto resources and the
 * configured proto refers as import roots. It loads the schema and stores it, with the loader, in
 * the shared context. When source files exist, it checks each file's package rules, runs
 * JavaGenerator, checks required authorities against the collected authority enum, writes output
 * through PoetWriter and checks table naming conflicts. It can then run TemplateEngine and
 * StubEngine. Each failed check throws, so later steps run only if all earlier checks pass.
 */
package hope.proto.wire.engine;

import com.squareup.wire.schema.Location;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.Schema;
import com.squareup.wire.schema.SchemaException;
import com.squareup.wire.schema.SchemaLoader;

import hope.common.meta.project.Project;
import hope.common.persistence.Index;
import hope.common.persistence.Table;
import hope.common.persistence.UniqueConstraint;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.StubEngine;
import hope.proto.template.builder.TemplateEngine;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.ArtifactCollector;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.writer.PoetWriter;
import hope.proto.wire.utils.Helper;
import hope.proto.wire.utils.SchemaErrorParser;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WireEngine {
    static final Logger logger = LoggerFactory.getLogger(WireEngine.class);
    /**
     * Shared with every engine created here; it supplies project settings and holds the loaded
     * schema and collected artifacts.
     */
    protected final WireGlobalContext context;
    public WireEngine(WireGlobalContext context) {
        this.context = context;
    }

    /**
     * <p></p>
     * 1、准备 extracted-include-protos 目录，如果不存在就创建一个
     * <p></p>
     * 2、初始化 protoPaths，由于是 Set，所以路径是唯一的
     * <p></p>
     * 2、1、把 extracted-include-protos 加入到 protoPaths 中
     * <p></p>
     * 2、2、获取 proto resources 路径，如果有的话（在 jar 中时拷贝到 extracted-include-protos 目录下），也添加到 protoPaths 中
     * <p></p>
     * 2、3、把 proto-refers 中的 proto 目录也添加到 protoPaths 中
     * <p></p>
     * 3、创建一个 SchemaLoader
     * <p></p>
     * 3、1、获取 {project主目录}/src/main/proto 目录路径，加入到 sourcePath
     * <p></p>
     * 3、2、{build目录}/extracted-include-protos 目录路径，加入到 includePath
     * <p></p>
     * 3、3、把 protoPaths 包含的所有目录都加入到 includePath 中。
     * <p></p>
     * 4、进行 schemaLoader.loadSchema();
     * <p></p>
     * 4、1、加入到 context 中
     * <p></p>
     * 5、{project主目录}/src/main/proto 下有源文件时，继续校验并生成代码
     */
    public void start() {
        // 准备 extract_include_proto 的路径
        Project project = context.project();
        // Resources copied out of a jar land here, under the project's build directory.
        Path extractedIncludeProtos = Paths.get(project.getBuilder().getBuildDir(), "extracted-include-protos");

        // The folder must exist before extraction copies into it and before it is used as a loader
        // root.
        if (!Files.exists(extractedIncludeProtos)) {
            try {
                Files.createDirectories(extractedIncludeProtos);
            } catch (IOException e) {
                throw new WireException("can not create build/extracted-include-protos", e);
            }
        }

        // LinkedHashSet keeps the extracted folder as the first import root and drops duplicates.
        Set<Path> protoPaths = new LinkedHashSet<>();
        protoPaths.add(extractedIncludeProtos);

        // 将 frame 的 resources 下的 proto 路径搞下来
        Path resourceProtoPath = ProtoExtractHelper.extractResourcesProtoToLocal(extractedIncludeProtos);
        // In the jar case the returned path equals extractedIncludeProtos, so the set ignores it;
        // in the plain-folder case the resource folder becomes a second root.
        if (resourceProtoPath != null) {
            protoPaths.add(resourceProtoPath);
        }

        // 处理输入参数的 proto 文件
        List<String> protoDirOrJars = context.context().getProtoRefers();
        if (protoDirOrJars != null && !protoDirOrJars.isEmpty()) {
            // Refers are added unchanged, without the existence and type checks that
            // resolveProtoDirsOrJars applies.
            for (String pd : protoDirOrJars) {
                protoPaths.add(Paths.get(pd));
            }
        }

        SchemaLoader schemaLoader = new SchemaLoader(FileSystems.getDefault());
        Path projectSelfProtoPath = Paths.get(project.getBuilder().getDir(),
            "src", "main", "proto"
        ).toAbsolutePath();

        // The first list holds the source roots, whose files are compiled; the second holds the
        // import roots, which only resolve imports.
        schemaLoader.initRoots(
            List.of(
                Location.get(projectSelfProtoPath.toString())
            ),
            protoPaths.stream().map(it -> Location.get(it.toString())).collect(Collectors.toList())
        );

        try {
            Schema schema = schemaLoader.loadSchema();
            this.context.schema(schema, schemaLoader);
        }catch (SchemaException schemaException) {
            // The raw message is parsed into structured errors and attached to the thrown
            // WireException, so callers can report each error on its own.
            List<SchemaErrorParser.SchemaError> schemaErrors = SchemaErrorParser.errors(schemaException.getMessage());
            throw new WireException(schemaException.getMessage(), schemaException)
                .setSchemaErrors(schemaErrors);
        }

        // Holds only files under src/main/proto; imported files from other roots are not checked
        // or generated here.
        List<ProtoFile> sourceFiles = schemaLoader.getSourcePathFiles();
        if (sourceFiles !=null && !sourceFiles.isEmpty()) {
            String projectPackageName = context.project().getPackageName();
            List<Helper.VerificationResult> verificationResultList = new ArrayList<>();
            for (ProtoFile source : sourceFiles) {
                String packageName = source.getPackageName();
                String javaPackage = source.javaPackage();
                String path = source.getLocation().getPath();
                // java_package is optional, but when set it must equal the proto package.
                if (javaPackage != null && !javaPackage.isBlank()) {
                    if (!Objects.equals(packageName, javaPackage)) {
                        verificationResultList.add(new Helper.VerificationResult("You should never set java package, or keep it same as porto package name, java package:" + javaPackage + " project package name:" + packageName + " proto: " + source.getLocation().getPath()).error());
                    }
                }
                if (packageName != null && !packageName.isBlank()) {
                    // Example with project package "com.acme": "com.acme" and "com.acme.user"
                    // pass, while "com.acmex" fails because the dot boundary is required.
                    if (!packageName.equals(projectPackageName) && !packageName.startsWith(projectPackageName + ".")) {
                        verificationResultList.add(new Helper.VerificationResult("Proto package must be sub of main " + projectPackageName+ "  " + source.getLocation().getPath()).error());
                    }
                }else {
                    verificationResultList.add(new Helper.VerificationResult("Package name not set, proto: " + source.getLocation().getPath()).error());
                }
                // The package derived from the file's location must equal the declared package.
                String protoPkg = Helper.extractPackageFromProtoPath(path);
                if (!Objects.equals(protoPkg, packageName)) {
                    verificationResultList.add(new Helper.VerificationResult("Proto file path must exactly match the package name: " + packageName+ " proto: " + path).error());
                }
            }
            // Results for all files are gathered before failing, so a single run reports every
            // problem.
            if (!verificationResultList.isEmpty()) {
                String allVerification = verificationResultList.stream().map(it -> it.toString()).collect(Collectors.joining("\n\t"));
                // Only entries marked as errors abort the run; otherwise everything is logged as a
                // warning and generation continues.
                long errorSize = verificationResultList.stream().filter(it -> it.isError()).count();
                if (errorSize > 0) {
                    logger.error("Proto pre-check fail:\n\n\t{}\n\n", allVerification);
                    throw new WireException("fail to verification before code generator, error: " + errorSize);
                }else {
                    logger.warn("Proto pre-check warn:\n\n\t{}\n\n", allVerification);
                }
            }

            // The authority checks follow generator.start() and come before PoetWriter, so a
            // missing authority stops the run before any code is written.
            JavaGenerator generator = new JavaGenerator(context);
            generator.start();

            // 检查项目用到的权限是否都在权限枚举中定义
            boolean hasAuthoritiesToCheck = !context.getAuthoritiesNeedToVerified().isEmpty();
            // If authorities are in use but no authority enum is configured, the run fails.
            if (hasAuthoritiesToCheck && !context.hasAuthority()) {
                throw new WireException("Authority enum not set up while we has authorities to be used:" + context.getAuthoritiesNeedToVerified());
            }
            if (context.hasAuthority() && hasAuthoritiesToCheck) {
                // A null builder means the configured enum class was not among the enums collected
                // from the schema.
                ArtifactCollector.EnumBuilder enumBuilder = context.artifactCollector().getEnums().get(context.getAuthorityClz());
                if (enumBuilder == null) {
                    throw new WireException("Authorities enum set up: " + context.getAuthorityClz() + " while we need authorities to check: " + context.getAuthoritiesNeedToVerified());
                }
                EnumParser.EnumOptions options = enumBuilder.options();
                // Authorities are matched by exact item name, so case differences count as
                // missing.
                Set<String> allAuthorities = options.getItemsMeta().stream().map(it -> it.getName()).collect(Collectors.toSet());
                // Missing names keep the order of first use, without repeats.
                Set<String> missed = new LinkedHashSet<>();
                for (String each : context.getAuthoritiesNeedToVerified()) {
                    if (!allAuthorities.contains(each)) {
                        missed.add(each);
                    }
                }
                if (!missed.isEmpty()) {
                    throw new WireException("Authorities  " + context.getAuthorityClz() + " missed those authorities " + missed);
                }
            }
            PoetWriter poetWriter = new PoetWriter(generator);

            poetWriter.start();

            List<Table> tables = context.artifactCollector().getTables();
            // Tables are checked after the code is written; conflicts throw IllegalStateException,
            // not WireException.
            if (!tables.isEmpty()) {
                tableVerification(tables);
            }

            if (context.isGenTemplate()) {
                new TemplateEngine(context).build();
                logger.warn("Try to generate the template manually this is experiment feature");
            }

            // A proto-only module stops before stubs are generated, but template generation above
            // has already run.
            if (context.context().isProtoOnly()) {
                logger.warn("proto only module, no stub need");
                return;
            }
            StubEngine stubEngine = new StubEngine(context);
            stubEngine.start();
        }else {
            // With no source files the run only logs an error and returns normally.
            logger.error("No source code from project path {}", projectSelfProtoPath);
        }
    }

    /**
     * Groups unique-constraint names, index names and table names across all tables, ignoring
     * case. Any group with two or more members is a conflict; for example, "UK_User" on one table
     * and "uk_user" on another collide.
     */
    private void tableVerification(List<Table> tables) {
        Map<String, List<TableWithUniqueConstraint>> sameUniqueConstraintNames = new LinkedHashMap<>();
        Map<String, List<TableWithIndex>> sameIndexNameTables = new LinkedHashMap<>();
        // LinkedHashMap keeps first-seen order, so the report follows table order.
        Map<String, List<Table>> sameTableNameTables = new LinkedHashMap<>();

        for (Table table : tables) {
            List<UniqueConstraint> uniqueConstraints = table.getUniqueConstraints();
            if (uniqueConstraints != null && !uniqueConstraints.isEmpty()) {
                for (UniqueConstraint uniqueConstraint : uniqueConstraints) {
                    String name = uniqueConstraint.getName().toLowerCase();
                    sameUniqueConstraintNames.computeIfAbsent(name, s -> new ArrayList<>())
                        .add(new TableWithUniqueConstraint(table, uniqueConstraint));
                }
            }
            List<Index> indices = table.getIndexes();
            if (indices != null && !indices.isEmpty()) {
                for (Index index : indices) {
                    String name = index.getName().toLowerCase();
                    sameIndexNameTables.computeIfAbsent(name, s -> new ArrayList<>())
                        .add(new TableWithIndex(table, index));
                }
            }
            // Two constraints on the same table with the same name also form a group of two, and
            // that table is listed twice.
            String name = table.getName().toLowerCase();
            sameTableNameTables.computeIfAbsent(name, s -> new ArrayList<>())
                .add(table);
        }

        List<TableViolation> allViolations = getTableViolations(sameUniqueConstraintNames,
            sameIndexNameTables,
            sameTableNameTables
        );

        if (!allViolations.isEmpty()) {
            String message = allViolations.stream()
                .map(TableViolation::toString)
                .collect(Collectors.joining("\n"));
            // All conflicts go into one exception, one per line, so every conflict is reported at
            // once.
            throw new IllegalStateException("Schema validation failed due to naming conflicts:\n" + message);
        }
    }

    @NotNull
    private List<TableViolation> getTableViolations(Map<String, List<TableWithUniqueConstraint>> sameUniqueConstraintNames, Map<String, List<TableWithIndex>> sameIndexNameTables, Map<String, List<Table>> sameTableNameTables) {

        // Each item records the table's name and its proto location, not the location of the
        // conflicting constraint or index.
        List<TableViolation> allViolations = new ArrayList<>();
        for (Map.Entry<String, List<TableWithUniqueConstraint>> entry : sameUniqueConstraintNames.entrySet()) {
            if (entry.getValue().size() > 1) {
                List<TableViolationItem> violations = new ArrayList<>();
                for (TableWithUniqueConstraint item : entry.getValue()) {
                    violations.add(new TableViolationItem(item.table.getName(), item.table.getProtoFrom(), item.table.getProtoLine(), item.table.getProtoColumn()));
                }
                allViolations.add(new TableViolation("Duplicate Unique Constraint Name", entry.getKey(), violations));
            }
        }
        for (Map.Entry<String, List<TableWithIndex>> entry : sameIndexNameTables.entrySet()) {
            if (entry.getValue().size() > 1) {
                List<TableViolationItem> violations = new ArrayList<>();
                for (TableWithIndex item : entry.getValue()) {
                    violations.add(new TableViolationItem(item.table.getName(), item.table.getProtoFrom(), item.table.getProtoLine(), item.table.getProtoColumn()));
                }
                allViolations.add(new TableViolation("Duplicate Index Name", entry.getKey(), violations));
            }
        }

        for (Map.Entry<String, List<Table>> entry : sameTableNameTables.entrySet()) {
            if (entry.getValue().size() > 1) {
                List<TableViolationItem> violations = new ArrayList<>();
                for (Table item : entry.getValue()) {
                    violations.add(new TableViolationItem(item.getName(), item.getProtoFrom(), item.getProtoLine(), item.getProtoColumn()));
                }
                allViolations.add(new TableViolation("Duplicate Table Name", entry.getKey(), violations));
            }
        }
        return allViolations;
    }

    /**
     * code names the conflict kind, value is the lowercased shared name, and violations lists each
     * occurrence.
     */
    public record TableViolation(String code, String value, List<TableViolationItem> violations) {

    }
    /**
     * Points to where the table is defined in a proto file: the file, line and column.
     */
    public record TableViolationItem(String table, String proto, int line, int column) {
    }

    /**
     * Pairs a table with one of its unique constraints; only the table is used when reporting.
     */
    record TableWithUniqueConstraint(Table table, UniqueConstraint uniqueConstraint) {
    }

    /**
     * Pairs a table with one of its indexes; only the table is used when reporting.
     */
    record TableWithIndex(Table table, Index index) {
    }
}
