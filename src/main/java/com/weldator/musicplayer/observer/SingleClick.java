/*
 * Single-method callback taking one Tracks value, invoked through click.
 */
package com.weldator.musicplayer.observer;

import com.weldator.musicplayer.models.globallModel.Tracks;

public interface SingleClick {
    void click(Tracks tracks);
}
