/*
 * Finds AlbumFragment's required views by id, stores them in its fields, and routes sort-icon
 * clicks through a debouncing listener to clickSort. unbind undoes all of this and may run only
 * once.
 */
package com.weldator.musicplayer.screen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  private View imSortView;

  @UiThread
  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    this.target = target;

    View view;
    target.rcvAlbums = Utils.findRequiredViewAsType(source, R.id.rcv_albums, "field 'rcvAlbums'", RecyclerView.class);
    // One lookup serves both the field and the click wiring, so a missing im_sort view fails with
    // a message naming both.
    view = Utils.findRequiredView(source, R.id.im_sort, "field 'imSort' and method 'clickSort'");
    target.imSort = Utils.castView(view, R.id.im_sort, "field 'imSort'", ImageView.class);
    imSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvAlbums = null;
    target.imSort = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener
    // captured.
    imSortView.setOnClickListener(null);
    imSortView = null;
  }
}
