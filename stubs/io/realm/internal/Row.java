// Stand-in for Realm (io.realm), written from this app's callers: a managed object's key in its Realm's store.
package io.realm.internal;

public final class Row {
    private final long objectKey;

    public Row(long objectKey) {
        this.objectKey = objectKey;
    }

    public long getObjectKey() {
        return objectKey;
    }
}
