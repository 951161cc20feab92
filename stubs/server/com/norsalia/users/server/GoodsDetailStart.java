// The start command (README): starts the replacement server, opens TbGoodsDetailAct under Robolectric for
// the goods id in -Dnum_iid and prints what the screen shows. Not a test: the normal test run leaves it out.
package com.norsalia.users.server;

import android.content.Intent;

import com.norsalia.users.activitys.TbGoodsDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailStart {
    @Test
    public void show() throws Exception {
        MallServer.startAll();
        Intent intent = new Intent().putExtra("num_iid", System.getProperty("num_iid", "55"));
        TbGoodsDetailAct act = Robolectric.buildActivity(TbGoodsDetailAct.class, intent).setup().get();
        Screen.await(() -> Screen.texts(act).stream().anyMatch(t -> t.startsWith("￥")) || ShadowToast.getLatestToast() != null);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println(String.join("\n", Screen.texts(act)));
    }
}
