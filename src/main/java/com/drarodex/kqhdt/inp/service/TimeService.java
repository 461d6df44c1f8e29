/*
 * Checks once a minute, on each system time tick, for the earliest stored CallTask at or after the
 * current minute, and acts only when that task falls in this very minute. When it does, it brings
 * the app's task forward if the process is not in the foreground, wakes and unlocks the screen,
 * and opens a phone-style or chat-style screen carrying the task. onCreate opens the default Realm
 * and registers the tick receiver; onDestroy unregisters the receiver and then closes the Realm,
 * so the receiver's queries depend on the Realm staying open between those calls. onCreate also
 * starts the app's launch activity when no listed process carries the package name. Static helpers
 * take the service as an argument and forward to its instance methods for the inner receiver.
 */
package com.drarodex.kqhdt.inp.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.drarodex.kqhdt.inp.PhoneActivity;
import com.drarodex.kqhdt.inp.WeChatActivity;
import com.drarodex.kqhdt.inp.bean.CallTask;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.audio.AudioPlayer;

import io.realm.Realm;
import io.realm.Sort;

import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.List;

public class TimeService extends Service {
    /**
     * Created and registered in onCreate and kept so onDestroy unregisters the same instance.
     */
    public TimeTickReceiver timeTickReceiver;
    /**
     * Opened in onCreate and closed in onDestroy; the tick receiver runs every query through it.
     */
    public Realm realm;
    /**
     * The service itself, set in onCreate and read back through getContext.
     */
    public Context context;

    public static Realm getRealm(TimeService service) {
        return service.realm;
    }

    /**
     * Forwards to disableKeyguardAndWake on the given service.
     */
    public static void unlockAndWakeScreen(TimeService timeService, Context context) {
        timeService.disableKeyguardAndWake(context);
    }

