/*
 * Reads lint limits from a properties file in the project's builder directory, runs the collected
 * components, services and tables through the matching verifiers, and gathers every result in one
 * violations list. The constructor decides once which rule sections are active. `lint()` then
 * fills the list, and `passed()` compares its size with the configured limit, so `passed()` is
 * meaningful only after `lint()` has run.
 */
package hope.proto.wire.lint;

import hope.common.persistence.Table;
import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.lint.inernal.EntityMetaVerify;
import hope.proto.wire.lint.inernal.EnumMetaVerify;
import hope.proto.wire.lint.inernal.MandatoryVerify;
import hope.proto.wire.lint.inernal.MessageMetaVerify;
import hope.proto.wire.lint.inernal.ServiceMetaVerify;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.LoggerFactory;

public class LintEngine {
    protected final WireGlobalContext context;
    private final boolean hasSet;
    private final boolean hasMsg, hasEntity, hasService, hasEum;

    private final List<LintViolation> violations = new ArrayList<>();

    LintRules rules;

    /**
     * Looks for apihuglint.properties first and falls back to .apihuglint.properties. If neither
     * file is readable, or loading throws, `rules` stays null and all flags stay false, so
     * `lint()` runs only the mandatory service checks and `passed()` returns true.
     */
    public LintEngine(WireGlobalContext context) {
        this.context = context;
        Path lintConfig = Paths.get(context.project().getBuilder().getDir(), "apihuglint.properties");
        File file = lintConfig.toFile();

        // Locals collect the flags because the final fields may be assigned only once, after the
        // try block that may or may not set them.
        boolean setFlag = false, msgFlag = false, entityFlag = false, serviceFlag = false, eumFlag = false;
        if (!file.exists()) {
            file = Paths.get(context.project().getBuilder().getDir(), ".apihuglint.properties").toFile();
        }
        if (file.exists() && file.canRead()) {
            Properties properties = new Properties();
            try (FileReader reader = new FileReader(file)) {
                properties.load(reader);
                rules = LintHelper.buildFromProperties(properties);
                setFlag = rules.hasSet();
                // A section is active only when `LintHelper` attached it and it reports a value
                // set; a null section means that check is off.
                msgFlag = rules.message != null && rules.message.hasSet();
                entityFlag = rules.entity != null && rules.entity.hasSet();
                serviceFlag = rules.service != null && rules.service.hasSet();
                eumFlag = rules.eum != null && rules.eum.hasSet();
            } catch (IOException e) {
                LoggerFactory.getLogger(LintEngine.class).warn("fail parse {}", file.getAbsoluteFile(), e);
            }
        } else {
            LoggerFactory.getLogger(LintEngine.class).warn("no api lint {}", file.getAbsoluteFile());
        }

        hasSet = setFlag;
        hasEntity = entityFlag;
        hasMsg = msgFlag;
        hasEum = eumFlag;
        hasService = serviceFlag;
    }

    /**
     * Each call appends to the same list without clearing it, so running `lint()` twice doubles
     * the count that `passed()` sees.
     */
    public void lint() {
        ApiHugCollector apihugCollector = context.apiHugCollector();
        Map<String, Component> components = apihugCollector.getRunTimeComponents();
        Map<String, Service> services = apihugCollector.getRunTimeServices();

        List<Table> tables = context.artifactCollector().getTables();

        // Verifiers are built only for active sections; the null values are never dereferenced
        // because every `verify` call below is guarded by the same flag.
        MessageMetaVerify messageMetaVerify = hasMsg ? new MessageMetaVerify(rules.getMessage()) : null;
        EnumMetaVerify enumMetaVerify = hasEum ? new EnumMetaVerify(rules.getEum()) : null;
        if (components != null && !components.isEmpty()) {
            for (Map.Entry<String, Component> entry : components.entrySet()) {
                String clzName = entry.getKey();
                Component component = entry.getValue();
                // Enum components go only to the enum verifier and all other components only to
                // the message verifier, so one component is never checked by both.
                if(component.isEnum()){
                    if(hasEum){
                        violations.addAll(enumMetaVerify.verify(clzName, component));
                    }
                }
                else {
                    if(hasMsg) {
                        violations.addAll(messageMetaVerify.verify(clzName, component));
                    }
                }
            }
        }

        // Runs for every service whether or not a lint file exists.
        for (Map.Entry<String, Service> entry : services.entrySet()) {
            String clzName = entry.getKey();
            Service service = entry.getValue();
            // 强制验证
            violations.addAll(MandatoryVerify.verify(clzName, service));
        }

        if (hasService) {
            ServiceMetaVerify serviceMetaVerify = new ServiceMetaVerify(rules.getService());
            if (services != null && !services.isEmpty()) {
                for (Map.Entry<String, Service> entry : services.entrySet()) {
                    String clzName = entry.getKey();
                    Service service = entry.getValue();
                    violations.addAll(serviceMetaVerify.verify(clzName, service));
                }
            }
        }
        // Entity rules are checked against the artifact collector's tables, not against the
        // components.
        if (hasEntity) {
            EntityMetaVerify verify = new EntityMetaVerify(rules.getEntity());
            if (tables != null && !tables.isEmpty()) {
                for (Table table : tables) {
                    violations.addAll(verify.verify(table));
                }
            }
        }
    }

    public List<LintViolation> getViolations() {
        return violations;
    }

    /**
     * Without rules or without violation.limit, linting counts as passed. With a limit of 3, three
     * violations pass and four fail.
     */
    public boolean passed() {
        if (rules == null || rules.violationBenchmark == null) {
            return true;
        }

        return violations.size() <= rules.violationBenchmark;
    }
}
