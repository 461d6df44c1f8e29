/*
 * Stand-in for Realm Java (io.realm). Realm's aar carries only Android's native library, which loads
 * neither on a JVM nor under Robolectric, so this small Realm keeps its objects in memory for the
 * life of the process: one store per configuration file (the default one and each named one apart,
 * under the files directory of the Context given to init), holding the model objects themselves,
 * whose fields are read and written by name as the queries name them. It has only the members the
 * app calls. A store starts at its configuration's schema version; the migration runs when a later
 * configuration of the same file asks for a higher one. Writes are not rolled back when a
 * transaction fails.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Realm> REALMS = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final RealmSchema schema = new RealmSchema();
    private long schemaVersion;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /** Realms live under the app's files directory; the default configuration names default.realm. */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * One instance per path is shared by every thread here; Realm gives each thread its own
     * instance.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Realm realm = REALMS.get(configuration.path);
        // A later configuration of a file already open with a lower schema version is accepted as
        // it is, while Realm throws IllegalArgumentException for it.
        if (realm == null) {
            realm = new Realm(configuration.schemaVersion);
            REALMS.put(configuration.path, realm);
        } else if (realm.schemaVersion < configuration.schemaVersion && configuration.migration != null) {
            configuration.migration.migrate(new DynamicRealm(realm.schema), realm.schemaVersion, configuration.schemaVersion);
            realm.schemaVersion = configuration.schemaVersion;
        }
        return realm;
    }

    /** The store lives for the process, so an instance has nothing of its own to free. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            return add(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
    }

    /** Adds one object per element of the JSON array; properties the class has no field for are skipped. */
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = inputStream.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        try {
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                E object = createObject(clazz);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Field field = field(clazz, key);
                    if (field != null) {
                        field.set(object, jsonValue(json, key, field.getType()));
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IOException("Could not read JSON for " + clazz.getSimpleName(), e);
        }
    }

    private static Object jsonValue(JSONObject json, String key, Class<?> type) throws JSONException {
        if (json.isNull(key)) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return json.getInt(key);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(key);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(key);
        }
        // Any other field type is given the value's text, so a double or float field makes
        // field.set throw IllegalArgumentException; Realm's JSON import reads those types.
        return json.getString(key);
    }

    private <E extends RealmObject> E add(E object) {
        object.realm = this;
        table(object.getClass()).add(object);
        return object;
    }

    void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).remove(object);
        object.realm = null;
    }

    /** The objects of one class in the order they were added. */
    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /**
     * Only creating and deleting objects is checked here, so setting fields on a stored object
     * outside a transaction passes; Realm throws IllegalStateException for that.
     */
    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The model's field of that name (declared on the class or a superclass below RealmObject), or null. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The value of the named field of a stored object; a name the class lacks is an invalid query. */
    static Object value(RealmObject object, String name) {
        Field field = field(object.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                    + object.getClass().getSimpleName() + "'.");
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
