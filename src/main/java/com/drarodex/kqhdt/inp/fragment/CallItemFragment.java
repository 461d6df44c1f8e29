/*
 * Fills a vertical RecyclerView with twelve contact entries (name plus image resource), chosen by
 * two fragment arguments: "pos" selects the call kind (1 or 2) and "name" selects a category
 * label. loadBanners turns that pair into TopBanner entries built from parallel name and image
 * arrays, and initView passes the list to CallTypeAdapter. Tapping a row hands that row's name and
 * image to the host MainActivity, which starts a call task on phoneCallFragment for kind 1 or on
 * weChatCallFragment for kind 2. Both selectors must be read from the arguments before loadBanners
 * runs.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.TopBanner;

import app.call.adapter.CallTypeAdapter;
import app.ui.base.LayoutFragment;

import java.util.ArrayList;
import java.util.List;

public class CallItemFragment extends LayoutFragment {

    @BindView(R.id.rv_call)
    public RecyclerView rv_call;
    /**
     * Category label from the "name" argument; loadBanners matches it against fixed labels, and an
     * unmatched label yields an empty list.
     */
    public String categoryName = "";
    /**
     * Call kind from the "pos" argument: 1 uses the photoRes arrays, 2 uses the wechatRes arrays,
     * and any other value leaves banners empty.
     */
    public int callType = 1;
    /**
     * loadBanners appends to this list and never clears it, so running it twice on one instance
     * lists each entry twice; the adapter callback reads rows from it by position.
     */
    public List<TopBanner> banners = new ArrayList<>();
    public CallTypeAdapter adapter;

    /**
     * Each name array holds 12 entries, and loadBanners pairs entry i with entry i of an image
     * array, so name and image arrays must keep equal length or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] relativeNames = {"老妈", "老爸","爷爷","老婆大人","宝贝女儿","儿子","老哥","老姐",
            "岳母","老丈人","奶奶","表哥",};
    public String[] titleNames = {"程经理","王总","李董","郑科长","人事","孙主管","财务总监","陈总",
    "范总监","行政","郑处长","赵部长",};
    public String[] nicknames = {"小美","兄弟","老蜜","川子","老铁","萌萌","小海","老李子",
            "莉莉","刘星","陈凡","赵美喜",};

    public String[] schoolNames = {"陈老师","赵园长","周副校长","孙老师",
    "保安-幼儿园","李老师-数学","周老师-语文","吴老师-班主任","郑副园长",
    "小陈-舞蹈老师","小丽-钢琴老师","教导主任",};
    /**
     * Used only for call kind 1 with the "骚扰" category, where it is paired with photoRes5.
     */
    public String[] spamNames = {"保险推销","健身游泳","诈骗电话","淘宝客服",
            "东特房产","都昌二手车","汽车培训","技能培训",
            "舞蹈培训","中国移动","中国联通","中国电信",};

    /**
     * Images for call kind 1: photoRes1 to photoRes5 follow the categories "家人", "公司", "朋友", "学校",
     * "骚扰" in that order.
     */
    public int[] photoRes1={R.mipmap.icon_photo_2,R.mipmap.icon_photo1_2,R.mipmap.icon_photo1_3,
            R.mipmap.icon_photo1_4,R.mipmap.icon_photo1_5,R.mipmap.icon_photo1_6,
            R.mipmap.icon_photo1_7,R.mipmap.icon_photo1_8,R.mipmap.icon_photo1_9,
            R.mipmap.icon_photo1_10,R.mipmap.icon_photo1_11,R.mipmap.icon_photo1_12};

    public int[] photoRes2={R.mipmap.icon_photo2_1,R.mipmap.icon_photo2_2,R.mipmap.icon_photo2_3,
            R.mipmap.icon_photo2_4,R.mipmap.icon_photo2_5,R.mipmap.icon_photo2_6,
            R.mipmap.icon_photo2_7,R.mipmap.icon_photo2_8,R.mipmap.icon_photo2_9,
            R.mipmap.icon_photo2_10,R.mipmap.icon_photo2_11,R.mipmap.icon_photo2_12};

    public int[] photoRes3={R.mipmap.icon_photo3_1,R.mipmap.icon_photo3_2,R.mipmap.icon_photo3_3,
            R.mipmap.icon_photo3_4,R.mipmap.icon_photo3_5,R.mipmap.icon_photo3_6,
            R.mipmap.icon_photo3_7,R.mipmap.icon_photo3_8,R.mipmap.icon_photo3_9,
            R.mipmap.icon_photo3_10,R.mipmap.icon_photo3_11,R.mipmap.icon_photo3_12};

    public int[] photoRes4={R.mipmap.icon_photo4_1,R.mipmap.icon_photo4_2,R.mipmap.icon_photo4_3,
            R.mipmap.icon_photo4_4,R.mipmap.icon_photo4_5,R.mipmap.icon_photo4_6,
            R.mipmap.icon_photo4_7,R.mipmap.icon_photo4_8,R.mipmap.icon_photo4_9,
            R.mipmap.icon_photo4_10,R.mipmap.icon_photo4_11,R.mipmap.icon_photo4_12};

    public int[] photoRes5={R.mipmap.icon_photo5_1,R.mipmap.icon_photo5_2,R.mipmap.icon_photo5_3,
            R.mipmap.icon_photo5_4,R.mipmap.icon_photo5_5,R.mipmap.icon_photo5_6,
            R.mipmap.icon_photo5_7,R.mipmap.icon_photo5_8,R.mipmap.icon_photo5_9,
            R.mipmap.icon_photo5_10,R.mipmap.icon_photo5_11,R.mipmap.icon_photo5_12};

    /**
     * Images for call kind 2, which has only three categories: wechatRes1 for "家人", wechatRes2 for
     * "朋友", wechatRes3 for "学校".
     */
    public int[] wechatRes1={R.mipmap.icon_wechat1_1,R.mipmap.icon_wechat1_2,R.mipmap.icon_wechat1_3,
            R.mipmap.icon_wechat1_4,R.mipmap.icon_wechat1_5,R.mipmap.icon_wechat1_6,
            R.mipmap.icon_wechat1_7,R.mipmap.icon_wechat1_8,R.mipmap.icon_wechat1_9,
            R.mipmap.icon_wechat1_10,R.mipmap.icon_wechat1_11,R.mipmap.icon_wechat1_12};
    public int[] wechatRes2={R.mipmap.icon_wechat2_1,R.mipmap.icon_wechat2_2,R.mipmap.icon_wechat2_3,
            R.mipmap.icon_wechat_4,R.mipmap.icon_wechat2_5,R.mipmap.icon_wechat2_6,
            R.mipmap.icon_wechat2_7,R.mipmap.icon_wechat2_8,R.mipmap.icon_wechat2_9,
            R.mipmap.icon_wechat2_10,R.mipmap.icon_wechat2_11,R.mipmap.icon_wechat2_12};
    public int[] wechatRes3={R.mipmap.icon_wechat3_1,R.mipmap.icon_wechat3_2,R.mipmap.icon_wechat3_3,
            R.mipmap.icon_wechat3_4,R.mipmap.icon_wechat3_5,R.mipmap.icon_wechat3_6,
            R.mipmap.icon_wechat3_7,R.mipmap.icon_wechat3_8,R.mipmap.icon_wechat3_9,
            R.mipmap.icon_wechat3_10,R.mipmap.icon_wechat3_11,R.mipmap.icon_wechat3_12};
    @Override
    public void initView(Bundle savedInstanceState) {
        // getArguments must be non-null and carry "name": a null name makes the string switch in
        // loadBanners throw NullPointerException, and a missing "pos" reads as 0, which builds no
        // entries.
        Bundle bundle = getArguments();
        categoryName = bundle.getString("name");
        callType = bundle.getInt("pos");
        // Runs before the adapter is created, so the adapter receives the already filled list.
        loadBanners();

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_call.setLayoutManager(layoutManager);

        // The callback receives the tapped row's index into banners. isAdded skips taps that
        // arrive after the fragment has left its activity, when requireContext would throw. The
        // context is cast to MainActivity, so hosting this fragment in another activity throws
        // ClassCastException on the first tap.
        adapter = new CallTypeAdapter(requireContext(), banners, callType, pos -> {
            Log.e("ASDFAW", "SAF" + pos);
            if (isAdded()) {
                if (callType == 1) {
                    ((MainActivity) requireContext()).phoneCallFragment.startCallTask(banners.get(pos).getName(), banners.get(pos).getSrc());
                } else if (callType == 2) {
                    ((MainActivity) requireContext()).weChatCallFragment.startCallTask(banners.get(pos).getName(), banners.get(pos).getSrc());
                }

            }
        });
        rv_call.setAdapter(adapter);
    }

    public final void loadBanners() {
        // Maps categoryName to an index first, then the index to a name and image array pair; for
        // example "公司" gives i = 1, which pairs titleNames with photoRes2 and appends 12 entries.
        if (callType == 1 ) {
            // -1 marks an unmatched label; no case below handles it, so banners stays as it was.
            int i = -1;
            switch (categoryName) {
                case "家人":
                    i = 0;
                    break;
                case "公司":
                    i = 1;
                    break;
                case "朋友":
                    i = 2;
                    break;
                case "学校":
                    i = 3;
                    break;
                case "骚扰":
                    i = 4;
                    break;
            }
            switch (i) {
                case 0:
                    for (int i1 = 0; i1 < relativeNames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(relativeNames[i1]);
                        topBanner.setSrc(photoRes1[i1]);
                        banners.add(topBanner);
                    }
                    break;
                case 1:
                    for (int i1 = 0; i1 < titleNames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(titleNames[i1]);
                        topBanner.setSrc(photoRes2[i1]);
                        banners.add(topBanner);
                    }
                    break;
                case 2:
                    for (int i1 = 0; i1 < nicknames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(nicknames[i1]);
                        topBanner.setSrc(photoRes3[i1]);
                        banners.add(topBanner);
                    }
                    break;
                case 3:
                    for (int i1 = 0; i1 < schoolNames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(schoolNames[i1]);
                        topBanner.setSrc(photoRes4[i1]);
                        banners.add(topBanner);
                    }
                    break;
                case 4:
                    for (int i1 = 0; i1 < spamNames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(spamNames[i1]);
                        topBanner.setSrc(photoRes5[i1]);
                        banners.add(topBanner);
                    }
                    break;
            }
        }else if(callType == 2){
            // Kind 2 numbers its labels differently: "朋友" is 1 and "学校" is 2, and each index
            // chooses its own arrays below, while "公司" and "骚扰" have no case here and leave i at
            // -1.
            int i = -1;
            switch (categoryName) {
                case "家人":
                    i = 0;
                    break;
                case "学校":
                    i = 2;
                    break;
                case "朋友":
                    i = 1;
                    break;
            }
            switch (i) {
                case 0:
                    // Uses the same name lists as kind 1, with "家人" reusing relativeNames, but
                    // takes its images from the wechatRes arrays.
                    for (int i1 = 0; i1 < relativeNames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(relativeNames[i1]);
                        topBanner.setSrc(wechatRes1[i1]);
                        banners.add(topBanner);
                    }
                    break;
                case 1:
                    for (int i1 = 0; i1 < nicknames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(nicknames[i1]);
                        topBanner.setSrc(wechatRes2[i1]);
                        banners.add(topBanner);
                    }
                    break;
                case 2:
                    for (int i1 = 0; i1 < schoolNames.length; i1++) {
                        TopBanner topBanner = new TopBanner();
                        topBanner.setName(schoolNames[i1]);
                        topBanner.setSrc(wechatRes3[i1]);
                        banners.add(topBanner);
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_item;
    }
}
