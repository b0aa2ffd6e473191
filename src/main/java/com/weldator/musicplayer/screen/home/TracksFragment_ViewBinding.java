/*
 * Wires TracksFragment's annotated fields and its click handler to the inflated layout, and later
 * removes that wiring. The constructor looks up each required view by id, assigns the fragment's
 * view fields, and routes clicks on the sort icon, shuffle and play views to onViewClicked. It
 * keeps those three views so that unbind can detach their listeners. unbind sets the fragment's
 * fields and the kept views to null, and it can run only once.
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

public class TracksFragment_ViewBinding implements Unbinder {
  private TracksFragment target;

  private View imSortView;
  private View loShuffleView;
  private View loPlayView;

  @UiThread
  public TracksFragment_ViewBinding(final TracksFragment target, View source) {
    this.target = target;

    View view;
    target.rcvSongs = Utils.findRequiredViewAsType(source, R.id.rcv_songs, "field 'rcvSongs'", RecyclerView.class);
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", AlphabetScrollRecyclerView.class);
    // One lookup serves both the imSort field and its click handler; the description string
    // appears only in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.im_sort, "field 'imSort' and method 'onViewClicked'");
    target.imSort = Utils.castView(view, R.id.im_sort, "field 'imSort'", ImageView.class);
    imSortView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_shuffle, "method 'onViewClicked'");
    loShuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_play, "method 'onViewClicked'");
    loPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TracksFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSongs = null;
    target.fastscroller = null;
    target.imSort = null;

    imSortView.setOnClickListener(null);
    imSortView = null;
    loShuffleView.setOnClickListener(null);
    loShuffleView = null;
    loPlayView.setOnClickListener(null);
    loPlayView = null;
  }
}
