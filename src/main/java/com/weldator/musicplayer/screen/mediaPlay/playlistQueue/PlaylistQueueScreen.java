/*
 * Shows the play queue stored in Realm, marks the current track, and lets the user reorder the
 * queue by dragging. The constructor builds the adapter, a layout manager that hides the fast
 * scroller when every item fits on screen, and the item listeners. It then moves the current track
 * to the front of the stored queue and calls bindData. bindData re-reads Realm into listQueue,
 * flags which item is in use and playing, and scrolls to the current track. Drags reorder
 * listQueue in memory and save it to Realm after a delay. notifyAction rebinds on play, next and
 * previous events. The Context must be a BaseActivity.
 */
package com.weldator.musicplayer.screen.mediaPlay.playlistQueue;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.QueueTracksAdapter;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsNotifiAll;
import com.weldator.musicplayer.models.observerModel.ObserverAction;
import com.weldator.musicplayer.models.realmModel.TracksRealmModel;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.utils.MusicUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistQueueScreen extends RelativeLayout implements ObserverInterface<ObserverAction> {
    @BindView(R.id.rcv_play_list_queue)
    RecyclerView rcvPlayListQueue;
    @BindView(R.id.fastscroller)
    AlphabetScrollRecyclerView fastscroller;

    private QueueTracksAdapter adapter;
    /**
     * The adapter holds this same list reference; bindData refills it in place and drags reorder
     * it.
     */
    private List<Tracks> listQueue = new ArrayList<>();

    private Context mContext;
    private ItemTouchHelper helper;
    /**
     * Each move sets this flag and clears it two seconds later; the save four seconds after a move
     * runs only if the flag is then false. For example, with moves at 0 s and 3 s the save at 4 s
     * is skipped (set at 3 s), while the save at 7 s runs because the flag was cleared at 5 s.
     */
    private boolean isMove = false;

    public PlaylistQueueScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initUI();
        initControl();
    }

    private void initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_playlist_queue, this);
        ButterKnife.bind(this, view);

        adapter = new QueueTracksAdapter(mContext, listQueue);
        rcvPlayListQueue.setAdapter(adapter);

        // Scrolls only when the adapter reports a position other than -1.
        if (adapter.position != -1) {
            rcvPlayListQueue.scrollToPosition(adapter.position);
        }

        // When the first visible item is 0, the scroller is shown only if the total is larger than
        // what is on screen. For example, 12 items with positions 0 to 9 visible gives 10, so the
        // scroller is shown. An empty list yields NO_POSITION and hides it. Any other first
        // position leaves the visibility unchanged.
        rcvPlayListQueue.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                switch (firstVisibleItemPosition) {
                    case RecyclerView.NO_POSITION:
                        fastscroller.setVisibility(GONE);
                        return;
                    case 0:
                        int visibleItemCount = findLastVisibleItemPosition() - firstVisibleItemPosition + 1;
                        fastscroller.setVisibility(adapter.getItemCount() > visibleItemCount ? VISIBLE : GONE);
                        break;
                    default:
                }
            }
        });
        fastscroller.setRecyclerView(rcvPlayListQueue);

        adapter.setListener(new QueueTracksAdapter.PlayListQueueListener() {
            @Override
            public void onClickItem(Tracks tracks) {
                ((BaseActivity) mContext).playAudio(tracks);

                // Id 0 stands in when nothing is current, so every item is unmarked unless one has
                // id 0.
                int id = 0;
                if (((BaseActivity) mContext).getUseAudio() != null)
                    id = ((BaseActivity) mContext).getUseAudio().getId();
                for (Tracks item : listQueue) {
                    if (id == item.getId()) {
                        item.setUse(true);
                        item.setPlaying(((BaseActivity) mContext).isPlaying());
                    } else {
                        item.setUse(false);
                        item.setPlaying(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCloseItem(Tracks tracks) {
                // The track is removed from the stored queue first; if its data matches the
                // current track's data, playback moves to the next track before the list is
                // reloaded.
                RealmController.deleteAudioHistory(RealmController.getListQueueRealm(),new TracksRealmModel(tracks));
                if (((BaseActivity) mContext).getUseAudio() != null && tracks != null && tracks.getData().equals(((BaseActivity) mContext).getUseAudio().getData())) {
                    ((BaseActivity) mContext).nextAudio();
                }
                bindData();
            }

            @Override
            public void onTouchIconItem(int position, QueueTracksAdapter.ViewHolder holder) {
                // helper is created in initControl, after initUI, so touches before that do
                // nothing.
                if (helper != null && holder != null) {
                    helper.startDrag(holder);
                }
            }
        });
        List<Tracks> queue = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
        // Stays 0 when no item matches, and the last match wins if the id appears twice.
        int indexCurrent = 0;
        for (int i = 0; i < queue.size(); i++) {
            if (((BaseActivity) mContext).getUseAudio() != null && queue.get(i).getId() == ((BaseActivity) mContext).getUseAudio().getId()) {
                indexCurrent = i;
            }
        }
        // Move the current track to the front of the queue
        if (indexCurrent > 0) {
            // Adjacent swaps shift the current track to index 0 and keep the others in order; for
            // example [A,B,C,D] with C current becomes [C,A,B,D].
            for (int i = indexCurrent; i > 0; i--) {
                Collections.swap(queue, i, i - 1);
            }
        }

        // The reordered queue is saved before bindData reads it back from Realm.
        RealmController.updateAllListQueue(RealmController.getListQueueRealm(),queue);

        bindData();
    }

    public void bindData() {
        listQueue.clear();
        listQueue.addAll(Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm()));
        int id = 0;
        if (((BaseActivity) mContext).getUseAudio() != null)
            id = ((BaseActivity) mContext).getUseAudio().getId();
        for (Tracks item : listQueue) {
            if (id == item.getId()) {
                item.setUse(true);
                item.setPlaying(((BaseActivity) mContext).isPlaying());
            } else {
                item.setUse(false);
                item.setPlaying(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (MediaPlayerService.getInstance() != null) {
            // The position comes from the service's current track, and the list scrolls only when
            // that track is found.
            int pos = MusicUtils.getPosAudioPlay(MediaPlayerService.getInstance().getUseAudio(), listQueue);
            if (pos != -1) {
                rcvPlayListQueue.scrollToPosition(pos);
            }
        }
    }

    private void initControl() {

        ItemTouchHelper.Callback _ithCallback = new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                isMove = true;
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Adjacent swaps move one item and keep the rest in order; for example, moving
                // from 1 to 3 turns [A,B,C,D] into [A,C,D,B].
                if (viewHolder.getAdapterPosition() < target.getAdapterPosition()) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(listQueue, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(listQueue, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

                // Save the new order only once dragging has settled
                new Handler().postDelayed(() -> isMove = false, 2000);
                new Handler().postDelayed(() -> {
                    if (!isMove) {
                        RealmController.updateAllListQueue(RealmController.getListQueueRealm(),listQueue);
                    }
                }, 4000);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // These flags are passed as drag directions, so items can be dragged in all four
                // directions.
                int dragFlags = ItemTouchHelper.START | ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.END;
                // Only the drag action gets directions, so no swipe directions are set.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }
        };
        helper = new ItemTouchHelper(_ithCallback);
        helper.attachToRecyclerView(rcvPlayListQueue);
    }

    @Override
    public void notifyAction(ObserverAction observableAction) {
        // Only ObsNotifiAll events of these three action types rebind the list; every other event
        // is ignored.
        if (observableAction instanceof ObsNotifiAll) {
            switch (((ObsNotifiAll) observableAction).getType()) {
                case "com.weldator.musicplayer.component.service.action.play":
                case "com.weldator.musicplayer.component.service.action.next":
                case "com.weldator.musicplayer.component.service.action.previous":
                    bindData();
                    break;
            }
        }

    }
}
