/*
 * Gathers the JavaPoet type builders produced for the persistence layer: entities, views, DSL
 * types, repositories, queries, MyBatis type handlers, Spring converters, annotation sources and
 * mixer list classes, each in its own insertion-ordered map. process() hands this collector to a
 * PersistenceBuilder, and the getters expose the live maps so later code can read what was
 * registered. Every add method puts by key, so registering the same key twice keeps the later
 * builder in the first key's position.
 */
package hope.proto.stub.generator;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

import hope.common.persistence.EnumType;
import hope.common.persistence.Table;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.persistence.PersistenceBuilder;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntityCollector {
    private static final Logger log = LoggerFactory.getLogger(EntityCollector.class);
    /**
     * Public and not final, so reassigning it changes the package of every mixer name that
     * addMixer builds afterwards.
     */
    public static String BASE_PKG = "hope.common.persistence";
    public static ClassName SUPPORT_CLZ = ClassName.get(Serializable.class);
    protected final WireGlobalContext context;
    private final Map<ClassName, TypeSpec.Builder> mybatisTypeHandlers = new LinkedHashMap<>();
    /**
     * Keyed by a plain string rather than a ClassName, so hasSpringConverter and
     * addSpringConverter must agree on the exact spelling of the key.
     */
    private final Map<String, TypeSpec.Builder> springConverters = new LinkedHashMap<>();
    private final Map<ClassName, TypeSpec.Builder> entities = new LinkedHashMap<>();
    private final Map<ClassName, TypeSpec.Builder> views = new LinkedHashMap<>();
    private final Map<ClassName, TypeSpec.Builder> dsl = new LinkedHashMap<>();
    private final Map<ClassName, String> annotations = new LinkedHashMap<>();
    private final Map<ClassName, TypeSpec.Builder> repositories = new LinkedHashMap<>();
    private final Map<ClassName, TypeSpec.Builder> queries = new LinkedHashMap<>();
    /**
     * Maps a class to the distinct list class names derived for it; the LinkedHashSet keeps first
     * registration order and drops repeats.
     */
    private final Map<ClassName, Set<ClassName>> mixers = new LinkedHashMap<>();
    /**
     * Not assigned anywhere in this class, so it stays null until outside code sets it; the same
     * holds for CONVERTERS_CLZ.
     */
    public ClassName ANALYST_CLZ;
    public TypeSpec.Builder ANALYST = TypeSpec.interfaceBuilder("Analyst")
            .addModifiers(Modifier.PUBLIC);
    public ClassName CONVERTERS_CLZ;

    public EntityCollector(WireGlobalContext context) {
        this.context = context;
    }

    public void process() {
        // Only the returned flag is used here: false just logs a warning, and processing carries
        // on without error.
        boolean hasEntity = new PersistenceBuilder(this).process();
        if (!hasEntity) {
            log.warn("no domain entity defined");
        }
    }

    public WireGlobalContext getContext() {
        return context;
    }

    public String mysqlConverterName() {
        return this.context.mysqlConverterName();
    }

    public String getEntityBootstrapPackage() {
        return this.context.getEntityBootstrapPackage();
    }

    public List<Table> getTables() {
        return this.context.artifactCollector().getTables();
    }

    public void addEntity(final ClassName clz, final TypeSpec.Builder builder) {
        this.entities.put(clz, builder);
    }

    public void addView(final ClassName clz, final TypeSpec.Builder builder) {
        this.views.put(clz, builder);
    }

    public void addQuery(final ClassName clz, final TypeSpec.Builder builder) {
        this.queries.put(clz, builder);
    }

    public Map<ClassName, TypeSpec.Builder> getQueries() {
        return this.queries;
    }

    public void addDsl(final ClassName clz, final TypeSpec.Builder builder) {
        this.dsl.put(clz, builder);
    }

    public void addRepository(final ClassName clz, final TypeSpec.Builder builder) {
        this.repositories.put(clz, builder);
    }

    /**
     * Returns the backing map itself, not a copy, so changes made by callers show up in this
     * collector.
     */
    public Map<ClassName, TypeSpec.Builder> getEntities() {
        return this.entities;
    }

    public Map<ClassName, TypeSpec.Builder> getViews() {
        return this.views;
    }

    public Map<ClassName, TypeSpec.Builder> getDsl() {
        return this.dsl;
    }

    public Map<ClassName, TypeSpec.Builder> getRepositories() {
        return this.repositories;
    }

    public void addAnnotation(ClassName className, String clzDefine) {
        this.annotations.put(className, clzDefine);
    }

    public Map<ClassName, String> getAnnotations() {
        return this.annotations;
    }

    public void addMybatisTypeHandlers(final ClassName clz, final TypeSpec.Builder builder) {
        this.mybatisTypeHandlers.put(clz, builder);
    }

    public Map<ClassName, TypeSpec.Builder> getMybatisTypeHandlers() {
        return this.mybatisTypeHandlers;
    }

    public Map<String, TypeSpec.Builder> getSpringConverters() {
        return this.springConverters;
    }

    public void addSpringConverter(final String clz, final TypeSpec.Builder builder) {
        this.springConverters.put(clz, builder);
    }

    public boolean hasMybatisTypeHandler(final ClassName clz) {
        return this.mybatisTypeHandlers.containsKey(clz);
    }

    public boolean hasSpringConverter(final String clz) {
        return this.springConverters.containsKey(clz);
    }

    public ClassName addMixer(ClassName className, final EnumType type) {
        // The name is the BASE_PKG package plus ".mixer", with the simple name, the suffix and
        // "List" joined; for example, class Order with a suffix of Set becomes
        // hope.common.persistence.mixer.OrderSetList. Only the simple name of the input is used,
        // so equal simple names from different packages yield the same list class.
        ClassName listClz = ClassName.get(BASE_PKG + ".mixer", className.simpleName() + type.suffix() + "List");
        // computeIfAbsent creates the set on first use for this class; a repeat call with the same
        // enum type adds nothing new but still returns the name.
        this.mixers.computeIfAbsent(className, name -> new LinkedHashSet<>()).add(listClz);
        return listClz;
    }

    public Map<ClassName, Set<ClassName>> getMixers() {
        return this.mixers;
    }
}
