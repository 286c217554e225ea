/*
 * Supplies album rows to a RecyclerView. The constructor copies the given albums into a private
 * list, onCreateViewHolder inflates item_album and gives each AlbumViewHolder the shared click
 * listener, and onBindViewHolder hands the holder the model at each position to fill in.
 */
package com.minebex.park.ui.video.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.R;
import com.minebex.park.model.video.AlbumModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    private List<AlbumModel> albumModelList = new ArrayList<>();
    private OnItemListener onItemListener;

    public interface OnItemListener {
        void onItemClicked(AlbumModel albumModel);
    }

    public AlbumAdapter(Context context, List<AlbumModel> albumModels, OnItemListener onItemListener) {
        layoutInflater = LayoutInflater.from(context);
        // The list is new at this point, so clear has no effect. A null albumModels leaves the
        // adapter with zero items, and because the entries are copied, later changes to the
        // caller's list do not reach the adapter.
        albumModelList.clear();
        if (albumModels != null) {
            albumModelList.addAll(albumModels);
        }
        this.onItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(view, onItemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AlbumViewHolder) holder).onBindViewHolder(albumModelList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return albumModelList.size();
    }
}
