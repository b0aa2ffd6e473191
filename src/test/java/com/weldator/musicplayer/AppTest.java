package com.weldator.musicplayer;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the job tests: each test starts on a fresh device holding the sample music. Robolectric
 * keeps the app's static state between tests, so what a phone would start empty is emptied here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected File music;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(MediaplayerApplication.class, "instance", app);
        setStatic(ObserverUtils.class, "instance", null);
        // A click left unfinished by an earlier test would block every click of this one.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        MediaPlayerService.setInstance(null);
        PreferenceUtils.init();
        RealmController.getSoundsRealm().deleteAll();
        RealmController.getListQueueRealm().deleteAll();
        RealmController.getListFavorite().deleteAll();
        music = Device.install(app, new File("stubs/music"));
    }

    /** Starts the app on its home screen, as the launcher does, and lets its loading finish. */
    protected MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle();
        return activity;
    }

    /** Taps the row of the Songs tab (sorted by name: Evening Tide, Morning Light, ...) and returns the player sheet. */
    protected static View playSong(MainActivity activity, int row) {
        RecyclerView songs = activity.findViewById(R.id.rcv_songs);
        click(songs.findViewHolderForAdapterPosition(row).itemView);
        return activity.findViewById(R.id.bottom_sheet_media);
    }

    /** The titles of the stored playing queue, in its order. */
    protected static List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        for (Tracks track : Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm())) {
            titles.add(track.getTitle());
        }
        return titles;
    }

    /** Clicks a view and lets the click debouncer and the app's posted work run. */
    protected static void click(View view) {
        view.performClick();
        Device.idle();
    }

    /** Clicks the view of parent with this id. */
    protected static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
