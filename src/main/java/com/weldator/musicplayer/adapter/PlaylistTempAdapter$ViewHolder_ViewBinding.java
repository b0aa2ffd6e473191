/*
 * Attaches the title, subtitle and image views of a PlaylistTempAdapter row to the fields of its
 * holder, and detaches them in unbind. The constructor fails if the layout lacks any of the three
 * ids or holds a view of another type.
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

public class PlaylistTempAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaylistTempAdapter.ViewHolder target;

  @UiThread
  public PlaylistTempAdapter$ViewHolder_ViewBinding(PlaylistTempAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error message if the view is missing.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistTempAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the null check above.
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivImage = null;
  }
}
