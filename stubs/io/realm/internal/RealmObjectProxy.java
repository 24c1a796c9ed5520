// Stand-in for Realm (io.realm), written from this app's callers: implemented by the generated proxies, whose instances are the stored objects.
package io.realm.internal;

import io.realm.BaseRealm;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    /** The Realm instance that created this object. */
    BaseRealm realmGet$realm();

    /** The object's row in that Realm's store. */
    Row realmGet$row();

    /** An unmanaged copy made by createDetachedCopy and the smallest depth it was filled at. */
    final class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
