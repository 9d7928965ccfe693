package hope.proto.wire.utils;

/**
 * The generator's own version, from its jar's manifest; "NA" when it runs from classes.
 */
public enum VersionGetter {
    INSTANCE;

    private final String version;

    VersionGetter() {
        String implementationVersion = VersionGetter.class.getPackage().getImplementationVersion();
        version = implementationVersion == null ? "NA" : implementationVersion;
    }

    public String getVersion() {
        return version;
    }
}
