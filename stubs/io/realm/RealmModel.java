// Stand-in for Realm (io.realm), written from this app's callers: marks a class whose objects a Realm can store.
package io.realm;

public interface RealmModel {
}
