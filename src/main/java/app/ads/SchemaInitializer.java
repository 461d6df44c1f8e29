/*
 * Realm migration that upgrades stored schemas according to the old version number. Version 0
 * gives CallTask an int src field and gives MP3Bean its fields, then moves on to version 1.
 * Version 4 adds the same MP3Bean fields again. Each step runs only for the exact old version it
 * names.
 */
package app.ads;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Objects;

//用来实现数据库升级
public class SchemaInitializer implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The log line records oldVersion before any step runs.
        RealmSchema schema = realm.getSchema();
        Log.e("aafasqw", "asf= " + oldVersion);

        //升级表
        if (oldVersion == 0) {
            // get looks up an existing class and create makes one, so both branches add the same
            // fields either to a new class or to an existing one.
            if (schema.get("CallTask") == null) {
                //新增一个类
                Objects.requireNonNull(schema.create("CallTask")).addField("src", int.class);
            } else {
                Objects.requireNonNull(schema.get("CallTask")).addField("src", int.class);//如果它原来有了，在后面添加
            }

            // number is a boxed Integer marked required, so it cannot hold null; the other five
            // fields are nullable strings.
            if (schema.get("MP3Bean") == null) {
                //新增一个类
                Objects.requireNonNull(schema.create("MP3Bean")).addField("number", Integer.class).setRequired("number", true)
                        .addField("title", String.class)
                        .addField("type", String.class)
                        .addField("weixin_name", String.class)
                        .addField("avatars", String.class).addField("audioStyle", String.class);
            } else {
                Objects.requireNonNull(schema.get("MP3Bean")).addField("number", Integer.class).setRequired("number", true)
                        .addField("title", String.class)
                        .addField("type", String.class)
                        .addField("weixin_name", String.class)
                        .addField("avatars", String.class).addField("audioStyle", String.class);
            }
            // Advancing to 1 lets later steps chain on; because the next check is for 4, a
            // database starting at 0 does not reach it.
            oldVersion++;
        }


        //添加参数
        if (oldVersion == 4) {
            // Only a database whose old version is exactly 4 runs this step; versions 1 to 3 and 5
            // or above pass through without changes.
            if (schema.get("MP3Bean") == null) {
                //新增一个类
                Objects.requireNonNull(schema.create("MP3Bean"))
                        .addField("number", Integer.class)
                        .setRequired("number", true)
                        .addField("title", String.class)
                        .addField("type", String.class)
                        .addField("weixin_name", String.class)
                        .addField("avatars", String.class)
                        .addField("audioStyle", String.class);
            } else {
                Objects.requireNonNull(schema.get("MP3Bean"))
                        .addField("number", Integer.class)
                        .setRequired("number", true)
                        .addField("title", String.class)
                        .addField("type", String.class)
                        .addField("weixin_name", String.class)
                        .addField("avatars", String.class)
                        .addField("audioStyle", String.class);
            }
        }

    }


}
