/*
 * Assigns PlaylistQueueScreen's recycler view and fast-scroller fields by looking up ids inside a
 * given view. The one-argument constructor searches the screen itself, which matches the layout
 * being inflated into it. unbind nulls both fields, and calling it a second time throws.
 */
package com.weldator.musicplayer.screen.mediaPlay.playlistQueue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;

public class PlaylistQueueScreen_ViewBinding implements Unbinder {
  private PlaylistQueueScreen target;

  @UiThread
  public PlaylistQueueScreen_ViewBinding(PlaylistQueueScreen target) {
    this(target, target);
  }

  @UiThread
  public PlaylistQueueScreen_ViewBinding(PlaylistQueueScreen target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view has the wrong type.
    target.rcvPlayListQueue = Utils.findRequiredViewAsType(source, R.id.rcv_play_list_queue, "field 'rcvPlayListQueue'", RecyclerView.class);
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", AlphabetScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistQueueScreen target = this.target;
    // A repeat unbind fails here, before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPlayListQueue = null;
    target.fastscroller = null;
  }
}
