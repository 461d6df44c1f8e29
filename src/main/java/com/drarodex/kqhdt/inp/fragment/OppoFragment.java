/*
 * Shows an alternate incoming-call screen for the CallTask found in the host activity's intent
 * under "callTask", with the caller name and a number line. Hang-up and answer taps are forwarded
 * to the host, which must be a PhoneActivity. ButterKnife fills the view fields and routes both
 * button clicks to onClick.
 */
package com.drarodex.kqhdt.inp.fragment;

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
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarodex.kqhdt.inp.PhoneActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.CallTask;

import app.ads.AdConfigUtil;

public class OppoFragment extends Fragment {
    public View rootView;
    @BindView(R.id.clOppo)
    public ConstraintLayout clOppo;
    @BindView(R.id.tvOppoName)
    public TextView tvOppoName;
    @BindView(R.id.tvOppoNumber)
    public TextView tvOppoNumber;
    @BindView(R.id.lnOppoVoice)
    public LinearLayout lnOppoVoice;
    @BindView(R.id.tvOppoChronometer)
    public Chronometer tvOppoChronometer;
    @BindView(R.id.ivOppoAnswer)
    public ImageView ivOppoAnswer;
    @BindView(R.id.ivOppoMenu)
    public ImageView ivOppoMenu;

    /**
     * Holds the task read from the host intent in onCreateView; it stays on the fragment after the
     * view is built.
     */
    public CallTask callTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later call returns the view already built, without reading the intent again.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.fragment_oppo, container, false);
        ButterKnife.bind(this, rootView);
        callTask = requireActivity().getIntent().getParcelableExtra("callTask");
        if (TextUtils.isEmpty(callTask.realmGet$name())) {
            tvOppoName.setText(R.string.stranger_number);
        } else {
            tvOppoName.setText(callTask.realmGet$name());
        }
        // The number line always carries the +86 prefix, e.g. number 123 and address a give "+86
        // 123 " followed by normalizeCity(a).
        tvOppoNumber.setText(String.format("+86 %s %s", callTask.realmGet$number(), AdConfigUtil.normalizeCity(callTask.realmGet$address())));
        return rootView;
    }


    @OnClick({R.id.ivOppoHungUp, R.id.ivOppoAnswer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOppoHungUp:
                ((PhoneActivity) requireActivity()).dismiss();
                break;
            case R.id.ivOppoAnswer:
                // Answer starts the chronometer from 00:00 by setting its base to now. It then
                // replaces the voice row and answer button with the menu and tells the host the
                // call was answered.
                tvOppoChronometer.setVisibility(View.VISIBLE);
                tvOppoChronometer.setBase(SystemClock.elapsedRealtime());
                tvOppoChronometer.start();
                lnOppoVoice.setVisibility(View.GONE);
                ivOppoMenu.setVisibility(View.VISIBLE);
                ivOppoAnswer.setVisibility(View.GONE);
                ((PhoneActivity) requireActivity()).answerCall();
                break;
            default:
                break;
        }
    }
}
