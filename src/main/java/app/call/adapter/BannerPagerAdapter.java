/*
 * Drives a ViewPager carousel of five named banners that shows five pages at a time and wraps in
 * both directions. The constructor loads the first five banner names, lays them out three times in
 * a row as the page list, and registers a page listener. initPager then starts on the middle copy.
 * The listener records the leftmost page, flags a silent jump when a selection reaches an end
 * copy, performs it once scrolling goes idle, and reports the centered banner to the host
 * activity's fragment; scrollPrevious, scrollNext and page taps share that position and those
 * flags.
 */
package app.call.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.bean.TopBanner;
import com.gw2.tws.rzr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播 Pager Adapter。
 * 头部为名称列表的后 5 项，尾部为名称列表的前 5 项，用于首尾循环滚动。
 */
public class BannerPagerAdapter extends PagerAdapter {
    public List<TopBanner> banners;
    public List<String> displayItems = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    public ViewPager pager;
    public Context context;
    public float scale;
    public int style;
    /**
     * Index of the leftmost visible page; with five pages per screen, the centered page is this
     * plus two.
     */
    public int currentPosition = 0;
    /**
     * Set when a selection lands at or past getCount() - 5. The idle handler or scrollNext
     * consumes it by jumping without animation to item 5.
     */
    public boolean pendingJumpToStart = false;
    /**
     * Set when page 0 is selected; it is consumed by jumping to getCount() - 10, which is also 5
     * for the fifteen-item list.
     */
    public boolean pendingJumpToEnd = false;
    public int baseOffset = 2;

    /**
     * names must be loaded before the page list is built, because rebuildDisplayList reads
     * names[0..4].
     */
    public BannerPagerAdapter(ViewPager pager, List<TopBanner> banners, float scale, int style) {
        this.pager = pager;
        this.context = pager.getContext();
        this.scale = scale;
        this.banners = banners;
        this.style = style;
        loadNames();
        rebuildDisplayList();
        registerPageListener();
    }

