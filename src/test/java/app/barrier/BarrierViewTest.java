/*
 * Robolectric tests that lay out two fixed-width views referenced by a BarrierView and check where
 * a view tied to the barrier lands. They cover a right barrier and the start and end types in both
 * layout directions.
 */
package app.barrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarrierViewTest {
    private TextView narrow;
    private TextView wide;

    /** Lays out two views of different widths, a barrier of the given type over both, and a view after it. */
    private View layoutWithBarrier(int type) {
        // Each call builds a new activity and layout and reassigns narrow and wide, so the fields
        // always describe the most recent layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout layout = new ConstraintLayout(activity);
        narrow = addView(layout, 1, 100);
        wide = addView(layout, 2, 250);
        BarrierView barrier = new BarrierView(activity);
        barrier.setId(3);
        barrier.setType(type);
        barrier.setReferencedIds(new int[]{1, 2});
        layout.addView(barrier, new ConstraintLayout.LayoutParams(0, 0));
        TextView after = new TextView(activity);
        after.setId(4);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(50, 50);
        // Only its left edge is tied to the barrier, id 3, so its left position shows where the
        // barrier ended up.
        params.leftToRight = 3;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layout.addView(after, params);
        // An exact 1000 by 1000 measure and layout gives real pixel positions without attaching a
        // window.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 1000);
        assertEquals(type, barrier.getType());
        return after;
    }

    private static TextView addView(ConstraintLayout layout, int id, int width) {
        TextView view = new TextView(layout.getContext());
        view.setId(id);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, 40);
        // Both views start at the parent's left edge, so only their widths of 100 and 250 make
        // their right edges differ.
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layout.addView(view, params);
        return view;
    }

    @Test
    public void rightBarrierKeepsTheFollowingViewPastTheWiderView() {
        View after = layoutWithBarrier(1);
        assertTrue(wide.getRight() > narrow.getRight());
        assertTrue(after.getLeft() >= wide.getRight());
    }

    @Test
    public void startAndEndTypesFollowLeftToRightLayout() {
        // Java runs the call before reading wide or narrow, so each assertion checks the layout it
        // just built. Left to right, type 6 lands past the wider view and type 5 lands before the
        // narrow view ends.
        assertTrue(layoutWithBarrier(6).getLeft() >= wide.getRight());
        assertTrue(layoutWithBarrier(5).getLeft() < narrow.getRight());
    }

    @Test
    public void startAndEndTypesFollowRightToLeftLayout() {
        // The +ldrtl qualifier makes later activities right to left, which swaps the sides that
        // types 5 and 6 follow.
        RuntimeEnvironment.setQualifiers("+ldrtl");
        assertTrue(layoutWithBarrier(5).getLeft() >= wide.getRight());
        assertTrue(layoutWithBarrier(6).getLeft() < narrow.getRight());
    }
}
