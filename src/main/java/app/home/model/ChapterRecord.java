package app.home.model;

import io.realm.app_home_model_ChapterRecordRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One bundled voice clip (Realm class MP3Bean, imported from mp3.json under these field names).
 */
public class ChapterRecord extends RealmObject implements app_home_model_ChapterRecordRealmProxyInterface {
    public String title;
    public String type;
    public String audioStyle;
    public int number;
    public String weixin_name;
    public String avatars;

    /**
     * A generated proxy subclass runs its own setup here; a plain instance skips this step.
     */
    public ChapterRecord() {
        // a generated proxy subclass sets up its own state here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The readers' names: subtitle is the clip's category (type), cover the chat name (weixin_name),
     * author the avatar category (avatars) and description the file suffix (audioStyle).
     */
    public String getSubtitle() {
        return realmGet$type();
    }

    public String getCover() {
        return realmGet$weixin_name();
    }

    public String getAuthor() {
        return realmGet$avatars();
    }

    public String getDescription() {
        return realmGet$audioStyle();
    }

    @Override
    public String realmGet$audioStyle() {
        return audioStyle;
    }

    @Override
    public void realmSet$number(int number) {
        this.number = number;
    }

    @Override
    public void realmSet$avatars(String avatars) {
        this.avatars = avatars;
    }

    @Override
    public String realmGet$weixin_name() {
        return weixin_name;
    }

    @Override
    public void realmSet$audioStyle(String audioStyle) {
        this.audioStyle = audioStyle;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$weixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$avatars() {
        return avatars;
    }

    /**
     * The realm-prefixed accessors reach number and title directly.
     */
    @Override
    public int realmGet$number() {
        return this.number;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
