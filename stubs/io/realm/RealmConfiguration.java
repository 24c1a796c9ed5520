// Stand-in for Realm (io.realm), written from this app's callers: a Realm's name (its path in memory), schema version and module.
package io.realm;

import io.realm.internal.RealmProxyMediator;

public class RealmConfiguration {
    final String realmFileName;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    /** Null when no module was given. */
    final RealmProxyMediator schemaMediator;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        schemaMediator = builder.module == null ? null : mediatorOf(builder.module);
    }

    /** The mediator generated for a module is io.realm.<module's simple name>Mediator. */
    private static RealmProxyMediator mediatorOf(Object module) {
        String mediatorName = "io.realm." + module.getClass().getSimpleName() + "Mediator";
        try {
            return (RealmProxyMediator) Class.forName(mediatorName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not find " + mediatorName, e);
        }
    }

    public static class Builder {
        private String fileName = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private Object module;

        public Builder name(String filename) {
            fileName = filename;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** One module per configuration, as every caller here gives. */
        public Builder modules(Object... modules) {
            if (modules.length != 1) {
                throw new IllegalArgumentException("Exactly one module is supported.");
            }
            module = modules[0];
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
