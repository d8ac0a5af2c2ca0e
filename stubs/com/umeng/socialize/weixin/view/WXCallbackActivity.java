package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the Umeng share SDK's WeChat callback screen (not served): WeChat starts it with a
 * request or a response; it handles nothing and closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the Umeng class, this stub passes the intent to no WeChat handler, so nothing
        // here calls onResp or onReq.
        super.onCreate(savedInstanceState);
    }

    public void onResp(BaseResp resp) {
        finish();
    }

    public void onReq(BaseReq req) {
        finish();
    }
}
