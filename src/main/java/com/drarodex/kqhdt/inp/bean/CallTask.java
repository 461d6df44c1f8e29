/*
 * Realm-stored model of one call task: caller name and number, avatar, ringtone, vibration,
 * recording, repeat and interval settings, and source. It also implements Parcelable so a task can
 * be passed in a Parcel. writeToParcel and the Parcel constructor must list the same fields in the
 * same order. Both use the realmGet$ and realmSet$ accessors, except for isCustomTime, which has
 * no accessor pair here and is read and written as a plain field.
 */
package com.drarodex.kqhdt.inp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.com_drarodex_kqhdt_inp_bean_CallTaskRealmProxyInterface;
import io.realm.RealmObject;

/**
 * 呼叫任务数据库
 */
public class CallTask extends RealmObject implements Parcelable, com_drarodex_kqhdt_inp_bean_CallTaskRealmProxyInterface {
    /**
     * 姓名和号码
     */
    public String name, number;
    /**
     * 电话类型
     */
    public int callType;
    /**
     * 头像
     */
    public String avatarPath;
    /**
     * 时间
     */
    public long time;
    /**
     * 微信铃声类型
     */
    public String weChatRingType;
    /**
     * 来电开始时间
     */
    public long callTimeInterval;
    /**
     * 铃声title和路径
     */
    public String ringTitle, ringPath;
    /**
     * 是否震动
     */
    public boolean isVibrator;
    /**
     * 来电归属地
     */
    public String address;
    /**
     * 模拟录音的文件名和title
     */
    public String record, recordTitle;
    /**
     * 机型
     */
    public String model;
    /**
     * 是否再次呼叫
     */
    public boolean recall;
    /**
     * 是否转语音信箱
     */
    public boolean answerNoCall;
    /**
     * 重复次数
     */
    public int repeatCount;
    /**
     * 呼叫间隔时间
     */
    public long interval;
    /**
     * 呼叫间隔时间Str
     */
    public String intervalStr;
    /**
     * 是否拒接
     */
    public boolean refuse;
    /**
     * 来源
     */
    public int src;
    /**
     * 呼叫任务是否自定义呼叫任务时间
     */
    public boolean isCustomTime;

    /**
     * Writes 22 values in a fixed order: 11 strings, 3 longs, 3 ints and 5 booleans as bytes.
     * Values are read through realmGet$ accessors, so a Realm proxy that overrides them supplies
     * its stored data rather than the bare Java fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CallTask(Parcel) field by field.
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$number());
        dest.writeString(realmGet$avatarPath());
        dest.writeLong(realmGet$time());
        dest.writeLong(realmGet$callTimeInterval());
        dest.writeString(realmGet$ringTitle());
        dest.writeString(realmGet$ringPath());
        // Booleans go into the Parcel as one byte, 1 for true and 0 for false; the reader treats
        // any non-zero byte as true.
        dest.writeByte(realmGet$isVibrator() ? (byte) 1 : (byte) 0);
        dest.writeString(realmGet$address());
        dest.writeString(realmGet$record());
        dest.writeString(realmGet$recordTitle());
        dest.writeString(realmGet$model());
        dest.writeByte(realmGet$recall() ? (byte) 1 : (byte) 0);
        dest.writeByte(realmGet$answerNoCall() ? (byte) 1 : (byte) 0);
        dest.writeInt(realmGet$repeatCount());
        dest.writeLong(realmGet$interval());
        dest.writeString(realmGet$intervalStr());
        dest.writeInt(realmGet$callType());
        dest.writeString(realmGet$weChatRingType());
        dest.writeByte(realmGet$refuse() ? (byte) 1 : (byte) 0);
        dest.writeInt(realmGet$src());
        // isCustomTime comes last and uses the field directly, since this class has no
        // realmGet$isCustomTime. A new field must be appended here and read at the same position
        // in CallTask(Parcel).
        dest.writeByte(isCustomTime ? (byte) 1 : (byte) 0);

    }

    /**
     * 0 means the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-argument constructor, which Realm requires to create instances; every field starts at its
     * Java default of null, 0 or false.
     */
    public CallTask() {
    }

