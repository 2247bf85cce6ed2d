package com.raldato.tradingcommunity.library.common;

import android.content.Context;

import com.raldato.tradingcommunity.library.db.DatabaseConfig;
import com.raldato.tradingcommunity.library.db.core.DbHelper;
import com.raldato.tradingcommunity.library.entity.ChoiceEntity;

import java.util.List;

/**
 * The starred products, in the library's SQLite database.
 */
public class ChoiceStore {
    private static DbHelper dbHelper;
    private static Context appContext;

    private static synchronized DbHelper helper(Context context) {
        if (dbHelper == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            DatabaseConfig config = new DatabaseConfig();
            config.setContext(appContext);
            dbHelper = new DbHelper(config);
        }
        return dbHelper;
    }

    public static void save(Context context, ChoiceEntity entity) {
        try {
            helper(context).save(entity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void delete(Context context, Class<?> tableClass, String name) {
        helper(context).delete(tableClass, "name", name);
    }

    public static <T> List<T> load(Context context, Class<T> tableClass) {
        return helper(context).findAll(tableClass);
    }
}
