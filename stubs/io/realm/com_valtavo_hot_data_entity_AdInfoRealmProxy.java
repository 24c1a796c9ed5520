// Stand-in for Realm (io.realm), written from this app's callers: AdInfo's generated proxy; an instance is a stored AdInfo.
package io.realm;

import com.valtavo.hot.data.entity.AdInfo;
import com.valtavo.hot.data.entity.MoreSettings;

import io.realm.internal.*;

import java.util.*;

/**
 * Unlike Realm's generated proxy, this stub overrides none of AdInfo's accessors, so a stored
 * AdInfo holds its values in its own fields and its setters need no write transaction.
 */
public class com_valtavo_hot_data_entity_AdInfoRealmProxy extends AdInfo implements RealmObjectProxy {

    static final class AdInfoColumnInfo extends ColumnInfo {
        AdInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "AdInfo");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("AdInfo");
    }

    public static AdInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AdInfoColumnInfo(schemaInfo);
    }

    public static AdInfo copyOrUpdate(Realm realm, AdInfoColumnInfo columnInfo, AdInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (AdInfo) managedObject;
        }
        AdInfo realmObject = realm.createObjectInternal(AdInfo.class, columnInfo);
        // Cached before the children are copied, so an object met again links to this copy.
        cache.put(object, (RealmObjectProxy) realmObject);
        realmObject.setOn(object.getOn());
        realmObject.setType(object.getType());
        realmObject.setExpireTime(object.getExpireTime());
        realmObject.setId(object.getId());
        realmObject.setRank(object.getRank());
        realmObject.setPlatform(object.getPlatform());
        MoreSettings moreSettingsObj = object.getMoreSettings();
        realmObject.setMoreSettings(moreSettingsObj == null ? null : com_valtavo_hot_data_entity_MoreSettingsRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_MoreSettingsRealmProxy.MoreSettingsColumnInfo) realm.getSchema().getColumnInfo(MoreSettings.class), moreSettingsObj, update, cache, flags));
        realmObject.setReqadTimeout(object.getReqadTimeout());
        return realmObject;
    }

    /**
     * Realm's generated insertOrUpdate writes the columns straight into the table without building
     * a managed object. This stub instead calls Realm.insertObject, which builds one through
     * copyOrUpdate and returns its row key.
     */
    public static long insertOrUpdate(Realm realm, AdInfo object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (AdInfo) objects.next(), cache);
        }
    }

    public static AdInfo createDetachedCopy(AdInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new AdInfo());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (AdInfo) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        AdInfo unmanagedObject = (AdInfo) cachedObject.object;
        unmanagedObject.setOn(realmObject.getOn());
        unmanagedObject.setType(realmObject.getType());
        unmanagedObject.setExpireTime(realmObject.getExpireTime());
        unmanagedObject.setId(realmObject.getId());
        unmanagedObject.setRank(realmObject.getRank());
        unmanagedObject.setPlatform(realmObject.getPlatform());
        unmanagedObject.setMoreSettings(com_valtavo_hot_data_entity_MoreSettingsRealmProxy.createDetachedCopy(realmObject.getMoreSettings(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setReqadTimeout(realmObject.getReqadTimeout());
        return unmanagedObject;
    }
}
