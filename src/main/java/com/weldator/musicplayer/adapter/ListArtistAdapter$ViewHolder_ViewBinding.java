/*
 * Fills the artist row holder's four view fields, two of them as CustomTextView, by id lookup with
 * a type check, and nulls them on unbind.
 */
package com.weldator.musicplayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListArtistAdapter.ViewHolder;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class ListArtistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ListArtistAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Lookups throw when the id is missing or the view type differs, and quote the field name in
    // the error.
    target.imAva = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imAva'", ImageView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", CustomTextView.class);
    target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", CustomTextView.class);
    target.loItemMain = Utils.findRequiredViewAsType(source, R.id.lo_item_main, "field 'loItemMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // A second unbind throws because target is already null; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAva = null;
    target.tvArtistName = null;
    target.tvInfor = null;
    target.loItemMain = null;
  }
}
