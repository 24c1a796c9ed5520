// Stand-in for Realm (io.realm), written from this app's callers: flags for copying into a Realm; the app sets none.
package io.realm;

public enum ImportFlag {
}
