/*
 * Builds DSL and repository class names from a fully qualified class name.
 */
package hope.proto.stub.generator.persistence;

public abstract class PersistenceNameMaker {

    public PersistenceNameMaker() {
    }

    public static String dslName(final String given) {
        // Example: a.b.User becomes a.b.dsl.UserDSL; a name with no dot makes substring throw.
        return given.substring(0, given.lastIndexOf("."))
                + ".dsl."
                + given.substring(given.lastIndexOf(".") + 1) + "DSL";
    }

    public static String repositoryName(final String given) {
        return given.substring(0, given.lastIndexOf("."))
                + ".repository."
                + given.substring(given.lastIndexOf(".") + 1) + "Repository";
    }


}
