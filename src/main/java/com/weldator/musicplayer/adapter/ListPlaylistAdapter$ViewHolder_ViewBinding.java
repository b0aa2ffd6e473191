/*
 * Fills the playlist row holder's name, song count, image and container fields from its item view,
 * and sets them back to null on unbind. All four views are required, so a missing id or a view of
 * another type fails the lookup when the binding is built.
 */
package com.weldator.musicplayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class ListPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListPlaylistAdapter.ViewHolder target;

  @UiThread
  public ListPlaylistAdapter$ViewHolder_ViewBinding(ListPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPlayListName = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name, "field 'tvPlayListName'", CustomTextView.class);
    target.tvNumOfSong = Utils.findRequiredViewAsType(source, R.id.tv_num_of_song, "field 'tvNumOfSong'", CustomTextView.class);
    target.ivAva = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivAva'", ImageView.class);
    // loItemMain is the container the holder empties for null entries and refills later.
    target.loItemMain = Utils.findRequiredViewAsType(source, R.id.lo_item_main, "field 'loItemMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPlaylistAdapter.ViewHolder target = this.target;
    // Unbind works once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayListName = null;
    target.tvNumOfSong = null;
    target.ivAva = null;
    target.loItemMain = null;
  }
}
