/*
 * A standard GSYVideoPlayer subclass that adds only the code and XML constructors, so it can be
 * used as is in layouts.
 */
package com.minebex.park.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 无控制条的播放器：控制条由播放页自己绘制。
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
