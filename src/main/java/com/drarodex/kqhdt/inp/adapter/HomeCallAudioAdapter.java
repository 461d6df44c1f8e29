/*
 * Shows audio records from a Realm result set, each with an avatar, a title and a duration, plus a
 * play area and a select action. The avatar comes from the record's author, and the duration from
 * the raw audio resource picked by number and subtitle; AvatarResources resolves both. Tapping the
 * play area plays that resource through AudioPlayer. Tapping tv_weixin hands the resource name and
 * the title to CreateCallActivity when that activity is the hosting context.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarodex.kqhdt.inp.CreateCallActivity;
import com.drarodex.kqhdt.inp.R;

import app.home.model.ChapterRecord;
import app.audio.AvatarResources;
import app.audio.AudioPlayer;

import io.realm.RealmResults;

public class HomeCallAudioAdapter extends RecyclerView.Adapter<HomeCallAudioAdapter.ViewHolder> {
    public Context context;
    public RealmResults<ChapterRecord> items;
    /**
     * 1 gives the select action a blue text color and a phone icon above it; other values leave
     * the layout's own look.
     */
    public int style;

    public HomeCallAudioAdapter(Context context, RealmResults<ChapterRecord> items, int style) {
        this.context = context;
        this.items = items;
        this.style = style;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChapterRecord item = items.get(position);

        // These lookups read the record through getAdapterPosition rather than through the
        // position argument.
        holder.iv_avatar.setImageResource(AvatarResources.pickAvatar(items.get(holder.getAdapterPosition()).getAuthor()));
        holder.tv_message.setText(items.get(holder.getAdapterPosition()).realmGet$title());
        holder.tv_time.setText(AvatarResources.getResourceDurationText(context, AvatarResources.getRawByCategory(items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle())));

        // Click handlers re-read the position at tap time and check it against the current size,
        // because the live results may have shrunk since binding; a stale or -1 position does
        // nothing.
        holder.rtl_play.setOnClickListener(view -> {
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
                Log.e("HomeAudioAdapter", "onBindViewHolder: " + items.get(holder.getAdapterPosition()).realmGet$number() + "/" + items.get(holder.getAdapterPosition()).getSubtitle());
                AudioPlayer.play(context, AvatarResources.getRawByCategory(items.get(holder.getAdapterPosition()).realmGet$number(),
                                items.get(holder.getAdapterPosition()).getSubtitle()),
                        null
                );
            }
        });

        // The share action is hidden on every row but still takes up its space in the layout.
        holder.tv_share.setVisibility(View.INVISIBLE);

        if (style == 1) {
            holder.tv_weixin.setTextColor(0xFF1678FF);
            Drawable phone = context.getResources().getDrawable(R.mipmap.icon_home_phone);
            // setCompoundDrawables needs explicit bounds, so the drawable gets its minimum size
            // and is placed on top.
            phone.setBounds(0, 0, phone.getMinimumWidth(), phone.getMinimumHeight());
            holder.tv_weixin.setCompoundDrawables(null, phone, null, null);
        }
        holder.tv_weixin.setOnClickListener(view -> {
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
                String msgTitle = items.get(holder.getAdapterPosition()).realmGet$title();
                // The raw resource id is turned into its entry name, which is passed with a fixed
                // prefix together with the title.
                String audioName = context.getResources().getResourceEntryName(AvatarResources.getRawByCategory(items.get(holder.getAdapterPosition()).realmGet$number(), items.get(holder.getAdapterPosition()).getSubtitle()));
                // With any other context type, this tap does nothing.
                if (context instanceof CreateCallActivity)
                    ((CreateCallActivity) context).onRecordSelected("mytest_" + audioName, msgTitle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context instead of the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_audio, parent, false));
    }

    /**
     * An inner class, not static, so each holder keeps a reference to its adapter.
     */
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
