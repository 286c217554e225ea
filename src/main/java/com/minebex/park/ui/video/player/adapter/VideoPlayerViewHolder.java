/*
 * Fills one row of the video list. ButterKnife.bind wires the row, image and title views, and
 * onBindViewHolder sets the selected or normal background, reports clicks with the model and
 * position to the adapter's listener, sets the title and loads the thumbnail.
 */
package com.minebex.park.ui.video.player.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.park.R;
import com.minebex.park.model.video.VideoModel;
import com.minebex.park.util.ImageLoadUtil;

public class VideoPlayerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.itemvideoplayer_lay)
    View mainLay;

    @BindView(R.id.itemvideoplayer_image)
    ImageView imageView;

    @BindView(R.id.itemvideoplayer_title)
    TextView titleView;

    private VideoPlayerAdapter.OnItemListener onItemListener;

    public VideoPlayerViewHolder(View view, VideoPlayerAdapter.OnItemListener onItemListener) {
        super(view);
        this.onItemListener = onItemListener;
        ButterKnife.bind(this, view);
    }

    public void onBindViewHolder(final VideoModel videoModel, boolean isCurrent, final int position) {
        // Both branches set a background, so a recycled row never keeps the highlight from an
        // earlier binding.
        if (isCurrent) {
            mainLay.setBackgroundResource(R.drawable.item_video_player_select_bg);
        } else {
            mainLay.setBackgroundResource(R.drawable.item_video_player_normal_bg);
        }

        // The handler captures the model and position of this binding and is replaced on every
        // bind.
        mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    onItemListener.onItemClicked(videoModel, position);
                }
            }
        });

        if (!TextUtils.isEmpty(videoModel.name)) {
            titleView.setText(videoModel.name);
        } else {
            titleView.setText("");
        }

        // The tag holds the last loaded image, so the thumbnail reloads only when the image
        // differs, as when a holder moves from video A to video B.
        if (imageView.getTag() == null || !imageView.getTag().equals(videoModel.image)) {
            ImageLoadUtil.displayImage(videoModel.image, imageView);
            imageView.setTag(videoModel.image);
        }
    }
}
