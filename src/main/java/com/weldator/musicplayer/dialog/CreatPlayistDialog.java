/*
 * Dialog that asks for a playlist name, refuses an empty name or one already in use, creates the
 * playlist and passes its id to the caller's OnResult. getInstance fills in the context and
 * callback the click handler needs.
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
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.Toolbox;

public class CreatPlayistDialog extends Dialog {
    @BindView(R.id.edt_playlist_name)
    EditText edtName;
    /**
     * Set only by getInstance; the constructor leaves this and mOnResult null, and the create
     * button relies on both.
     */
    private Context mContext;
    private OnResult mOnResult;

    public CreatPlayistDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_create_playlist);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        // Opens the keyboard as soon as the dialog is built, so the name can be typed straight
        // away.
        Toolbox.showKeyboard(context);
    }

    public static CreatPlayistDialog getInstance(Context context, OnResult onResult) {
        CreatPlayistDialog creatPlayistDialog = new CreatPlayistDialog(context);
        creatPlayistDialog.mContext = context;
        creatPlayistDialog.mOnResult = onResult;
        return creatPlayistDialog;
    }

    /**
     * Both buttons route here; cancel just hides the keyboard and dismisses.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_create})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                {
                    Toolbox.hideKeyboard(mContext,edtName);
                    dismiss();
                    break;

                }

            case R.id.btn_create: {
                // Only exactly empty text is rejected here; the text is not trimmed.
                String playListName = edtName.getText().toString();
                if (playListName== null || "".equals(playListName)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.playlist_name_not_empty), Toast.LENGTH_LONG).show();
                    return;
                }

                // The existence check runs before creation, so a duplicate name shows a toast and
                // leaves the dialog open for another attempt.
                if (PlaylistsUtil.doesPlaylistExist(mContext, playListName)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.playlist_exists, playListName), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The new id is handed to the callback before the keyboard is hidden and the
                // dialog dismissed.
                int idPlayList = PlaylistsUtil.createPlaylist(mContext, playListName);
                mOnResult.createSuccess(idPlayList);
                Toolbox.hideKeyboard(mContext,edtName);
                dismiss();
                break;
            }
        }
    }

    public interface OnResult {
        void createSuccess(int idPlaylist);
    }
}
