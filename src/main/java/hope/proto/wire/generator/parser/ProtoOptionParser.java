/*
 * Reads named options from Wire protobuf schema `Options` and turns them into typed model objects
 * by round-tripping each option value through JSON. A shared, lenient Jackson mapper serializes
 * the raw option value and reads it back into the target class. The `parse*` wrappers map a null
 * `Options` to empty and delegate to `parse`. `isDeprecated` and `getFileOption` read scalar
 * options directly, without JSON.
 */
package hope.proto.wire.generator.parser;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.squareup.wire.schema.Options;
import com.squareup.wire.schema.internal.parser.OptionElement;

import hope.common.proto.Version;
import hope.common.proto.constant.Meta;
import hope.common.proto.domain.ProtoKind;
import hope.common.proto.persistence.Column;
import hope.common.proto.persistence.Table;
import hope.common.proto.swagger.JSONSchema;
import hope.common.proto.swagger.Operation;
import hope.common.proto.swagger.Schema;
import hope.common.proto.swagger.ServiceSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tools.jackson.databind.DeserializationFeature;
import tools.jackson.databind.ObjectMapper;
import tools.jackson.databind.json.JsonMapper;

public class ProtoOptionParser {

    /**
     * Shared by every method here; `parse` logs a failed conversion through it before rethrowing.
     */
    static Logger logger = LoggerFactory.getLogger(ProtoOptionParser.class);

    /**
     * Shared mapper for all conversions: writing drops null values and empty contents, and reading
     * tolerates unknown properties and trailing tokens. A single value is accepted where an array
     * is expected, so an option written once can still fill a list field.
     */
    protected static ObjectMapper objectMapper = JsonMapper.builder()
        .changeDefaultPropertyInclusion(incl -> incl.withValueInclusion(JsonInclude.Include.NON_NULL))
        .changeDefaultPropertyInclusion(incl -> incl.withContentInclusion(JsonInclude.Include.NON_EMPTY))
        .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
        .disable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .defaultTimeZone(TimeZone.getDefault())
        .addModule(new OptionElementModule()).build();

    /**
     * Only the first option named `deprecated` counts. Its value goes through `String.valueOf` and
     * `Boolean.parseBoolean`, so only a case-insensitive "true" gives true, and a missing option
     * gives false.
     */
    public static boolean isDeprecated(final Options options) {
        if (options == null) {
            return false;
        }
        Optional<OptionElement> optionElement = options.getElements().stream().filter(it -> it.getName().equals("deprecated")).findFirst();
        if (optionElement.isPresent()) {
            return Boolean.parseBoolean(String.valueOf(optionElement.get().getValue()));
        }
        return false;
    }

    /**
     * Uses the first option whose name equals `name` exactly and ignores later duplicates. The
     * option value is written to JSON and read back as `clz`. A missing option or a null value
     * gives empty. Any conversion failure is logged with the JSON, which is null if writing
     * failed, then rethrown as `ParserException`. `options` is dereferenced without a null check;
     * the typed wrappers below supply that guard.
     */
    public static <T> Optional<T> parse(final Options options, final String name, Class<T> clz) {
        Optional<OptionElement> optionElement = options.getElements().stream().filter(it -> it.getName().equals(name)).findFirst();
        if (optionElement.isPresent()) {
            OptionElement element = optionElement.get();
            if (element != null && element.getValue() != null) {
                String json = null;
                try {
                    json = objectMapper.writeValueAsString(element.getValue());
                    return Optional.ofNullable(objectMapper.readValue(json, clz));
                } catch (Throwable throwable) {
                    logger.error("fail parse option {} to target class {} with json {}", name, clz.getName(), json, throwable);
                    throw new ParserException("fail to parse the option of " + name + " to class " + clz, throwable);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Unlike `parse`, this collects every option with the given name in declaration order, so
     * repeated options give several versions. One failed conversion aborts the whole call. A null
     * `options` is not guarded here.
     */
    public static List<Version> parseVersion(final Options options, final String name) {
        List<OptionElement> optionElements = options.getElements().stream().filter(it -> it.getName().equals(name)).collect(Collectors.toList());
        List<Version> versions = new ArrayList<>(optionElements.size());
        for (OptionElement element : optionElements) {
            try {
                versions.add(objectMapper.readValue(objectMapper.writeValueAsString(element.getValue()), Version.class));
            } catch (Throwable throwable) {
                throw new ParserException("fail to parse the option of " + name + "to Version", throwable);
            }
        }
        return versions;
    }

    /**
     * Each wrapper below returns empty for null `options` and otherwise delegates to `parse` with
     * its target class, so a malformed option still throws.
     */
    public static Optional<Table> parseTable(Options options, String name) {
        if (options == null) {
            return Optional.empty();
        }
        return parse(options, name, Table.class);
    }

    public static Optional<Column> parseColumn(Options options, String name) {
        if (options == null) {
            return Optional.empty();
        }
        return parse(options, name, Column.class);
    }

    public static Optional<Schema> parseSchema(Options options, String name) {
        if (options == null) {
            return Optional.empty();
        }
        return parse(options, name, Schema.class);
    }

    public static Optional<JSONSchema> parseJSONSchema(Options options, String name) {
        if (options == null) {
            return Optional.empty();
        }
        return parse(options, name, JSONSchema.class);
    }

    public static Optional<Meta> parseMeta(Options options, String name) {
        if (options == null) {
            return Optional.empty();
        }
        return parse(options, name, Meta.class);
    }

    /**
     * Maps the option named `Constant.FILE_OPTION` to a `ProtoKind` constant by name. A non-String
     * value or a name with no matching constant is swallowed by the catch and yields empty, so
     * this method never throws for bad input.
     */
    public static Optional<ProtoKind> getFileOption(Options options) {
        if (options == null) {
            return Optional.empty();
        }
        Optional<OptionElement> optionElement = options.getElements().stream().filter(it -> it.getName().equals(Constant.FILE_OPTION)).findFirst();
        if (optionElement.isPresent()) {
            try {
                Object value = optionElement.get().getValue();
                return Optional.ofNullable(ProtoKind.valueOf((String) value));
            } catch (Throwable e) {
                // ignore
            }
        }

        return Optional.empty();
    }

    public static Optional<ServiceSchema> parseServiceSchema(Options options, String name) {
        if (options == null) {
            return Optional.empty();
        }
        return parse(options, name, ServiceSchema.class);
    }

    public static Optional<Operation> parseOperation(Options options, String name) {
        if (options == null) {
            return Optional.empty();
        }

        //JSON deserialize
        return parse(options, name, Operation.class);
    }

}
