package io.realm;

/**
 * Accessor contract of ChapterRecord (the Realm class MP3Bean), one pair per stored field.
 */
public interface app_home_model_ChapterRecordRealmProxyInterface {
   /**
    * Names and types must match ChapterRecord's stored fields. Changing one means changing the
    * model and its Realm schema together.
    */
   public int realmGet$number();
   public void realmSet$number(int number);
   public String realmGet$title();
   public void realmSet$title(String title);
   public String realmGet$type();
   public void realmSet$type(String type);
   public String realmGet$weixin_name();
   public void realmSet$weixin_name(String weixin_name);
   public String realmGet$avatars();
   public void realmSet$avatars(String avatars);
   public String realmGet$audioStyle();
   public void realmSet$audioStyle(String audioStyle);
}
