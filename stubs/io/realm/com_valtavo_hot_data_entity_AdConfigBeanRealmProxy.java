// Stand-in for Realm (io.realm), written from this app's callers: AdConfigBean's generated proxy; an instance is a stored AdConfigBean.
package io.realm;

import com.valtavo.hot.data.entity.AdConfigBean;
import com.valtavo.hot.data.entity.AdContent;

import io.realm.internal.*;

import java.util.*;

/**
 * Realm routes a stored AdConfigBean's getters and setters through its database row, and the
 * setters throw an IllegalStateException outside a write transaction. This stub overrides no
 * accessor, so the values, including the content link, sit in the object's own fields and can be
 * set at any time.
 */
public class com_valtavo_hot_data_entity_AdConfigBeanRealmProxy extends AdConfigBean implements RealmObjectProxy {

    static final class AdConfigBeanColumnInfo extends ColumnInfo {
        AdConfigBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "AdConfigBean");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("AdConfigBean");
    }

    public static AdConfigBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AdConfigBeanColumnInfo(schemaInfo);
    }

    public static AdConfigBean copyOrUpdate(Realm realm, AdConfigBeanColumnInfo columnInfo, AdConfigBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (AdConfigBean) managedObject;
        }
        AdConfigBean realmObject = realm.createObjectInternal(AdConfigBean.class, columnInfo);
        // Cached before the children are copied, so an object met again links to this copy.
        cache.put(object, (RealmObjectProxy) realmObject);
        realmObject.setAllClickTimes(object.getAllClickTimes());
        realmObject.setAllShowTimes(object.getAllShowTimes());
        AdContent contentObj = object.getContent();
        realmObject.setContent(contentObj == null ? null : com_valtavo_hot_data_entity_AdContentRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AdContentRealmProxy.AdContentColumnInfo) realm.getSchema().getColumnInfo(AdContent.class), contentObj, update, cache, flags));
        realmObject.setRate(object.getRate());
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, AdConfigBean object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (AdConfigBean) objects.next(), cache);
        }
    }

    public static AdConfigBean createDetachedCopy(AdConfigBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new AdConfigBean());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (AdConfigBean) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        AdConfigBean unmanagedObject = (AdConfigBean) cachedObject.object;
        unmanagedObject.setAllClickTimes(realmObject.getAllClickTimes());
        unmanagedObject.setAllShowTimes(realmObject.getAllShowTimes());
        unmanagedObject.setContent(com_valtavo_hot_data_entity_AdContentRealmProxy.createDetachedCopy(realmObject.getContent(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setRate(realmObject.getRate());
        return unmanagedObject;
    }
}
