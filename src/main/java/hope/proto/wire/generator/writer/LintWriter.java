/*
 * Runs the API lint engine over the generator's global context and writes an HTML report and a
 * JSON violation list under the project's build/reports/api-lint directory. If the engine did not
 * pass it throws a WireException, and if it passed with violations it logs a warning with their
 * count. Reports are written before that check, so they exist even when generation aborts. The
 * HTML summary also counts components, services, operations and tables drawn from the same
 * context.
 */
package hope.proto.wire.generator.writer;

import hope.common.meta.project.Project;
import hope.common.persistence.Table;
import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.lint.LintEngine;
import hope.proto.wire.lint.LintReport;
import hope.proto.wire.lint.LintViolation;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LintWriter {


    static final Logger logger = LoggerFactory.getLogger(LintWriter.class);

    protected final JavaGenerator javaGenerator;
    protected final PoetWriter poetWriter;

    protected final Project project;


    public LintWriter(JavaGenerator javaGenerator, PoetWriter poetWriter) {
        this.javaGenerator = javaGenerator;
        // The project is read once here, so the generator's context must already hold it when this
        // writer is built.
        this.project = javaGenerator.context().project();
        this.poetWriter = poetWriter;
    }

    public void process() {
        WireGlobalContext context = javaGenerator.context();

        LintEngine lintEngine = new LintEngine(context);
        lintEngine.lint();

        List<LintViolation> lintViolations = lintEngine.getViolations();
        // Saving comes before the pass check so the report path named in the exception already
        // holds a report.
        saveLint(lintViolations);

        if (!lintEngine.passed()) {
            throw new WireException("fail lint check, please check lint report: " + Paths.get(project.getBuilder().getDir(), "build", "reports", "api-lint", "report.html"));
        }

        // Reached only when the engine passed, so these violations did not fail the build.
        if (!lintViolations.isEmpty()) {
            logger.warn("Api lint warning [{}] report: {}", lintViolations.size(), Paths.get(project.getBuilder().getDir(), "build", "reports", "api-lint", "report.html"));
        }

    }

    private void saveLint(List<LintViolation> lintViolations) {
        Path lintReport = Paths.get(project.getBuilder().getDir(), "build", "reports", "api-lint", "report.html");
        // This empty JSON array is written when there are no violations or when conversion fails;
        // a failure is logged and not rethrown.
        String jsonReport = "[]";

        if (lintViolations != null && !lintViolations.isEmpty()) {
            try {
                jsonReport = LintViolation.toJson(lintViolations);
            } catch (Throwable e) {
                logger.warn("fail save lint to json", e);
            }
        }

        WireGlobalContext context = javaGenerator.context();
        Map<String, Component> components = context.apiHugCollector().getRunTimeComponents();
        Map<String, Service> services = context.apiHugCollector().getRunTimeServices();
        List<Table> tables = context.artifactCollector().getTables();

        int pojoCount = 0, enumCount = 0, errorCount = 0, apiCount = 0, svcCount = 0;
        int entityCount = tables != null ? tables.size() : 0;
        if (components != null && !components.isEmpty()) {
            for (Map.Entry<String, Component> entry : components.entrySet()) {
                Component v = entry.getValue();
                // Checks run in order, so a component flagged both as an enum class and as an
                // error enum counts only as an enum.
                if (v.isEnumClz()) {
                    enumCount++;
                } else if (v.isEnumErrorClz()) {
                    errorCount++;
                } else {
                    pojoCount++;
                }
            }
        }

        for (Service service : services.values()) {
            svcCount++;
            // For example, two services with 3 items and with null items give svcCount 2 and
            // apiCount 3.
            apiCount += service.getItems() != null ? service.getItems().size() : 0;
        }


        poetWriter._safeWrite(lintReport, LintReport.generate(pojoCount, svcCount, apiCount, entityCount, enumCount, errorCount, lintViolations, project));

        // The JSON file sits beside the HTML report in the same directory.
        Path lintReportJson = Paths.get(project.getBuilder().getDir(), "build", "reports", "api-lint", "report.json");
        poetWriter._safeWrite(lintReportJson, jsonReport);
    }


}
