/*
 * Shows a row of six category tabs above a ViewPager of AudioCallFragment pages, one page per
 * title, and keeps the two in step. initView rebuilds the title list every time, but it creates
 * the page fragments only on the first view, passing each its title under "home_name". A tab tap
 * moves the pager. A page change marks its tab selected. Both paths scroll the tab row to that
 * position and redraw that tab with payload 101. The pager adapter reads the page list at call
 * time through getFragments, so it always sees this instance's current list.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.adapter.TabCallAdapter;
import com.drarodex.kqhdt.inp.util.CenterLayoutManagerT;

import app.ui.base.LayoutFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordCallFragment extends LayoutFragment {

    @BindView(R.id.recyclerview_home_tab)
    public RecyclerView recyclerview_home_tab;
    @BindView(R.id.viewPager_home)
    public ViewPager viewPager_home;
    /**
     * Titles in display order; their count fixes how many tabs and pages exist and the offscreen
     * page limit.
     */
    public String[] tabTitles = {"推荐", "安全守护", "会议脱身", "相亲聚会", "恶搞好友", "吃鸡专用"};
    /**
     * Holds the tab titles as Strings, copied from tabTitles on every initView.
     */
    public List tabTitleList;
    /**
     * Each instance keeps its own tabs and pages. The pager adapter and page listener read them
     * only through the getters.
     */
    public TabCallAdapter tabAdapter;
    /**
     * Null until the first initView; after that it keeps the same page instances for later views.
     */
    public List<Fragment> fragments;

    public TabCallAdapter getTabAdapter(){
        return tabAdapter;
    }
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabTitleList = new ArrayList<String>();
        // The pages are made with the first view only: a view made again gets the same pages back
        // from the child fragment manager, so the list keeps naming those.
        boolean firstView = fragments == null;
        if (firstView) fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitleList.add(tabTitles[i]);
            if (!firstView) continue;
            Fragment fragment = new AudioCallFragment();
            Bundle bundle = new Bundle();
            bundle.putString("home_name", tabTitles[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        final CenterLayoutManagerT centerLayoutManagerT = new CenterLayoutManagerT(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_home_tab.setLayoutManager(centerLayoutManagerT);//布局管理器
        // The lambda runs on a tab tap with that tab's position and reads tabAdapter when it is
        // called, after this assignment has completed.
        tabAdapter = new TabCallAdapter(requireContext(), tabTitleList, position -> {
            viewPager_home.setCurrentItem(position);
            centerLayoutManagerT.smoothScrollToPosition(recyclerview_home_tab, new RecyclerView.State(), position);
            // Payload 101 lets the adapter rebind only this one tab instead of the whole row.
            tabAdapter.notifyItemChanged(position, 101);
        });
        recyclerview_home_tab.setAdapter(tabAdapter);
        viewPager_home.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        viewPager_home.setCurrentItem(0);
        // With the limit equal to the page count, pages on either side of the current one are kept
        // alive rather than destroyed on swipes.
        viewPager_home.setOffscreenPageLimit(tabTitles.length);
        viewPager_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab list is nulled when the views are unbound, so a late page callback
                // returns here instead of using a cleared view.
                if (recyclerview_home_tab == null) return;
                getTabAdapter().setSelectedTab(position);
                centerLayoutManagerT.smoothScrollToPosition(recyclerview_home_tab, new RecyclerView.State(), position);
                getTabAdapter().notifyItemChanged(position, 101);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener was attached after setCurrentItem(0), so it never reported page 0; tab 0 is
        // marked selected here by hand.
        tabAdapter.setSelectedTab(0);
        ((AudioCallFragment) fragments.get(0)).refresh();
    }

    /**
     * 适配器
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position indexes the outer fragment's list directly; valid positions run from 0 to
            // getCount() - 1, the same indices as tabTitles.
            return getFragments().get(position);
        }

        @Override
        public int getCount() {
            return getFragments().size();
        }
    }
}
