/*
 * Fills one album row from an AlbumModel. ButterKnife.bind wires the image, history badge and
 * title views, and onBindViewHolder sets the title, loads the cover, shows or hides the badge,
 * reports clicks to the adapter's listener and pads the row by its position.
 */
package com.minebex.park.ui.video.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.park.R;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.util.ImageLoadUtil;
import com.minebex.park.util.ScreenUtils;

public class AlbumViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.itemalbum_image)
    ImageView imageView;

    @BindView(R.id.itemalbum_history)
    ImageView historyView;

    @BindView(R.id.itemalbum_title)
    TextView titleView;

    AlbumAdapter.OnItemListener onItemListener;

    public AlbumViewHolder(View itemView, AlbumAdapter.OnItemListener onItemListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.onItemListener = onItemListener;
    }

    public void onBindViewHolder(final AlbumModel albumModel, final int position) {

        // An empty or null name clears the title, so a recycled row does not keep the previous
        // album's text.
        if (!TextUtils.isEmpty(albumModel.name)) {
            titleView.setText(albumModel.name);
        } else {
            titleView.setText("");
        }

        // The view's tag holds the last loaded image, so a rebind with the same value skips
        // reloading. A holder recycled from album A to album B still has tag A, which differs, so
        // B is loaded.
        if (imageView.getTag() == null || !imageView.getTag().equals(albumModel.image)) {
            ImageLoadUtil.displayImage(albumModel.image, imageView);
            imageView.setTag(albumModel.image);
        }

        // The listener is replaced on every bind so that a click always reports the model bound
        // most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClicked(albumModel);
                }
            }
        });

        // GONE rather than INVISIBLE, so a hidden badge takes no space.
        historyView.setVisibility(albumModel.isHistory ? View.VISIBLE : View.GONE);

        Context context = itemView.getContext();
        // Even positions get 16dp on the left and 5dp on the right, and odd ones the mirror. For
        // example, position 3 gets 5dp on the left and 16dp on the right.
        if (position % 2 == 0) {
            itemView.setPadding(ScreenUtils.dp2px(context, 16.0F), 0, ScreenUtils.dp2px(context, 5.0F), 0);
        } else {
            itemView.setPadding(ScreenUtils.dp2px(context, 5.0F), 0, ScreenUtils.dp2px(context, 16.0F), 0);
        }
    }
}
