/*
 * Shows a bottom dialog with an endless, snapping carousel of five phone brands. Save reports the
 * centred brand to an OnModelSelectedListener and remembers it in selectedBrand. Each time the
 * dialog binds its data, modules is rebuilt with one brand moved to the front: the remembered one,
 * or else the brand the device reports. The layout manager built during binding is kept in a
 * field; Save reads its current position, and the static getter exposes it to
 * PageIndicatorScrollListener, which receives this module along with the indicator.
 */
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

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.call.dialog.PageIndicatorScrollListener;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PhoneModelModule {
    public Context context;
    public OnModelSelectedListener listener;
    /**
     * Null until the first Save; after that it overrides device detection when the dialog is
     * reopened.
     */
    public String selectedBrand;
    public List<ModuleBean> modules;
    /**
     * Replaced on every bind; Save indexes modules with its getCurrentPosition().
     */
    public ScaleLayoutManager layoutManager;

    public PhoneModelModule(Context context) {
        this.context = context;
        this.modules = new ArrayList<>();
    }

    /**
     * Returns null until a dialog has been bound.
     */
    public static ScaleLayoutManager getLayoutManager(PhoneModelModule module) {
        return module.layoutManager;
    }

    public void setListener(OnModelSelectedListener listener) {
        this.listener = listener;
    }

    public void showModelDialog() {
        AnyLayer builder = AnyLayer.with(context);
        builder.contentView(R.layout.dialog_module);
        builder.cancelableOnClickKeyBack(false);
        builder.backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000));
        builder.gravity(Gravity.BOTTOM);
        builder.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createBottomInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createBottomOutAnim(view);
            }
        });
        builder.bindData(dialog -> {
            // Cleared so that reopening the dialog rebuilds the five entries instead of adding
            // five more.
            modules.clear();
            RecyclerView banner = dialog.getView(R.id.banner);
            PageIndicatorView pageIndicatorView = dialog.getView(R.id.pageIndicatorView);
            layoutManager = new ScaleLayoutManager(context, SizeUtils.dp2px(8.0F));
            // resId and titles are parallel arrays: index i of each is the same brand, and the
            // loop below pairs them by index.
            int[] resId = {R.mipmap.ic_model_huawei, R.mipmap.ic_model_mi, R.mipmap.ic_model_vivo,
                    R.mipmap.ic_model_oppo, R.mipmap.ic_model_samsung
            };
            String[] titles = {"华为", "小米", "vivo", "OPPO", "三星"};
            String firstBrand = "";
            // The first matching check wins; when none match, 华为 is the default.
            if (RomUtils.isOppo()) {
                firstBrand = "OPPO";
            } else if (RomUtils.isVivo()) {
                firstBrand = "vivo";
            } else if (RomUtils.isXiaomi()) {
                firstBrand = "小米";
            } else if (RomUtils.isSamsung()) {
                firstBrand = "三星";
            } else {
                firstBrand = "华为";
            }

            // A brand saved earlier takes priority over the detected one.
            if (!TextUtils.isEmpty(selectedBrand)) {
                firstBrand = selectedBrand;
            }
            for (int i = 0; i < 5; i++) {
                if (firstBrand.equals(titles[i])) {
                    // The matching brand moves to the front so the carousel opens on it; the
                    // others keep their order. With firstBrand "vivo" the order becomes vivo, 华为,
                    // 小米, OPPO, 三星.
                    modules.add(0, new ModuleBean(titles[i], resId[i]));
                } else {
                    modules.add(new ModuleBean(titles[i], resId[i]));
                }
            }
            // The indicator gets one dot per brand, five in all.
            pageIndicatorView.setCount(modules.size());
            layoutManager.setMaxVisibleItemCount(50);
            layoutManager.setInfinite(true);
            layoutManager.setCenterScale(1.0F);
            layoutManager.setMoveSpeed(1.0F);
            banner.setLayoutManager(layoutManager);
            // The snap helper settles on a single card after each fling, which is the card Save
            // reads.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(banner);
            banner.setAdapter(new ModuleAdapter(modules));

            banner.addOnScrollListener(new PageIndicatorScrollListener(this, pageIndicatorView));
        });
        builder.onClickToDismiss(R.id.tvCancel);
        builder.onClick(R.id.tvSave, (dialog, view) -> {
            // selectedBrand is updated before the listener is told, so the next opening of the
            // dialog starts on this brand.
            selectedBrand = modules.get(layoutManager.getCurrentPosition()).module;
            if (listener != null){
                listener.onModelSelected(modules.get(layoutManager.getCurrentPosition()).module);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    public interface OnModelSelectedListener {
        void onModelSelected(String model);
    }
}
