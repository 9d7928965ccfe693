// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence;

public enum Types {
    UN_KNOWN,
    TINYINT,
    SMALLINT,
    INTEGER,
    BIGINT,
    FLOAT,
    DOUBLE,
    DECIMAL,
    VARCHAR,
    LONGVARCHAR,
    LONGNVARCHAR,
    DATE,
    TIME,
    TIMESTAMP,
    BLOB,
    CLOB
}
