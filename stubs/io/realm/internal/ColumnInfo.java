// Stand-in for Realm (io.realm), written from this app's callers: a model class's column info in one Realm.
package io.realm.internal;

public abstract class ColumnInfo {

    /** Throws when the schema lacks the class. */
    protected ColumnInfo(OsSchemaInfo schemaInfo, String className) {
        schemaInfo.getObjectSchemaInfo(className);
    }
}
