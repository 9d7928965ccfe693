/*
 * Checks that every variable written in braces in a service method's path is declared as a path
 * parameter in that method's operation schema. verify walks the service's methods, and processApis
 * scans each path and matches the names it finds against the schema parameters. Each mismatch is
 * reported as an ERROR located at the service's proto position. Methods without a path produce
 * nothing.
 */
package hope.proto.wire.lint.inernal;

import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Parameter;
import hope.common.service.api.Service;
import hope.common.service.api.ServiceMethod;
import hope.proto.wire.lint.LintViolation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MandatoryVerify {

    public static List<LintViolation> verify(final String className, final Service meta) {
        List<LintViolation> violations = new ArrayList<>();
        for (ServiceMethod api : meta.getItems()) {
            processApis(className, meta, api, violations);
        }
        return violations;
    }

    private static void processApis(final String className, final Service meta, final ServiceMethod api, final List<LintViolation> violations) {
        String path = api.getPath();
        if (path != null) {
            // This is a set, so a variable used twice in one path is checked and reported once.
            Set<String> pathVariables = new HashSet<>();
            int i = 0;
            while (i < path.length()) {
                if (path.charAt(i) == '{') {
                    // Counts nested braces so the whole outermost brace group becomes one name:
                    // "/a/{id}/b/{x{y}z}" yields id and x{y}z. An empty "{}" is skipped, and an
                    // unclosed "{abc" runs the scan to the end without adding a name.
                    int braceCount = 1;
                    int start = i + 1;
                    i++;
                    while (i < path.length() && braceCount > 0) {
                        if (path.charAt(i) == '{') {
                            braceCount++;
                        } else if (path.charAt(i) == '}') {
                            braceCount--;
                            if (braceCount == 0) {
                                String paramName = path.substring(start, i);
                                if (!paramName.isEmpty()) {
                                    pathVariables.add(paramName);
                                }
                                i++;
                                break;
                            }
                        }
                        i++;
                    }
                } else {
                    i++;
                }
            }
            // Only paths with at least one variable need the schema lookup; a path with no braces
            // is done here.
            if (!pathVariables.isEmpty()) {
                Operation rawSchema = api.getSchema();
                if (rawSchema != null) {
                    List<Parameter> parameters = rawSchema.getParameters();
                    if (parameters != null) {
                        // Check if all path variables have matching parameter definitions
                        Map<String, Parameter> grouped = new HashMap<>();
                        // Parameters are indexed by name, and if two share a name the later one
                        // wins.
                        for (Parameter par : parameters) {
                            grouped.put(par.getName(), par);
                        }

                        // An explicit iterator lets matched names be removed from the set during
                        // the loop, leaving only the undeclared variables.
                        for (Iterator<String> it = pathVariables.iterator(); it.hasNext(); ) {
                            String pathVar = it.next();
                            Parameter matchPar = grouped.get(pathVar);
                            if (matchPar != null) {
                                it.remove();
                                // Verify the location is PATH
                                if (Parameter.IN.PATH != matchPar.getIn()) {
                                    // A parameter whose name matches but whose location is not
                                    // PATH is reported here, yet the name still counts as declared
                                    // and is not reported again below.
                                    violations.add(new LintViolation()
                                            .setKind("Service")
                                            .setProto(meta.getProtoFrom())
                                            .setProtoColumn(meta.getProtoColumn())
                                            .setProtoLine(meta.getProtoLine())
                                            .setTarget(className + "#" + api.getName())
                                            .setSeverity(LintViolation.Severity.ERROR)
                                            .setRule("Path parameter has wrong location type")
                                            .setDescription("Parameter '" + matchPar.getName() + "' is used as path variable but defined as " + matchPar.getIn() + " parameter")
                                    );
                                }
                            }
                        }
                    }
                }
                // If there are still path variables not covered by parameters, add violation
                if (!pathVariables.isEmpty()) {
                    // When the schema or its parameter list is null, no name was removed, so every
                    // path variable is reported here. HashSet gives no fixed order for these
                    // findings.
                    for (String pathVar : pathVariables) {
                        violations.add(new LintViolation()
                                .setKind("Service")
                                .setProto(meta.getProtoFrom())
                                .setProtoColumn(meta.getProtoColumn())
                                .setProtoLine(meta.getProtoLine())
                                .setTarget(className + "#" + api.getName())
                                .setRule("Path variable not defined in parameters")
                                .setSeverity(LintViolation.Severity.ERROR)
                                .setDescription("Path variable '" + pathVar + "' is used in path '" + path + "' but not defined in operation parameters")
                        );
                    }
                }
            }
        }
    }

}
