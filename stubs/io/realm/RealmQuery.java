// Stand-in for Realm (io.realm), written from this app's callers: an unfiltered query over one model class.
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final BaseRealm realm;
    private final Class<E> clazz;

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The stored objects of the class, in insertion order. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.objectsOf(clazz));
    }

    /** The first stored object of the class, or null when there is none. */
    public E findFirst() {
        List<E> objects = realm.objectsOf(clazz);
        return objects.isEmpty() ? null : objects.get(0);
    }
}
