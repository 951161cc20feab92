/*
 * Drives TbGoodsDetailAct under Robolectric against MallServer, which is started once for the
 * class. Each test sets the static ContactUtils.USERKEY (empty means logged out here) and opens
 * the screen for a goods id. It then waits with Screen.await for the asynchronous replies before
 * checking texts, toasts, dialogs and started intents. Every controller goes into the static
 * OPENED list and is torn down after each test. The helpers started, toasted, permitDialog and
 * authorise are shared with TbShopWebViewActTest.
 */
package com.norsalia.users.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norsalia.users.R;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.TbGoodsDetailResult;
import com.norsalia.users.event.GetTbkCodeEvent;
import com.norsalia.users.server.MallServer;
import com.norsalia.users.server.Screen;
import com.norsalia.users.ui.NoticeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TbGoodsDetailActTest {
    private ActivityController<TbGoodsDetailAct> controller;

    @BeforeClass
    public static void server() throws Exception {
        MallServer.startAll();
    }

    //destroyed after each test, so that no screen of an earlier test answers the EventBus
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Runs pause, stop and destroy in lifecycle order for each opened screen, then empties the
     * list so the next test does not destroy them twice. TbShopWebViewActTest calls this through a
     * fresh instance, which works because the list is static.
     */
    @After
    public void destroy() {
        for (ActivityController<?> opened : OPENED) {
            opened.pause().stop().destroy();
        }
        OPENED.clear();
    }

    private TbGoodsDetailAct open(String id, String user) throws Exception {
        // USERKEY is static and outlives each test, so it is set before the screen is built.
        ContactUtils.USERKEY = user;
        controller = Robolectric.buildActivity(TbGoodsDetailAct.class, new Intent().putExtra("num_iid", id)).setup();
        OPENED.add(controller);
        TbGoodsDetailAct act = controller.get();
        // A filled buy price marks that the detail reply has been applied; other texts may arrive
        // later and are awaited separately.
        Screen.await(() -> act.buy_money_tv.length() > 0);
        return act;
    }

    static Intent started(Activity act, Class<?> screen) throws Exception {
        ShadowActivity shadow = shadowOf(act);
        // peek only looks, so the wait does not use up the intent. getNextStartedActivity then
        // takes it, so the next call sees the following start.
        Screen.await(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void toasted(String text) throws Exception {
        // Only the latest toast is compared, so a toast shown after the awaited one hides it.
        Screen.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensWithPicturesInfoDescriptionAndGuessLike() throws Exception {
        TbGoodsDetailAct act = open("55", "");
        assertEquals("￥17.80", act.buy_money_tv.getText().toString());
        assertEquals("￥17.80", act.share_money_tv.getText().toString());
        assertEquals("收藏", act.scTv.getText().toString());
        Screen.await(() -> Screen.texts(act).containsAll(Arrays.asList("天猫 保温杯 500ml", "￥99.00", "满99元减10元",
                "杯具旗舰店 4.9", "淘宝 纯棉T恤 ￥39.90", "天猫 蓝牙耳机 ￥199.00")));
        ViewPager pager = (ViewPager) ((ViewGroup) act.findViewById(R.id.goods_iv_banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        int descPictures = 0;
        // Adds the child count of each list_ll whose first child is an ImageView, and 0 for every
        // other view. Two pictures in one list_ll, or one in each of two, both give 2.
        for (View view : Screen.views(act)) {
            descPictures += view.getId() == R.id.list_ll && ((ViewGroup) view).getChildAt(0) instanceof android.widget.ImageView
                    ? ((ViewGroup) view).getChildCount() : 0;
        }
        assertEquals(2, descPictures);
    }

    @Test
    public void unknownGoodsShowsTheServersText() throws Exception {
        // There is no open here, because goods 999 never fills the buy price and open's wait would
        // not end; the server's text is awaited as a toast instead.
        ContactUtils.USERKEY = "";
        OPENED.add(Robolectric.buildActivity(TbGoodsDetailAct.class, new Intent().putExtra("num_iid", "999")).setup());
        toasted("商品999不存在");
    }

    @Test
    public void collectNeedsLoginThenToggles() throws Exception {
        TbGoodsDetailAct act = open("66", "");
        // Both the icon and the label toggle collecting; while logged out, the first tap only
        // starts login.
        act.scIv.performClick();
        started(act, LoginByCodeAct.class);
        ContactUtils.USERKEY = "collector";
        act.scTv.performClick();
        toasted("收藏成功");
        assertEquals("已收藏", act.scTv.getText().toString());
        // A second screen for the same user already shows collected, so the state outlives the
        // first screen.
        assertEquals("已收藏", open("66", "collector").scTv.getText().toString());
        act.scIv.performClick();
        toasted("取消收藏");
        assertEquals("收藏", act.scTv.getText().toString());
    }

    @Test
    public void withTheServerDownCollectAndOpeningShowTheFailure() throws Exception {
        TbGoodsDetailAct act = open("66", "offline");
        MallServer.stopAll();
        try {
            act.scIv.performClick();
            toasted(act.getString(R.string.bad_network));
            // Cleared so the next wait cannot be met by the bad-network toast. Opening a screen is
            // then expected to fail with a toast naming the read host.
            ShadowToast.reset();
            OPENED.add(Robolectric.buildActivity(TbGoodsDetailAct.class, new Intent().putExtra("num_iid", "55")).setup());
            Screen.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("read.mall-api.example"));
        } finally {
            // Restarted in finally so later tests, which share the class-wide server, still find
            // it running.
            MallServer.startAll();
        }
    }

    @Test
    public void buyNeedsLoginThenTaobaoAuthorisationThenBuysAndShares() throws Exception {
        TbGoodsDetailAct act = open("55", "");
        act.buy_layout.performClick();
        // While logged out, buying asks for login for a result, under request code 6.
        ShadowActivity.IntentForResult login = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(LoginByCodeAct.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(6, login.requestCode);
        // Cleared so later started calls do not pick up this login intent.
        shadowOf(act).clearNextStartedActivities();
        ContactUtils.USERKEY = "buyer";
        act.buy_layout.performClick();
        Dialog cancelled = permitDialog();
        cancelled.findViewById(R.id.cancel_tv).performClick();
        assertFalse(cancelled.isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());
        // A code event addressed to TbShopWebViewAct must be ignored by this screen.
        EventBus.getDefault().post(new GetTbkCodeEvent("TbShopWebViewAct", "code-for-the-other-screen"));
        assertSame(cancelled, ShadowDialog.getLatestDialog()); //no loading dialog: keepOnRecord was not called
        act.buy_layout.performClick();
        authorise(act, "TbGoodsDetailAct");
        Screen.tap(act, "满99元减10元");
        // The coupon link opens in TaoBaoWebViewAct with https, while the share intent below
        // carries it starting with //.
        assertEquals("https://uland.taobao.com/coupon/edetail?e=55", started(act, TaoBaoWebViewAct.class).getStringExtra("url"));
        act.lin_share.performClick();
        Intent share = started(act, ShareTbAct.class);
        assertEquals("//uland.taobao.com/coupon/edetail?e=55", share.getStringExtra("url"));
        assertEquals("天猫 保温杯 500ml", ((TbGoodsDetailResult.TbGoodsDetailBean) share.getSerializableExtra("shareBean")).getTitle());
    }

    static Dialog permitDialog() throws Exception {
        // Waits for a NoticeDialog that is still showing, so an older dismissed dialog does not
        // count.
        Screen.await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    //the permit dialog's sure button signs in, the auth page redirects with a code, the screen named by act records it
    static void authorise(Activity screen, String actName) throws Exception {
        permitDialog().findViewById(R.id.sure_tv).performClick();
        Intent intent = started(screen, TbkAuthWebViewAct.class);
        assertEquals(actName, intent.getStringExtra("act"));
        // Robolectric records the start but does not launch the activity, so the auth page is
        // built here from the captured intent.
        TbkAuthWebViewAct page = Robolectric.buildActivity(TbkAuthWebViewAct.class, intent).setup().get();
        // The redirect carrying a code is fed straight to the page's WebViewClient. The page must
        // then finish, and the screen named in act must show the success toast.
        shadowOf(page.webview).getWebViewClient().shouldOverrideUrlLoading(page.webview, "https://m.mall.example/?code=c1&state=1212");
        assertTrue(page.isFinishing());
        toasted("授权成功");
    }

    @Test
    public void scrollingFadesTheTitleBarInAndTheGoodsTabScrollsBack() throws Exception {
        TbGoodsDetailAct act = open("55", "");
        Screen.await(() -> act.recyclerView.getChildCount() > 1);
        assertEquals(View.GONE, act.title_button.getVisibility());
        // At the top the title bar is hidden. Scrolling 40 pixels shows it, and the goods tab
        // scrolls back and hides it again.
        act.recyclerView.scrollBy(0, 40);
        assertEquals(View.VISIBLE, act.title_button.getVisibility());
        act.goods_tv.performClick();
        assertEquals(View.GONE, act.title_button.getVisibility());
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        TbGoodsDetailAct act = open("55", "");
        // open left the key empty, so 新人专享 starts login. The key is set only before 会员中心, whose
        // link then carries appType=1 and userKey=u7.
        Screen.tap(act, "杯具旗舰店");
        assertEquals("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=550", started(act, TbShopWebViewAct.class).getStringExtra("url"));
        Screen.tap(act, "新人专享");
        started(act, LoginByCodeAct.class);
        Screen.tap(act, "联系客服");
        started(act, ContactServiceAct.class);
        ContactUtils.USERKEY = "u7";
        Screen.tap(act, "会员中心");
        assertEquals("https://m.mall.example/vip?appType=1&userKey=u7", started(act, WebViewAct.class).getStringExtra("url"));
        Screen.tap(act, "淘宝 纯棉T恤");
        // Tapping a guess-like item finishes this screen and starts a new one for goods 66.
        assertTrue(act.isFinishing());
        assertEquals("66", started(act, TbGoodsDetailAct.class).getStringExtra("num_iid"));
    }

    @Test
    public void newIntentLoadsTheOtherGoodsAndLeftFinishes() throws Exception {
        TbGoodsDetailAct act = open("55", "");
        // newIntent delivers the new goods id to the same activity instance, so act itself must
        // come to show goods 77's price.
        controller.newIntent(new Intent().putExtra("num_iid", "77"));
        Screen.await(() -> act.buy_money_tv.getText().toString().equals("￥26.85"));
        act.left.performClick();
        assertTrue(act.isFinishing());
    }
}
