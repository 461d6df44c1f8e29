/*
 * Lists ChapterRecord entries from a Realm result as audio rows, each showing an avatar, a title
 * and a duration, with play, share and WeixinActivity actions. Binding picks an avatar from the
 * author and caches it by title in titleToIcon, which the WeixinActivity action reads later. Play
 * and share are gated by a "chanceCount" value kept through SPUtils, unless
 * AdConfigUtil.noPurchaseNeeded() is true; share spends one chance and, at zero, hands off to
 * OnChanceExhaustedListener. Share copies the raw audio into an external-storage folder once and
 * then shares that file, asking for storage permission first when it is missing.
 */
package com.drarodex.kqhdt.inp.zx.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.zx.WeixinActivity;

import app.ads.AdConfigUtil;
import app.ads.PermissionHelper;
import app.audio.AudioPlayer;
import app.audio.AvatarResources;
import app.audio.DatabaseCopier;
import app.home.model.ChapterRecord;
import app.home.ui.HomeAudioStoragePermission;
import com.blankj.utilcode.util.SPUtils;

import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class HomeAudioAdapter extends RecyclerView.Adapter<HomeAudioAdapter.ViewHolder> {
    public Context context;
    public RealmResults<ChapterRecord> items;
    /**
     * Called from share when no chance is left; when it is null, share neither checks nor spends
     * chances.
     */
    public OnChanceExhaustedListener listener;
    /**
     * Maps a record title to the first avatar resource stored for it; entries are only added,
     * never replaced or removed, so the first pick stays for the adapter's life.
     */
    public HashMap<String, Integer> titleToIcon = new HashMap<>();

    public interface OnChanceExhaustedListener {
        void onChanceExhausted();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message)
        public TextView tv_message;

        @BindView(R.id.tv_time)
        public TextView tv_time;

        @BindView(R.id.tv_share)
        public TextView tv_share;

        @BindView(R.id.tv_weixin)
        public TextView tv_weixin;

        @BindView(R.id.iv_avatar)
        public ImageView iv_avatar;

        @BindView(R.id.iv_anim)
        public ImageView iv_anim;

        @BindView(R.id.rtl_play)
        public RelativeLayout rtl_play;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public HomeAudioAdapter(Context context, RealmResults<ChapterRecord> items, OnChanceExhaustedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    // Returns the context the adapter was created with.
    public static Context getContext(HomeAudioAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // A null items reference throws here.
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses getAdapterPosition instead of position; inside the click lambdas this gives the
        // row's current index rather than the one it was bound at.
        int resId = AvatarResources.pickAvatar(items.get(holder.getAdapterPosition()).getAuthor());
        Log.e("HomeAudioAdapter", "onBindViewHolder: " + items.get(holder.getAdapterPosition()).getSubtitle() + holder.getAdapterPosition() + "/" + resId);
        // Stores the avatar only when the title has none, so rebinding a row never replaces the
        // icon that the WeixinActivity action will use.
        if (titleToIcon.get(items.get(holder.getAdapterPosition()).realmGet$title()) == null) {
            titleToIcon.put(items.get(holder.getAdapterPosition()).realmGet$title(), resId);
        }
        holder.iv_avatar.setImageResource(resId);
        holder.tv_message.setText(items.get(holder.getAdapterPosition()).realmGet$title());
        // The duration label comes from the same raw resource that play and share use, chosen by
        // record number and subtitle.
        holder.tv_time.setText(AvatarResources.getResourceDurationText(context, AvatarResources.getRawByCategory(items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle())));
        holder.rtl_play.setOnClickListener(v -> {
            // Skips clicks while the row has no position (-1) or points past the current result
            // size.
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
                // With chanceCount at zero or below and noPurchaseNeeded false, the VIP dialog is
                // shown instead of playback.
                if (!AdConfigUtil.noPurchaseNeeded() && SPUtils.getInstance().getInt("chanceCount", 0) <= 0) {
                    ((BaseActivity) context).showBottomVipDialog("012_.1.1.0_paid7", false);
                } else {
                    AdConfigUtil.reportEvent(context, "019_3.0.0_function8");
                    // Plays without spending a chance; only share lowers chanceCount.
                    AudioPlayer.play(context, AvatarResources.getRawByCategory(items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle()),null);
                }
            }
        });
        holder.tv_share.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
                ((BaseActivity) context).permissionsLinsten = (requestCode, permissions, grantResults) -> {
                    if (requestCode == 132) {
                        // One chance is used per share unless noPurchaseNeeded is true or there is no
                        // listener; at zero the listener is told and the share stops before the
                        // permission result is checked.
                        if (listener != null && !AdConfigUtil.noPurchaseNeeded()) {
                            if (SPUtils.getInstance().getInt("chanceCount", 0) > 0) {
                                SPUtils.getInstance().put("chanceCount", SPUtils.getInstance().getInt("chanceCount", 0) - 1);
                            } else {
                                listener.onChanceExhausted();
                                return;
                            }
                        }
                        // Only the first entry of grantResults decides, and an empty array counts
                        // as denied.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // The share folder sits at the root of external storage and is created
                            // on first use.
                            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/假来电");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            // Subtitle, number and description are joined with no separator; e.g.
                            // subtitle "x", number 12 and description "y" give folder/x12y.
                            String fileName = folder + "/" + items.get(holder.getAdapterPosition()).getSubtitle() + items.get(holder.getAdapterPosition()).realmGet$number() + items.get(holder.getAdapterPosition()).getDescription();
                            // The raw audio is copied only when that file is missing, so later
                            // shares of the same record reuse the earlier copy.
                            if (!new File(fileName).exists()) {
                                DatabaseCopier copier = new DatabaseCopier(Environment.getExternalStorageDirectory().getAbsolutePath() + "/假来电", items.get(holder.getAdapterPosition()).getSubtitle() + items.get(holder.getAdapterPosition()).realmGet$number() + items.get(holder.getAdapterPosition()).getDescription(), context, AvatarResources.getRawByCategory(items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle()));
                                try {
                                    // The callback shares only if the target file exists when it
                                    // runs, so a copy that produced nothing shares nothing.
                                    copier.openDatabase(() -> {
                                        File fullFile = new File(fileName);
                                        if (fullFile.exists()) {
                                            AvatarResources.shareAudioFile(context, fileName);
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // The failed copy left no file, so this only tells the user so.
                                    AvatarResources.shareAudioFile(context, fileName);
                                }
                            } else {
                                AvatarResources.shareAudioFile(context, fileName);
                            }
                        } else {
                            ToastUtils.showLong("当前功能需要获取权限");
                        }
                    }
                };

                // Without WRITE_EXTERNAL_STORAGE the tip is shown and nothing else happens here;
                // spending and sharing then happen only in the callback above, for request 132.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionTip(
                            ((BaseActivity) context), 1, new HomeAudioStoragePermission(this)
                    );
                } else {
                    // Same spend rule as in the callback: the stored count drops by one before
                    // sharing, e.g. 2 becomes 1, and at 0 the listener is told and nothing is
                    // shared.
                    if (listener != null && !AdConfigUtil.noPurchaseNeeded()) {
                        if (SPUtils.getInstance().getInt("chanceCount", 0) > 0) {
                            SPUtils.getInstance().put("chanceCount", SPUtils.getInstance().getInt("chanceCount", 0) - 1);
                        } else {
                            listener.onChanceExhausted();
                            return;
                        }
                    }
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/假来电");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String fileName = folder + "/" + items.get(holder.getAdapterPosition()).getSubtitle() + items.get(holder.getAdapterPosition()).realmGet$number() + items.get(holder.getAdapterPosition()).getDescription();
                    if (!new File(fileName).exists()) {
                        DatabaseCopier copier = new DatabaseCopier(Environment.getExternalStorageDirectory().getAbsolutePath() + "/假来电", items.get(holder.getAdapterPosition()).getSubtitle() + items.get(holder.getAdapterPosition()).realmGet$number() + items.get(holder.getAdapterPosition()).getDescription(), context, AvatarResources.getRawByCategory(items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle()));
                        try {
                            copier.openDatabase(() -> {
                                File fullFile = new File(fileName);
                                if (fullFile.exists()) {
                                    AvatarResources.shareAudioFile(context, fileName);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The failed copy left no file, so this only tells the user so.
                            AvatarResources.shareAudioFile(context, fileName);
                        }
                    } else {
                        AvatarResources.shareAudioFile(context, fileName);
                    }
                }
            }
        });
        holder.tv_weixin.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
                // isFastClick drops repeated taps; playback is paused before the next screen is
                // started.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                AdConfigUtil.reportEvent(context, "020_3.0.0_function9");
                AudioPlayer.pause();
                Log.e("HomeAudioAdapter", "onBindViewHolder: " + items.get(holder.getAdapterPosition()).getSubtitle() + holder.getAdapterPosition() + "/" + resId);
                // The id read back from the avatar view is the fallback, and the title cache
                // overrides it when present; if the result is 0, the resId captured at bind time
                // is passed instead.
                int id = AvatarResources.getImageResourceId(holder.iv_avatar);
                if (titleToIcon.get(items.get(holder.getAdapterPosition()).realmGet$title()) != null) {
                    id = titleToIcon.get(items.get(holder.getAdapterPosition()).realmGet$title());
                    Log.e("3213123`13123", "onBindViewHolder: ");
                }
                if (id == 0) {
                    // The two branches differ only in the avatar id they pass; a true return shows
                    // the same VIP dialog that play uses.
                    if (WeixinActivity.startActivity(context, items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle(), false, resId)) {
                        ((BaseActivity) context).showBottomVipDialog("012_.1.1.0_paid7", false);
                    }
                } else {
                    if (WeixinActivity.startActivity(context, items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle(), false, id)) {
                        ((BaseActivity) context).showBottomVipDialog("012_.1.1.0_paid7", false);
                    }
                }
            }
        });
    }
}
