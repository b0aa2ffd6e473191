/*
 * Starts the app and checks its first state: the main pager's page count and selected title, that
 * the player service exists, and the size of the queue read back from Realm.
 */
package com.weldator.musicplayer;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.utils.Toolbox;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {

    /** Job 1: opens on the Songs tab of six, seeds the queue and binds the player service. */
    @Test
    public void startOpensSongsTabSeedsQueueAndBindsService() {
        MainActivity activity = startApp();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Songs", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        // getInstance is set only once the service is created; Device.install creates it after
        // MainActivity's onCreate has started it.
        assertNotNull(MediaPlayerService.getInstance());
        assertEquals(4, Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm()).size());
    }
}
