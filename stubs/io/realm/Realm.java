// Stand-in for Realm (io.realm), written from this app's callers: objects live in memory, one store per realm path
// (the file name in the app's files folder); nothing is written to disk.
package io.realm;

import android.content.Context;

import io.realm.internal.RealmObjectProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    private static File filesDir;
    /** In-memory stores by realm path; they live as long as the process. */
    private static final Map<String, Store> stores = new HashMap<>();

    private final RealmSchema schema;

    private Realm(RealmConfiguration configuration, Store store) {
        super(configuration, store);
        schema = new RealmSchema(configuration.schemaMediator);
    }

    /** Realm paths are taken in the context's files folder. */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    /** Instances on one path share its objects. A new schema version empties it, if allowed. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        String path = new File(filesDir, configuration.realmFileName).getAbsolutePath();
        Store store = stores.get(path);
        if (store != null && store.schemaVersion != configuration.schemaVersion) {
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Migration is required for " + path);
            }
            store = null;
        }
        if (store == null) {
            store = new Store(configuration.schemaVersion);
            stores.put(path, store);
        }
        return new Realm(configuration, store);
    }

    /** The default realm has no module, so it holds no objects. */
    public static Realm getDefaultInstance() {
        return getInstance(new RealmConfiguration.Builder().build());
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public void insertOrUpdate(RealmModel object) {
        checkIfInTransaction();
        configuration.schemaMediator.insertOrUpdate(this, object, new HashMap<>());
    }

    /** Elements after the first are taken to be of the first one's class. */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfInTransaction();
        configuration.schemaMediator.insertOrUpdate(this, objects);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return createDetachedCopy(realmObject, new HashMap<>());
    }

    /** Objects shared between the elements stay shared between their copies. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        List<E> unmanagedObjects = new ArrayList<>();
        for (E realmObject : realmObjects) {
            unmanagedObjects.add(createDetachedCopy(realmObject, cache));
        }
        return unmanagedObjects;
    }

    private <E extends RealmModel> E createDetachedCopy(E realmObject, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        checkIfValid();
        if (!(realmObject instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Only managed objects can be copied from Realm.");
        }
        return configuration.schemaMediator.createDetachedCopy(realmObject, Integer.MAX_VALUE, cache);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** For copyOrUpdate: object itself if stored in this realm, else its copy made in this write. */
    RealmObjectProxy getManagedObject(RealmModel object, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$realm().store == store) {
            return (RealmObjectProxy) object;
        }
        return cache.get(object);
    }

    /** For insertOrUpdate: copyOrUpdate keyed by the cache's object keys, so an object is written once. */
    long insertObject(RealmModel object, Map<RealmModel, Long> cache) {
        Map<RealmModel, RealmObjectProxy> copies = new HashMap<>();
        for (Map.Entry<RealmModel, Long> entry : cache.entrySet()) {
            copies.put(entry.getKey(), getObject(entry.getValue()));
        }
        RealmObjectProxy managedObject = (RealmObjectProxy) configuration.schemaMediator.copyOrUpdate(this, object, true, copies, Collections.<ImportFlag>emptySet());
        for (Map.Entry<RealmModel, RealmObjectProxy> entry : copies.entrySet()) {
            cache.put(entry.getKey(), entry.getValue().realmGet$row().getObjectKey());
        }
        return managedObject.realmGet$row().getObjectKey();
    }
}
