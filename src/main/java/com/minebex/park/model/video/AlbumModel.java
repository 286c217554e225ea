package com.minebex.park.model.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An album from the backend. The table keeps only the last played one, with isHistory set.
 */
@DatabaseTable(tableName = "album")
public class AlbumModel implements Serializable {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String image;
    @DatabaseField
    public boolean isHistory;
}
