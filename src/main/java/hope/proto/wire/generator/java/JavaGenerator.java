/*
 * Generates Java for the project's own proto files, those on the schema loader's source path. For
 * each file it first visits every top-level type, then every service. An enum goes to
 * ErrorGenerator when its parsed options are marked as an error, otherwise to EnumGenerator; a
 * message goes to EntityGenerator when it parses to entity options, otherwise to BeanGenerator;
 * each service goes to ServiceGenerator. The shared context is passed to every generator through
 * this object.
 */
package hope.proto.wire.generator.java;

import com.squareup.wire.schema.EnumType;
import com.squareup.wire.schema.MessageType;
import com.squareup.wire.schema.ProtoFile;
import com.squareup.wire.schema.Service;
import com.squareup.wire.schema.Type;

import hope.proto.context.WireGlobalContext;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.generator.parser.MessageParser;
import hope.proto.wire.generator.parser.ServiceParser;
import hope.proto.wire.plugin.PoetExtensionPlugin;

/**
 * runs the generators over the enums, messages and services of the project's own proto files
 */
public class JavaGenerator {

    /**
     * Exposed to the generators through context(), which ServiceGenerator uses to reach the
     * collectors and project settings.
     */
    protected final WireGlobalContext context;

    public JavaGenerator(WireGlobalContext context) {
        this.context = context;
    }

    public WireGlobalContext context() {
        return context;
    }

    public void start() {
        // The poet extension plugin is set up for the project folder before any generator runs.
        PoetExtensionPlugin.INSTANCE.init(context.projectDir());
        // Only files on the source path are generated; protos from referenced locations are not
        // visited here.
        for (ProtoFile protoFile : context.generatorContext().getSchemaLoader().getSourcePathFiles()) {
            // getTypes yields top-level types only, so nested types are not dispatched from this
            // loop.
            for (Type type : protoFile.getTypes()) {
                if (type instanceof EnumType enumType) {
                    EnumParser.EnumOptions options = EnumParser.parse(enumType);
                    if (options.isError()) {
                        new ErrorGenerator(enumType, options, protoFile, this).process();
                    } else {
                        new EnumGenerator(enumType, options, protoFile, this).process();
                    }
                } else if (type instanceof MessageType messageType) {
                    MessageParser.MessageOptions options = MessageParser.parse(messageType);
                    if (options instanceof MessageParser.EntityOptions entityOptions) {
                        new EntityGenerator(messageType, entityOptions, protoFile, this).process();
                    } else {
                        // Any message whose options are not entity options is cast to bean
                        // options.
                        new BeanGenerator(messageType, (MessageParser.BeanOptions) options, protoFile, this).process();
                    }
                }
            }
            // Services are processed after all the types of the same file.
            for (Service service : protoFile.getServices()) {
                new ServiceGenerator(service, ServiceParser.parse(service), protoFile, this).process();
            }
        }
    }
}
