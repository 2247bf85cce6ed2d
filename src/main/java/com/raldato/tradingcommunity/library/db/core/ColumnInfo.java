package com.raldato.tradingcommunity.library.db.core;

import java.lang.reflect.Field;

/**
 * One entity field stored as a column of the same name; values travel as text.
 */
public class ColumnInfo {
    final Field field;

    ColumnInfo(Field field) {
        this.field = field;
        field.setAccessible(true);
    }

    public String getColumnName() {
        return field.getName();
    }

    public Object getValue(Object entity) throws IllegalAccessException {
        return field.get(entity);
    }

    public void setValue(Object entity, String value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (value == null) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, Integer.valueOf(value));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, Long.valueOf(value));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, Double.valueOf(value));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, Boolean.valueOf(value));
        } else {
            field.set(entity, value);
        }
    }
}