    /**
     * Inserting at index 0 while walking back from the end keeps head in order. Because names
     * holds exactly five entries, head and tail both equal names, giving fifteen items with each
     * name at k, k + 5 and k + 10.
     */
    public final void rebuildDisplayList() {
        displayItems.clear();
        List<String> head = new ArrayList<>();
        List<String> tail = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            head.add(0, names.get(names.size() - 1 - i));
            tail.add(names.get(i));
        }
        displayItems.addAll(head);
        displayItems.addAll(names);
        displayItems.addAll(tail);
    }

    /**
     * With a wrap pending on page 0, the pager first jumps silently to item 5, which shows the
     * same name, then animates back to 4.
     */
    public void scrollPrevious() {
        if (pager == null) return;
        if (pendingJumpToEnd) {
            pager.setCurrentItem(getCount() - 10, false);
            currentPosition = getCount() - 10;
            pendingJumpToEnd = false;
        }
        pager.setCurrentItem(currentPosition - 1, true);
    }

    /**
     * Mirrors scrollPrevious. A pager parked at 10 with a wrap pending jumps silently to 5 and
     * then animates to 6.
     */
    public void scrollNext() {
        if (pager == null) return;
        if (pendingJumpToStart) {
            pager.setCurrentItem(5, false);
            currentPosition = 5;
            pendingJumpToStart = false;
        }
        pager.setCurrentItem(currentPosition + 1, true);
    }

    /**
     * The text comes from displayItems[position], while the icon comes from banners[position %
     * banners.size()]; they name the same banner only when banners has exactly five entries. A
     * zero src keeps the layout's image.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item, null);
        view.setTag(String.valueOf(position));
        TextView tv = view.findViewById(R.id.txt);
        ImageView img = view.findViewById(R.id.img);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        ImageView imgW = view.findViewById(R.id.img_w);

        int srcIcon = banners.get(position % banners.size()).getSrc();
        if (srcIcon != 0) {
            img.setImageResource(banners.get(position % banners.size()).getSrc());
        }
        if (style == 2) {
            ivSelect.setImageResource(R.mipmap.icon_wechat_select);
            imgW.setImageResource(R.mipmap.icon_listen_wechat);
        }

        // Log.e returns an int and both branches pick the same entry, so the text is always
        // displayItems.get(position).
        tv.setText(Log.e("adf1af3asf", baseOffset + "  w" + position) != 0 ? displayItems.get(position) : displayItems.get(position));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Distance of the tapped page from the centered slot, currentPosition + 2; a tap
                // on the center gives 0 and does nothing. At 5, tapping 8 gives 1 and animates to
                // 6.
                int offset = position - currentPosition - 2;
                Log.e("adf1aasf", offset + "  n");
                if (offset > 0) {
                    // Near the right end, the pager first jumps silently to the same page in the
                    // first copy. At 7, a tap on 10 jumps to 2 and animates to 3.
                    if (currentPosition > 5) {
                        getPager(BannerPagerAdapter.this).setCurrentItem(currentPosition % 5, false);
                        getPager(BannerPagerAdapter.this).setCurrentItem(currentPosition % 5 + offset, true);
                    } else {
                        getPager(BannerPagerAdapter.this).setCurrentItem(currentPosition + offset, true);
                    }
                } else if (offset < 0) {
                    // Near the left end, the pager jumps into the middle copy first. At 3, a tap
                    // on 4 (offset -1) jumps to 8 and animates to 7.
                    if (currentPosition < 5) {
                        getPager(BannerPagerAdapter.this).setCurrentItem(currentPosition % 5 + 5, false);
                        getPager(BannerPagerAdapter.this).setCurrentItem(currentPosition % 5 + 5 + offset, true);
                    } else {
                        getPager(BannerPagerAdapter.this).setCurrentItem(currentPosition + offset, true);
                    }
                }
                // Any move clears both wrap flags, so the idle handler will not replay an edge
                // jump recorded before the tap.
                if (offset != 0) {
                    pendingJumpToEnd = false;
                    pendingJumpToStart = false;
                }
                Log.e("adf1aasf", currentPosition + "  w" + position);
            }
        });

        container.addView(view);
        return view;
    }

    /** 静态 helper：读取外部类字段 */
    public static ViewPager getPager(BannerPagerAdapter adapter) {
        return adapter.pager;
    }

    public static float getScale(BannerPagerAdapter adapter) {
        return adapter.scale;
    }

    public static Context getContext(BannerPagerAdapter adapter) {
        return adapter.context;
    }

    public static int getStyle(BannerPagerAdapter adapter) {
        return adapter.style;
    }

    /** 重建显示列表后刷新 */
    @Override
    public void notifyDataSetChanged() {
        // Rebuilds only from names, so changes to banners show up only after loadNames has run.
        rebuildDisplayList();
        super.notifyDataSetChanged();
    }

    /** 设置缓存页数与缩放变换器，并定位到第一个真实条目 */
    public void initPager() {
        // Starting at item 5, the first page of the middle copy, puts item 7 in the center.
        pager.setOffscreenPageLimit(7);
        pager.setPageTransformer(true, new ScaleTransformer());
        pager.setCurrentItem(5);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    /**
     * Each page takes a fifth of the pager width, which is why the center slot is two to the right
     * of the current item.
     */
    @Override
    public float getPageWidth(int position) {
        return 0.2f;
    }

    public final void registerPageListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // On idle, a pending wrap moves the pager without animation to item 5, which shows
                // the same name as edge page 0 or 10.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (pendingJumpToEnd) {
                        getPager(BannerPagerAdapter.this).setCurrentItem(getCount() - 10, false);
                        pendingJumpToEnd = false;
                        Log.e("af1afs3", "11");
                    }
                    if (pendingJumpToStart) {
                        getPager(BannerPagerAdapter.this).setCurrentItem(5, false);
                        Log.e("af1afs3", "22");
                        pendingJumpToStart = false;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("dsafsaf2", "w= " + getCount() + "  " + position);
                // Page 0 requests the end jump; any page at or past getCount() - 5 (10 of 15)
                // requests the start jump.
                currentPosition = position;
                if (position == 0) {
                    pendingJumpToEnd = true;
                } else if (position >= getCount() - 5) {
                    pendingJumpToStart = true;
                }
                // Reports the centered name's index, (position + 2) % 5, so position 5 reports 2.
                // The context is cast to MainActivity, so the pager must live in one.
                if (getContext(BannerPagerAdapter.this) != null) {
                    if (getStyle(BannerPagerAdapter.this) == 1 && ((MainActivity) getContext(BannerPagerAdapter.this)).phoneCallFragment != null) {
                        ((MainActivity) getContext(BannerPagerAdapter.this)).phoneCallFragment.setSelectedPerson((position + 2) % 5);
                    }
                    if (getStyle(BannerPagerAdapter.this) == 2 && ((MainActivity) getContext(BannerPagerAdapter.this)).weChatCallFragment != null) {
                        ((MainActivity) getContext(BannerPagerAdapter.this)).weChatCallFragment.setSelectedPerson((position + 2) % 5);
                    }
                }
            }
        });
    }

    /** 缩放变换器 */
    public class ScaleTransformer implements ViewPager.PageTransformer {
        /**
         * Scale depends on the page's left-edge offset in pager widths. It is 1 up to 0.2, rises
         * linearly to scale at 0.4 (the center slot), falls back to 1 at 0.6, and stays 1 beyond
         * that. With scale 1.4, a page at 0.3 gets 1 + 0.4 * 0.1 / 0.2 = 1.2.
         */
        @Override
        public void transformPage(View page, float position) {
            Log.e("asda13fd", "11 " + position);
            ImageView ivSelect = page.findViewById(R.id.iv_select);
            ImageView imgW = page.findViewById(R.id.img_w);
            ivSelect.setVisibility(View.INVISIBLE);
            imgW.setVisibility(View.GONE);
            if (position <= 0.0f) {
                page.setScaleX(1.0f);
                page.setScaleY(1.0f);
            } else if (position <= 0.2f) {
                page.setScaleX(1.0f);
                page.setScaleY(1.0f);
            } else if (position <= 0.4f) {
                page.setScaleX(((getScale(BannerPagerAdapter.this) - 1.0f) * (position - 0.2f)) / 0.2f + 1.0f);
                page.setScaleY(((getScale(BannerPagerAdapter.this) - 1.0f) * (position - 0.2f)) / 0.2f + 1.0f);
            } else if (position <= 0.6f) {
                page.setScaleX(((getScale(BannerPagerAdapter.this) - 1.0f) * (0.6f - position)) / 0.2f + 1.0f);
                page.setScaleY(((getScale(BannerPagerAdapter.this) - 1.0f) * (0.6f - position)) / 0.2f + 1.0f);
            } else if (position <= 0.8f) {
                page.setScaleX(1.0f);
                page.setScaleY(1.0f);
            } else {
                page.setScaleX(1.0f);
                page.setScaleY(1.0f);
            }
            // With scale 1.4, the markers show for offsets 0.3 to 0.5. If scale is 1.2 or less,
            // the threshold is at most 1, so every page shows them.
            if (page.getScaleX() >= getScale(BannerPagerAdapter.this) - 0.2f) {
                ivSelect.setVisibility(View.VISIBLE);
                imgW.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A banner list with fewer than five entries throws IndexOutOfBoundsException; entries past
     * the fifth are ignored.
     */
    public void loadNames() {
        names.clear();
        for (int i = 0; i < 5; i++) {
            names.add(banners.get(i).getName());
        }
    }
}
