/*
 * Builds a list of enrichers from the name and class pairs of one poet extension and applies them
 * to a generated class builder, while subclasses supply the class filter. The constructor converts
 * each configured value in order and stops with a WireException naming the extension key on the
 * first rejected pair. enrich then passes the builder to every enricher in that order, but only
 * once the hasEnricher flag is set.
 */
package hope.proto.wire.plugin.interal;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.plugin.ClassEnricher;
import hope.proto.wire.plugin.ClassFilter;
import hope.proto.wire.plugin.Enricher;
import hope.proto.wire.plugin.PoetProperties;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEnrichProcessor implements ClassFilter, ClassEnricher {

    protected final PoetProperties.PoetExtension extension;
    protected final List<Enricher> enricherList;
    /**
     * Starts false and is set nowhere in this class, so enrich does nothing until a subclass turns
     * it on.
     */
    protected boolean hasEnricher;

    public AbstractEnrichProcessor(PoetProperties.PoetExtension extension) {
        this.extension = extension;
        enricherList = new ArrayList<>();
        for (PoetProperties.PoetValue pv : extension.getValues()) {
            try {
                enricherList.add(new Enricher.ClassEnricher(pv.name(), pv.clz()));
            } catch (RuntimeException e) {
                // The cause is kept, and the message carries the value's name, its class and the
                // extension key, so a bad entry can be located in the configuration.
                throw new WireException("invalid poet extension " + pv.name() + ":" + pv.clz() + " of " + extension.getKey(), e);
            }
        }
    }

    /**
     * enrich annotation/interfacesList into generated class
     */
    @Override
    public void enrich(TypeSpec.Builder builder, ClassName className) {
        if (hasEnricher) {
            // The className argument is not used; every enricher gets the same builder in list
            // order.
            for (Enricher e : enricherList) {
                e.enrich(builder);
            }
        }
    }


}
