/*
 * Builds the list of distinct folders that hold the device's audio tracks and shows them in a
 * RecyclerView. onCreateView binds the views and attaches an adapter over mFolderList. It then
 * asks for storage permission, and the callback starts LoadAudioAsynTask, which loads every track
 * on a background thread and, back on the main thread, adds one Folder per new parent directory.
 * Tapping a folder opens PlaylistInforActivity with a Playlist built from that folder. The sort
 * icon opens a popup whose choice reorders mFolderList in place, by directory name or by
 * modification time.
 */
package com.weldator.musicplayer.screen.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListFolderAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.models.globallModel.Folder;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;
import com.weldator.musicplayer.utils.GloballConstance;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Bound to the view whose id is rcv_favorite, so the field name and the id do not match; it
     * stays null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.rcv_favorite)
    RecyclerView rcvFolder;
    @BindView(R.id.iv_sort)
    ImageView imSort;

    /**
     * Shared by the adapter, the loader task and the sort handler, and kept across view
     * recreation; a second load does not duplicate entries because checkContainList skips paths
     * already present.
     */
    private List<Folder> mFolderList = new ArrayList<>();
    private ListFolderAdapter mListFolderAdapter;


    public static FolderFragment newInstance() {
        Bundle args = new Bundle();
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_folder, container, false);
        // Binding must come before initView, which sets the adapter on rcvFolder.
        ButterKnife.bind(this, view);
        initView();
        // Runs after initView because the task's onPostExecute calls notifyDataSetChanged on
        // mListFolderAdapter.
        initData();
        return view;
    }

    private void initView() {
        mListFolderAdapter = new ListFolderAdapter(getActivity(), mFolderList, new ListFolderAdapter.OnResult() {
            @Override
            public void clickItem(Folder folder) {
                // The folder reaches the next screen only as the shared ID_LIST_FOLDER id, with
                // its full path stored as the playlist name and its cover image.
                Playlist playlist = new Playlist();
                playlist.setId(GloballConstance.ID_LIST_FOLDER);
                playlist.setUrlImage(folder.getUrlImage());
                playlist.setName(folder.getPath());
                Intent intent = new Intent(getActivity(), PlaylistInforActivity.class);
                intent.putExtra("open playlist detail", playlist);
                startActivity(intent);
            }
        });

        rcvFolder.setAdapter(mListFolderAdapter);
    }

    private void initData() {
        // The cast needs a BaseActivity host; any exception here, including a failed cast or a
        // detached fragment, is printed and the list stays empty.
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                new LoadAudioAsynTask(getContext()).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @OnClick(R.id.iv_sort)
    void clickSort() {
        // The wrapper applies PopupMenuStyle to the popup, which is anchored under the sort icon.
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, imSort);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sort_folder, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // With no folders loaded, the click is reported as unhandled and nothing is redrawn.
        if (mFolderList.size() == 0) return false;
        switch (menuItem.getItemId()) {
            case R.id.by_name:
                // Compares only the last path segment with case-sensitive String.compareTo, so
                // "/sdcard/Music" and "/storage/Download" sort as Download, then Music, and
                // uppercase names sort before lowercase ones.
                Collections.sort(mFolderList, new Comparator<Folder>() {
                    @Override
                    public int compare(Folder folder1, Folder folder2) {
                        File file1 = new File(folder1.getPath());
                        File file2 = new File(folder2.getPath());
                        return file1.getName().compareTo(file2.getName());
                    }
                });
                break;
            case R.id.by_date:


                // Oldest first; File.lastModified returns 0 for a path that does not exist, so
                // such folders sort to the front.
                Collections.sort(mFolderList, new Comparator<Folder>() {
                    @Override
                    public int compare(Folder folder1, Folder folder2) {
                        File file1 = new File(folder1.getPath());
                        File file2 = new File(folder2.getPath());
                        return new Long(file1.lastModified()).compareTo(file2.lastModified());
                    }
                });

                break;
        }
        // An item id that matches neither case still redraws the list and returns true.
        mListFolderAdapter.notifyDataSetChanged();
        return true;
    }


    /**
     * An inner, non-static class, so onPostExecute can modify the fragment's mFolderList and
     * adapter directly.
     */
    public class LoadAudioAsynTask extends AsyncTask<Void, Void, List<Tracks>> {

        private Context mContext;


        public LoadAudioAsynTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Tracks> doInBackground(Void... params) {
            // Runs on a background thread; the string is the sort key understood by MusicProvider.
            return MusicProvider.getAllListSong(mContext, "sort name");
        }

        @Override
        protected void onPostExecute(List<Tracks> lstAudio) {
            super.onPostExecute(lstAudio);
            // A null result leaves the current list untouched.
            if (lstAudio == null) return;
            for (Tracks audio : lstAudio) {
                // Example: "/sdcard/Music/a.mp3" gives "/sdcard/Music"; the first track seen in a
                // folder supplies that folder's image, because later tracks in the same path are
                // skipped.
                String path = new File(audio.getData()).getParent();
                if (!checkContainList(mFolderList, path))
                    mFolderList.add(new Folder(path, audio.getUriImage()));
            }
            mListFolderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan with exact string equality, so "/a/b" and "/a/b/" count as different folders;
     * loading n tracks costs up to n times the folder count.
     */
    public boolean checkContainList(List<Folder> folders, String path) {
        if (folders == null || folders.size() == 0) return false;
        for (Folder folder : folders) {
            if (path.equals(folder.getPath())) return true;
        }
        return false;
    }

}
