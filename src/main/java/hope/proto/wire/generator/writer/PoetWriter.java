package hope.proto.wire.generator.writer;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.JavaFile;
import com.palantir.javapoet.TypeSpec;

import hope.common.meta.project.Project;
import hope.proto.common.PathPicker;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.JsonParser;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.ArtifactCollector;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.kola.KolaGenerator;
import hope.proto.wire.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tools.jackson.databind.ObjectMapper;

public class PoetWriter {


    /**
     * Shared by the writers that receive this instance; debug output is gated through
     * isDebugEnable.
     */
    static Logger logger = LoggerFactory.getLogger(PoetWriter.class);
    protected final JavaGenerator javaGenerator;
    final ObjectMapper mapper = JsonParser.INSTANCE.MAPPER;

    public PoetWriter(JavaGenerator javaGenerator)
    {
        this.javaGenerator=javaGenerator;
    }



    public void start()
    {
        //Swift compile only needs the trivial resources, no Java classes.
       WireGlobalContext context=javaGenerator.context();

        // Returning early here skips the directory purge and all Java class output.
        if(context.context().isSwiftCompile()){
            logger.warn("SWIFT COMPILE MODULE, Only generate apihug.json");
            new TrivialWriter(javaGenerator,this).process();
            return;
        }else {
            doClzGenerator(context.artifactCollector());
            new ApiHugWriter(javaGenerator,this).process();
            new OpenApiWriter(javaGenerator,this).process();
            new TrivialWriter(javaGenerator,this).process();
            new LintWriter(javaGenerator, this).process();
            // Kola generation runs last, after every other writer has finished.
            if(javaGenerator.context().context().getGenerateKola()) {
                logger.warn("Kola test generation is enabled, but this feature is experimental and may change or be removed in future releases. " +
                        "Use with caution in production environments.");
                new KolaGenerator(javaGenerator, this).process();
            }

        }

    }

    /**
     * Purges the wire output directory, then writes every collected enum and bean type, each to
     * its own Java file.
     */
    private void doClzGenerator(ArtifactCollector collector){

        Project project=javaGenerator.context().project() ;
        Path outputDir= PathPicker.wire(project.getBuilder().getDir());
        // Generation continues after a failed purge: a WireException is dropped silently, and any
        // other Throwable is only logged.
        try {
            Utils.checkAndPurgeDir(outputDir);
        } catch (WireException e) {
            //purge failures are ignored
        }  catch (Throwable throwable) {
            logger.warn(throwable.getMessage(),throwable);
        }

        Map<ClassName,ArtifactCollector.EnumBuilder> errors=collector.getErrors();
        Map<ClassName,ArtifactCollector.EnumBuilder> enums=collector.getEnums();
        // Error enums are written first, then plain enums, then beans. An empty map skips its
        // loop.
        if(Utils.isNotEmpty(errors)){
            for(Map.Entry<ClassName, ArtifactCollector.EnumBuilder> row: errors.entrySet() ){
                JavaFile javaFile= build(row.getValue(),row.getKey());
                tryBestWrite(outputDir,javaFile);
            }
        }

        if(Utils.isNotEmpty(enums)){
            for(Map.Entry<ClassName, ArtifactCollector.EnumBuilder> row: enums.entrySet() ){
                JavaFile javaFile= build(row.getValue(),row.getKey());
                tryBestWrite(outputDir,javaFile);
            }
        }

        // Maps a bean class to the interfaces it must implement. A bean with no entry is generated
        // unchanged.
        Map<ClassName,Set<ClassName>> polymorphic= collector.getPolymorphicExtensions();

        Map<ClassName, ArtifactCollector.BeanBuilder> beans=collector.getBeans();

        if(Utils.isNotEmpty(beans)){
            for(Map.Entry<ClassName, ArtifactCollector.BeanBuilder> row: beans.entrySet() ){
                JavaFile javaFile= build(row.getValue(),row.getKey(),polymorphic);
                tryBestWrite(outputDir,javaFile);
            }
        }


    }


