package app.audio;

import app.ads.SchemaInitializer;

import h.b.t;

/**
 * Lazily created singleton using double-checked locking on the class object.
 */
public class RealmManager {

    public static t realm;
    public static RealmManager instance;

    public RealmManager() {
        initRealm();
    }

    public static RealmManager getInstance() {
        if (instance == null) {
            synchronized (RealmManager.class) {
                if (instance == null) {
                    instance = new RealmManager();
                }
            }
        }
        return instance;
    }

    public t getRealm() {
        return realm;
    }

    /**
     * The field is built at most once, behind the same class lock as getInstance. Later calls
     * return without rebuilding.
     */
    public void initRealm() {
        if (realm == null) {
            synchronized (RealmManager.class) {
                if (realm == null) {
                    t.a config = new t.a();
                    config.a(5L);
                    config.a(new SchemaInitializer());
                    config.a("mp3Realm.realm");
                    realm = config.a();
                }
            }
        }
    }

}
