// Stand-in for the GSYVideoPlayer library: progress ticks of a playing video.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /**
     * progress and secProgress (buffered) are percentages; currentPosition and duration are in ms.
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
