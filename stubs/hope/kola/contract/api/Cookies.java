// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.kola.contract.api;

public class Cookies extends NamedValues {
    public Cookies() {
    }
}
