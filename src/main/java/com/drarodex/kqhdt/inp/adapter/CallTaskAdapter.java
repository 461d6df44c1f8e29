/*
 * Shows a list of call tasks held in a Realm result set, one row per task. Each bind picks the
 * avatar layout or the phone-number layout from mode, styles the row by call type, shows a repeat
 * counter when one is set, and routes taps to an optional listener with the task and its current
 * position. ViewHolder binds its views through ButterKnife when a row is inflated, so the holder
 * fields are usable in onBindViewHolder.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.CallTask;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ads.AdConfigUtil;
import app.ads.AvatarPathUtil;
import app.ads.DateUtil;

import io.realm.RealmResults;

/**
 * 呼叫任务
 */
public class CallTaskAdapter extends RecyclerView.Adapter<CallTaskAdapter.ViewHolder> {
    public Context context;
    /**
     * Live query results, read directly by getItemCount and onBindViewHolder, so their current
     * size decides the row count.
     */
    public RealmResults<CallTask> tasks;
    public OnTaskClickListener listener;
    /**
     * 1 selects the phone-number layout without an avatar; any other value shows the avatar and
     * hides the number.
     */
    public int mode;

    public CallTaskAdapter(Context context, RealmResults<CallTask> tasks, OnTaskClickListener listener, int mode) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
        this.mode = mode;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CallTask t = tasks.get(position);
        Log.i("onBindViewHolder", t.toString());
        // Both branches set avatar and number visibility explicitly, so a recycled row never keeps
        // the other mode's layout.
        if (mode == 1) {
            holder.ivAvatar.setImageResource(R.mipmap.ic_default_avatar);//头像
            holder.ivAvatar.setVisibility(View.GONE);
            holder.tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            // A null or empty path shows the bundled default directly; a path that AvatarPathUtil
            // rejects loads the same default, but through Glide.
            if (TextUtils.isEmpty(t.realmGet$avatarPath())) {
                holder.ivAvatar.setImageResource(R.mipmap.icon_friend_3_we);//头像
            } else {
                if (AvatarPathUtil.shouldUseDefault(t.realmGet$avatarPath()))
                    Glide.with(context).load(R.mipmap.icon_friend_3_we).into(holder.ivAvatar);
                else
                    Glide.with(context).load(t.realmGet$avatarPath()).into(holder.ivAvatar);
            }
            holder.ivAvatar.setVisibility(View.VISIBLE);
            holder.tvPhoneNumber.setVisibility(View.GONE);
        }

        //姓名
        holder.tvUserName.setText(t.realmGet$name());
        //时间
        holder.tvCallTime.setText(DateUtil.formatRemainingTime(context, t.realmGet$time()));
        //电话号码
        holder.tvPhoneNumber.setText(String.format("%s/%s", t.realmGet$number(), AdConfigUtil.normalizeCity(t.realmGet$address())));
        // Only callType 1 takes this branch; any other value, not just 2, gets the second style.
        if (t.realmGet$callType() == 1) {//1.电话 2.微信
            holder.ivCallType.setImageResource(R.mipmap.ic_call_ring);
            // The name view is hidden only for a task without a name; a recycled row shows it
            // again for a task that has one.
            holder.tvUserName.setVisibility(TextUtils.isEmpty(t.realmGet$name()) ? View.GONE : View.VISIBLE);
            holder.clRootView.setBackgroundResource(R.color.main_blue_light);
            holder.tvRepeatCall.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_call_repeat, 0, 0, 0);
        } else {
            holder.ivCallType.setImageResource(R.mipmap.ic_wechat_ring);
            holder.tvUserName.setVisibility(View.VISIBLE);
            // Non-phone rows take their own background; the phone branch restores the row's
            // default one.
            holder.clRootView.setBackgroundResource(R.drawable.shape_bg_purple_corner_green);
            holder.tvRepeatCall.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_repeate_green, 0, 0, 0);
        }

        // A count of 0 or below hides the badge; a count of 3, for example, shows "3" next to the
        // repeat icon the branch above chose.
        if (t.realmGet$repeatCount() > 0) {
            holder.tvRepeatCall.setVisibility(View.VISIBLE);
            holder.tvRepeatCall.setText(String.valueOf(t.realmGet$repeatCount()));
        } else {
            holder.tvRepeatCall.setVisibility(View.GONE);
        }

        // The lambda keeps the task from bind time but reads the position at tap time, so a row
        // that has moved since binding reports its new index; getAdapterPosition can be
        // NO_POSITION (-1) while a layout is pending.
        holder.clRootView.setOnClickListener(view -> {
            if (listener != null)
                listener.onTaskClick(t, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_task, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        public CircleImageView ivAvatar;
        @BindView(R.id.tvUserName)
        public TextView tvUserName;
        @BindView(R.id.tvPhoneNumber)
        public TextView tvPhoneNumber;
        @BindView(R.id.tvCallTime)
        public TextView tvCallTime;
        @BindView(R.id.ivCallType)
        public ImageView ivCallType;
        @BindView(R.id.clRootView)
        public ConstraintLayout clRootView;
        @BindView(R.id.tvRepeatCall)
        public TextView tvRepeatCall;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives taps on a row's root view; the adapter checks for null before calling it.
     */
    public interface OnTaskClickListener {
        void onTaskClick(CallTask data, int adapterPosition);
    }
}
