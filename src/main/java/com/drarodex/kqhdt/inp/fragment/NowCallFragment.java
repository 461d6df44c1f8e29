/*
 * Lists three groups of preset contacts and, when one is tapped, builds a CallTask and opens a
 * simulated incoming-call screen for it. callType chooses the mode. Mode 1 opens PhoneActivity
 * with a generated or saved number and the chosen ring path; mode 2 opens WeChatActivity with the
 * contact's chat-style picture. Each adapter gets a name array and an avatar array in the same
 * order, and its click index picks the matching entries. When ads are on, each call spends one
 * stored chance, and the host must be a MainActivity to show the recharge dialog once none are
 * left.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.PhoneActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.WeChatActivity;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.drarodex.kqhdt.inp.module.CallRingModule;

import app.ads.AdConfigUtil;
import app.ads.ValueListener;
import app.call.adapter.CallSelectAdapter;
import app.ui.base.LayoutFragment;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.RomUtils;

import java.util.Random;

/**
 * 打电话fragment
 */
public class NowCallFragment extends LayoutFragment implements CallRingModule.RingSelectListener {
    //接待类型 1打电话 2微信
    public int callType = 1;
    //家人适配器
    public CallSelectAdapter familyAdapter;
    //领导适配器
    public CallSelectAdapter bossAdapter;
    //朋友适配器
    public CallSelectAdapter friendAdapter;
    @BindView(R.id.sv_now_call)
    public ScrollView sv_now_call;
    @BindView(R.id.rv_family)
    public RecyclerView rv_family;
    @BindView(R.id.rv_boss)
    public RecyclerView rv_boss;
    @BindView(R.id.rv_friend)
    public RecyclerView rv_friend;
    public SPUtils preferences = SPUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_now_call;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers this fragment as the ring listener. ringPath stays null until
        // onRingDefaultSelected reports a path.
        new CallRingModule(requireActivity()).setCallback(this);
        // These single-column grids refuse vertical scrolling, so the three lists lay out at full
        // height and the outer ScrollView scrolls them together.
        rv_family.setLayoutManager(new GridLayoutManager(requireContext(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_boss.setLayoutManager(new GridLayoutManager(requireContext(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_friend.setLayoutManager(new GridLayoutManager(requireContext(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The listener reads callType at tap time. A tap on index 2 calls startCall with
        // familyNames[2] and familyAvatars[2] in mode 1, or with familyNames[2] and
        // familyAvatarsWe[2] in mode 2.
        familyAdapter = new CallSelectAdapter(requireContext(), familyNames, familyAvatars, new ValueListener() {

            @Override
            public void onResult(int index) {
                if (callType == 1) {
                    startCall(familyNames[index], familyAvatars[index]);
                } else {
                    startCall(familyNames[index], familyAvatarsWe[index]);
                }
            }
        });
        rv_family.setAdapter(familyAdapter);

        bossAdapter = new CallSelectAdapter(requireContext(), bossNames, bossAvatars, new ValueListener() {

            @Override
            public void onResult(int index) {
                if (callType == 1) {
                    startCall(bossNames[index], bossAvatars[index]);
                } else {
                    startCall(bossNames[index], bossAvatarsWe[index]);
                }
            }
        });
        rv_boss.setAdapter(bossAdapter);

        friendAdapter = new CallSelectAdapter(requireContext(), friendNames, friendAvatars, new ValueListener() {

            @Override
            public void onResult(int index) {
                if (callType == 1) {
                    startCall(friendNames[index], friendAvatars[index]);
                } else {
                    startCall(friendNames[index], friendAvatarsWe[index]);
                }
            }
        });
        rv_friend.setAdapter(friendAdapter);
    }

    @Override
    public void onRingSaved(boolean isVibrator, String path, String title) {

    }

    //铃声
    public String ringPath;

    @Override
    public void onRingDefaultSelected(boolean isVibrator, String path, String title) {
        // This path is kept for the next phone-mode call; startCall stores an empty string instead
        // while it is still null.
        ringPath = path;
    }

    /**
     * Builds the task from the tapped name and avatar, charges one chance when required, then
     * starts the matching call screen with a slide-in transition.
     */
    public final void startCall(String name, int avatar) {
        // Chances are only counted when ads are shown and review state is off. A count of 3
        // becomes 2 and the call goes on. A count of 0 or below is reset to 0, the recharge dialog
        // opens and no call starts.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (preferences.getInt("chanceCount", 0) <= 0) {
                preferences.put("chanceCount", 0);
                //*********** 快进次数不足就去充值 *********
                ((MainActivity) requireActivity()).showRechargeDialog();
                return;
            }
            preferences.put("chanceCount", preferences.getInt("chanceCount", 0) - 1);
        }

        CallTask callTask = new CallTask();
        if (callType == 1) {
            // Until haveEdited is set, each call gets a fresh number: one random entry of
            // AdConfigUtil.phonePrefixes followed by eight random digits 0–9. After editing, the
            // saved fastCallNumber is used instead.
            if (!preferences.getBoolean("haveEdited", false)) {
                callTask.realmSet$name(name);
                Random random = new Random();
                StringBuilder sb = new StringBuilder();
                sb.append(AdConfigUtil.phonePrefixes[random.nextInt(AdConfigUtil.phonePrefixes.length)]);
                for (int i = 0; i < 8; i++) {
                    int num = random.nextInt(10);
                    sb.append(num);
                }
                callTask.realmSet$number(sb.toString());
                callTask.realmSet$address("");
            } else {
                callTask.realmSet$name(name);
                callTask.realmSet$number(preferences.getString("fastCallNumber"));
                callTask.realmSet$address("");
            }

            // The ring path is filled only when the task has none, falling back to an empty string
            // if no default ring was reported.
            if (TextUtils.isEmpty(callTask.realmGet$ringPath())) {
                if (ringPath == null) {
                    callTask.realmSet$ringPath("");
                } else {
                    callTask.realmSet$ringPath(ringPath);
                }
            }

        } else if (callType == 2) {
            callTask.realmSet$name(name);
            callTask.realmSet$avatarPath("");
            callTask.realmSet$address("");
            callTask.realmSet$src(avatar);
        }
        callTask.realmSet$callType(callType);
        callTask.realmSet$weChatRingType("");
        // The model label comes from the first matching ROM check, tried in this order, and the
        // last label is used for any other device.
        if (RomUtils.isOppo()) {
            callTask.realmSet$model("OPPO");
        } else if (RomUtils.isVivo()) {
            callTask.realmSet$model("vivo");
        } else if (RomUtils.isXiaomi()) {
            callTask.realmSet$model("小米");
        } else if (RomUtils.isSamsung()) {
            callTask.realmSet$model("三星");
        } else {
            callTask.realmSet$model("华为");
        }

        // Mode 1 goes to PhoneActivity and any other value to WeChatActivity. isFast is always
        // sent as true from here.
        Intent intent = new Intent();
        if (callTask.realmGet$callType() == 1) {
            intent.setClass(requireContext(), PhoneActivity.class);
        } else {
            intent.setClass(requireContext(), WeChatActivity.class);
        }
        intent.putExtra("callTask", callTask);
        intent.putExtra("isFast", true);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_alpha);
    }


    // 家人
    public String[] familyNames = {"老婆大人", "老妈", "老爸", "宝贝", "爷爷"};
    /**
     * These arrays run parallel to familyNames: index i in each array belongs to the same contact,
     * and the _We arrays hold the chat-mode pictures. All three arrays of a group must keep the
     * same length and order, because taps index them together.
     */
    public Integer[] familyAvatars = {R.mipmap.icon_family_1, R.mipmap.icon_family_2, R.mipmap.icon_family_3, R.mipmap.icon_family_4, R.mipmap.icon_family_5};
    public Integer[] familyAvatarsWe = {R.mipmap.icon_family_1_we, R.mipmap.icon_family_2_we, R.mipmap.icon_family_3_we, R.mipmap.icon_family_4_we, R.mipmap.icon_family_5_we};

    // 领导
    public String[] bossNames = {"吴总", "王总", "李处长", "王科长", "陈局长"};
    public Integer[] bossAvatars = {R.mipmap.icon_boss_1, R.mipmap.icon_boss_2, R.mipmap.icon_boss_3, R.mipmap.icon_boss_4, R.mipmap.icon_boss_5};
    public Integer[] bossAvatarsWe = {R.mipmap.icon_boss_1_we, R.mipmap.icon_boss_2_we, R.mipmap.icon_boss_3_we, R.mipmap.icon_boss_4_we, R.mipmap.icon_boss_5_we};

    // 朋友
    public String[] friendNames = {"伟哥", "龙哥", "安安", "挺爷", "张晓雨"};
    public Integer[] friendAvatars = {R.mipmap.icon_friend_1, R.mipmap.icon_friend_2, R.mipmap.icon_friend_3, R.mipmap.icon_friend_4, R.mipmap.icon_friend_5};
    public Integer[] friendAvatarsWe = {R.mipmap.icon_friend_1_we, R.mipmap.icon_friend_2_we, R.mipmap.icon_friend_3_we, R.mipmap.icon_friend_4_we, R.mipmap.icon_friend_5_we};


    /**
     * 打电话和微信改变为同等数据，Fragment已加载时
     */
    public void setCallType(int type) {
        Log.e("afaf1", "a= " + type);
        Log.e("afaf1", "b= " + (rv_friend == null));
        // An unchanged type does nothing. While the views are not bound (rv_friend is null), the
        // new type is not stored either, so a call made before the view exists leaves callType
        // unchanged.
        if (type == callType) return;
        if (rv_friend != null) {
            // Scrolls back to the top and swaps every adapter's pictures to the set for the new
            // mode, passing the mode along.
            sv_now_call.scrollTo(0, 0);
            callType = type;
            if (callType == 1) {
                familyAdapter.updateIcons(familyAvatars, callType);
                bossAdapter.updateIcons(bossAvatars, callType);
                friendAdapter.updateIcons(friendAvatars, callType);
            } else {
                familyAdapter.updateIcons(familyAvatarsWe, callType);
                bossAdapter.updateIcons(bossAvatarsWe, callType);
                friendAdapter.updateIcons(friendAvatarsWe, callType);
            }
        }
    }

}
