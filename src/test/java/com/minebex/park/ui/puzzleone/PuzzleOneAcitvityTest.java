/*
 * Tests the puzzle screen, reached from the home button. Nine board slots show n×n pieces at half
 * alpha, and the RecyclerView holds each piece once. Dragging a list piece onto its slot places
 * it. Letting go elsewhere returns it to the list. indexOf matches a list image to a slot by the
 * Bitmap object the two share, which is how every test finds a piece's slot.
 */
package com.minebex.park.ui.puzzleone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.R;
import com.minebex.park.TestState;
import com.minebex.park.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PuzzleOneAcitvityTest {
    private PuzzleOneAcitvity activity;
    private ImageView[] slots;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // Going through the home button gives the puzzle activity the intent with its image extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_puzzle).performClick();
        activity = Robolectric.buildActivity(PuzzleOneAcitvity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        slots = new ImageView[]{activity.finalImage0, activity.finalImage1, activity.finalImage2,
                activity.finalImage3, activity.finalImage4, activity.finalImage5,
                activity.finalImage6, activity.finalImage7, activity.finalImage8};
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Slot index of the piece a list image shows. */
    private int indexOf(ImageView item) {
        for (int i = 0; i < slots.length; i++) {
            // Identity comparison: a list image and its slot hold the same Bitmap object. Returns
            // -1 when no visible slot shares it.
            if (slots[i].getVisibility() == View.VISIBLE && bitmapOf(slots[i]) == bitmapOf(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Checks the board's slots, piece sizes and that the list holds every piece once. */
    private void assertBoard(int n, int pieceWidth, int pieceHeight) {
        for (int i = 0; i < slots.length; i++) {
            // Slots beyond n×n are GONE. For n = 2, slots 4 to 8 are hidden.
            assertEquals(i < n * n ? View.VISIBLE : View.GONE, slots[i].getVisibility());
            if (i < n * n) {
                // Unplaced pieces show at half alpha.
                assertEquals(0.5f, slots[i].getAlpha(), 0.001f);
                assertEquals(pieceWidth, bitmapOf(slots[i]).getWidth());
                assertEquals(pieceHeight, bitmapOf(slots[i]).getHeight());
            }
        }
        // The last slot closes the board's bottom-right corner.
        ImageView last = slots[n * n - 1];
        // A 2 px tolerance absorbs the rounding in the piece sizes.
        assertEquals(activity.puzzleZoomLay.getWidth(), last.getRight(), 2);
        assertEquals(activity.puzzleZoomLay.getHeight(), last.getBottom(), 2);

        RecyclerView list = activity.recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(n * n, adapter.getItemCount());
        Set<Integer> indices = new HashSet<>();
        for (int i = 0; i < n * n; i++) {
            // Binds each position into a fresh holder instead of reading laid-out children, so
            // items off screen are checked as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            indices.add(indexOf(holder.itemView.findViewById(R.id.item_puzzleone_img)));
        }
        // n×n distinct indices with none at -1 means every list entry maps to a different board
        // slot.
        assertEquals(n * n, indices.size());
        assertFalse(indices.contains(-1));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view that receives the event, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void boardAndListForBothSizesAndBackCloses() {
        // For 3×3 the pieces are 206×164, and for 2×2 they are 308×245. The two splits cover
        // nearly the same area: 3×206=618 and 2×308=616 wide, 3×164=492 and 2×245=490 high.
        assertBoard(3, 206, 164);

        activity.fourRadioButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertBoard(2, 308, 245);

        activity.findViewById(R.id.common_return_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pieceDraggedOntoItsSlotIsPlaced() {
        // The first laid-out list child is the piece's ImageView itself.
        ImageView item = (ImageView) activity.recyclerView.getChildAt(0);
        ImageView slot = slots[indexOf(item)];
        touch(item, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(View.VISIBLE, activity.zoomImg.getVisibility());

        int[] target = new int[2];
        slot.getLocationInWindow(target);
        // The test expects the drag image to land over the slot when moved by the slot's window
        // position less the drag image's position, nudged 10 px right and 10 px up.
        touch(item, MotionEvent.ACTION_MOVE, target[0] - activity.zoomImg.getX() + 10,
                target[1] - activity.zoomImg.getY() - 10);
        shadowOf(Looper.getMainLooper()).idle();

        // Placement happens on the move, with no ACTION_UP. The slot goes fully opaque, the drag
        // image hides, the list drops to 8 items and scrolling returns.
        assertEquals(1f, slot.getAlpha(), 0.001f);
        assertEquals(View.GONE, activity.zoomImg.getVisibility());
        assertEquals(8, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.recyclerView.getLayoutManager().canScrollHorizontally());
    }

    @Test
    public void pieceLetGoElsewhereGoesBack() {
        ImageView item = (ImageView) activity.recyclerView.getChildAt(0);
        ImageView slot = slots[indexOf(item)];
        touch(item, MotionEvent.ACTION_DOWN, 0, 0);
        // While dragging, the list item is hidden and horizontal scrolling is off.
        assertEquals(View.INVISIBLE, item.getVisibility());
        assertFalse(activity.recyclerView.getLayoutManager().canScrollHorizontally());

        // A 40 px move up and to the right is not over the piece's slot.
        touch(item, MotionEvent.ACTION_MOVE, 40, -40);
        touch(item, MotionEvent.ACTION_UP, 40, -40);

        assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals(View.GONE, activity.zoomImg.getVisibility());
        assertEquals(0.5f, slot.getAlpha(), 0.001f);
        assertEquals(9, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.recyclerView.getLayoutManager().canScrollHorizontally());
    }
}
