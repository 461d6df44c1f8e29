/*
 * RecyclerView adapter for a list of names with head images, where tapping a row's action icon
 * reports that row's position to a ValueListener. updateIcons swaps the head images and the icon
 * style, then rebinds every row.
 */
package app.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gw2.tws.rzr.R;

import app.ads.ValueListener;

import java.util.Arrays;
import java.util.List;

/**
 * 被叫选择列表 Adapter：显示名称、头像与点击图标，点击图标时回调条目位置。
 */
public class CallSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    public List<Integer> iconIds;
    public ValueListener listener;
    public int callMode = 1;
    public long lastClickTime = 0;

    /**
     * Arrays.asList wraps the arrays as fixed-size lists. iconArr needs at least as many entries
     * as nameArr, or binding the extra rows throws.
     */
    public CallSelectAdapter(Context context, String[] nameArr, Integer[] iconArr, ValueListener listener) {
        this.items = Arrays.asList(nameArr);
        this.iconIds = Arrays.asList(iconArr);
        this.listener = listener;
    }

    /** 更换头像列表与模式：mode==1 显示 photo 图标，否则显示 wechat 图标 */
    public void updateIcons(Integer[] iconArr, int mode) {
        this.callMode = mode;
        this.iconIds = Arrays.asList(iconArr);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Visibility is set on every bind because holders are reused; only the last row hides its
        // divider.
        holder.lineView.setVisibility(View.VISIBLE);
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(items.get(position));
        holder.headView.setImageResource(iconIds.get(position));
        if (callMode == 1) {
            holder.clickView.setImageResource(R.mipmap.icon_photo);
        } else {
            holder.clickView.setImageResource(R.mipmap.icon_wechat);
        }
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防抖 600ms
                if (System.currentTimeMillis() - lastClickTime < 600) {
                    return;
                }
                // One timestamp serves every row, so a tap on any row within 600 ms of the last
                // accepted tap is dropped.
                lastClickTime = System.currentTimeMillis();
                // Reports the position captured when this row was bound.
                listener.onResult(position);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_now_call, parent, false));
    }

    /**
     * Holds the divider, name, action icon and head image views, looked up once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View lineView;
        public TextView nameView;
        public ImageView clickView;
        public ImageView headView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.lineView = itemView.findViewById(R.id.v_line);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.clickView = itemView.findViewById(R.id.iv_click);
            this.headView = itemView.findViewById(R.id.iv_head);
        }
    }
}
