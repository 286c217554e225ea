/*
 * Connects AlbumViewHolder's three view fields to their views in the row and releases them later.
 * The constructor looks up each view by id, and unbind nulls the fields.
 */
package com.minebex.park.ui.video.album.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.park.R;

public class AlbumViewHolder_ViewBinding implements Unbinder {
    private AlbumViewHolder target;

    public AlbumViewHolder_ViewBinding(AlbumViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is absent or the view
        // is of another type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.itemalbum_image, "field 'imageView'", ImageView.class);
        target.historyView = Utils.findRequiredViewAsType(source, R.id.itemalbum_history, "field 'historyView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.itemalbum_title, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.historyView = null;
        target.titleView = null;
    }
}
