// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.version;

// shares its constant names with hope.common.proto.Version.VersionTypeEnum (converted by name)
public enum Type {
    NA
}
