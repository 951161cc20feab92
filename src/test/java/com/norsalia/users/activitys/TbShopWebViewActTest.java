/*
 * Drives TbShopWebViewAct under Robolectric with MallServer running. Robolectric's WebView does
 * not load pages, so open calls the WebViewClient's onPageFinished itself with the address of the
 * page said to have finished. The tests then check how the tip, search bar, buy bar and share
 * controls follow that address. Screens go into TbGoodsDetailActTest's static OPENED list, and its
 * started and authorise helpers are reused.
 */
package com.norsalia.users.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.norsalia.users.R;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.server.MallServer;
import com.norsalia.users.server.Screen;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TbShopWebViewActTest {
    @BeforeClass
    public static void server() throws Exception {
        MallServer.startAll();
    }

    private TbShopWebViewAct open(String pageFinished) {
        Intent intent = new Intent().putExtra("title", "店铺详情").putExtra("url", "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=550");
        ActivityController<TbShopWebViewAct> controller = Robolectric.buildActivity(TbShopWebViewAct.class, intent).setup();
        TbGoodsDetailActTest.OPENED.add(controller);
        TbShopWebViewAct act = controller.get();
        // The address passed here, not the loaded shop address, decides what the bars show.
        shadowOf(act.tencetTbsWebview).getWebViewClient().onPageFinished(act.tencetTbsWebview, pageFinished);
        return act;
    }

    @After
    public void destroy() {
        // OPENED is static, so a fresh TbGoodsDetailActTest instance tears down this class's
        // screens too.
        new TbGoodsDetailActTest().destroy();
    }

    @Test
    public void detailPagesShowTheSearchBarOthersHideIt() {
        // A tmall item address counts as a goods page: the right icon, share label, tip and search
        // bar all show.
        TbShopWebViewAct act = open("https://detail.m.tmall.com/item.htm?id=55");
        assertEquals("店铺详情", act.titleTv.getText().toString());
        assertEquals("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=550", shadowOf(act.tencetTbsWebview).getLastLoadedUrl());
        assertEquals(View.VISIBLE, act.rightIv.getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.share_tv).getVisibility());
        assertEquals("点击底部按钮“搜券查佣金”", act.tipTv.getText().toString());
        assertEquals(View.VISIBLE, act.searchCommLl.getVisibility());
        WebViewClient client = shadowOf(act.tencetTbsWebview).getWebViewClient();
        // A later finish on the shop index page hides the tip and search bar again, so the bars
        // follow the last finished page.
        client.onPageFinished(act.tencetTbsWebview, "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=550");
        assertEquals(View.GONE, act.tipTv.getVisibility());
        assertEquals(View.GONE, act.searchCommLl.getVisibility());
        act.backIv.performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void commissionNeedsLoginThenSwapsTheSearchBarForBuyAndShare() throws Exception {
        ContactUtils.USERKEY = "";
        // This goods page is an h5 taobao address with item_id; while logged out, the search tap
        // only starts login.
        TbShopWebViewAct act = open("https://h5.m.taobao.com/awp/core/detail.htm?item_id=66");
        act.searchCommLl.performClick();
        TbGoodsDetailActTest.started(act, LoginByCodeAct.class);
        ContactUtils.USERKEY = "u9";
        act.searchCommLl.performClick();
        // Once logged in, the tap fetches an estimated commission into the tip and swaps the
        // search bar for the buy bar.
        Screen.await(() -> act.tipTv.getText().toString().equals("预估佣金：￥3.49"));
        assertEquals(View.GONE, act.searchCommLl.getVisibility());
        assertEquals(View.VISIBLE, act.buyLl.getVisibility());
    }

    @Test
    public void buyAfterTaobaoAuthorisationThenShare() throws Exception {
        ContactUtils.USERKEY = "shop-buyer";
        TbShopWebViewAct act = open("https://detail.m.tmall.com/item.htm?id=77");
        // performClick runs the listener whatever the visibility, so buying is tried without the
        // commission step; authorise expects the act name TbShopWebViewAct.
        act.buyBtn.performClick();
        TbGoodsDetailActTest.authorise(act, "TbShopWebViewAct");
        act.buyBtn.performClick();
        assertEquals("https://uland.taobao.com/coupon/edetail?e=77", TbGoodsDetailActTest.started(act, TaoBaoWebViewAct.class).getStringExtra("url"));
        act.shareBtn.performClick();
        assertEquals("//uland.taobao.com/coupon/edetail?e=77", TbGoodsDetailActTest.started(act, ShareTbAct.class).getStringExtra("url"));
    }
}
