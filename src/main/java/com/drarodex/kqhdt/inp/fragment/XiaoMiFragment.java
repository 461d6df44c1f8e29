package com.drarodex.kqhdt.inp.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarodex.kqhdt.inp.PhoneActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.CallTask;

import app.ads.AdConfigUtil;

/**
 * Xiaomi style incoming-call screen built from the CallTask stored under "callTask" in the host
 * activity's intent. Both click handlers cast the host to PhoneActivity.
 */
public class XiaoMiFragment extends Fragment {
    /**
     * The first inflated view, returned again on later onCreateView calls for as long as the
     * fragment lives.
     */
    public View rootView;
    @BindView(R.id.clXiaoMi)
    public ConstraintLayout clXiaoMi;
    @BindView(R.id.ivTopIndicator)
    public ImageView ivTopIndicator;
    @BindView(R.id.tvMiName)
    public TextView tvMiName;
    @BindView(R.id.tvMiNumber)
    public TextView tvMiNumber;
    @BindView(R.id.tvMiChronometer)
    public Chronometer tvMiChronometer;
    @BindView(R.id.ivMiMenu)
    public ImageView ivMiMenu;
    @BindView(R.id.tvMiSpeaker)
    public TextView tvMiSpeaker;
    @BindView(R.id.tvMiKeyboard)
    public TextView tvMiKeyboard;
    @BindView(R.id.ivMiMessage)
    public ImageView ivMiMessage;
    @BindView(R.id.ivMiHungUp)
    public ImageView ivMiHungUp;
    @BindView(R.id.ivMiAnswer)
    public ImageView ivMiAnswer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view skips a second inflate and bind.
        if (rootView != null) return rootView;
        // attachToRoot is false because the fragment manager adds the view to the container.
        rootView = inflater.inflate(R.layout.fragment_xiao_mi, container, false);
        // Runs only on the first inflate, since a reused view returns early above.
        ButterKnife.bind(this, rootView);
        // The host must put a CallTask under "callTask"; without it the reads below throw
        // NullPointerException.
        CallTask callTask = requireActivity().getIntent().getParcelableExtra("callTask");
        // Without a real name (empty or the stranger-number string) the number is the title and
        // the second line shows only the place; otherwise it reads "number place".
        String place = AdConfigUtil.normalizeCity(callTask.realmGet$address());
        if (TextUtils.isEmpty(callTask.realmGet$name())
                || callTask.realmGet$name().equals(getString(R.string.stranger_number))) {
            tvMiName.setText(callTask.realmGet$number());
            tvMiNumber.setText(place);
        } else {
            tvMiName.setText(callTask.realmGet$name());
            // For example, number "123" and place "X" read "123 X".
            tvMiNumber.setText(String.format("%s %s", callTask.realmGet$number(), place));
        }
        return rootView;
    }

    @OnClick({R.id.ivMiHungUp, R.id.ivMiAnswer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMiHungUp:
                ((PhoneActivity) requireActivity()).dismiss();
                break;
            case R.id.ivMiAnswer:
                // Answering swaps the ringing controls for the in-call controls; the hang-up
                // button stays to end the call.
                ivMiAnswer.setVisibility(View.GONE);
                ivMiMessage.setVisibility(View.GONE);
                ivMiMenu.setVisibility(View.VISIBLE);
                tvMiSpeaker.setVisibility(View.VISIBLE);
                tvMiKeyboard.setVisibility(View.VISIBLE);
                tvMiChronometer.setVisibility(View.VISIBLE);
                // The base is set to now, so the timer counts from 00:00 at the moment of
                // answering.
                tvMiChronometer.setBase(SystemClock.elapsedRealtime());
                tvMiChronometer.start();
                ((PhoneActivity) requireActivity()).answerCall();
                break;
            default:
                break;
        }
    }
}