    /**
     * Adds the formatter comment directly, which gives the same header that commonJavaFileProcess
     * adds.
     */
    private JavaFile build(ArtifactCollector.EnumBuilder enumBuilder, ClassName className) {

        TypeSpec ts= enumBuilder.builder().build();
        JavaFile.Builder  fb=   JavaFile.builder(className.packageName(),ts);
        fb.addFileComment("@formatter:off");
        return fb.build();
    }


    boolean isDebugEnable(){
       return javaGenerator.context().isDebugEnable(logger);
    }

    private JavaFile build(ArtifactCollector.BeanBuilder beanBuilder, ClassName className, Map<ClassName,Set<ClassName>> polymorphic) {

        // When the bean has interfaces, each one is added to its builder in place, and the class
        // is also marked final. For example, a bean mapped to {A, B} is emitted as a final class
        // implementing A and B.
        Set<ClassName> superInterfaces=polymorphic.get(className);
        if(Utils.isNotEmpty(superInterfaces)){
            TypeSpec.Builder builder=beanBuilder.builder();
            for (ClassName sup : superInterfaces) {
                builder.addSuperinterface(sup);

            }
            builder.addModifiers(Modifier.FINAL);
        }

        TypeSpec ts= beanBuilder.builder().build();
        JavaFile.Builder  fb=   JavaFile.builder(className.packageName(),ts);
        commonJavaFileProcess(fb);


        return fb.build();
    }



    /**
     * Turns a type builder from another writer into a Java file in the class's package, with the
     * common header.
     */
    public JavaFile toFile(TypeSpec.Builder builder,ClassName className){

        TypeSpec ts= builder.build();
        JavaFile.Builder  fb= JavaFile.builder(className.packageName(),ts);
        commonJavaFileProcess(fb);
        return fb.build();
    }



    /**
     * Single place that sets the file header shared by generated beans and by files from toFile.
     */
    void commonJavaFileProcess(JavaFile.Builder fb){

        fb.addFileComment("@formatter:off");
    }


    /**
     * JavaPoet creates the package directories under outputDir. Any failure is logged with the
     * type name and rethrown as WireException, which stops generation.
     */
    public  void tryBestWrite(final Path outputDir,JavaFile javaFile) {

        try {

            if(isDebugEnable()){
                logger.debug("WRITE_TO {},{}",outputDir,javaFile.packageName());
            }
            //Project is already purged and should be a clean directory
            javaFile.writeTo(outputDir);
        } catch (Throwable e) {
            logger.error("FAIL_WRITE_JAVA_FILE {}",javaFile.typeSpec().name(), e);
            throw new WireException(e);
        }

    }


    /**
     * Creates an empty file, and any missing parent directories, only when the file does not
     * exist; an existing file is left as it is. A false result from createNewFile only logs a
     * warning, while an IOException is rethrown as WireException.
     */
    void _createFile(final Path path) {
        File file = path.toFile();
        if (!file.exists()) {
            try {

                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!file.createNewFile()) {
                    logger.warn("FAIL_IGNORE_FILE {}", path);
                }
            } catch (IOException e) {
                logger.error("FAIL_CREATE_IGNORE_FILE {}", path, e);
                throw new WireException(e);
            }
        }
    }

    /**
     * The body is evaluated inside the try block, so a failing supplier is reported the same way
     * as a failing write. A WireException passes through as is, and any other error is wrapped
     * once.
     */
    void _safeWrite(final Path path,  Supplier<String> body){
        try {
            _safeWrite(path,body.get());
        }catch (WireException wireException){
            throw  wireException;
        }
        catch (Throwable throwable){
           throw new WireException(throwable);
        }
    }

    /**
     * Overwrites any existing content with UTF-8 text, creating missing parent directories first.
     */
    void _safeWrite(final Path path, final String content) {
        File file = path.toFile();
        try {
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
            Files.writeString(path, content, StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.error("FAIL_WRITE_IGNORE_FILE {}", path, e);
            throw new WireException(e);
        }

    }







}
