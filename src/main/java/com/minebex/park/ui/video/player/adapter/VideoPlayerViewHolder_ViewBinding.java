/*
 * Connects VideoPlayerViewHolder's row, image and title fields to views in the item layout and
 * clears them in unbind. unbind throws if called again after target has been nulled.
 */
package com.minebex.park.ui.video.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.park.R;

public class VideoPlayerViewHolder_ViewBinding implements Unbinder {
    private VideoPlayerViewHolder target;

    public VideoPlayerViewHolder_ViewBinding(VideoPlayerViewHolder target, View source) {
        this.target = target;

        // mainLay is looked up untyped because the holder uses it only as a View, for its
        // background and clicks.
        target.mainLay = Utils.findRequiredView(source, R.id.itemvideoplayer_lay, "field 'mainLay'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.itemvideoplayer_image, "field 'imageView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.itemvideoplayer_title, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoPlayerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLay = null;
        target.imageView = null;
        target.titleView = null;
    }
}
