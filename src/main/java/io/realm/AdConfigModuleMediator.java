/*
 * Registers five entity classes with Realm by mapping each one to its proxy type, so the library
 * can build schemas, create managed objects, copy or insert plain objects and make detached
 * copies. Most methods resolve the entity class, compare it by equality with the five known
 * classes in a fixed order, and forward to that proxy's static method. When nothing matches, they
 * throw getMissingProxyClassException. The only shared state is the fixed class set. newInstance
 * also fills BaseRealm's object context for the duration of one construction and clears it
 * afterwards.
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
class AdConfigModuleMediator extends RealmProxyMediator {

    /**
     * The fixed membership of this module: the five entity classes that the dispatch chains below
     * can reach. It is wrapped unmodifiable so callers of getModelClasses cannot add or remove
     * classes. Adding an entity means updating this set and every if-chain in this class together.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(com.valtavo.hot.data.entity.AdContent.class);
        modelClasses.add(com.valtavo.hot.data.entity.AdConfigBean.class);
        modelClasses.add(com.valtavo.hot.data.entity.MoreSettings.class);
        modelClasses.add(com.valtavo.hot.data.entity.AdvertBean.class);
        modelClasses.add(com.valtavo.hot.data.entity.AdInfo.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Builds a fresh map on every call, keyed by entity class and holding the schema each
        // proxy expects. A caller may change the returned map without affecting later calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        infoMap.put(com.valtavo.hot.data.entity.AdContent.class, io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valtavo.hot.data.entity.AdConfigBean.class, io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valtavo.hot.data.entity.MoreSettings.class, io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valtavo.hot.data.entity.AdvertBean.class, io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valtavo.hot.data.entity.AdInfo.class, io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before any comparison. The chain then matches by exact
        // class equality, so a subclass of an entity matches no branch and reaches the exception
        // at the end.
        checkClass(clazz);

        if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
            return io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
            return io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
            return io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
            return io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
            return io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz equals none of the five entity classes.
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Returns a literal per class rather than calling getSimpleName; for example,
        // AdContent.class yields "AdContent". Renaming an entity class without changing its
        // literal here would make the two disagree.
        checkClass(clazz);

        if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
            return "AdContent";
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
            return "AdConfigBean";
        }
        if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
            return "MoreSettings";
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
            return "AdvertBean";
        }
        if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
            return "AdInfo";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxy constructors below take no arguments, so the realm, row, column info,
        // default-value flag and excluded fields are staged in this context before a proxy is
        // built.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast here. Because the cast is inside the try, a
            // ClassCastException still passes through the finally block.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy());
            }
            if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy());
            }
            if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy());
            }
            if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy());
            }
            if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
                return clazz.cast(new io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally resets the staged values in every case: after a successful
            // construction, after checkClass rejects the class, and after the missing-proxy
            // exception.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set itself, not a copy.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is a proxy subclass of its entity, so its superclass is the entity
        // class; a plain object is an instance of the entity itself. For example, an AdContent
        // proxy gives getSuperclass() == AdContent.class, and new AdContent() gives getClass() ==
        // AdContent.class, so both take the first branch.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
            com.valtavo.hot.data.entity.AdContent realmObject = (com.valtavo.hot.data.entity.AdContent) obj;
            // The proxy needs its own column-info subtype, so the generic info from
            // realm.getSchema() is downcast to AdContentColumnInfo. update, cache and flags pass
            // through unchanged, and the result is cast back to the caller's type E.
            com.valtavo.hot.data.entity.AdContent realmresult = (com.valtavo.hot.data.entity.AdContent) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.AdContentColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.AdContent.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
            com.valtavo.hot.data.entity.AdConfigBean realmObject = (com.valtavo.hot.data.entity.AdConfigBean) obj;
            com.valtavo.hot.data.entity.AdConfigBean realmresult = (com.valtavo.hot.data.entity.AdConfigBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.AdConfigBeanColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.AdConfigBean.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
            com.valtavo.hot.data.entity.MoreSettings realmObject = (com.valtavo.hot.data.entity.MoreSettings) obj;
            com.valtavo.hot.data.entity.MoreSettings realmresult = (com.valtavo.hot.data.entity.MoreSettings) clazz.cast(io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.MoreSettingsColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.MoreSettings.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
            com.valtavo.hot.data.entity.AdvertBean realmObject = (com.valtavo.hot.data.entity.AdvertBean) obj;
            com.valtavo.hot.data.entity.AdvertBean realmresult = (com.valtavo.hot.data.entity.AdvertBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.AdvertBeanColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.AdvertBean.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
            com.valtavo.hot.data.entity.AdInfo realmObject = (com.valtavo.hot.data.entity.AdInfo) obj;
            com.valtavo.hot.data.entity.AdInfo realmresult = (com.valtavo.hot.data.entity.AdInfo) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.AdInfoColumnInfo) realm.getSchema().getColumnInfo(com.valtavo.hot.data.entity.AdInfo.class), realmObject, update, cache, flags));
            return (E) realmresult;
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Uses the same proxy-or-plain resolution as copyOrUpdate. The cache map goes to the proxy
        // as given, so one map can be shared across several calls.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
            io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdContent) obj, cache);
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
            io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdConfigBean) obj, cache);
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
            io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.MoreSettings) obj, cache);
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
            io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdvertBean) obj, cache);
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
            io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdInfo) obj, cache);
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache, sized to the collection, is shared by the first-element call and the
        // bulk call below. An empty collection skips everything: no proxy is called and no
        // exception is thrown.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  The first element decides the class; the remaining elements are handed to that proxy in one call.
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
                io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdContent) object, cache);
            } else if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
                io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdConfigBean) object, cache);
            } else if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
                io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.MoreSettings) object, cache);
            } else if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
                io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdvertBean) object, cache);
            } else if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
                io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.insertOrUpdate(realm, (com.valtavo.hot.data.entity.AdInfo) object, cache);
            } else {
                // An unknown first class throws before any proxy call, so this method writes
                // nothing from the collection in that case.
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the bulk call receives
            // only the remaining ones. For a one-element collection this branch is skipped.
            if(iterator.hasNext()) {
                if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
                    io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
                    io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
                    io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
                    io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
                    io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, this always takes the superclass, so realmObject is expected to be
        // a managed proxy. For a plain entity object it yields the entity's parent class instead
        // of the entity.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(com.valtavo.hot.data.entity.AdContent.class)) {
            // The proxy is told the copy starts at depth 0, with maxDepth and cache passed through
            // unchanged. The result is cast back to E, as in copyOrUpdate.
            com.valtavo.hot.data.entity.AdContent realmresult = (com.valtavo.hot.data.entity.AdContent) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdContentRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.AdContent) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdConfigBean.class)) {
            com.valtavo.hot.data.entity.AdConfigBean realmresult = (com.valtavo.hot.data.entity.AdConfigBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdConfigBeanRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.AdConfigBean) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.MoreSettings.class)) {
            com.valtavo.hot.data.entity.MoreSettings realmresult = (com.valtavo.hot.data.entity.MoreSettings) clazz.cast(io.realm.com_valtavo_hot_data_entity_MoreSettingsRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.MoreSettings) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdvertBean.class)) {
            com.valtavo.hot.data.entity.AdvertBean realmresult = (com.valtavo.hot.data.entity.AdvertBean) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdvertBeanRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.AdvertBean) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else if (clazz.equals(com.valtavo.hot.data.entity.AdInfo.class)) {
            com.valtavo.hot.data.entity.AdInfo realmresult = (com.valtavo.hot.data.entity.AdInfo) clazz.cast(io.realm.com_valtavo_hot_data_entity_AdInfoRealmProxy.createDetachedCopy((com.valtavo.hot.data.entity.AdInfo) realmObject, 0, maxDepth, cache));
            return (E) realmresult;
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // A fixed answer to the base-class query; this mediator never returns false.
        return true;
    }
}
