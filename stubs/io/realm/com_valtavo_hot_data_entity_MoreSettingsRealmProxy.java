// Stand-in for Realm (io.realm), written from this app's callers: MoreSettings's generated proxy; an instance is a stored MoreSettings.
package io.realm;

import com.valtavo.hot.data.entity.MoreSettings;

import io.realm.internal.*;

import java.util.*;

public class com_valtavo_hot_data_entity_MoreSettingsRealmProxy extends MoreSettings implements RealmObjectProxy {

    /**
     * Only checks that the schema has MoreSettings; Realm's generated column info also records the
     * column key of every field.
     */
    static final class MoreSettingsColumnInfo extends ColumnInfo {
        MoreSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "MoreSettings");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    /**
     * Gives just the class name; Realm's generated schema info also lists each field and its type.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("MoreSettings");
    }

    public static MoreSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MoreSettingsColumnInfo(schemaInfo);
    }

    /**
     * Neither update nor flags is read in this stub; in Realm's generated code update makes it
     * overwrite a stored object that has the same primary key, where the model has one.
     */
    public static MoreSettings copyOrUpdate(Realm realm, MoreSettingsColumnInfo columnInfo, MoreSettings object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (MoreSettings) managedObject;
        }
        MoreSettings realmObject = realm.createObjectInternal(MoreSettings.class, columnInfo);
        cache.put(object, (RealmObjectProxy) realmObject);
        realmObject.setSkipTime(object.getSkipTime());
        realmObject.setStyle(object.getStyle());
        realmObject.setSkipRange(object.getSkipRange());
        realmObject.setIconEnable(object.getIconEnable());
        realmObject.setTitleEnable(object.getTitleEnable());
        realmObject.setDescEnable(object.getDescEnable());
        realmObject.setImgEnable(object.getImgEnable());
        realmObject.setCtaEnable(object.getCtaEnable());
        realmObject.setSkipAds(object.getSkipAds());
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, MoreSettings object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (MoreSettings) objects.next(), cache);
        }
    }

    public static MoreSettings createDetachedCopy(MoreSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new MoreSettings());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (MoreSettings) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        MoreSettings unmanagedObject = (MoreSettings) cachedObject.object;
        unmanagedObject.setSkipTime(realmObject.getSkipTime());
        unmanagedObject.setStyle(realmObject.getStyle());
        unmanagedObject.setSkipRange(realmObject.getSkipRange());
        unmanagedObject.setIconEnable(realmObject.getIconEnable());
        unmanagedObject.setTitleEnable(realmObject.getTitleEnable());
        unmanagedObject.setDescEnable(realmObject.getDescEnable());
        unmanagedObject.setImgEnable(realmObject.getImgEnable());
        unmanagedObject.setCtaEnable(realmObject.getCtaEnable());
        unmanagedObject.setSkipAds(realmObject.getSkipAds());
        return unmanagedObject;
    }
}
