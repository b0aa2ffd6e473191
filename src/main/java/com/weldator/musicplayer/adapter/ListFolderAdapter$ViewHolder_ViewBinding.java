/*
 * Fills the folder row holder's image, name and path fields from its item view, and sets them back
 * to null on unbind; the constructor runs first, and unbind may run only once.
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

public class ListFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListFolderAdapter.ViewHolder target;

  @UiThread
  public ListFolderAdapter$ViewHolder_ViewBinding(ListFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type, so all
    // three ids must exist in the row layout.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder and its view fields lets the row views be released while the holder
    // itself lives on.
    this.target = null;

    target.imageView = null;
    target.tvFolderName = null;
    target.tvPath = null;
  }
}
