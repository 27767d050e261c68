/*
 * Stand-in for LiteOrm's query builder: the entity class, one where clause with its bound values,
 * and a limit.
 */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> entity;
    private String where;
    private Object[] whereArgs = new Object[0];
    private String limit;

    public QueryBuilder(Class<T> entity) {
        this.entity = entity;
    }

    /** A clause with ? placeholders; the values are bound, never written into the SQL. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return entity;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }

    public String getLimit() {
        return limit;
    }
}
