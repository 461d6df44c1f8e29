/*
 * Runs one call-simulation page whose kind comes from the "pageValue" argument: type 1 builds
 * tasks opened in PhoneActivity, and type 2 builds tasks opened in WeChatActivity. initView opens
 * a Realm instance, fills a five-entry banner carousel, the relation tabs and their child pages,
 * and wires the toolbar, swipe and tab listeners. Each onResume loads this type's stored CallTask
 * rows, deletes the past ones and counts down to the earliest one left. The create button either
 * builds an immediate task from the selected banner or opens CreateCallActivity, and both paths
 * are gated by a stored "chanceCount" unless AdConfigUtil.noPurchaseNeeded() is true. A bottom
 * dialog lists the live task results, and swiping a row deletes it and restarts the countdown.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.BlackActivity;
import com.drarodex.kqhdt.inp.CreateCallActivity;
import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.PhoneActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.WeChatActivity;
import com.drarodex.kqhdt.inp.adapter.CallTaskAdapter;
import com.drarodex.kqhdt.inp.adapter.TabCallAdapter;
import com.drarodex.kqhdt.inp.bean.AdEvent;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.drarodex.kqhdt.inp.bean.TopBanner;
import com.drarodex.kqhdt.inp.bean.VipEvent;
import com.drarodex.kqhdt.inp.module.CallRingModule;
import com.drarodex.kqhdt.inp.util.CenterLayoutManagerT;
import com.google.android.material.appbar.AppBarLayout;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.ui.base.LayoutFragment;
import app.widget.SpacingDecoration;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import app.call.adapter.BannerPagerAdapter;
import app.ads.AdConfigUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnyLayer;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the ring callback so a default ring chosen through CallRingModule is kept for later
 * phone tasks, and the task-click callback of the task list, which has an empty body here.
 */
public class CallFragment extends LayoutFragment implements CallRingModule.RingSelectListener, CallTaskAdapter.OnTaskClickListener {

