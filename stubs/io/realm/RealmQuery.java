// Stand-in for Realm Java (io.realm), whose aar carries only Android's native library: see Realm.java.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Equality and lower-bound filters on named fields, all of which must hold, and an optional order by one field. */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** A copy that later changes to this query do not reach (the query behind a RealmResults). */
    private RealmQuery(RealmQuery<E> query) {
        this(query.realm, query.clazz);
        fieldNames.addAll(query.fieldNames);
        values.addAll(query.values);
        sortField = query.sortField;
        sortOrder = query.sortOrder;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return filter(fieldName, (Predicate<Object>) v -> v != null && ((Number) v).longValue() >= value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    /** Live results: they follow later writes to the Realm. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(new RealmQuery<>(this));
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The matching objects now, in insertion order or sorted (nulls first when ascending). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.table(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fieldNames.size() && matches; i++) {
                // An unknown field name throws only here, and only when the table holds an object.
                // Realm throws as soon as the filter or sort names it.
                Object value = Realm.value(object, fieldNames.get(i));
                matches = values.get(i) instanceof Predicate ? ((Predicate<Object>) values.get(i)).test(value)
                        : Objects.equals(value, values.get(i));
            }
            if (matches) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(o -> (Comparable) Realm.value(o, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            Collections.sort(found, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return found;
    }
}
