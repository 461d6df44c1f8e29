// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see ../Realm.java.
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy classes. This in-memory Realm keeps the model objects
 * themselves and makes no proxies, so nothing implements it here.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
