package io.realm;

/**
 * Accessor contract of CallTask, one pair per stored field; the Parcelable code reads and writes
 * through it.
 */
public interface com_drarodex_kqhdt_inp_bean_CallTaskRealmProxyInterface {
   public String realmGet$name();
   public void realmSet$name(String name);
   public String realmGet$number();
   public void realmSet$number(String number);
   /**
    * In the tests' data, 1 is a phone call and 2 a WeChat call.
    */
   public int realmGet$callType();
   public void realmSet$callType(int callType);
   public String realmGet$avatarPath();
   public void realmSet$avatarPath(String avatarPath);
   /**
    * Epoch milliseconds at which the call rings. The tests compare it with
    * System.currentTimeMillis.
    */
   public long realmGet$time();
   public void realmSet$time(long time);
   public String realmGet$weChatRingType();
   public void realmSet$weChatRingType(String weChatRingType);
   /**
    * Milliseconds between repeats; "2分钟后" stores 120000.
    */
   public long realmGet$callTimeInterval();
   public void realmSet$callTimeInterval(long callTimeInterval);
   public String realmGet$ringTitle();
   public void realmSet$ringTitle(String ringTitle);
   public String realmGet$ringPath();
   public void realmSet$ringPath(String ringPath);
   public boolean realmGet$isVibrator();
   public void realmSet$isVibrator(boolean isVibrator);
   public String realmGet$address();
   public void realmSet$address(String address);
   /**
    * The path of a VirtualRecord's file, copied from VirtualRecord.path.
    */
   public String realmGet$record();
   public void realmSet$record(String record);
   public String realmGet$recordTitle();
   public void realmSet$recordTitle(String recordTitle);
   public String realmGet$model();
   public void realmSet$model(String model);
   public boolean realmGet$recall();
   public void realmSet$recall(boolean recall);
   public boolean realmGet$answerNoCall();
   public void realmSet$answerNoCall(boolean answerNoCall);
   /**
    * How many times the call rings; the repeat sheet's "3" stores 3.
    */
   public int realmGet$repeatCount();
   public void realmSet$repeatCount(int repeatCount);
   public long realmGet$interval();
   public void realmSet$interval(long interval);
   public String realmGet$intervalStr();
   public void realmSet$intervalStr(String intervalStr);
   /**
    * Set when a ringing WeChat call is hung up; the call then moves a minute later.
    */
   public boolean realmGet$refuse();
   public void realmSet$refuse(boolean refuse);
   public int realmGet$src();
   public void realmSet$src(int src);
}
