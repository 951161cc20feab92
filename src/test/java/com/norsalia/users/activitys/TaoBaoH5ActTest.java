/*
 * Starts TaoBaoH5Act under Robolectric with title and url extras. It checks that the title view
 * shows the title, that the WebView's last loaded url is the given one, and that tapping back
 * finishes the screen.
 */
package com.norsalia.users.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaoBaoH5ActTest {
    @Test
    public void opensTheUrlUnderItsTitle() {
        Intent intent = new Intent().putExtra("title", "活动").putExtra("url", "https://m.mall.example/a");
        TaoBaoH5Act act = Robolectric.buildActivity(TaoBaoH5Act.class, intent).setup().get();
        assertEquals("活动", act.titleTv.getText().toString());
        assertEquals("https://m.mall.example/a", shadowOf(act.webview).getLastLoadedUrl());
        act.backIv.performClick();
        assertEquals(true, act.isFinishing());
    }
}
