// Stand-in for Realm (io.realm), written from this app's callers: AdvertBean's generated proxy; an instance is a stored AdvertBean.
package io.realm;

import com.valtavo.hot.data.entity.AdInfo;
import com.valtavo.hot.data.entity.AdvertBean;

import io.realm.internal.*;

import java.util.*;

/**
 * Realm binds a stored AdvertBean's fields, and its adSources list, to its database row, and
 * rejects setter calls outside a write transaction. This stub overrides no accessor, so a stored
 * object's values and its plain list live in its own fields and can be set at any time.
 */
public class com_valtavo_hot_data_entity_AdvertBeanRealmProxy extends AdvertBean implements RealmObjectProxy {

    static final class AdvertBeanColumnInfo extends ColumnInfo {
        AdvertBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "AdvertBean");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("AdvertBean");
    }

    public static AdvertBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AdvertBeanColumnInfo(schemaInfo);
    }

    public static AdvertBean copyOrUpdate(Realm realm, AdvertBeanColumnInfo columnInfo, AdvertBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (AdvertBean) managedObject;
        }
        AdvertBean realmObject = realm.createObjectInternal(AdvertBean.class, columnInfo);
        // Cached before the children are copied, so an object met again links to this copy.
        cache.put(object, (RealmObjectProxy) realmObject);
        realmObject.setShowTime(object.getShowTime());
        RealmList<AdInfo> adSourcesList = new RealmList<>();
        if (object.getAdSources() != null) {
            for (AdInfo item : object.getAdSources()) {
                adSourcesList.add(com_valtavo_hot_data_entity_AdInfoRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AdInfoRealmProxy.AdInfoColumnInfo) realm.getSchema().getColumnInfo(AdInfo.class), item, update, cache, flags));
            }
        }
        realmObject.setAdSources(adSourcesList);
        realmObject.setClickTime(object.getClickTime());
        realmObject.setTimeOut(object.getTimeOut());
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, AdvertBean object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (AdvertBean) objects.next(), cache);
        }
    }

    public static AdvertBean createDetachedCopy(AdvertBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new AdvertBean());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (AdvertBean) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        AdvertBean unmanagedObject = (AdvertBean) cachedObject.object;
        unmanagedObject.setShowTime(realmObject.getShowTime());
        if (currentDepth == maxDepth) {
            unmanagedObject.setAdSources(null);
        } else {
            RealmList<AdInfo> adSourcesList = new RealmList<>();
            for (AdInfo item : realmObject.getAdSources()) {
                adSourcesList.add(com_valtavo_hot_data_entity_AdInfoRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
            unmanagedObject.setAdSources(adSourcesList);
        }
        unmanagedObject.setClickTime(realmObject.getClickTime());
        unmanagedObject.setTimeOut(realmObject.getTimeOut());
        return unmanagedObject;
    }
}
