/*
 * Builds a scheduled fake incoming call, either phone style (pageValue 1) or the WeChatActivity
 * style (other values), from a form whose fields are filled by picker and dialog helpers. initView
 * creates an unsaved draft CallTask and each helper, and makes this activity the listener of each
 * helper. Each listener callback writes the chosen value both to a label and to the draft. The
 * create button rejects a duplicate found in Realm, may spend one stored chance or show a VIP
 * dialog, and then copies the draft into a new Realm object that is returned as the activity
 * result. Payment, a two-step guide overlay and a countdown preview are handled here too.
 */
package com.drarodex.kqhdt.inp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.cn.bafenyilocalpaylib.PayUtil;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.drarodex.kqhdt.inp.bean.CallTime;
import com.drarodex.kqhdt.inp.bean.RepeatBean;
import com.drarodex.kqhdt.inp.bean.VipEvent;
import com.drarodex.kqhdt.inp.module.CallRingModule;
import com.drarodex.kqhdt.inp.module.PhoneModelModule;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import app.call.CallCountdownTimer;
import app.call.dialog.CallTimePicker;
import app.call.dialog.FastCallDialog;
import app.call.dialog.ImagePicker;
import app.call.dialog.RepeatIntervalDialog;
import app.call.dialog.VirtualRecordController;
import app.ads.AdConfigUtil;
import app.call.ads.AvatarUtil;
import app.ads.ConfirmListener;
import app.ads.PermissionCallback;
import app.ads.PermissionHelper;

import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnyLayer;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements one listener interface per helper so each helper's callback can update the shared
 * draft callTask and its label.
 */
