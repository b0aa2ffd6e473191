/*
 * Wires MainActivity's annotated view fields and its search click handler to views found in the
 * activity layout, and clears them again on unbind. The one-argument constructor searches from the
 * window's decor view. Each required lookup fails with the given description string when its id is
 * absent from the layout.
 */
package com.weldator.musicplayer.component.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.sjaramillo10.animatedtablayout.AnimatedTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivSearchView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AnimatedTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'bottomSheet'", MediaDetailBottomSheet.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // onViewClicked.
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
    MainActivity target = this.target;
    // A second unbind finds target null and throws, so unbind may run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.bottomSheet = null;

    // Removing the listener keeps the search view from calling into the activity after unbinding.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
