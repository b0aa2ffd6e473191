/*
 * Exercises the player sheet's more menu on the playing track. pick starts the app, taps the
 * second row of the Songs tab so Morning Light plays, opens the sheet's popup and hands the chosen
 * item straight to the sheet's onMenuItemClick, then runs idle. pick sets the activity field, so
 * it must run first; a test picking a second item reuses the latest popup menu instead of
 * reopening it. The results are read from the latest dialog, toast or started intent.
 */
package com.weldator.musicplayer;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackMenuTest extends AppTest {

    private MainActivity activity;

    /** Plays Morning Light from the Songs tab and picks this item of the player's more menu. */
    private void pick(int itemId) {
        activity = startApp();
        RecyclerView songs = activity.findViewById(R.id.rcv_songs);
        // Position 1 of the Songs tab holds Morning Light, the track every test here acts on.
        songs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Device.idle();
        MediaDetailBottomSheet sheet = activity.findViewById(R.id.bottom_sheet_media);
        sheet.findViewById(R.id.iv_more_media).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the sheet's handler directly with the menu item instead of clicking inside the
        // shown popup.
        sheet.onMenuItemClick(menu.getMenu().findItem(itemId));
        Device.idle();
    }

    /**
     * Reads the private "observers" list of ObserverUtils by reflection; if that field is renamed,
     * getDeclaredField throws and the test fails.
     */
    private static List<?> observers() throws Exception {
        Field field = ObserverUtils.class.getDeclaredField("observers");
        field.setAccessible(true);
        return (List<?>) field.get(ObserverUtils.getInstance());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Job 12: the more menu's track info shows the playing file's details. */
    @Test
    public void trackInfoShowsTheFileDetails() {
        pick(R.id.info_tracks);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The path is that of the copy Device.install made in the Music folder of external
        // storage, which is also the _data it stored.
        assertEquals("Path: " + new File(music, "morning_light.mp3").getAbsolutePath(), text(dialog, R.id.tv_file_path));
        assertEquals("Size: 12.2 KB", text(dialog, R.id.tv_file_size));
        // A duration of 12 seconds, shown as minutes and two-digit seconds.
        assertEquals("Length: 0:12", text(dialog, R.id.tv_file_length));
        assertEquals("Sampling rate: 8000 Hz", text(dialog, R.id.tv_file_samplingrate));
        assertEquals("Bit rate: 8 kb/s", text(dialog, R.id.tv_file_bitrate));
        assertEquals("Format: MPEG-2.5 Layer 3", text(dialog, R.id.tv_file_format));
    }

    /** Ringtone: after "yes" the file is the ringtone; without the write grant its screen opens. */
    @Test
    public void setAsRingtoneAsksThenSetsOrOpensTheGrant() {
        pick(R.id.set_ringstone);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        String path = new File(music, "morning_light.mp3").getAbsolutePath();
        // The ringtone is stored as the file path parsed into a Uri, not as a MediaStore content
        // uri.
        assertEquals(Uri.parse(path), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals("The ringtone is set", ShadowToast.getTextOfLatestToast());

        // Setting the write-settings app op to ignored leaves the app without the grant, so the
        // next confirm opens the settings screen instead of writing.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ((MediaDetailBottomSheet) activity.findViewById(R.id.bottom_sheet_media)).onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.set_alarm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        // The alarm stays unset because the write was never made.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
    }

    /** Go to artist and go to album open the playing track's artist and album. */
    @Test
    public void goToArtistAndAlbumOpenTheirScreens() {
        pick(R.id.menu_goto_artist);
        Intent artist = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistInforActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("Clara Vance", ((Artist) artist.getSerializableExtra("open artist detail")).getName());

        ((MediaDetailBottomSheet) activity.findViewById(R.id.bottom_sheet_media)).onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_goto_album));
        // The second menu item comes from the same popup, which is not reopened.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumInforActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Blue Hours", ((Album) album.getSerializableExtra("open genre and album detail")).getAlbumName());
    }

    /** Delete asks first; once confirmed the track's row and its file are gone and the next track plays. */
    @Test
    public void deleteRemovesTheRowAndTheFile() throws Exception {
        pick(R.id.menu_delete);
        File file = new File(music, "morning_light.mp3");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(file.exists());
        // A screen opened and left before: its player sheet is gone too.
        AlbumInforActivity left = Robolectric.buildActivity(AlbumInforActivity.class, new Intent().putExtra("open genre and album detail",
                MusicProvider.getListAlbumWith(app, 2, "audio").get(0))).setup().pause().stop().destroy().get();
        // Its absence means the delete below cannot notify the sheet of a destroyed screen.
        assertFalse(observers().contains(left.findViewById(R.id.bottom_sheet_media)));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Device.idle();
        // Deleting the playing track moves playback on to the next one.
        assertEquals("Quiet Engine", MediaPlayerService.getInstance().getUseAudio().getTitle());
        assertFalse(file.exists());
        // Three rows remain in both the provider and the Songs list after the delete.
        assertEquals(3, MusicProvider.getAllListSong(app, "sort name").size());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rcv_songs)).getAdapter().getItemCount());
        assertEquals("Song deleted", ShadowToast.getTextOfLatestToast());
    }

    /** Share opens a chooser for the track sent as audio. */
    @Test
    public void shareOpensAChooserSendingTheTrack() {
        pick(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // Device.install inserts the files in sorted name order into a fresh table whose ids count
        // up from 1, so the shared track's row has _id 2.
        assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "2"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
