/*
 * Checks that lerp from 10 to 20 at 0.25 gives 12.5, and that the ease-in-out interpolator returns
 * 1 at input 1.
 */
package app.interpolator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolatorsTest {
    @Test
    public void lerpInterpolatesLinearly() {
        assertEquals(12.5f, Interpolators.lerp(10, 20, 0.25f), 0f);
        assertEquals(1f, Interpolators.EASE_IN_OUT_INTERPOLATOR.getInterpolation(1f), 0.001f);
    }
}
