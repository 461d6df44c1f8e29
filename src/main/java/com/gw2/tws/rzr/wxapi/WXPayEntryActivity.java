package com.gw2.tws.rzr.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldator.cn.bafenyilocalpaylib.WxPayUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat Pay returns here (app id package + ".wxapi.WXPayEntryActivity"): the result goes on to
 * WxPayUtil, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that getIntent returns the latest result when the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Without a payment started by WxPayUtil there is nothing to hand on.
        if (WxPayUtil.getInstance().iwxapi == null || !WxPayUtil.getInstance().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Handed on before finish, so WxPayUtil has the result as the screen closes.
        WxPayUtil.getInstance().onResp(resp);
        finish();
    }
}
