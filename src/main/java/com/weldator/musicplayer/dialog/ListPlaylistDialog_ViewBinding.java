/*
 * Looks up the playlist recycler view in the given root and assigns it to the dialog; unbind
 * clears it and throws if called a second time.
 */
package com.weldator.musicplayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;

public class ListPlaylistDialog_ViewBinding implements Unbinder {
  private ListPlaylistDialog target;

  @UiThread
  public ListPlaylistDialog_ViewBinding(ListPlaylistDialog target) {
    // Searches from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListPlaylistDialog_ViewBinding(ListPlaylistDialog target, View source) {
    this.target = target;

    target.rcvPlayList = Utils.findRequiredViewAsType(source, R.id.rcv_play_list, "field 'rcvPlayList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPlayList = null;
  }
}
