/*
 * Shows a list of module beans as image-and-name rows in a RecyclerView, inflating each row from
 * item_module and filling it in onBindViewHolder. The adapter keeps a reference to the caller's
 * list, so later changes to that list appear only after the adapter is notified. Taps on a row's
 * image go to the optional listener field, which callers assign after construction.
 */
package com.drarodex.kqhdt.inp.adapter;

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
import com.drarodex.kqhdt.inp.bean.ModuleBean;

import app.ads.AdConfigUtil;

import java.util.List;

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {
    public List<ModuleBean> modules;
    public ModuleAdapter.OnModuleClickListener listener;
    public ModuleAdapter(List<ModuleBean> modules){
        this.modules = modules;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivModule.setImageResource(modules.get(position).pic);
        // When a module's name equals the brand name from AdConfigUtil, the recommend_module
        // string is appended to the label; every other row shows the bare name.
        if (modules.get(position).module.equals(AdConfigUtil.getBrandName())){
            holder.tvModuleName.setText(modules.get(position).module+holder.itemView.getContext().getString(R.string.recommend_module));
        }else {
            holder.tvModuleName.setText(modules.get(position).module);
        }
        holder.ivModule.setOnClickListener(v -> {
            if (listener!=null){
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays correct after items move; it can be -1 while the row is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_module,parent,false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivModule)
        public ImageView ivModule;
        @BindView(R.id.tvModuleName)
        public TextView tvModuleName;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public interface OnModuleClickListener{
        void onItemClick(int position);
    }
}
