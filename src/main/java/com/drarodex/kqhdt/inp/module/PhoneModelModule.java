package com.drarodex.kqhdt.inp.module;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.adapter.ModuleAdapter;
import com.drarodex.kqhdt.inp.bean.ModuleBean;
import com.leochuan.ScaleLayoutManager;
import com.rd.PageIndicatorView;

import g.c.a.a.n_2;
import g.c.a.a.r;
import app.call.dialog.n0;

import java.util.ArrayList;
import java.util.List;

import n.a.a.f_2;
import n.a.a.g_2;
import n.a.a.i_2;

/**
 * Shows a carousel of five phone brands; the one shown first is the last saved brand, or else the
 * one the device checks report.
 */
public class PhoneModelModule {
    public Context context;
    public OnModelSelectedListener listener;
    public String selectedBrand;
    public List<ModuleBean> modules;
    public ScaleLayoutManager layoutManager;

    public PhoneModelModule(Context context) {
        this.context = context;
        this.modules = new ArrayList<>();
    }

    public static ScaleLayoutManager getLayoutManager(PhoneModelModule module) {
        return module.layoutManager;
    }

    public void setListener(OnModelSelectedListener listener) {
        this.listener = listener;
    }

    public void showModelDialog() {
        g_2 builder = g_2.a(context);
        builder.d(R.layout.dialog_module);
        builder.b(false);
        builder.a(ContextCompat.getColor(context, R.color.bg_90000));
        builder.f(Gravity.BOTTOM);
        builder.b(new i_2.m_2() {
            @Override
            public Animator inAnim(View view) {
                return f_2.c(view);
            }

            @Override
            public Animator outAnim(View view) {
                return f_2.d(view);
            }
        });
        builder.a(dialog -> {
            // Cleared on every show, so reopening rebuilds the list instead of appending five more
            // entries.
            modules.clear();
            RecyclerView banner = dialog.e(R.id.banner);
            PageIndicatorView pageIndicatorView = dialog.e(R.id.pageIndicatorView);
            layoutManager = new ScaleLayoutManager(context, r.a(8.0F));
            // resId and titles are parallel arrays, and the loop below reads their first five
            // entries by the same index.
            int[] resId = {R.mipmap.ic_model_huawei, R.mipmap.ic_model_mi, R.mipmap.ic_model_vivo,
                    R.mipmap.ic_model_oppo, R.mipmap.ic_model_samsung
            };
            String[] titles = {"华为", "小米", "vivo", "OPPO", "三星"};
            String cmd = "";
            // The first matching check wins; when none match, the first brand is the default.
            if (n_2.d()) {
                cmd = "OPPO";
            } else if (n_2.f()) {
                cmd = "vivo";
            } else if (n_2.g()) {
                cmd = "小米";
            } else if (n_2.e()) {
                cmd = "三星";
            } else {
                cmd = "华为";
            }

            // A saved choice overrides the detected brand.
            if (!TextUtils.isEmpty(selectedBrand)) {
                cmd = selectedBrand;
            }
            for (int i = 0; i < 5; i++) {
                if (cmd.equals(titles[i])) {
                    // The matching brand moves to the front so the carousel opens on it; the
                    // others keep their order. With cmd "vivo" the order becomes vivo, 华为, 小米,
                    // OPPO, 三星.
                    modules.add(0, new ModuleBean(titles[i], resId[i]));
                } else {
                    modules.add(new ModuleBean(titles[i], resId[i]));
                }
            }
            pageIndicatorView.setCount(modules.size());
            layoutManager.f(50);
            layoutManager.b(true);
            layoutManager.d(1.0F);
            layoutManager.e(1.0F);
            banner.setLayoutManager(layoutManager);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(banner);
            ModuleAdapter moudleadapter = new ModuleAdapter(modules);
            banner.setAdapter(moudleadapter);

            banner.addOnScrollListener(new n0(this, pageIndicatorView));
        });
        builder.a(R.id.tvCancel);
        builder.a(R.id.tvSave, (dialog, view) -> {
            // The entry saved is the one the layout manager reports as current, which the snap
            // helper keeps on a whole page.
            selectedBrand = modules.get(layoutManager.d()).module;
            if (listener != null){
                listener.onModelSelected(modules.get(layoutManager.d()).module);
            }
            dialog.a();
        });
        builder.c();
    }

    public interface OnModelSelectedListener {
        void onModelSelected(String model);
    }
}
