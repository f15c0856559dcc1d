package util;

import android.content.res.Resources;

public abstract class DisplayUtils {

    /**
     * Whole pixels for dp on the screen's density.
     */
    public static int dpToPx(int dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
