// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service;

// shares its constant names with hope.common.proto.swagger.Priority (converted by name)
public enum Priority {
    LOW,
    MIDDLE,
    HIGH
}
