// Stand-in for Realm (io.realm), written from this app's callers: a Realm instance's store, transaction and state.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseRealm implements Closeable {

    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final RealmConfiguration configuration;
    final Store store;
    /** The open transaction's working copy of the store's objects; null outside a transaction. */
    private Map<Long, RealmObjectProxy> writeObjects;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public boolean isClosed() {
        return closed;
    }

    /** An open transaction is rolled back. */
    @Override
    public void close() {
        if (writeObjects != null) {
            cancelTransaction();
        }
        closed = true;
    }

    /** One writer per realm path at a time; readers keep seeing the last commit until this one commits. */
    public void beginTransaction() {
        checkIfValid();
        if (writeObjects != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        writeObjects = new LinkedHashMap<>(store.objects);
    }

    public void commitTransaction() {
        checkIfInTransaction();
        store.objects = writeObjects;
        endTransaction();
    }

    /** Drops the transaction's changes: the store stays as it was before beginTransaction. */
    public void cancelTransaction() {
        checkIfInTransaction();
        endTransaction();
    }

    private void endTransaction() {
        writeObjects = null;
        store.writeLock.unlock();
    }

    /** Removes every object of every class. */
    public void deleteAll() {
        checkIfInTransaction();
        writeObjects.clear();
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    void checkIfInTransaction() {
        checkIfValid();
        if (writeObjects == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Stores a new managed object of the class, built by the mediator, under a new key. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, ColumnInfo columnInfo) {
        checkIfInTransaction();
        Row row = new Row(++store.lastObjectKey);
        E object = configuration.schemaMediator.newInstance(clazz, this, row, columnInfo, false, new ArrayList<>());
        writeObjects.put(row.getObjectKey(), (RealmObjectProxy) object);
        return object;
    }

    /** The managed object stored under the key, as this instance sees the store. */
    RealmObjectProxy getObject(long objectKey) {
        return (writeObjects != null ? writeObjects : store.objects).get(objectKey);
    }

    /** The stored objects of exactly this model class, in insertion order. */
    <E extends RealmModel> List<E> objectsOf(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        for (RealmObjectProxy object : (writeObjects != null ? writeObjects : store.objects).values()) {
            if (object.getClass().getSuperclass() == clazz) {
                result.add(clazz.cast(object));
            }
        }
        return result;
    }

    /** The in-memory objects of one realm path, shared by every instance opened on it. */
    static final class Store {
        final long schemaVersion;
        final ReentrantLock writeLock = new ReentrantLock();
        /** Replaced, never changed, on commit, so readers iterate it safely. */
        volatile Map<Long, RealmObjectProxy> objects = new LinkedHashMap<>();
        long lastObjectKey;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }
    }

    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;

        /** Values live in the proxy's fields: column info and default-value flags are not needed. */
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
        }

        BaseRealm getRealm() {
            return realm;
        }

        Row getRow() {
            return row;
        }

        public void clear() {
            realm = null;
            row = null;
        }
    }
}
