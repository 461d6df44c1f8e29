/*
 * Shows a list of TopBanner entries as avatar tiles in a RecyclerView and reports taps to a
 * listener. A full bind sets the image, the name and the iv_select mark from selectedPositions. A
 * tap replaces that set with only the tapped position and asks for partial rebinds of the new and
 * previous positions. The payload overload handles those rebinds by toggling only iv_select, and
 * selectedPosition remembers the last mark so the next tap can clear it.
 */
package com.drarodex.kqhdt.inp.zx.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.TopBanner;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.ViewHolder> {
    /**
     * Holds the positions whose iv_select is shown; it is read with false as the default, so a
     * position never put stays unmarked.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public List<TopBanner> banners = new ArrayList<>();
  /**
   * Starts at 0, so the first tap also rebinds item 0.
   */
  public int selectedPosition = 0;
    public Context context;
  public OnItemSelectListener listener;

  public interface OnItemSelectListener {
    void onItemSelected(int position);
  }

    /**
     * A null list makes getItemCount throw.
     */
    public AvatarAdapter(Context context, List<TopBanner> banners, OnItemSelectListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
  }

    /**
     * Adds a mark without clearing earlier ones, so several positions can show iv_select until the
     * next click resets the set. The position is kept, so that click also refreshes its item.
     */
    public void selectPosition(int position) {
    this.selectedPositions.put(position, true);
    this.selectedPosition = position;
    notifyDataSetChanged();
  }

    @Override
    public int getItemCount() {
        return banners.size();
  }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tv_name;

        @BindView(R.id.iv_avatar)
        public ImageView iv_avatar;

        @BindView(R.id.iv_select)
        public ImageView iv_select;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
    }
  }

  @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_create_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    // An empty payload list means a full rebind; any payload, such as the 6 sent by the click
    // handler, only refreshes the mark.
    if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
    } else { // 选中状态改变
      if (selectedPositions.get(position, false)) {
        holder.iv_select.setVisibility(View.VISIBLE);
      } else {
        holder.iv_select.setVisibility(View.GONE);
      }
    }
  }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopBanner topBanner = banners.get(position);
    holder.iv_avatar.setImageResource(topBanner.getSrc());
    holder.tv_name.setText(topBanner.getName());


    if (selectedPositions.get(position, false)) {
      holder.iv_select.setVisibility(View.VISIBLE);
    } else {
      holder.iv_select.setVisibility(View.GONE);
    }
        // The click reads getAdapterPosition when it fires, not the bound position, so it follows
        // items that moved after binding.
        holder.itemView.setOnClickListener(v -> {
            selectedPositions = new SparseBooleanArray();
            selectedPositions.put(holder.getAdapterPosition(), true);
      if (listener != null) {
        listener.onItemSelected(holder.getAdapterPosition());
      }
      // Payload 6 sends both rebinds to the partial overload; the old position is refreshed before
      // selectedPosition moves. Example: tapping 3 after 1 shows the mark on 3, hides it on 1,
      // then sets selectedPosition to 3.
      notifyItemChanged(holder.getAdapterPosition(), 6);
      notifyItemChanged(selectedPosition, 6);
      selectedPosition = holder.getAdapterPosition();
    });
  }
}
