package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hands the schema and object operations of route.realm to the proxies of its two model classes,
 * the route and its accounts. A class added to the module needs a branch in every chain below.
 */
@RealmModule
class RouteRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed once loaded; sized for the two classes.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(com.valtavo.hot.data.entity.RouteBean.class);
        modelClasses.add(com.valtavo.hot.data.entity.AccountBean.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Built anew on each call from the proxies' expected schemas.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(com.valtavo.hot.data.entity.RouteBean.class, io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valtavo.hot.data.entity.AccountBean.class, io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // A class outside the module fails in checkClass; the last throw is for a listed class
        // without a branch.
        checkClass(clazz);

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            return io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            return io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Literal names, as written when the mediator was generated.
        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            return "RouteBean";
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            return "AccountBean";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The proxy reads its realm and row from the context while it is constructed; the
            // finally block empties the context again, also after a throw.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy());
            }
            if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is a proxy, whose superclass is the model; an unmanaged one is the
        // model itself.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            com.valtavo.hot.data.entity.RouteBean realmObject = (com.valtavo.hot.data.entity.RouteBean) obj;
            // The schema's column info for the class must be the proxy's own column-info type.
            com.valtavo.hot.data.entity.RouteBean realmresult = (com.valtavo.hot.data.entity.RouteBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.RouteBeanColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.RouteBean.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            com.valtavo.hot.data.entity.AccountBean realmObject = (com.valtavo.hot.data.entity.AccountBean) obj;
            com.valtavo.hot.data.entity.AccountBean realmresult = (com.valtavo.hot.data.entity.AccountBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.AccountBeanColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.AccountBean.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else {
            // No checkClass here: an object of another class is rejected only at this point.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Managed or not, an object of one model goes to that model's proxy.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.RouteBean) obj, cache);
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AccountBean) obj, cache);
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache for the whole collection, so an object met twice is written once.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection writes nothing.
        if (iterator.hasNext()) {
            //  The first element decides the class; the remaining elements are handed to that proxy in one call.
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
                io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.RouteBean) object, cache);
            } else if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
                io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AccountBean) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The rest is not checked here; a wrong element fails in the proxy's cast.
            if(iterator.hasNext()) {
                if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
                    io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
                    io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Taken from the superclass, so only a managed (proxy) object finds its model here.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            // Depth 0 is the object itself; references are followed down to maxDepth.
            com.valtavo.hot.data.entity.RouteBean realmresult = (com.valtavo.hot.data.entity.RouteBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.RouteBean) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            com.valtavo.hot.data.entity.AccountBean realmresult = (com.valtavo.hot.data.entity.AccountBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.AccountBean) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always true.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
