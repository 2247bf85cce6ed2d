package com.raldato.tradingcommunity.library.db.core;

import java.lang.reflect.Field;

/**
 * An InverseRelationLink field of an entity.
 */
public class InverseLinkInfo extends RelationInfo {
    InverseLinkInfo(Field field) {
        super(field);
    }
}
