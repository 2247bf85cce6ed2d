/*
 * Settings for opening the database: a context, a file name defaulting to "YeeLibrary.db", version
 * 1, debug off, a listener and a path. Only the context has a setter, so the other values keep
 * these defaults, and listener and path stay null.
 */
package com.raldato.tradingcommunity.library.db;

import android.content.Context;

import com.raldato.tradingcommunity.library.db.core.DbHelper;

public final class DatabaseConfig {
    private Context context = null;
    private String databaseName = "YeeLibrary.db";
    private int version = 1;
    private boolean debug = false;
    private DbHelper.DbListener listener;
    private String path;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getVersion() {
        return version;
    }

    public boolean isDebug() {
        return debug;
    }

    public DbHelper.DbListener getListener() {
        return listener;
    }

    public String getPath() {
        return path;
    }
}
