/*
 * Renders a standalone HTML lint report: a summary table with the counts given by the caller plus
 * the number of violations, followed by either one table row per violation or a line saying there
 * are none. Text values go through esc, which turns null into an empty cell and HTML-escapes
 * everything else.
 */
package hope.proto.wire.lint;

import com.google.common.html.HtmlEscapers;

import hope.common.meta.project.Project;

import java.util.List;

public class LintReport {

    public static String generate(int pojoCount, int svcCount, int apiCount, int entityCount, int enumCount, int errorCount,
                                  List<LintViolation> violations, Project project) {
        // The project name is escaped once and reused in both the title and the page body.
        String name = esc(project.getName());
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n")
                .append("<title>API Lint Report - ").append(name).append("</title>\n")
                .append("<style>body{font-family:sans-serif;margin:20px}table{border-collapse:collapse}")
                .append("th,td{border:1px solid #ccc;padding:4px 8px;text-align:left}th{background:#eee}</style>\n")
                .append("</head>\n<body>\n")
                .append("<h1>API Lint Report</h1>\n")
                .append("<p>Project: ").append(name).append("</p>\n")
                .append("<table>\n<tr><th>Messages</th><th>Services</th><th>APIs</th><th>Entities</th><th>Enums</th><th>Errors</th><th>Violations</th></tr>\n")
                .append("<tr><td>").append(pojoCount).append("</td><td>").append(svcCount).append("</td><td>").append(apiCount)
                .append("</td><td>").append(entityCount).append("</td><td>").append(enumCount).append("</td><td>").append(errorCount)
                .append("</td><td>").append(violations.size()).append("</td></tr>\n</table>\n");

        // An empty list prints a single sentence instead of an empty table.
        if (violations.isEmpty()) {
            sb.append("<p>No violations.</p>\n");
        } else {
            sb.append("<h2>Violations</h2>\n<table>\n")
                    .append("<tr><th>#</th><th>Severity</th><th>Kind</th><th>Target</th><th>Rule</th><th>Description</th><th>Proto</th><th>Line</th><th>Column</th></tr>\n");
            // Rows are numbered from 1 in list order.
            int i = 1;
            for (LintViolation v : violations) {
                sb.append("<tr><td>").append(i++)
                        .append("</td><td>").append(esc(v.getSeverity()))
                        .append("</td><td>").append(esc(v.getKind()))
                        .append("</td><td>").append(esc(v.getTarget()))
                        .append("</td><td>").append(esc(v.getRule()))
                        .append("</td><td>").append(esc(v.getDescription()))
                        .append("</td><td>").append(esc(v.getProto()))
                        .append("</td><td>").append(v.getProtoLine())
                        .append("</td><td>").append(v.getProtoColumn())
                        .append("</td></tr>\n");
            }
            sb.append("</table>\n");
        }
        return sb.append("</body>\n</html>\n").toString();
    }

    private static String esc(Object value) {
        // Null becomes an empty cell; any other value is escaped through toString, so "<" renders
        // as text and not as markup.
        return value == null ? "" : HtmlEscapers.htmlEscaper().escape(value.toString());
    }
}
