package app.ads;

import android.util.Log;

import h.b.b0;
import h.b.c_2;
import h.b.e_2;
import h.b.v;

import java.util.Objects;

//用来实现数据库升级
public class SchemaInitializer implements v {

    @Override
    public void a(c_2 realm, long oldVersion, long newVersion) {
        b0 schema = realm.s();
        Log.e("aafasqw", "asf= " + oldVersion);

        //升级表
        if (oldVersion == 0) {
            // b looks up an existing class and a creates one, so both branches add the same fields
            // either to a new class or to an existing one.
            if (schema.b("CallTask") == null) {
                //新增一个类
                Objects.requireNonNull(schema.a("CallTask")).a("src", int.class, new e_2[0]);
            } else {
                Objects.requireNonNull(schema.b("CallTask")).a("src", int.class, new e_2[0]);//如果它原来有了，在后面添加
            }

            if (schema.b("MP3Bean") == null) {
                //新增一个类
                Objects.requireNonNull(schema.a("MP3Bean")).a("number", Integer.class, new e_2[0]).a("number", true)
                        .a("title", String.class, new e_2[0])
                        .a("type", String.class, new e_2[0])
                        .a("weixin_name", String.class, new e_2[0])
                        .a("avatars", String.class, new e_2[0]).a("audioStyle", String.class, new e_2[0]);
            } else {
                Objects.requireNonNull(schema.b("MP3Bean")).a("number", Integer.class, new e_2[0]).a("number", true)
                        .a("title", String.class, new e_2[0])
                        .a("type", String.class, new e_2[0])
                        .a("weixin_name", String.class, new e_2[0])
                        .a("avatars", String.class, new e_2[0]).a("audioStyle", String.class, new e_2[0]);
            }
            oldVersion++;
        }


        //添加参数
        if (oldVersion == 4) {
            if (schema.b("MP3Bean") == null) {
                //新增一个类
                Objects.requireNonNull(schema.a("MP3Bean"))
                        .a("number", Integer.class)
                        .a("number", true)
                        .a("title", String.class)
                        .a("type", String.class)
                        .a("weixin_name", String.class)
                        .a("avatars", String.class)
                        .a("audioStyle", String.class);
            } else {
                Objects.requireNonNull(schema.b("MP3Bean"))
                        .a("number", Integer.class)
                        .a("number", true)
                        .a("title", String.class)
                        .a("type", String.class)
                        .a("weixin_name", String.class)
                        .a("avatars", String.class)
                        .a("audioStyle", String.class);
            }
        }

    }


}
