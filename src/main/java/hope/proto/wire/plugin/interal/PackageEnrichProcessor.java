/*
 * Selects generated classes for enrichment by matching each class's package name against the
 * extension key, which is read as a regular expression.
 */
package hope.proto.wire.plugin.interal;

import com.palantir.javapoet.ClassName;

import hope.proto.wire.plugin.PoetProperties;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class PackageEnrichProcessor extends AbstractEnrichProcessor {

    protected final Pattern pattern;

    public PackageEnrichProcessor(final PoetProperties.PoetExtension extension) {
        super(extension);
        // The pattern stays null unless enrichers exist and the key is non-blank, and hasEnricher
        // guards every use of it.
        hasEnricher = !enricherList.isEmpty() && StringUtils.isNotBlank(extension.getKey());
        pattern = hasEnricher ? Pattern.compile(extension.getKey())
                : null;
    }

    @Override
    public boolean support(ClassName className) {
        // matches() must cover the whole package name, so the key com.a accepts package com.a but
        // not com.a.b.
        return hasEnricher && pattern.matcher(className.packageName()).matches();
    }
}
