/*
 * Shows a three-page swipeable guide and then opens VideoActivity. initView builds the pager from
 * three inflated layouts and tracks the visible page in pageIndex through the page-change
 * listener. The tv_go button either advances one page or, on the last page, starts the video
 * screen once and finishes this activity. Back and home key events are consumed while the guide is
 * open.
 */
package com.drarodex.kqhdt.inp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.cl_top)
    public ImageView cl_top;
    /**
     * Guards against launching VideoActivity twice if tv_go is tapped again before finish takes
     * effect.
     */
    public boolean canOpenVideo = true;

    @BindView(R.id.ll_1)
    public LinearLayout ll_1;

    @BindView(R.id.ll_2)
    public LinearLayout ll_2;

    @BindView(R.id.ll_3)
    public LinearLayout ll_3;
    /**
     * Changed only by onPageSelected, never by the click handler, so it always reflects the page
     * the pager reports.
     */
    public int pageIndex = 0;

    @BindView(R.id.tv_go)
    public TextView tv_go;

    @BindView(R.id.viewPaper)
    public ViewPager viewPager;

    // Swallows the back (4) and home (3) keys while the guide is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // setEnableGesture(false) turns off the swipe-back gesture, so this screen can only be
        // left through tv_go.
        getSwipeBackLayout().setEnableGesture(false);
        adjustTopHeight(this.cl_top);
        this.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the last of the three pages in viewList; adding or removing a page
                // means changing this constant to match.
                if (pageIndex == 2) {
                    if (!canOpenVideo) {
                        return;
                    }
                    canOpenVideo = false;
                    Intent intent = new Intent(GuideActivity.this, VideoActivity.class);
                    GuideActivity.this.startActivity(intent);
                    GuideActivity.this.finish();
                    return;
                }
                // Tapping on page 0 calls setCurrentItem(1). The pager then calls
                // onPageSelected(1), which sets pageIndex to 1, so the next tap goes to page 2.
                viewPager.setCurrentItem(pageIndex + 1);
            }
        });
        LayoutInflater inflater = getLayoutInflater();
        final View view1 = inflater.inflate(R.layout.item01, null);
        final View view2 = inflater.inflate(R.layout.item02, null);
        final View view3 = inflater.inflate(R.layout.item03, null);
        final ArrayList<View> viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        // instantiateItem returns the page View itself, so isViewFromObject can compare by
        // identity. Pages are kept in viewList and re-added rather than re-inflated.
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(viewList.get(position));
            }
        };
        this.viewPager.setAdapter(mPagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes arriving after the bound views are cleared are ignored, which
                // leaves pageIndex at its last value.
                if (ll_1 == null) {
                    return;
                }
                pageIndex = position;
            }
        });
    }
}
