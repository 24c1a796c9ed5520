// Stand-in for Realm (io.realm), written from this app's callers: AccountBean's generated proxy; an instance is a stored AccountBean.
package io.realm;

import com.valtavo.hot.data.entity.AccountBean;

import io.realm.internal.*;

import java.util.*;

/**
 * Realm's generated proxy reads and writes a stored AccountBean through its database row, but this
 * stub overrides none of AccountBean's accessors, so a stored object keeps its values in its own
 * fields. Its setters also work outside a write transaction, where Realm throws an
 * IllegalStateException.
 */
public class com_valtavo_hot_data_entity_AccountBeanRealmProxy extends AccountBean implements RealmObjectProxy {

    static final class AccountBeanColumnInfo extends ColumnInfo {
        AccountBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "AccountBean");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("AccountBean");
    }

    public static AccountBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AccountBeanColumnInfo(schemaInfo);
    }

    public static AccountBean copyOrUpdate(Realm realm, AccountBeanColumnInfo columnInfo, AccountBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (AccountBean) managedObject;
        }
        AccountBean realmObject = realm.createObjectInternal(AccountBean.class, columnInfo);
        cache.put(object, (RealmObjectProxy) realmObject);
        realmObject.setPassword(object.getPassword());
        realmObject.setModel(object.getModel());
        realmObject.setMethod(object.getMethod());
        realmObject.setPortNumber(object.getPortNumber());
        realmObject.setPwdExtra(object.getPwdExtra());
        realmObject.setDominName(object.getDominName());
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, AccountBean object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (AccountBean) objects.next(), cache);
        }
    }

    public static AccountBean createDetachedCopy(AccountBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new AccountBean());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (AccountBean) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        AccountBean unmanagedObject = (AccountBean) cachedObject.object;
        unmanagedObject.setPassword(realmObject.getPassword());
        unmanagedObject.setModel(realmObject.getModel());
        unmanagedObject.setMethod(realmObject.getMethod());
        unmanagedObject.setPortNumber(realmObject.getPortNumber());
        unmanagedObject.setPwdExtra(realmObject.getPwdExtra());
        unmanagedObject.setDominName(realmObject.getDominName());
        return unmanagedObject;
    }
}
