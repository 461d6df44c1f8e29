/*
 * RecyclerView adapter that lists banners by name and icon, giving the last row a rounded bottom
 * and a footer section. Taps pass a fast-click guard and position checks before a ValueListener
 * receives the holder's current adapter position. mode 2 swaps the per-row call icon.
 */
package app.call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.bean.TopBanner;
import com.gw2.tws.rzr.R;

import app.ads.ValueListener;

import java.util.List;

/**
 * 被叫类型列表 Adapter
 */
public class CallTypeAdapter extends RecyclerView.Adapter {
    public List<TopBanner> banners;
    public Context context;
    /**
     * Fixed at construction. Only 2 changes the call icon; with any other value, rows keep the
     * layout's icon.
     */
    public int mode;
    public ValueListener listener;

    public CallTypeAdapter(Context context, List<TopBanner> items, int mode, ValueListener listener) {
        this.banners = items;
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        CallTypeViewHolder holder = (CallTypeViewHolder) viewHolder;
        CallTypeViewHolder.getNameText(holder).setText(banners.get(position).getName());
        CallTypeViewHolder.getSrcIcon(holder).setImageResource(banners.get(position).getSrc());
        // mode never changes, so recycled holders never carry a different call icon.
        if (mode == 2) {
            CallTypeViewHolder.getCallIcon(holder).setImageResource(R.mipmap.icon_call_c);
        }
        // White resets recycled holders, since only the last row
        // gets the rounded bottom background.
        CallTypeViewHolder.getRootLayout(holder).setBackgroundColor(Color.WHITE);
        // The footer is set on every bind, visible only on the last row, so a reused holder does
        // not keep it.
        if (position == banners.size() - 1) {
            CallTypeViewHolder.getBottomLayout(holder).setVisibility(View.VISIBLE);
            CallTypeViewHolder.getRootLayout(holder).setBackgroundResource(R.drawable.bg_white_8_bot);
        } else {
            CallTypeViewHolder.getBottomLayout(holder).setVisibility(View.GONE);
        }
        // Each bind installs a new listener carrying this bind's position.
        holder.itemView.setOnClickListener(getClickLambda(holder, position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_call_select, parent, false);
        return new CallTypeViewHolder(view);
    }

    /** 条目点击：防连点，图标为 0 的条目不响应，其余回调条目位置 */
    private View.OnClickListener getClickLambda(final CallTypeViewHolder holder, final int position) {
        return single -> {
            // Taps are ignored while isFastClick reports a recent click, or while the holder has
            // no valid adapter position, such as -1 during layout changes.
            if (BaseActivity.isFastClick()) return;
            if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= banners.size()) return;
            // This zero-icon check reads the position captured at bind time, while the listener
            // receives getAdapterPosition(), which can differ if items moved since the bind.
            if (banners.get(position).getSrc() == 0) return;
            if (listener != null) {
                listener.onResult(holder.getAdapterPosition());
            }
        };
    }

    /** 条目 ViewHolder */
    public static class CallTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView callIcon;
        public ImageView srcIcon;
        public ConstraintLayout bottomLayout;
        public ConstraintLayout rootLayout;

        /**
         * Looks up each child view once when the row is inflated; the static getters below just
         * return these fields.
         */
        public CallTypeViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.callIcon = itemView.findViewById(R.id.iv_call);
            this.srcIcon = itemView.findViewById(R.id.iv_src);
            this.bottomLayout = itemView.findViewById(R.id.cl_bottom);
            this.rootLayout = itemView.findViewById(R.id.rtl_main);
        }

        public static TextView getNameText(CallTypeViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getCallIcon(CallTypeViewHolder holder) {
            return holder.callIcon;
        }

        public static ImageView getSrcIcon(CallTypeViewHolder holder) {
            return holder.srcIcon;
        }

        public static ConstraintLayout getBottomLayout(CallTypeViewHolder holder) {
            return holder.bottomLayout;
        }

        public static ConstraintLayout getRootLayout(CallTypeViewHolder holder) {
            return holder.rootLayout;
        }
    }
}
