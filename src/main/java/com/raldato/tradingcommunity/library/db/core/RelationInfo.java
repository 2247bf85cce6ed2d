package com.raldato.tradingcommunity.library.db.core;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

/**
 * A RelationLink field of an entity; the target is its second type argument.
 */
public class RelationInfo {
    final Field field;

    RelationInfo(Field field) {
        this.field = field;
        field.setAccessible(true);
    }

    public Class<?> getFieldType() {
        return field.getType();
    }

    public Class getTargetClass() {
        return (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[1];
    }

    public void setValue(Object entity, Object value) throws IllegalAccessException {
        field.set(entity, value);
    }
}
