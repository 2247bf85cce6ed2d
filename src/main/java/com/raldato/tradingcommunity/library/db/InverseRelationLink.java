/*
 * Holds the owning entity, its class, the target class and the DbHelper. CursorMapper sets it into
 * fields declared with this type, and it only stores these values.
 */
package com.raldato.tradingcommunity.library.db;

import com.raldato.tradingcommunity.library.db.core.DbHelper;

public class InverseRelationLink<O, M> {
    DbHelper dbHelper;
    O owner;
    Class<O> ownerClass;
    Class<M> targetClass;

    public InverseRelationLink(O owner, Class<O> ownerClass, Class<M> targetClass, DbHelper dbHelper) {
        this.owner = owner;
        this.ownerClass = ownerClass;
        this.targetClass = targetClass;
        this.dbHelper = dbHelper;
    }

}
