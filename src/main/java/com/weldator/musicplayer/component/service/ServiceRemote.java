/*
 * Tracks bindings to the music playback service for any Context that asks, and records whether a
 * live service instance is reachable. bindToService starts the service, binds through a
 * ServiceBinder and stores that binder under the caller's Context. onServiceConnected on any
 * binder sets the one static service reference that isServiceConnected checks. unbindFromService
 * uses the returned token to find and unbind that binder. The reference is cleared when the
 * service disconnects or when the last tracked connection is removed.
 */
package com.weldator.musicplayer.component.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.WeakHashMap;

public class ServiceRemote {
    public static final String TAG = "ServiceRemote";
    /**
     * Shared by every ServiceBinder: set on connect, cleared on disconnect or when the map
     * empties.
     */
    @Nullable
    private static MediaPlayerService musicService = null;
    /**
     * Weak keys let an unreferenced Context drop out of the map without being unbound here; a
     * second bind from the same Context replaces its earlier entry.
     */
    private static final WeakHashMap<Context, ServiceBinder> mConnectionMap = new WeakHashMap<>();


    /**
     * Returns null when bindService reports failure, in which case nothing is stored in the map.
     */
    public static ServiceToken bindToService(@NonNull final Context context, final ServiceConnection callback) {
        context.startService(new Intent(context, MediaPlayerService.class));
        ServiceBinder binder = new ServiceBinder(callback);
        if (context.bindService(new Intent().setClass(context, MediaPlayerService.class), binder, Context.BIND_AUTO_CREATE)) {
            mConnectionMap.put(context, binder);
            return new ServiceToken(context);
        }
        return null;
    }

    /**
     * Remove a service connection.
     *
     * @param token Use the token returned by
     *              {@link #bindToService(Context, ServiceConnection)}
     */
    public static void unbindFromService(@Nullable final ServiceToken token) {
        if (token == null) {
            return;
        }
        // The token's Context is the map key, so a token whose Context was never bound, or was
        // already unbound, returns early without calling unbindService.
        Context context = token.context;
        ServiceBinder binder = mConnectionMap.remove(context);
        if (binder == null) {
            return;
        }
        context.unbindService(binder);
        if (mConnectionMap.isEmpty()) {
            musicService = null;
        }
    }

    /**
     * True from the first onServiceConnected until a disconnect or the final unbind.
     */
    public static boolean isServiceConnected() {
        return musicService != null;
    }


    /**
     * Wraps the caller's optional ServiceConnection so the static service reference is kept
     * current before or after the caller is told.
     */
    public static final class ServiceBinder implements ServiceConnection {

        private final ServiceConnection mCallback;

        public ServiceBinder(final ServiceConnection callback) {
            mCallback = callback;
        }

        /**
         * Expects the binder to be MediaPlayerService.MusicBinder and fails on the cast otherwise;
         * the reference is stored before the callback runs, so the callback already sees
         * isServiceConnected return true.
         */
        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            musicService = ((MediaPlayerService.MusicBinder) service).getService();
            if (mCallback != null) {
                mCallback.onServiceConnected(className, service);
            }
        }

        /**
         * The callback runs before the reference is cleared, so during it isServiceConnected still
         * returns true.
         */
        @Override
        public void onServiceDisconnected(final ComponentName className) {
            if (mCallback != null) {
                mCallback.onServiceDisconnected(className);
            }
            musicService = null;
        }
    }

    /**
     * Carries the Context that unbindFromService uses as its map key.
     */
    public static final class ServiceToken {

        public Context context;

        public ServiceToken(final Context context) {
            this.context = context;
        }
    }
}
