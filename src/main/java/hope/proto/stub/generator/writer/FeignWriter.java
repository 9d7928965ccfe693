/*
 * Writes the Feign-related source files gathered by the context's FeignCollector into the Gradle
 * project directory. write() first runs the cleanup on the cloud and test-cloud output
 * directories. For each FeignContext it then writes the client interface, service interface and
 * service delegator to the cloud path, and writes the stub, stub configuration and stub-enable
 * configuration to the test path. The feign configuration class goes into the plain java source
 * path, which is not part of the cleanup, and it is generated only when no file for it exists
 * there yet.
 */
package hope.proto.stub.generator.writer;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.TypeSpec;

import hope.proto.common.GradleProjectView;
import hope.proto.common.PathPicker;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.generator.FeignCollector;
import hope.proto.stub.generator.TypeWithBuilder;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.utils.Helper;

import java.nio.file.Path;
import java.util.List;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeignWriter {

    static Logger logger = LoggerFactory.getLogger(FeignWriter.class);

    // reference
    // https://docs.spring.io/spring-cloud-openfeign/docs/current/reference/html/#spring-cloud-feign-overriding-defaults
    static String _body = "Reference:\n"
            + "@see <a href=\"https://docs.spring.io/spring-cloud-openfeign/docs/current/reference/html/#spring-cloud-feign-overriding-defaults\">Spring Cloud OpenFeign#Overriding Feign Defaults</a></br>\n"
            + "<p>\n"
            + "A custom configuration class for the feign client. Can contain override</br>\n"
            + "{@code @Bean } definition for the pieces that make up the client, for instance</br>\n"
            + "{@link feign.codec.Decoder}, {@link feign.codec.Encoder}, {@link feign.Contract}.</br>\n"
            + "<p>\n"
            + "This class DOES NOT need to be annotated with {@code @Configuration}.</br>\n"
            + "However, if it is,then take care to exclude it from any {@code @ComponentScan} that</br>\n"
            + "would otherwise include this configuration as it will become the default source for {@link feign.codec.Decoder}, {@link feign.codec.Encoder}, {@link feign.Contract}, etc.,</br>\n"
            + "<p>\n"
            + "when specified. This can be avoided by putting it in a separate, non-overlapping package from any</br>\n"
            + "{@code @ComponentScan} or {@code @SpringBootApplication}, or it can be explicitly excluded in {@code @ComponentScan}.\n"
            + "<p>\n"
            + "@see org.springframework.cloud.openfeign.FeignClient\n"
            + "@see org.springframework.cloud.openfeign.FeignAutoConfiguration\n"
            + "@see org.springframework.cloud.openfeign.EnableFeignClients\n";
    /**
     * The text has no $ placeholders, so CodeBlock.of keeps it literally as the Javadoc of each
     * generated configuration class.
     */
    public static CodeBlock _FEIGN_CONFIG_DOC = CodeBlock.of(_body);
    protected final WireGlobalContext context;

    public FeignWriter(WireGlobalContext context) {
        this.context = context;
    }

    /**
     * The debug decision is delegated to the context with this class's logger, and every debug log
     * in write() is guarded by this check.
     */
    boolean isDebugEnable() {
        return context.isDebugEnable(logger);
    }

    public void write() {
        FeignCollector collector = context.getFeignCollector();
        List<FeignCollector.FeignContext> feignContexts = collector.getFeignContexts();
        GradleProjectView.ProjectBuilder projectBuilder = context.getProjectBuilder();
        Path stubPath = PathPicker.cloud(projectBuilder.getDir());
        Path stubTestPath = PathPicker.testCloud(projectBuilder.getDir());
        Path javaMainPath = PathPicker.java(projectBuilder.getDir());

        // The cleanup runs before the empty check, so even a run with no collected contexts still
        // passes both stub directories through it.
        Helper.safeCleanDirs(stubPath, stubTestPath);
        if (Constant.notEmpty(feignContexts)) {
            for (FeignCollector.FeignContext feignContext : feignContexts) {
                TypeWithBuilder feign = feignContext.feign();
                if (isDebugEnable()) {
                    logger.debug("WRITE_FEIGN_INTERFACE {}", feign.typeName());
                }
                // Each of the three cloud-side types gets addTypeSpecTrivialStuff on its builder
                // before writing. Its typeName() is cast to ClassName, so any other TypeName kind
                // would fail with a ClassCastException.
                Constant.addTypeSpecTrivialStuff(feign.builder());
                WriterHelper.tryBestWrite(stubPath, (ClassName) feign.typeName(), feign.builder());

                TypeWithBuilder feignService = feignContext.feignService();
                if (isDebugEnable()) {
                    logger.debug("WRITE_FEIGN_SERVICE_INTERFACE {}", feignService.typeName());
                }
                Constant.addTypeSpecTrivialStuff(feignService.builder());
                WriterHelper.tryBestWrite(stubPath, (ClassName) feignService.typeName(), feignService.builder());

                TypeWithBuilder feignServiceImpl = feignContext.feignServiceImpl();
                if (isDebugEnable()) {
                    logger.debug("WRITE_FEIGN_SERVICE_DELEGATOR {}", feignServiceImpl.typeName());
                }
                Constant.addTypeSpecTrivialStuff(feignServiceImpl.builder());
                WriterHelper.tryBestWrite(stubPath, (ClassName) feignServiceImpl.typeName(), feignServiceImpl.builder());

                TypeWithBuilder stub = feignContext.stub();
                if (isDebugEnable()) {
                    logger.debug("WRITE_FEIGN_SERVICE_STUB {}", stub.typeName());
                }
                // The test-side types use the TypeWithBuilder overload and skip the
                // addTypeSpecTrivialStuff step applied to the cloud-side types.
                WriterHelper.tryBestWrite(stubTestPath, stub);


                TypeWithBuilder stubConfiguration = feignContext.stubConfiguration();
                if (isDebugEnable()) {
                    logger.debug("WRITE_FEIGN_SERVICE_MOCK {}", stubConfiguration.typeName());
                }
                WriterHelper.tryBestWrite(stubTestPath, stubConfiguration);

                TypeWithBuilder stubEnableConfiguration = feignContext.stubEnableConfiguration();
                WriterHelper.tryBestWrite(stubTestPath, stubEnableConfiguration);

                // The existence check keeps an already present configuration class from being
                // overwritten on later runs.
                if (!WriterHelper.exist(javaMainPath, feignContext.feignConfiguration())) {
                    // The generated class is an empty public class whose only content is the
                    // reference Javadoc.
                    TypeSpec.Builder tb = TypeSpec.classBuilder(feignContext.feignConfiguration())
                            .addModifiers(Modifier.PUBLIC);
                    tb.addJavadoc(_FEIGN_CONFIG_DOC);
                    WriterHelper.tryBestWrite(javaMainPath, new TypeWithBuilder(feignContext.feignConfiguration(), tb));
                }
            }
        }
    }

}
