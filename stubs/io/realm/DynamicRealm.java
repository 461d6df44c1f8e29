// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see Realm.java.
package io.realm;

/** The schema-level view of a Realm that a migration works on. */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
