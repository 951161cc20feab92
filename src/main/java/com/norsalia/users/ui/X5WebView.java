/*
 * A plain android.webkit.WebView subclass with only the constructor used for inflation from XML.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class X5WebView extends WebView {
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
