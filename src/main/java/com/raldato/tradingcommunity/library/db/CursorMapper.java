/*
 * Builds one entity from the cursor's current row, using TableInfo's column metadata for the
 * class. It then gives each relation field a link object that carries the entity, both classes and
 * the DbHelper. Any failure is printed and turned into null.
 */
package com.raldato.tradingcommunity.library.db;

import android.database.Cursor;

import com.raldato.tradingcommunity.library.db.core.ColumnInfo;
import com.raldato.tradingcommunity.library.db.core.DbHelper;
import com.raldato.tradingcommunity.library.db.core.InverseLinkInfo;
import com.raldato.tradingcommunity.library.db.core.RelationInfo;
import com.raldato.tradingcommunity.library.db.core.TableInfo;

public class CursorMapper {

    /**
     * Reads only the row the cursor is already on and never moves it, so the caller must position
     * the cursor first. A null cursor returns null.
     */
    public static <T> T fromCursor(Cursor cursor, Class<T> tableClass, DbHelper dbHelper) {
        if (cursor != null) {
            try {
                TableInfo tableInfo = TableInfo.get(tableClass);
                //声明一个返回的对象
                T tableEntity = null;
                int columnCount = cursor.getColumnCount();
                if (columnCount > 0) {
                    // Needs an accessible no-argument constructor; otherwise the exception is
                    // caught and null is returned.
                    tableEntity = tableClass.newInstance();
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = cursor.getColumnName(i);
                        ColumnInfo columnInfo = tableInfo.columnMap.get(columnName);
                        if (columnInfo != null) {
                            // Every value is read as a string, and ColumnInfo.setValue is left to
                            // convert it to the field's type.
                            columnInfo.setValue(tableEntity, cursor.getString(i));
                        } else { //如果没有在列映射找到对应的Column
                            // The id column is not looked up in columnMap, so it is matched by
                            // name. For cursor columns "id" and "name" with only "name" mapped,
                            // "name" is set through the map, "id" through getId, and any other
                            // column is ignored.
                            if (tableInfo.getId().getColumnName().equals(columnName)) {
                                tableInfo.getId().setValue(tableEntity, cursor.getString(i));
                            }
                        }
                    }
                    //填充inverseLinkMap
                    for (InverseLinkInfo inverseLinkInfo : tableInfo.inverseLinkMap.values()) {
                        // The exact class comparison means only fields declared as
                        // InverseRelationLink itself get a link, not subclasses.
                        if (inverseLinkInfo.getFieldType() == InverseRelationLink.class) {
                            InverseRelationLink inverseRelationLink = new InverseRelationLink(tableEntity, tableClass, inverseLinkInfo.getTargetClass(), dbHelper);
                            inverseLinkInfo.setValue(tableEntity, inverseRelationLink);
                        }
                    }
                    //填充relationMap
                    for (RelationInfo relationInfo : tableInfo.relationMap.values()) {
                        if (relationInfo.getFieldType() == RelationLink.class) {
                            RelationLink relationLink = new RelationLink(tableEntity, tableClass, relationInfo.getTargetClass(), dbHelper);
                            relationInfo.setValue(tableEntity, relationLink);
                        }
                    }
                }
                return tableEntity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
