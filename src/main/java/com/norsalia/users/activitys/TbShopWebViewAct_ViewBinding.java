/*
 * Connects a TbShopWebViewAct to its layout. The constructor looks up nine views in source by
 * resource id and stores each one in the matching field of target. unbind later sets all nine
 * fields and the held target back to null, so after one unbind the object is spent.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class TbShopWebViewAct_ViewBinding<T extends TbShopWebViewAct> implements Unbinder {
  protected T target;

  @UiThread
  public TbShopWebViewAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here, naming the field, when the id is missing from source or
    // the view is of another class, so a layout change shows up at bind time rather than as a
    // later null.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.tencetTbsWebview = Utils.findRequiredViewAsType(source, R.id.tencet_tbs_webview, "field 'tencetTbsWebview'", WebView.class);
    target.searchCommLl = Utils.findRequiredViewAsType(source, R.id.search_comm_ll, "field 'searchCommLl'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", LinearLayout.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", LinearLayout.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.buyLl = Utils.findRequiredViewAsType(source, R.id.buy_ll, "field 'buyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.rightIv = null;
    target.tencetTbsWebview = null;
    target.searchCommLl = null;
    target.shareBtn = null;
    target.buyBtn = null;
    target.tipTv = null;
    target.titleTv = null;
    target.buyLl = null;

    this.target = null;
  }
}
