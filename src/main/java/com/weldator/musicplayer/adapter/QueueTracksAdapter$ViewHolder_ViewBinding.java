/*
 * Attaches the title, artist, close and drag-icon views of a QueueTracksAdapter row to its holder,
 * and detaches them in unbind. Each lookup throws if the row layout lacks the id or the view has
 * another class. unbind clears the target so that it works only once.
 */
package com.weldator.musicplayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;

public class QueueTracksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueueTracksAdapter.ViewHolder target;

  @UiThread
  public QueueTracksAdapter$ViewHolder_ViewBinding(QueueTracksAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.ivCloseMedia = Utils.findRequiredViewAsType(source, R.id.iv_close_media, "field 'ivCloseMedia'", ImageView.class);
    // All four views are required, so the row layout must contain every one of these ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueTracksAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvSongName = null;
    target.tvSingerName = null;
    target.ivCloseMedia = null;
    target.ivIcon = null;
  }
}
