/*
 * Carries the settings of one generator run: the parsed hope-wire.json, the proto reference
 * locations, and switches for what to generate and how. The two constructor values are final; the
 * boolean switches all start false and are set afterwards, as WireMain does from its command-line
 * flags.
 */
package hope.proto.wire;

import hope.common.meta.compile.WireContext;

import java.util.List;

/**
 * The run's settings on the wire side: proto refers, what to generate, and hope-wire.json.
 */
public class Context {

    /**
     * May be null; hasOpenApiInfo checks it before touching the api part.
     */
    private final WireContext wireMeta;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show through here.
     */
    private final List<String> protoRefers;
    /**
     * Each switch defaults to false until its setter is called.
     */
    private boolean protoOnly;
    private boolean swiftCompile;
    private boolean flux;
    private boolean generateKola;
    private boolean forceOverwrite;
    private boolean generatedVersion;
    private boolean generatedTime;
    private boolean buildVerbose;

    public Context(WireContext wireMeta, List<String> protoRefers) {
        this.wireMeta = wireMeta;
        this.protoRefers = protoRefers;
    }

    public WireContext getWireMeta() {
        return wireMeta;
    }

    /**
     * True only when the wire settings exist and carry an api section.
     */
    public boolean hasOpenApiInfo() {
        return wireMeta != null && wireMeta.getApi() != null;
    }

    /**
     * Folders or jars holding the protos (and apihug.json) of other modules.
     */
    public List<String> getProtoRefers() {
        // Returns the same list the constructor received.
        return protoRefers;
    }

    public boolean isProtoOnly() {
        return protoOnly;
    }

    public void setProtoOnly(boolean protoOnly) {
        this.protoOnly = protoOnly;
    }

    public boolean isSwiftCompile() {
        return swiftCompile;
    }

    public void setSwiftCompile(boolean swiftCompile) {
        this.swiftCompile = swiftCompile;
    }

    public boolean isFlux() {
        return flux;
    }

    public void setFlux(boolean flux) {
        this.flux = flux;
    }

    /**
     * Uses a get prefix where the other switches use is.
     */
    public boolean getGenerateKola() {
        return generateKola;
    }

    public void setGenerateKola(boolean generateKola) {
        this.generateKola = generateKola;
    }

    public boolean isForceOverwrite() {
        return forceOverwrite;
    }

    public void setForceOverwrite(boolean forceOverwrite) {
        this.forceOverwrite = forceOverwrite;
    }

    public boolean isGeneratedVersion() {
        return generatedVersion;
    }

    public void setGeneratedVersion(boolean generatedVersion) {
        this.generatedVersion = generatedVersion;
    }

    public boolean isGeneratedTime() {
        return generatedTime;
    }

    public void setGeneratedTime(boolean generatedTime) {
        this.generatedTime = generatedTime;
    }

    public boolean isBuildVerbose() {
        return buildVerbose;
    }

    public void setBuildVerbose(boolean buildVerbose) {
        this.buildVerbose = buildVerbose;
    }
}
