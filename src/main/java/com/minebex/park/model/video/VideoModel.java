/*
 * A serializable video entry linked to its album through albumId.
 */
package com.minebex.park.model.video;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public int id;
    public int albumId;
    public String name;
    public String image;
    // 视频地址
    public String resource;
}
