/*
 * Connects a PlaylistFragment to its inflated views. It assigns both RecyclerViews and the sort
 * icon, and sends clicks on the sort icon and on the add-playlist text to the fragment's single
 * click method, which chooses by view id. The add-playlist view has no field in the fragment and
 * is kept here only so its listener can be removed. unbind may run once: it nulls the fragment's
 * fields, detaches both listeners, and throws IllegalStateException on a second call.
 */
package com.weldator.musicplayer.screen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
    private PlaylistFragment target;

    private View view2131230856;
    private View view2131231075;

    @UiThread
    public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its view is missing or has the wrong type, so the layout must
        // contain both lists.
        target.rcvPlayList = Utils.findRequiredViewAsType(source, R.id.rcv_play_list, "field 'rcvPlayList'", RecyclerView.class);
        target.rcvTemplate = Utils.findRequiredViewAsType(source, R.id.rcv_template, "field 'rcvTemplate'", RecyclerView.class);
        // The message names both the field and the method, because this one view fills imSort and
        // also receives clicks.
        view = Utils.findRequiredView(source, R.id.im_sort, "field 'imSort' and method 'click'");
        target.imSort = Utils.castView(view, R.id.im_sort, "field 'imSort'", ImageView.class);
        view2131230856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so click can switch on its id.
                target.click(p0);
            }
        });
        // Only a click target, so it is looked up as a plain View and never cast or stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.tv_add_playlist, "method 'click'");
        view2131231075 = view;
        // Uses the same debouncing listener type, so rapid repeat taps do not open several create
        // dialogs.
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
        PlaylistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so a repeated unbind fails at the check above.
        this.target = null;

        target.rcvPlayList = null;
        target.rcvTemplate = null;
        target.imSort = null;

        // Removing both listeners drops their references to the fragment held by the views.
        view2131230856.setOnClickListener(null);
        view2131230856 = null;
        view2131231075.setOnClickListener(null);
        view2131231075 = null;
    }
}
