/*
 * Runs the generator from the command line on a project folder. run reads the folder from the
 * first argument, sorts the rest into key=value settings, bare flags and repeated proto
 * references, and loads hope-wire.json from the project's resources with swagger's mapper. It
 * builds a Gradle project view and a Context from these, merges them through Helper.mergerMeta and
 * prints the warnings. Any validation error stops the run with a WireException, and only a clean
 * merge reaches WireEngine.start. main turns failures into a message on standard error and exit
 * code 1.
 */
package hope.proto.wire.engine;

import hope.common.meta.compile.WireContext;
import hope.proto.common.GradleProjectView;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.Context;
import hope.proto.wire.JsonParser;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.utils.Helper;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Starts the generator on a project folder, doing the part of the build plug-in that drove {@link WireEngine}.
 * <pre>
 * WireMain &lt;project-dir&gt; [--name=N] [--description=D] [--group=G] [--artifact=A] [--version=V] [--parent=P]
 *          [--plugin-version=V] [--proto-refer=DIR_OR_JAR]... [--generateKola] [--forceOverwrite] [--generatedVersion]
 *          [--generatedTime] [--buildVerbose] [--protoOnly] [--swiftCompile] [--flux] [--enableMcp] [--extractOnly]
 *          [--genTemplate] [--experiment] [--restrict]
 * </pre>
 * The project name defaults to the folder's name.
 */
public class WireMain {

    /**
     * A WireException prints its message and then each schema error on its own tab-indented line;
     * any other runtime exception prints only its message. Both end with exit code 1.
     */
    public static void main(String[] args) {
        try {
            run(args);
        } catch (WireException e) {
            System.err.println("ERROR " + e.getMessage());
            e.getSchemaErrors().forEach(it -> System.err.println("\t" + it));
            System.exit(1);
        } catch (RuntimeException e) {
            System.err.println("ERROR " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Throws WireException instead of exiting, leaving the exit to main.
     */
    public static void run(String... args) {
        // The project folder must come first; an empty argument list or a leading "--" option
        // means it is missing.
        if (args.length == 0 || args[0].startsWith("--")) {
            throw new WireException("usage: WireMain <project-dir> [--key=value | --flag]...");
        }
        // Made absolute and normalized, so "." becomes the current working folder.
        Path dir = Paths.get(args[0]).toAbsolutePath().normalize();
        Map<String, String> settings = new HashMap<>();
        Set<String> flags = new HashSet<>();
        List<String> protoRefers = new ArrayList<>();
        // "--flux" adds flag "flux"; "--proto-refer=libs/a.jar" is appended and may repeat,
        // keeping order; "--group=com.x" stores key "group". The split is at the first '=', so
        // "--a=b=c" gives key "a" and value "b=c". A repeated key keeps its last value, and
        // unknown keys and flags are accepted and ignored.
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            if (!arg.startsWith("--")) {
                throw new WireException("unknown argument " + arg);
            }
            int eq = arg.indexOf('=');
            if (eq < 0) {
                flags.add(arg.substring(2));
            } else if (arg.startsWith("--proto-refer=")) {
                protoRefers.add(arg.substring(eq + 1));
            } else {
                settings.put(arg.substring(2, eq), arg.substring(eq + 1));
            }
        }

        WireContext wireContext;
        // Always read from src/main/resources/hope-wire.json under the project folder.
        Path wireJson = dir.resolve(Paths.get("src", "main", "resources", "hope-wire.json"));
        try {
            // Read with swagger's mapper, and a read failure is rethrown as WireException with the
            // path and cause.
            wireContext = JsonParser.INSTANCE.OPEN_API_MAPPER.readValue(wireJson.toFile(), WireContext.class);
        } catch (IOException e) {
            throw new WireException("can not read " + wireJson + ": " + e.getMessage(), e);
        }

        // The name falls back to the folder's name; every other missing setting is passed as null.
        GradleProjectView view = new GradleProjectView(
                new GradleProjectView.GradleProject(settings.getOrDefault("name", String.valueOf(dir.getFileName())),
                        settings.get("description"), settings.get("group"), settings.get("artifact"),
                        settings.get("version"), settings.get("parent")),
                new GradleProjectView.ProjectBuilder(dir.toString(), settings.get("plugin-version")));
        // A flag that is absent leaves its switch false.
        view.generateKola = flags.contains("generateKola");
        view.forceOverwrite = flags.contains("forceOverwrite");
        view.generatedVersion = flags.contains("generatedVersion");
        view.generatedTime = flags.contains("generatedTime");
        view.buildVerbose = flags.contains("buildVerbose");
        view.restrict = flags.contains("restrict");
        view.genTemplate = flags.contains("genTemplate");
        view.extractOnly = flags.contains("extractOnly");
        view.enableMcp = flags.contains("enableMcp");
        view.experiment = flags.contains("experiment");

        // protoOnly, swiftCompile and flux go to the Context; the other flags were set on the view
        // above.
        Context context = new Context(wireContext, protoRefers);
        context.setProtoOnly(flags.contains("protoOnly"));
        context.setSwiftCompile(flags.contains("swiftCompile"));
        context.setFlux(flags.contains("flux"));

        // Warnings go to standard error and the run continues; errors are collected so they can
        // all be reported together.
        Helper.MergerResult merged = Helper.mergerMeta(view, wireContext, context);
        merged.verificationResults().stream().filter(Helper.VerificationResult::isWarn).forEach(System.err::println);
        List<Helper.VerificationResult> errors = merged.verificationResults().stream()
                .filter(Helper.VerificationResult::isError).collect(Collectors.toList());
        if (!errors.isEmpty()) {
            // All errors are joined one per line into a single message, and the engine is never
            // started.
            throw new WireException("project settings are invalid:\n" + errors.stream()
                    .map(Helper.VerificationResult::toString).collect(Collectors.joining("\n")));
        }

        new WireEngine(new WireGlobalContext(view, merged.project(), context)).start();
    }
}
