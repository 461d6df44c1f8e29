/*
 * Shows an explanation dialog before permissions are requested, keyed by permissionType 0 to 9,
 * each with its own preference flag. Once either button has been tapped for a type, that flag is
 * set, and later calls for the type only show a toast pointing to system settings and return
 * without calling back. The static flag dialogShowing keeps a second permission dialog from
 * opening while one is up. showRecordCallDialog hosts a RecordCallFragment inside a layer, and
 * stores that layer in currentDialog so dismissCurrentDialog can close it from outside.
 */
package app.ads;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.CreateCallActivity;
import com.drarodex.kqhdt.inp.fragment.RecordCallFragment;
import com.gw2.tws.rzr.R;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PermissionHelper {

    /**
     * Type 2 checks this array and storagePermissions to decide which permissions its toast and
     * dialog text mention.
     */
    public static String[] audioPermissions = { Manifest.permission.RECORD_AUDIO };
    public static String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * Shared by all callers. It is set just before a permission dialog is built and cleared by
     * both dismiss callbacks.
     */
    public static boolean dialogShowing = false;
    /**
     * Set only by setCurrentDialog and never cleared, so it can still point to a dialog that has
     * already closed.
     */
    public static AnyLayer currentDialog;

    /**
     * Returns the stored layer so the call can be used inline.
     */
    public static AnyLayer setCurrentDialog(AnyLayer currentDialog) {
        PermissionHelper.currentDialog = currentDialog;
        return PermissionHelper.currentDialog;
    }

    /**
     * For a permissionType outside 0 to 9, no flag is ever read or set, and bindData leaves the
     * layout's own text, so the dialog shows again on every call.
     */
    public static void showPermissionTip(BaseActivity context, final int permissionType, final PermissionCallback callback) {
        switch (permissionType) {
            case 0:
                // After a type's flag is set, this path returns without calling the callback; a
                // caller that waits on onAccept or onReject gets neither.
                if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    ToastUtils.showLong("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 1:
                if (PreferenceUtil.getBoolean("is_home_location", false)) {
                    ToastUtils.showLong("请到系统设置中开启存储权限！");
                    return;
                }
                break;
            case 2:
                if (PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
                    String str = "";
                    // The toast lists only what is missing: with recording granted and storage
                    // missing, only the storage word is inserted; with both granted, the inserted
                    // text is empty.
                    if (!PermissionUtil.hasPermissions(context, audioPermissions)) {
                        str += "录音";
                    }
                    if (!PermissionUtil.hasPermissions(context, storagePermissions)) {
                        str += "存储";
                    }
                    ToastUtils.showLong("请到系统设置中开启"+str+"权限！");
                    return;
                }
                break;
            case 3:
                if (PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showLong("请到系统设置中开启存储权限！");
                    return;
                }
                break;
            case 4:
                if (PreferenceUtil.getBoolean("is_WallPaperActivity", false)) {
                    ToastUtils.showLong("请到系统设置中开启存储权限！");
                    return;
                }
                break;
            case 5:
                if (PreferenceUtil.getBoolean("showBottomMediaDialog", false)) {
                    ToastUtils.showLong("请到系统设置中开启存储权限！");
                    return;
                }
                break;
            case 6:
                if (PreferenceUtil.getBoolean("tvContactRandom", false)) {
                    ToastUtils.showLong("请到系统设置中开启联系人权限！");
                    return;
                }
                break;
            case 7:
                if (PreferenceUtil.getBoolean("CreateActivity", false)) {
                    ToastUtils.showLong("请到系统设置中开启存储权限！");
                    return;
                }
                break;
            case 8:
                if (PreferenceUtil.getBoolean("MyAudioAdapter", false)) {
                    ToastUtils.showLong("请到系统设置中开启存储权限！");
                    return;
                }
                break;
            case 9:
                if (PreferenceUtil.getBoolean("MyAudioActivity", false)) {
                    ToastUtils.showLong("请到系统设置中开启存储权限！");
                    return;
                }
                break;
        }
        // 防止权限说明弹窗重复弹出
        if (dialogShowing) return;
        // A call made while a dialog is up returns at the check above without showing anything or
        // calling the callback.
        dialogShowing = true;
        AnyLayer dialogPermission = AnyLayer.with(context);
        dialogPermission.contentView(R.layout.dialog_permission);
        // With back-key and outside-touch cancel both off, only the two buttons close the dialog,
        // so dialogShowing stays true until one of them is tapped.
        dialogPermission.cancelableOnClickKeyBack(false);
        dialogPermission.cancelableOnTouchOutside(false);
        dialogPermission.backgroundColorInt(context.getResources().getColor(R.color.color_000000_80));
        dialogPermission.gravity(Gravity.CENTER);
        dialogPermission.onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
            @Override
            public void onDismissing(AnyLayer dialog) {
                dialogShowing = false;
            }

            @Override
            public void onDismissed(AnyLayer dialog) {
                dialogShowing = false;
            }
        });
        dialogPermission.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createZoomAlphaInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createZoomAlphaOutAnim(view);
            }
        });
        // The text is chosen when the layer binds its view; for type 2 it is built from the
        // permissions still missing at that moment.
        dialogPermission.bindData(dialog -> {
            TextView viewById = dialog.getView(R.id.tvContent);
            switch (permissionType) {
                case 0:
                    viewById.setText(
                            "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。"
                                    + "\n"
                                    + "\n" +
                                    "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗监测、存档和备份。如您拒绝授权，" +
                                    "检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您继续使用。"
                                    + "\n");
                    break;
                case 1:
                    viewById.setText("存储权限：用于获取要的分享文件。");
                    break;
                case 2:
                    String str = "";
                    if (!PermissionUtil.hasPermissions(context, audioPermissions)) {
                        str += "录音权限：用于录取声音信息。";
                    }
                    if (!PermissionUtil.hasPermissions(context, storagePermissions)) {
                        str += "\n存储权限：用于缓存录音文件。";
                    }
                    viewById.setText(str);
                    break;
                case 3:
                    viewById.setText("存储权限：用于设置本地头像资源");
                    break;
                case 4:
                    viewById.setText("存储权限：用于保存拍摄的本地头像资源");
                    break;
                case 5:
                    viewById.setText("存储权限：获取选择本地图片资源！");
                    break;
                case 6:
                    viewById.setText("联系人权限：用于设置真实联系人姓名");
                    break;
                case 7:
                    viewById.setText("存储权限：用于存储合成的录音文件");
                    break;
                case 8:
                    viewById.setText("存储权限：用于获取要的分享文件。");
                    break;
                case 9:
                    viewById.setText("存储权限：用于获取已保存的录音文件。");
                    break;
            }
        });
        dialogPermission.onClick(new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer dialog, View view) {
                // isFastClick filters repeated taps; a tap it rejects leaves the dialog open and
                // calls nothing.
                if (BaseActivity.isFastClick()) return;
                // The callback runs before dismiss and must not be null.
                callback.onReject();
                dialog.dismiss();
                // Sets the same flag that the first switch checks, so the next call for this type
                // only shows a toast.
                switch (permissionType) {
                    case 0:
                        PreferenceUtil.put("is_splash_phone",true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location",true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity",true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_SettingFragment",true);
                        break;
                    case 4:
                        PreferenceUtil.put("is_WallPaperActivity",true);
                        break;
                    case 5:
                        PreferenceUtil.put("showBottomMediaDialog",true);
                        break;
                    case 6:
                        PreferenceUtil.put("tvContactRandom",true);
                        break;
                    case 7:
                        PreferenceUtil.put("CreateActivity",true);
                        break;
                    case 8:
                        PreferenceUtil.put("MyAudioAdapter",true);
                        break;
                    case 9:
                        PreferenceUtil.put("MyAudioActivity",true);
                        break;
                }
            }
        }, R.id.tvKnow);
        // Bound to tvRefuse, this listener calls onAccept and sets the same flags as the one
        // above; any change to the layout's button meaning has to keep this pairing in step.
        dialogPermission.onClick(new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer dialog, View view) {
                if (BaseActivity.isFastClick()) return;
                callback.onAccept();
                dialog.dismiss();
                switch (permissionType) {
                    case 0:
                        PreferenceUtil.put("is_splash_phone",true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location",true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity",true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_SettingFragment",true);
                        break;
                    case 4:
                        PreferenceUtil.put("is_WallPaperActivity",true);
                        break;
                    case 5:
                        PreferenceUtil.put("showBottomMediaDialog",true);
                        break;
                    case 6:
                        PreferenceUtil.put("tvContactRandom",true);
                        break;
                    case 7:
                        PreferenceUtil.put("CreateActivity",true);
                        break;
                    case 8:
                        PreferenceUtil.put("MyAudioAdapter",true);
                        break;
                    case 9:
                        PreferenceUtil.put("MyAudioActivity",true);
                        break;
                }
            }
        }, R.id.tvRefuse);
        dialogPermission.show();
    }

    /**
     * context must be a CreateCallActivity, because bind casts it to reach the fragment manager;
     * dialogShowing does not guard this dialog.
     */
    public static void showRecordCallDialog(Context context, ConfirmListener listener) {
        AnyLayer dialogRecord = AnyLayer.with(context);
        dialogRecord.contentView(R.layout.dialog_record_call);
        dialogRecord.cancelableOnClickKeyBack(false);
        dialogRecord.cancelableOnTouchOutside(false);
        dialogRecord.backgroundColorInt(context.getResources().getColor(R.color.black_cc));
        dialogRecord.gravity(Gravity.CENTER);
        dialogRecord.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createBottomInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createBottomOutAnim(view);
            }
        });
        // ivPageBack closes the layer without calling listener.
        dialogRecord.onClickToDismiss(R.id.ivPageBack);
        dialogRecord.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer dialog) {
                // Stored when the layer binds, which lets dismissCurrentDialog close it later.
                setCurrentDialog(dialog);

                // When a positive screenTopH is saved, the view with id cl_top takes that value as
                // its height; its parent must be a ConstraintLayout for the cast below.
                ImageView ivPageBack = dialog.getView(R.id.cl_top);
                if (PreferenceUtil.getInt("screenTopH",0)>0) {
                    ConstraintLayout.LayoutParams lp= (ConstraintLayout.LayoutParams)ivPageBack.getLayoutParams();
                    lp.height = PreferenceUtil.getInt("screenTopH",0);
                    ivPageBack.setLayoutParams(lp);
                }
                // 在弹窗容器中加载录音页面
                RecordCallFragment fragment = new RecordCallFragment();
                FragmentManager supportFragmentManager = ((CreateCallActivity) context).getSupportFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                // commit schedules the replace instead of running it at once, and throws if the
                // activity's state has already been saved.
                beginTransaction.replace(R.id.tb, fragment);
                beginTransaction.commit();
            }
        });
        // A tap calls onConfirm but leaves the layer open; the caller has to close it, for example
        // through dismissCurrentDialog.
        dialogRecord.onClick(R.id.cl_bottom, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer dialog, View v) {
                listener.onConfirm();
            }
        });
        dialogRecord.show();
    }
    /**
     * Closes the layer that setCurrentDialog last stored, which is the record dialog once it has
     * bound.
     */
    public static void dismissCurrentDialog() {
        // Dismisses only when a dialog is kept and the isShow() check on it passes.
        if (currentDialog != null && currentDialog.isShow()) {
            currentDialog.dismiss();
        }
    }
}
