/*
 * Shows a list of recorded audio file names as rows. Each row gets an avatar image, a title taken
 * from the file name, a duration text, and play, share and send buttons. When
 * MyAudioActivity.editMode is on, every tap toggles the row's selection instead of running its
 * action. toggleSelection then asks for a partial rebind with a payload, and that rebind only
 * redraws the check icon. Sharing first needs storage permission and, unless no purchase is
 * needed, spends one "chanceCount" from SPUtils. This is done directly, or later by a callback on
 * the activity once permission is granted.
 */
package com.drarodex.kqhdt.inp.zx.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseBooleanArray;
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
import com.drarodex.kqhdt.inp.zx.MyAudioActivity;
import com.drarodex.kqhdt.inp.zx.WeixinActivity;

import com.blankj.utilcode.util.SPUtils;
import app.ads.AdConfigUtil;
import app.ads.PermissionHelper;
import app.home.ui.MyAudioStoragePermission;
import app.audio.AvatarResources;

import java.util.List;

/**
 * RecyclerView adapter for recorded audio files; each entry is a file name that encodes the avatar
 * and audio names, and the row's selection state is kept by position in selectedItems.
 */
public class MyAudioAdapter extends RecyclerView.Adapter<MyAudioAdapter.ViewHolder> {

    /**
     * Row positions and selectedItems keys both index into this list; setAudioFiles replaces it
     * but leaves selectedItems as it was.
     */
    public List<String> audioFiles;
    public OnPlayListener onPlayListener;
    public OnLimitListener limitListener;
    public Context context;
    /**
     * Keyed by row position; get returns false for a position that was never put.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();


    /**
     * The options argument is accepted but not stored.
     */
    public MyAudioAdapter(Context context, List<String> audioFiles, OnPlayListener onPlayListener, OnLimitListener limitListener, MyAudioAdapter.AdapterOptions options) {
        this.context = context;
        this.audioFiles = audioFiles;
        this.onPlayListener = onPlayListener;
        this.limitListener = limitListener;
    }

    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }


    @Override
    public int getItemCount() {
        return audioFiles.size();
    }

    /**
     * Writes the same value for every index from 0 to size-1, then redraws all rows so the icons
     * follow.
     */
    public void setAllSelected(boolean isAllSelected) {
        for (int i=0;i<audioFiles.size();i++) {
            selectedItems.put(i, isAllSelected);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_audio, parent, false);
        return new ViewHolder(itemView);
    }

    public void setAudioFiles(List<String> audioFiles) {
        this.audioFiles = audioFiles;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; any payload, such as the 33 sent by
        // toggleSelection, only refreshes the check icon, and outside edit mode it changes
        // nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if(MyAudioActivity.editMode){
                holder.iv_choose.setVisibility(View.VISIBLE);
                if(selectedItems.get(position)) {
                    holder.iv_choose.setImageResource(R.mipmap.icon_my_audio_choose);
                } else{
                    holder.iv_choose.setImageResource(R.mipmap.icon_my_audio_choose_not);
                }
            }
        }
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name must hold at least three parts separated by "__" once ".pcm" is removed; the
        // second part is the avatar name and the third the audio name. With fewer parts, name[2] throws
        // ArrayIndexOutOfBoundsException.
        String audioFile = audioFiles.get(position);

        // Example: "a__Cat__Hello.pcm" becomes "a__Cat__Hello", which splits to ["a", "Cat",
        // "Hello"], so avatarName is "Cat" and audioName is "Hello".
        String nameStr = audioFile.replace(".pcm","");
        String[] name = nameStr.split("__");
        String avatarName = name[1];
        String audioName = name[2];

        // The audio name must be present in MyAudioActivity.avatarIcons; a missing key returns null,
        // and unboxing it to a resource id throws.
        holder.iv_avatar.setImageResource(MyAudioActivity.avatarIcons.get(audioName));


            // In edit mode the check icon is shown and reflects selectedItems; otherwise it is
            // hidden.
            if(MyAudioActivity.editMode){
                holder.iv_choose.setVisibility(View.VISIBLE);
                if(selectedItems.get(position)) {
                    holder.iv_choose.setImageResource(R.mipmap.icon_my_audio_choose);
                } else{
                    holder.iv_choose.setImageResource(R.mipmap.icon_my_audio_choose_not);
                }
            }else {
                holder.iv_choose.setVisibility(View.GONE);
            }

        holder.tv_message.setText(audioName);
        holder.tv_time.setText(AvatarResources.getFileDurationText(audioFile));

        // Each listener uses the position captured at bind time; in edit mode the tap only toggles
        // selection and returns.
        holder.rtl_play.setOnClickListener(v -> {
            if( toggleSelection(position))return;
            if (onPlayListener != null) {
                onPlayListener.onPlayClick(position);
            }
        });
        holder.tv_share.setOnClickListener(v -> {
            if( toggleSelection(position))return;

            ((BaseActivity) context).permissionsLinsten = (requestCode, permissions, grantResults) -> {
                if (requestCode == 132) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // Example: with chanceCount 2 the count becomes 1 and the file is shared;
                        // with 0 onLimitReached is called and nothing is shared.
                        if (limitListener != null && !AdConfigUtil.noPurchaseNeeded()) {
                            int chanceCount = SPUtils.getInstance().getInt("chanceCount", 0);
                            if (chanceCount > 0) {
                                SPUtils.getInstance().put("chanceCount", chanceCount - 1);
                            } else {
                                limitListener.onLimitReached();
                                return;
                            }
                        }
                        AdConfigUtil.reportEvent(context, "020_3.0.0_function9");
                        AvatarResources.shareAudioFile(context, audioFile);
                    } else {
                        ToastUtils.showLong("当前功能需要获取权限");
                    }
                }
            };

            //1.如果没有存储权限，先请求存储权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Returns so that sharing waits for the permission result handled by the callback
                // above.
                PermissionHelper.showPermissionTip((BaseActivity) context, 8, new MyAudioStoragePermission(this));
                return;
            }
            // Same chance rule as in the callback: skipped when limitListener is null or no
            // purchase is needed.
            if (limitListener != null && !AdConfigUtil.noPurchaseNeeded()) {
                int chanceCount = SPUtils.getInstance().getInt("chanceCount", 0);
                if (chanceCount > 0) {
                    SPUtils.getInstance().put("chanceCount", chanceCount - 1);
                } else {
                    limitListener.onLimitReached();
                    return;
                }
            }
            AdConfigUtil.reportEvent(context, "020_3.0.0_function9");
            AvatarResources.shareAudioFile(context, audioFile);
        });
        holder.tv_weixin.setOnClickListener(v -> {
            // Rapid repeat taps are dropped before even the selection toggle.
            if (BaseActivity.isFastClick()) return;
            if(toggleSelection(position))return;

            // context must be a MyAudioActivity; the VIP dialog is shown only when
            // WeixinActivity.startActivity returns true.
            if (WeixinActivity.startActivity(context, 1, audioFile, true, MyAudioActivity.avatarIcons.get(audioName))) {
                ((MyAudioActivity) context).showBottomVipDialog("012_.1.1.0_paid7", false);
            }
        });
        // Tapping the row itself does nothing outside edit mode, because toggleSelection then
        // returns false.
        holder.itemView.setOnClickListener(v -> {
            toggleSelection(position);
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_choose)
        public ImageView iv_choose;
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from the row view.
            ButterKnife.bind(this, itemView);
        }

    }

    public boolean isAllSelected() {

        // ANDs the state of every index; an empty list gives true. Example: {0: true, 1: false}
        // gives false.
        boolean allSelected = true;
        for (int i=0;i<audioFiles.size();i++) {
            allSelected = selectedItems.get(i) && allSelected;
        }
        return allSelected;
    }

    public final boolean toggleSelection(int position) {
        // Returns false outside edit mode so that callers carry on with their normal action.
        if(MyAudioActivity.editMode){
            if(selectedItems.get(position)){
                selectedItems.put(position,false);
            }else {
                selectedItems.put(position,true);
            }

            // The payload sends the redraw to the partial onBindViewHolder overload, which only
            // updates the check icon.
            notifyItemChanged(position,33);
            return true;
        }
        return false;
    }

    public interface OnPlayListener {
        void onPlayClick(int position);
    }

    public interface OnLimitListener {
        void onLimitReached();
    }

    /**
     * Declares no methods; the constructor ignores the value passed for it.
     */
    public interface AdapterOptions {


    }
}
