// Stand-in for the GSYVideoPlayer library: keeps the player in use so all playback can be released.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer current;

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    public static void setCurrent(StandardGSYVideoPlayer player) {
        current = player;
    }

    public static void clearCurrent(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
