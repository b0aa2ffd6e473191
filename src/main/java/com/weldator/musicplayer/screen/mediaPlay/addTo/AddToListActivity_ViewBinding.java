/*
 * Connects AddToListActivity to its layout. It looks up the bottom sheet and the recycler view by
 * id and stores them in the activity's fields. It also attaches debounced click listeners to four
 * views, and each of these listeners forwards to target.click, which then branches on the view id.
 * The one-argument constructor uses the window's decor view as the place to search. unbind clears
 * the fields and removes the listeners, and it may run only once.
 */
package com.weldator.musicplayer.screen.mediaPlay.addTo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;

public class AddToListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private AddToListActivity target;

  /**
   * This field and the three that follow keep the clickable views so unbind can remove their
   * listeners.
   */
  private View view2131230864;

  private View view2131230901;

  private View view2131230913;

  private View view2131230902;

  @UiThread
  public AddToListActivity_ViewBinding(AddToListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddToListActivity_ViewBinding(final AddToListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing from the layout or the view has a different type.
    target.mediaDetailBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'mediaDetailBottomSheet'", MediaDetailBottomSheet.class);
    target.rcvPlayList = Utils.findRequiredViewAsType(source, R.id.rcv_play_list, "field 'rcvPlayList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131230864 = view;
    // The debouncing listener drops rapid repeat clicks before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_creat_playlist, "method 'click'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_queue, "method 'click'");
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_favorite, "method 'click'");
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToListActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaDetailBottomSheet = null;
    target.rcvPlayList = null;

    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
  }
}
