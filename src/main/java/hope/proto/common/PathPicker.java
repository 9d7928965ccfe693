/*
 * Resolves the conventional source folders of a project to absolute paths of the form
 * projectDir/src/main/kind or projectDir/src/test/kind.
 */
package hope.proto.common;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The source folders of a project, by what they hold.
 */
public final class PathPicker {

    private PathPicker() {
    }

    /**
     * Paths.get joins the segments with the platform separator, and toAbsolutePath resolves a
     * relative projectDir against the working directory. For example, projectDir "demo" with the
     * wire folder gives <cwd>/demo/src/main/wire. Nothing checks that the folder exists.
     */
    private static Path of(String projectDir, String... more) {
        return Paths.get(projectDir, more).toAbsolutePath();
    }

    /**
     * Only java and trait have no test counterpart here, while kola has only a test folder.
     */
    public static Path java(String projectDir) {
        return of(projectDir, "src", "main", "java");
    }

    public static Path wire(String projectDir) {
        return of(projectDir, "src", "main", "wire");
    }

    public static Path testWire(String projectDir) {
        return of(projectDir, "src", "test", "wire");
    }

    public static Path api(String projectDir) {
        return of(projectDir, "src", "main", "api");
    }

    public static Path testApi(String projectDir) {
        return of(projectDir, "src", "test", "api");
    }

    public static Path mcp(String projectDir) {
        return of(projectDir, "src", "main", "mcp");
    }

    public static Path testMcp(String projectDir) {
        return of(projectDir, "src", "test", "mcp");
    }

    public static Path cloud(String projectDir) {
        return of(projectDir, "src", "main", "cloud");
    }

    public static Path testCloud(String projectDir) {
        return of(projectDir, "src", "test", "cloud");
    }

    public static Path domain(String projectDir) {
        return of(projectDir, "src", "main", "domain");
    }

    public static Path testDomain(String projectDir) {
        return of(projectDir, "src", "test", "domain");
    }

    public static Path testKola(String projectDir) {
        return of(projectDir, "src", "test", "kola");
    }

    public static Path trait(String projectDir) {
        return of(projectDir, "src", "main", "trait");
    }
}
