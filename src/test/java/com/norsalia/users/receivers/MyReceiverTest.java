/*
 * Sends the JPush notification-opened broadcast with a JSON extra and checks which screen the
 * app's receiver starts for each type.
 */
package com.norsalia.users.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norsalia.users.activitys.WOrderDetailAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.ZhyeAct;
import com.norsalia.users.activitys.taobao.MyFansAct;
import com.norsalia.users.base.ContactUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private Intent open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside this app.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        // Receivers run on the main looper, so it is idled before looking for a started screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes, and so removes, the next start; gives null when the broadcast started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationStartsTheScreenOfItsType() {
        Intent order = open("{\"type\":\"1\",\"relId\":\"88\"}");
        assertEquals(WOrderDetailAct.class.getName(), order.getComponent().getClassName());
        assertEquals("88", order.getStringExtra("orderId"));
        Intent web = open("{\"type\":\"14\",\"title\":\"活动\",\"url\":\"https://m.mall.example/a\"}");
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.mall.example/a", web.getStringExtra("url"));
        assertEquals(MyFansAct.class.getName(), open("{\"type\":\"64\"}").getComponent().getClassName());
    }

    @Test
    public void balanceNotificationOpensOnlyWhenLoggedIn() {
        ContactUtils.USERKEY = "";
        // Type 66 with an empty key starts nothing; with a key set it opens ZhyeAct.
        assertNull(open("{\"type\":\"66\"}"));
        ContactUtils.USERKEY = "u1";
        assertEquals(ZhyeAct.class.getName(), open("{\"type\":\"66\"}").getComponent().getClassName());
        // USERKEY is static, so it is reset for later tests.
        ContactUtils.USERKEY = "";
    }
}
