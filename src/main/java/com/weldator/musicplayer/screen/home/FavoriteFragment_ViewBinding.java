/*
 * Sets the fragment's two view fields from the given root view, and sets them back to null in
 * unbind. Unbind nulls its own target reference first, so a second call throws instead of clearing
 * again.
 */
package com.weldator.musicplayer.screen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;

/**
 * Created by ButterKnife.bind in onCreateView. It fills the favorite list and the no-card label.
 */
public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // quoted field name goes into that error.
    target.rcvFavorite = Utils.findRequiredViewAsType(source, R.id.rcv_favorite, "field 'rcvFavorite'", RecyclerView.class);
    target.tvNoCard = Utils.findRequiredViewAsType(source, R.id.tv_no_card, "field 'tvNoCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvFavorite = null;
    target.tvNoCard = null;
  }
}
