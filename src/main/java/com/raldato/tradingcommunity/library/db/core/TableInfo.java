package com.raldato.tradingcommunity.library.db.core;

import com.raldato.tradingcommunity.library.db.InverseRelationLink;
import com.raldato.tradingcommunity.library.db.RelationLink;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Table of an entity class: named after the class, the field "id" is the key, link fields are
 * relations, every other instance field is a column.
 */
public class TableInfo {
    private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();
    public final String tableName;
    public final Map<String, ColumnInfo> columnMap = new LinkedHashMap<String, ColumnInfo>();
    public final Map<String, InverseLinkInfo> inverseLinkMap = new LinkedHashMap<String, InverseLinkInfo>();
    public final Map<String, RelationInfo> relationMap = new LinkedHashMap<String, RelationInfo>();
    private ColumnInfo id;

    private TableInfo(Class<?> c) {
        tableName = c.getSimpleName();
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                continue;
            }
            if (RelationLink.class.isAssignableFrom(f.getType())) {
                relationMap.put(f.getName(), new RelationInfo(f));
            } else if (InverseRelationLink.class.isAssignableFrom(f.getType())) {
                inverseLinkMap.put(f.getName(), new InverseLinkInfo(f));
            } else if ("id".equals(f.getName())) {
                id = new ColumnInfo(f);
            } else {
                columnMap.put(f.getName(), new ColumnInfo(f));
            }
        }
    }

    public static synchronized TableInfo get(Class<?> c) {
        TableInfo info = tables.get(c);
        if (info == null) {
            info = new TableInfo(c);
            tables.put(c, info);
        }
        return info;
    }

    public ColumnInfo getId() {
        return id;
    }
}
