// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see Realm.java.
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * The live results of a query: each read runs the query again, so objects deleted or added since
 * show. Iteration walks a snapshot, so deleting while iterating skips nothing.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.run().get(location);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    @Override
    public Iterator<E> iterator() {
        return query.run().iterator();
    }

    public void deleteFromRealm(int location) {
        get(location).deleteFromRealm();
    }

    /** Deletes every object in the results; false when there was none. */
    public boolean deleteAllFromRealm() {
        boolean any = false;
        for (E object : query.run()) {
            object.deleteFromRealm();
            any = true;
        }
        return any;
    }
}
