/*
 * Runs an authorization page in TaoBaoH5Act's web view and checks each link it follows. The first
 * link with a non-empty "code" query parameter is posted on the default EventBus with the "act"
 * extra, and the screen closes.
 */
package com.norsalia.users.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsalia.users.event.GetTbkCodeEvent;

import org.greenrobot.eventbus.EventBus;

//淘宝授权页：跳转到带code的回调地址时，把code发给"act"指定的页面
public class TbkAuthWebViewAct extends TaoBaoH5Act {
    private String act;

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        act = parms.getString("act");
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // E.g. "cb?code=ab12" gives "ab12"; a link without the parameter gives null.
                String code = Uri.parse(url).getQueryParameter("code");
                if (TextUtils.isEmpty(code)) {
                    // Returning false lets the web view load the link itself.
                    return false;
                }
                EventBus.getDefault().post(new GetTbkCodeEvent(act, code));
                finish();
                // True stops the web view from loading the callback link.
                return true;
            }
        };
    }
}
