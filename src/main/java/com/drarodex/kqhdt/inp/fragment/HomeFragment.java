/*
 * Builds the home screen: a swipeable avatar carousel whose selection drives the message texts and
 * action buttons, a horizontal tab strip kept in step with a pager of AudioFragment pages, and a
 * toolbar that turns opaque once the app bar is fully collapsed. initView runs the setup in a
 * fixed order. It seeds the Realm chapter table from an asset if the table is empty, then builds
 * the carousel, then the tabs and their pages, then the pager, which needs both the pages and the
 * tab adapter. The avatar index stored by the carousel callback and the audition label it sets
 * decide what onClick launches or plays, or whether it shows the paid dialog.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.adapter.TabCallAdapter;
import com.drarodex.kqhdt.inp.bean.TopBanner;
import com.drarodex.kqhdt.inp.util.CenterLayoutManagerT;
import com.drarodex.kqhdt.inp.zx.CreateActivity;
import com.drarodex.kqhdt.inp.zx.MyAudioActivity;
import com.drarodex.kqhdt.inp.zx.WeixinActivity;
import com.drarodex.kqhdt.inp.zx.fragment.AudioFragment;
import com.google.android.material.appbar.AppBarLayout;

import com.blankj.utilcode.util.SPUtils;
import app.ui.base.LayoutFragment;
import app.ads.AdConfigUtil;
import app.home.ui.BannerPagerAdapter;
import app.home.model.ChapterRecord;
import app.audio.AudioPlayer;
import app.audio.RealmManager;
import app.audio.AvatarResources;

import io.realm.Realm;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// 首页Fragment
public class HomeFragment extends LayoutFragment {

    /**
     * Opened in initDatabase with the configuration from RealmManager, and used by importMp3Json
     * to write the seed rows.
     */
    public Realm database;

    /**
     * Filled by HomeFragment_ViewBinding. This view and tv_vip are hidden by updateVipVisibility,
     * and like every bound view they are set back to null on unbind.
     */
    @BindView(R.id.iv_home_vip)
    public ImageView iv_home_vip;

    @BindView(R.id.tv_vip)
    public TextView tv_vip;

    @BindView(R.id.iv_people)
    public ImageView iv_people;

    @BindView(R.id.tv_use_immediately)
    public TextView tv_use_immediately;

    @BindView(R.id.tv_audio_tips)
    public TextView tv_audio_tips;

    @BindView(R.id.tv_audio_message)
    public TextView tv_audio_message;

    @BindView(R.id.tv_audition)
    public TextView tv_audition;

    @BindView(R.id.appbar_home)
    public AppBarLayout appbar_home;

    @BindView(R.id.toolbar_home)
    public Toolbar toolbar_home;

    @BindView(R.id.viewPager_people)
    public ViewPager viewPager_people;

    @BindView(R.id.recyclerview_home_tab)
    public RecyclerView recyclerview_home_tab;

    @BindView(R.id.viewPager_home)
    public ViewPager viewPager_home;

    @BindView(R.id.iv_swipe_home)
    public ImageView iv_swipe_home;

    /**
     * Declared as an ImageView, but initView casts its layout params to
     * ConstraintLayout.LayoutParams, so it must sit directly inside a ConstraintLayout.
     */
    @BindView(R.id.cl_top)
    public ImageView cl_top;

    /**
     * Drives viewPager_people. Its position callback updates the avatar, the texts and
     * selectedPeople, and the swipe listener calls its movePrevious and moveNext.
     */
    public BannerPagerAdapter peopleSwitcher;
    public TabCallAdapter tabAdapter;

    /**
     * Each call of initPeopleSwitcher adds one TopBanner per entry of bannerNames.
     */
    public List<TopBanner> banners = new ArrayList<>();
    /**
     * Index i here, avatar i from AvatarResources and tabMessages[i] all describe the same
     * carousel entry. Index 4 is the custom-voice entry that onClick treats specially.
     */
    public String bannerNames[] = {"王总", "老爸", "老婆", "陈老师", "自定义"};
    /**
     * One AudioFragment page is built per title, so this length is also the page count and the
     * off-screen page limit.
     */
    public String tabTitles[] = {"推荐", "安全守护", "会议脱身", "相亲聚会", "恶搞好友", "吃鸡专用"};
    /**
     * Read only at carousel positions 0 to 4, so it must keep at least as many entries as
     * bannerNames.
     */
    public String tabMessages[] = {"来我办公室一趟", "我忘记带\n家里钥匙了", "赶紧回来，老\n陈来家里了", "豆豆在学校和\n同学打架了", "自主定制语音，\n效果更真实"};

    public List<String> tabTitleList = new ArrayList<>();
    public List<Fragment> pageFragments = new ArrayList<>(); // ViewPager的Fragment列表
    public CenterLayoutManagerT tabLayoutManager;
    /**
     * Starting at 2 gives onClick a valid choice before the carousel reports a position. Values 0
     * to 3 map to fixed voice ids, and any other value falls to the custom-voice branch.
     */
    public int selectedPeople = 2;// 人物头像选中位置

    /**
     * Reset to false right after the paid dialog is shown, so a true value never carries over to
     * the next click.
     */
    public boolean showPaywall = false; // 逻辑处理中是否需要显示付费

    /**
     * Static accessors that read this fragment's fields. The pager listener in initViewPager
     * reaches the tab adapter and its layout manager through them.
     */
    public static BannerPagerAdapter getPeopleSwitcher(HomeFragment homeFragment) {
        return homeFragment.peopleSwitcher;
    }

    public static CenterLayoutManagerT getTabLayoutManager(HomeFragment homeFragment) {
        return homeFragment.tabLayoutManager;
    }

    public static TabCallAdapter getTabAdapter(HomeFragment homeFragment) {
        return homeFragment.tabAdapter;
    }

    public static float getTouchMoveX(HomeFragment homeFragment) {
        return homeFragment.touchMoveX;
    }

    public static float getTouchDownX(HomeFragment homeFragment) {
        return homeFragment.touchDownX;
    }

    /**
     * Written by the swipe listener: ACTION_DOWN sets both points to the down position,
     * ACTION_MOVE updates the move point, and ACTION_UP compares the two X values.
     */
    public float touchDownX, touchDownY, touchMoveX, touchMoveY;

    /**
     * Serves the pre-built pageFragments by index, so pager page i and tab i stay aligned as long
     * as the list is not changed after the adapter is set.
     */
    public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

        public HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return pageFragments.get(i);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Only hides the VIP icon and label, when AdConfigUtil.noPurchaseNeeded is true; it never
     * shows them again. The null check returns early when the views are unbound, and INVISIBLE
     * keeps their layout space.
     */
    public void updateVipVisibility() {
        if (AdConfigUtil.noPurchaseNeeded()) {
            Log.e("HomeFragment", "setVIP: " + (iv_home_vip == null));
            if (iv_home_vip == null) return;
            iv_home_vip.setVisibility(View.INVISIBLE);
            tv_vip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A stored top height above zero resizes cl_top to that height; at zero or when unset, the
        // layout height is kept. For example, a stored 80 sets params.height to 80 pixels.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            params.height = PreferenceUtil.getInt("screenTopH", 0);
            cl_top.setLayoutParams(params);
        }

        // Must run before the pages are built, because AudioFragment.loadAudios below reads the
        // chapter data this seeds.
        initDatabase();

        initPeopleSwitcher(); // 初始化人物头像轮播
        initTabList(); // 初始化Tab列表与对应的Fragment页面
        // Needs both pageFragments and tabAdapter from initTabList, because it builds the pager
        // adapter from the list and calls tabAdapter.setSelectedTab.
        initViewPager(); // 初始化ViewPager
        setupAppBarListener(); // 设置AppBarLayout监听器，根据滚动位置切换toolbar的背景色

        // 首次进入，显示弹窗引导使用
        if (!PreferenceUtil.getBoolean("callGuide_home", false)) {
            // The flag is written before the guide is shown, so the guide appears on the first
            // initView only. The context must be a MainActivity here or the cast throws.
            PreferenceUtil.put("callGuide_home", true);
            ((MainActivity) requireContext()).showHomeGuide();
        }

        // Every page built by initTabFragments is an AudioFragment, so the cast holds. Only the
        // first tab's page is loaded here.
        AudioFragment audioFragment = (AudioFragment) pageFragments.get(0);
        audioFragment.loadAudios();
        updateVipVisibility();
        setupSwipeListener();
    }

    /**
     * Seeds the chapter table only when it has no ChapterRecord rows, so the asset import runs on
     * an empty database and is skipped once data exists.
     */
    private void initDatabase() {
        database = Realm.getInstance(RealmManager.getInstance().getConfiguration());
        // 如果数据不存在，初始化
        if (database.where(ChapterRecord.class).findAll().isEmpty()) {
            Log.e("HomeFragment", "1111111111");
            importMp3Json();
            Log.e("HomeFragment", "1111111111");
        }
    }

    /**
     * Reads the bundled mp3.json asset and creates ChapterRecord objects from its JSON array
     * inside one transaction. Any exception from opening or parsing is printed and not rethrown,
     * so initView carries on. Try-with-resources closes the stream.
     */
    private void importMp3Json() {
        try (InputStream inputStream = requireActivity().getAssets().open("mp3.json")) {
            database.beginTransaction();
            database.createAllFromJson(ChapterRecord.class, inputStream);
            database.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pages first so tabTitleList is filled before the adapter takes it. A tab click
     * selects the matching page, scrolls the strip to that tab and rebinds it with payload 101; if
     * the page actually changes, the pager listener repeats the same steps.
     */
    private void initTabList() {
        initTabFragments();
        tabLayoutManager = new CenterLayoutManagerT(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_home_tab.setLayoutManager(tabLayoutManager);
        tabAdapter = new TabCallAdapter(requireActivity(), tabTitleList, position -> {
            viewPager_home.setCurrentItem(position);
            tabLayoutManager.smoothScrollToPosition(recyclerview_home_tab, new RecyclerView.State(), position);
            tabAdapter.notifyItemChanged(position, 101);
        });
        recyclerview_home_tab.setAdapter(tabAdapter);
    }

    private void initViewPager() {
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager_home.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager()));
        viewPager_home.setCurrentItem(0);
        // The limit counts pages on each side of the current one, so with 6 tabs every page is
        // kept once created and none is rebuilt when swiping.
        viewPager_home.setOffscreenPageLimit(tabTitles.length);
        // Keeps the tab strip in step when the user swipes the pager directly.
        viewPager_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Unbind sets the bound views to null, so a page change after that returns without
                // touching the tab strip.
                if (recyclerview_home_tab == null) return;
                HomeFragment.getTabAdapter(HomeFragment.this).setSelectedTab(position);
                HomeFragment.getTabLayoutManager(HomeFragment.this).smoothScrollToPosition(recyclerview_home_tab, new RecyclerView.State(), position);
                HomeFragment.getTabAdapter(HomeFragment.this).notifyItemChanged(position, 101);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener was set after setCurrentItem(0) and so never ran for the first page; this
        // marks tab 0 to match.
        tabAdapter.setSelectedTab(0);
    }

    /**
     * Replaces tabTitleList but appends to pageFragments, so page i matches title i only while
     * pageFragments starts empty. Each page gets its tab title as the home_name argument.
     */
    private void initTabFragments() {
        tabTitleList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitleList.add(tabTitles[i]);
            Fragment fragment = new AudioFragment();
            Bundle bundle = new Bundle();
            bundle.putString("home_name", tabTitles[i]);
            fragment.setArguments(bundle);
            pageFragments.add(fragment);
        }
    }

    /**
     * A horizontal drag over 30px stops the parent from stealing the gesture. On release, a drag
     * over 300px changes the avatar: dragging right shows the previous one and dragging left shows
     * the next. For example, 0→-350 calls moveNext. The listener always returns true so it
     * receives the whole gesture.
     */
    private void setupSwipeListener() {
        iv_swipe_home.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        touchMoveX = touchDownX;
                        touchMoveY = touchDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchMoveX = event.getX();
                        touchMoveY = event.getY();
                        // Past 30px of horizontal travel the parent is asked not to intercept, so
                        // a slightly diagonal drag still reaches ACTION_UP here.
                        if (Math.abs(touchMoveX - touchDownX) > 30) {
                            iv_swipe_home.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("asd1", "a " + (touchMoveX - touchDownX));
                        // Uses the last MOVE position, not the UP event's own X. Exactly 300px
                        // does nothing, because both tests are strict. For example, a drag from
                        // 100 to 450 gives +350 and calls movePrevious.
                        if (touchMoveX - touchDownX > 0 && Math.abs(touchMoveX - touchDownX) > 300) {
                            if (peopleSwitcher != null) {
                                peopleSwitcher.movePrevious();
                            }
                        } else if (touchMoveX - touchDownX < 0 && Math.abs(touchMoveX - touchDownX) > 300) {
                            if (peopleSwitcher != null) {
                                peopleSwitcher.moveNext();
                            }
                        }
                        // Handing interception back on every release lets the parent handle the
                        // next gesture normally.
                        iv_swipe_home.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Builds one TopBanner per bannerNames entry, using the small avatar from AvatarResources,
     * then hands the list to BannerPagerAdapter with a callback for each new position.
     * setupViewPager is called only after the adapter is set on viewPager_people.
     */
    private void initPeopleSwitcher() {
        for (int i = 0; i < bannerNames.length; i++) {
            TopBanner topBanner = new TopBanner();
            topBanner.setSrc(AvatarResources.getTopAvatar(i));
            topBanner.setName(bannerNames[i]);
            banners.add(topBanner);
        }
        // The callback shows the big avatar, stores the position in selectedPeople and rewrites
        // the texts. Position 4 switches to the custom-voice labels and removes the button icon;
        // any other position shows that entry's message and the icon. The audition label set here
        // is what onClick checks later.
        peopleSwitcher = new BannerPagerAdapter(viewPager_people, banners, 1.5f, position -> {
            Log.e("HomeFragment", "ViewPagerPeopleInit: " + position);
            iv_people.setImageResource(AvatarResources.getBigAvatar(position));
            selectedPeople = position;
            if (position == 4) {
                // 自定义语音
                tv_audio_message.setText(tabMessages[position]);
                tv_audition.setText("去看看");
                tv_audio_tips.setText("定制语音");
                tv_use_immediately.setText("定制语音");
                tv_use_immediately.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            } else {
                tv_audio_tips.setText("语音内容：");
                tv_audio_message.setText(tabMessages[position]);
                tv_audition.setText("试听语音");
                tv_use_immediately.setText("进入虚拟对话");
                tv_use_immediately.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_weixin_white), null, null, null);
            }

        });
        viewPager_people.setAdapter(peopleSwitcher);
        peopleSwitcher.setupViewPager();
    }

    /**
     * Turns the toolbar opaque only when the app bar is fully collapsed, because any fraction
     * below 1 is forced to 0. For example, with a range of 400, an offset of -399 gives 0.9975 and
     * stays transparent, while -400 gives 1 and sets the opaque color.
     */
    private void setupAppBarListener() {
        appbar_home.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                float offset = Math.abs(verticalOffset * 1.f);
                float percent = offset / totalScrollRange;
                percent = percent < 1.f ? 0.f : percent;
                if (percent == 0.f) {
                    // The top byte of the color int is its alpha, so 0x2468FF is fully transparent
                    // and 0xFF2468FF is the same color fully opaque.
                    toolbar_home.setBackgroundColor(0x2468FF);
                } else {
                    toolbar_home.setBackgroundColor(0xFF2468FF);
                }
            }
        });
    }

    /**
     * Shared handler for the five views wired by HomeFragment_ViewBinding. It returns early when
     * BaseActivity.isFastClick is true.
     */
    @OnClick({R.id.iv_home_vip, R.id.tv_vip, R.id.rtl_use_immediately, R.id.tv_audition, R.id.tv_audio})
    public void onClick(View view) {
        if (BaseActivity.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_home_vip:
            case R.id.tv_vip:
                ((BaseActivity) requireContext()).showBottomVipDialog("012_.1.1.0_paid7", false);
                break;
            case R.id.rtl_use_immediately:
                // Entries 0 to 3 open WeixinActivity with a fixed voice id and category, and its
                // boolean result decides whether the paid dialog follows. Entry 4, and any other
                // value, take the custom-voice path.
                switch (selectedPeople) {
                    case 0:
                        showPaywall = WeixinActivity.startActivity(requireActivity(), 58, "相亲聚会", false, 0);
                        break;
                    case 1:
                        showPaywall = WeixinActivity.startActivity(requireActivity(), 59, "相亲聚会", false, 0);
                        break;
                    case 2:
                        showPaywall = WeixinActivity.startActivity(requireActivity(), 57, "相亲聚会", false, 0);
                        break;
                    case 3:
                        showPaywall = WeixinActivity.startActivity(requireActivity(), 26, "会议脱身", false, 0);
                        break;
                    default:
                        // Without the purchase-free setting, CreateActivity opens only while
                        // chanceCount is above zero, and otherwise the paid dialog is shown. With
                        // the setting, CreateActivity always opens.
                        if (!AdConfigUtil.noPurchaseNeeded()) {
                            // 次数不够，付费（订阅）穿透弹出
                            if (SPUtils.getInstance().getInt("chanceCount", 0) > 0) {
                                CreateActivity.startActivity(requireActivity());
                                showPaywall = false;
                            } else {
                                showPaywall = true;
                            }
                        } else {
                            showPaywall = false;
                            CreateActivity.startActivity(requireActivity());
                        }
                        break;
                }
                if (showPaywall) { // 如果需要穿墙，打开底部付费
                    showPaywall = false;
                    ((BaseActivity) requireContext()).showBottomVipDialog("012_.1.1.0_paid7", false);
                }
                break;
            case R.id.tv_audio: {
                MyAudioActivity.startActivity(requireActivity());
                break;
            }
            case R.id.tv_audition: {
                // The label reads 去看看 only after the carousel reached position 4, so this branch
                // is the custom-voice path, with the same chance check as the use-immediately
                // button.
                if (tv_audition.getText().toString().equals("去看看")) {
                    if (!AdConfigUtil.noPurchaseNeeded()) {
                        // 次数不够，付费（订阅）穿透弹出
                        if (SPUtils.getInstance().getInt("chanceCount", 0) > 0) {
                            CreateActivity.startActivity(requireActivity());
                            showPaywall = false;
                        } else {
                            showPaywall = true;
                        }
                    } else {
                        showPaywall = false;
                        CreateActivity.startActivity(requireActivity());
                    }
                    if (showPaywall) { // 如果需要穿墙，打开底部付费
                        showPaywall = false;
                        ((BaseActivity) requireContext()).showBottomVipDialog("012_.1.1.0_paid7", false);
                    }
                    break;
                }
                // The event is reported before the check, so it is sent even when the paid dialog
                // is shown instead of audio.
                AdConfigUtil.reportEvent(requireActivity(), "019_3.0.0_function8");
                // Playback needs either the purchase-free setting or a chanceCount above zero.
                // Each case plays the same voice id and category that the use-immediately button
                // opens for that entry, and a value outside 0 to 3 plays nothing.
                if (AdConfigUtil.noPurchaseNeeded() || SPUtils.getInstance().getInt("chanceCount", 0) > 0) {
                    // 如果需要付费或者剩余次数大于0，可以播放语音
                    switch (selectedPeople) {
                        case 0:
                            AudioPlayer.play(requireActivity(), AvatarResources.getRawByCategory(58, "相亲聚会"), null);
                            break;
                        case 1:
                            AudioPlayer.play(requireActivity(), AvatarResources.getRawByCategory(59, "相亲聚会"), null);
                            break;
                        case 2:
                            AudioPlayer.play(requireActivity(), AvatarResources.getRawByCategory(57, "相亲聚会"), null);
                            break;
                        case 3:
                            AudioPlayer.play(requireActivity(), AvatarResources.getRawByCategory(26, "会议脱身"), null);
                            break;
                    }
                } else {
                    // 次数不足时弹出付费
                    ((BaseActivity) requireActivity()).showBottomVipDialog("012_.1.1.0_paid7", false);
                }
                break;
            }
        }
    }
}
