// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see Realm.java.
package io.realm;

/** Base of the model classes; an object is managed once a Realm holds it. */
public abstract class RealmObject {
    /** The Realm that holds this object, or null while it is unmanaged. */
    transient Realm realm;

    /**
     * A deleted object here stays readable with its last values, while reading a deleted Realm
     * object throws IllegalStateException.
     */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        realm.delete(this);
    }
}
