/*
 * Finds the playlist screen's views under a root view, stores eleven of them in the activity's
 * fields, and sends clicks on seven views to the activity's one click(View) method. The
 * one-argument constructor searches the whole window, so the activity's content view must already
 * be set when binding happens. Every lookup must succeed, or the constructor throws and binding
 * stops at that view. unbind() reverses the work once: it clears the activity's fields and
 * detaches the seven listeners, and calling it a second time throws.
 */
package com.weldator.musicplayer.screen.playlistInfor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class PlaylistInforActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is how a second unbind()
   * call is detected.
   */
  private PlaylistInforActivity target;

  /**
   * The seven view fields keep each clickable view so unbind() can remove its listener. Back,
   * shuffle and play are kept only here, because the activity has no fields for them.
   */
  private View view2131230862;

  private View view2131230876;

  private View view2131230871;

  private View view2131230856;

  private View view2131230864;

  private View view2131230915;

  private View view2131230911;

  @UiThread
  public PlaylistInforActivity_ViewBinding(PlaylistInforActivity target) {
    // Uses the window's decor view as the root, so the id lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistInforActivity_ViewBinding(final PlaylistInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'imAdd' and method 'click'");
    // castView throws if the view found is not an ImageView, so imAdd is never left holding a view
    // of the wrong type.
    target.imAdd = Utils.castView(view, R.id.iv_add, "field 'imAdd'", ImageView.class);
    view2131230862 = view;
    // Every clickable view sends its click to the same click(View) method, so click must tell them
    // apart by the view's id. The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'imMore' and method 'click'");
    target.imMore = Utils.castView(view, R.id.iv_more, "field 'imMore'", ImageView.class);
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views that have no click handler are found and type-checked in one call.
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", CustomTextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", CustomTextView.class);
    target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", CustomTextView.class);
    target.rcvAudios = Utils.findRequiredViewAsType(source, R.id.rcv_audios, "field 'rcvAudios'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.mediaDetailBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'mediaDetailBottomSheet'", MediaDetailBottomSheet.class);
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", AlphabetScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'imFavorite' and method 'click'");
    target.imFavorite = Utils.castView(view, R.id.iv_favorite, "field 'imFavorite'", ImageView.class);
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_sort, "field 'imSort' and method 'click'");
    target.imSort = Utils.castView(view, R.id.im_sort, "field 'imSort'", ImageView.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only the click is bound here, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_shuffle, "method 'click'");
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_play, "method 'click'");
    view2131230911 = view;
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
    PlaylistInforActivity target = this.target;
    // A second unbind() fails at this point, before anything is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even if a later step throws, the binding still
    // counts as unbound.
    this.target = null;

    target.imAdd = null;
    target.imMore = null;
    target.tvTile = null;
    target.tvEmpty = null;
    target.tvInfor = null;
    target.rcvAudios = null;
    target.progressBar = null;
    target.mediaDetailBottomSheet = null;
    target.fastscroller = null;
    target.imFavorite = null;
    target.imSort = null;

    // Removing the listener drops the anonymous listener, which holds the activity through the
    // captured target.
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
  }
}
