/*
 * Tests the album grid, which AlbumActivity fills from the backend in two columns. Tapping an
 * album starts VideoPlayerActivity with the AlbumModel as an extra. A newly opened grid then gains
 * one item, with the played album first and history-marked. When the list cannot load, the screen
 * shows a toast and finishes. loadedGrid waits with TestState.await for the adapter, which is set
 * only after the load.
 */
package com.minebex.park.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.R;
import com.minebex.park.TestState;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.ui.video.album.AlbumActivity;
import com.minebex.park.ui.video.player.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        BackendServer.start();
    }

    private static RecyclerView loadedGrid() throws InterruptedException {
        RecyclerView grid = Robolectric.buildActivity(AlbumActivity.class).setup().get().findViewById(R.id.album_list);
        TestState.await(() -> grid.getAdapter() != null);
        return grid;
    }

    private static View tile(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // only positions 0 and 1 are read.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View tile) {
        return ((TextView) tile.findViewById(R.id.itemalbum_title)).getText().toString();
    }

    @Test
    public void gridListsAlbumsAndPlayedAlbumLeadsWithHistoryMark() throws Exception {
        RecyclerView grid = loadedGrid();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int count = grid.getAdapter().getItemCount();
        assertTrue(count > 1);
        String played = title(tile(grid, 1));

        tile(grid, 1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(played, ((AlbumModel) intent.getSerializableExtra("intent_album_model")).name);

        RecyclerView again = loadedGrid();
        // One extra item: the played album leads with its history mark, and the next tile has
        // none.
        assertEquals(count + 1, again.getAdapter().getItemCount());
        assertEquals(played, title(tile(again, 0)));
        assertEquals(View.VISIBLE, tile(again, 0).findViewById(R.id.itemalbum_history).getVisibility());
        assertEquals(View.GONE, tile(again, 1).findViewById(R.id.itemalbum_history).getVisibility());
    }

    @Test
    public void failedListShowsToastAndCloses() throws Exception {
        backend.BackendServer.stop();
        try {
            AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
            // The screen finishes itself after the failed load, so the test waits for that before
            // reading the toast.
            TestState.await(activity::isFinishing);
            assertEquals("当前无动画", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.BackendServer.start();
        }
    }
}
