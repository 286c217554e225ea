/*
 * An OrmLite SQLite helper shared as one lazily built, process-wide instance on the application
 * context. On first creation it builds the album and album-history tables, and callers reach those
 * tables through the two runtime-exception DAOs.
 */
package com.minebex.park.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.minebex.park.App;
import com.minebex.park.model.video.AlbumHistoryModel;
import com.minebex.park.model.video.AlbumModel;

import java.sql.SQLException;

/**
 * The app's database: the last played album and the last video of each album.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "park.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper helper;

    private DatabaseHelper() {
        super(App.getApplication(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized, so concurrent first calls still build a single instance. App.getApplication()
     * must already be set, which App.onCreate does.
     */
    public static synchronized DatabaseHelper getHelper() {
        if (helper == null) {
            helper = new DatabaseHelper();
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AlbumModel.class);
            TableUtils.createTable(connectionSource, AlbumHistoryModel.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public RuntimeExceptionDao<AlbumModel, Integer> getAlbumDao() {
        return getRuntimeExceptionDao(AlbumModel.class);
    }

    public RuntimeExceptionDao<AlbumHistoryModel, Integer> getAlbumHistoryDao() {
        return getRuntimeExceptionDao(AlbumHistoryModel.class);
    }
}
