/*
 * Accumulates what the generator derives from proto enums, errors and messages: TypeSpec builders
 * paired with their source schema type, options and proto file, plus flat lists of dictionaries
 * and tables, and a map of polymorphic subtypes. Enum and error types share the EnumBuilder record
 * but live in separate maps, so the caller chooses the target by calling addEnum or addError. Maps
 * keyed by ClassName hold one entry per class, with a later add replacing the earlier one. The
 * lists keep every added item, duplicates included.
 */
package hope.proto.wire.generator;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;
import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.ProtoFile;

import hope.common.meta.constant.dictionary.Dictionary;
import hope.common.persistence.Table;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.parser.MessageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 生成的元数据
 *
 */
public class ArtifactCollector  {

    /**
     * A LinkedHashMap keeps types in registration order. Re-adding the same ClassName overwrites
     * the value without moving its position.
     */
    protected Map<ClassName, EnumBuilder> enums = new LinkedHashMap<>();
    protected Map<ClassName, EnumBuilder> errors = new LinkedHashMap<>();

    /**
     * Appended in call order with no duplicate check, unlike the ClassName-keyed maps.
     */
    protected List<Dictionary> enumDictionaries = new ArrayList<>();
    protected List<hope.common.meta.constant.error.Error> errorDictionaries = new ArrayList<>();

    protected List<Table> tables = new ArrayList<>();
    protected Map<ClassName, BeanBuilder> beans = new LinkedHashMap<>();

    //用于 polymorphic 支持。 使用Set避免重复注册！
    protected Map<ClassName, Set<ClassName>> polymorphicExtensions = new HashMap<>();


    public Map<ClassName, EnumBuilder> getEnums() {
        return enums;
    }


    public List<Dictionary> getEnumDictionaries() {
        return enumDictionaries;
    }
    public void addEnumDictionary(Dictionary dictionary){
        this.enumDictionaries.add(dictionary);
    }

    public Map<ClassName, EnumBuilder> getErrors() {
        return errors;
    }


    public List<hope.common.meta.constant.error.Error> getErrorDictionaries() {
        return errorDictionaries;
    }

    public Map<ClassName, BeanBuilder> getBeans() {
        return beans;
    }

    public  void addBean(final ClassName className, final MessageType type,
                                     final MessageParser.BeanOptions options,
                                     final ProtoFile protoFile,
                                     final TypeSpec.Builder builder) {
        beans.put(className, new BeanBuilder(
                className, type, options, protoFile, builder));
    }


    public  void addEnum(final ClassName className, final EnumType type,
                                     final EnumParser.EnumOptions enumOptions,
                                     final ProtoFile protoFile,
                                     final TypeSpec.Builder builder) {
        enums.put(className, new EnumBuilder(className, type, enumOptions, protoFile, builder));
    }


    public void addError(final ClassName className, final EnumType type,
                                     final EnumParser.EnumOptions enumOptions,
                                     final ProtoFile protoFile,
                                     final TypeSpec.Builder builder) {
        errors.put(className, new EnumBuilder(
                className, type, enumOptions, protoFile, builder));
    }

     public void addErrorDictionary(hope.common.meta.constant.error.Error error) {
        this.errorDictionaries.add(error);
    }

    /**
     * Tables are only appended; nothing here checks whether an equal table was already added.
     */
    public void addTable(Table runTimeTable) {
        tables.add(runTimeTable);
    }

    public List<Table> getTables() {
        return tables;
    }

    /**
     * The set for a base class is created on its first registration. The LinkedHashSet keeps
     * subtypes in order and drops repeats, so registering A with X, X, then Y leaves A mapped to
     * {X, Y}.
     */
    public void registerBeanJsonType(ClassName className,ClassName innerClassName) {

        polymorphicExtensions.computeIfAbsent(className, cn -> new LinkedHashSet<>())
                .add(innerClassName);

    }


    /**
     * The outer map is a HashMap, so base classes come back in no defined order, even though each
     * subtype set is ordered.
     */
    public Map<ClassName, Set<ClassName>> getPolymorphicExtensions() {
        return polymorphicExtensions;
    }

    /**
     * Holds a still-mutable TypeSpec.Builder together with the MessageType, parsed options and
     * proto file it was created from.
     */
    public record BeanBuilder(ClassName className,
                              MessageType type,
                              MessageParser.BeanOptions options,
                              ProtoFile protoFile,
                              TypeSpec.Builder builder) {
    }

    /**
     * Used for both plain enums and error enums. Only the map an instance sits in tells the two
     * apart.
     */
    public record EnumBuilder(ClassName className, EnumType type,
                              EnumParser.EnumOptions options, ProtoFile protoFile,
                              TypeSpec.Builder builder) {
    }
}
