/*
 * Shows an incoming-call screen for the CallTask that the host activity received in its intent
 * under "callTask". It fills in the caller name, a number line and a city line, and picks one of
 * two backgrounds. ButterKnife binds the views into the public fields, and taps on the hang-up and
 * answer buttons come back through onClick, which forwards them to the host. The host must be a
 * PhoneActivity, and its intent must carry the task, because both are used directly.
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

public class HuaWeiFragment extends Fragment {
    public View rootView;
    @BindView(R.id.clHuaWei)
    public ConstraintLayout clHuaWei;
    @BindView(R.id.tvHuaName)
    public TextView tvHuaName;
    @BindView(R.id.tvHuaNumber)
    public TextView tvHuaNumber;
    @BindView(R.id.tvHuaChinaMobile)
    public TextView tvHuaChinaMobile;
    @BindView(R.id.tvHuaChronometer)
    public Chronometer tvHuaChronometer;
    @BindView(R.id.ivPhoneMenu)
    public ImageView ivPhoneMenu;
    @BindView(R.id.ivHuaAnswer)
    public ImageView ivHuaAnswer;
    @BindView(R.id.ivHuaSpeaker)
    public ImageView ivHuaSpeaker;
    @BindView(R.id.lnMessage)
    public LinearLayout lnMessage;
    @BindView(R.id.ivHuaMenu)
    public ImageView ivHuaMenu;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call this returns the view already built, so the layout is not inflated and
        // bound again and the text stays as it was first filled.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.fragment_hua_wei, container, false);
        ButterKnife.bind(this, rootView);
        CallTask callTask = requireActivity().getIntent().getParcelableExtra("callTask");
        clHuaWei.setVisibility(View.VISIBLE);

        // An empty name, or one equal to the stranger_number string, counts as an unknown caller:
        // the number takes the name slot over the plain background. Otherwise the name and number
        // are shown over the named-contact background.
        if (TextUtils.isEmpty(callTask.realmGet$name())) {
            tvHuaName.setText(callTask.realmGet$number());
            clHuaWei.setBackgroundResource(R.mipmap.ic_bg_huawei_1);
        } else if (callTask.realmGet$name().equals(getString(R.string.stranger_number))) {
            clHuaWei.setBackgroundResource(R.mipmap.ic_bg_huawei_1);
            tvHuaName.setText(callTask.realmGet$number());
            //正常数据
        } else {
            clHuaWei.setBackgroundResource(R.mipmap.ic_bg_huawei);
            tvHuaName.setText(callTask.realmGet$name());
            tvHuaNumber.setText(callTask.realmGet$number());
        }

        // This overwrites the tvHuaNumber text set just above. Unknown callers get only the
        // normalized city, and known callers get number and city, e.g. number 123 and address a
        // give "123 | " followed by normalizeCity(a).
        if (TextUtils.isEmpty(callTask.realmGet$name())) {
            tvHuaNumber.setText(AdConfigUtil.normalizeCity(callTask.realmGet$address()));
        } else if (callTask.realmGet$name().equals(getString(R.string.stranger_number))) {
            tvHuaNumber.setText(AdConfigUtil.normalizeCity(callTask.realmGet$address()));
            //正常数据
        } else {
            tvHuaNumber.setText(String.format("%s | %s", callTask.realmGet$number(), AdConfigUtil.normalizeCity(callTask.realmGet$address())));
        }
        return rootView;
    }


    @OnClick({R.id.ivHuaHungUp, R.id.ivHuaAnswer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHuaHungUp:
                ((PhoneActivity) requireActivity()).dismiss();
                break;
            // Answer switches the layout to its in-call state. Menu, chronometer, phone menu and
            // speaker appear, while the message row, carrier label and answer button are hidden;
            // then the timer restarts and the host is told the call was answered.
            case R.id.ivHuaAnswer:
                ivHuaMenu.setVisibility(View.VISIBLE);
                lnMessage.setVisibility(View.GONE);
                tvHuaChinaMobile.setVisibility(View.GONE);
                tvHuaChronometer.setVisibility(View.VISIBLE);

                ivPhoneMenu.setVisibility(View.VISIBLE);
                ivHuaAnswer.setVisibility(View.GONE);
                ivHuaSpeaker.setVisibility(View.VISIBLE);
                // Setting the base to the current elapsed time makes the chronometer count up from
                // 00:00.
                tvHuaChronometer.setBase(SystemClock.elapsedRealtime());
                tvHuaChronometer.start();
                ((PhoneActivity) requireActivity()).answerCall();
                break;
            default:
                break;
        }
    }
}
