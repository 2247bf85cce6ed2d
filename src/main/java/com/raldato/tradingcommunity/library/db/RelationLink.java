/*
 * Stores an owning entity, its class, the target class and the DbHelper for a relation field that
 * CursorMapper fills. The loaded flag starts false.
 */
package com.raldato.tradingcommunity.library.db;

import com.raldato.tradingcommunity.library.db.core.DbHelper;

public class RelationLink<M,O> {
    DbHelper dbHelper;
    M owner;
    Class<M> ownerClass;
    Class<O> targetClass;
    boolean loaded = false;

    public RelationLink(M owner,Class<M> ownerClass,Class<O> targetClass,DbHelper dbHelper){
        this.owner = owner;
        this.ownerClass = ownerClass;
        this.targetClass = targetClass;
        this.dbHelper = dbHelper;
    }
}
