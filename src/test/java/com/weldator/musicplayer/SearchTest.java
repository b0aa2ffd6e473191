/*
 * Drives the search screen under Robolectric and checks what it lists and opens. searchFor starts
 * the app, follows the search button's intent into SearchActivity, types the text and runs
 * Device.idle so the search and its AsyncTasks finish; some tests instead build the screen
 * directly to control when loading and the storage grant happen. Results are read through row and
 * rows, which need the search field set and the rows laid out. The last tests swap in their own
 * adapters or feed a permission answer to the screen.
 */
package com.weldator.musicplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldator.musicplayer.adapter.SearchAdapter;
import com.weldator.musicplayer.adapter.SearchAdapter_V2;
import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.BaseObject;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.screen.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    private SearchActivity search;

    /** Opens search from the home screen's search button and types the text. */
    private void searchFor(String text) {
        MainActivity main = startApp();
        main.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the intent the home screen fired, so the screen gets whatever extras that
        // button put on it; setup() runs it through create, start and resume.
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Lets the screen's startup work run before any text is typed, so the search sees loaded
        // songs; textTypedBeforeLoadIsSearchedOnLoad covers the other order.
        Device.idle();
        ((EditText) search.findViewById(R.id.edt_search)).setText(text);
        // The text change only posts work, so without this idle the lists would still show their
        // previous state.
        Device.idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so asking
     * for such a row throws a NullPointerException and fails the test.
     */
    private View row(int list, int position) {
        return ((RecyclerView) search.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of a result list's rows, comma separated. */
    private String rows(int list) {
        RecyclerView view = search.findViewById(list);
        List<String> titles = new ArrayList<>();
        // Counts every adapter item, the more row included, so each one must be bound; an empty
        // adapter yields "".
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return String.join(", ", titles);
    }

    /** Job 13: songs, albums and artists holding the text are listed, the text highlighted. */
    @Test
    public void searchListsMatchesHighlighted() {
        searchFor("ar");
        // Each list ends in a row titled "More", read like any other row.
        assertEquals("Evening Tide, Morning Light, More", rows(R.id.rcv_songs));
        assertEquals("Harbour Songs, Static Garden, More", rows(R.id.rcv_albums));
        assertEquals("Clara Vance, More", rows(R.id.rcv_artists));
        Spanned artist = (Spanned) ((TextView) row(R.id.rcv_artists, 0).findViewById(R.id.tv_title)).getText();
        ForegroundColorSpan[] spans = artist.getSpans(0, artist.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // "ar" sits at indexes 2 and 3 of "Clara Vance" (C0 l1 a2 r3), so the span runs from 2 up
        // to the exclusive end 4; it is the only occurrence, hence one span.
        assertEquals(2, artist.getSpanStart(spans[0]));
        assertEquals(4, artist.getSpanEnd(spans[0]));
    }

    /** Matching ignores case; "more" then lists every match without the more row. */
    @Test
    public void searchIgnoresCaseAndMoreListsAll() {
        searchFor("CLARA");
        assertEquals("Evening Tide, Morning Light, More", rows(R.id.rcv_songs));
        assertEquals("Clara Vance, More", rows(R.id.rcv_artists));
        // No album holds "CLARA", so the album section is hidden, not shown empty.
        assertEquals(View.GONE, search.findViewById(R.id.lo_list_album).getVisibility());
        // Position 2 is the more row, after the two songs.
        row(R.id.rcv_songs, 2).performClick();
        Device.idle();
        assertEquals("Evening Tide, Morning Light", rows(R.id.rcv_songs));
    }

    /** Tapping a song plays it with the found songs as the queue; albums and artists open. */
    @Test
    public void tapPlaysSongOrOpensAlbumAndArtist() {
        searchFor("ar");
        row(R.id.rcv_songs, 1).performClick();
        Device.idle();
        assertEquals("Morning Light", MediaPlayerService.getInstance().getUseAudio().getTitle());
        // The queue holds only the found songs, not the more row.
        assertEquals("[Evening Tide, Morning Light]", queueTitles().toString());

        row(R.id.rcv_albums, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call below yields
        // the artist screen's intent, not this one.
        Intent album = shadowOf(search).getNextStartedActivity();
        assertEquals(AlbumInforActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Harbour Songs", ((Album) album.getSerializableExtra("open genre and album detail")).getAlbumName());
        row(R.id.rcv_artists, 0).performClick();
        Intent artist = shadowOf(search).getNextStartedActivity();
        assertEquals(ArtistInforActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("Clara Vance", ((Artist) artist.getSerializableExtra("open artist detail")).getName());
    }

    /** A more row passes its own position; the diffing list shows and taps its old rows until the new ones are dispatched. */
    @Test
    public void moreRowsPassTheirPositionAndDiffedListStaysConsistent() throws Exception {
        searchFor("ar");
        List<Integer> more = new ArrayList<>();
        List<Object> songs = new ArrayList<>(asList("Songs (1)", "Songs (1)"));
        ((RecyclerView) search.findViewById(R.id.rcv_albums)).setAdapter(new SearchAdapter(search, songs, more::add));
        List<BaseObject> shown = new ArrayList<>(MusicProvider.getAllListSong(search, "sort name").subList(0, 3));
        // A blank item as fourth entry; tapping it at position 3 below records 3, so it acts as
        // the more row.
        shown.add(new BaseObject());
        SearchAdapter_V2 diffed = new SearchAdapter_V2(search, shown, more::add);
        ((RecyclerView) search.findViewById(R.id.rcv_songs)).setAdapter(diffed);
        Device.idle();
        // Records 1, the tapped row's own position.
        row(R.id.rcv_albums, 1).performClick();

        // Only one song is kept, but until the diff is dispatched the list still has its four old
        // rows, so the tap at position 3 below still lands on the old more row.
        diffed.swapDataSet(new ArrayList<>(shown.subList(0, 1)), "ar");
        row(R.id.rcv_songs, 3).performClick();
        assertEquals(asList(1, 3), more);
        // Polls for at most 500 rounds of 10 ms, about 5 s, with idle between each, until the
        // one-song list is shown; if it never shrinks, rows reads four titles and the assertion
        // fails.
        for (int i = 0; i < 500 && diffed.getItemCount() > 1; i++) {
            Thread.sleep(10);
            Device.idle();
        }
        assertEquals(((Tracks) shown.get(0)).getTitle(), rows(R.id.rcv_songs));
    }

    /** Text typed before the songs are read is searched once they are. */
    @Test
    public void textTypedBeforeLoadIsSearchedOnLoad() {
        // No idle after setup, so the text arrives before the songs are read and the single idle
        // below must run both the load and the search.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("ar");
        Device.idle();
        assertEquals("Evening Tide, Morning Light, More", rows(R.id.rcv_songs));
    }

    /** Dragging up on the results scrolls them. */
    @Test
    public void dragScrollsTheResults() {
        searchFor("ar");
        NestedScrollView scroll = search.findViewById(R.id.scrollView);
        // Starts centred and 10 px above the scroll view's bottom edge.
        float x = scroll.getWidth() / 2f, y = scroll.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms and 20 px apart, carry the finger 200 px up; the up event at 220 ms
        // ends the drag there.
        for (int i = 1; i <= 10; i++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 200, 0));
        Device.idle();
        // A finger moving up scrolls the content down, so scrollY grows above 0.
        assertTrue(scroll.getScrollY() > 0);
    }

    /** Storage once denied is asked again by the next load, here from clear, which then runs. */
    @Test
    public void deniedStorageIsAskedAgain() {
        shadowOf(app).denyPermissions(STORAGE);
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Kept so the request that clear makes later can be told apart from this first one.
        ShadowActivity.PermissionsRequest denied = shadowOf(search).getLastRequestedPermission();
        answerStorage(PackageManager.PERMISSION_DENIED);
        EditText text = search.findViewById(R.id.edt_search);
        // Clear, taken once something was typed, loads again.
        text.setText("ar");
        click(search.findViewById(R.id.iv_clean));
        // A different request object shows that clear asked for storage again instead of leaving
        // the first answer in place.
        assertNotSame(denied, shadowOf(search).getLastRequestedPermission());

        // The shadow grant decides later permission checks; the answer hands the result to the
        // screen, which then loads.
        shadowOf(app).grantPermissions(STORAGE);
        answerStorage(PackageManager.PERMISSION_GRANTED);
        Device.idle();
        text.setText("ar");
        Device.idle();
        assertEquals("Evening Tide, Morning Light, More", rows(R.id.rcv_songs));
    }

    /**
     * Both storage permissions, in the order answerStorage pairs them with its results.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The user's answer to the storage request, handed to the screen as the system does. */
    private void answerStorage(int result) {
        // One result per requested name, so two names take {result, result}.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Routed the way Activity delivers permission answers, through its
        // "@android:requestPermissions:" result channel, with request code 1 and RESULT_OK.
        shadowOf(search).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, answer);
    }

    /** Clear empties the text, hides every list and shows the hint again. */
    @Test
    public void clearHidesTheResults() {
        searchFor("ar");
        // After clear the text is "", and every result section is hidden while the first hint
        // shows again.
        search.findViewById(R.id.iv_clean).performClick();
        Device.idle();
        assertEquals("", ((EditText) search.findViewById(R.id.edt_search)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.lo_list_song).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lo_list_album).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lo_list_artist).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_first_notifi).getVisibility());
    }
}
