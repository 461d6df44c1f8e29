package com.drarodex.kqhdt.inp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Steps.await;
import static testing.Steps.tap;
import static testing.Steps.toast;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.raldator.cn.bafenyilocalpaylib.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ads.AdConfigUtil;
import per.goweii.anylayer.AnyLayer;
import testing.AppTest;
import testing.StartApp;
import testing.Steps;

/** The VIP sheet, the choice of payment, an order through the server stand-in, restore, and VIP lifting the gates. */
public class PurchaseTest extends AppTest {

    @Test
    public void vipSheetOpensFromEachPlaceThatSellsIt() throws Exception {
        MainActivity main = Steps.firstRun();
        // With no calls left, the instant-call route ends on the buy button of the out-of-calls
        // notice.
        SPUtils.getInstance().put("chanceCount", 0);
        // Each row is a tap path that ends by opening the VIP sheet.
        int[][] places = {{R.id.ivPro}, {R.id.tv_audition}, {R.id.ivSettingTab, R.id.flProVip},
                {R.id.ivPhoneTab, R.id.tvCreatePhone}, {R.id.ivWeChatTab, R.id.iv_click, R.id.tv_buy}};
        for (int[] taps : places) {
            AnyLayer before = main.dialog;
            for (int id : taps) {
                tap(main.findViewById(id));
            }
            // Each route must open a new dialog, not leave the last one showing.
            assertNotSame(before, main.dialog);
            assertTrue(main.dialog.isShow());
            tap(main.dialog.getView(R.id.ivPageBack));
            assertFalse(main.dialog.isShow());
        }
        // a later start with no calls left opens it at once
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().dialog.isShow());
    }

    @Test
    public void anOrderThroughTheServerEndsUnpaidAndRestoreFindsNothing() throws Exception {
        MainActivity main = Steps.firstRun();
        tap(main.findViewById(R.id.ivPro));
        tap(main.dialog.getView(R.id.cl_vip_0));
        // Choosing the first plan sets the price shown on the buy button.
        assertEquals("19元立即购买", ((android.widget.TextView) main.dialog.getView(R.id.tv_buy)).getText().toString());
        tap(main.dialog.getView(R.id.tv_buy));
        await(() -> StartApp.find(main, "选择支付方式") != null); // the server: not paid yet
        assertTrue(StartApp.texts(main).contains("支付宝支付"));
        tap(main.findViewById(R.id.ll_dialog_wxpay));
        // Waits for the loading layer to close before reading the toast.
        await(() -> !DialogUtil.getInstance().loadLayer.isShow());
        assertEquals("您的微信版本太低或不支持支付", toast());
        assertTrue(SPUtils.getInstance().getBoolean("isPaying")); // the server made the order
        tap(main.findViewById(R.id.fl_bottom));
        assertEquals("取消支付", toast());
        assertNull(StartApp.find(main, "选择支付方式"));
        assertNull(StartApp.find(main, "正在支付"));

        tap(main.dialog.getView(R.id.tvRestore));
        // Restore finds no purchase for this device.
        await(() -> "您未在当前手机购买，请先购买".equals(toast()));
        // the next start asks the server about the open order: still unpaid
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !SPUtils.getInstance().getBoolean("isPaying"));
        StartApp.idle(java.time.Duration.ofSeconds(2));
        // An unpaid order changes nothing: the gates stay and the count is back to 5.
        assertFalse(AdConfigUtil.noPurchaseNeeded());
        assertEquals(5, SPUtils.getInstance().getInt("chanceCount"));
    }

    @Test
    public void vipLiftsEachGate() throws Exception {
        Steps.firstRun();
        // VIP is set before Main starts, with no calls left, to check that no sheet opens at
        // start.
        SPUtils.getInstance().put("isVip", true);
        SPUtils.getInstance().put("chanceCount", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idle(java.time.Duration.ofSeconds(1));
        assertNull(main.dialog);
        assertNull(StartApp.find(main, "广告视频"));
        assertEquals(View.GONE, main.ivPro.getVisibility());
        assertEquals(View.INVISIBLE, main.homeFragment.iv_home_vip.getVisibility());
        Thread.sleep(600); // the app drops a second tap within 500 ms of real time
        main.findViewById(R.id.tv_audition).performClick();
        assertTrue(app.audio.AudioPlayer.player.isPlaying());
        tap(main.findViewById(R.id.ivPhoneTab));
        assertEquals(PhoneActivity.class.getName(), tap(main.phoneCallFragment.getView().findViewById(R.id.tvCreatePhone)).getComponent().getClassName());
        tap(main.findViewById(R.id.ivSettingTab));
        assertEquals("尊敬的VIP会员", main.settingFragment.tv_vip_1.getText().toString());
        tap(main.settingFragment.getView().findViewById(R.id.flProVip));
        assertNull(main.dialog);
        // Using the app as VIP spends no free call.
        assertEquals(0, SPUtils.getInstance().getInt("chanceCount"));
    }
}
