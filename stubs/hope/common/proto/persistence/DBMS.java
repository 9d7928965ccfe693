// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

public enum DBMS {
    MYSQL,
    MARIADB,
    POSTGRESQL,
    ORACLE,
    MSSQL,
    DB2,
    H2,
    HSQLDB,
    DERBY,
    SQLITE
}
