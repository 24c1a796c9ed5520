// Stand-in for Realm (io.realm), written from this app's callers: AdContent's generated proxy; an instance is a stored AdContent.
package io.realm;

import com.valtavo.hot.data.entity.AdContent;
import com.valtavo.hot.data.entity.AdvertBean;

import io.realm.internal.*;

import java.util.*;

/**
 * Realm's generated proxy keeps a stored AdContent's links to its adverts in its database row and
 * rejects setter calls outside a write transaction. This stub overrides none of those accessors,
 * so the links are plain fields of the object and no transaction is checked.
 */
public class com_valtavo_hot_data_entity_AdContentRealmProxy extends AdContent implements RealmObjectProxy {

    static final class AdContentColumnInfo extends ColumnInfo {
        AdContentColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "AdContent");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("AdContent");
    }

    public static AdContentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AdContentColumnInfo(schemaInfo);
    }

    /**
     * Realm throws when the object passed in is managed by a Realm on another thread. This stub
     * has no thread check: getManagedObject returns the object only when it belongs to this same
     * store, and any other managed object is copied as if it were unmanaged.
     */
    public static AdContent copyOrUpdate(Realm realm, AdContentColumnInfo columnInfo, AdContent object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (AdContent) managedObject;
        }
        AdContent realmObject = realm.createObjectInternal(AdContent.class, columnInfo);
        // Cached before the children are copied, so an object met again links to this copy.
        cache.put(object, (RealmObjectProxy) realmObject);
        AdvertBean ht_loading_adsObj = object.getHt_loading_ads();
        realmObject.setHt_loading_ads(ht_loading_adsObj == null ? null : com_valtavo_hot_data_entity_AdvertBeanRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AdvertBeanRealmProxy.AdvertBeanColumnInfo) realm.getSchema().getColumnInfo(AdvertBean.class), ht_loading_adsObj, update, cache, flags));
        AdvertBean ht_connect_adsObj = object.getHt_connect_ads();
        realmObject.setHt_connect_ads(ht_connect_adsObj == null ? null : com_valtavo_hot_data_entity_AdvertBeanRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AdvertBeanRealmProxy.AdvertBeanColumnInfo) realm.getSchema().getColumnInfo(AdvertBean.class), ht_connect_adsObj, update, cache, flags));
        AdvertBean ht_disconnect_adsObj = object.getHt_disconnect_ads();
        realmObject.setHt_disconnect_ads(ht_disconnect_adsObj == null ? null : com_valtavo_hot_data_entity_AdvertBeanRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AdvertBeanRealmProxy.AdvertBeanColumnInfo) realm.getSchema().getColumnInfo(AdvertBean.class), ht_disconnect_adsObj, update, cache, flags));
        AdvertBean ht_result_adsObj = object.getHt_result_ads();
        realmObject.setHt_result_ads(ht_result_adsObj == null ? null : com_valtavo_hot_data_entity_AdvertBeanRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AdvertBeanRealmProxy.AdvertBeanColumnInfo) realm.getSchema().getColumnInfo(AdvertBean.class), ht_result_adsObj, update, cache, flags));
        AdvertBean ht_home_banenr_adsObj = object.getHt_home_banenr_ads();
        realmObject.setHt_home_banenr_ads(ht_home_banenr_adsObj == null ? null : com_valtavo_hot_data_entity_AdvertBeanRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AdvertBeanRealmProxy.AdvertBeanColumnInfo) realm.getSchema().getColumnInfo(AdvertBean.class), ht_home_banenr_adsObj, update, cache, flags));
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, AdContent object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (AdContent) objects.next(), cache);
        }
    }

    public static AdContent createDetachedCopy(AdContent realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new AdContent());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (AdContent) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        AdContent unmanagedObject = (AdContent) cachedObject.object;
        unmanagedObject.setHt_loading_ads(com_valtavo_hot_data_entity_AdvertBeanRealmProxy.createDetachedCopy(realmObject.getHt_loading_ads(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setHt_connect_ads(com_valtavo_hot_data_entity_AdvertBeanRealmProxy.createDetachedCopy(realmObject.getHt_connect_ads(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setHt_disconnect_ads(com_valtavo_hot_data_entity_AdvertBeanRealmProxy.createDetachedCopy(realmObject.getHt_disconnect_ads(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setHt_result_ads(com_valtavo_hot_data_entity_AdvertBeanRealmProxy.createDetachedCopy(realmObject.getHt_result_ads(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setHt_home_banenr_ads(com_valtavo_hot_data_entity_AdvertBeanRealmProxy.createDetachedCopy(realmObject.getHt_home_banenr_ads(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }
}
