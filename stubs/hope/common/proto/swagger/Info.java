// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.swagger;

public class Info {
}
