/*
 * Fills the favorite row holder's five view fields by id lookup with a type check, and nulls all
 * five on unbind.
 */
package com.weldator.musicplayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListFavoriteAdapter.ViewHolder;

public class ListFavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ListFavoriteAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // A lookup throws when its id is missing from the row or the view is not of the given type;
    // the quoted name goes in the message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDes'", TextView.class);
    target.imFillter = Utils.findRequiredViewAsType(source, R.id.im_fillter, "field 'imFillter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // Only one unbind is allowed: the first clears target, so a second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvType = null;
    target.tvName = null;
    target.tvDes = null;
    target.imFillter = null;
  }
}
