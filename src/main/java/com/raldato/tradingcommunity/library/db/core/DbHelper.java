package com.raldato.tradingcommunity.library.db.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldato.tradingcommunity.library.db.CursorMapper;
import com.raldato.tradingcommunity.library.db.DatabaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores entities by their TableInfo; a table is created the first time its class is used.
 */
public class DbHelper extends SQLiteOpenHelper {

    public interface DbListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final DatabaseConfig config;

    public DbHelper(DatabaseConfig config) {
        super(config.getContext(), config.getDatabaseName(), null, config.getVersion());
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (config.getListener() != null) {
            config.getListener().onUpgrade(db, oldVersion, newVersion);
        }
    }

    private SQLiteDatabase open(TableInfo table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.tableName)
                .append(" (").append(table.getId().getColumnName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : table.columnMap.keySet()) {
            sql.append(", ").append(column).append(" TEXT");
        }
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }

    public synchronized void save(Object entity) throws IllegalAccessException {
        TableInfo table = TableInfo.get(entity.getClass());
        ContentValues values = new ContentValues();
        for (ColumnInfo column : table.columnMap.values()) {
            Object value = column.getValue(entity);
            values.put(column.getColumnName(), value == null ? null : String.valueOf(value));
        }
        open(table).insert(table.tableName, null, values);
    }

    public synchronized void delete(Class<?> tableClass, String column, String value) {
        TableInfo table = TableInfo.get(tableClass);
        open(table).delete(table.tableName, column + "=?", new String[]{value});
    }

    public synchronized <T> List<T> findAll(Class<T> tableClass) {
        TableInfo table = TableInfo.get(tableClass);
        List<T> list = new ArrayList<T>();
        Cursor cursor = open(table).query(table.tableName, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(CursorMapper.fromCursor(cursor, tableClass, this));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
