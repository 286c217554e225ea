/*
 * Supplies video rows to a RecyclerView and marks one row as current. The adapter keeps the
 * caller's list and tracks the current position, and it passes each holder its model, whether that
 * row is current, and its position. setCurrentIndex moves the mark and rebinds every row.
 */
package com.minebex.park.ui.video.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.R;
import com.minebex.park.model.video.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerAdapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    private List<VideoModel> videoModels = new ArrayList<>();
    private OnItemListener onItemListener;
    /**
     * Starts at 0, so the first row shows as current until setCurrentIndex is called.
     */
    private int currentIndex;

    public interface OnItemListener {
        void onItemClicked(VideoModel videoModel, int position);
    }

    public VideoPlayerAdapter(Context context, List<VideoModel> videoModels, OnItemListener onItemListener) {
        layoutInflater = LayoutInflater.from(context);
        // Replaces the initial empty list with the caller's own list, not a copy. A null list
        // makes getItemCount throw.
        this.videoModels = videoModels;
        this.onItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_video_player, parent, false);
        return new VideoPlayerViewHolder(view, onItemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoPlayerViewHolder) holder).onBindViewHolder(videoModels.get(position), currentIndex == position, position);
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // notifyDataSetChanged rebinds all rows, so the old current row loses its highlight as the
        // new one gains it.
        notifyDataSetChanged();
    }

    public VideoModel getVideoModelByIndex(int index) {
        return videoModels.get(index);
    }
}
