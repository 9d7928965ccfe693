/*
 * Fills runtime Component and ComponentItem objects from parsed proto types, and emits Java
 * statements that rebuild those same objects in generated code. The public builders fill the
 * object first and then call beanCode, which walks the bean's getter and setter pairs by
 * reflection and writes one setter call for each property that is not null, empty, false or zero.
 * Nested values are rebuilt by value and bean, which call each other and append their declarations
 * to the shared builder before the statement that uses them. Item code relies on a variable named
 * res, which is declared by componentHeader or enumComponent.
 */
package hope.proto.wire.generator.utils;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.Field;
import com.squareup.wire.schema.Location;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.ProtoFile;

import hope.common.meta.annotation.Kind;
import hope.common.proto.constant.Meta;
import hope.common.service.api.Component;
import hope.common.service.api.ComponentItem;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.ApiHugCollector;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.parser.MessageParser;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * fills the runtime api-hug components and emits the code which rebuilds them in the generated api collector
 */
public class ApiHugHelper {

    /**
     * fills the bean component; the code declares {@code res}
     */
    public static CodeBlock.Builder componentHeader(final ClassName beanType, final MessageType type,
                                                    final MessageParser.BeanOptions messageOptions,
                                                    final ProtoFile protoFile, final String description,
                                                    final ApiHugCollector.ComponentBuilder builder) {
        // The builder's component is filled in place, and the emitted code then declares res as a
        // copy of it.
        Component component = builder.component();
        fill(component, type.getName(), description, Kind.MESSAGE, type.isDeprecated(), protoFile, type.getLocation());
        return beanCode("res", component);
    }

    public static CodeBlock.Builder componentPolymorphicFieldCodeBuilder(final MessageParser.OneOfExtend oneOf,
                                                                         final ClassName innerClassName,
                                                                         final String oneOfFieldName,
                                                                         final ApiHugCollector.ComponentBuilder builder,
                                                                         final String discriminatorName) {
        // The item comes from builder.addField under the one-of field name, and its name and
        // documentation come from the one-of's delegator.
        ComponentItem item = builder.addField(oneOfFieldName).item();
        item.setName(oneOf.delegator().getName());
        // Documentation is set only when it is not blank, so a blank value stays null and beanCode
        // emits no setter for it.
        if (StringUtils.isNotBlank(oneOf.delegator().getDocumentation())) {
            item.setDocumentation(oneOf.delegator().getDocumentation());
        }
        return itemCode(item);
    }

    public static CodeBlock.Builder componentMapFieldCodeBuilder(final Field fieldProto,
                                                                 final MessageParser.BeanFieldOption field,
                                                                 final TypeName keyType, final TypeName valueType,
                                                                 final String fieldName, final ComponentItem runtimeField) {
        // Delegates to componentFieldCodeBuilder, so a map field's item is filled and emitted the
        // same way as a plain field.
        return componentFieldCodeBuilder(fieldProto, field, valueType, fieldName, runtimeField);
    }

    public static CodeBlock.Builder componentFieldCodeBuilder(final Field fieldProto,
                                                              final MessageParser.BeanFieldOption field,
                                                              final TypeName rawType, final String fieldName,
                                                              final ComponentItem runtimeField) {
        // The item is renamed after the proto field, and the description is copied only when it is
        // not blank.
        runtimeField.setName(fieldProto.getName());
        if (StringUtils.isNotBlank(field.getDescription())) {
            runtimeField.setDocumentation(field.getDescription());
        }
        return itemCode(runtimeField);
    }

