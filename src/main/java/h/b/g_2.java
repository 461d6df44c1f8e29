package h.b;

import io.realm.internal.Table;

/**
 * Read-only schema: schema lookups work, but any attempt to create a class is refused.
 */
public class g_2 extends b0 {

    public g_2(a realm, h.b.k0.b schemaSource) {
        super(realm, schemaSource);
    }

    @Override
    public z a(String className) {
        throw new UnsupportedOperationException(
                "This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }

    /**
     * Returns null when there is no table for the class, instead of throwing.
     */
    @Override
    public z b(String className) {
        // A null or empty class name is rejected here before the table lookup runs.
        a(className, "Null or empty class names are not allowed");
        String internalTableName = Table.d(className);
        if (!e.t().hasTable(internalTableName)) {
            return null;
        }
        return new f_2(e,
                                    this,
                                    e.t().getTable(internalTableName),
                                    c(className));
    }
}
