package hope.proto.stub.generator.persistence.builder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdminApiBuilder {
    /**
     * Protected and static, so subclasses log under this class's name unless they declare their
     * own logger.
     */
    protected static final Logger logger = LoggerFactory.getLogger(AdminApiBuilder.class);

    /**
     * Set once by the constructor and protected, so subclasses share this same manager.
     */
    protected final PersistenceManager persistenceBuilder;

    public AdminApiBuilder(PersistenceManager persistenceBuilder) {
        this.persistenceBuilder = persistenceBuilder;
    }

    public void build(){
    }
}
