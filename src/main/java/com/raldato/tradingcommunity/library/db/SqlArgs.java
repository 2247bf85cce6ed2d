/*
 * Pairs a SQL string with bind arguments kept in the order they were added.
 */
package com.raldato.tradingcommunity.library.db;

import java.util.LinkedList;

public class SqlArgs {
    private String sql;

    private LinkedList<Object> args;

    public String getSql() {
        return this.sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * Returns a new array on each call. It returns null rather than an empty array when addArg was
     * never called, since the list is created lazily.
     */
    public Object[] getArgs() {
        if (args != null) {
            return this.args.toArray();
        }
        return null;
    }

    public void addArg(Object arg) {
        if (args == null) {
            args = new LinkedList<Object>();
        }
        args.add(arg);
    }

}
