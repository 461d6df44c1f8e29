/*
 * Lets the user view and change a quick-call number and its source text, kept in SPUtils' default
 * store under keys such as fastCallNumber, fastCallName and fastCallAddress. initView creates the
 * FastCallDialog picker and calls loadCallInfo. That method either shows saved values, when the
 * edited_from_call and haveEdited flags are both true, or generates and stores a random number.
 * Choices made in the picker arrive through onSaved and are held in the last* fields;
 * saveAndFinish writes them out only when the change_from_call flag is true.
 */
package com.drarodex.kqhdt.inp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import app.call.dialog.FastCallDialog;
import app.ads.AdConfigUtil;

import java.util.Random;

/**
 * Screen for editing the quick-call number and its source. Values are stored in SPUtils' default store, and
 * changes are only kept when the user confirms.
 */
public class EditFastCallActivity extends BaseActivity implements FastCallDialog.OnFastCallSaveListener {
    /**
     * Picker results wait here between onSaved and saveAndFinish; they stay null if the picker
     * never reports a choice.
     */
    public String lastAddress;
    public String lastName;
    public String lastNumber;

    @BindView(R.id.tvFromCall)
    public TextView tvFromCall;

    @BindView(R.id.tvNumber)
    public TextView tvNumber;

    @BindView(R.id.tvToast)
    public TextView tvToast;
    /**
     * The picker is created once in initView and also receives the current number and name, so it
     * opens prefilled.
     */
    public FastCallDialog sourcePicker;
    public SPUtils prefs = SPUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_fast_call;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.sourcePicker = new FastCallDialog(this, 1, "choose_fast_call_from");
        this.sourcePicker.setListener(this);
        loadCallInfo();
    }

    /**
     * Resets change_from_call to false on every entry, so saveAndFinish writes the last* values
     * only if that flag is set to true again after this point.
     */
    public final void loadCallInfo() {
        this.prefs.put("change_from_call", false);
        // The saved branch shows the stored number. If isNameEmpty is true it shows only the
        // address; otherwise it shows "name/address".
        if (this.prefs.getBoolean("edited_from_call", false) && this.prefs.getBoolean("haveEdited", false)) {
            this.tvNumber.setText(this.prefs.getString("fastCallNumber"));
            this.sourcePicker.setPhone(this.prefs.getString("fastCallNumber"));
            this.sourcePicker.setName(this.prefs.getString("fastCallName"));
            if (this.prefs.getBoolean("isNameEmpty")) {
                this.tvFromCall.setText(this.prefs.getString("fastCallAddress"));
                return;
            }
            this.tvFromCall.setText(String.format("%s/%s", this.prefs.getString("fastCallName"), this.prefs.getString("fastCallAddress")));
            return;
        }
        // Random number: one prefix from the list followed by eight digits
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // The prefix is taken from phonePrefixes. An empty array would make nextInt throw.
        sb.append(AdConfigUtil.phonePrefixes[random.nextInt(AdConfigUtil.phonePrefixes.length)]);
        // Each of the eight digits is drawn independently from 0 to 9, so zeros can appear
        // anywhere. The total length is the prefix length plus eight.
        for (int i = 0; i < 8; i++) {
            sb.append(random.nextInt(10));
        }
        this.tvNumber.setText(sb.toString());
        this.sourcePicker.setPhone(sb.toString());
        // The generated number is written straight to fastCallNumber, so it persists even if the
        // user later taps cancel.
        this.prefs.put("fastCallNumber", sb.toString());
    }

    /**
     * Picker values are copied to storage only when change_from_call is true; the activity
     * finishes either way.
     */
    public final void saveAndFinish() {
        if (this.prefs.getBoolean("change_from_call", false)) {
            this.prefs.put("fastCallNumber", this.lastNumber);
            this.prefs.put("fastCallName", this.lastName);
            this.prefs.put("fastCallAddress", this.lastAddress);
        }
        finish();
    }

    @Override
    public boolean supportsSwipeBack() {
        return false;
    }

    /**
     * Returns early whenever isFastClick() reports true.
     */
    @OnClick({R.id.tvCancel, R.id.flVirtualModel, R.id.flCallRing, R.id.flVirtualRecord, R.id.flRepeatCall, R.id.flFromCall, R.id.tvEnsure})
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.flCallRing:
            case R.id.flRepeatCall:
            case R.id.flVirtualModel:
            case R.id.flVirtualRecord:
                // Each tap schedules its own 2000 ms hide, so the earliest pending hide wins. For
                // example, taps at 0 ms and 1500 ms leave the toast hidden from 2000 ms.
                this.tvToast.setVisibility(View.VISIBLE);
                this.tvToast.postDelayed(() -> tvToast.setVisibility(View.GONE), 2000L);
                return;
            case R.id.flFromCall:
                this.sourcePicker.showDialog();
                return;
            case R.id.tvCancel:
                finish();
                return;
            case R.id.tvEnsure:
                // haveEdited is stored before saveAndFinish, so on the next visit loadCallInfo can
                // take the saved branch if edited_from_call is also true.
                this.prefs.put("haveEdited", true);
                saveAndFinish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSaved(String name, String phone, String provinceName, String cityName, int addressType) {
        // Province and city are joined with no separator before normalizeCity is applied.
        String address = provinceName + cityName;
        // Numbers over 11 characters are shortened for display only. For example, a 13-character
        // phone shows its first 11 characters followed by "...", while lastNumber keeps all 13.
        if (phone.length() > 11) {
            this.tvNumber.setText(String.format("%s...", phone.substring(0, 11)));
        } else {
            this.tvNumber.setText(phone);
        }
        if (TextUtils.isEmpty(name)) {
            this.prefs.put("isNameEmpty", true);
            this.tvFromCall.setText(AdConfigUtil.normalizeCity(address));
        } else {
            this.prefs.put("isNameEmpty", false);
            this.tvFromCall.setText(String.format("%s/%s", name, AdConfigUtil.normalizeCity(address)));
        }
        this.lastNumber = phone;
        this.lastName = name;
        this.lastAddress = AdConfigUtil.normalizeCity(address);
    }
}
