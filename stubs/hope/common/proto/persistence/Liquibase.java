// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.proto.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Liquibase {
    private int version;
    private String comment;
    private boolean negative;
    private List<DBMS> dbms;
    private List<String> sql;

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public boolean isNegative() {
        return negative;
    }

    public void setNegative(final boolean negative) {
        this.negative = negative;
    }

    public List<DBMS> getDbms() {
        return dbms;
    }

    public void setDbms(final List<DBMS> dbms) {
        this.dbms = dbms;
    }

    public List<String> getSql() {
        return sql;
    }

    public void setSql(final List<String> sql) {
        this.sql = sql;
    }
}
