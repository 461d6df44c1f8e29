// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see Realm.java.
package io.realm;

/** Upgrades a Realm whose stored schema version is lower than its configuration's. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
