// Stand-in for Realm (io.realm), written from this app's callers: base class of the app's entities.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
