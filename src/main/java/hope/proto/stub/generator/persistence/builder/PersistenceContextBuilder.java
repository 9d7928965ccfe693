/*
 * Generates the Spring persistence source for one stub module's domain. It fills text templates
 * loaded from the classpath and registers each result with the shared EntityCollector under a
 * class name. process derives the package, module and bean names once into fields. It then emits
 * the transactional annotation, four injection annotations, the context, JDBC and Liquibase
 * configuration classes, and the support interface with its implementation. Every emitter reads
 * those fields, so process must set them first. Whether the module's domain matches the project's
 * domain decides the @Primary markers, the qualifiers and the extra bean aliases.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ClassName;

import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectPersistence;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.PersistenceBuilder;
import hope.proto.stub.generator.persistence.utils.Helper;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.poet.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistenceContextBuilder implements PersistenceConstant, Constant {

    protected static final Logger logger = LoggerFactory.getLogger(PersistenceContextBuilder.class);
    protected final PersistenceBuilder persistencePoet;

    /**
     * These four names are filled by process and read by every emitter; they stay null until
     * process runs.
     */
    String packageNameAnnotation;
    String packageNameConfig;
    String moduleName;
    String beanName;

    public PersistenceContextBuilder(PersistenceBuilder persistencePoet) {
        this.persistencePoet = persistencePoet;
    }


    /**
     * Reads templates/<name>.txt through the class loader and joins its lines with "\n". The text
     * therefore comes back without a trailing newline, and \r\n line endings are normalised. An
     * IOException while reading is rethrown as UncheckedIOException.
     */
    public static String getTemplate(final String name) {
        InputStream inputStream = PersistenceContextBuilder.class.getClassLoader().getResourceAsStream("templates/" + name + ".txt");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            return reader
                    .lines()
                    .collect(Collectors.joining("\n"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


    EntityCollector getEntityCollector() {
        return persistencePoet.getEntityCollector();
    }


    Project getProject() {
        return persistencePoet.getProject();
    }


    public void process() {
        EntityCollector entityCollector = getEntityCollector();
        String basePkg = EntityCollector.BASE_PKG;
        // Annotation types go to <base>.annotation and configuration classes go to <base>.config
        // under the collector's fixed base package.
        packageNameAnnotation = basePkg + ".annotation";
        packageNameConfig = basePkg + ".config";
        moduleName = Helper.upperCaseFirstCharacter(persistencePoet.getStubModule().project().getDomain());
        // toLowerCase lowers the whole name, not just its first letter, so a moduleName of
        // OrderItem gives the bean name orderitem.
        beanName = moduleName.toLowerCase();

        // The emitters must run after the fields above are set. Their order is the order in which
        // the collector receives the generated classes.
        processUserTransactional();
        otherAnnotations();
        springContext();
        jdbcSupport();
    }

    /**
     * Emits three classes into the config package: the persistence context, the JDBC configuration
     * and the Liquibase configuration, each from its own template.
     */
    private void springContext() {
        String context = getTemplate("context");
        ProjectPersistence.Type identifyType = persistencePoet.getIdentifyPersistenceType();
        ProjectPersistence.Type tenantType = persistencePoet.getTenantPersistenceType();
        // The module counts as the default when its domain equals the project's domain, ignoring
        // case.
        boolean isDefault = getProject().getDomain().equalsIgnoreCase(persistencePoet.getStubModule().project().getDomain());

        // String.format consumes this array by position, so the entry order must match the
        // template's placeholders. Identity and tenant types appear several times because each
        // template slot takes its own argument. Each type is paired with the getter name and the
        // default literal chosen for it below.
        String[] args =  new String[]{
//                1 package name
                packageNameConfig,
//              2 db prefix name
                moduleName,
//                3 identify type
                identifyType.getClzName(),
//                4 tenantId
                tenantType.getClzName(),
                identifyType.getClzName(),
                userIdGetter(identifyType),
                defaultValuePick(identifyType),
                tenantType.getClzName(),
                tenantIdGetter(tenantType),
                defaultValuePick(tenantType),
                identifyType.getClzName(),
                tenantType.getClzName(),
                persistencePoet.getStubModule().project().getDomain(),
                isDefault?"true":"false"
        };
        // The filled template is registered under the name <moduleName>PersistenceContext.
        getEntityCollector()
                .addAnnotation(ClassName.get(packageNameConfig, moduleName + "PersistenceContext"), String.format(context, (Object[]) args));
        String auto = getTemplate("auto");
        EntityCollector entityCollector = getEntityCollector();
        String basePkg = EntityCollector.BASE_PKG;

        // A LinkedHashSet starts with the base package and adds the package of each collected
        // repository that lies outside it. Duplicates collapse, and packages under the base
        // package are skipped because the base entry already covers them.
        Set<String> repositoryPackages = new LinkedHashSet<>();
        repositoryPackages.add(basePkg);
        getEntityCollector().getRepositories().forEach((className, builder) -> {
            if (!className.packageName().startsWith(basePkg)) {
                repositoryPackages.add(className.packageName());
            }
        });
        List<String> sortedRepositoryPackages = new ArrayList<>(repositoryPackages);
        // Sorting discards insertion order, so the base package need not come first. For example,
        // base m.gen with repositories in z.repo and b.repo gives b.repo, m.gen, z.repo. The join
        // below then yields b.repo","m.gen","z.repo.
        sortedRepositoryPackages.sort(Comparator.naturalOrder());

        // Only the default domain's beans get @Primary. For a non-default domain the data source
        // parameter carries a @Qualifier naming _HPP_<beanName>_dataSource instead.
        String primary = isDefault ? "@Primary" : "";
        String[] autoArgs = new String[]{
                //1 名字空间
                packageNameConfig,//1
                beanName,//2
                beanName,//3
                String.join("\",\"", sortedRepositoryPackages),//4
                moduleName,//5
                beanName,//6
                beanName,//7
                beanName,//8
                beanName,//9
                isDefault ? "" : "@Qualifier(\"_HPP_" + beanName + "_dataSource\")", //10
                primary,//11
                moduleName,//12

                moduleName,//13
                primary,//14
                nameBeans("namedParameterJdbcTemplate", isDefault),//15
                primary,//16
                nameBeans("jdbcTemplate", isDefault),
                primary,//18
                nameBeans("dialect", isDefault),
                primary,//20
                nameBeans("transactionManager", isDefault),

                primary,//22
                nameBeans("myBatisJdbcTemplate", isDefault),//23

                getEntityCollector().CONVERTERS_CLZ.canonicalName(),//24

                moduleName,//25
                moduleName,//26
                moduleName,//27
                moduleName,//28
                moduleName,//29
                moduleName//30
        };

        // The filled template is registered as <moduleName>JdbcConfiguration.
        getEntityCollector()
                .addAnnotation(ClassName.get(packageNameConfig, moduleName + "JdbcConfiguration"), String.format(auto, (Object[]) autoArgs));


        String liquibase = getTemplate("liquibase");
        // For a non-default domain, both the data source and its properties are injected by
        // qualified name, so they do not clash with the default domain's beans.
        String[] liquibaseArgs = new String[]{
                //1 名字空间
                packageNameConfig,//1
                moduleName,//2
                isDefault ? "" : "@Qualifier(\"_HPP_" + beanName + "_dataSource\")", //3
                isDefault ? "" : "@Qualifier(\"_HPP_" + beanName + "_dataSourceProperties\")", //4
                moduleName,//5
                beanName,//6
                beanName,//7
        };

        // The filled template is registered as <moduleName>LiquibaseConfiguration.
        getEntityCollector()
                .addAnnotation(ClassName.get(packageNameConfig, moduleName + "LiquibaseConfiguration"), String.format(liquibase, (Object[]) liquibaseArgs));


    }

    /**
     * Emits the support interface under the fixed SUPPORT_CLZ name, which every generated
     * repository interface extends. It also emits a class in the same package whose name is that
     * simple name plus "Impl".
     */
    private void jdbcSupport() {
        boolean isDefault = getProject().getDomain().equalsIgnoreCase(persistencePoet.getStubModule().project().getDomain());
        String support = getTemplate("support");

        String[] args =  new String[]{
//                1 package name
                packageNameConfig,
//              2 db prefix name
                moduleName,
        };
        getEntityCollector().addAnnotation(EntityCollector.SUPPORT_CLZ, String.format(support, (Object[]) args));
        // For example, if SUPPORT_CLZ were p.X, the implementation would be p.XImpl.
        ClassName supportImpl = ClassName.get(EntityCollector.SUPPORT_CLZ.packageName(),
                EntityCollector.SUPPORT_CLZ.simpleName() + "Impl");
        String supportImplTemplate = getTemplate("support2");
        String[] supportImplArgs = new String[]{
//                1 package name
                packageNameConfig,
//              2 db prefix name
                moduleName,
                moduleName,
                beanName,
                moduleName,
                moduleName
        };
        getEntityCollector().addAnnotation(supportImpl, String.format(supportImplTemplate, (Object[]) supportImplArgs));
    }


    /**
     * Builds the quoted bean-name list for a template slot. With beanName order and type
     * jdbcTemplate, the result is "SPRING_CONTEXT_PREFIX + order_jdbcTemplate". The default domain
     * also gets the plain alias, giving "SPRING_CONTEXT_PREFIX + order_jdbcTemplate",
     * "jdbcTemplate", so its beans answer to the unprefixed name as well.
     */
    private String nameBeans(final String type, final boolean isDefault) {
        StringBuilder stringBuilder = new StringBuilder("\"")
                .append(SPRING_CONTEXT_PREFIX).append(beanName).append("_").append(type).append("\"");
        if (isDefault) {
            stringBuilder.append(", \"").append(type).append("\"");
        }
        return stringBuilder.toString();
    }


    /**
     * Fills the single "autowire" template four times to make annotation types for the data
     * source, JdbcTemplate, NamedParameterJdbcTemplate and MyBatis template. Each call differs
     * only in the bean suffix and the class name suffix. Each type is registered as
     * <moduleName><Suffix> in the annotation package.
     */
    private void otherAnnotations() {
        String text = getTemplate("autowire");
        String datasource = String.format(text, packageNameAnnotation, beanName, "datasource",
                moduleName, "DataSource");
        getEntityCollector().addAnnotation(ClassName.get(packageNameAnnotation, moduleName + "DataSource"), datasource);

        String jdbcTemplate = String.format(text, packageNameAnnotation, beanName, "jdbcTemplate",
                moduleName, "JdbcTemplate");
        getEntityCollector().addAnnotation(ClassName.get(packageNameAnnotation, moduleName + "JdbcTemplate"), jdbcTemplate);

        String namedJdbcTemplate = String.format(text, packageNameAnnotation, beanName, "namedParameterJdbcTemplate",
                moduleName, "NamedParameterJdbcTemplate");
        getEntityCollector().addAnnotation(ClassName.get(packageNameAnnotation, moduleName + "NamedParameterJdbcTemplate"), namedJdbcTemplate);

        String mybatisJdbcTemplate = String.format(text, packageNameAnnotation, beanName, "myBatisJdbcTemplate",
                moduleName, "MyBatisJdbcTemplate");
        getEntityCollector().addAnnotation(ClassName.get(packageNameAnnotation, moduleName + "MyBatisJdbcTemplate"), mybatisJdbcTemplate);
    }


    /**
     * This method is public but reads fields that process sets. Calling it before process formats
     * the template with "null" in place of the package and names.
     */
    public void processUserTransactional() {
        String text = getTemplate("transaction");
        String clzDefine = String.format(text, packageNameAnnotation, beanName, moduleName);
        getEntityCollector().addAnnotation(ClassName.get(packageNameAnnotation, moduleName + "Transactional"), clzDefine);
    }


    /**
     * LONG and INTEGER identities use the numeric getter; every other type falls back to the
     * String getter.
     */
    private String userIdGetter(final ProjectPersistence.Type identifyType) {
        switch (identifyType) {
            case LONG:
            case INTEGER:
                return "getDefaultUserId";
            default:
                return "getDefaultUserIdString";
        }
    }

    /**
     * Returns a Java source literal matching the type. LONG gives 0L, INTEGER gives 0, and any
     * other type gives the quoted string literal "0".
     */
    private String defaultValuePick(final ProjectPersistence.Type type) {
        switch (type) {
            case LONG:
                return "0L";
            case INTEGER:
                return "0";
            default:
                return "\"0\"";
        }
    }

    /**
     * Same split as the user id getter: numeric types use getDefaultTenantId, and everything else
     * uses getDefaultTenantString.
     */
    private String tenantIdGetter(final ProjectPersistence.Type tenantIdType) {
        switch (tenantIdType) {
            case LONG:
            case INTEGER:
                return "getDefaultTenantId";
            default:
                return "getDefaultTenantString";
        }
    }
}
