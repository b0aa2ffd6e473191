/*
 * Finds ArtistFragment's required views (the list, the sort icon and the fast-scroller), assigns
 * them to its fields, and routes sort-icon clicks through a debouncing listener to clickSort.
 * unbind clears all three fields and the listener, and may run only once.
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
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;

public class ArtistFragment_ViewBinding implements Unbinder {
  private ArtistFragment target;

  private View imSortView;

  @UiThread
  public ArtistFragment_ViewBinding(final ArtistFragment target, View source) {
    this.target = target;

    View view;
    target.rcvArtist = Utils.findRequiredViewAsType(source, R.id.rcv_artists, "field 'rcvArtist'", RecyclerView.class);
    // A single lookup of im_sort serves both the field and the click wiring, so if the view is
    // missing the error message names both.
    view = Utils.findRequiredView(source, R.id.im_sort, "field 'imSort' and method 'clickSort'");
    target.imSort = Utils.castView(view, R.id.im_sort, "field 'imSort'", ImageView.class);
    imSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSort();
      }
    });
    // The fast-scroller is also required, so a layout lacking the fastscroller id fails when
    // binding.
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", AlphabetScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFragment target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvArtist = null;
    target.imSort = null;
    target.fastscroller = null;

    // Removing the listener releases the fragment reference captured by the anonymous listener.
    imSortView.setOnClickListener(null);
    imSortView = null;
  }
}
