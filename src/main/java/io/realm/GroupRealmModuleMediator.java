/*
 * Registers three entity classes with Realm and routes each library request for one of them to the
 * matching proxy's static method. Each dispatch resolves the entity class, taking the superclass
 * when the object is a managed proxy. It then compares that class with the three known classes by
 * equality in a fixed order, and throws getMissingProxyClassException when none matches. Shared
 * state is limited to the fixed class set. newInstance stages its arguments in BaseRealm's object
 * context and clears it in a finally block.
 */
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

@RealmModule
class GroupRealmModuleMediator extends RealmProxyMediator {

    /**
     * The three entity classes this module serves. Each has a branch in every dispatch chain
     * below, and the set is unmodifiable so getModelClasses callers cannot change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(com.valtavo.hot.data.entity.RouteBean.class);
        modelClasses.add(com.valtavo.hot.data.entity.GroupBean.class);
        modelClasses.add(com.valtavo.hot.data.entity.AccountBean.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Returns a new map per call, pairing each of the three classes with the schema its proxy
        // expects.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(com.valtavo.hot.data.entity.RouteBean.class, io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valtavo.hot.data.entity.GroupBean.class, io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valtavo.hot.data.entity.AccountBean.class, io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs first. After that, only an exact match with one of the three classes
        // returns column info; any other class reaches the exception below.
        checkClass(clazz);

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            return io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
            return io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            return io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Names are literals, not getSimpleName results; for example, GroupBean.class gives
        // "GroupBean". A renamed class needs its literal here changed to match.
        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            return "RouteBean";
        }
        if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
            return "GroupBean";
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            return "AccountBean";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxy constructors take no arguments, so the realm, row, column info, default flag
        // and excluded fields are placed in this context before construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy());
            }
            if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy());
            }
            if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs whether construction succeeds or checkClass or the missing-proxy exception
            // throws, so the staged values never outlive this call.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set, not a copy.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is a proxy subclass, so its superclass is the entity. A plain object is
        // the entity itself. For example, a RouteBean proxy and new RouteBean() both resolve to
        // RouteBean.class.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            com.valtavo.hot.data.entity.RouteBean realmObject = (com.valtavo.hot.data.entity.RouteBean) obj;
            // The schema's generic column info is downcast to the proxy's RouteBeanColumnInfo.
            // update, cache and flags pass through, and the proxy's result is cast back to E.
            com.valtavo.hot.data.entity.RouteBean realmresult = (com.valtavo.hot.data.entity.RouteBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.RouteBeanColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.RouteBean.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
            com.valtavo.hot.data.entity.GroupBean realmObject = (com.valtavo.hot.data.entity.GroupBean) obj;
            com.valtavo.hot.data.entity.GroupBean realmresult = (com.valtavo.hot.data.entity.GroupBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.GroupBeanColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.GroupBean.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
            com.valtavo.hot.data.entity.AccountBean realmObject = (com.valtavo.hot.data.entity.AccountBean) obj;
            com.valtavo.hot.data.entity.AccountBean realmresult = (com.valtavo.hot.data.entity.AccountBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.AccountBeanColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.AccountBean.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Uses the same resolution as copyOrUpdate. The cache is forwarded untouched, so a caller
        // can reuse it across calls.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.RouteBean) obj, cache);
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
            io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.GroupBean) obj, cache);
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
        // The cache is sized to the collection and shared by both calls below. An empty collection
        // leaves the method at once, without any proxy call or exception.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  The first element decides the class; the remaining elements are handed to that proxy in one call.
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
                io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.RouteBean) object, cache);
            } else if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
                io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.GroupBean) object, cache);
            } else if (clazz.equals(com.valtavo.hot.data.entity.AccountBean.class)) {
                io.realm.com_valtavo_hot_data_entity_AccountBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AccountBean) object, cache);
            } else {
                // An unknown first class throws before anything is written by this method.
                throw getMissingProxyClassException(clazz);
            }
            // Only the elements after the first remain in the iterator. A single-element
            // collection skips the bulk call.
            if(iterator.hasNext()) {
                if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
                    io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
                    io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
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
        // Always takes the superclass, so realmObject is expected to be a managed proxy. A plain
        // entity object would resolve to its parent class instead of the entity.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(com.valtavo.hot.data.entity.RouteBean.class)) {
            // Copying is started at depth 0, with maxDepth and the cache handed to the proxy
            // unchanged.
            com.valtavo.hot.data.entity.RouteBean realmresult = (com.valtavo.hot.data.entity.RouteBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_RouteBeanRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.RouteBean) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.GroupBean.class)) {
            com.valtavo.hot.data.entity.GroupBean realmresult = (com.valtavo.hot.data.entity.GroupBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_GroupBeanRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.GroupBean) realmObject, 0, maxDepth, cache));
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

    @Override
    public boolean transformerApplied() {
        // A constant true; nothing in this mediator varies it.
        return true;
    }
}
