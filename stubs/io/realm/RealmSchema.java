// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see Realm.java.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** The classes of one Realm by name. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    /** The class of that name, or null when the Realm has none. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }
}
