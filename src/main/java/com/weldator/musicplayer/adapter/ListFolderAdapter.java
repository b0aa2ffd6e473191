/*
 * Shows folders as rows with a cover image, the folder name and the full path, and reports a
 * tapped row's folder through the OnResult callback. onCreateViewHolder inflates one row layout
 * and the ViewHolder binds its views to fields. onBindViewHolder then hands the folder at each
 * position to binData, which checks the disk to decide whether to fill the row or blank it. The
 * adapter keeps the list it was given, so getItemCount and binding follow later changes to that
 * same list.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Folder;

import java.io.File;
import java.util.List;

public class ListFolderAdapter extends RecyclerView.Adapter<ListFolderAdapter.ViewHolder> {
    private Context mContext;
    private List<Folder> lstFolder;
    /**
     * May be null; the click handler checks it on every tap.
     */
    private OnResult mOnResult;

    public interface OnResult {
        void clickItem(Folder folder);
    }

    public ListFolderAdapter(Context context, List<Folder> lstFolder, OnResult onResult) {
        mContext = context;
        this.lstFolder = lstFolder;
        mOnResult = onResult;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binData(lstFolder.get(position), position);
    }

    @Override
    public int getItemCount() {
        return lstFolder.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imageView;
        @BindView(R.id.tv_path)
        TextView tvPath;
        @BindView(R.id.tv_folder_name)
        TextView tvFolderName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public void binData(Folder folder, int pos) {
            // A null folder leaves the row's views as they were. A path no longer on disk empties
            // the row, so a recycled row neither shows nor opens the folder it held before.
            if (folder == null) return;
            // The name shown is the last path element from File.getName, so /sdcard/Music/Rock
            // gives Rock.
            File file = new File(folder.getPath());
            if (!file.exists()) {
                tvPath.setText("");
                tvFolderName.setText("");
                Glide.with(mContext).clear(imageView);
                itemView.setOnClickListener(null);
                return;
            }
            tvPath.setText(folder.getPath());
            tvFolderName.setText(file.getName());
            // The default music icon shows while the cover loads and stays if loading fails.
            Glide.with(mContext)
                    .load(folder.getUrlImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_music_default)
                            .error(R.drawable.ic_music_default))
                    .into(imageView);
            // A new listener on each bind replaces the one for the row's previous folder and
            // captures this folder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnResult != null) {
                        mOnResult.clickItem(folder);
                    }
                }
            });
        }
    }
}
