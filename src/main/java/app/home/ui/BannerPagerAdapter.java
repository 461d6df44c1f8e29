/*
 * Drives a looping banner carousel. The first five banners' names and image ids are padded with
 * wrap copies on both sides, fifteen entries in all. Each page takes a fifth of the pager width,
 * so five show at once and the third is treated as selected. A page-change listener tracks the
 * position, sets wrap flags near either end and, once scrolling stops, jumps silently back to
 * position 5, which shows the same items. Clicks, moveNext and movePrevious steer that middle
 * slot, and the transformer enlarges it; only setupViewPager installs the transformer and start
 * position.
 */
package app.home.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarodex.kqhdt.inp.bean.TopBanner;
import com.gw2.tws.rzr.R;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * These padded lists are what pages show; with five items, loopNames.get(k) equals names.get(k
     * % 5).
     */
    public List<String> loopNames = new ArrayList<>();
    public List<Integer> loopImages = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    public List<Integer> images = new ArrayList<>();
    public List<TopBanner> banners;
    public float scaleFactor;
    public ViewPager viewPager;
    public Context context;
    /**
     * Wrap flags set in onPageSelected at position 0 or in the last five positions, and consumed
     * by the idle scroll state and the move methods.
     */
    public boolean atEnd = false;
    public boolean atStart = false;
    public int currentPosition=0;
    public OnItemSelectedListener listener;

    /**
     * Needs at least five banners, and names must be filled before buildLoopData pads them.
     */
    public BannerPagerAdapter(ViewPager viewPager, List<TopBanner> banners, float scaleFactor, OnItemSelectedListener listener) {
        this.viewPager = viewPager;
        this.context = viewPager.getContext();
        this.scaleFactor = scaleFactor;
        this.banners = banners;
        this.listener = listener;
        fillFromBanners();
        buildLoopData();
        addPageListener();
    }

    /**
     * 滑到下一页
     */
    public void moveNext() {
        if (this.viewPager == null) {
            return;
        }

        // At the end of the loop, first jump silently to 5, which shows the same items;
        // currentPosition is set directly so the animated step goes from 5 to 6.
        if (atEnd) {
            this.viewPager.setCurrentItem(5, false);
            currentPosition=5;
            atEnd = false;
        }
        this.viewPager.setCurrentItem(currentPosition+ 1, true);
    }

    @Override
    public float getPageWidth(int position) {
        // Five pages fit in view, and the third of them, at currentPosition + 2, is the middle
        // slot that gets selected and enlarged.
        return 0.2f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public int logTag =2;
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The returned view is itself the key object, matched by identity in isViewFromObject and
        // removed in destroyItem.
        View view = View.inflate(context, R.layout.item_two, null);
        view.setTag(String.valueOf(position));
        TextView txt = view.findViewById(R.id.txt);
        ImageView img = view.findViewById(R.id.img);

        Log.e("adf1af3asf",logTag+"  w"+position);
        txt.setText(loopNames.get(position));
        img.setImageResource(loopImages.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // n is the clicked page's offset from the middle slot; e.g. currentPosition 5 and
                // a click on page 8 give n = 1, and the pager steps to 6.
                int n = position - currentPosition- 2;
                Log.e("adf1aasf",n+"  n");

                if (n > 0) {
                    // Past 5, jump silently to currentPosition % 5, which shows the same items,
                    // then animate; e.g. currentPosition 8 with n = 1 jumps to 3 and animates to
                    // 4.
                    if (currentPosition >5) {
                        getViewPager(BannerPagerAdapter.this).setCurrentItem(currentPosition%5,false);
                        getViewPager(BannerPagerAdapter.this).setCurrentItem(currentPosition%5+n,true);
                    }else {
                        getViewPager(BannerPagerAdapter.this).setCurrentItem(currentPosition+n,true);

                    }
                } else if(n< 0){
                    // Mirror case: below 5, jump to the same items in the middle copy first; e.g.
                    // currentPosition 2 with n = -1 jumps to 7 and animates to 6.
                    if (currentPosition < 5) {
                        getViewPager(BannerPagerAdapter.this).setCurrentItem(currentPosition%5+5,false);
                        getViewPager(BannerPagerAdapter.this).setCurrentItem(currentPosition%5+5+n,true);
                    }else {
                        getViewPager(BannerPagerAdapter.this).setCurrentItem(currentPosition+n,true);

                    }
                }
                // After any move both wrap flags are cleared, so the idle handler does not jump
                // the pager back.
                if (n!= 0) {
                    atStart = false;
                    atEnd = false;
                }

            }
        });
        container.addView(view);

        return view;
    }
    public static OnItemSelectedListener getListener(BannerPagerAdapter bannerPagerAdapter) {
        return bannerPagerAdapter.listener;
    }

    public static ViewPager getViewPager(BannerPagerAdapter bannerPagerAdapter) {
        return bannerPagerAdapter.viewPager;

    }
    public static float getScaleFactor(BannerPagerAdapter bannerPagerAdapter) {
        return bannerPagerAdapter.scaleFactor;

    }
    @Override
    public int getCount() {
        return loopNames.size();
    }


    /**
     * Scales each page by its offset from the pager's left edge: scale stays 1 up to 0.2 and from
     * 0.6 on. It rises linearly to scaleFactor at 0.4 and falls back by 0.6; e.g. scaleFactor 1.5
     * at offset 0.3 gives 1.25.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            Log.e("asda13fd","11 "+position);

            ImageView iv = page.findViewById(R.id.iv_select);
            ImageView imgW = page.findViewById(R.id.img_w);

            iv.setVisibility(View.INVISIBLE);
            imgW.setVisibility(View.GONE);
            if (position <= 0) {
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 0.2f) {
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 0.4f) {
                page.setScaleX((scaleFactor - 1) * (position - 0.2f) / 0.2f + 1);
                page.setScaleY((scaleFactor - 1) * (position - 0.2f) / 0.2f + 1);
            } else if (position <= 0.6f) {
                page.setScaleX((scaleFactor - 1) * (0.6f - position) / 0.2f + 1);
                page.setScaleY((scaleFactor - 1) * (0.6f - position) / 0.2f + 1);
            } else if (position <= 0.8f) {
                page.setScaleX(1);
                page.setScaleY(1);
            } else {
                page.setScaleX(1);
                page.setScaleY(1);
            }

            // The markers show only near the peak; with scaleFactor 1.5 that is offsets 0.32 to
            // 0.48, and with scaleFactor 1.2 or less every page passes.
            if (page.getScaleX() >= scaleFactor - 0.2f) {
                iv.setVisibility(View.VISIBLE);
                imgW.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt before the superclass notifies the pager so getCount is current; names and
        // images are used as they stand, and banners is not reread.
        buildLoopData();
        super.notifyDataSetChanged();
    }

    public void setupViewPager() {

        viewPager.setOffscreenPageLimit(7);
        viewPager.setPageTransformer(true, new ScaleTransformer());
        viewPager.setCurrentItem(5);
    }

    public final void buildLoopData() {

        /*
         * Pads the items with the last five in front and the first five
         * at the end, so the pager can wrap around.
         */
        loopNames.clear();
        loopImages.clear();
        List<String> tempStart = new ArrayList<>();
        List<String> tempEnd = new ArrayList<>();
        // Inserting each of the last five at index 0 keeps their order, so names A..E give a loop
        // of A..E three times; fewer than five names throws.
        for (int i = 0; i < 5; i++) {
            tempStart.add(0, names.get(names.size() - 1 - i));
            tempEnd.add(names.get(i));
        }
        loopNames.addAll(tempStart);
        loopNames.addAll(names);
        loopNames.addAll(tempEnd);
        List<Integer> tempStart2 = new ArrayList<>();

        List<Integer> tempEnd2 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tempStart2.add(0, images.get(images.size() - 1 - i));
            tempEnd2.add(images.get(i));
        }
        loopImages.addAll(tempStart2);
        loopImages.addAll(images);
        loopImages.addAll(tempEnd2);
    }


    public final void addPageListener() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                Log.e("dsafsaf2","w= "+getCount()+"  "+position);

                if (position == 0) {
                    atStart = true;
                } else if (position >= getCount() - 5) {
                    atEnd = true;
                }
                if (getListener(BannerPagerAdapter.this) != null) {
                    // Reports the middle slot as an index into the five items; e.g. position 5
                    // reports 2.
                    getListener(BannerPagerAdapter.this).onItemSelected((position+2) % 5);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only once scrolling stops: getCount() - 10 is 5 for fifteen pages, so both
                // branches return to position 5.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (atStart) {

                        getViewPager(BannerPagerAdapter.this).setCurrentItem(getCount() - 10, false);
                        atStart = false;
                        Log.e("af1afs3","11");

                    }
                    if (atEnd) {

                        getViewPager(BannerPagerAdapter.this).setCurrentItem(5, false);
                        Log.e("af1afs3","22");
                        atEnd = false;
                    }
                }
            }
        });
    }

    /**
     * 滑到上一页
     */
    public void movePrevious() {
        if (this.viewPager == null) {
            return;
        }
        // Mirror of moveNext: from position 0, jump silently to getCount() - 10 so the animated
        // step goes to 4.
        if (atStart) {
            this.viewPager.setCurrentItem(getCount() - 10, false);
            currentPosition=getCount() - 10;
            atStart = false;

        }
        this.viewPager.setCurrentItem(currentPosition- 1, true);
    }



    public void fillFromBanners() {
        this.names.clear();
        this.images.clear();
        // Only the first five banners are read; any after the fifth are ignored.
        for (int i = 0; i < 5; i++) {
            this.names.add(this.banners.get(i).getName());
            this.images.add(this.banners.get(i).getSrc());

        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
