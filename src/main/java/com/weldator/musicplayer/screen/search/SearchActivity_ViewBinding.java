/*
 * Finds the search screen's views under a root view, stores thirteen of them in SearchActivity's
 * fields, and sends clicks on the back and clear views to its click(View) method. The one-argument
 * constructor searches the whole window, so the content view must already be set. Every lookup
 * must succeed or the constructor throws. unbind() clears the fields and detaches both listeners,
 * and it may be called only once.
 */
package com.weldator.musicplayer.screen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and a second unbind() call detects that
   * null.
   */
  private SearchActivity target;

  /**
   * The back and clear views, kept only so unbind() can remove their listeners, since the activity
   * has no fields for them.
   */
  private View view2131230864;

  private View view2131230867;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and any such failure
    // ends binding before the click listeners are set.
    target.rcvSong = Utils.findRequiredViewAsType(source, R.id.rcv_songs, "field 'rcvSong'", RecyclerView.class);
    target.rcvAlbum = Utils.findRequiredViewAsType(source, R.id.rcv_albums, "field 'rcvAlbum'", RecyclerView.class);
    target.rcvArtist = Utils.findRequiredViewAsType(source, R.id.rcv_artists, "field 'rcvArtist'", RecyclerView.class);
    target.mediaDetailBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'mediaDetailBottomSheet'", MediaDetailBottomSheet.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.tvTitleArtist = Utils.findRequiredViewAsType(source, R.id.tv_title_artist, "field 'tvTitleArtist'", TextView.class);
    target.tvTitleAlbum = Utils.findRequiredViewAsType(source, R.id.tv_title_album, "field 'tvTitleAlbum'", TextView.class);
    target.tvTitleSong = Utils.findRequiredViewAsType(source, R.id.tv_title_song, "field 'tvTitleSong'", TextView.class);
    // These three are bound as plain Views with no cast, since the activity only changes their
    // visibility.
    target.loListSong = Utils.findRequiredView(source, R.id.lo_list_song, "field 'loListSong'");
    target.loListAlbum = Utils.findRequiredView(source, R.id.lo_list_album, "field 'loListAlbum'");
    target.loListArtist = Utils.findRequiredView(source, R.id.lo_list_artist, "field 'loListArtist'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.tvFirstNotifi = Utils.findRequiredViewAsType(source, R.id.tv_first_notifi, "field 'tvFirstNotifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131230864 = view;
    // Both listeners call the same click(View), which chooses what to do by the view's id. Rapid
    // repeat clicks are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'click'");
    view2131230867 = view;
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
    SearchActivity target = this.target;
    // A second unbind() fails at this point, before anything is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSong = null;
    target.rcvAlbum = null;
    target.rcvArtist = null;
    target.mediaDetailBottomSheet = null;
    target.edtSearch = null;
    target.tvTitleArtist = null;
    target.tvTitleAlbum = null;
    target.tvTitleSong = null;
    target.loListSong = null;
    target.loListAlbum = null;
    target.loListArtist = null;
    target.mScrollView = null;
    target.tvFirstNotifi = null;

    // Removing each listener drops its captured reference to the activity.
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
