package com.weldator.musicplayer;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Tracks;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.weldator.musicplayer.PlayerTest.text;
import static com.weldator.musicplayer.PlayerTest.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QueueTest extends AppTest {

    /** The stored queue as track ids, in its order. */
    private static List<Integer> queue(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (Tracks t : activity.getListAudioPlaying()) {
            ids.add(t.getId());
        }
        return ids;
    }

    private static RecyclerView openQueue(View sheet) {
        click(sheet, R.id.iv_playlist);
        advance(300);
        return sheet.findViewById(R.id.rcv_play_list_queue);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Job 10: the queue opens in its stored order (newest added first) and a tapped row plays. */
    @Test
    public void queueShowsStoredOrderAndTapPlays() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        RecyclerView list = openQueue(sheet);
        assertEquals(4, list.getAdapter().getItemCount());
        String[] titles = {"Quiet Engine", "Paper Boats", "Morning Light", "Evening Tide"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(row(list, i), R.id.tv_song_name));
        }
        row(list, 2).performClick();
        Device.idle();
        assertEquals("Morning Light", activity.getUseAudio().getTitle());
        assertEquals("Morning Light", text(sheet, R.id.tv_audio_name));
    }

    /** The close mark removes a track; removing the playing one moves playback to another track. */
    @Test
    public void closeMarkRemovesTracks() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        RecyclerView list = openQueue(sheet);
        row(list, 1).findViewById(R.id.iv_close_media).performClick();
        Device.idle();
        assertEquals(Arrays.asList(4, 2, 1), queue(activity));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, activity.getUseAudio().getId());

        row(list, 2).findViewById(R.id.iv_close_media).performClick();
        Device.idle();
        assertEquals(Arrays.asList(4, 2), queue(activity));
        assertTrue(queue(activity).contains(activity.getUseAudio().getId()));
        assertTrue(activity.isPlaying());
    }

    /** Dragging a row by its icon moves it, and the new order is stored once the drag settles. */
    @Test
    public void dragReordersQueue() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        RecyclerView list = openQueue(sheet);
        View first = row(list, 0);
        View icon = first.findViewById(R.id.iv_icon);
        float x = icon.getLeft() + icon.getWidth() / 2f;
        float y = first.getTop() + icon.getTop() + icon.getHeight() / 2f;
        float distance = first.getHeight() * 2.2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
            advance(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, x, y + distance, 0));
        advance(4500);
        assertEquals(Arrays.asList(3, 2, 4, 1), queue(activity));
        assertEquals("Quiet Engine", text(row(list, 2), R.id.tv_song_name));
    }

    /** playNext moves the playing track to the front and the given one right after it. */
    @Test
    public void playNextPutsTrackAfterPlayingOne() {
        MainActivity activity = startApp();
        playSong(activity, 0);
        Tracks paperBoats = activity.getListAudioPlaying().get(1);
        activity.playNext(paperBoats);
        assertEquals(Arrays.asList(1, 3, 4, 2), queue(activity));
    }

    /** Next and previous walk the stored queue in the same order, each wrapping at its end. */
    @Test
    public void nextAndPreviousFollowQueueOrderAndWrap() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        List<Tracks> tracks = activity.getListAudioPlaying();
        // The queue an album or playlist screen would hand over: Evening Tide, Paper Boats, Quiet Engine, Morning Light.
        activity.setListAudioPlaying(Arrays.asList(tracks.get(3), tracks.get(1), tracks.get(0), tracks.get(2)), "test");
        int[] next = {3, 4, 2, 1};
        for (int id : next) {
            click(sheet, R.id.iv_next_audio);
            assertEquals(id, activity.getUseAudio().getId());
        }
        int[] previous = {2, 4, 3, 1};
        for (int id : previous) {
            click(sheet, R.id.iv_previous_audio);
            assertEquals(id, activity.getUseAudio().getId());
        }
    }
}
