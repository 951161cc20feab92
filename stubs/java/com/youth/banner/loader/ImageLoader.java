// Replacement for com.youth.banner's ImageLoader (not served by the Maven registry): loads one picture of the Banner.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
