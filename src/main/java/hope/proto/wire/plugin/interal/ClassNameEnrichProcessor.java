/*
 * Selects generated classes for enrichment by searching each class's canonical name with the
 * extension key, which is read as a regular expression.
 */
package hope.proto.wire.plugin.interal;

import com.palantir.javapoet.ClassName;

import hope.proto.wire.plugin.PoetProperties;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ClassNameEnrichProcessor extends AbstractEnrichProcessor {

    protected final Pattern pattern;

    public ClassNameEnrichProcessor(final PoetProperties.PoetExtension extension) {
        super(extension);
        // The pattern is compiled only when enrichers exist and the key is non-blank; otherwise it
        // stays null, and support short-circuits on hasEnricher before using it.
        hasEnricher = !enricherList.isEmpty() && StringUtils.isNotBlank(extension.getKey());
        pattern = hasEnricher ? Pattern.compile(extension.getKey())
                : null;
    }

    @Override
    public boolean support(ClassName className) {
        // find() accepts a match anywhere in the name, so the key Dto selects com.a.UserDto.
        return hasEnricher && pattern.matcher(className.canonicalName()).find();
    }
}
