package h.b;

/**
 * Accessor contract shared by VirtualRecord and its proxy g0; the JSON reader sets fields through
 * it.
 */
public interface h0 {
   public String realmGet$title();
   public void realmSet$title(String title);
   public String realmGet$path();
   public void realmSet$path(String path);
   public long realmGet$createTime();
   public void realmSet$createTime(long createTime);
   public boolean realmGet$isSelect();
   public void realmSet$isSelect(boolean isSelect);
   public boolean realmGet$isSelectItem();
   public void realmSet$isSelectItem(boolean isSelectItem);
}
