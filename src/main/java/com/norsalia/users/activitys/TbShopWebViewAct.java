/*
 * Shows shop pages in a WebView and, on pages whose URL looks like an item detail page, lets the
 * user look up an estimated commission, buy through a returned link, or share it. initParms reads
 * the launch bundle, initView configures the views and registers with EventBus, and doBusiness
 * loads the URL and installs a client whose onPageFinished switches the bottom bar and captures
 * the item id into num_iid. The click handlers post num_iid to the backend. An authorization
 * failure opens a dialog that logs in and opens an authorization page, whose returned code arrives
 * as a GetTbkCodeEvent and is posted by addPermit.
 */
package com.norsalia.users.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TbkCommBean;
import com.norsalia.users.beans.TbkUrlResultBean;
import com.norsalia.users.event.GetTbkCodeEvent;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.NoticeDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TbShopWebViewAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.tencet_tbs_webview)
    WebView tencetTbsWebview;

    /**
     * Both come from the launch bundle in initParms; mUrl is the first page loaded and mTitle
     * fills the title bar.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Defaults to true both here and in initParms; when false the share icon in the title bar
     * stays hidden.
     */
    private boolean isShowShare = true;
    /**
     * 0 makes the back icon close the screen at once; any other value steps back through web
     * history first.
     */
    private int isShowClose = 0;
    /**
     * Set in onPageFinished from the finished page's query string and sent by queryHighUrl and
     * queryTbkReturnPrice; it stays null until some finished URL contains "id".
     */
    private String num_iid;//商品id
    @BindView(R.id.search_comm_ll)
    LinearLayout searchCommLl;
    @BindView(R.id.share_btn)
    LinearLayout shareBtn;
    @BindView(R.id.buy_btn)
    LinearLayout buyBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.buy_ll)
    LinearLayout buyLl;

    @Override
    public void initParms(Bundle parms) {
        // Missing keys fall back to isShowShare true and isShowClose 0; title and url are null
        // when absent.
        isShowShare = parms.getBoolean("isShowShare", true);
        isShowClose = parms.getInt("isShowClose",0);
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
    }

    @Override
    public int getLayout() {
        return R.layout.act_tbshop_webview;
    }

    @Override
    public void initView(View view) {
        // Must be balanced by the unregister in onDestroy, otherwise EventBus keeps a reference to
        // this activity after it is gone.
        EventBus.getDefault().register(this);
        titleTv.setText(mTitle);
        // The share icon gets its visibility and click listener only here, so with isShowShare
        // false it never appears.
        if (isShowShare){
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.ic_share_black);
            findViewById(R.id.share_tv).setVisibility(View.VISIBLE);
            rightIv.setOnClickListener(this);
        }
        // JavaScript stays enabled for every page this view navigates to, not only the starting
        // URL.
        tencetTbsWebview.getSettings().setJavaScriptEnabled(true);
        //设置启用或禁用DOM缓存
        tencetTbsWebview.getSettings().setDomStorageEnabled(true);

        backIv.setOnClickListener(this);
        searchCommLl.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Passing true also removes disk-cached files, so the first page is fetched fresh.
        tencetTbsWebview.clearCache(true);
        tencetTbsWebview.loadUrl(mUrl);
        tencetTbsWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("链接",url);
                // Returning false lets the WebView follow each link itself; the override only logs
                // the URL.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不继续加载
            }
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any URL containing "detail.", "item.taobao" or "detailwap" counts as an item
                // page; for example a URL with host item.taobao.com shows the tip and the search
                // bar.
                if (url.contains("detail.") || url.contains("item.taobao")||url.contains("detailwap")) {//展示返利
                    tipTv.setVisibility(View.VISIBLE);
                    searchCommLl.setVisibility(View.VISIBLE);
                    tipTv.setText("点击底部按钮“搜券查佣金”");
                } else {//关闭返利
                    // Leaving an item page also hides buyLl, which queryTbkReturnPrice may have
                    // shown, so a commission result does not carry over to the next page.
                    tipTv.setVisibility(View.GONE);
                    buyLl.setVisibility(View.GONE);
                    searchCommLl.setVisibility(View.GONE);
                }

                // This is a plain substring test, so a URL with only item_id also passes.
                // getQueryParameter returns null when "id" is absent, which triggers the fallback:
                // for "?item_id=42" num_iid ends up "42". If neither parameter exists, num_iid
                // becomes null, replacing any earlier id.
                if (url.contains("id")){
                    Uri uri = Uri.parse(url);
                    num_iid=uri.getQueryParameter("id");
                    if (TextUtils.isEmpty(num_iid)){
                        num_iid=uri.getQueryParameter("item_id");
                    }
                }
            }

        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                if (isShowClose==0){
                    finish();
                }else {//显示返回
                    // canGoBack is false on the first loaded page, so back then closes the screen.
                    if (tencetTbsWebview.canGoBack()){
                        tencetTbsWebview.goBack();
                    }else {
                        finish();
                    }
                }
                break;
            // Share and buy send the same request and differ only by the flag, 2 for share and 1
            // for buy.
            case R.id.share_btn:
                queryHighUrl(2);
                break;
            case R.id.search_comm_ll:
                //查询商品返利
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || TextUtils.equals("0", ContactUtils.USERKEY)) {//重新登录
                    startActivity(LoginByCodeAct.class);
                } else {
                    queryTbkReturnPrice();
                }
                break;
            case R.id.buy_btn:
                queryHighUrl(1);
                break;
        }
    }

    /**
     * Posts num_iid to queryHighCommissionChain and acts only when the parsed result object is
     * present: flag 1 opens the link in TaoBaoWebViewAct, any other value goes to sharing. A
     * failure whose description contains "请先授权" opens the authorization dialog, other failures are
     * ignored, and connection errors are toasted.
     */
    private void queryHighUrl(final int flag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);//商品ID
        OkHttpUtils.getInstance().doPost("http://read.mall.example/read_interface/cmd/", "readTbk", "queryHighCommissionChain", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                TbkUrlResultBean tbkUrlResultBean = JSON.parseObject(rv, TbkUrlResultBean.class);
                if (tbkUrlResultBean.getResult() != null) {
                    if( flag == 1){//跳转淘宝页面
                        Bundle wapBundle = new Bundle();
                        wapBundle.putString("title", "粉丝福利购");
                        wapBundle.putString("sharePic","");
                        wapBundle.putBoolean("isShowShare", false);
                        // An empty result URL is passed on as an empty string instead of going
                        // through getWebViewWapUrl.
                        wapBundle.putString("url", !TextUtils.isEmpty(tbkUrlResultBean.getResult().getUrl()) ? ContactUtils.getWebViewWapUrl(tbkUrlResultBean.getResult().getUrl()) : "");
                        Intent clickIntent = new Intent(mContext, TaoBaoWebViewAct.class);
                        clickIntent.putExtras(wapBundle);
                        mContext.startActivity(clickIntent);
                    }else {//分享
                        // Sharing repeats the login check from the search click, because the share
                        // button reaches this path without it.
                        if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !"0".equals(ContactUtils.USERKEY)) {
                            Bundle bundle = new Bundle();
                            // The share screen receives the raw result URL, without the wap
                            // conversion applied when buying.
                            bundle.putSerializable("num_iid", num_iid);
                            bundle.putString("url", tbkUrlResultBean.getResult().getUrl());
                            startActivity(ShareTbAct.class, bundle);
                        } else {
                            startActivity(LoginByCodeAct.class);
                        }
                    }
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                if (resultDesc.contains("请先授权")){
                    permitDialog();
                }
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Builds a two-button dialog whose cancel does nothing. Confirm starts the Alibc login and, on
     * success, opens TbkAuthWebViewAct at permitUrl with the bundle tagged by this class's simple
     * name. onEventMainThread compares that same tag to accept the returned code, so the two must
     * stay in step.
     */
    private void permitDialog() {
        NoticeDialog noticeDialog = new NoticeDialog(TbShopWebViewAct.this, R.style.MyDialogStyle);
        noticeDialog.setTitleContent("请完成淘宝授权", 0, "淘宝授权后才可获得收益哦", 0);
        noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.go_permit, 0);
        noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                alibcLogin.showLogin(new AlibcLoginCallback(){

                    @Override
                    public void onSuccess(int result,String userId, String nick){
                        //登录成功
                        String topAccessToken = AlibcLogin.getInstance().getSession().topAccessToken;
                        Bundle wapBundle = new Bundle();
                        wapBundle.putString("title", "淘宝授权");
                        wapBundle.putString("sharePic","");
                        wapBundle.putBoolean("isShowShare", false);
                        wapBundle.putString("url", permitUrl);
                        wapBundle.putString("act",TbShopWebViewAct.class.getSimpleName());

                        Intent clickIntent = new Intent(mContext, TbkAuthWebViewAct.class);
                        clickIntent.putExtras(wapBundle);
                        mContext.startActivity(clickIntent);
                    }

                    @Override
                    public void onFailure(int code, String msg){
                        //登录失败
                        Toast.makeText(TbShopWebViewAct.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        noticeDialog.show();
    }

    /**
     * Posts num_iid to queryTbkReturnPrice. Only a result with a non-empty returnPrice changes the
     * screen: tipTv shows the amount, the search bar hides and the buy/share bar appears, so
     * "3.50" gives "预估佣金：￥3.50". Failures and connection errors are toasted.
     */
    private void queryTbkReturnPrice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);//商品ID
        OkHttpUtils.getInstance().doPost("http://read.mall.example/read_interface/cmd/", "readTbk", "queryTbkReturnPrice", params, new OkHttpListener() {
            @Override
            public void start() {
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                TbkCommBean tbkCommBean = JSON.parseObject(rv, TbkCommBean.class);
                if (tbkCommBean.getResult() != null && !TextUtils.isEmpty(tbkCommBean.getResult().getReturnPrice())) {
                    //查询后显示预估佣金
                    tipTv.setText("预估佣金：￥" + tbkCommBean.getResult().getReturnPrice());
                    searchCommLl.setVisibility(View.GONE);
                    buyLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views in this activity's content.
        ButterKnife.bind(this);
    }

    int state=0;//授权状态
    /**
     * Built once when the activity object is created, from ContactUtils.CLIENT_ID at that moment;
     * the login success handler in permitDialog opens it.
     */
    private String permitUrl="https://oauth.taobao.com/authorize?response_type=code&client_id="+ ContactUtils.CLIENT_ID+"&redirect_uri=https://m.mall.example&state=1212&view=wap";
    @Override
    protected void onResume() {
        super.onResume();
        // Reset to 0 each time the activity returns to the foreground.
        state=0;
        Log.i("test2","state="+state);
    }

    private void alibcLogout(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback(){
            @Override
            public void onSuccess(int result,String userId, String nick){
                //退出成功
            }

            @Override
            public void onFailure(int code, String msg){
                //退出失败
                Toast.makeText(TbShopWebViewAct.this, "登出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes Object, so every event posted to the default bus reaches this method. Only a
     * GetTbkCodeEvent whose act equals this class's simple name is acted on, so codes meant for
     * other screens are ignored.
     */
    @Subscribe()
    public void onEventMainThread(Object obj) {
        Log.e("授权","onEventMainThread userinfoact");
        if (obj instanceof GetTbkCodeEvent) {
            GetTbkCodeEvent getTbkCodeEvent = (GetTbkCodeEvent) obj;
            if (getTbkCodeEvent.getAct().equals(TbShopWebViewAct.class.getSimpleName())){
                addPermit(getTbkCodeEvent.getWords());
            }
        }
    }

    /**
     * Posts the code to keepOnRecord behind a loading indicator that end hides. Only result code
     * "0" produces the success toast, other failures show their description, and connection
     * failures are silent.
     */
    private void addPermit(String code){
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);//token口令
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.mall.example/write_interface/cmd/", "writeTbk", "keepOnRecord", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultBean resultBean = JSON.parseObject(rv, ResultBean.class);
                if ("0".equals(resultBean.getResultcode())){
                    toast("授权成功");
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {

            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