    /**
     * Returns true when the app process is not in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        return checkAppInBackground(context);
    }

    // 返回 true 表示本应用进程当前不在前台
    public static boolean checkAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager this returns false, so callers treat the app as foreground
        // and skip bringing it forward.
        if (am == null){
            return false;
        }
        boolean result = false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The first process whose name equals the package name decides the answer: any importance
        // other than IMPORTANCE_FOREGROUND gives true. If no process matches, result stays false.
        for (ActivityManager.RunningAppProcessInfo pi : processes){
            // 找到当前app进程 进行判断
            if (pi.processName.equals(context.getPackageName())) {
                // 重要性不是前台即视为处于后台
                result = pi.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? true : false;
                break;
            }
        }

        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        // Realm must already have a default configuration before the service is created.
        realm = Realm.getDefaultInstance();
        // 注册广播接收器来监听时间变化
        timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code, which is why registration happens here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver,filter);

        //服务保活
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return;
        ProcessUtils.getCurrentProcessName();
        // The package name is the name to look for, since the app's main process is normally named
        // after its package.
        String processName = getPackageName();
        boolean running = isProcessRunning(am,processName);

        // When no running process has that name, the app's launch activity is started with
        // CLEAR_TOP and CLEAR_TASK.
        if (!running){
            Intent intent = getPackageManager().getLaunchIntentForPackage(processName);//获取程序主入口的intent
            if (intent != null){
                Log.e("MyApplication", "应用被杀死");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeTickReceiver != null){
            unregisterReceiver(timeTickReceiver);
        }
        // Closing after unregistering keeps a late tick from querying a closed Realm.
        realm.close();
    }

    public static void bringAppToFront(TimeService timeService, Context context) {
        timeService.bringTaskToFront(context);
    }

    public static Context getContext(TimeService service) {
        return service.context;
    }

    /**
     * Returns false when the process list is null or empty, true on the first exact name match;
     * TextUtils.equals also accepts null names.
     */
    public final boolean isProcessRunning(ActivityManager am,String processName){
        // 通过调用ActivityManager的getRunningAppProcesses()方法获取当前运行的所有进程
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null){
            return false;        }
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
            Log.i("KeepLifeService","进程名称: " + process.processName);
            // 将要获取的进程名称和当前遍历的进程名称进行比较,若两者相同,即为该程序
            if (TextUtils.equals(process.processName,processName))
                return true;
        }
        return false;
    }

    /**
     * The keyguard lock disables the lock screen. The wake lock's ACQUIRE_CAUSES_WAKEUP flag turns
     * the screen on as it is acquired, so it is released at once.
     */
    public final void disableKeyguardAndWake(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        // 通过调用PowerManager的newWakeLock()方法获取一个WakeLock对象
        // 其中锁会影响功耗,尽快调用release()方法释放资源
        wl.acquire();
        // acquire()会点亮屏幕
        wl.release();
    }

    // 将本应用所在的任务移到前台
    public final void bringTaskToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return;
        // The first listed task, out of at most 100, whose top activity belongs to this package is
        // moved to the front.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        // 检查任务列表中是否有启动的应用
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                // 找到本应用的任务
                activityManager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding returns null, so clients cannot bind.
        return null;
    }

    /**
     * Inner class, so it reaches the enclosing service's Realm and context.
     */
    public class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                // Minute precision: the current time and the task time are formatted the same way,
                // so equal strings mean the same minute.
                String format = "yyyy.MM.dd HH:mm";
                String currentDate = TimeUtils.millis2String(System.currentTimeMillis(),new SimpleDateFormat(format));
                Log.i("DataChangeReceiver", "onReceive: 分钟变化 " + currentDate);
                RealmQuery<CallTask> realmQuery = getRealm(TimeService.this)
                        .where(CallTask.class);
                // Tasks before this minute were missed and are passed over. Sorting by time
                // ascending makes the first result the earliest task still to come.
                long thisMinute = TimeUtils.string2Millis(currentDate, new SimpleDateFormat(format));
                realmQuery.greaterThanOrEqualTo("time", thisMinute);
                realmQuery.sort("time", Sort.ASCENDING);
                // findFirst yields null when no task lies at or after this minute.
                CallTask callTask = realmQuery.findFirst();
                if (callTask == null){
                    Log.i("DataChangeReceiver", "onReceive: 数据库为空了");
                }else {
                    Log.i("callTask",callTask.toString());
                    String realmDate = TimeUtils.millis2String(callTask.realmGet$time(),new SimpleDateFormat(format));
                    // Only an exact minute match fires; a task whose tick is missed (device asleep)
                    // is skipped, and the next one fires at its own minute.
                    if (currentDate.equals(realmDate)) {
                        Log.i("DataChangeReceiver", "onReceive: 时间相等");
                        // Checked first so the task is brought forward before the screen is woken
                        // and the activity starts.
                        if (isAppInBackground(context)){
                            bringAppToFront(TimeService.this,context);
                        }
                        unlockAndWakeScreen(TimeService.this,context);
                        // A callType of 1 opens PhoneActivity, and any other value opens
                        // WeChatActivity; both branches otherwise do the same steps.
                        if (callTask.realmGet$callType()== 1){
                            // Playback through AudioPlayer is paused before the call screen
                            // appears.
                            AudioPlayer.pause();
                            Log.i("DataChangeReceiver", "onReceive: 电话响起");
                            Intent startActivityIntent = new Intent(context, PhoneActivity.class);
                            // NEW_TASK is needed because the start comes from a receiver context,
                            // not from an activity.
                            startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Passing the task as an extra requires CallTask to be Parcelable or
                            // Serializable.
                            startActivityIntent.putExtra("callTask",callTask);
                            // Evaluated after bringAppToFront, so the flag reports the process
                            // state after the task was moved.
                            startActivityIntent.putExtra("isBackground",isAppInBackground(getContext(TimeService.this)));
                            context.startActivity(startActivityIntent);
                        }else{
                            AudioPlayer.pause();
                            Log.i("DataChangeReceiver", "onReceive: 微信响起");
                            Intent startActivityIntent = new Intent(context, WeChatActivity.class);
                            startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityIntent.putExtra("callTask",callTask);
                            startActivityIntent.putExtra("isBackground",isAppInBackground(getContext(TimeService.this)));
                            context.startActivity(startActivityIntent);
                        }
                    }
                }

            }
        }
    }
}
