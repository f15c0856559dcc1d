/*
 * Checks that the tint lists of the two compound buttons are built from theme colours blended onto
 * colorSurface, and that switching the theme colours off removes the tint. themeColor resolves a
 * theme attribute to a colour, over blends it at a given opacity onto the surface colour, and
 * assertTint compares the button's tint for the checked, unchecked and disabled states with those
 * blends. The check box gets its colours by being attached to the activity, while the radio-style
 * button has them switched on directly.
 */
package widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.widget.MaterialThemedCompoundButton;
import uk.me.amugofjava.peakflow.R;

@RunWith(RobolectricTestRunner.class)
public class MaterialThemeColorsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    {
        // Instance initialisers run after the field above is set, so the theme is applied before
        // any test creates a button.
        activity.setTheme(R.style.AppTheme);
    }

    private int themeColor(int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        // An attribute that points to a colour resource is read through getColor; a colour given
        // inline arrives in value.data.
        return value.resourceId != 0 ? activity.getColor(value.resourceId) : value.data;
    }

    private int over(int attr, float alpha) {
        int color = themeColor(attr);
        // Scales the colour's own alpha before compositing: an opaque colour at 0.54 gets alpha
        // round(255 × 0.54) = 138, and the result is that colour laid over the surface colour.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha)),
                themeColor(R.attr.colorSurface));
    }

    /** Attaches the button, so that its default style may apply the theme colours. */
    private void attach(CompoundButton button) {
        LinearLayout root = new LinearLayout(activity);
        root.addView(button);
        activity.setContentView(root);
    }

    private static void assertTint(CompoundButton button, int checked, int unchecked, int disabled) {
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        int enabled = android.R.attr.state_enabled;
        int on = android.R.attr.state_checked;
        assertEquals(checked, tint.getColorForState(new int[]{enabled, on}, 0));
        assertEquals(unchecked, tint.getColorForState(new int[]{enabled}, 0));
        // Any state without state_enabled, checked or not, must give the disabled colour.
        assertEquals(disabled, tint.getColorForState(new int[]{on}, 0));
        assertEquals(disabled, tint.getColorForState(new int[]{}, 0));
    }

    @Test
    public void checkBoxTintsFromPrimaryOverSurface() {
        MaterialCheckBox box = new MaterialCheckBox(activity, null);
        // The check box is attached first so that its default style can set the tint from the
        // theme.
        attach(box);
        assertTint(box, over(R.attr.colorPrimary, 1f), over(R.attr.colorOnSurface, 0.54f),
                over(R.attr.colorOnSurface, 0.38f));
        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));
    }

    @Test
    public void radioButtonTintsFromAccentOverSurface() {
        MaterialThemedCompoundButton button = new MaterialThemedCompoundButton(activity, null);
        // Unlike the check box, this button is never attached, so switching the theme colours on
        // must by itself build the tint list.
        button.setUseMaterialThemeColors(true);
        assertTint(button, over(R.attr.colorAccent, 1f), over(R.attr.colorControlNormal, 0.54f),
                over(R.attr.colorControlNormal, 0.38f));
        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));
    }
}
