/*
 * Connects a SelectTracksAddPlaylistAdapter.ViewHolder's image, two text fields and checkbox to
 * the views with ids iv_image, tv_song_name, tv_description and cb_select in the row, and sets all
 * four back to null on unbind.
 */
package com.weldator.musicplayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class SelectTracksAddPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTracksAddPlaylistAdapter.ViewHolder target;

  @UiThread
  public SelectTracksAddPlaylistAdapter$ViewHolder_ViewBinding(SelectTracksAddPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the field if the row lacks
    // the id or holds another view type.
    target.imAudio = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imAudio'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvName'", CustomTextView.class);
    target.tvAdrits = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvAdrits'", CustomTextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTracksAddPlaylistAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAudio = null;
    target.tvName = null;
    target.tvAdrits = null;
    target.cbSelect = null;
  }
}