    @BindView(R.id.cl_top)
    ImageView cl_top;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_swipe)
    ImageView iv_swipe;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_call_z)
    TextView tv_call_z;
    @BindView(R.id.iv_people)
    ImageView iv_people;
    @BindView(R.id.tv_weChat)
    TextView tv_weChat;
    @BindView(R.id.v_weChat)
    View v_weChat;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.v_phone)
    View v_phone;
    @BindView(R.id.tvRecentCallTime)
    TextView tvRecentCallTime;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewPager2)
    ViewPager viewPager2;
    @BindView(R.id.recyclerview_tab)
    RecyclerView recyclerview_tab;


    /**
     * Page type: 1 for phone tasks, 2 for the other kind. It is read once in onCreate and steers
     * every type branch below. With no arguments it stays 0, which matches none of those branches.
     */
    private int callType;
    /**
     * Title view of the task dialog. It stays null until showCallTaskDialog first binds it, which
     * is why loadTasks checks it before writing the count.
     */
    private TextView countText;
    /**
     * The task-list dialog. It is kept so a second tap does not stack another copy, and so a swipe
     * that empties the list can dismiss it.
     */
    private AnyLayer dialog;
    /**
     * Touch points of the banner swipe gesture, reset on each ACTION_DOWN and compared on
     * ACTION_UP.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchMoveX;
    private float touchMoveY;
    /**
     * Built in the dialog's bind step over callTasks. The swipe-delete handler notifies it of each
     * removed row.
     */
    private CallTaskAdapter callTaskAdapter;
    /**
     * Time-sorted Realm results for this page's type. Each loadTasks call reassigns it, and the
     * dialog adapter and the swipe handler index into it.
     */
    private RealmResults<CallTask> callTasks;
    /**
     * Ring chosen in onRingDefaultSelected. Phone tasks fall back to an empty path while it is
     * null.
     */
    private String ringPath;
    private SPUtils preferences = SPUtils.getInstance();
    private CountDownTimer countDownTimer;
    /**
     * Earliest remaining task of this type. startCountDown does nothing while it is null.
     */
    private CallTask nextTask;
    /**
     * Opened in initView and closed in onDestroyView. Every query and transaction in this class
     * goes through it.
     */
    private Realm realm;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Five entries filled in initView, one for each name and photo index.
     */
    private List<TopBanner> banners = new ArrayList<>();
    /**
     * These name, photo and people-icon arrays run in parallel and are indexed by banner position
     * 0 to 4. Index 4 of each is the custom entry, which opens CreateCallActivity instead of
     * starting a call.
     */
    private String[] phoneNames = {"郑科长", "老婆", "老妈", "陈老师", "自定义"};
    private String[] wechatNames = {"儿子", "老姐", "陈老师", "川子", "自定义"};
    /**
     * Tab titles. For type 2, initView replaces this with the three-entry array before
     * initFragments runs, so that page gets three tabs instead of five.
     */
    private String[] relationNames = {"家人", "公司", "朋友", "学校", "骚扰"};
    private String[] wechatRelationNames = {"家人", "朋友", "学校"};

    private int[] phonePhotoIcons = {R.mipmap.icon_photo_1, R.mipmap.icon_photo_2, R.mipmap.icon_photo_3, R.mipmap.icon_photo_4, R.mipmap.icon_photo_5};
    private int[] wechatPhotoIcons = {R.mipmap.icon_wechat_1, R.mipmap.icon_wechat_2, R.mipmap.icon_wechat_3, R.mipmap.icon_wechat_4, R.mipmap.icon_photo_5};
    /**
     * Large preview image for each banner index, swapped in by setSelectedPerson.
     */
    private int[] phonePeopleIcons = {R.mipmap.icon_phone_people_0, R.mipmap.icon_phone_people_1, R.mipmap.icon_phone_people_2, R.mipmap.icon_phone_people_3, R.mipmap.icon_custom_people};
    private int[] wechatPeopleIcons = {R.mipmap.icon_wechat_people_0, R.mipmap.icon_wechat_people_4, R.mipmap.icon_wechat_people_2, R.mipmap.icon_wechat_people_3, R.mipmap.icon_custom_people};

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private TabCallAdapter tabAdapter;
    /**
     * Banner index set by setSelectedPerson and read by the create button. It starts at 2, the
     * middle of the five entries.
     */
    private int selectedIndex = 2;
    /**
     * Decides whether tapping the recent-call label opens the dialog or shows a toast. loadTasks,
     * onResume, showCallTaskDialog and the swipe delete all refresh it.
     */
    private boolean hasTasks = false;
    private CenterLayoutManagerT tabLayoutManager;
    //移除通话任务
    private com.yanzhenjie.recyclerview.OnItemMenuClickListener onItemMenuClick = (menuBridge, adapterPosition) -> {
        // Only the right-side menu deletes. adapterPosition indexes callTasks directly because the
        // adapter was built over those same sorted results.
        if (menuBridge.getDirection() == SwipeRecyclerView.RIGHT_DIRECTION) { // 右侧菜单
            // The delete runs inside a transaction and also drops the row from the live results,
            // so the size() used for the title below already counts it out.
            realm.executeTransaction(realm -> callTasks.deleteFromRealm(adapterPosition));
            callTaskAdapter.notifyItemRemoved(adapterPosition);
            if (callType == 1)
                countText.setText(String.format(getString(R.string.exist_phone_count), String.valueOf(callTasks.size())));
            else countText.setText(String.format(getString(R.string.exist_wechat_count), String.valueOf(callTasks.size())));
            // The label is reset and the old timer cancelled before a new countdown starts, so the
            // earlier timer stops writing to the label.
            tvRecentCallTime.setText("我的来电");
            countDownTimer.cancel();
            // The next task of this page's type is queried again after the deletion so the
            // countdown restarts from whichever task is now earliest.
            RealmQuery<CallTask> query = realm.where(CallTask.class);
            query.equalTo("callType", callType);
            query.sort("time", Sort.ASCENDING);
            nextTask = query.findFirst();

            startCountDown();

            // When the last row goes, the dialog closes and hasTasks is cleared, so the next tap
            // on the label shows the empty toast instead.
            if (callTaskAdapter.getItemCount() == 0) {
                dialog.dismiss();
                hasTasks = false;
            }
        }
    };
    //swip左滑删除
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Each row gets a 10 dp spacer, added ahead of a 66 dp red delete button, on its right
        // side. Both items take the row's full height.
        int width = SizeUtils.dp2px(66.0F);

        // 创建删除按钮
        SwipeMenuItem deleteItem = new SwipeMenuItem(requireContext());
        deleteItem.setBackground(R.drawable.shape_bg_red_corner)
                .setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                .setTextTypeface(Typeface.DEFAULT_BOLD)
                .setTextSize(18)
                .setText(R.string.delete)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 菜单的高等于Item的高。
        SwipeMenuItem spaceItem = new SwipeMenuItem(requireContext());
        spaceItem
                .setWidth(SizeUtils.dp2px(10.0F))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 菜单的高等于Item的高。

        swipeRightMenu.addMenuItem(spaceItem);
        swipeRightMenu.addMenuItem(deleteItem);
    };

    //toolbar背景随滚动变化
    private void setupAppBarListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // ratio is how far the app bar has collapsed, from 0 to 1. Any value under 1 is
                // forced to 0, so only a fully collapsed bar gets a color. For example, an offset
                // of -150 in a range of 300 gives 0.5, which becomes 0.
                float ratio = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange() * 1.0f;
                if (ratio < 1) {
                    ratio = 0;
                }
                if (ratio == 0) {
                    // This value has a zero alpha byte, so the toolbar is transparent while the
                    // bar is not fully collapsed. The collapsed colors below are opaque and depend
                    // on the page type.
                    toolbar.setBackgroundColor(0x2468FF);
                } else if (callType == 1) {
                    toolbar.setBackgroundColor(0xFF2468FF);
                } else if (callType == 2) {
                    toolbar.setBackgroundColor(0xFF41B035);
                }
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupSwipeListener() {
        iv_swipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                        // A tap with no move then compares the down point with itself.
                        touchMoveX = touchDownX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchMoveX = motionEvent.getX();
                        touchMoveY = motionEvent.getY();
                        // Once the finger drifts more than 30 px sideways, ancestor views are told
                        // to stop intercepting, so the rest of the gesture stays with this view.
                        if (Math.abs(touchMoveX - touchDownX) > 30) {
                            iv_swipe.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    // Only horizontal travel of more than 300 px counts. For example, +350 moves
                    // to the previous banner, -350 moves to the next, and 200 in either direction
                    // does nothing. Vertical travel is recorded but never checked.
                    case MotionEvent.ACTION_UP:
                        Log.e("asd1", "a " + (touchMoveX - touchDownX));
                        //向右滑动
                        if ((touchMoveX - touchDownX) > 0
                                && Math.abs(touchMoveX - touchDownX) > 300) {
                            if (bannerAdapter != null) {
                                bannerAdapter.scrollPrevious();
                            }
                        }
                        //向左滑动
                        else if (((touchMoveX - touchDownX) < 0
                                && Math.abs(touchMoveX - touchDownX) > 300)) {
                            if (bannerAdapter != null) {
                                bannerAdapter.scrollNext();
                            }
                        }
                        // Interception is allowed again at the end of each gesture.
                        iv_swipe.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Every event is consumed, so the MOVE and UP events of the same gesture keep
                // arriving here.
                return true;
            }
        });
    }

    /**
     * Handles four bound views. The label and the create button ignore rapid repeats through
     * BaseActivity.isFastClick(). The two type tabs switch MainActivity's page only when this page
     * is the other type.
     */
    @OnClick({R.id.tvRecentCallTime, R.id.tvCreatePhone, R.id.tv_weChat, R.id.tv_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRecentCallTime:
                if (BaseActivity.isFastClick()) {
                    return;
                }
                // With no tasks, a type-specific toast is shown instead of the dialog.
                if (!hasTasks) {
                    if (callType == 1) {
                        AdConfigUtil.showToast(requireContext(), "暂无电话预设");
                    } else if (callType == 2) {
                        AdConfigUtil.showToast(requireContext(), "暂无微信预设");
                    }
                    return;
                }
                showCallTaskDialog();
                break;
            case R.id.tvCreatePhone:
                if (BaseActivity.isFastClick()) {
                    return;
                }
                // Index 4 is the custom entry and opens the contact editor. Any other index starts
                // a call at once with that banner's name and image.
                if (selectedIndex == 4) {
                    //自定义
                    if (callType == 1) {
                        AdConfigUtil.reportEvent(requireContext(), "027_3.0.0_function16");
                    } else if (callType == 2) {
                        AdConfigUtil.reportEvent(requireContext(), "029_3.0.0_function18");
                    }
                    AdConfigUtil.reportEvent(requireContext(), "033_3.0.0_function22");
                    openCreateCall();
                } else {
                    startCallTask(banners.get(selectedIndex).getName(), banners.get(selectedIndex).getSrc());
                }
                break;
            case R.id.tv_phone:
                // requireContext() is cast here, so this fragment has to be hosted by
                // MainActivity.
                if (callType == 2) ((MainActivity) requireContext()).selectCallPage(1);
                break;
            case R.id.tv_weChat:
                if (callType == 1) ((MainActivity) requireContext()).selectCallPage(2);
                break;
        }
    }

    //显示计划任务
    private void showCallTaskDialog() {
        // A dialog that is already on screen is left alone rather than stacked.
        if ((dialog != null) && dialog.isShow()) {
            return;
        }
        //移除已过时间的任务
        if (callTasks.size() > 0) {
            for (CallTask callTask : callTasks) {
                long time = callTask.realmGet$time();
                long currentTimeMillis = System.currentTimeMillis();
                long l = time - currentTimeMillis;
                if (l <= 0) { //已过时间
                    realm.executeTransaction(realm -> callTask.deleteFromRealm());
                }
            }

            if (callTasks.isEmpty()) {
                hasTasks = false;
            } else hasTasks = true;
        }

        // The back key does not close this dialog. tvCancel closes it, and so does the swipe that
        // removes the last row.
        dialog = AnyLayer.with(requireContext()).contentView(R.layout.dialog_call_task)
                .cancelableOnClickKeyBack(false).backgroundColorRes(R.color.bg_90000)
                .contentAnim(new per.goweii.anylayer.LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return per.goweii.anylayer.AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return per.goweii.anylayer.AnimHelper.createBottomOutAnim(view);
                    }
                })
                .gravity(Gravity.BOTTOM)// 底部显示
                .onClickToDismiss(R.id.tvCancel);

        // The bind step assigns countText and callTaskAdapter, which the swipe handler and
        // loadTasks later reuse.
        dialog.bindData(holder -> {
            countText = holder.getView(R.id.tvTitle);

            SwipeRecyclerView recyclerView = holder.getView(R.id.rvContent);

            recyclerView.setSwipeMenuCreator(swipeMenuCreator);
            recyclerView.setOnItemMenuClickListener(onItemMenuClick);
            recyclerView.addItemDecoration(new SpacingDecoration(DividerItemDecoration.VERTICAL,
                    SizeUtils.dp2px(20.0F), true));
            if (callType == 1) {
                countText.setText(String.format(getString(R.string.exist_phone_count), String.valueOf(callTasks.size())));
            } else countText.setText(String.format(getString(R.string.exist_wechat_count), String.valueOf(callTasks.size())));
            callTaskAdapter = new CallTaskAdapter(requireContext(), callTasks, this, callType);
            recyclerView.setAdapter(callTaskAdapter);

        }).show();
    }

    //显示锁屏提示弹窗
    private void showLockScreenTip() {
        // Both tvNotShow and tvKnow open BlackActivity. tvNotShow also stores
        // "currentWeekNotShow", so onActivityResult stops showing this tip. ivDismiss only closes
        // the tip.
        AnyLayer.with(requireActivity()).contentView(R.layout.dialog_lock_screen_tip)
                .cancelableOnClickKeyBack(false).backgroundColorInt( ContextCompat.getColor(requireActivity(), R.color.bg_90000))
                .onClick(R.id.tvNotShow, (layer, view) -> {
                    SPUtils.getInstance().put("currentWeekNotShow", true);
                    startActivity(new Intent(requireActivity(), BlackActivity.class));
                    layer.dismiss();
                }).onClickToDismiss(R.id.ivDismiss).onClick(R.id.tvKnow, (layer, view) -> {
            startActivity(new Intent(requireActivity(), BlackActivity.class));
            layer.dismiss();
        }).show();
    }

    /**
     * 最近一次来电的倒计时
     */
    private void startCountDown() {
        // Without a next task nothing is scheduled, and the label keeps its current text.
        if (nextTask == null) return;
        // The task time is cut down to its whole minute, so 10:03:45.678 becomes 10:03:00.000 and
        // the count ends at the start of that minute.
        long firstTime = nextTask.realmGet$time() / 1000 / 60 * 1000 * 60;
        long currentTimeMillis = System.currentTimeMillis();
        long millisInFuture = firstTime - currentTimeMillis;
        // A time more than one day away is shortened by exactly one day, once, so a task 25 h away
        // counts down 1 h. A time already reached gives a non-positive length, and the timer
        // finishes straight away.
        if (millisInFuture > TimeConstants.DAY) {
            millisInFuture -= TimeConstants.DAY;
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The check skips writes once the bound label is null, while the timer itself
                // keeps running.
                if (tvRecentCallTime == null) {
                    return;
                }
                // Above 15.9 s the label shows whole minutes rounded up by one. For example, 125000 ms
                // gives 2 and shows 3, and 16000 ms gives 0 and shows 1. Between 0.5 s and
                // 15.9 s it shows truncated seconds, so 15899 shows 15.
                if (millisUntilFinished > 15900) {
                    long minute = millisUntilFinished / 1000 / 60;
                    //显示为分钟
                    tvRecentCallTime.setText(String.format(getString(R.string.recent_call_time), String.valueOf(minute + 1)));
                } else if (millisUntilFinished > 500) {
                    //显示为秒
                    tvRecentCallTime.setText(String.format(getString(R.string.recent_call_time_second), String.valueOf(millisUntilFinished / 1000)));
                } else {
                    tvRecentCallTime.setText("我的来电");
                }
            }

            @Override
            public void onFinish() {
                if (tvRecentCallTime == null) {
                    return;
                }
                tvRecentCallTime.setText("我的来电");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //新建联系人页面
            case 1:
                // A successful result that carries no data is ignored.
                if (data == null) {
                    return;
                }
                //显示锁屏提示
                boolean currentWeekNotShow = SPUtils.getInstance().getBoolean("currentWeekNotShow", false);
                if (!currentWeekNotShow) {
                    showLockScreenTip();
                }
                break;
        }
    }

    /**
     * Needs tabAdapter from initTabs, because the last step selects tab 0. The offscreen limit
     * equals the page count, so all 3 or 5 pages stay created.
     */
    private void initViewPager() {
        viewPager.setAdapter(new CallPagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(relationNames.length);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // A null tab list skips the sync.
                if (recyclerview_tab == null) {
                    return;
                }
                // Marks the tab, centers it with a smooth scroll and redraws only that row with
                // payload 101. These are the same steps a tab tap runs, in the other direction.
                getTabAdapter(CallFragment.this).setSelectedTab(position);
                getTabLayoutManager(CallFragment.this).smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
                getTabAdapter(CallFragment.this).notifyItemChanged(position, 101);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabAdapter.setSelectedTab(0);
    }

    /**
     * 设置tab
     */
    private void initTabs() {
        // A tab tap moves the pager and centers the tab. The adapter receives whatever tabTitles
        // list exists at this moment, so initFragments, which replaces that list, has to run
        // first.
        tabLayoutManager = new CenterLayoutManagerT(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_tab.setLayoutManager(tabLayoutManager);
        tabAdapter = new TabCallAdapter(requireActivity(), tabTitles, position -> {
            viewPager.setCurrentItem(position);
            tabLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
            tabAdapter.notifyItemChanged(position, 101);
        });
        recyclerview_tab.setAdapter(tabAdapter);
    }

    /**
     * 构建打电话任务
     */
    public void startCallTask(String name, int src) {
        // Builds an unsaved CallTask for an immediate call and opens the matching call screen with
        // "isFast" set. A usage event for the page type is reported first.
        if (callType == 1) {
            AdConfigUtil.reportEvent(requireContext(), "024_3.0.0_function13");
        } else if (callType == 2) {
            AdConfigUtil.reportEvent(requireContext(), "025_3.0.0_function14");
        }

        CallTask task = new CallTask();
        // When noPurchaseNeeded() returns true, no chance is used. Otherwise each call uses one
        // chanceCount.
        if (AdConfigUtil.noPurchaseNeeded()) {
            //已购买 直接拨打
        } else {
            //未购买 使用拨打次数
            int chanceCount = this.preferences.getInt("chanceCount", 0);
            // With no chances left, the stored count is clamped to 0, BaseActivity's
            // showBottomVipDialog appears, and nothing is launched.
            if (chanceCount <= 0) {
                this.preferences.put("chanceCount", 0);
                ((BaseActivity) requireContext()).showBottomVipDialog("012_.1.1.0_paid7", false);
                return;
            } else {
                // The chance is spent here, before the screen opens. For example, 3 stored becomes
                // 2.
                chanceCount = chanceCount - 1;
                this.preferences.put("chanceCount", chanceCount);
            }
        }
        if (callType == 1) {
            // When "haveEdited" is false, the number is a random prefix from
            // AdConfigUtil.phonePrefixes followed by eight random digits. Otherwise it is the
            // stored "fastCallNumber".
            if (!this.preferences.getBoolean("haveEdited", false)) {
                //未编辑到号码 随机
                task.realmSet$name(name);
                Random rand = new Random();
                StringBuilder builder = new StringBuilder();
                builder.append(AdConfigUtil.phonePrefixes[rand.nextInt(AdConfigUtil.phonePrefixes.length)]);

                for (int i = 0; i < 8; i++) {
                    int digit = rand.nextInt(10);
                    builder.append(digit);
                }
                task.realmSet$number(builder.toString());
                task.realmSet$address("");
            } else {
                //使用设置的号码
                task.realmSet$name(name);
                task.realmSet$number(this.preferences.getString("fastCallNumber"));
                task.realmSet$address("");
            }
            // A new task has no ring path yet, so it takes the default ring from
            // onRingDefaultSelected, or an empty string when none was chosen.
            if (TextUtils.isEmpty(task.realmGet$ringPath())) {
                if (ringPath == null) {
                    task.realmSet$ringPath("");
                } else {
                    task.realmSet$ringPath(ringPath);
                }
            }
            // Three fixed names replace whatever number was chosen above with a fixed short
            // number.
            if (name.equals("中国移动")) {
                task.realmSet$number("10086");
            } else if (name.equals("中国联通")) {
                task.realmSet$number("10010");
            } else if (name.equals("中国电信")) {
                task.realmSet$number("10000");
            }
        } else if (callType == 2) {
            // Type 2 tasks carry the banner image resource in src and get no number.
            task.realmSet$name(name);
            task.realmSet$avatarPath("");
            task.realmSet$address("");
            task.realmSet$src(src);
        }
        task.realmSet$callType(callType);
        task.realmSet$weChatRingType("");
        // The model string follows the ROM checks in order, and a device that matches none of them
        // gets the last value.
        if (RomUtils.isOppo())
            task.realmSet$model("OPPO");
        else if (RomUtils.isVivo())
            task.realmSet$model("vivo");
        else if (RomUtils.isXiaomi())
            task.realmSet$model("小米");
        else if (RomUtils.isSamsung())
            task.realmSet$model("三星");
        else task.realmSet$model("华为");
        // Type 1 opens PhoneActivity, and any other type opens WeChatActivity.
        Intent intent = new Intent();
        if (task.realmGet$callType() == 1) {
            intent.setClass(requireContext(), PhoneActivity.class);
        } else {
            intent.setClass(requireContext(), WeChatActivity.class);
        }
        // The task is handed over in the intent, and this method does not write it to Realm.
        intent.putExtra("callTask", task);
        intent.putExtra("isFast", true);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_alpha);
    }

    /**
     * 自定义联系人
     */
    private void openCreateCall() {
        // Checks that a chance remains but does not spend one, and shows showBottomVipDialog when
        // none is left. It also returns if CreateCallActivity is already the top activity, which
        // stops a double launch.
        if ((!AdConfigUtil.noPurchaseNeeded()) && preferences.getInt("chanceCount", 0) <= 0) { //不能新建联系人了
            preferences.put("chanceCount", 0);
            ((BaseActivity) requireContext()).showBottomVipDialog("012_.1.1.0_paid7", false);
            return;
        }

        Activity currentActivity = ActivityUtils.getTopActivity();
        if (currentActivity instanceof CreateCallActivity) return;

        Intent intent = new Intent(requireContext(), CreateCallActivity.class);
        intent.putExtra("pageValue", callType);
        // Request code 1 is the case that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    /**
     * @param position 顶部当前索引
     */
    public void setSelectedPerson(int position) {
        // Called with banner positions. position must be 0 to 4, because both icon arrays have
        // five entries. It sets the index the create button reads and swaps the preview image.
        selectedIndex = position;
        if (callType == 1) {
            iv_people.setImageResource(phonePeopleIcons[position]);
        } else if (callType == 2) {
            iv_people.setImageResource(wechatPeopleIcons[position]);
        }
    }

    @Override
    public void onRingSaved(boolean isOn, String path, String title) {
    }

    @Override
    public void onRingDefaultSelected(boolean isOn, String path, String fileName) {
        // Kept only for phone tasks built later in startCallTask.
        ringPath = path;
    }

    @Override
    public void onTaskClick(CallTask task, int pos) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageValue picks the page type, and defaults to 1 when arguments exist but lack that key.
        if (getArguments() != null) {
            callType = getArguments().getInt("pageValue", 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registration and the Realm instance of initView.
        EventBus.getDefault().unregister(this);
        realm.close();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AdEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipEvent event) {
        boolean isVip = event.isVip;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any timer from an earlier resume is cancelled before loadTasks may start a new one, so
        // two timers do not both write the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        Log.e("ASFASF3","7");
        loadTasks();
        Log.e("ASFASF3","8");
        if (callTasks != null && !callTasks.isEmpty()) {
            hasTasks = true;
        } else {
            hasTasks = false;
        }

    }

    /**
     * Queries this type's tasks sorted by time and deletes those at or before now. It then queries
     * again for the earliest one left and starts its countdown. With no rows it only cancels the
     * timer, and in both cases it refreshes hasTasks.
     */
    private void loadTasks() {
        RealmQuery<CallTask> query = realm.where(CallTask.class);
        query.sort("time", Sort.ASCENDING);
        query.equalTo("callType", callType);
        callTasks = query.findAll();
        if (callTasks.size() > 0) {
            for (CallTask callTask : callTasks) {
                long time = callTask.realmGet$time();
                long currentTimeMillis = System.currentTimeMillis();
                long l = time - currentTimeMillis;
                if (l <= 0) {//已过时间
                    realm.executeTransaction(realm -> callTask.deleteFromRealm());
                }
            }
            // The countdown is for the earliest task left once the past ones are gone.
            RealmQuery<CallTask> query1 = realm.where(CallTask.class);
            query1.equalTo("callType", callType);
            query1.sort("time", Sort.ASCENDING);
            nextTask = query1.findFirst();

            startCountDown();
            Log.e("asfasf1a", callTasks.size() + "  w");
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        if (callTasks.isEmpty()) {
            hasTasks = false;
        } else hasTasks = true;

        // countText exists only after the dialog has been shown once, so the count is refreshed
        // only from then on.
        if (countText != null) {
            if (callType == 1) {
                countText.setText(String.format(getString(R.string.exist_phone_count), String.valueOf(callTasks.size())));
            } else
                countText.setText(String.format(getString(R.string.exist_wechat_count), String.valueOf(callTasks.size())));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Log.e("ASFASF3","1");
        EventBus.getDefault().register(this);


        // A stored "screenTopH" above 0 overrides the top image height, while 0 or a missing value
        // keeps the layout height.
        int screenTopH=PreferenceUtil.getInt("screenTopH",0);

            if(screenTopH>0){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
                layoutParams.height = PreferenceUtil.getInt("screenTopH",0);
                cl_top.setLayoutParams(layoutParams);
            }
        // Has to be opened here, before onResume runs loadTasks, which queries it.
        realm = Realm.getDefaultInstance();
        // The module reports ring choices back to this fragment through onRingDefaultSelected.
        CallRingModule callRingModule = new CallRingModule(requireActivity());
        callRingModule.setCallback(CallFragment.this);

        //初始化顶部的数据
        // A view made again starts from empty banner and page lists, so neither is doubled.
        banners.clear();
        // Builds five banners from the parallel arrays for this type. When callType is neither 1
        // nor 2, the setters are skipped.
        for (int i = 0; i < 5; i++) {
            TopBanner topBanner = new TopBanner();
            if (callType == 1) {
                topBanner.setSrc(phonePhotoIcons[i]);
                topBanner.setName(phoneNames[i]);
            } else if (callType == 2) {
                topBanner.setSrc(wechatPhotoIcons[i]);
                topBanner.setName(wechatNames[i]);
            }
            banners.add(topBanner);
        }

        // Type 2 restyles the header tabs and images and switches to the three relation titles.
        // This has to happen before initFragments reads relationNames.
        if (callType == 2) {
            tv_phone.setTextColor(0x99ffffff);
            tv_weChat.setTextColor(0xffffffff);
            tv_phone.setTypeface(Typeface.DEFAULT);
            tv_weChat.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
            v_phone.setVisibility(View.INVISIBLE);
            v_weChat.setVisibility(View.VISIBLE);
            relationNames = wechatRelationNames;
            iv.setImageResource(R.mipmap.icon_wechat_ng);
            iv_people.setImageResource(R.mipmap.icon_wechat_people_2);
            Drawable img = getResources().getDrawable(R.mipmap.icon_call_w);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_call_z.setCompoundDrawables(img, null, null, null);
        }

        // Swipes on iv_swipe drive this adapter through scrollPrevious and scrollNext.
        bannerAdapter = new BannerPagerAdapter(viewPager2, banners, 1.5f, callType);
        viewPager2.setAdapter(bannerAdapter);
        bannerAdapter.initPager();

        Log.e("ASFASF3","5");
        // Order matters here: initFragments builds the titles, initTabs hands them to the tab
        // adapter, and initViewPager uses that adapter.
        initFragments();
        initTabs();
        initViewPager();
        //toolbar跟随滑动变化
        setupAppBarListener();
        //banner左右滑动
        setupSwipeListener();

        Log.e("ASFASF3","6");


        // MainActivity's guide appears once, for the phone page only. The flag is stored before
        // the guide shows.
        if (callType == 1) {
            //第一次显示电话页面 弹出新手引导页
            boolean callGuide = PreferenceUtil.getBoolean("callGuide", false);
            if (!callGuide) {
                PreferenceUtil.put("callGuide", true);
                ((MainActivity) requireContext()).showCallGuide();
            }
        }
    }

    /**
     * 添加fragment
     */
    public void initFragments() {
        // Creates one CallItemFragment per relation title, passing the title as "name" and the
        // page type as "pos". The title list is replaced with a new one, while the fragment list
        // is cleared in place.
        tabTitles = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < relationNames.length; i++) {
            tabTitles.add(relationNames[i]);
            CallItemFragment fragment = new CallItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", relationNames[i]);
            bundle.putInt("pos", callType);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * viewpager的adapter
     */
    public   class CallPagerAdapter extends FragmentPagerAdapter {

        /**
         * Serves the fragments list in order, so its page count follows relationNames: 5 for phone
         * pages, 3 for type 2.
         */
        public CallPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Static accessors the pager listener uses to reach the tab adapter and the tab layout
     * manager.
     */
    private static TabCallAdapter getTabAdapter(CallFragment fragment) {
        return fragment.tabAdapter;
    }

    private static CenterLayoutManagerT getTabLayoutManager(CallFragment fragment) {
        return fragment.tabLayoutManager;
    }
}
