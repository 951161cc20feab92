/*
 * Static helpers for converting dp to pixels, reading screen width and loading images with Glide.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Tools {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75 is
        // 27.5 plus 0.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
