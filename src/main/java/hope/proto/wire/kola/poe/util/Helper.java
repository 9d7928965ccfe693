package hope.proto.wire.kola.poe.util;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.lang.model.SourceVersion;

public final class Helper {

    private Helper() {
    }

    /**
     * "Place an order!" -&gt; place_an_order; a name that is no Java name then ("2 items", "new") gets "scenario_" before it.
     */
    public static String scenarioMethodName(final String name) {
        String method = Arrays.stream(name.split("[^\\p{L}\\p{Nd}]+"))
                .filter(it -> !it.isEmpty())
                .map(it -> it.toLowerCase(Locale.ROOT))
                .collect(Collectors.joining("_"));
        return SourceVersion.isName(method) ? method : "scenario_" + method;
    }

    /**
     * The contract's path as a JSON path from the root: "order.id" -&gt; "$.order.id", "[0].id" -&gt; "$[0].id".
     */
    public static String jsonPathEnrich(final String path) {
        String trimmed = path == null ? "" : path.trim();
        if (trimmed.startsWith("$")) {
            return trimmed;
        }
        if (trimmed.isEmpty() || trimmed.startsWith(".") || trimmed.startsWith("[")) {
            return "$" + trimmed;
        }
        return "$." + trimmed;
    }

    /**
     * The test class of a contract file: "place-order.yaml" -&gt; PlaceOrderTest.
     */
    public static String testClassName(final String fileName) {
        int dot = fileName.lastIndexOf('.');
        String name = Arrays.stream((dot > 0 ? fileName.substring(0, dot) : fileName).split("[^\\p{L}\\p{Nd}]+"))
                .filter(it -> !it.isEmpty())
                .map(it -> Character.toUpperCase(it.charAt(0)) + it.substring(1))
                .collect(Collectors.joining());
        if (name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            name = "Contract" + name;
        }
        return name.endsWith("Test") ? name : name + "Test";
    }
}
