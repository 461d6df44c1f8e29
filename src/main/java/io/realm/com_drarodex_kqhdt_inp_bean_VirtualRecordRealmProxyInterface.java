/*
 * Defines paired get and set methods through which a record's title, path, creation time and two
 * selection flags are read and written.
 */
package io.realm;

/**
 * Accessor contract of VirtualRecord, one pair per stored field.
 */
public interface com_drarodex_kqhdt_inp_bean_VirtualRecordRealmProxyInterface {
   public String realmGet$title();
   public void realmSet$title(String title);
   public String realmGet$path();
   public void realmSet$path(String path);
   public long realmGet$createTime();
   public void realmSet$createTime(long createTime);
   /**
    * The two boolean flags are separate fields, each read and written only through its own pair.
    */
   public boolean realmGet$isSelect();
   public void realmSet$isSelect(boolean isSelect);
   public boolean realmGet$isSelectItem();
   public void realmSet$isSelectItem(boolean isSelectItem);
}
