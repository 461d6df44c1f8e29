/*
 * Draws an incoming-call screen for the CallTask passed in the hosting activity's intent and
 * handles answering and hanging up. onCreateView inflates and binds the layout once and returns
 * that same root on later calls. It fills the name, subtitle and background from the task and
 * starts endless pulse animations on the two ring views behind the buttons. Answering switches the
 * screen to its in-call look, starts the timer from zero, stops the pulses and calls
 * PhoneActivity.answerCall. Either hang-up button calls PhoneActivity.dismiss. The pulses list is
 * filled by startPulseAnimation and cancelled in full by both onClick and onDestroy.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarodex.kqhdt.inp.PhoneActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.CallTask;

import app.ads.AdConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class SamsungFragment extends Fragment {

    @BindView(R.id.tvSamsungCardType)
    public TextView tvCardType;
    @BindView(R.id.tvSamsungChronometer)
    public Chronometer tvChronometer;
    @BindView(R.id.tvSamsungName)
    public TextView tvName;
    @BindView(R.id.tvSamsungNumber)
    public TextView tvNumber;
    @BindView(R.id.ivSamsungAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.ivSamsungMenu)
    public ImageView ivSamsungMenu;
    @BindView(R.id.ivSamsungAnswer)
    public ImageView ivSamsungAnswer;
    @BindView(R.id.ivSamsungHungUp)
    public ImageView ivSamsungHungUp;
    @BindView(R.id.ivSamsungAnswerHungUp)
    public ImageView ivSamsungAnswerHungUp;
    @BindView(R.id.lnSamsungSendMessage)
    public LinearLayout lnSamsungSendMessage;
    @BindView(R.id.clSamsung)
    public ConstraintLayout clSamsung;
    @BindView(R.id.viewHungUp)
    public View viewHungUp;
    @BindView(R.id.viewAnswer)
    public View viewAnswer;
    /**
     * Null before the first onCreateView; after that it holds the bound root that later calls
     * return.
     */
    public View rootView;
    /** The pulse rings' animations, ended when the call is answered or the screen goes. */
    public List<AnimatorSet> pulses = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached root keeps the first bindings and pulses, so no second set of
        // pulses is started.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_samsung, container, false);
        ButterKnife.bind(this, rootView);
        // The activity must be started with a "callTask" extra; without one, callTask is null and
        // the next line throws.
        CallTask callTask = requireActivity().getIntent().getParcelableExtra("callTask");
        // An empty name or the stranger-number name both show the number as the title, the first
        // background and no avatar. Only a real name shows the avatar and a "手机 <number>"
        // subtitle.
        if (TextUtils.isEmpty(callTask.realmGet$name())) {
            tvName.setText(callTask.realmGet$number());
            tvNumber.setText(R.string.attribution);
            clSamsung.setBackgroundResource(R.mipmap.ic_bg_samsung_1);
            ivAvatar.setVisibility(View.GONE);
        } else {
            if (callTask.realmGet$name().equals(getString(R.string.stranger_number))) {
                clSamsung.setBackgroundResource(R.mipmap.ic_bg_samsung_1);
                tvName.setText(callTask.realmGet$number());
                tvNumber.setText(R.string.attribution);
                ivAvatar.setVisibility(View.GONE);
            } else {
                clSamsung.setBackgroundResource(R.mipmap.ic_bg_samsung);
                tvName.setText(callTask.realmGet$name());
                tvNumber.setText(String.format("%s %s", "手机", callTask.realmGet$number()));
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }
        // This overwrites whatever subtitle the branches above set, so tvNumber ends up showing
        // the task's address as normalized by AdConfigUtil.
        tvNumber.setText(AdConfigUtil.normalizeCity(callTask.realmGet$address()));
        startPulseAnimation(viewAnswer);
        startPulseAnimation(viewHungUp);
        return rootView;
    }

    /**
     * Each of the four animators loops forever, and setDuration(2000) gives each a 2 s cycle. On
     * each cycle the view grows from 1x to 1.4x while its alpha falls from 0.7 to 0.
     */
    public final void startPulseAnimation(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.RESTART);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0f);
        alpha1.setRepeatCount(ObjectAnimator.INFINITE);
        alpha1.setRepeatMode(ObjectAnimator.RESTART);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0f);
        alpha2.setRepeatCount(ObjectAnimator.INFINITE);
        alpha2.setRepeatMode(ObjectAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        // The builder calls all attach to scaleX: scaleY and alpha2 start with it, and alpha1 is
        // set to play after it.
        animatorSet.play(scaleX).with(scaleY).before(alpha1).with(alpha2);
        animatorSet.setDuration(2000);
        animatorSet.start();
        // Kept so the set can be cancelled later; nothing removes entries, so each call adds one
        // more set.
        pulses.add(animatorSet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless animators so they no longer drive views of a destroyed fragment;
        // cancelling a set that was already cancelled on answer has no further effect.
        for (AnimatorSet pulse : pulses) pulse.cancel();
    }

    @OnClick({R.id.ivSamsungAnswer, R.id.ivSamsungAnswerHungUp, R.id.ivSamsungHungUp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSamsungAnswer:
                clSamsung.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.bg_3A4E59));
                tvCardType.setVisibility(View.GONE);
                tvChronometer.setVisibility(View.VISIBLE);
                // Setting the base to now makes the timer count the time since answering, starting
                // from 00:00.
                tvChronometer.setBase(SystemClock.elapsedRealtime());
                tvChronometer.start();
                ivSamsungAnswer.setVisibility(View.GONE);
                ivSamsungHungUp.setVisibility(View.GONE);
                ivSamsungAnswerHungUp.setVisibility(View.VISIBLE);
                ivSamsungMenu.setVisibility(View.VISIBLE);
                lnSamsungSendMessage.setVisibility(View.GONE);
                tvNumber.setVisibility(View.GONE);
                // The ring views are hidden and their pulses cancelled because an answered call no
                // longer rings.
                viewAnswer.setVisibility(View.GONE);
                viewHungUp.setVisibility(View.GONE);
                for (AnimatorSet pulse : pulses) pulse.cancel();

                ((PhoneActivity) requireActivity()).answerCall();
                break;
            // Both hang-up buttons, the one shown before answering and the one shown after, end
            // the screen the same way.
            case R.id.ivSamsungAnswerHungUp:
            case R.id.ivSamsungHungUp:
                ((PhoneActivity) requireActivity()).dismiss();
                break;

        }
    }
}