public class CreateCallActivity extends BaseActivity implements CallTimePicker.CallTimeListener,
    PhoneModelModule.OnModelSelectedListener, CallRingModule.RingSelectListener, VirtualRecordController.RecordListener,
    RepeatIntervalDialog.OnRepeatSelectedListener, ImagePicker.ImageResultListener, FastCallDialog.OnFastCallSaveListener {

    /**
     * Overlay for the creation guide, made visible only when the activity is started with the
     * fromGuide extra; taps on it are counted by guideStep.
     */
    @BindView(R.id.clRootView)
    public ConstraintLayout clRootView;
    @BindView(R.id.tvRepeatCall)
    public TextView tvRepeatCall;
    @BindView(R.id.tvRepeatUnit)
    public TextView tvRepeatUnit;
    @BindView(R.id.tvFromCall)
    public TextView tvFromCall;
    @BindView(R.id.tvFromCall2)
    public TextView tvFromCall2;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.tvCallTime)
    public TextView tvCallTime;
    @BindView(R.id.tvCallRing)
    public TextView tvCallRing;
    @BindView(R.id.tvVirtualModel)
    public TextView tvVirtualModel;
    @BindView(R.id.tvVirtualRecord)
    public TextView tvVirtualRecord;
    @BindView(R.id.tvRecordUnit)
    public TextView tvRecordUnit;
    @BindView(R.id.flCallTime)
    public FrameLayout flCallTime;
    @BindView(R.id.flCallRing)
    public LinearLayout flCallRing;
    @BindView(R.id.flVirtualModel)
    public LinearLayout flVirtualModel;
    @BindView(R.id.flVirtualRecord)
    public LinearLayout flVirtualRecord;
    @BindView(R.id.flRepeatCall)
    public LinearLayout flRepeatCall;
    @BindView(R.id.flFromCall)
    public ConstraintLayout flFromCall;
    @BindView(R.id.ivAvatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tvCreate)
    public TextView tvCreate;
    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.ivCreateGuideTip)
    public ImageView ivCreateGuideTip;
    @BindView(R.id.ivGuideEditTip)
    public ImageView ivGuideEditTip;
    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(R.id.ivEditType)
    public ImageView ivEditType;
    @BindView(R.id.ivCamera)
    public ImageView ivCamera;
    @BindView(R.id.tvCreateGuide)
    public TextView tvCreateGuide;
    @BindView(R.id.tvToast)
    public TextView tvToast;
    @BindView(R.id.clCallPreview)
    public ConstraintLayout clCallPreview;
    @BindView(R.id.tvCallPreview)
    public TextView tvCallPreview;
    @BindView(R.id.ivGuideEdit)
    public ImageView ivGuideEdit;
    @BindView(R.id.cl_t)
    public ConstraintLayout cl_t;
    /**
     * The helpers are built in initView. Until then they are null, which is why onActivityResult
     * and onDestroy check before using them.
     */
    public CallTimePicker callTimePresenter;
    public VirtualRecordController recordPresenter;

    public CallRingModule callRingPresenter;

    public PhoneModelModule virtualModelPresenter;
    public RepeatIntervalDialog repeatPresenter;
    public ImagePicker avatarPresenter;
    public FastCallDialog fromCallPresenter;

    /**
     * Draft created with new CallTask(), so it is not a Realm-managed object. Callbacks edit it,
     * and fillCallTask copies its values into the object that is actually saved.
     */
    public CallTask callTask;
    /**
     * Default Realm instance opened in initView. It serves both the duplicate query in onClick and
     * the write transaction in saveCallTask.
     */
    public Realm realm;
    /**
     * Defaults to 1 when the extra is missing. Most branches test only for 1, but the non-phone
     * duplicate query searches callType 2, while fillCallTask stores pageValue itself.
     */
    public int pageValue;

    /**
     * 0 until the first tap on the guide overlay, 1 afterwards. The second tap closes the
     * activity.
     */
    public int guideStep;
    /**
     * Shared store holding chanceCount, isFirstPreview, the last chosen province and city, and the
     * JSON of the last saved draft.
     */
    public SPUtils prefs = SPUtils.getInstance();


    @Override
    public void onRestoreClick() {
        super.onRestoreClick();
        // On a restored purchase, takes the same success steps as payForCallTask: reward source 0,
        // pro dialog, and a VipEvent(true) broadcast.
        PayUtil.getInstance().restorePay(this, vipTag, () -> {
            AdConfigUtil.grantReward(CreateCallActivity.this, 0);
            dismissDialog();
            showVipProDialog();
            EventBus.getDefault().post(new VipEvent(true));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_call;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        adjustTopHeight(cl_top);
        boolean fromGuide = getIntent().getBooleanExtra("fromGuide", false);
        if (fromGuide) {
            clRootView.setVisibility(View.VISIBLE);
        }
        // Read before any helper is built, because four helpers receive it in their constructors.
        pageValue = getIntent().getIntExtra("pageValue", 1);
        callTask = new CallTask();
        callTask.realmSet$callType(pageValue);
        // Seeds the address from the label's layout text, so a form whose sender is never edited
        // still saves an address.
        callTask.realmSet$address(tvFromCall2.getText().toString());
        realm = Realm.getDefaultInstance();

        // Must run after pageValue is set, since every styling choice depends on it.
        updateTypeViews();

        callTimePresenter = new CallTimePicker(this, pageValue);
        callTimePresenter.setListener(this);

        virtualModelPresenter = new PhoneModelModule(this);
        virtualModelPresenter.setListener(this);

        callRingPresenter = new CallRingModule(this);
        callRingPresenter.setCallback(this);

        recordPresenter = new VirtualRecordController(this, pageValue);
        recordPresenter.setListener(this);

        repeatPresenter = new RepeatIntervalDialog(this, pageValue);
        repeatPresenter.setListener(this);

        avatarPresenter = new ImagePicker(this);
        avatarPresenter.setListener(this);

        fromCallPresenter = new FastCallDialog(this, pageValue, "create_call_from");
        fromCallPresenter.setListener(this);

        if (pageValue == 1) {
            // 生成随机号码并设置到创建对话框
            Random random = new Random();
            StringBuilder randomNumber = new StringBuilder();
            String[] prefixes = AdConfigUtil.phonePrefixes;
            randomNumber.append(prefixes[random.nextInt(prefixes.length)]);
            // Appends eight digits, each 0 to 9, after one randomly chosen prefix. A
            // three-character prefix, for example, gives an eleven-character number.
            for (int i = 0; i < 8; i++) {
                randomNumber.append(random.nextInt(10));
            }
            tvNumber.setText(randomNumber.toString());
            // The same string goes to the label, the sender dialog and the draft, so all three
            // start out agreeing.
            fromCallPresenter.setPhone(randomNumber.toString());
            callTask.realmSet$number(randomNumber.toString());
        }

        // Stores the current mode under the key pageValue in the shared preference store.
        PreferenceUtil.put("pageValue", pageValue);
    }

    // 根据页面类型更新界面元素
    public final void updateTypeViews() {
        // Phone mode only reveals the ring and model rows and limits the number label to 11 ems
        // with an end ellipsis. Views not touched here keep their layout visibility.
        if (pageValue == 1) {  // 电话模式
            flCallRing.setVisibility(View.VISIBLE);
            flVirtualModel.setVisibility(View.VISIBLE);
            tvNumber.setMaxEms(11);
            tvNumber.setSingleLine(true);
            tvNumber.setEllipsize(TextUtils.TruncateAt.END);
        } else {  // 微信模式
            flCallRing.setVisibility(View.GONE);
            flVirtualModel.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.GONE);  // 微信模式下不显示
            tvFromCall2.setVisibility(View.GONE);  // 微信模式下不显示地址
            tvRecordUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_wechat_ring2, 0, 0, 0); // 更新icon
            flVirtualRecord.setBackgroundResource(R.drawable.bg_white_4); // 更新背景
            flRepeatCall.setBackgroundResource(R.drawable.bg_white_4); // 更新背景
            tvRepeatUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_repeate_green2, 0, 0, 0);
            cl_t.setBackgroundColor(Color.parseColor("#41B035"));
            tvCreate.setTextColor(Color.parseColor("#209213"));
            flCallTime.setBackgroundResource(R.drawable.bg_1c940e_21); // 更新背景
            // This default name is what fillCallTask and openPreview fall back to when the user
            // never picks a name.
            tvFromCall.setText("安安");
            ivAvatar.setImageResource(R.mipmap.icon_friend_3_we);
        }
    }

    @OnClick({R.id.tvCancel, R.id.tvCreate, R.id.flCallTime, R.id.flCallRing, R.id.flFromCall,
        R.id.flVirtualModel, R.id.flVirtualRecord, R.id.flRepeatCall, R.id.ivAvatar, R.id.clRootView, R.id.clCallPreview})
    public void onClick(View view) {
        // Repeated taps that isFastClick() reports are dropped before any branch runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.clRootView:       // 创建通话引导
                // First tap swaps the edit tip for the create tip. The second tap hides the
                // overlay and finishes with RESULT_OK without saving anything.
                if (guideStep == 0) {
                    ivGuideEditTip.setVisibility(View.INVISIBLE);
                    ivGuideEdit.setVisibility(View.INVISIBLE);
                    ivCreateGuideTip.setVisibility(View.VISIBLE);
                    tvCreateGuide.setVisibility(View.VISIBLE);
                    guideStep++;
                } else {
                    clRootView.setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.tvCreate:    // 创建通话
                CallTask task = null;
                // Phone calls count as duplicates when type, name and number all match. The other
                // mode matches type 2 and name only.
                if (pageValue == 1) {
                    RealmQuery<CallTask> realmQuery = realm.where(CallTask.class);
                    realmQuery.equalTo("callType", 1);
                    realmQuery.equalTo("name", callTask.realmGet$name());
                    realmQuery.equalTo("number", callTask.realmGet$number());
                    task = realmQuery.findFirst();
                } else {
                    RealmQuery<CallTask> realmQuery = realm.where(CallTask.class);
                    realmQuery.equalTo("callType", 2);
                    realmQuery.equalTo("name", callTask.realmGet$name());
                    task = realmQuery.findFirst();
                }
                if (task != null) {
                    ToastUtils.showShort(R.string.toast_exist_task);
                    return;
                }
                // Only when noPurchaseNeeded() is false does creating a call use up one chance. With
                // zero or fewer chances left, the count is set back to 0 and the VIP dialog is
                // shown. The chance is taken after the duplicate check, so a rejected duplicate
                // costs nothing.
                if (!AdConfigUtil.noPurchaseNeeded()) {
                    if (prefs.getInt("chanceCount", 0) <= 0) {
                        prefs.put("chanceCount", 0);
                        showBottomVipDialog("012_.1.1.0_paid7", false);
                        return;
                    } else {
                        prefs.put("chanceCount", prefs.getInt("chanceCount", 0) - 1);
                    }
                }
                // Saves the task and ends the activity.
                saveCallTask();
                break;
            case R.id.flFromCall:    //来电人
                fromCallPresenter.showDialog();
                break;
            case R.id.flCallTime:    //来电时间
                callTimePresenter.show();
                break;
            case R.id.flCallRing:    //来电铃声
                callRingPresenter.showRingDialog();
                break;
            case R.id.ivAvatar:    //头像
                // Without storage permission, a tip is shown first. Accepting it requests the
                // permission with code 2, and onRequestPermissionsResult opens the picker if it is
                // granted. Rejecting does nothing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionTip(this, 3, new PermissionCallback() {
                        @Override
                        public void onAccept() {
                            ActivityCompat.requestPermissions(CreateCallActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }

                        @Override
                        public void onReject() {}
                    });
                } else {
                    avatarPresenter.showPickDialog();
                }
                break;
            case R.id.flVirtualModel:    //虚拟机型
                virtualModelPresenter.showModelDialog();
                break;
            case R.id.flVirtualRecord:    //虚拟录音
                boolean hasPermission = true;
                // Both audio recording and storage must be granted. Otherwise the request uses
                // code 129, which pairs with the matching branch in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
                // 检查权限通过后弹出录音对话框
                if (hasPermission) {
                    PermissionHelper.showRecordCallDialog(this, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            recordPresenter.showRecordDialog();
                        }
                    });
                } else {
                    // 申请权限
                    PermissionHelper.showPermissionTip(this, 2, new PermissionCallback() {
                        @Override
                        public void onAccept() {
                            ActivityCompat.requestPermissions(CreateCallActivity.this, new String[]{
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 129);
                        }

                        @Override
                        public void onReject() {}
                    });
                }
                break;
            case R.id.flRepeatCall:   //重复来电
                repeatPresenter.showDialog();
                break;
            case R.id.clCallPreview:
                // The first preview, or any preview when noPurchaseNeeded() is false, shows the toast
                // for 2 s and starts the countdown after the same delay. Every later preview
                // starts the countdown at once. The flag is cleared before either delayed action
                // runs.
                if (prefs.getBoolean("isFirstPreview", true) || !AdConfigUtil.noPurchaseNeeded()) {
                    tvToast.setVisibility(View.VISIBLE);
                    tvToast.postDelayed(() -> tvToast.setVisibility(View.GONE), 2000);
                    // Starts the countdown 2000 ms after the tap, on the same delay as the toast
                    // hides, so the countdown appears as the toast disappears.
                    new Handler().postDelayed(this::showCountDown, 2000);
                    prefs.put("isFirstPreview", false);
                } else {
                    showCountDown();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before initView has built the helpers are ignored.
        if (null == avatarPresenter) {
            return;
        }
        // Each result is passed to both the avatar picker and the sender dialog, in that order.
        avatarPresenter.onActivityResult(requestCode, resultCode, data);
        fromCallPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ring and recording players so playback does not outlive the screen.
        if (callRingPresenter != null) {
            callRingPresenter.releasePlayer();
        }
        if (recordPresenter != null) {
            recordPresenter.release();
        }
        // Removes the subscription made in initView, so events are no longer delivered to this
        // activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipEvent event) {
        boolean isVip = event.isVip;
    }

    @Override
    public void onImagePicked(String imagePath) {
        // Glide shows the picked image. The path is stored on the draft, but fillCallTask copies
        // avatarPath only outside phone mode.
        Glide.with(this).load(imagePath).into(ivAvatar);
        callTask.realmSet$avatarPath(imagePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns only when both arrays are empty. Otherwise both helpers see the result before
        // this activity's own handling.
        if (permissions.length <= 0 && grantResults.length <= 0) {
            return;
        }
        avatarPresenter.onPermissionsResult(requestCode, permissions, grantResults);
        fromCallPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 is the avatar request and looks only at the first result.
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                avatarPresenter.showPickDialog();
            }
        } else if (requestCode == 129) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort(R.string.toast_permission_tip);
                    return;
                }
            }
            // 检查权限通过后弹出录音对话框
            PermissionHelper.showRecordCallDialog(this, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    recordPresenter.showRecordDialog();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void showCountDown() {
        // The layer cannot be closed with the back key or by touching outside it. The countdown
        // timer gets the time label and the layer's holder.
        AnyLayer dialogBuilder = AnyLayer.with(this);
        dialogBuilder.contentView(R.layout.dialog_count_down);
        dialogBuilder.cancelableOnClickKeyBack(false);
        dialogBuilder.cancelableOnTouchOutside(false);
        dialogBuilder.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));

        dialogBuilder.bindData(holder -> {
            TextView tvTimeDown = holder.getView(R.id.tvTimeDown);

            // Passes 3000 and 500 to CallCountdownTimer together with the label and holder.
            CallCountdownTimer callCountdownTimer = new CallCountdownTimer(CreateCallActivity.this, 3000, 500, tvTimeDown, holder);
            callCountdownTimer.start();
        });

        dialogBuilder.show();
    }
    /**
     * 购买来电套餐，支付成功后发放对应的免费来电次数
     */
    public final void payForPackage(int paySrc) {
        String priceVip = "";
        String describe = "";
        String tradeno = "";

        // paySrc 1 reads the price key single_big_money (default "19.9"). Any other value reads
        // single_money (default "9.9"). Both branches build the trade number the same way.
        if (paySrc == 1) {
            priceVip = BFYConfig.getOtherParamsForKey("single_big_money", "19.9");  // 19.9特惠
            // The trade number is the current time formatted to the second, so two payments in the
            // same second share it.
            tradeno = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
            describe = "来电特惠套餐";
        } else {
            priceVip = BFYConfig.getOtherParamsForKey("single_money", "9.9");  // 9.9尝鲜
            tradeno = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
            describe = "来电尝鲜套餐";
        }
        String finalDescribe = describe;
        String finalPriceVip = priceVip;
        PayUtil payUtil = PayUtil.getInstance();
        // On success, grants the reward for paySrc and reports the count in a toast. paySrc 2
        // shows vipCommonGetTimes (default 1) and other values show vipGetTimes (default 100). For
        // example, paySrc 1 with nothing stored shows 100.
        payUtil.pay(CreateCallActivity.this, tradeno, finalDescribe, finalPriceVip, () -> {
            AdConfigUtil.grantReward(CreateCallActivity.this, paySrc);
            dismissDialog();
            int time = PreferenceUtil.getInt("vipGetTimes", 100);
            String content = "恭喜获取" + (paySrc == 2 ? PreferenceUtil.getInt("vipCommonGetTimes", 1) : time) + "次免费来电次数";
            AdConfigUtil.showToast(CreateCallActivity.this, content);
        });
    }

    /**
     * 开通会员支付
     */
    public final void payForCallTask() {
        // Price comes from AdConfigUtil.getPrice(). vipTag and label are inherited from
        // BaseActivity.
        String priceVip = AdConfigUtil.getPrice();
        PayUtil.getInstance().pay(this, vipTag, label, priceVip, () -> {
            AdConfigUtil.grantReward(CreateCallActivity.this, 0);
            dismissDialog();
            showVipProDialog();
            // This activity's own subscriber also receives the broadcast.
            EventBus.getDefault().post(new VipEvent(true));
        });
    }

    /**
     * 根据所选会员类型发起支付
     */
    @Override
    public void onVipSelected(int selectType) {
        super.onVipSelected(selectType);
        // 0 buys membership. 1 and 2 buy a call package with that value as the source. Any other
        // value does nothing beyond the superclass call.
        if (selectType == 0) {
            payForCallTask();
        } else if (selectType == 1) {
            payForPackage(selectType);
        } else if (selectType == 2) {
            payForPackage(selectType);
        }
    }

    @Override
    public void onTimeSelected(CallTime callTime) {
        // The minute text is also written to intervalStr, so a repeat chosen later replaces it.
        // The order in which the two pickers are used therefore decides which text is saved.
        tvCallTime.setText(callTime.minute);
        callTask.realmSet$time(callTime.callTime);
        callTask.realmSet$intervalStr(callTime.minute);
        // Decides whether fillCallTask treats time as an absolute moment or as an offset from the
        // current minute.
        callTask.isCustomTime = callTime.isCustomTime;
    }

    @Override
    public void onModelSelected(String model) {
        tvVirtualModel.setText(model);
        callTask.realmSet$model(model);
    }

    @Override
    public void onRingSaved(boolean isVibrator, String ringPath, String ringTitle) {
        tvCallRing.setText(ringTitle);
        callTask.realmSet$isVibrator(isVibrator);
        callTask.realmSet$ringPath(ringPath);
        callTask.realmSet$ringTitle(ringTitle);
    }

    @Override
    public void onRecordSaved(String recordTitle, String recordPath) {
        tvVirtualRecord.setText(recordTitle);
        callTask.realmSet$recordTitle(recordTitle);
        callTask.realmSet$record(recordPath);
    }

    /**
     * Returns when the label is not bound. Otherwise it closes the dialog that PermissionHelper
     * currently shows, then updates the label and the draft like onRecordSaved.
     */
    public void onRecordSelected(String recordPath, String recordTitle) {
        if (tvVirtualRecord == null) {
            return;
        }
        PermissionHelper.dismissCurrentDialog();
        tvVirtualRecord.setText(recordTitle);
        callTask.realmSet$recordTitle(recordTitle);
        callTask.realmSet$record(recordPath);
    }

    @Override
    public void onRingDefaultSelected(boolean isVibrator, String ringPath, String ringTitle) {
        // Runs on the UI thread so the label can be updated whichever thread the callback arrives
        // on.
        runOnUiThread(() -> {
            tvCallRing.setText(ringTitle);
            callTask.realmSet$isVibrator(isVibrator);
            callTask.realmSet$ringPath(ringPath);
            callTask.realmSet$ringTitle(ringTitle);
        });
    }

    @Override
    public void onSaved(String name, String phone, String province, String city, int avatar) {
        // Province and city are joined without a separator. The label shows the normalized form,
        // while the draft keeps the raw joined text.
        String originAddr = String.format("%s%s", province, city);
        if (pageValue == 1) {
            // The label is cut to eleven characters plus "...". A thirteen-digit number shows its
            // first eleven digits, but the draft still keeps all thirteen.
            if (phone.length() > 11) {
                tvNumber.setText(String.format("%s...", phone.substring(0, 11)));
            } else {
                tvNumber.setText(phone);
            }
            if (TextUtils.isEmpty(name)) {
                tvFromCall.setText("");
                tvFromCall2.setText(AdConfigUtil.normalizeCity(originAddr));
            } else {
                tvFromCall.setText(name);
                tvFromCall2.setText(AdConfigUtil.normalizeCity(originAddr));
                // The chosen province and city are remembered only when a name was given.
                prefs.put("changedProvinceName", province);
                prefs.put("changedCityName", city);
            }
            callTask.realmSet$number(phone);
            callTask.realmSet$name(name);
            callTask.realmSet$address(originAddr);
        } else {
            // The label changes only for a non-empty name, yet the draft takes the name even when
            // it is empty. A positive avatar id shows a fixed image and is stored as its decimal
            // string.
            if (!TextUtils.isEmpty(name)) {
                tvFromCall.setText(name);
            }
            if (avatar > 0) {
                ivAvatar.setImageResource(R.mipmap.icon_friend_3_we);
                callTask.realmSet$avatarPath(String.valueOf(avatar));
            }
            callTask.realmSet$name(name);
        }
    }

    @Override
    public void onRepeatSelected(RepeatBean repeatBean) {
        // The label reads interval/count followed by 次.
        tvRepeatCall.setText(String.format("%s/%s次", repeatBean.intervalStr, repeatBean.repeatCount));
        // Choosing a repeat turns recall and answerNoCall on. Nothing in this activity turns them
        // off again.
        callTask.realmSet$recall(true);
        callTask.realmSet$answerNoCall(true);
        callTask.realmSet$repeatCount(repeatBean.repeatCount);
        callTask.realmSet$interval(repeatBean.interval);
        callTask.realmSet$callTimeInterval(repeatBean.callTimeInterval);
        callTask.realmSet$intervalStr(repeatBean.intervalStr);
    }


    /**
     * Fills gaps in the draft itself, so these defaults are kept if the task is saved later. Phone
     * mode gets a random number, the label's name, a fixed default model and a fixed default
     * address. The other mode only replaces null avatar and name.
     */
    public final void openPreview() {
        Intent intent = new Intent();
        if (pageValue == 1) {
            intent.setClass(CreateCallActivity.this, PhoneActivity.class);
            if (TextUtils.isEmpty(callTask.realmGet$number())) {
                Random random = new Random();
                StringBuilder randomNumber = new StringBuilder();
                String[] prefixes = AdConfigUtil.phonePrefixes;
                randomNumber.append(prefixes[random.nextInt(prefixes.length)]);
                for (int i = 0; i < 8; i++) {
                    randomNumber.append(random.nextInt(10));
                }
                callTask.realmSet$number(randomNumber.toString());
            }
            if (TextUtils.isEmpty(callTask.realmGet$name())) {
                callTask.realmSet$name(tvFromCall.getText().toString());
            }
            if (TextUtils.isEmpty(callTask.realmGet$model())) {
                callTask.realmSet$model("华为");
            }
            if (TextUtils.isEmpty(callTask.realmGet$address())) {
                callTask.realmSet$address("北京");
            }
        } else {
            intent.setClass(CreateCallActivity.this, WeChatActivity.class);
            if (callTask.realmGet$avatarPath() == null) {
                callTask.realmSet$avatarPath("");
            }
            if (callTask.realmGet$name() == null) {
                callTask.realmSet$name(tvFromCall.getText().toString());
            }

        }
        intent.putExtra("isPreview", true);
        intent.putExtra("isBack", true);
        // The draft is sent with isPreview and isBack set, to PhoneActivity or WeChatActivity
        // depending on the mode.
        intent.putExtra("callTask", callTask);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_alpha);
    }

    public final void fillCallTask(CallTask task) {
        // Rounds down to the whole minute by dividing and multiplying through seconds. For
        // example, 125,000 ms becomes 125 s, then 2 minutes, then 120,000 ms.
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime / 1000;
        currentTime = currentTime / 60;
        currentTime = currentTime * 60;
        currentTime = currentTime * 1000;

        if (pageValue == 1) {
            task.realmSet$number(callTask.realmGet$number());
            // Phone mode saves the label's name, not the draft's name.
            task.realmSet$name(tvFromCall.getText().toString());
        } else {
            task.realmSet$name(TextUtils.isEmpty(callTask.realmGet$name()) ? tvFromCall.getText().toString() : callTask.realmGet$name());
            if (TextUtils.isEmpty(callTask.realmGet$avatarPath())) {
                // Without a chosen avatar, a random id from AvatarUtil is stored as a string.
                task.realmSet$avatarPath(String.valueOf(AvatarUtil.randomAvatar()));
            } else {
                task.realmSet$avatarPath(callTask.realmGet$avatarPath());
            }
        }
        // A time of 0 or below schedules the call one minute after the current minute. A positive
        // non-custom time is an offset, so 300,000 gives the minute start plus five minutes. A
        // custom time is stored as it stands.
        if (callTask.realmGet$time() != 0) {
            if (!callTask.isCustomTime) {
                task.realmSet$time(currentTime + (callTask.realmGet$time() > 0 ?
                    callTask.realmGet$time() : 60 * 1000));
            } else {
                task.realmSet$time(callTask.realmGet$time());
            }
        } else {
            task.realmSet$time(currentTime + (60 * 1000));
        }
        task.realmSet$callTimeInterval(callTask.realmGet$callTimeInterval());
        task.realmSet$isVibrator(callTask.realmGet$isVibrator());
        task.realmSet$ringPath(callTask.realmGet$ringPath());
        task.realmSet$ringTitle(callTask.realmGet$ringTitle());
        task.realmSet$recall(callTask.realmGet$recall());
        task.realmSet$answerNoCall(callTask.realmGet$answerNoCall());
        task.realmSet$repeatCount(callTask.realmGet$repeatCount());
        task.realmSet$interval(callTask.realmGet$interval());
        // The chat ring type is always cleared and src set to 0, whatever the draft holds.
        task.realmSet$weChatRingType("");
        task.realmSet$intervalStr(callTask.realmGet$intervalStr());
        task.realmSet$record(callTask.realmGet$record());
        task.realmSet$recordTitle(callTask.realmGet$recordTitle());
        task.realmSet$address(callTask.realmGet$address());
        Log.e("afas1f", "repeatCount= " + callTask.realmGet$repeatCount());
        task.realmSet$src(0);
        // Only a null model falls back to the device ROM, with a fixed default for unrecognized
        // ROMs. An empty string is kept as given.
        if (callTask.realmGet$model() == null) {
            if (RomUtils.isOppo()) {
                task.realmSet$model("OPPO");
            } else if (RomUtils.isVivo()) {
                task.realmSet$model("vivo");
            } else if (RomUtils.isXiaomi()) {
                task.realmSet$model("小米");
            } else if (RomUtils.isSamsung()) {
                task.realmSet$model("三星");
            } else {
                task.realmSet$model("华为");
            }

        } else {
            task.realmSet$model(callTask.realmGet$model());
        }
        task.realmSet$callType(pageValue);

        // Serializes the draft, not the saved object, into the shared store under saveCallTask.
        SPUtils.getInstance().put("saveCallTask", new Gson().toJson(callTask));
    }

    public final void saveCallTask() {
        if (pageValue == 1) {
            // One event is reported for mode 1, a different one for mode 2, and a common event for
            // every save.
            AdConfigUtil.reportEvent(CreateCallActivity.this, "028_3.0.0_function17");
        } else if (pageValue == 2) {
            AdConfigUtil.reportEvent(CreateCallActivity.this, "030_3.0.0_function19");
        }
        AdConfigUtil.reportEvent(CreateCallActivity.this, "034_3.0.0_function23");
        // createObject must run inside a transaction. Filling happens before the commit, so the
        // object is written with all its values in one commit.
        realm.beginTransaction();
        CallTask task = realm.createObject(CallTask.class);
        fillCallTask(task);
        realm.commitTransaction();
        Intent intent = new Intent();
        // Returns the Realm-managed task to the caller with RESULT_OK and closes the screen.
        intent.putExtra("callTask", task);
        setResult(RESULT_OK, intent);
        finish();
    }

}
