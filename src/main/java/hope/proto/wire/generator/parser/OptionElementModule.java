/*
 * Registers Jackson serializers that turn Wire option values into JSON: a primitive option becomes
 * its value as a string, and an option map (a LinkedHashMap) becomes a JSON object. For each map
 * entry the key is looked up in a table of special handlers. A handler writes its own property and
 * returns true, or returns false so the generic rule writes the entry. The generic rule turns enum
 * TRUE/FALSE into JSON booleans and writes other primitives as strings. Nested LinkedHashMap
 * values written through writePOJO reenter the map serializer, so the same key rules apply at
 * every depth.
 */
package hope.proto.wire.generator.parser;

import com.squareup.wire.schema.internal.parser.OptionElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tools.jackson.core.JacksonException;
import tools.jackson.core.JsonGenerator;
import tools.jackson.databind.SerializationContext;
import tools.jackson.databind.ValueSerializer;
import tools.jackson.databind.module.SimpleModule;

public class OptionElementModule extends SimpleModule {

    /**
     * Built in an instance initializer so the method references can bind to this module; keys not
     * listed here go to the generic writing in the map serializer.
     */
    final Map<String, JsonHandler> predefined = new HashMap<String, JsonHandler>() {
        {
            // Each of these keys expects a one-entry map with a primitive under "value", which
            // handle unwraps into a plain string property.
            for (String each : new String[]{"length", "max_length", "min_length", "min", "max", "min_fraction", "max_fraction", "max_items", "min_items", "min_properties", "max_properties", "maximum", "multiple_of", "minimum", "min_fraction", "max_fraction", "min_integer", "max_integer", "min_age", "max_age", "time_gap", "width", "height", "digits_integer", "digits_fraction", "precision", "scale"}) {
                this.put(each, handle(each));
            }
            put("roles", OptionElementModule.this::rolesParser);
            put("security_requirement", OptionElementModule.this::securityRequirement);
            put("parameters", OptionElementModule.this::parametersParse);
        }
    };

    /**
     * Returns null for any other value, including lowercase "true", so the caller writes such
     * enums as strings.
     */
    static Boolean mapBoolType(final Object value) {
        if (value instanceof String) {
            String sv = (String) value;
            switch (sv) {
                case "TRUE":
                    return Boolean.TRUE;
                case "FALSE":
                    return Boolean.FALSE;
            }
        }
        return null;
    }

    /**
     * Emits a "parameters" property: a list is written as an array of its elements, while a single
     * map is written as one object, not wrapped in an array.
     */
    boolean parametersParse(Object value, JsonGenerator gen) throws IOException {
        if (value == null || !(value instanceof Map)) {
            // Every false return happens before anything is written, which keeps the fallback from
            // writing a second property with the same name.
            return false;
        }
        Map map = (Map) value;
        Object parameterBody = map.get("parameter");
        if (parameterBody instanceof List) {
            List parameterList = (List) parameterBody;
            gen.writeName("parameters");
            gen.writeStartArray();
            for (Object parameter : parameterList) {
                gen.writePOJO(parameter);
            }
            gen.writeEndArray();
            return true;
        }
        if (parameterBody instanceof Map) {
            Map singleParameter = (Map) parameterBody;
            gen.writeName("parameters");
            gen.writePOJO(singleParameter);
            return true;
        }
        return false;
    }

    /**
     * Regroups entries shaped as key plus value.scope, e.g. [{key:"api_key",
     * value:{scope:["read"]}}] becomes "security_requirement":{"api_key":{"scope":["read"]}}.
     */
    boolean securityRequirement(Object value, JsonGenerator gen) throws IOException {
        if (!(value instanceof List) && !(value instanceof Map)) {
            return false;
        }
        gen.writeName("security_requirement");
        if (value instanceof List) {
            List list = (List) value;

            gen.writeStartObject();
            for (Object row : list) {
                // Each row is cast without checks, so a row that is not a map with a string key
                // and a map value ends serialization with an exception.
                Map map = (Map) row;
                String keyStr = (String) map.get("key");
                Map valueMap = (Map) map.get("value");
                Object scope = valueMap.get("scope");
                gen.writeName(keyStr);
                gen.writeStartObject();
                gen.writeName("scope");
                if (scope instanceof List) {

                    List<?> scopeList = (List) scope;
                    gen.writeStartArray();
                    for (Object each : scopeList) {
                        gen.writePOJO(each);
                    }
                    gen.writeEndArray();
                } else {
                    gen.writePOJO(scope);
                }
                gen.writeEndObject();
            }
            gen.writeEndObject();
            return true;
        } else if (value instanceof Map) {
            Map map = (Map) value;
            String keyStr = (String) map.get("key");
            Map valueMap = (Map) map.get("value");
            Object scope = valueMap.get("scope");
            gen.writeStartObject();
            gen.writeName(keyStr);
            gen.writeStartObject();
            gen.writeName("scope");
            if (scope instanceof List) {

                List<?> scopeList = (List) scope;
                gen.writeStartArray();
                for (Object each : scopeList) {
                    gen.writePOJO(each);
                }
                gen.writeEndArray();
            } else {
                gen.writePOJO(scope);
            }
            gen.writeEndObject();
            gen.writeEndObject();
            return true;

        }
        return false;
    }