    /**
     * fills the enum (or error enum) component with one meta per constant; the code declares {@code res}
     */
    public static CodeBlock.Builder enumComponent(final ClassName beanType, final EnumType type,
                                                  final EnumParser.EnumOptions enumOptions, final ProtoFile protoFile,
                                                  final ApiHugCollector.ComponentBuilder builder) {
        Component component = builder.component();
        fill(component, type.getName(), enumOptions.getDescription(), Kind.ENUM, type.isDeprecated(), protoFile, type.getLocation());
        // The two flags are always set as opposites, so a component is either a plain enum or an
        // error enum.
        component.setEnumClz(!enumOptions.isError());
        component.setEnumErrorClz(enumOptions.isError());
        List<Meta> metas = new ArrayList<>();
        for (EnumParser.EnumItemProto item : enumOptions.getItemsMeta()) {
            Meta meta = item.getMeta();
            // This is an identity check against the shared Meta.EMPTY. A constant without its own
            // meta gets a fresh Meta titled with the constant's name, so the shared instance is
            // never given a title.
            if (meta == Meta.EMPTY) {
                meta = new Meta();
                meta.setTitle(item.getName());
            }
            metas.add(meta);
        }
        // The metas keep the order of getItemsMeta.
        component.setMetas(metas);
        return beanCode("res", component);
    }

    /**
     * Sets the fields that message and enum components share. The proto line and column are set
     * only when a location exists; otherwise they keep whatever values the component already
     * holds.
     */
    private static void fill(final Component component, final String name, final String description, final Kind kind,
                             final boolean deprecated, final ProtoFile protoFile, final Location location) {
        component.setName(name);
        component.setDescription(description);
        component.setType(kind.name());
        component.setDeprecated(deprecated);
        component.setProtoFrom(protoFile.getLocation().getPath());
        if (location != null) {
            component.setProtoLine(location.getLine());
            component.setProtoColumn(location.getColumn());
        }
    }

    private static CodeBlock.Builder itemCode(final ComponentItem item) {
        // The braces give each item its own scope, so the locals item, item_name and so on can
        // repeat for every field in the same generated method.
        CodeBlock.Builder code = CodeBlock.builder().add("{\n").indent();
        code.add(beanCode("item", item).build());
        // res must already be declared in the enclosing generated code.
        return code.addStatement("res.addItem(item)").unindent().add("}\n");
    }

    /**
     * code declaring {@code var} as a new bean of the given one's class and setting each property (having a getter
     * and a setter) which holds no default value: strings, numbers, booleans, enums, lists, maps and nested beans
     */
    public static CodeBlock.Builder beanCode(final String var, final Object bean) {
        CodeBlock.Builder code = CodeBlock.builder();
        bean(code, var, bean);
        return code;
    }

