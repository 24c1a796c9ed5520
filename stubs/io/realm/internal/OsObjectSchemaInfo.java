// Stand-in for Realm (io.realm), written from this app's callers: one model class of a Realm's schema.
package io.realm.internal;

public final class OsObjectSchemaInfo {
    private final String className;

    public OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
