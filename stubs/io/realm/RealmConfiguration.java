// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see Realm.java.
package io.realm;

import java.io.File;

/** Names one Realm (a file under the app's files directory) with its schema version and migration. */
public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder builder) {
        path = new File(Realm.filesDir(), builder.name).getAbsolutePath();
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        /**
         * A negative version is kept here; Realm's builder throws IllegalArgumentException for it.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
