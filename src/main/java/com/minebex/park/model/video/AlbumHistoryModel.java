package com.minebex.park.model.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The last video played in an album, one row per album.
 */
@DatabaseTable(tableName = "album_history")
public class AlbumHistoryModel {

    @DatabaseField(id = true)
    public int albumId;

    @DatabaseField
    public int lastVideoId;
}