    /**
     * Emits the declaration and setter calls for a bean, then returns an expression naming it. A
     * bean that is the very instance held in its class's public static EMPTY field is returned as
     * Meta.EMPTY (or the matching class) and gets no statements.
     */
    private static CodeBlock bean(final CodeBlock.Builder code, final String var, final Object bean) {
        Class<?> clz = bean.getClass();
        try {
            java.lang.reflect.Field empty = clz.getField("EMPTY");
            if (Modifier.isStatic(empty.getModifiers()) && empty.get(null) == bean) {
                return CodeBlock.of("$T.EMPTY", clz);
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        // The generated code needs a public no-argument constructor on the bean's class.
        code.addStatement("$T $L = new $T()", clz, var, clz);
        Method[] methods = clz.getMethods();
        // getMethods has no fixed order, so sorting by name makes the generated statements the
        // same on every run.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method getter : methods) {
            String name = getter.getName();
            // "getName" gives "Name" and "isDeprecated" gives "Deprecated"; other method names
            // give "" and are skipped.
            String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : "";
            // getClass, getters that take arguments and static methods are not properties.
            if (property.isEmpty() || "Class".equals(property) || getter.getParameterCount() != 0
                    || Modifier.isStatic(getter.getModifiers())) {
                continue;
            }
            // The setter must be named set plus the property and take one parameter that accepts
            // the getter's type; for example getName():String pairs with setName(String).
            Method setter = Arrays.stream(methods)
                    .filter(it -> it.getName().equals("set" + property) && it.getParameterCount() == 1
                            && it.getParameterTypes()[0].isAssignableFrom(getter.getReturnType()))
                    .findFirst().orElse(null);
            // Read-only properties cannot be rebuilt, so they are left out.
            if (setter == null) {
                continue;
            }
            Object value;
            try {
                value = getter.invoke(bean);
            } catch (ReflectiveOperationException e) {
                throw new WireException("fail to read " + clz.getName() + "#" + name, e);
            }
            // Null, empty collections or maps, and primitive false or zero emit nothing. A boxed
            // Integer 0 is still emitted, because the primitive flag is false for it.
            if (isDefault(value, getter.getReturnType().isPrimitive())) {
                continue;
            }
            // Nested locals are named after the parent variable and the property, for example res
            // plus getMetas gives res_metas, and its elements are res_metas_0, res_metas_1 and so
            // on.
            CodeBlock expression = value(code, var + "_" + StringUtils.uncapitalize(property), getter.getGenericReturnType(), value);
            code.addStatement("$L.$L($L)", var, setter.getName(), expression);
        }
        return CodeBlock.of("$L", var);
    }

    /**
     * Decides whether a property value is skipped: null, any empty collection or map, or, for
     * primitive getters only, false or a number equal to 0.
     */
    private static boolean isDefault(final Object value, final boolean primitive) {
        if (value == null) {
            return true;
        }
        if (value instanceof Collection<?> collection) {
            return collection.isEmpty();
        }
        if (value instanceof Map<?, ?> map) {
            return map.isEmpty();
        }
        if (primitive) {
            // doubleValue covers every primitive numeric type: 0, 0L and 0.0f all count as
            // defaults.
            return Boolean.FALSE.equals(value) || (value instanceof Number number && number.doubleValue() == 0);
        }
        return false;
    }

    /**
     * Returns a Java expression for one value and appends any statements that expression needs to
     * code first.
     */
    private static CodeBlock value(final CodeBlock.Builder code, final String var, final Type type, final Object value) {
        if (value instanceof String) {
            // $S writes a quoted and escaped string literal.
            return CodeBlock.of("$S", value);
        }
        if (value instanceof Long) {
            // Long and Float need suffixes to compile as literals: 5 becomes 5L and 1.5 becomes
            // 1.5F.
            return CodeBlock.of("$LL", value);
        }
        if (value instanceof Float) {
            return CodeBlock.of("$LF", value);
        }
        if (value instanceof Boolean || value instanceof Number) {
            return CodeBlock.of("$L", value);
        }
        if (value instanceof Enum<?> enumValue) {
            return CodeBlock.of("$T.$L", enumValue.getDeclaringClass(), enumValue.name());
        }
        // The element types come from the getter's generic return type; when it is raw or not
        // parameterised, Object is used instead.
        Type[] arguments = type instanceof ParameterizedType pt ? pt.getActualTypeArguments() : null;
        if (value instanceof Collection<?> collection) {
            // A parameterised declared type such as List<String> is kept as written; otherwise the
            // local is declared as List<Object>.
            TypeName listType = arguments != null ? TypeName.get(type)
                    : ParameterizedTypeName.get(List.class, Object.class);
            code.addStatement("$T $L = new $T<>()", listType, var, ArrayList.class);
            int i = 0;
            for (Object each : collection) {
                // Null elements are skipped, and i advances only for kept elements, so the local
                // names stay consecutive.
                if (each != null) {
                    // The nested value call appends its own statements before this add statement
                    // is built, so each element is declared before it is added.
                    code.addStatement("$L.add($L)", var, value(code, var + "_" + i++, arguments != null ? arguments[0] : Object.class, each));
                }
            }
            return CodeBlock.of("$L", var);
        }
        if (value instanceof Map<?, ?> map) {
            TypeName mapType = arguments != null ? TypeName.get(type)
                    : ParameterizedTypeName.get(Map.class, String.class, Object.class);
            // LinkedHashMap keeps the source map's iteration order in the rebuilt map.
            code.addStatement("$T $L = new $T<>()", mapType, var, LinkedHashMap.class);
            int i = 0;
            for (Map.Entry<?, ?> each : map.entrySet()) {
                if (each.getValue() != null) {
                    // Every key is written as a string literal of its text, so the Integer 1
                    // becomes "1". Entries with null values are skipped.
                    code.addStatement("$L.put($S, $L)", var, String.valueOf(each.getKey()),
                            value(code, var + "_" + i++, arguments != null ? arguments[1] : Object.class, each.getValue()));
                }
            }
            return CodeBlock.of("$L", var);
        }
        // Any other value is treated as a nested bean and rebuilt under the derived variable name.
        return bean(code, var, value);
    }
}