    /**
     * Rebuilds a task by reading values in exactly the order writeToParcel wrote them. If the
     * orders differ, every later read lands on the wrong field or type. The result is a plain
     * object created with new, not one managed by Realm.
     */
    public CallTask(Parcel in) {
        realmSet$name(in.readString());
        realmSet$number(in.readString());
        realmSet$avatarPath(in.readString());
        realmSet$time(in.readLong());
        realmSet$callTimeInterval(in.readLong());
        realmSet$ringTitle(in.readString());
        realmSet$ringPath(in.readString());
        realmSet$isVibrator(in.readByte() != 0);
        realmSet$address(in.readString());
        realmSet$record(in.readString());
        realmSet$recordTitle(in.readString());
        realmSet$model(in.readString());
        realmSet$recall(in.readByte() != 0);
        realmSet$answerNoCall(in.readByte() != 0);
        realmSet$repeatCount(in.readInt());
        realmSet$interval(in.readLong());
        realmSet$intervalStr(in.readString());
        realmSet$callType(in.readInt());
        realmSet$weChatRingType(in.readString());
        realmSet$refuse(in.readByte() != 0);
        realmSet$src(in.readInt());
        isCustomTime = in.readByte() != 0;
    }

    /**
     * Parcelable factory: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<CallTask> CREATOR = new Creator<CallTask>() {
        @Override
        public CallTask createFromParcel(Parcel source) {
            return new CallTask(source);
        }

        @Override
        public CallTask[] newArray(int size) {
            return new CallTask[size];
        }
    };

    /**
     * Each realmGet$ and realmSet$ pair below only reads or writes its one matching field; the
     * names come from the Realm proxy interface this class implements.
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public int realmGet$callType() {
        return callType;
    }

    @Override
    public void realmSet$callType(int callType) {
        this.callType = callType;
    }

    @Override
    public String realmGet$avatarPath() {
        return avatarPath;
    }

    @Override
    public void realmSet$avatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public String realmGet$weChatRingType() {
        return weChatRingType;
    }

    @Override
    public void realmSet$weChatRingType(String weChatRingType) {
        this.weChatRingType = weChatRingType;
    }

    @Override
    public long realmGet$callTimeInterval() {
        return callTimeInterval;
    }

    @Override
    public void realmSet$callTimeInterval(long callTimeInterval) {
        this.callTimeInterval = callTimeInterval;
    }

    @Override
    public String realmGet$ringTitle() {
        return ringTitle;
    }

    @Override
    public void realmSet$ringTitle(String ringTitle) {
        this.ringTitle = ringTitle;
    }

    @Override
    public String realmGet$ringPath() {
        return ringPath;
    }

    @Override
    public void realmSet$ringPath(String ringPath) {
        this.ringPath = ringPath;
    }

    @Override
    public boolean realmGet$isVibrator() {
        return isVibrator;
    }

    @Override
    public void realmSet$isVibrator(boolean isVibrator) {
        this.isVibrator = isVibrator;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$record() {
        return record;
    }

    @Override
    public void realmSet$record(String record) {
        this.record = record;
    }

    @Override
    public String realmGet$recordTitle() {
        return recordTitle;
    }

    @Override
    public void realmSet$recordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    @Override
    public String realmGet$model() {
        return model;
    }

    @Override
    public void realmSet$model(String model) {
        this.model = model;
    }

    @Override
    public boolean realmGet$recall() {
        return recall;
    }

    @Override
    public void realmSet$recall(boolean recall) {
        this.recall = recall;
    }

    @Override
    public boolean realmGet$answerNoCall() {
        return answerNoCall;
    }

    @Override
    public void realmSet$answerNoCall(boolean answerNoCall) {
        this.answerNoCall = answerNoCall;
    }

    @Override
    public int realmGet$repeatCount() {
        return repeatCount;
    }

    @Override
    public void realmSet$repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public long realmGet$interval() {
        return interval;
    }

    @Override
    public void realmSet$interval(long interval) {
        this.interval = interval;
    }

    @Override
    public String realmGet$intervalStr() {
        return intervalStr;
    }

    @Override
    public void realmSet$intervalStr(String intervalStr) {
        this.intervalStr = intervalStr;
    }

    @Override
    public boolean realmGet$refuse() {
        return refuse;
    }

    @Override
    public void realmSet$refuse(boolean refuse) {
        this.refuse = refuse;
    }

    @Override
    public int realmGet$src() {
        return src;
    }

    @Override
    public void realmSet$src(int src) {
        this.src = src;
    }
}
