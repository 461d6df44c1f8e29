package com.drarodex.kqhdt.inp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Steps.start;
import static testing.Steps.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.AppUtils;
import com.drarodex.kqhdt.inp.fragment.SettingFragment;
import com.raldator.zh.bafenyilib.activity.WebActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;
import testing.StartApp;
import testing.Steps;

/** The Settings tab, the quick-call editor, About with its pages, and the News page. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsTabAndNewsOpenWhatTheySay() throws Exception {
        MainActivity main = Steps.firstRun();
        tap(main.findViewById(R.id.ivSettingTab));
        View page = main.settingFragment.getView();
        assertEquals("开通豪华会员", main.settingFragment.tv_vip_1.getText().toString());
        // Sharing goes through a chooser, and the real intent is its EXTRA_INTENT.
        Intent share = tap(page.findViewById(R.id.flInvited)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("假来电 market://details?id=com.gw2.tws.rzr", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=com.gw2.tws.rzr", tap(page.findViewById(R.id.flScore)).getDataString());
        assertTrue(tap(page.findViewById(R.id.flFeedback)).getStringExtra(WebActivity.EXTRA_URL).contains("/page/feedback?"));
        // start runs the tapped intent and returns the activity it opened.
        assertTrue(start(tap(page.findViewById(R.id.flEditFastCall))) instanceof EditFastCallActivity);
        assertTrue(start(tap(page.findViewById(R.id.flAboutUs))) instanceof AboutActivity);
        assertTrue(StartApp.texts(start(tap(main.findViewById(R.id.ivNews)))).contains("暂无新消息"));
    }

    @Test
    public void quickCallNumberAndPlaceAreEditedAndKept() throws Exception {
        EditFastCallActivity edit = Robolectric.buildActivity(EditFastCallActivity.class).setup().get();
        // A fresh quick call shows one of four prefixes followed by eight digits.
        assertTrue(edit.tvNumber.getText().toString().matches("(188|155|138|187)\\d{8}"));
        // Opens the caller editor that the name and number fields belong to.
        tap(edit.findViewById(R.id.flFromCall));
        ((EditText) edit.findViewById(R.id.etPhoneNumber)).setText("139 0000 1111");
        ((EditText) edit.findViewById(R.id.etName)).setText("王总");
        tap(edit.findViewById(R.id.tvAddress));
        // the city picker: the province wheel drawn up by one row, then 确定
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The province wheel is the first child of the picker's second row.
        View provinces = ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        // One wheel row is 40 sp in pixels, for example 80 px at scaledDensity 2.
        float row = 40 * edit.getResources().getDisplayMetrics().scaledDensity;
        // Down one row below the top, then moved and released at 0, a drag of exactly one row.
        provinces.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, row, 0));
        provinces.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 0, 0, 0));
        provinces.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        tap(edit.findViewById(R.id.tvSave));
        // The name and the newly picked place are shown together.
        assertEquals("王总/天津", edit.tvFromCall.getText().toString());
        tap(edit.findViewById(R.id.tvEnsure));
        assertTrue(edit.isFinishing());

        EditFastCallActivity again = Robolectric.buildActivity(EditFastCallActivity.class).setup().get();
        // The spaces typed in the number are gone, and both values outlive the activity.
        assertEquals("13900001111", again.tvNumber.getText().toString());
        assertEquals("王总/天津", again.tvFromCall.getText().toString());
    }

    @Test
    public void aboutShowsItsPagesAndThePrivacyPolicyClearsTheDotOnSettingsToo() throws Exception {
        MainActivity main = Steps.firstRun();
        tap(main.findViewById(R.id.ivSettingTab));
        SettingFragment settings = main.settingFragment;
        assertEquals(View.VISIBLE, settings.iv_point.getVisibility()); // the server has a newer privacy policy
        AboutActivity about = start(tap(settings.getView().findViewById(R.id.flAboutUs)));
        assertEquals("假来电", about.tvAppName.getText().toString());
        // Six taps on the main area reveal the version line.
        for (int i = 0; i < 6; i++) about.csl_main.performClick();
        assertEquals(View.VISIBLE, about.tvVersion.getVisibility());
        assertTrue(about.tvVersion.getText().toString().contains(AppUtils.getAppVersionName()));
        // The ids are held as strings to fit the String table and are parsed back below.
        String[][] pages = {{"联系我们", "" + R.id.flCallUs}, {"注意事项", "" + R.id.flPrecautions}};
        for (String[] p : pages) {
            Activity shown = start(tap(about.findViewById(Integer.parseInt(p[1]))));
            assertTrue(StartApp.texts(shown).contains(p[0]));
            shown.findViewById(R.id.ivPageBack).performClick();
            assertTrue(shown.isFinishing());
        }
        assertTrue(tap(about.findViewById(R.id.flTermsOfUse)).getStringExtra(WebActivity.EXTRA_URL).contains("/page/agreement?"));
        // Opening the terms leaves the dot in place.
        assertEquals(View.VISIBLE, about.iv_point.getVisibility());
        assertTrue(tap(about.findViewById(R.id.flPrivacyPolicy)).getStringExtra(WebActivity.EXTRA_URL).contains("/page/privacy?"));
        // Only the privacy page clears the dot, on About and on Settings, and stores 1 under
        // PrivacyPolicy.
        assertEquals(View.GONE, about.iv_point.getVisibility());
        assertEquals(View.GONE, settings.iv_point.getVisibility());
        assertEquals("1", PreferenceUtil.getString("PrivacyPolicy", "0"));

        about.findViewById(R.id.flUpdate).performClick();
        // The update check reports the latest version in a toast.
        Steps.await(() -> about.getString(R.string.toast_latest_version).equals(Steps.toast()));
    }
}
