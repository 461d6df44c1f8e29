/*
 * Application subclass that sets up the app's shared services and tracks whether the app is in the
 * foreground. onCreate stores the static instance, configures Realm with schema version 5, then
 * calls initConfig, which picks ids from the install channel and initializes BFYConfig. sdkReady
 * becomes true once an OAID is known or its fetch has failed. The other SDKs start only when an
 * app_version preference is already stored. The lifecycle callbacks count started activities, and
 * when the count returns to 1 after the app went to the background they may open SplashAdActivity;
 * getProxyServer lazily builds one shared video cache server.
 */
package com.drarodex.kqhdt.inp.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.danikula.videocache.HttpProxyCacheServer;
import com.drarodex.kqhdt.inp.SplashActivity;
import com.drarodex.kqhdt.inp.SplashAdActivity;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.bugly.crashreport.CrashReport;

import app.ads.AdConfigUtil;
import app.ads.OaidHelper;
import app.ads.SchemaInitializer;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.lky.toucheffectsmodule.TouchEffectsManager;
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {

    /**
     * Set in onCreate and null before that, so getInstance and getAppInstance return null if
     * called before the Application is created.
     */
    public static MyApplication instance;

    public String appId, appKey, channel;
    public String oaid = "";
    public HttpProxyCacheServer proxyCacheServer;
    /**
     * Net count of started minus stopped activities; 0 means no activity of this app is visible.
     */
    public int activityCount = 0; // 记录 Activity 数量
    /**
     * Starts false, so the first activity start after launch is not treated as a return from the
     * background and shows no ad.
     */
    public boolean inBackground = false; // 应用当前状态
    /**
     * Becomes true on the main thread after BFYConfig.init has run with an OAID value, whether
     * stored, fetched or left empty after a failed fetch; until then no foreground ad is shown.
     */
    public boolean sdkReady = false;
    public boolean adEnabled = false;

    public static boolean updateAvailable = false;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load on
     * runtimes without native multidex support.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned first so getInstance() already returns this object for the init calls below,
        // including the getInstance() arguments passed to BFYConfig.init.
        instance = this;
        sdkReady = false;
        BFYConfig.setApp(this);
        Utils.init(instance);

        // 1) 初始化 Realm（必须）
        Realm.init(this);

        // 2) 配置 Schema 版本 + 迁移逻辑

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder().schemaVersion(5).migration(new SchemaInitializer());
        // With schema version 5 and SchemaInitializer as the migration, a stored database at a
        // lower version is migrated when it is first opened with this default configuration.
        Realm.setDefaultConfiguration(builder.build());

        initConfig();
        // 已有版本记录时初始化第三方 SDK
        if (!PreferenceUtil.getString("app_version", "").equals("")) {
            initThirdPartySdks();
        }
        // 监听应用前后台切换
        registerActivityCallbacks();
    }

    public static synchronized MyApplication getAppInstance() {
        return instance;
    }

    /**
     * 在 Application 的 onCreate 中注册一个全局的 Activity 生命周期回调。
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // 每次有一个 Activity 进入前台，就增加计数
                activityCount++;
                // 如果计数从0变到1，并且当前在后台，那么说明应用刚刚回到前台
                if (activityCount == 1 && inBackground) {
                    inBackground = false; // 更新状态为前台
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");

                    // banAd suppresses the ad once: it is cleared here, this return to the
                    // foreground shows no ad, and the next return is checked normally.
                    if (PreferenceUtil.getBoolean("banAd", false)) {

                        PreferenceUtil.put("banAd", false);
                        return;
                    }
                    // The order matters: because of short-circuiting, isThrottled only runs, and
                    // so only records a timestamp, once sdkReady is true. Splash screens, review
                    // state and a disabled ad state also skip the ad.
                    if (!sdkReady || isThrottled(2000)  || activity instanceof SplashActivity || activity instanceof SplashAdActivity ||
                            BFYMethod.isReviewState() || !BFYMethod.isShowAdState()  ) {
                        return;
                    }

                    // Only BFYBaseActivity subclasses trigger the ad screen; any other activity
                    // coming to the front gets none.
                    if (activity instanceof BFYBaseActivity) {
                        // new Handler() binds to the calling thread's looper, which is the main
                        // thread that delivers lifecycle callbacks. After the 100 ms delay the
                        // isFinishing check keeps a closing activity from launching the ad screen.
                        new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!activity.isFinishing()) {
                                        Intent intent = new Intent(activity, SplashAdActivity.class);
                                        activity.startActivity(intent);
                                    }
                                }
                            }, 100);
                    }

                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) { }

            @Override
            public void onActivityPaused(@NonNull Activity activity) { }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // 每次有一个 Activity 不可见，就减少计数
                activityCount--;
                // 如果计数减为0，说明应用已退到后台
                if (activityCount <= 0 && !inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    inBackground = true; // 更新状态为后台
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) { }
        });
    }

    /**
     * Starts from the yingyongbao ids, and applyChannel then overrides them from the channel
     * HumeSDK reads from the installed APK. The stored aoid_ value decides the path. If it is
     * empty, BFYConfig.init runs once without an OAID, then an async fetch calls init again with
     * the result and sets sdkReady. If it is present, init runs once with it and sdkReady is set
     * at once.
     */
    public void initConfig() {

        appId = "YOUR_APP_ID";
        appKey = "YOUR_APP_KEY";
        channel = "yingyongbao";
        String realChannel = com.bytedance.hume.readapk.HumeSDK.getChannel(getApplicationContext());
        applyChannel(realChannel);
        if (SPStaticUtils.getString("aoid_", "").equals("")) {
            BFYConfig.init(
                    AppUtils.getAppName(),
                    AppUtils.getAppPackageName(),
                    appId,
                    appKey,
                    AppUtils.getAppVersionName(),
                    String.valueOf(AppUtils.getAppVersionCode()),
                    channel,
                    getInstance()
            );
            // Both callbacks post their work to the main looper before calling BFYConfig.init
            // again and setting sdkReady, so the init and the flag change run on the main thread
            // whichever thread reports the result.
            new OaidHelper(new OaidHelper.OaidCallback() {
                @Override
                public void onOaidReady(@NonNull String oaid) {
                    // 成功拿到 OAID
                    SPStaticUtils.put("aoid_", oaid);
                    // Saving to aoid_ makes later launches take the else branch and skip the
                    // fetch.
                    MyApplication.this.oaid = oaid;

                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(
                                AppUtils.getAppName(),
                                AppUtils.getAppPackageName(),
                                appId,
                                appKey,
                                AppUtils.getAppVersionName(),
                                String.valueOf(AppUtils.getAppVersionCode()),
                                channel,
                                MyApplication.this.oaid,
                                getInstance()
                        );
                        MyApplication.this.sdkReady = true;
                    });

                }

                @Override
                public void onError(@NonNull String message) {
                    // 请求失败
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Here oaid is the field, since onError has no parameter of that name; it
                        // starts as "", and nothing is saved to aoid_, so the next launch fetches
                        // again.
                        if(oaid ==null){
                            MyApplication.this.oaid = "";
                        }
                        // 在主线程初始化
                        BFYConfig.init(
                                AppUtils.getAppName(),
                                AppUtils.getAppPackageName(),
                                appId,
                                appKey,
                                AppUtils.getAppVersionName(),
                                String.valueOf(AppUtils.getAppVersionCode()),
                                channel,
                                oaid,
                                getInstance()
                        );
                        MyApplication.this.sdkReady = true;
                    });
                }
            }).fetchDeviceIds(MyApplication.this);

        } else {
            // Path for a stored OAID: there is no fetch, and sdkReady is already true when
            // onCreate returns.
            BFYConfig.init(
                    AppUtils.getAppName(),
                    AppUtils.getAppPackageName(),
                    appId,
                    appKey,
                    AppUtils.getAppVersionName(),
                    String.valueOf(AppUtils.getAppVersionCode()),
                    channel,
                    SPStaticUtils.getString("aoid_", ""),
                    getInstance()
            );
            sdkReady = true;
        }
    }

    /**
     * Called from onCreate only when app_version is stored. It starts analytics, push, crash
     * reporting, ads and speech in that order, each with this Application or its context.
     */
    public void initThirdPartySdks() {
        Log.e("aasfasf", "11");

        JAnalyticsInterface.init(getApplicationContext());
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false); //bugly
        BFYAdMethod.initAd(this, AppUtils.getAppName() + "_android", true, AdConfigUtil.getDefaultAdJson(), false);
        SpeechUtility.createUtility(MyApplication.this, "appid=" + "YOUR_IFLYTEK_APP_ID");
    }

    /**
     * Only exact matches from juliang2 to juliang10 replace appId, appKey and channel and pass the
     * channel to JAnalytics. A null value or any other string, such as juliang1, keeps the
     * defaults set in initConfig. It must run before BFYConfig.init, which reads these fields.
     */
    public final void applyChannel(String realChannel) {
        if (realChannel != null && realChannel.equals("juliang2")) {
            appId = "YOUR_APP_ID_JULIANG2";
            appKey = "YOUR_APP_KEY_JULIANG2";
            channel = "juliang2";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        } else if (realChannel != null && realChannel.equals("juliang3")) {
            appId = "YOUR_APP_ID_JULIANG3";
            appKey = "YOUR_APP_KEY_JULIANG3";
            channel = "juliang3";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        } else if (realChannel != null && realChannel.equals("juliang4")) {
            appId = "YOUR_APP_ID_JULIANG4";
            appKey = "YOUR_APP_KEY_JULIANG4";
            channel = "juliang4";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        } else if (realChannel != null && realChannel.equals("juliang5")) {
            appId = "YOUR_APP_ID_JULIANG5";
            appKey = "YOUR_APP_KEY_JULIANG5";
            channel = "juliang5";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        }else if (realChannel != null && realChannel.equals("juliang6")) {
            appId = "YOUR_APP_ID_JULIANG6";
            appKey = "YOUR_APP_KEY_JULIANG6";
            channel = "juliang6";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        }else if (realChannel != null && realChannel.equals("juliang7")) {
            appId = "YOUR_APP_ID_JULIANG7";
            appKey = "YOUR_APP_KEY_JULIANG7";
            channel = "juliang7";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        }else if (realChannel != null && realChannel.equals("juliang8")) {
            appId = "YOUR_APP_ID_JULIANG8";
            appKey = "YOUR_APP_KEY_JULIANG8";
            channel = "juliang8";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        }else if (realChannel != null && realChannel.equals("juliang9")) {
            appId = "YOUR_APP_ID_JULIANG9";
            appKey = "YOUR_APP_KEY_JULIANG9";
            channel = "juliang9";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        }else if (realChannel != null && realChannel.equals("juliang10")) {
            appId = "YOUR_APP_ID_JULIANG10";
            appKey = "YOUR_APP_KEY_JULIANG10";
            channel = "juliang10";
            JAnalyticsInterface.setChannel(getApplicationContext(), channel);
        }
    }

    /**
     * Time of the last isThrottled call that was not throttled. It starts at 0, so the first check
     * always passes.
     */
    public long lastCheckTime = 0;

    /**
     * Returns true while fewer than minInterval ms have passed since the last accepted check, and
     * updates the timestamp only when it returns false. Example with minInterval 2000: a call at
     * 10000 returns false and stores 10000; a call at 11500 gives 1500 < 2000 and returns true,
     * keeping 10000; a call at 12100 returns false.
     */
    public final boolean isThrottled(int minInterval) {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < minInterval) return true;
        lastCheckTime = now;
        return false;
    }

    /**
     * Lazily creates one HttpProxyCacheServer per application and reuses it afterwards. The
     * context's application context must be this MyApplication, or the cast throws
     * ClassCastException.
     */
    public static HttpProxyCacheServer getProxyServer(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxyCacheServer == null) {
            app.proxyCacheServer = app.newProxyServer();
        }
        return app.proxyCacheServer;
    }

    public final HttpProxyCacheServer newProxyServer() {
        return new HttpProxyCacheServer(this);
    }

    static {
        // Runs once when the class loads, before onCreate: it sets scale touch feedback for the
        // ALL view type and no effect for lists.
        TouchEffectsManager.build(TouchEffectsWholeType.SCALE).addViewType("ALL").setListWholeType(TouchEffectsWholeType.NONE);
    }

}