    /**
     * Accepts only a one-entry map holding "roles"; a list becomes a JSON array and any other
     * value becomes its string form.
     */
    boolean rolesParser(Object value, JsonGenerator gen) throws IOException {
        if (value == null || !(value instanceof LinkedHashMap && ((LinkedHashMap) value).size() == 1)) {
            return false;
        }
        LinkedHashMap elements = (LinkedHashMap) value;
        Object roles = elements.get("roles");
        if (roles == null) {
            return false;
        }
        if (roles instanceof List) {
            List rolesList = (List) roles;
            gen.writeArrayPropertyStart("roles");
            for (Object role : rolesList) {
                gen.writePOJO(role);
            }
            gen.writeEndArray();
        } else {
            gen.writeStringProperty("roles", String.valueOf(roles));
        }
        return true;
    }

    /**
     * Builds the handler for one numeric or size option, e.g. "max_length" with {value: 10} gives
     * "max_length":"10", so the number is written as a string.
     */
    JsonHandler handle(final String fieldName) {

        return (value, gen) -> {
            if (value == null) {
                return false;
            }

            if (value instanceof LinkedHashMap && ((LinkedHashMap) value).size() == 1) {
                Object val = ((LinkedHashMap) value).get("value");
                // Values that are not primitives, such as nested maps or lists, return false and
                // are written by the generic path instead.
                if (val != null && val instanceof OptionElement.OptionPrimitive) {
                    OptionElement.OptionPrimitive pv = (OptionElement.OptionPrimitive) val;
                    gen.writeStringProperty(fieldName, String.valueOf(pv.getValue()));
                    return true;
                }
            }
            return false;
        };
    }

    public OptionElementModule() {
        super("OptionElementModule");

        this.addSerializer(OptionElement.OptionPrimitive.class, new ValueSerializer<OptionElement.OptionPrimitive>() {
            @Override
            public void serialize(OptionElement.OptionPrimitive value, JsonGenerator gen, SerializationContext serializers) throws JacksonException {
                // A primitive with a null value becomes JSON null rather than the string "null".
                if (value == null || value.getValue() == null) {
                    gen.writeNull();
                } else {
                    gen.writeString(String.valueOf(value.getValue()));
                }
            }
        });


        this.addSerializer(LinkedHashMap.class, new ValueSerializer<LinkedHashMap>() {
            @Override
            public void serialize(LinkedHashMap value, JsonGenerator gen, SerializationContext ctxt) throws JacksonException {
                // An empty option map is written as null, not as an empty object.
                if (value == null || value.isEmpty()) {
                    gen.writeNull();
                } else {
                    gen.writeStartObject();
                    value.forEach((k, v) -> {
                        // forEach takes a lambda that cannot throw checked exceptions, so the
                        // IOException handlers may declare is rethrown wrapped in a
                        // RuntimeException.
                        try {
                            JsonHandler handler = predefined.get(k);
                            boolean handled = false;
                            if (handler != null) {
                                handled = handler.handle(v, gen);
                            }
                            if (!handled) {

                                if (v instanceof OptionElement.OptionPrimitive) {
                                    OptionElement.OptionPrimitive pv = (OptionElement.OptionPrimitive) v;
                                    // Only enum-kind values are tried as booleans; a string option
                                    // whose text is "TRUE" stays a string.
                                    if (pv.getKind() == OptionElement.Kind.ENUM) {
                                        Boolean tryMap = mapBoolType(pv.getValue());
                                        if (tryMap != null) {
                                            gen.writeBooleanProperty(String.valueOf(k), tryMap);
                                        } else {
                                            gen.writeStringProperty(String.valueOf(k), String.valueOf(pv.getValue()));
                                        }
                                    } else {
                                        gen.writeStringProperty(String.valueOf(k), String.valueOf(pv.getValue()));
                                    }

                                } else {
                                    // Non-primitive values such as lists and nested maps go back
                                    // through Jackson, which uses this module's serializers for
                                    // their elements.
                                    gen.writePOJOProperty(String.valueOf(k), v);
                                }
                            }
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    });
                    gen.writeEndObject();
                }
            }
        });

    }

    interface JsonHandler {
        boolean handle(Object value, JsonGenerator gen) throws IOException;
    }


}
