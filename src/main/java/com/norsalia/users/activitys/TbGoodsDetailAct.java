/*
 * Shows the detail page for one Taobao goods item, identified by the num_iid extra, inside a
 * sectioned list under an image banner. On start a background thread fetches the item's
 * description text, then a detail request fills goodsDetailBean and builds the adapter, and a
 * guess-you-like request then fills the list's third section. Section heights reported by the
 * adapter become scroll offsets item1 to item3; the running scroll total totaldy is compared
 * against them to highlight the matching tab and to fade in the title bar. Collect, buy and share
 * actions need a logged-in user key. When the commission-link request fails for lack of
 * authorization, an OAuth page is opened and the returned code comes back through an EventBus
 * event to be saved.
 */
package com.norsalia.users.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norsalia.users.R;
import com.norsalia.users.adapters.TbDetailsAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TaoBaoBean;
import com.norsalia.users.beans.TaoBaoResultBean;
import com.norsalia.users.beans.TbDetailsBean;
import com.norsalia.users.beans.TbGoodsDetailResult;
import com.norsalia.users.beans.TbkUrlResultBean;
import com.norsalia.users.event.GetTbkCodeEvent;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TbGoodsDetailAct extends BaseActivity {

    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.goods_tv)
    TextView goods_tv;
    @BindView(R.id.imgs_tv)
    TextView imgs_tv;
    @BindView(R.id.tuijian_tv)
    TextView tuijian_tv;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.sc_iv)
    ImageView scIv;
    @BindView(R.id.sc_tv)
    TextView scTv;
    @BindView(R.id.buy_money_tv)
    TextView buy_money_tv;
    @BindView(R.id.buy_layout)
    LinearLayout buy_layout;
    @BindView(R.id.share_money_tv)
    TextView share_money_tv;
    @BindView(R.id.lin_share)
    LinearLayout lin_share;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.button)
    LinearLayout title_button;
    private LinearLayoutManager manager;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to white: 180dp
     * minus the status bar height, e.g. 540 - 72 = 468 on a density-3 screen.
     */
    private float mRecyclerFactor;
    /**
     * Running sum of every vertical dy seen by the scroll listener, so it tracks the list's offset
     * from the top, including moves made by the tab buttons' scrollBy calls.
     */
    private float totaldy;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    //list数据展示
    private List<TbDetailsBean> list;
    //判断是否收藏
    private boolean isCollect = false;
    private TbDetailsAdapter adapter;
    private Resources res;
    //可以定义各个item的高度，用来计算滚动的距离
    //第三个的高度依赖第二个的值
    private int item1 = 0;
    /**
     * Each stays 0 until the adapter reports a non-zero height for its section; the tab clicks and
     * tab highlighting do nothing while the ones they use are 0.
     */
    private int item2 = 0;
    private int item3 = 0;
    private int count;
    private boolean isFirst = true;
    private String goodsId = "";
    private String shop_dsr = "";
    private String shop_title = "";
    /**
     * Null until the detail request succeeds; setAdapter, collecting and sharing all read it, so
     * they must run after getGoodsDetail's success.
     */
    private TbGoodsDetailResult.TbGoodsDetailBean goodsDetailBean;
    private int currentPage = 1;
    /**
     * Guess-you-like items handed to the adapter; replaced on a refresh, appended to otherwise.
     */
    private List<TaoBaoBean> pGoodsData = new ArrayList<>();
    private LRecyclerViewAdapter adapter1;
    /**
     * Description response with its callback wrapper removed, written by the background thread and
     * passed to the adapter in setAdapter.
     */
    private String  imgStr = "";
    /**
     * Authorization page opened after the Alibc login succeeds; the app's client id from
     * ContactUtils is put into the query string.
     */
    private String permitUrl = "https://oauth.taobao.com/authorize?response_type=code&client_id="+ ContactUtils.CLIENT_ID+"&redirect_uri=https://m.mall-site.example&state=1212&view=wap";

    @Override
    public void initParms(Bundle parms) {
        // Reads the three extras the caller puts in the bundle; the same keys are read again in
        // onNewIntent.
        goodsId = parms.getString("num_iid");
        shop_dsr = parms.getString("shop_dsr");
        shop_title = parms.getString("shop_title");
    }

    @Override
    public int getLayout() {
        return R.layout.act_tb_goods_detail;
    }

    @Override
    public void initView(View view) {
        // Registration lets onEventMainThread receive the authorization code event; the
        // isRegistered check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
        setTransBar(true);
        res = getResources();
        // Alpha 1 of 255 leaves the bar almost fully transparent over the banner until scrolling
        // raises it.
        titleBar.setBackgroundColor(Color.argb(1,255,255,255));
        left.setImageResource(R.drawable.top_jt_g);
        left.setOnClickListener(this);
        scIv.setOnClickListener(this);
        scTv.setOnClickListener(this);
        buy_layout.setOnClickListener(this);
        lin_share.setOnClickListener(this);
        right.setVisibility(View.GONE);
        //图片的高度  顶部的高度
        mRecyclerFactor = Tools.dp2px(this, 180) -  getStatusBarHeight(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus holds no reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    @Override
    public void doBusiness(Context mContext) {
        // Listeners go on before any data arrives, so totaldy counts scrolling from the first
        // layout.
        initListener();
        // The description is fetched on a worker thread because Android rejects network I/O on the
        // main thread; detail loading is then posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getGoodsImgs();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an I/O failure the detail is still loaded, with imgStr left as it was, so
                    // the page appears without a description.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getGoodsDetail();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Reads the JSONP description response line by line. For each line it cuts the last character
     * and the callback prefix; when the result is not empty it posts getGoodsDetail to the UI
     * thread. If every line yields an empty string, no detail request starts from here.
     */
    private void getGoodsImgs() throws IOException {
        URL url = null;
        try {
            url = new URL("https://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?jsv=2.4.11&appKey=YOUR_APP_KEY&t=1541515546003&sign=YOUR_SIGN&api=mtop.taobao.detail.getdesc&v=6.0&type=jsonp&dataType=jsonp&timeout=20000&callback=mtopjsonp1&data={\"id\":\""+goodsId+"\",\"type\":\"0\",\"f\":\"TB15fWEnNTpK1RjSZFM8qvG_Vla\"}");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // openStream performs the blocking network read, which is why this runs off the main
        // thread.
        BufferedReader in = new BufferedReader(new InputStreamReader( url.openStream()));
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            // Example: "mtopjsonp1({...})" loses its final ")" to become "mtopjsonp1({...}" and
            // then loses the prefix to leave "{...}".
            imgStr = inputLine.substring(0,inputLine.length()-1).replace("mtopjsonp1(","");
            if (!TextUtils.isEmpty(imgStr)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getGoodsDetail();
                    }
                });
            }
        }
    }

    private void initListener() {
        goods_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling by -totaldy brings the list back to offset 0, the goods section.
                if (item1!=0){
                    recyclerView.scrollBy(0,(int) -totaldy);
                }
            }
        });

        imgs_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches move the list so that totaldy ends at item1 + 20. With item1 =
                // 1200 and totaldy = 1500, scrollBy(-280) gives 1220; with totaldy = 300,
                // scrollBy(920) also gives 1220.
                if (item2!=0){
                    if (totaldy>item1){
                        recyclerView.scrollBy(0, (int) -(totaldy-item1)+20);         //滚动至指定位置
                    }else {
                        recyclerView.scrollBy(0, (int) (item1-totaldy)+20);         //滚动至指定位置
                    }
                }
            }
        });

        tuijian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the list so that totaldy lands at item2 + 20, just inside the recommended
                // section; it waits for item3 so that all three heights have been reported.
                if (item3!=0){
                    recyclerView.scrollBy(0, (int) (item2-totaldy)+20);         //滚动至指定位置
                }
            }
        });

        //根据累计滚动距离切换标签高亮和标题栏透明度
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulating dy is the only record of position kept here; the layout manager is
                // not queried.
                totaldy = totaldy + dy;
                // Chooses the highlighted tab from the ranges below item1, between item1 and
                // item2, and above item2. When totaldy equals item1 or item2 exactly no branch
                // matches and the colours stay as they were.
                if (item2!=0&&item1!=0){
                    if (totaldy>item1&&totaldy<item2){
                        imgs_tv.setTextColor(res.getColor(R.color.color_ff314a));
                        goods_tv.setTextColor(res.getColor(R.color.color_333333));
                        tuijian_tv.setTextColor(res.getColor(R.color.color_333333));
                        imgs_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_red_bg);
                        goods_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tuijian_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else if (totaldy<item1){
                        goods_tv.setTextColor(res.getColor(R.color.color_ff314a));
                        imgs_tv.setTextColor(res.getColor(R.color.color_333333));
                        tuijian_tv.setTextColor(res.getColor(R.color.color_333333));
                        goods_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_red_bg);
                        imgs_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tuijian_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else if (totaldy>item2){
                        tuijian_tv.setTextColor(res.getColor(R.color.color_ff314a));
                        goods_tv.setTextColor(res.getColor(R.color.color_333333));
                        imgs_tv.setTextColor(res.getColor(R.color.color_333333));
                        tuijian_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_red_bg);
                        imgs_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        goods_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }

                // Inside the fade zone alpha grows linearly: with mRecyclerFactor 468 and totaldy
                // 234, alpha = 234 / 468 * 255 = 127.5.
                if (totaldy <= mRecyclerFactor) {//重要数字，根据自己需求
                    float alpha = totaldy / mRecyclerFactor * 255;//设置透明度

                    // Below 20 the title buttons are hidden and the first back icon is shown. From
                    // 20 upward the other back icon is shown and the buttons are visible. A value
                    // of exactly 20 falls to the last branch.
                    if (alpha > 20 && alpha < 160) {
                        //按钮
                        title_button.setVisibility(View.VISIBLE);
                        left.setImageResource(R.drawable.ic_back);
                    } else if (alpha < 20) {
                        left.setImageResource(R.drawable.top_jt_g);
                        title_button.setVisibility(View.GONE);
                    } else {
                        left.setImageResource(R.drawable.ic_back);
                        title_button.setVisibility(View.VISIBLE);
                    }

                    // The cast truncates the alpha, so 127.5 becomes 127 for the tab text and the
                    // bar background.
                    goods_tv.setTextColor(goods_tv.getTextColors().withAlpha((int)alpha));
                    tuijian_tv.setTextColor(tuijian_tv.getTextColors().withAlpha((int)alpha));
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                } else {
                    // Past the fade zone the bar is fully opaque white and the buttons stay
                    // visible.
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    title_button.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the three-section adapter from goodsDetailBean and imgStr, puts the picture banner in
     * the header and attaches every click callback; it must run after goodsDetailBean is set.
     */
    private void setAdapter() {
        list = new ArrayList<>();
        // One placeholder bean per section, with types 1, 2 and 3; the adapter renders each
        // section by its type.
        for (int i =0;i<3;i++){
            TbDetailsBean bean = new TbDetailsBean();
            bean.setType(i+1);
            list.add(bean);
        }
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TbDetailsAdapter(TbGoodsDetailAct.this);
        adapter.setDataList(list);
        adapter.setGoodsDetail(goodsDetailBean);
        adapter.setGoodsImgs(imgStr);
        List<String> pictureList = new ArrayList<>();
        // Takes the first small_images entry's string list as the gallery. Any exception while
        // reading it leaves the empty list created above.
        try {
            if (goodsDetailBean.getSmall_images().size()>0){
                pictureList = goodsDetailBean.getSmall_images().get(0).getString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The main picture always goes first, so the banner has at least one image even when
        // small_images is empty.
        pictureList.add(0,goodsDetailBean.getPict_url());
        setGoodsImages(pictureList);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadMoreEnabled(false);
        // Turns reported section heights into scroll offsets; zero heights are ignored. Example:
        // type 1001 with height 800 and mRecyclerFactor 468 gives item1 = 1268; type 1002 with
        // height 2000 on a 1080-pixel-wide screen gives item2 = 1268 + 920 = 2188; any other type
        // with height 600 then gives item3 = 2788.
        adapter.setListener(new TbDetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int type) {
                if (height!=0){
                    if (type==1001){
                        item1= (int) (height+mRecyclerFactor);
                    }else if (type==1002){
                        item2 = item1 + (height - getWidth(TbGoodsDetailAct.this));
                    }else {
                        item3 = item2+height;
                    }
                }
            }
        });

        //优惠券点击监听
        adapter.setQuanClickListener(new TbDetailsAdapter.QuanClickListener() {
            @Override
            public void onClick(TbGoodsDetailResult.TbGoodsDetailBean bean) {
                // An empty user key or "0" means no logged-in user, so the login page opens
                // instead of the coupon link.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivity(LoginByCodeAct.class);
                } else {
                    queryHighUrl(1);
                }
            }
        });

        //店铺点击监听
        adapter.setShopClickListener(new TbDetailsAdapter.ShopClickListener() {
            @Override
            public void onClick() {
                // The shop page opens only when the detail response carries a shop URL; otherwise
                // the tap does nothing.
                String url = goodsDetailBean.getShop_url();
                if (!TextUtils.isEmpty(url)){
                    Bundle wapBundle = new Bundle();
                    wapBundle.putString("title", "店铺详情");
                    wapBundle.putString("sharePic","");
                    wapBundle.putBoolean("isShowShare", false);
                    wapBundle.putString("url",url);
                    Intent clickIntent = new Intent(mContext, TbShopWebViewAct.class);
                    clickIntent.putExtras(wapBundle);
                    mContext.startActivity(clickIntent);
                }
            }
        });

        //猜你喜欢点击监听
        adapter.setGoodsClickListener(new TbDetailsAdapter.GoodsClickListener() {
            @Override
            public void onClick(TaoBaoBean taoBaoBean) {
                // The current page is finished before the chosen item's page starts, so detail
                // pages do not pile up on the back stack.
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("num_iid",taoBaoBean.getTao_id());
                bundle.putString("shop_dsr",taoBaoBean.getShop_dsr());
                bundle.putString("shop_title",taoBaoBean.getShop_title());
                startActivity(TbGoodsDetailAct.class,bundle);
            }
        });

        //banner轮播图点击监听1
        adapter.setBannerClickListener1(new TbDetailsAdapter.BannerClickListener1() {
            @Override
            public void onClick(TbGoodsDetailResult.TbGoodsDetailBean goodsDetailBean, int position) {
                // Banner 1 links require login; the URL opens in WebViewAct with appType and the
                // user key appended.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivity(LoginByCodeAct.class);
                } else {
                    String url = goodsDetailBean.getBanner1().get(position).getUrl();
                    if (!TextUtils.isEmpty(url)){
                        Bundle wapBundle = new Bundle();
                        wapBundle.putString("title", goodsDetailBean.getBanner1().get(position).getTitle());
                        wapBundle.putString("sharePic", goodsDetailBean.getBanner1().get(position).getPicture());
                        wapBundle.putBoolean("isShowShare", false);
                        wapBundle.putInt("isShowClose",0);
                        // The parameters are appended with "?", so they form the query string of
                        // the banner URL.
                        wapBundle.putString("url", url + "?appType=1&userKey=" + ContactUtils.USERKEY);
                        Intent clickIntent = new Intent(mContext, WebViewAct.class);
                        clickIntent.putExtras(wapBundle);
                        startActivity(clickIntent);
                    }
                }
            }
        });

        //banner轮播图点击监听2
        adapter.setBannerClickListener2(new TbDetailsAdapter.BannerClickListener2() {
            @Override
            public void onClick(TbGoodsDetailResult.TbGoodsDetailBean goodsDetailBean, int position) {
                // Link type "9" opens customer service without any login check; every other link
                // type needs a user key first.
                if (goodsDetailBean.getBanner2().get(position).getLinkType().equals("9")) {//联系客服
                    startActivity(ContactServiceAct.class);
                } else {
                    if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                        startActivity(LoginByCodeAct.class);
                    } else {
                        String url = goodsDetailBean.getBanner2().get(position).getUrl();
                        if (!TextUtils.isEmpty(url)){
                            Bundle wapBundle = new Bundle();
                            wapBundle.putString("title", goodsDetailBean.getBanner2().get(position).getTitle());
                            wapBundle.putString("sharePic",goodsDetailBean.getBanner2().get(position).getPicture());
                            wapBundle.putBoolean("isShowShare",false);
                            wapBundle.putString("url",url+"?appType=1&userKey="+ ContactUtils.USERKEY);
                            Intent clickIntent = new Intent(mContext, WebViewAct.class);
                            clickIntent.putExtras(wapBundle);
                            startActivity(clickIntent);
                        }
                    }
                }
            }
        });

    }

    /**
     * Wraps the section adapter in an LRecyclerViewAdapter so the picture banner can sit above the
     * sections as a header view.
     */
    private void setGoodsImages(List<String> pictureList) {
        adapter1 = new LRecyclerViewAdapter(adapter);
        View headView = View.inflate(this, R.layout.details_head, null);
        Banner banner = headView.findViewById(R.id.goods_iv_banner);
        // Minimum height equal to the screen width makes the banner at least a square on its first
        // layout.
        banner.setMinimumHeight(Tools.getScreenWidth(mContext));
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(pictureList);    //设置图片集合
        banner.isAutoPlay(true);            //设置自动轮播
        banner.setDelayTime(3000);          //设置轮播时间
        banner.setIndicatorGravity(6);
        banner.start();                 //banner设置方法全部调用完毕时最后调用

        // The header is added before the wrapper is attached, so the first layout already includes
        // the banner.
        adapter1.addHeaderView(headView);
        recyclerView.setAdapter(adapter1);
    }

    /**
     * Posts num_iid and shop_title to the detail command, shows loading while the request runs,
     * and on success stores the result and builds the page.
     */
    private void getGoodsDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("num_iid", goodsId);
        params.put("shop_title",shop_title);
        OkHttpUtils.getInstance().doPost("http://read.mall-api.example/xtwl_read_interface/cmd/", "readTbk", "queryTBKGoodDetails", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                Log.e("test3",rv);
                TbGoodsDetailResult tbGoodsDetailResult = JSON.parseObject(rv,TbGoodsDetailResult.class);
                goodsDetailBean = tbGoodsDetailResult.getResult();
                // A non-empty shop rating passed in by the caller replaces the one in the
                // response.
                if (!TextUtils.isEmpty(shop_dsr)){
                    goodsDetailBean.setShop_dsr(shop_dsr);
                }
                setGoodsDetail();
            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast(failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Requires goodsDetailBean. Builds the list, shows the return price on both the buy and share
     * buttons, sets the collected state, then requests the guess-you-like items.
     */
    private void setGoodsDetail() {
        setAdapter();
        share_money_tv.setText("￥"+goodsDetailBean.getReturnPrice());
        buy_money_tv.setText("￥"+goodsDetailBean.getReturnPrice());
        // "1" marks the item as already collected; any other value shows the uncollected icon and
        // text, and isCollect then drives the toggle in widgetClick.
        if (goodsDetailBean.getIsCollect().equals("1")){
            isCollect = true;
            scIv.setImageResource(R.drawable.bbs_sc);
            scTv.setText("已收藏");
        }else {
            isCollect = false;
            scIv.setImageResource(R.drawable.es_detail4);
            scTv.setText("收藏");
        }

        // A null container is passed because this first load is a refresh rather than one started
        // by a list item.
        getGoodsList(true,null);
    }

    /**
     * With isRefresh set, the page counter and held items are reset before the request; the
     * success handler replaces the list on a refresh and appends to it otherwise.
     */
    public void getGoodsList(boolean isRefresh,LinearLayout item) {
        if (isRefresh) {
            currentPage = 1;
            pGoodsData.clear();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("num_iid", goodsDetailBean.getNum_iid());
        params.put("page", 1);
        OkHttpUtils.getInstance().doPostWithObject("http://read.mall-api.example/xtwl_read_interface/cmd/", "readTbk", "queryGuessLike", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                TaoBaoResultBean pGoodsBeanListResult = JSON.parseObject(rv,TaoBaoResultBean.class);
                pGoodsBeanListResult.getResult().getCount();
                int count1 = pGoodsBeanListResult.getResult().getList().size();
                // A non-empty page advances currentPage; an empty page turns off load-more and
                // marks the list as having no more items.
                if (count1 != 0) {
                    currentPage++;
                    if (isRefresh) {
                        pGoodsData.clear();
                        // On a refresh the list object from the response replaces the held one
                        // rather than being copied into it.
                        pGoodsData = pGoodsBeanListResult.getResult().getList();
                    } else {
                        pGoodsData.addAll(pGoodsBeanListResult.getResult().getList());
                    }
                } else {
                    recyclerView.setLoadMoreEnabled(false);
                    recyclerView.setNoMore(true);
                }
                // The adapter receives the items even when the page was empty, so the section is
                // refreshed either way.
                adapter.setGoods(pGoodsData,item);
            }

            @Override
            public void fail(String resultCode, String failReason) {

            }

            @Override
            public void connectFail(String msg) {

            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Asks the server to collect this item and, only on result code "0", switches the icon, text
     * and isCollect to collected.
     */
    public void addCollect() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // User type "1" maps to goods type "6" and every other value to "7"; deleteCollect uses
        // the same mapping.
        params.put("goodsType", goodsDetailBean.getUser_type().equals("1")?"6":"7");
        params.put("type", "2");
        params.put("goodsId", goodsId);
        OkHttpUtils.getInstance().doPost("http://write.mall-api.example/xtwl_write_interface/cmd/", "collect", "addShopCollect", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultBean bean = JSON.parseObject(rv,ResultBean.class);
                if (bean != null) {
                    // Any other result code leaves the collected state unchanged and shows no
                    // message.
                    if (TextUtils.equals("0", bean.getResultcode())) {
                        isCollect = true;
                        scIv.setImageResource(R.drawable.bbs_sc);
                        scTv.setText("已收藏");
                        toast("收藏成功");
                    }
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Mirror of addCollect using the delete command; only result code "0" switches the state back
     * to uncollected.
     */
    private void deleteCollect() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsType", goodsDetailBean.getUser_type().equals("1")?"6":"7");
        params.put("type", "2");
        params.put("goodsId", goodsId);
        OkHttpUtils.getInstance().doPost("http://write.mall-api.example/xtwl_write_interface/cmd/", "collect", "delShopCollect", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultBean bean = JSON.parseObject(rv,ResultBean.class);
                if (bean != null) {
                    if (TextUtils.equals("0", bean.getResultcode())) {
                        isCollect = false;
                        scIv.setImageResource(R.drawable.es_detail4);
                        scTv.setText("收藏");
                        toast("取消收藏");
                    }
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Requests the commission link for this item. A flag of 1 opens it for buying in
     * TaoBaoWebViewAct; any other value opens the share page with the item and link. An
     * authorization failure opens the permit dialog instead.
     */
    private void queryHighUrl(int flag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", goodsId);

        OkHttpUtils.getInstance().doPost("http://read.mall-api.example/xtwl_read_interface/cmd/", "readTbk", "queryHighCommissionChain", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                TbkUrlResultBean tbkUrlResultBean = JSON.parseObject(rv,TbkUrlResultBean.class);
                // With a null result neither page opens and no message is shown.
                if (tbkUrlResultBean.getResult() != null) {
                    if (flag == 1) {
                        Bundle wapBundle = new Bundle();
                        wapBundle.putString("title", "粉丝福利购");
                        wapBundle.putString("sharePic", "");
                        wapBundle.putBoolean("isShowShare", false);
                        // A missing link becomes an empty URL rather than being passed to
                        // getWebViewWapUrl.
                        wapBundle.putString("url", !TextUtils.isEmpty(tbkUrlResultBean.getResult().getUrl()) ? ContactUtils.getWebViewWapUrl(tbkUrlResultBean.getResult().getUrl()) : "");
                        Intent clickIntent = new Intent(mContext, TaoBaoWebViewAct.class);
                        clickIntent.putExtras(wapBundle);
                        mContext.startActivity(clickIntent);
                    }else {
                        // The share path checks login again at response time and sends the user to
                        // login if the key is empty or "0".
                        if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !"0".equals(ContactUtils.USERKEY)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("shareBean", goodsDetailBean);
                            bundle.putString("url", tbkUrlResultBean.getResult().getUrl());
                            bundle.putString("shop_title", shop_title);
                            startActivity(ShareTbAct.class, bundle);
                        } else {
                            startActivity(LoginByCodeAct.class);
                        }
                    }
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                // Only failure text mentioning authorization opens the dialog; other failures are
                // logged without telling the user.
                if (resultDesc.contains("授权")){
                    permitDialog();
                }else {
                    Log.e("授权","queryHighUrl:"+resultDesc);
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
     * Asks the user to authorize. Confirming runs the Alibc login first and, only if it succeeds,
     * opens the OAuth page; cancelling does nothing.
     */
    private void permitDialog(){
        final NoticeDialog noticeDialog = new NoticeDialog(mContext, R.style.MyDialogStyle);
        noticeDialog.setTitleContent("请完成淘宝授权", 0, "淘宝授权后才可获得收益哦", 0);
        noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.go_permit, 0);
        noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                // The access token read from the session is not passed on; the authorization page
                // gets only permitUrl and the tag below.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                alibcLogin.showLogin(new AlibcLoginCallback(){
                    @Override
                    public void onSuccess(int result, String userId, String nick) {
                        String topAccessToken = AlibcLogin.getInstance().getSession().topAccessToken;
                        Bundle wapBundle = new Bundle();
                        wapBundle.putString("title", "淘宝授权");
                        wapBundle.putString("sharePic", "");
                        wapBundle.putBoolean("isShowShare", false);
                        wapBundle.putString("url", permitUrl);
                        // This tag travels with the auth screen and comes back in GetTbkCodeEvent,
                        // so only this activity saves the code.
                        wapBundle.putString("act", "TbGoodsDetailAct");
                        Intent clickIntent = new Intent(mContext, TbkAuthWebViewAct.class);
                        clickIntent.putExtras(wapBundle);
                        mContext.startActivity(clickIntent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("授权","permitDialog:"+msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        noticeDialog.show();
    }

    /**
     * Returns the default display's width in pixels, used to work out item2.
     */
    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    //保存授权信息
    private void addPermit(String code) {
        // Sends the authorization code from the OAuth page to the server; only result code "0"
        // produces the success message.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.mall-api.example/xtwl_write_interface/cmd/", "writeTbk", "keepOnRecord", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultBean resultBean = JSON.parseObject(rv,ResultBean.class);
                if ("0".equals(resultBean.getResultcode())){
                    toast("授权成功");
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                Log.e("授权","addPermit:"+resultDesc);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the default case exists, so results, including those of request code 6 from login,
        // change nothing here.
        switch (resultCode){
            default:
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        // Dispatches the views that initView gave this activity as their click listener.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.sc_iv:
            case R.id.sc_tv:
                // Without a user key, collecting sends the user to login; otherwise isCollect
                // chooses between add and delete.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivity(LoginByCodeAct.class);
                } else {
                    if (!isCollect){
                        addCollect();
                    }else {
                        deleteCollect();
                    }
                }
                break;
            case R.id.lin_share://分享赚
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    // Login opens for a result with code 6 on the share and buy paths;
                    // onActivityResult takes no action on it.
                    startActivityForResult(LoginByCodeAct.class,6);
                } else {
                    queryHighUrl(2);
                }
                break;
            case R.id.buy_layout://领券购买
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivityForResult(LoginByCodeAct.class,6);
                } else {
                    queryHighUrl(1);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(Object eventbus) {
        Log.e("授权","onEventMainThread tbgoodsdetailact");
        // Every event type reaches this subscriber; only GetTbkCodeEvent tagged with this
        // activity's name leads to saving the code.
        if (eventbus instanceof GetTbkCodeEvent) {
            GetTbkCodeEvent getTbkCodeEvent = (GetTbkCodeEvent)eventbus;
            if (getTbkCodeEvent.getAct().equals("TbGoodsDetailAct")) {
                addPermit(getTbkCodeEvent.getWords());
            }
        }
    }

    //获取剪切板上的内容
    private String getClipboardContent() {
        // Returns the text of the first clip item, or "" when there is no context, no clip, or the
        // first item has no text.
        String content = "";
        if (mContext != null) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            assert cm != null;
            ClipData data = cm.getPrimaryClip();
            if (data != null) {
                ClipData.Item item = data.getItemAt(0);
                if (item.getText() != null) {
                    content = item.getText().toString();
                    return content;
                }
            }
        }
        return content;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the clipboard each time the page comes to the foreground.
        getClipboardContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the three item parameters and reloads the description and detail
        // the same way doBusiness does; the listeners set earlier are kept.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        goodsId = bundle.getString("num_iid");
        shop_dsr = bundle.getString("shop_dsr");
        shop_title = bundle.getString("shop_title");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getGoodsImgs();
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getGoodsDetail();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Banner image loader; every banner path comes from the String list built in setAdapter, which
     * the cast below relies on.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageview) {
            imageview.setAdjustViewBounds(true);
            // Adjusting view bounds lets each image keep its aspect ratio inside the banner.
            Tools.loadImg(context, (String) path, imageview);
        }
    }

}
