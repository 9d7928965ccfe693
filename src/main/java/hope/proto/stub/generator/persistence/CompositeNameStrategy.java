/*
 * Chains several name strategies into one, passing each strategy's output to the next.
 */
package hope.proto.stub.generator.persistence;

public class CompositeNameStrategy implements NameStrategy {

    /**
     * Applies UNDER_SCORE first, then UPPER_CASE to its result.
     */
    public static CompositeNameStrategy DEFAULT_STRATEGY = new CompositeNameStrategy(
            UNDER_SCORE,
            UPPER_CASE
    );

    private final NameStrategy[] mappers;

    public CompositeNameStrategy(NameStrategy... mappers) {
        this.mappers = mappers;
    }

    public static NameStrategy of(NameStrategy... mappers) {
        return new CompositeNameStrategy(mappers);
    }

    @Override
    public String rename(String name) {
        // Mappers run in array order, so order matters; with no mappers the name is returned
        // unchanged.
        for (NameStrategy mapper : mappers) {
            name = mapper.rename(name);
        }
        return name;
    }
}
