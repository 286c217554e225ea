package com.minebex.park.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Cuts a picture from the assets into puzzle pieces. A piece's pixel size is its size in design
 * dp on a 504x379 board.
 */
public class BitMapUtil {
    private static final int PUZZLE_WIDTH = 504;
    private static final int PUZZLE_HEIGHT = 379;

    public static ArrayMap<Integer, Bitmap> getPauzzle3x3(Context context, String path) {
        return getPauzzle(context, path, 3, 19);
    }

    public static ArrayMap<Integer, Bitmap> getPauzzle2x2(Context context, String path) {
        return getPauzzle(context, path, 2, 28);
    }

    /**
     * The picture is scaled to the board plus a border of divider on every side; piece (row r,
     * column c) is laid at (c * 504 / n, r * 379 / n) and overlaps its neighbours by 2 * divider.
     * Keys run 0 to n * n - 1 in reading order. Returns null when the picture cannot be read.
     */
    private static ArrayMap<Integer, Bitmap> getPauzzle(Context context, String path, int n, int divider) {
        Bitmap source;
        try (InputStream in = context.getAssets().open(path)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        Bitmap board = Bitmap.createScaledBitmap(source, PUZZLE_WIDTH + 2 * divider, PUZZLE_HEIGHT + 2 * divider, true);
        int width = PUZZLE_WIDTH / n;
        int height = PUZZLE_HEIGHT / n;
        ArrayMap<Integer, Bitmap> pieces = new ArrayMap<>();
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                pieces.put(r * n + c, Bitmap.createBitmap(board, c * width, r * height,
                        width + 2 * divider, height + 2 * divider));
            }
        }
        return pieces;
    }
}
