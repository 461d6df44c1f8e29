/*
 * Realm-stored record with a title, a path, two selection flags and a creation time. The fields
 * can be reached through the realmGet$ and realmSet$ pairs from Realm's proxy interface, or
 * through plain getters and setters that work on the fields themselves. Only title and path have
 * plain getters; isSelect, isSelectItem and createTime have plain setters only.
 */
package com.drarodex.kqhdt.inp.bean;

import io.realm.com_drarodex_kqhdt_inp_bean_VirtualRecordRealmProxyInterface;
import io.realm.RealmObject;

public class VirtualRecord extends RealmObject implements com_drarodex_kqhdt_inp_bean_VirtualRecordRealmProxyInterface {
    public String title, path;
    public boolean isSelect;
    public boolean isSelectItem;
    public long createTime;

    /**
     * Each realmGet$ and realmSet$ pair reads or writes exactly one field with no checks.
     */
    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public boolean realmGet$isSelect() {
        return isSelect;
    }

    @Override
    public void realmSet$isSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public boolean realmGet$isSelectItem() {
        return isSelectItem;
    }

    @Override
    public void realmSet$isSelectItem(boolean isSelectItem) {
        this.isSelectItem = isSelectItem;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * These plain accessors bypass realmGet$ and realmSet$ and read or write the fields directly.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSelectItem(boolean isSelectItem) {
        this.isSelectItem = isSelectItem;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
