/*
 * Turns the generated persistence types held by the context's entity collector into Java source
 * files under the project's domain directory. write() walks the collector's groups in a fixed
 * order: DSL, entities, repositories, views, annotations, queries, MyBatis type handlers, a
 * converter holder class, plural-type mixers, then the analyst. A group is skipped when its map is
 * empty or its class name is null. Most builders get Constant.addTypeSpecTrivialStuff and are then
 * passed to WriterHelper.tryBestWrite. Repositories are instead merged with input from the trait
 * directory and written out directly as text.
 */
package hope.proto.stub.generator.writer;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;

import hope.proto.common.PathPicker;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.RepositoryMerger;
import hope.proto.stub.generator.persistence.builder.MixerBuilder;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;
import hope.proto.stub.poet.Constant;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntityWriter {

    static Logger logger = LoggerFactory.getLogger(EntityWriter.class);
    protected final WireGlobalContext context;

    public EntityWriter(WireGlobalContext context) {
        this.context = context;
    }

    /**
     * Asks the shared context, passing this class's logger, whether debug output is on; each debug
     * log in write() is guarded by this check.
     */
    boolean isDebugEnable() {
        return context.isDebugEnable(logger);
    }

    public void write() {
        // domainPath is the destination directory for every group; traitPath is read only by the
        // repository merge below.
        Path domainPath = PathPicker.domain(context.projectDir());
        Path traitPath = PathPicker.trait(context.projectDir());
        EntityCollector collector = context.getEntityCollector();

        if (!collector.getDsl().isEmpty()) {
            collector.getDsl().forEach((clz, builder) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_DAO_DSL {}", clz);
                }
                Constant.addTypeSpecTrivialStuff(builder);
                WriterHelper.tryBestWrite(domainPath, clz, builder);
            });
        }

        if (!collector.getEntities().isEmpty()) {
            collector.getEntities().forEach((clz, builder) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_DAO_ENTITY {}", clz);
                }
                Constant.addTypeSpecTrivialStuff(builder);
                WriterHelper.tryBestWrite(domainPath, clz, builder);
            });
        }

        if (!collector.getRepositories().isEmpty()) {
            collector.getRepositories().forEach((clz, builder) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_DAO_REPOSITORY {}", clz);
                }
                // A fresh merger is made for each repository. merger2 combines the builder with
                // what it reads under traitPath and returns finished source text, so this branch
                // skips addTypeSpecTrivialStuff and tryBestWrite and writes the bytes itself.
                RepositoryMerger merger = new RepositoryMerger();
                String merged = merger.merger2(traitPath, clz, builder);
                try {
                    Path writePath = WriterHelper.absoluteClzFileFromDir(domainPath, clz);
                    // Parent directories are created only when the target file is absent.
                    // Files.write then creates the file, or truncates and overwrites an existing
                    // one, as UTF-8.
                    if (!writePath.toFile().exists()) {
                        Files.createDirectories(writePath.getParent());
                    }
                    Files.write(writePath, merged.getBytes(StandardCharsets.UTF_8));
                } catch (Throwable throwable) {
                    logger.error("fail write merged repository {} to path {}", clz, domainPath, throwable);
                    throw new StubException(throwable);
                }
            });
        }

        if (!collector.getViews().isEmpty()) {
            collector.getViews().forEach((clz, builder) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_DAO_VIEW {}", clz);
                }
                Constant.addTypeSpecTrivialStuff(builder);
                WriterHelper.tryBestWrite(domainPath, clz, builder);
            });
        }

        if (!collector.getAnnotations().isEmpty()) {
            collector.getAnnotations().forEach((clz, body) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_DAO_ANNOTATION {}", clz);
                }
                // Annotation bodies are written as collected, without the addTypeSpecTrivialStuff
                // step the other builders get.
                WriterHelper.tryBestWrite(domainPath, clz, body);
            });
        }

        if (!collector.getQueries().isEmpty()) {
            collector.getQueries().forEach((clz, builder) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_DAO_QUERY {}", clz);
                }
                Constant.addTypeSpecTrivialStuff(builder);
                WriterHelper.tryBestWrite(domainPath, clz, builder);
            });
        }

        if (!collector.getMybatisTypeHandlers().isEmpty()) {
            collector.getMybatisTypeHandlers().forEach((clz, builder) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_MYBATIS_TYPE_HANDLER {}", clz);
                }
                Constant.addTypeSpecTrivialStuff(builder);
                WriterHelper.tryBestWrite(domainPath, clz, builder);
            });
        }

        // The holder class is produced whenever CONVERTERS_CLZ is set, even with no converters. In
        // that case getConvertersToRegister simply returns an empty list.
        if (collector.CONVERTERS_CLZ != null) {
            TypeSpec.Builder converterBuilder = TypeSpec.classBuilder(collector.CONVERTERS_CLZ)
                    .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT);
            CodeBlock.Builder codeBlockBuilder = CodeBlock.builder();
            if (!collector.getSpringConverters().isEmpty()) {
                // converters are emitted in key order
                List<Map.Entry<String, TypeSpec.Builder>> entries = new ArrayList<>(collector.getSpringConverters().entrySet());
                // Sorting a copy of the entries makes the nested types and the add statements
                // follow the keys rather than the map's iteration order; keys "B" and "A" give A
                // first.
                entries.sort(Map.Entry.comparingByKey());
                for (Map.Entry<String, TypeSpec.Builder> entry : entries) {
                    if (isDebugEnable()) {
                        logger.debug("WRITE_SPRING_CONVERTER {}", entry.getKey());
                    }
                    converterBuilder.addType(entry.getValue().build());
                    // The key is inserted verbatim through $L, so a key FooConverter yields
                    // converters.add(FooConverter.INSTANCE). The generated statement refers to a
                    // static INSTANCE on the nested type of that name.
                    codeBlockBuilder.addStatement("converters.add($L.INSTANCE)", entry.getKey());
                }
            }
            // The generated static method builds an ArrayList of Spring Converter, runs the
            // collected add statements in order and returns the list.
            MethodSpec.Builder getConvertersToRegister = MethodSpec.methodBuilder("getConvertersToRegister")
                    .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                    .returns(ParameterizedTypeName.get(ClassName.get(List.class), PersistenceConstant.Spring.Converter))
                    .addStatement("$T<$T> converters = new $T<>()", List.class, PersistenceConstant.Spring.Converter, ArrayList.class)
                    .addCode(codeBlockBuilder.build())
                    .addStatement("return converters");
            converterBuilder.addMethod(getConvertersToRegister.build());
            Constant.addTypeSpecTrivialStuff(converterBuilder);
            WriterHelper.tryBestWrite(domainPath, collector.CONVERTERS_CLZ, converterBuilder);
        }

        if (!collector.getMixers().isEmpty()) {
            // Each key maps to a list of class names. One mixer type is built per listed name from
            // the key and that name, and it is written under that name. The debug line logs the
            // whole list once per key.
            collector.getMixers().forEach((clz, listClz) -> {
                if (isDebugEnable()) {
                    logger.debug("WRITE_PLURAL_TYPE_MIXER {}", listClz);
                }
                for (ClassName cn : listClz) {
                    TypeSpec.Builder mixer = MixerBuilder.build(clz, cn);
                    Constant.addTypeSpecTrivialStuff(mixer);
                    WriterHelper.tryBestWrite(domainPath, cn, mixer);
                }
            });
        }

        if (collector.ANALYST_CLZ != null) {
            if (isDebugEnable()) {
                logger.debug("WRITE_DAO_ANALYST {}", collector.ANALYST_CLZ);
            }
            // The analyst builder is stored directly on the collector. Only ANALYST_CLZ is checked
            // for null before ANALYST is decorated and written under that class name.
            Constant.addTypeSpecTrivialStuff(collector.ANALYST);
            WriterHelper.tryBestWrite(domainPath, collector.ANALYST_CLZ, collector.ANALYST);
        }
    }

}
