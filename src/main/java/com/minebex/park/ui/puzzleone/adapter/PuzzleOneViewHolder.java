/*
 * Shows one model's bitmap in the row's ImageView and forwards every touch on that image, with the
 * bound model, to the adapter's listener. The ImageView field is filled by ButterKnife in the
 * constructor, so it must exist before any bind call.
 */
package com.minebex.park.ui.puzzleone.adapter;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.park.R;

public class PuzzleOneViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_puzzleone_img)
    ImageView itemImg;
    private PuzzleOneAdapter.OnItemListener onItemListener;
    private Bitmap bitmap;

    public PuzzleOneViewHolder(@NonNull View itemView, PuzzleOneAdapter.OnItemListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        onItemListener = listener;
    }

    public void onBindViewHolder(final PuzzleAdapterModel puzzleAdapterModel) {
        // Clears first because a recycled holder may still show the previous row's image; with a
        // null model or bitmap the image is left empty.
        itemImg.setImageBitmap(null);
        if (puzzleAdapterModel != null && puzzleAdapterModel.bitmap != null) {
            bitmap = puzzleAdapterModel.bitmap;
            itemImg.setImageBitmap(bitmap);
            itemImg.setVisibility(View.VISIBLE);

            // The listener captures the model bound in this call, so a recycled holder reports its
            // newest model, not an earlier one.
            itemImg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (onItemListener != null) {
                        onItemListener.onItemTouchListener(itemImg, event, puzzleAdapterModel);
                    }
                    // Returning true consumes each event, so the image keeps receiving move and up
                    // after down, even when no listener is set.
                    return true;
                }
            });
        }
    }
}
