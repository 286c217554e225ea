/*
 * Loads an image URL into a view with Glide, tied to the view's own context.
 */
package com.minebex.park.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {

    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
