/*
 * Holds a fixed list of Gradle dependency lines as plain text, written exactly as they would
 * appear inside a dependencies block, with leading spaces and single-quoted coordinates. The class
 * is final and carries nothing but one static array, so there is no instance state. These strings
 * are ordinary Java data and have no effect on the build itself.
 */
package app.call;

/**
 * 依赖声明相关的文本行
 */
public final class DependencyList {
    /**
     * Each element is one text line. Most are four-space-indented implementation entries. One
     * pulls every jar and aar from a local libs folder, and one refers to a project module by
     * path. The last is an eight-space-indented condition that tests a line for 'implementation',
     * not a declaration, so readers must not assume every element is a dependency. final fixes
     * only the array reference: any code can overwrite elements, and every reader sees the change.
     */
    public static final String[] LINES = new String[]{
            "    implementation fileTree(dir: 'libs', include: ['*.jar', '*.aar'])",
            "    implementation 'androidx.appcompat:appcompat:1.2.0'",
            "    implementation 'androidx.constraintlayout:constraintlayout:2.0.0'",
            "    implementation 'com.google.android.material:material:1.3.0'",
            "    implementation 'com.gitee.dvoyages:Android_RaldatorSdk_cn:2.9.2'",
            "    implementation 'com.gitee.dvoyages:Android_RaldatorAd_cn:3.1.6'",
            "    implementation 'com.gitee.dvoyages:Android_RaldatorLocalPay_cn:1.0.4'",
            "    implementation 'com.android.support:design:29.0.0'",
            "    implementation 'com.jakewharton:butterknife:10.2.3'",
            "    implementation 'com.blankj:utilcode:1.29.0'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
            "    implementation 'com.gyf.immersionbar:immersionbar:3.0.0'",
            "    implementation 'com.android.support:multidex:1.0.3'",
            "    implementation 'com.tencent.bugly:crashreport:4.0.4'",
            "    implementation 'com.ms:Banner-androidx:2.3.17'",
            "    implementation 'com.romandanylyk:pageindicatorview:1.0.3@aar'",
            "    implementation 'de.hdodenhof:circleimageview:3.1.0'",
            "    implementation 'com.yanzhenjie.recyclerview:x:1.3.2'",
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
            "    implementation 'jp.wasabeef:glide-transformations:4.1.0'",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",
            "    implementation 'com.github.SheHuan:NiceImageView:1.0.5'",
            "    implementation 'rouchuan.viewpagerlayoutmanager:viewpagerlayoutmanager:2.0.22'",
            "    implementation 'com.romandanylyk:pageindicatorview:1.0.3'",
            "    implementation 'com.github.zyyoona7:wheelview:1.0.5'",
            "    implementation 'com.nineoldandroids:library:2.4.0'",
            "    implementation project(path: ':citypicker')",
            "    implementation 'com.ifadai:particlesmasher:1.0.1'",
            "    implementation 'com.github.likaiyuan559:TouchEffects:0.4.1'",
            "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",
            "    implementation 'com.danikula:videocache:2.7.0'",
            "    implementation 'cn.jiguang.sdk:jcore:3.1.2'",
            "    implementation 'cn.jiguang.sdk:janalytics:2.1.4'",
            "    implementation 'cn.jiguang.sdk:jpush:4.6.0'",
            "    implementation 'com.huawei.agconnect:agconnect-core:1.6.5.300'",
            "    implementation 'com.huawei.hms:push:6.1.0.300'",
            "    implementation 'cn.jiguang.sdk.plugin:huawei:4.6.0'",
            "    implementation 'cn.jiguang.sdk.plugin:xiaomi:4.6.0'",
            "        if (line.contains('implementation')) {"
    };
}
