package h.b;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.drarodex.kqhdt.inp.bean.VirtualRecord;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import h.b.k0.c_2;
import h.b.k0.n_2;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy for VirtualRecord: every field read and write goes through the bound row instead of
 * the superclass fields.
 */
public class g0 extends VirtualRecord
    implements n_2, h0 {

    /**
     * Built once at class load, so h() hands back the same schema every time.
     */
    public static final OsObjectSchemaInfo c = g();

    public g0() {
        b.j();
    }

    // Resolves the column keys of the VirtualRecord table
    public static a a(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    // Describes the expected VirtualRecord table layout
    public static OsObjectSchemaInfo g() {
        // The 5 is the number of persisted fields declared below and must change with them; the 0
        // means there are no computed properties.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("VirtualRecord", 5, 0);
        builder.a("title", RealmFieldType.STRING, false, false, false);
        builder.a("path", RealmFieldType.STRING, false, false, false);
        // The final true marks the column required, which is why a JSON null for createTime throws
        // further down.
        builder.a("createTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSelect", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("isSelectItem", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo h() {
        return c;
    }

    /**
     * Writes one object straight into the table, with no proxy object created, and returns its row
     * index.
     */
    public static long insert(q realm, VirtualRecord object, Map<w, Long> cache) {
        // An object already managed by this same Realm file is not copied again; its existing row
        // index is returned.
        if (object instanceof n_2 && ((n_2) object).f().b() != null && ((n_2) object).f().b().r().equals(realm.r())) {
            return ((n_2) object).f().c().d();
        }
        Table table = realm.b(VirtualRecord.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.s().a(VirtualRecord.class);
        long rowIndex = OsObject.createRow(table);
        // The row goes into the cache before its columns are set, so a later lookup of the same
        // object reuses this row.
        cache.put(object, rowIndex);
        String realmGet$title = object.realmGet$title();
        // A null title is never written, so the fresh row keeps its default value for that column.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$title, false);
        }
        String realmGet$path = object.realmGet$path();
        if (realmGet$path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$path, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$createTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$isSelect(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$isSelectItem(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert; objects that are already in the cache are skipped, so an object listed
     * twice gets only one row.
     */
    public static void insert(q realm, Iterator<? extends w> objects, Map<w, Long> cache) {
        Table table = realm.b(VirtualRecord.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.s().a(VirtualRecord.class);
        VirtualRecord object = null;
        while (objects.hasNext()) {
            object = (VirtualRecord) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof n_2 && ((n_2) object).f().b() != null && ((n_2) object).f().b().r().equals(realm.r())) {
                    cache.put(object, ((n_2) object).f().c().d());
                } else {
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, rowIndex);
                    String realmGet$title = object.realmGet$title();
                    if (realmGet$title != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$title, false);
                    }
                    String realmGet$path = object.realmGet$path();
                    if (realmGet$path != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$path, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$createTime(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$isSelect(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$isSelectItem(), false);
                }
            }
        }
    }

    // Returns the object itself when it already lives in this Realm, otherwise a managed copy
    public static VirtualRecord b(q realm, a columnInfo, VirtualRecord newObject, boolean update, Map<w, n_2> cache, Set<h_2> flags) {
        // An object managed by a Realm on another thread is rejected; one managed by the same file
        // is returned as it is.
        if (newObject instanceof n_2) {
            h.b.a otherRealm = ((n_2) newObject).f().b();
            if (otherRealm != null) {
                if (otherRealm.a_4 != realm.a_4) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.r().equals(realm.r())) {
                    return newObject;
                }
            }
        }
        // objectContext is fetched here but is never used in this method.
        h.b.a.e_2 objectContext = h.b.a.i.get();
        n_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VirtualRecord) cachedRealmObject;
        } else {
            return a(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    // Creates a managed copy of the given object
    public static VirtualRecord a(q realm, a columnInfo, VirtualRecord newObject, boolean update, Map<w, n_2> cache, Set<h_2> flags) {
        // Checking the cache first means an object reached twice during one copy maps to a single
        // managed copy.
        n_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VirtualRecord) cachedRealmObject;
        }

        Table table = realm.b(VirtualRecord.class);
        // Every column value is staged in the builder, and the row is only created when
        // builder.a() is called below.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

        builder.a(columnInfo.f, newObject.realmGet$title());
        builder.a(columnInfo.g, newObject.realmGet$path());
        builder.a(columnInfo.h, newObject.realmGet$createTime());
        builder.a(columnInfo.i, newObject.realmGet$isSelect());
        builder.a(columnInfo.j, newObject.realmGet$isSelectItem());

        g0 realmObjectCopy = a(realm, builder.a());
        // The copy is cached under the unmanaged source object, so later lookups of the same
        // source find it.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    // Reads a VirtualRecord from JSON and stores it in the Realm
    @TargetApi(11)
    public static VirtualRecord a(q realm, JsonReader reader) throws IOException {
        VirtualRecord obj = new VirtualRecord();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((h0) obj).realmSet$title(reader.nextString());
                } else {
                    reader.skipValue();
                    ((h0) obj).realmSet$title(null);
                }
            } else if (name.equals("path")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((h0) obj).realmSet$path(reader.nextString());
                } else {
                    reader.skipValue();
                    ((h0) obj).realmSet$path(null);
                }
            } else if (name.equals("createTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((h0) obj).realmSet$createTime((long) reader.nextLong());
                } else {
                    // The null token is consumed before throwing, so the reader has advanced past
                    // this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
                }
            } else if (name.equals("isSelect")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((h0) obj).realmSet$isSelect((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSelect' to null.");
                }
            } else if (name.equals("isSelectItem")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((h0) obj).realmSet$isSelectItem((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSelectItem' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The parsed object stays unmanaged until this call copies it into the Realm; the managed
        // copy is what gets returned.
        return realm.a(obj, new h_2[0]);
    }

    // Creates a proxy bound to the given row
    public static g0 a(h.b.a realm, h.b.k0.p row) {
        h.b.a.e_2 objectContext = h.b.a.i.get();
        // The thread-local context has to be filled before the constructor runs, because d() reads
        // it to bind the new proxy to the row; a() clears it afterwards.
        objectContext.a(realm, row, realm.s().a(VirtualRecord.class), false, Collections.<String>emptyList());
        g0 obj = new g0();
        objectContext.a();
        return obj;
    }

    // Column keys of the VirtualRecord table
    public static final class a extends c_2 {
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long e;

        public a(OsSchemaInfo osSchemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("VirtualRecord");
            this.f = a("title", "title", objectSchemaInfo);
            this.g = a("path", "path", objectSchemaInfo);
            this.h = a("createTime", "createTime", objectSchemaInfo);
            this.i = a("isSelect", "isSelect", objectSchemaInfo);
            this.j = a("isSelectItem", "isSelectItem", objectSchemaInfo);
            // Key for the table itself, passed to OsObjectBuilder when creating rows.
            this.e = objectSchemaInfo.a();
        }

        @Override
        public final void a(c_2 rawSrc, c_2 rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.e = src.e;
        }
    }

    public a a_4;
    public p<VirtualRecord> b;

    // Binds this proxy to the object context prepared by the Realm
    @Override
    public void d() {
        // Binding happens only once; later calls keep the current state.
        if (this.b != null) {
            return;
        }
        final h.b.a.e_2 context = h.b.a.i.get();
        this.a_4 = (a) context.c();
        this.b = new p<VirtualRecord>(this);
        b.a(context.e());
        b.b(context.f());
        b.a(context.b());
        b.a(context.d());
    }

    @Override
    public p<?> f() {
        return b;
    }

    @Override
    public String realmGet$title() {
        this.b.b().m();
        return this.b.c().l(a_4.f);
    }

    @Override
    public void realmSet$title(String value) {
        // This branch handles a proxy that is not yet attached to a committed object. Values are
        // written with the default flag, and writes to fields this path excludes are dropped
        // silently.
        if (this.b.e()) {
            if (!this.b.a()) {
                return;
            }
            h.b.k0.p row = this.b.c();
            if (value == null) {
                // Passing true sets the value as a default rather than as an ordinary write.
                row.b().a(a_4.f, row.d(), true);
            } else {
                row.b().a(a_4.f, row.d(), value, true);
            }
            return;
        }

        // Ordinary path: the Realm is checked first, and only then is the row written.
        this.b.b().m();
        if (value == null) {
            this.b.c().h(a_4.f);
            return;
        }
        this.b.c().a(a_4.f, value);
    }

    @Override
    public String realmGet$path() {
        this.b.b().m();
        return this.b.c().l(a_4.g);
    }

    @Override
    public void realmSet$path(String value) {
        if (this.b.e()) {
            if (!this.b.a()) {
                return;
            }
            h.b.k0.p row = this.b.c();
            if (value == null) {
                row.b().a(a_4.g, row.d(), true);
            } else {
                row.b().a(a_4.g, row.d(), value, true);
            }
            return;
        }

        this.b.b().m();
        if (value == null) {
            this.b.c().h(a_4.g);
            return;
        }
        this.b.c().a(a_4.g, value);
    }

    @Override
    public long realmGet$createTime() {
        this.b.b().m();
        return this.b.c().b(a_4.h);
    }

    @Override
    public void realmSet$createTime(long value) {
        if (this.b.e()) {
            if (!this.b.a()) {
                return;
            }
            h.b.k0.p row = this.b.c();
            row.b().a(a_4.h, row.d(), value, true);
            return;
        }

        this.b.b().m();
        this.b.c().a(a_4.h, value);
    }

    @Override
    public boolean realmGet$isSelect() {
        this.b.b().m();
        return this.b.c().a(a_4.i);
    }

    @Override
    public void realmSet$isSelect(boolean value) {
        if (this.b.e()) {
            if (!this.b.a()) {
                return;
            }
            h.b.k0.p row = this.b.c();
            row.b().a(a_4.i, row.d(), value, true);
            return;
        }

        this.b.b().m();
        this.b.c().a(a_4.i, value);
    }

    @Override
    public boolean realmGet$isSelectItem() {
        this.b.b().m();
        return this.b.c().a(a_4.j);
    }

    @Override
    public void realmSet$isSelectItem(boolean value) {
        if (this.b.e()) {
            if (!this.b.a()) {
                return;
            }
            h.b.k0.p row = this.b.c();
            row.b().a(a_4.j, row.d(), value, true);
            return;
        }

        this.b.b().m();
        this.b.c().a(a_4.j, value);
    }

    @Override
    public String toString() {
        // A deleted or closed object prints a placeholder, because reading its fields would fail.
        if (!x.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VirtualRecord = proxy[");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{path:");
        stringBuilder.append(realmGet$path() != null ? realmGet$path() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(realmGet$createTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelect:");
        stringBuilder.append(realmGet$isSelect());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelectItem:");
        stringBuilder.append(realmGet$isSelectItem());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash combines the Realm file, the table name and the row index, so it is based on which
     * row the object is rather than on field values; it agrees with equals.
     */
    @Override
    public int hashCode() {
        String realmName = b.b().r();
        String tableName = b.c().b().d();
        long rowIndex = b.c().d();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int; for example, row 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a plain VirtualRecord never equals a proxy.
        if (o == null || g0.class != o.getClass()) return false;

        g0 aVirtualRecord = (g0)o;

        String path = b.b().r();
        String otherPath = aVirtualRecord.b.b().r();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.c().b().d();
        String otherTableName = aVirtualRecord.b.c().b().d();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point to the same row of the same table in the same
        // Realm file.
        return b.c().d() == aVirtualRecord.b.c().d();
    }

}
