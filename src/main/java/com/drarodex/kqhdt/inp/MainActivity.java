/*
 * Runs the main screen: a container that swaps five fragments through bottom tabs, plus dialogs
 * for buying VIP or call packages and for earning free call chances through reward video ads.
 * initView reads remote config to set the update and privacy markers, registers with EventBus,
 * starts TimeService, builds the fragments and payment setup, and may open a bottom VIP dialog and
 * a full-screen ad; onDestroy unregisters. Tab clicks go through handleClick, which calls
 * setTabState to restyle the tab bar and showTab to hide the current fragment and show or add the
 * chosen one, tracked by currentIndex. Payment success and restore post VipEvent, which this
 * activity also receives to hide ivPro and refresh the home and setting fragments. The recharge
 * dialog leads to showRewardAd, whose countdown and ad callbacks can each call showUnlockSuccess
 * to add to the chanceCount preference.
 */
package com.drarodex.kqhdt.inp;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.raldator.cn.bafenyilocalpaylib.PayUtil;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.adapter.CallTaskAdapter;
import com.drarodex.kqhdt.inp.app.MyApplication;
import com.drarodex.kqhdt.inp.bean.AdEvent;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.drarodex.kqhdt.inp.bean.VipEvent;
import com.drarodex.kqhdt.inp.fragment.CallFragment;
import com.drarodex.kqhdt.inp.fragment.HomeFragment;
import com.drarodex.kqhdt.inp.fragment.NowCallFragment;
import com.drarodex.kqhdt.inp.fragment.SettingFragment;
import com.drarodex.kqhdt.inp.module.CallRingModule;
import com.drarodex.kqhdt.inp.service.TimeService;
import com.fadai.particlesmasher.ParticleSmasher;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.call.ActivityCloseCallback;
import app.ads.PhotoStatReporter;
import app.ads.AdConfigUtil;
import app.ads.ValueHolder;
import app.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements CallRingModule.RingSelectListener, CallTaskAdapter.OnTaskClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Dot marker on the main screen. initView hides it when an update is flagged or the stored
     * point value differs from the remote one, and a ValueHolder event with value 10 hides it
     * later.
     */
    @BindView(R.id.iv_point)
    public ImageView iv_point;

    /**
     * Holds the five tab fragments in a fixed order that showTab indexes by position: 0 home, 1
     * phoneCallFragment, 2 weChatCallFragment, 3 settings, 4 nowCallFragment. createFragments
     * builds it once during initView.
     */
    public ArrayList<Fragment> fragments;

    /**
     * Chooses which CallFragment ivPhoneTab opens: 0 maps to index 1 and any other value to index
     * 2. Only selectCallPage changes it.
     */
    public int callPage = 0;

    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_beats)
    public RadioButton rbt_main_beats;
    @BindView(R.id.rbt_main_rhythm)
    public RadioButton rbt_main_rhythm;
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;

    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;

    /**
     * Two labels inside cl_two that switch nowCallFragment between call type 1 and 2. v_phone and
     * v_weChat are the indicator views, and only the one under the selected label is visible.
     */
    @BindView(R.id.tv_two_phone)
    public TextView tv_two_phone;
    @BindView(R.id.tv_two_weChat)
    public TextView tv_two_weChat;
    @BindView(R.id.v_phone)
    public View v_phone;
    @BindView(R.id.v_weChat)
    public View v_weChat;

    /**
     * Set in initFragment. showTab uses it, so no tab can be shown before initView has run.
     */
    public FragmentManager fm;
    public HomeFragment homeFragment;
    public CallFragment phoneCallFragment;
    public CallFragment weChatCallFragment;
    public SettingFragment settingFragment;
    public NowCallFragment nowCallFragment;
    /**
     * Index into fragments of the fragment now on screen. showTab hides this one before showing
     * the next, then updates it.
     */
    public int currentIndex = 0;

    @BindView(R.id.cl_one)
    public ConstraintLayout cl_one;

    @BindView(R.id.cl_two)
    public ConstraintLayout cl_two;

    @BindView(R.id.cl_guide_call)
    public ConstraintLayout cl_guide_call;
    @BindView(R.id.cl_guide_home)
    public ConstraintLayout cl_guide_home;
    /**
     * Guide overlay whose visibility follows the showBlackGuide preference on each onResume.
     * Tapping it stores false, so it stays hidden afterwards.
     */
    @BindView(R.id.clBlackGuideView)
    public ConstraintLayout clBlackGuideView;

    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    /**
     * Marker shown while the remote PrivacyPolicy value differs from the stored one. When an
     * update is flagged, showUpdateBadge hides it instead.
     */
    @BindView(R.id.viewTag)
    public View viewTag;

    @BindView(R.id.ivHome)
    public RelativeLayout ivHome;

    @BindView(R.id.ivPhoneTab)
    public RelativeLayout ivPhoneTab;
    @BindView(R.id.ivWeChatTab)
    public RelativeLayout ivWeChatTab;
    @BindView(R.id.ivSettingTab)
    public RelativeLayout ivSettingTab;

    @BindView(R.id.tb)
    public FrameLayout tb;

    /**
     * Entry to the VIP dialog. It is visible only on the home tab while purchase is needed, and is
     * hidden after a successful purchase, a restore or VipEvent(true).
     */
    @BindView(R.id.ivPro)
    public ImageView ivPro;

    /**
     * Default SPUtils store for the guide flags, the first-start state and the chanceCount balance
     * of call chances.
     */
    public SPUtils prefs = SPUtils.getInstance();
    /**
     * Created in onCreate, and onTouch feeds it every touch on clMain. Only onFling acts on the
     * result.
     */
    public GestureDetector gestureDetector;

    @OnClick({R.id.ivPro, R.id.ivSettingTab, R.id.ivWeChatTab, R.id.ivHome, R.id.ivPhoneTab, R.id.clBlackGuideView, R.id.ivNews, R.id.tv_two_phone, R.id.tv_two_weChat, R.id.cl_guide_home, R.id.cl_guide_call})
    public void onClick(View view) {
        // Every bound view id goes through handleClick. showVipProDialog also calls it directly
        // with R.id.ivHome.
        handleClick(view.getId());
    }

    public final void handleClick(@IdRes int id) {
        switch (id) {
            case R.id.ivNews:
                // Avoids stacking a second NewsActivity when one is already in front.
                if (ActivityUtils.getTopActivity() instanceof NewsActivity) {
                    break;
                }
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.ivHome:
                setTabState(true, false, false, false);
                showTab(0);
                break;
            case R.id.cl_guide_home:
                cl_guide_home.setVisibility(View.GONE);
                break;
            case R.id.cl_guide_call:
                cl_guide_call.setVisibility(View.GONE);
                break;
            case R.id.ivPhoneTab:
                setTabState(false, true, false, false);
                // callPage picks between the two CallFragment instances. For example, after
                // selectCallPage(2), callPage is 1 and this shows index 2.
                if (callPage == 0)
                    showTab(1);
                else
                    showTab(2);
                break;
            case R.id.ivWeChatTab:
                // Passing isWeChat makes setTabState show cl_two, the bar holding the tv_two_phone
                // and tv_two_weChat switches for nowCallFragment at index 4.
                setTabState(false, false, true, false);
                showTab(4);
                break;
            case R.id.ivSettingTab:
                setTabState(false, false, false, true);
                showTab(3);
                break;
            case R.id.ivPro:
                // The same tag string is passed when the recharge dialog's tv_buy button opens
                // this dialog.
                showBottomVipDialog("012_.1.1.0_paid7", false);
                break;
            case R.id.tv_two_phone:
                // Returns before touching any view, so nothing changes if the fragments were not
                // created yet.
                if (nowCallFragment == null) {
                    return;
                }
                // The selected label gets opaque white and the other gets white at 0x99 alpha. The
                // tv_two_weChat branch below mirrors these settings.
                tv_two_phone.setTextColor(0xffffffff);
                tv_two_weChat.setTextColor(0x99ffffff);
                tv_two_phone.setTypeface(Typeface.DEFAULT_BOLD);
                tv_two_weChat.setTypeface(Typeface.DEFAULT);
                v_phone.setVisibility(View.VISIBLE);
                v_weChat.setVisibility(View.INVISIBLE);
                nowCallFragment.setCallType(1);
                break;
            case R.id.tv_two_weChat:
                if (nowCallFragment == null) {
                    return;
                }
                tv_two_phone.setTextColor(0x99ffffff);
                tv_two_weChat.setTextColor(0xffffffff);
                tv_two_phone.setTypeface(Typeface.DEFAULT);
                tv_two_weChat.setTypeface(Typeface.DEFAULT_BOLD);
                v_phone.setVisibility(View.INVISIBLE);
                v_weChat.setVisibility(View.VISIBLE);
                nowCallFragment.setCallType(2);
                break;
            case R.id.clBlackGuideView:
                // Storing false keeps onResume from showing the overlay again.
                prefs.put("showBlackGuide", false);
                clBlackGuideView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Maps a page number to callPage and shows that CallFragment directly. Values other than 1 and
     * 2 are ignored, and the tab bar styling is not changed here.
     */
    public void selectCallPage(int page) {
        if (page == 1) {
            callPage = 0;
            showTab(1);
        } else if (page == 2) {
            callPage = 1;
            showTab(2);
        }
    }

    @Override
    public boolean supportsSwipeBack() {
        return false;
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        String updateVersion = BFYConfig.getUpdateVersion();
        String appVersionCode = BFYConfig.getAppVersionCode();
        // Both config values must parse as integers, and a non-numeric value throws
        // NumberFormatException here. For example, remote 12 against installed 11 flags an update.
        int upv = Integer.parseInt(updateVersion);
        int av = Integer.parseInt(appVersionCode);
        // A newer remote version shows the update badge and sets updateAvailable true. Otherwise
        // updateAvailable is forced false. Both the point check below and the privacy tag refresh in
        // onResume depend on this flag.
        if (upv > av) {
            showUpdateBadge();
        } else {
            MyApplication.updateAvailable = false;
        }
        // The point stays visible only when updateAvailable is off and the stored HomeFragment_point
        // value matches the remote PrivacyPolicy value.
        if (MyApplication.updateAvailable || !PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.GONE);
        }
        // Caches the reward counts so buyCallPackage can read them back for its success toast.
        PreferenceUtil.put("vipGetTimes", AdConfigUtil.getVipTimes());
        PreferenceUtil.put("vipCommonGetTimes", AdConfigUtil.getCommonVipTimes());
        EventBus.getDefault().register(this);
        startService(new Intent(this, TimeService.class));

        getSwipeBackLayout().setEnableGesture(false);
        tvPageTitle.setVisibility(View.INVISIBLE);
        cl_two.setVisibility(View.INVISIBLE);
        cl_one.setVisibility(View.VISIBLE);
        // initFragment must run before anything calls showTab, because it creates fm and the
        // fragment list.
        initFragment();
        initPay();

        // On first launch only, seeds chanceCount from the free_count config value (5 if absent).
        // Clearing the flag lets later launches keep the existing balance.
        if (prefs.getBoolean("isFirstStart", true)) {
            prefs.put("chanceCount", Integer.parseInt(BFYConfig.getOtherParamsForKey("free_count", "5")));
            prefs.put("isFirstStart", false);
        }

        //VIP 限免 是否显示 底部弹窗
        if (AdConfigUtil.noPurchaseNeeded() || prefs.getInt("chanceCount", 0) > 0) {
            if (PreferenceUtil.getBoolean("dialog_bottom_vip_buy", true)) {
                PreferenceUtil.put("dialog_bottom_vip_buy", false);
            }
        } else {
            showBottomVipDialog("asdad", true);
        }
        showFullScreenAd();
    }

    /**
     * Returns at once for ad-free users. Otherwise it asks BFYAdMethod for a full-screen video
     * using the adJson config, and the close, show and error callbacks do nothing.
     */
    public final void showFullScreenAd() {
        if (AdConfigUtil.isAdFree()) {
            return;
        }

        String js = BFYConfig.getOtherParamsForKey("adJson", "");
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), js, new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {

            }

            @Override
            public void onRewardSuccessShow() {

            }

            @Override
            public void error(boolean isSuccess, String type, int errorCode) {

            }
        });

    }

    /**
     * Does nothing when showLoading has not run yet. Otherwise it dismisses the most recent
     * loading layer.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * The null checks cover calls that arrive before the views are bound.
     */
    public void showCallGuide() {
        if (cl_guide_call != null) {
            cl_guide_call.setVisibility(View.VISIBLE);
        }
    }

    public void showHomeGuide() {
        if (cl_guide_home != null)
            cl_guide_home.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so a change to showBlackGuide made elsewhere takes effect when
        // returning to this screen.
        clBlackGuideView.setVisibility(prefs.getBoolean("showBlackGuide", false) ? View.VISIBLE : View.GONE);

        if (!MyApplication.updateAvailable) {
            String remotePP = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            String storedPP = PreferenceUtil.getString("PrivacyPolicy", "");
            // The tag is visible only while the remote privacy policy value differs from the
            // stored one. It is skipped when updateAvailable is set, because showUpdateBadge has already
            // hidden it.
            viewTag.setVisibility(remotePP.equals(storedPP) ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onRingDefaultSelected(boolean isVibrator, String ringPath, String ringTitle) {

    }

    @Override
    public void onRingSaved(boolean isVibrator, String ringPath, String ringTitle) {

    }

    @Override
    public void onTaskClick(CallTask callTask, int ringType) {

    }


    /**
     * Starts with fragments.get(currentIndex), which is home at index 0, using replace and a plain
     * commit, then styles the home tab as selected. Later switches go through showTab.
     */
    public final void initFragment() {
        fragments = createFragments();
        fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.tb, fragments.get(currentIndex));
        transaction.commit();
        setTabState(true, false, false, false);

    }

    /**
     * Also stores each fragment in its own field so event handlers can reach them. The add order
     * defines the indexes used by showTab.
     */
    public ArrayList<Fragment> createFragments() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        phoneCallFragment = createCallFragment(1);
        weChatCallFragment = createCallFragment(2);
        settingFragment = new SettingFragment();
        nowCallFragment = new NowCallFragment();
        fragments.add(homeFragment);
        fragments.add(phoneCallFragment);
        fragments.add(weChatCallFragment);
        fragments.add(settingFragment);
        fragments.add(nowCallFragment);
        return fragments;
    }

    /**
     * Passes the call type in the pageValue argument: 1 for phoneCallFragment, 2 for
     * weChatCallFragment.
     */
    public final CallFragment createCallFragment(int type) {
        CallFragment callFragment = new CallFragment();
        Bundle b = new Bundle();
        b.putInt("pageValue", type);
        callFragment.setArguments(b);
        return callFragment;
    }

    /**
     * Hides the current fragment and shows the target, adding it to R.id.tb on first use. A
     * fragment that was already added is only shown again, so hidden fragments keep their views.
     */
    public final void showTab(int idx) {
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment f = fragments.get(idx);
        if (f.isAdded()) {
            transaction.hide(fragments.get(currentIndex)).show(f);
        } else {
            transaction.hide(fragments.get(currentIndex)).add(R.id.tb, f);
        }
        // commitAllowingStateLoss lets a tab switch go through even after state has been saved,
        // where commit would throw IllegalStateException. In that case the change may not survive
        // a restore.
        transaction.commitAllowingStateLoss();
        currentIndex = idx;
    }

    /**
     * Every caller passes one true flag. The else-if chain below highlights only the first true
     * flag, in the order phone, second call tab, settings, home.
     */
    public final void setTabState(boolean isHome, boolean isPhone, boolean isWeChat, boolean isSet) {


        if (isHome) {
            ivPro.setVisibility(AdConfigUtil.noPurchaseNeeded() ? View.GONE : View.VISIBLE);
        } else {
            // Leaving the home tab pauses AudioPlayer playback.
            AudioPlayer.pause();
            ivPro.setVisibility(View.GONE);
        }

        // Resets all four labels to the same RGB at alpha 0x4D and hides both title bars. The
        // chosen tab is then restyled at full alpha 0xFF.
        rbt_main_beats.setTextColor(0x4D1678FF);
        rbt_main_rhythm.setTextColor(0x4D1678FF);
        rbt_main_setting.setTextColor(0x4D1678FF);
        rbt_main_home.setTextColor(0x4D1678FF);
        cl_one.setVisibility(View.GONE);
        cl_two.setVisibility(View.GONE);
        tvPageTitle.setVisibility(View.INVISIBLE);
        rbt_main_beats.setChecked(isPhone);
        rbt_main_rhythm.setChecked(isWeChat);
        rbt_main_setting.setChecked(isSet);
        rbt_main_home.setChecked(isHome);


        if (isPhone) {
            rbt_main_beats.setTextColor(0xFF1678FF);
        } else if (isWeChat) {
            rbt_main_rhythm.setTextColor(0xFF1678FF);
            // Only the tab showing index 4 gets cl_two, the call type switch bar.
            cl_two.setVisibility(View.VISIBLE);
        } else if (isSet) {
            rbt_main_setting.setTextColor(0xFF1678FF);
        } else if (isHome) {
            rbt_main_home.setTextColor(0xFF1678FF);
        }
    }

    @Override
    public void onBackPressed() {
        // a second press within one second exits
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            finish();
        } else {
            // lastBackPressTime starts at 0, so the first press always lands here. For example,
            // presses 400 ms apart finish the activity, while presses 1500 ms apart just show the
            // toast again.
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }

    public long lastBackPressTime;

    @Override
    public void onStop() {
        super.onStop();


        // videoTipTimer is never reset to null, so once showVideoTipDialog has run this block runs
        // on every stop. Each time it cancels the tip countdown before it can open the reward ad.
        if (videoTipTimer != null) {
            videoTipTimer.cancel();
            videoTipDialog.dismiss();
            dismissLoading();
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // swiping from right to left opens the black screen page
        if (e1.getX() - e2.getX() > 50 && !prefs.getBoolean("firstShowBlack", true)) {
            // Runs only when the finger moved more than 50 px leftwards and firstShowBlack has
            // already been set false. from_gesture marks this launch for BlackActivity.
            Intent intent = new Intent(this, BlackActivity.class);
            intent.putExtra("from_gesture",true);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delivers its callbacks to this activity, which is its OnGestureListener.
        gestureDetector = new GestureDetector(this);
        ConstraintLayout clMain = findViewById(R.id.clMain);
        // clMain must be in the layout by now. Otherwise findViewById returns null and this call
        // throws.
        clMain.setOnTouchListener(this);
        // onDown returns false, so clMain itself has to consume ACTION_DOWN. Being long-clickable
        // makes the view do that, which keeps the rest of the gesture arriving so onFling can
        // fire.
        clMain.setLongClickable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An isBack extra sends the user to the launcher home screen instead of finishing this
        // activity, leaving it in the back stack.
        if (intent.getBooleanExtra("isBack", false)) {
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets updateAvailable, which onResume checks before touching viewTag. It also swaps the
     * privacy marker for the update icon.
     */
    public final void showUpdateBadge() {
        MyApplication.updateAvailable = true;
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ValueHolder holder) {
        if (holder.getValue() == 10) {
            iv_point.setVisibility(View.GONE);
        }
    }

    public final void initPay() {
        // The money config defaults to 19. The success callback grants reward type 0, hides ivPro,
        // and opens the VIP dialog 200 ms later on a Handler bound to the current thread's looper.
        String money = BFYConfig.getOtherParamsForKey("money", "19");
        PayUtil.getInstance().initForMain(this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(), vipTag, label, money, false, () -> {
            AdConfigUtil.grantReward(MainActivity.this, 0);
            ivPro.setVisibility(View.GONE);
            new Handler().postDelayed(this::showVipProDialog, 200);
        });


    }


    @Override
    public void onVipSelected(int positon) {
        super.onVipSelected(positon);
        // Position 0 buys VIP, and positions 1 and 2 buy the two call packages, passing the
        // position as the package type. Other positions do nothing beyond the base call.
        if (positon == 0) {
            payVip();
        } else if (positon == 1) {
            buyCallPackage(positon);
        } else if (positon == 2) {
            buyCallPackage(positon);
        }
    }

    public void payVip() {
        String price = AdConfigUtil.getPrice();
        // The success callback also posts VipEvent(true), which this activity's own
        // onMessageEvent(VipEvent) handles by updating the setting and home fragments.
        PayUtil.getInstance().pay(this, vipTag, label, price, () -> {
            PreferenceUtil.put("guideW", true);
            AdConfigUtil.grantReward(MainActivity.this, 0);
            EventBus.getDefault().post(new VipEvent(true));
            if (rechargeDialog != null && rechargeDialog.isShow()) {
                rechargeDialog.dismiss();
            }
            dismissDialog();
            showVipProDialog();
            ivPro.setVisibility(View.GONE);
        });

    }

    @Override
    public void onRestoreClick() {
        super.onRestoreClick();
        // Restore follows the same success steps as payVip except the guideW flag, and it also
        // refreshes homeFragment directly.
        PayUtil.getInstance().restorePay(this, vipTag, () -> {
            EventBus.getDefault().post(new VipEvent(true));
            if (rechargeDialog != null && rechargeDialog.isShow()) {
                rechargeDialog.dismiss();
            }
            AdConfigUtil.grantReward(MainActivity.this, 0);
            dismissDialog();
            showVipProDialog();
            if (homeFragment != null) {
                homeFragment.updateVipVisibility();
            }
            ivPro.setVisibility(View.GONE);
        });
    }

    public final void buyCallPackage(int packageType) {
        String money;
        String tag;
        String packageName;
        // Type 1 uses single_big_money (19.9 if absent), and any other type uses single_money
        // (9.9). The tag is the current time to the second, so purchases in different seconds get
        // distinct tags.
        if (packageType == 1) {
            money = BFYConfig.getOtherParamsForKey("single_big_money", "19.9");
            tag = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
            packageName = "来电特惠套餐";
        } else {
            money = BFYConfig.getOtherParamsForKey("single_money", "9.9");
            tag = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
            packageName = "来电尝鲜套餐";
        }

        PayUtil.getInstance().pay(this, tag, packageName, money, () -> {
            PreferenceUtil.put("guideW", true);
            AdConfigUtil.grantReward(MainActivity.this, packageType);
            if (rechargeDialog != null && rechargeDialog.isShow()) {
                rechargeDialog.dismiss();
            }
            dismissDialog();
            // Package 2 reports vipCommonGetTimes (default 1) and other packages report
            // vipGetTimes (default 100), both cached by initView. For example, with vipGetTimes
            // stored as 30, buying package 1 shows 30 in the toast.
            int i = PreferenceUtil.getInt("vipGetTimes", 100);
            AdConfigUtil.showToast(MainActivity.this, "恭喜获取" + (packageType == 2 ? PreferenceUtil.getInt("vipCommonGetTimes", 1) : i) + "次免费来电次数");
        });

    }


    @Override
    public void showVipProDialog() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_vip_pro);
        // Back and outside taps are blocked, so only tvUseNow closes it, after switching to the
        // home tab through handleClick.
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.onClick(R.id.tvUseNow, (layer, view) -> {
            handleClick(R.id.ivHome);
            layer.dismiss();
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipEvent vipEvent) {
        // The VIP branch below uses homeFragment without a null check, so it relies on initView
        // having built the fragments.
        if (settingFragment != null) {
            settingFragment.updateVipState(vipEvent.isVip);
        }

        if (!vipEvent.isVip) {
            ivPro.setVisibility(View.VISIBLE);
            return;
        }
        ivPro.setVisibility(View.GONE);
        homeFragment.updateVipVisibility();
    }

    public void showUnlockSuccess(int times) {
        // A null cl_two means the views are not bound, so no dialog is shown and no chances are
        // added.
        if (cl_two == null) {
            return;
        }
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.view_unlock_success);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View rootView) {
                return AnimHelper.createZoomAlphaInAnim(rootView);
            }

            @Override
            public Animator outAnim(View rootView) {
                return AnimHelper.createZoomAlphaOutAnim(rootView);
            }
        });
        dialog.bindData(holder -> {
            TextView tv = holder.getView(R.id.tv_times);
            tv.setText("恭喜获得" + times + "次来电次数");
            ConstraintLayout clContent = holder.getView(R.id.clContent);
            FrameLayout clRootView = holder.getView(R.id.clRootView);
            // After 1500 ms the dim background is cleared and clContent is smashed into particles,
            // with ActivityCloseCallback attached as the animation listener. If the view was never
            // measured, the dialog is dismissed instead.
            clContent.postDelayed(() -> {
                clRootView.setBackgroundColor(Color.TRANSPARENT);
                ParticleSmasher ps = new ParticleSmasher(MainActivity.this);
                if (clContent.getWidth() > 0 && clContent.getHeight() > 0) {
                    com.fadai.particlesmasher.SmashAnimator smashAnim = ps.with(clContent);
                    smashAnim.setStyle(com.fadai.particlesmasher.SmashAnimator.STYLE_DROP);
                    smashAnim.addAnimatorListener(new ActivityCloseCallback(this, holder));
                    smashAnim.start();
                } else {
                    if (holder != null) {
                        holder.dismiss();
                    }
                }
            }, 1500);
        });
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnClickKeyBack(false);
        dialog.show();
        // Chances are credited as soon as the dialog shows, not after the animation: chanceCount 3
        // with times 1 stores 4. AdEvent is then posted on the default bus.
        prefs.put("isFromDialog", true);
        prefs.put("chanceCount", times + prefs.getInt("chanceCount", 0));
        EventBus.getDefault().post(new AdEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK matters here, and the welfare dialog opens only
        // while purchase is still needed.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (!AdConfigUtil.noPurchaseNeeded()) {
                showWelfareDialog();
            }
        }
    }

    public AnyLayer loadingDialog;

    /**
     * Each call builds a new blocking layer and overwrites loadingDialog, so dismissLoading only
     * reaches the latest one. The icon spins a full turn per second around its own centre.
     */
    public final void showLoading() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_loading);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(getResources().getColor(R.color.bg_90000));
        dialog.bindData(holder -> {
            ImageView imageView = holder.getView(R.id.ivLoading);
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnimation.setDuration(1000);//设置动画持续时间
            rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnimation.setRepeatMode(Animation.RESTART);//重新开始
            imageView.startAnimation(rotateAnimation);
        });
        loadingDialog = dialog;
        dialog.show();
    }

    /**
     * Countdown and layer created by showVideoTipDialog. onStop cancels and dismisses them.
     */
    public CountDownTimer videoTipTimer;
    public AnyLayer videoTipDialog;
    /**
     * Toggles between 0 and 1 each time the reward countdown ends, starting at 0.
     */
    public int rewardStatus;

    /**
     * Shows a blocking tip layer. After 3000 ms onFinish closes it if it is still open and starts
     * showRewardAd.
     */
    public void showVideoTipDialog() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_video_ad_tip);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.bindData(holder -> {
            ((TextView) holder.getView(R.id.tvContent)).setText(R.string.loading_tip);
            ImageView imageView = holder.getView(R.id.ivLoading);
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnimation.setDuration(1500);//设置动画持续时间
            rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnimation.setRepeatMode(Animation.RESTART);//重新开始
            imageView.startAnimation(rotateAnimation);
        });
        videoTipDialog = dialog;
        dialog.show();
        videoTipTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (videoTipDialog.isShow()) {
                    videoTipDialog.dismiss();
                }
                showRewardAd();
            }
        }.start();
    }

    /**
     * Set when the reward video appears and cleared when a reward is granted.
     */
    public boolean adShown;

    public final void showRewardAd() {
        // The loading layer is dismissed by whichever comes first: the ad appearing, the ad
        // closing, or the countdown ending.
        showLoading();
        AdConfigUtil.reportEvent(this, "001_2.0.0_ad1");
        // after four seconds the reward is granted on the second attempt or an error is shown
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // This countdown runs independently of the ad callbacks below. The first call with
                // rewardStatus 0 shows the error toast and sets 1; the next call grants one chance
                // and resets to 0.
                if (rewardStatus == 1) {
                    rewardStatus = 0;
                    if (rechargeDialog != null) {
                        rechargeDialog.dismiss();
                    }
                    adShown = false;
                    showUnlockSuccess(1);
                } else {
                    ToastUtils.showLong(R.string.toast_ad_error);
                    rewardStatus = 1;
                }
            }
        }.start();
        // Ad config comes from AdConfigUtil for a fixed id. The callbacks report analytics events
        // and can grant the reward on their own.
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), AdConfigUtil.getAdConfigJson("945976815"), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean b) {
                AdConfigUtil.reportEvent(MainActivity.this, "002_2.0.0_ad2");
                if (loadingDialog != null && loadingDialog.isShow()) {
                    loadingDialog.dismiss();
                }
                adShown = true;
            }

            @Override
            public void onCloseRewardVideo(boolean b) {
                if (loadingDialog != null && loadingDialog.isShow()) {
                    loadingDialog.dismiss();
                }
                // With b true, the recharge dialog closes and showUnlockSuccess credits one
                // chance. Otherwise only a toast is shown.
                if (b) {
                    AdConfigUtil.reportEvent(MainActivity.this, "004_2.0.0_ad4");
                    rechargeDialog.dismiss();
                    adShown = false;
                    showUnlockSuccess(1);
                } else {
                    ToastUtils.showLong("未看完视频不能获取激励奖励！");
                }
            }

            @Override
            public void onErrorRewardVideo(boolean isSuccess, String type, int errorCode, boolean isLoad) {
                // Errors are logged only when isSuccess is true. The type string chooses the key
                // of the single map entry, and its value is the error code.
                if (!isSuccess) {
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(type.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(errorCode));
                Event event = new CountEvent("003_2.0.0_ad3");
                event.addExtMap(hashMap);
                JAnalyticsInterface.onEvent(MainActivity.this, event);
                // Error code 20001 also triggers PhotoStatReporter for this ad type.
                if (errorCode == 20001) {
                    PhotoStatReporter.reportPhotoInfo(MainActivity.this, type);
                }

            }

            @Override
            public void onGetReward(boolean b, int i, String s, int i1, String s1) {

            }
        });
    }

    public AnyLayer rechargeDialog;

    public void showRechargeDialog() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_recharge);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.bindData(holder -> {
            // The label is the single_pay_money config (1 if absent) followed by the
            // one_change_buy string.
            String str = BFYConfig.getOtherParamsForKey("single_pay_money", "1");
            ((TextView) holder.getView(R.id.tvOneMoney)).setText(String.format("%s%s", str, getString(R.string.one_change_buy)));
        });
        dialog.onClick(R.id.tvOneMoney, (layer, v) -> onOneMoneyClicked());
        dialog.onClick(R.id.tv_buy, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer dialog, View v) {
                showBottomVipDialog("012_.1.1.0_paid7", false);
            }
        });
        dialog.onClick(R.id.tvFreeMoney, (layer, v) -> {
            // The video tip appears only on the first free-chance request. Later taps go straight
            // to the reward ad.
            if (!prefs.getBoolean("haveShowedVideoTip", false)) {
                showVideoTipDialog();
                prefs.put("haveShowedVideoTip", true);
            } else {
                showRewardAd();
            }
        });
        // ivDismiss is the only control that just closes the layer, since back and outside taps
        // are disabled.
        dialog.onClickToDismiss(R.id.ivDismiss);
        // Stored so the payment and reward paths can close this layer once they succeed.
        rechargeDialog = dialog;
        dialog.show();
    }


    public final void onOneMoneyClicked() {
    }

}
