/*
 * Wires the views of a TbGoodsDetailAct layout into that activity's fields and later clears them.
 * The constructor looks up each required view by id under source and casts it to the field's type.
 * unbind reverses this by nulling each field and then the target, so the binder is used once per
 * bind.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norsalia.users.R;

public class TbGoodsDetailAct_ViewBinding<T extends TbGoodsDetailAct> implements Unbinder {
  protected T target;

  @UiThread
  public TbGoodsDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // The view must be an LRecyclerView rather than a plain RecyclerView, or the lookup throws
    // with the quoted field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
    target.goods_tv = Utils.findRequiredViewAsType(source, R.id.goods_tv, "field 'goods_tv'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.tuijian_tv = Utils.findRequiredViewAsType(source, R.id.tuijian_tv, "field 'tuijian_tv'", TextView.class);
    target.imgs_tv = Utils.findRequiredViewAsType(source, R.id.imgs_tv, "field 'imgs_tv'", TextView.class);
    // The field title_button is bound to the view with id R.id.button, not an id matching its
    // name, so renaming that id in the layout breaks this lookup.
    target.title_button = Utils.findRequiredViewAsType(source, R.id.button, "field 'title_button'", LinearLayout.class);
    target.share_money_tv = Utils.findRequiredViewAsType(source, R.id.share_money_tv, "field 'share_money_tv'", TextView.class);
    target.buy_money_tv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buy_money_tv'", TextView.class);
    target.scIv = Utils.findRequiredViewAsType(source, R.id.sc_iv, "field 'scIv'", ImageView.class);
    target.scTv = Utils.findRequiredViewAsType(source, R.id.sc_tv, "field 'scTv'", TextView.class);
    target.buy_layout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buy_layout'", LinearLayout.class);
    target.lin_share = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'lin_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.left = null;
    target.goods_tv = null;
    target.right = null;
    target.titleBar = null;
    target.tuijian_tv = null;
    target.imgs_tv = null;
    target.title_button = null;
    target.share_money_tv = null;
    target.buy_money_tv = null;
    target.scIv = null;
    target.scTv = null;
    target.buy_layout = null;
    target.lin_share = null;

    // Releasing the target means the activity can be collected even if this binder is still
    // referenced.
    this.target = null;
  }
}
