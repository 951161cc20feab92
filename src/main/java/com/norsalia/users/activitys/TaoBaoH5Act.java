/*
 * Shows a web page under a title through the step order of BaseActivity.onCreate. initParms reads
 * "title" and "url", then initView sets the title and turns on JavaScript and DOM storage, and
 * doBusiness attaches the client and loads the url. Subclasses change how followed links are
 * handled by overriding getWebViewClient.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.ui.X5WebView;

//H5页面：在标题"title"下打开"url"
public class TaoBaoH5Act extends BaseActivity {
    ImageView backIv;
    TextView backTv;
    TextView titleTv;
    ImageView rightIv;
    TextView rightTv;
    View titleFg;
    LinearLayout linTitle;
    X5WebView webview;
    TextView tipTv;
    LinearLayout searchCommLl;
    LinearLayout shareBtn;
    LinearLayout buyBtn;
    LinearLayout buyLl;
    WebView tencetTbsWebview;

    /**
     * Protected so subclasses can read the values; either is null when its extra is absent.
     */
    protected String mTitle;
    protected String mUrl;

    @Override
    public void initParms(Bundle parms) {
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
    }

    @Override
    public int getLayout() {
        return R.layout.act_tbshop_webview;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(mTitle);
        backIv.setOnClickListener(this);
        // The second web view is hidden, so only webview shows the page.
        tencetTbsWebview.setVisibility(View.GONE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The client is attached before loadUrl, so even the first load goes through it.
        webview.setWebViewClient(getWebViewClient());
        webview.loadUrl(mUrl);
    }

    /**
     * Called once from doBusiness; a plain WebViewClient keeps followed links inside this view.
     */
    protected WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

    @Override
    public void widgetClick(View v) {
        // Only the back icon registers this activity as listener here, so any other id is ignored.
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }
}
