// Stand-in for Realm (io.realm), written from this app's callers: the column info of a Realm's model classes.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

import java.util.HashMap;
import java.util.Map;

public final class RealmSchema {
    private final RealmProxyMediator mediator;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();
    private OsSchemaInfo schemaInfo;

    RealmSchema(RealmProxyMediator mediator) {
        this.mediator = mediator;
    }

    /** Made once per class by the mediator, which rejects a class outside the module. */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            if (schemaInfo == null) {
                schemaInfo = new OsSchemaInfo(mediator.getExpectedObjectSchemaInfoMap().values());
            }
            columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }
}
