// Stand-in for Realm (io.realm), written from this app's callers: GroupBean's generated proxy; an instance is a stored GroupBean.
package io.realm;

import com.valtavo.hot.data.entity.GroupBean;
import com.valtavo.hot.data.entity.RouteBean;

import io.realm.internal.*;

import java.util.*;

public class com_valtavo_hot_data_entity_GroupBeanRealmProxy extends GroupBean implements RealmObjectProxy {

    /**
     * Only checks that the schema has GroupBean; Realm's generated column info also keeps each
     * field's column key.
     */
    static final class GroupBeanColumnInfo extends ColumnInfo {
        GroupBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "GroupBean");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    /**
     * Names the class only; Realm's generated version also lists each field and its type.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("GroupBean");
    }

    public static GroupBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GroupBeanColumnInfo(schemaInfo);
    }

    /**
     * The update and flags arguments are never read here; Realm's generated code uses update to
     * overwrite a stored object with the same primary key, where the model has one.
     */
    public static GroupBean copyOrUpdate(Realm realm, GroupBeanColumnInfo columnInfo, GroupBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (GroupBean) managedObject;
        }
        GroupBean realmObject = realm.createObjectInternal(GroupBean.class, columnInfo);
        // Cached before the children are copied, so an object met again links to this copy.
        cache.put(object, (RealmObjectProxy) realmObject);
        realmObject.setIcon(object.getIcon());
        realmObject.setId(object.getId());
        realmObject.setName(object.getName());
        realmObject.setLevel(object.getLevel());
        realmObject.setRank(object.getRank());
        RealmList<RouteBean> routeListList = new RealmList<>();
        if (object.getRouteList() != null) {
            for (RouteBean item : object.getRouteList()) {
                routeListList.add(com_valtavo_hot_data_entity_RouteBeanRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_RouteBeanRealmProxy.RouteBeanColumnInfo) realm.getSchema().getColumnInfo(RouteBean.class), item, update, cache, flags));
            }
        }
        realmObject.setRouteList(routeListList);
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, GroupBean object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (GroupBean) objects.next(), cache);
        }
    }

    public static GroupBean createDetachedCopy(GroupBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new GroupBean());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (GroupBean) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        GroupBean unmanagedObject = (GroupBean) cachedObject.object;
        unmanagedObject.setIcon(realmObject.getIcon());
        unmanagedObject.setId(realmObject.getId());
        unmanagedObject.setName(realmObject.getName());
        unmanagedObject.setLevel(realmObject.getLevel());
        unmanagedObject.setRank(realmObject.getRank());
        if (currentDepth == maxDepth) {
            unmanagedObject.setRouteList(null);
        } else {
            RealmList<RouteBean> routeListList = new RealmList<>();
            for (RouteBean item : realmObject.getRouteList()) {
                routeListList.add(com_valtavo_hot_data_entity_RouteBeanRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
            unmanagedObject.setRouteList(routeListList);
        }
        return unmanagedObject;
    }
}
