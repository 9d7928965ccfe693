// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.persistence.liquibase;

/**
 * Databases a customized liquibase sql is meant for.
 */
public enum DBMS {
    MYSQL("mysql"),
    MARIADB("mariadb"),
    POSTGRESQL("postgresql"),
    ORACLE("oracle"),
    MSSQL("mssql"),
    DB2("db2"),
    H2("h2"),
    HSQLDB("hsqldb"),
    DERBY("derby"),
    SQLITE("sqlite");

    private final String db;

    DBMS(final String db) {
        this.db = db;
    }

    /** the liquibase dbms id */
    public String db() {
        return db;
    }
}
