/*
 * Connects AddTracksToPlaylistActivity's annotated fields and click handler to views looked up by
 * id, and undoes that in unbind. The one-argument constructor uses the window's decor view as the
 * lookup root. The two-argument one fills each field with findRequiredView or
 * findRequiredViewAsType. It also gives the select-all checkbox, close and done views a
 * DebouncingOnClickListener that forwards to target.click. The three view fields keep those views
 * so unbind can remove their listeners.
 */
package com.weldator.musicplayer.screen.AddTracksToPlaylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class AddTracksToPlaylistActivity_ViewBinding implements Unbinder {
    private AddTracksToPlaylistActivity target;

    /**
     * Views holding click listeners: the select-all checkbox, the close view and the done view, in
     * that order.
     */
    private View view2131230782;
    private View view2131230852;
    private View view2131231083;

    @UiThread
    public AddTracksToPlaylistActivity_ViewBinding(AddTracksToPlaylistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTracksToPlaylistActivity_ViewBinding(final AddTracksToPlaylistActivity target, View source) {
        this.target = target;

        View view;
        target.rcvLstAudio = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rcvLstAudio'", RecyclerView.class);
        // The checkbox is both a bound field and a click source, so the same view is cast into the
        // field and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'click'");
        target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        view2131230782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.loSelectAll = Utils.findRequiredView(source, R.id.lo_select_all, "field 'loSelectAll'");
        target.loInfoSelect = Utils.findRequiredView(source, R.id.lo_infor_select, "field 'loInfoSelect'");
        target.tvNumberSelect = Utils.findRequiredViewAsType(source, R.id.tv_number_select, "field 'tvNumberSelect'", CustomTextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.im_close, "method 'click'");
        view2131230852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "method 'click'");
        view2131231083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTracksToPlaylistActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvLstAudio = null;
        target.cbSelectAll = null;
        target.loSelectAll = null;
        target.loInfoSelect = null;
        target.tvNumberSelect = null;
        target.tvEmpty = null;

        // Listeners are detached so these views no longer forward clicks to the activity.
        view2131230782.setOnClickListener(null);
        view2131230782 = null;
        view2131230852.setOnClickListener(null);
        view2131230852 = null;
        view2131231083.setOnClickListener(null);
        view2131231083 = null;
    }
}
