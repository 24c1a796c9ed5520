// Stand-in for Realm (io.realm), written from this app's callers: RouteBean's generated proxy; an instance is a stored RouteBean.
package io.realm;

import com.valtavo.hot.data.entity.AccountBean;
import com.valtavo.hot.data.entity.RouteBean;

import io.realm.internal.*;

import java.util.*;

public class com_valtavo_hot_data_entity_RouteBeanRealmProxy extends RouteBean implements RealmObjectProxy {

    /**
     * Only checks that the schema has RouteBean; Realm's generated column info also keeps each
     * field's column key.
     */
    static final class RouteBeanColumnInfo extends ColumnInfo {
        RouteBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo, "RouteBean");
        }
    }

    private final BaseRealm realm = BaseRealm.objectContext.get().getRealm();
    private final Row row = BaseRealm.objectContext.get().getRow();

    @Override public BaseRealm realmGet$realm() { return realm; }
    @Override public Row realmGet$row() { return row; }

    /**
     * Names the class only; Realm's generated version also lists each field, its type and any link
     * to AccountBean.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("RouteBean");
    }

    public static RouteBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RouteBeanColumnInfo(schemaInfo);
    }

    /**
     * The update and flags arguments are never read here, nor passed on to any effect beyond the
     * AccountBean calls; Realm's generated code uses update to overwrite a stored object with the
     * same primary key, where the model has one.
     */
    public static RouteBean copyOrUpdate(Realm realm, RouteBeanColumnInfo columnInfo, RouteBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy managedObject = realm.getManagedObject(object, cache);
        if (managedObject != null) {
            return (RouteBean) managedObject;
        }
        RouteBean realmObject = realm.createObjectInternal(RouteBean.class, columnInfo);
        // Cached before the children are copied, so an object met again links to this copy.
        cache.put(object, (RealmObjectProxy) realmObject);
        realmObject.setRouteId(object.getRouteId());
        realmObject.setRouteName(object.getRouteName());
        realmObject.setRouteIcon(object.getRouteIcon());
        realmObject.setLevel(object.getLevel());
        realmObject.setRank(object.getRank());
        realmObject.setRouteLoad(object.getRouteLoad());
        RealmList<AccountBean> accountListList = new RealmList<>();
        if (object.getAccountList() != null) {
            for (AccountBean item : object.getAccountList()) {
                accountListList.add(com_valtavo_hot_data_entity_AccountBeanRealmProxy.copyOrUpdate(realm, (com_valtavo_hot_data_entity_AccountBeanRealmProxy.AccountBeanColumnInfo) realm.getSchema().getColumnInfo(AccountBean.class), item, update, cache, flags));
            }
        }
        realmObject.setAccountList(accountListList);
        realmObject.setSSDomain(object.getSSDomain());
        realmObject.setCountry(object.getCountry());
        RealmList<String> ipListList = new RealmList<>();
        if (object.getIpList() != null) {
            ipListList.addAll(object.getIpList());
        }
        realmObject.setIpList(ipListList);
        realmObject.setIpAddress(object.getIpAddress());
        realmObject.setPingTime(object.getPingTime());
        realmObject.setAccessible(object.isAccessible());
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, RouteBean object, Map<RealmModel, Long> cache) {
        return realm.insertObject(object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (RouteBean) objects.next(), cache);
        }
    }

    public static RouteBean createDetachedCopy(RouteBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            cachedObject = new CacheData<>(currentDepth, new RouteBean());
            cache.put(realmObject, cachedObject);
        } else if (currentDepth >= cachedObject.minDepth) {
            return (RouteBean) cachedObject.object;
        } else {
            cachedObject.minDepth = currentDepth;
        }
        RouteBean unmanagedObject = (RouteBean) cachedObject.object;
        unmanagedObject.setRouteId(realmObject.getRouteId());
        unmanagedObject.setRouteName(realmObject.getRouteName());
        unmanagedObject.setRouteIcon(realmObject.getRouteIcon());
        unmanagedObject.setLevel(realmObject.getLevel());
        unmanagedObject.setRank(realmObject.getRank());
        unmanagedObject.setRouteLoad(realmObject.getRouteLoad());
        if (currentDepth == maxDepth) {
            unmanagedObject.setAccountList(null);
        } else {
            RealmList<AccountBean> accountListList = new RealmList<>();
            for (AccountBean item : realmObject.getAccountList()) {
                accountListList.add(com_valtavo_hot_data_entity_AccountBeanRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
            unmanagedObject.setAccountList(accountListList);
        }
        unmanagedObject.setSSDomain(realmObject.getSSDomain());
        unmanagedObject.setCountry(realmObject.getCountry());
        unmanagedObject.setIpList(new RealmList<>());
        unmanagedObject.getIpList().addAll(realmObject.getIpList());
        unmanagedObject.setIpAddress(realmObject.getIpAddress());
        unmanagedObject.setPingTime(realmObject.getPingTime());
        unmanagedObject.setAccessible(realmObject.isAccessible());
        return unmanagedObject;
    }
}
