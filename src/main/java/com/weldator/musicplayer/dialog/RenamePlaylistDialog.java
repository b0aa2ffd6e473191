/*
 * Dialog that renames an existing playlist: getInstance fills the field with the current name and
 * shows the keyboard, and the rename button writes the trimmed new name and reports through
 * OnResult. An empty name keeps the dialog open with a toast.
 */
package com.weldator.musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.Toolbox;

public class RenamePlaylistDialog extends Dialog {
    @BindView(R.id.edt_playlist_name)
    EditText edtName;
    private Context mContext;
    private OnResult mOnResult;
    private Playlist playList;

    public RenamePlaylistDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_rename_playlist);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);

    }

    /**
     * The playlist is stored before initData, which reads it to fill the name field.
     */
    public static RenamePlaylistDialog getInstance(Context context, Playlist mPlaylist, OnResult onResult) {
        RenamePlaylistDialog renamePlaylistDialog = new RenamePlaylistDialog(context);
        renamePlaylistDialog.mContext = context;
        renamePlaylistDialog.mOnResult = onResult;
        renamePlaylistDialog.playList = mPlaylist;
        renamePlaylistDialog.initData();
        return renamePlaylistDialog;
    }

    private void initData()
    {
        Toolbox.showKeyboard(mContext);
        // With no playlist the field stays as the layout defines it.
        if (this.playList != null){
            edtName.setText(playList.getName());
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_rename})
    void click(View view) {
        // Runs for both buttons, before the branch, so the keyboard closes even when the name is
        // rejected.
        Toolbox.hideKeyboard(mContext,edtName);
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_rename:
                // Surrounding spaces are removed, so "  Road  " becomes "Road" and a name of only
                // spaces counts as empty.
                String name = edtName.getText().toString().trim();
                if (!name.isEmpty()){
                    // Needs a non-null playlist, since its id is read here.
                    PlaylistsUtil.renamePlaylist(mContext,playList.getId(),name);
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.rename_successfuly),Toast.LENGTH_LONG).show();
                    dismiss();
                    // The callback runs after the dialog is dismissed and the playlist renamed.
                    mOnResult.createSuccess();
                }
                else{
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.playlist_name_not_empty),Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Called only after a successful rename.
     */
    public interface OnResult {
        void createSuccess();
    }


}
