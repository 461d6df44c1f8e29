/*
 * Builds one shared Realm configuration, with schema version 5, SchemaInitializer as the migration
 * and a fixed file name, and exposes it through a lazily created singleton. Both fields use
 * double-checked locking on the class, and volatile makes the built objects visible to other
 * threads once assigned. Because initRealm tests the static field, calling the public constructor
 * again never rebuilds the configuration.
 */
package app.audio;

import app.ads.SchemaInitializer;

import io.realm.RealmConfiguration;

public class RealmManager {

    public static volatile RealmConfiguration configuration;
    public static volatile RealmManager instance;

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

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void initRealm() {
        if (configuration == null) {
            synchronized (RealmManager.class) {
                if (configuration == null) {
                    RealmConfiguration.Builder config = new RealmConfiguration.Builder();
                    config.schemaVersion(5L);
                    config.migration(new SchemaInitializer());
                    config.name("mp3Realm.realm");
                    configuration = config.build();
                }
            }
        }
    }

}
