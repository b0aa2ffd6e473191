/*
 * Connects the activity's annotated view fields and its onViewClicked handler to the views of its
 * layout. The constructor looks up each required id under the source view, casts it to the field's
 * type and stores it in the activity. It also gives six clickable views a debouncing listener that
 * forwards the tapped view to onViewClicked. Those six views are also kept in private fields so
 * unbind can detach their listeners. unbind clears every field the constructor set and the target
 * reference, and succeeds only once per binding.
 */
package com.weldator.musicplayer.screen.albumInfor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class AlbumInforActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private AlbumInforActivity target;

  /**
   * The six click views are held only so unbind can remove their listeners and release them.
   */
  private View viewIvBack;

  private View viewIvFavorite;

  private View viewImSort;

  private View viewIvSearch;

  private View viewLoShuffle;

  private View viewLoPlay;

  @UiThread
  public AlbumInforActivity_ViewBinding(AlbumInforActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumInforActivity_ViewBinding(final AlbumInforActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field, given in the description string,
    // when its id is missing, so removing one of these ids from the layout breaks the screen as
    // soon as it binds.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.loInfor = Utils.findRequiredView(source, R.id.lo_info_genre, "field 'loInfor'");
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", CustomTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.rcvAudio = Utils.findRequiredViewAsType(source, R.id.rcv_audios, "field 'rcvAudio'", RecyclerView.class);
    target.tvSumDuration = Utils.findRequiredViewAsType(source, R.id.tv_sum_duration, "field 'tvSumDuration'", CustomTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.mediaDetailBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'mediaDetailBottomSheet'", MediaDetailBottomSheet.class);
    // This view backs both a field and the click handler, so it is fetched once as a plain View,
    // cast for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'imFavorite' and method 'onViewClicked'");
    target.imFavorite = Utils.castView(view, R.id.iv_favorite, "field 'imFavorite'", ImageView.class);
    viewIvFavorite = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, which hands the
    // clicked view to the activity's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_sort, "field 'imSort' and method 'onViewClicked'");
    target.imSort = Utils.castView(view, R.id.im_sort, "field 'imSort'", ImageView.class);
    viewImSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Back, search, shuffle and play have no field in the activity, so only their listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_shuffle, "method 'onViewClicked'");
    viewLoShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_play, "method 'onViewClicked'");
    viewLoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumInforActivity target = this.target;
    // A second unbind fails this check, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned in the activity.
    target.appBarLayout = null;
    target.loInfor = null;
    target.tvSubTitle = null;
    target.tvTitle = null;
    target.rcvAudio = null;
    target.tvSumDuration = null;
    target.ivImage = null;
    target.mediaDetailBottomSheet = null;
    target.imFavorite = null;
    target.tvTitleToolbar = null;
    target.imSort = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    viewIvFavorite.setOnClickListener(null);
    viewIvFavorite = null;
    viewImSort.setOnClickListener(null);
    viewImSort = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewLoShuffle.setOnClickListener(null);
    viewLoShuffle = null;
    viewLoPlay.setOnClickListener(null);
    viewLoPlay = null;
  }
}
