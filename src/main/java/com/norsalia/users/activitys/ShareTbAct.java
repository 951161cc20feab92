/*
 * Turns the goods title and promotion link from the intent into one plain-text message. It opens
 * the system share chooser with that message and finishes at once, so this screen never stays
 * visible.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norsalia.users.beans.TbGoodsDetailResult;

//把商品标题和推广链接交给系统分享
public class ShareTbAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object bean = getIntent().getSerializableExtra("shareBean");
        String text = getIntent().getStringExtra("url");
        // Without a TbGoodsDetailBean only the link is sent; with one the title goes first, e.g.
        // "Mug" and "u" give "Mug\nu".
        if (bean instanceof TbGoodsDetailResult.TbGoodsDetailBean) {
            text = ((TbGoodsDetailResult.TbGoodsDetailBean) bean).getTitle() + "\n" + text;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, null));
        finish();
    }
}
