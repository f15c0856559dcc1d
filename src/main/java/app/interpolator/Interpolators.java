/*
 * Shared TimeInterpolator instances plus a linear interpolation helper; the static final fields
 * give every caller the same objects.
 */
package app.interpolator;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator EASE_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final TimeInterpolator EASE_OUT_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator EASE_IN_OUT_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    // 在 startValue 与 endValue 之间按 fraction 线性插值
    public static float lerp(float startValue, float endValue, float fraction) {
        // Example: lerp(10, 20, 0.25) = 10 + 0.25 * 10 = 12.5; fraction is not clamped, so 1.5
        // gives 25 and -0.5 gives 5.
        return startValue + (fraction * (endValue - startValue));
    }
}
