/*
 * Checks that a TextAppearance built from a style resource picks up the style's text size, colour
 * and font family, and that updateDrawState then copies those values onto a TextPaint. A second
 * test checks TypedArrayHelper.readTextAppearance. That method follows a view's textAppearance
 * attribute to the style it names and gives null when the attribute is absent. Expected values are
 * read from the theme itself, so the tests do not depend on particular sizes or colours.
 */
package appearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.me.amugofjava.peakflow.R;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    /**
     * Wrapping the application in AppTheme lets style attributes that point at theme values
     * resolve as they do in the app.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Reads one attribute of a style as a one-entry TypedArray, which each assertion uses as its
     * reference value.
     */
    private TypedArray styleValues(int style, int attr) {
        return context.obtainStyledAttributes(style, new int[]{attr});
    }

    @Test
    public void readsTheStyleAndDrawsWithIt() {
        int style = R.style.TextAppearance_MaterialComponents_Headline6;
        TextAppearance appearance = new TextAppearance(context, style);
        assertEquals(styleValues(style, android.R.attr.textSize).getDimension(0, -1), appearance.textSize, 0.01f);
        assertEquals(styleValues(style, android.R.attr.textColor).getColorStateList(0).getDefaultColor(),
                appearance.textColor.getDefaultColor());
        assertEquals(styleValues(style, R.attr.fontFamily).getString(0), appearance.fontFamily);

        // Loading fonts synchronously sets the typeface before updateDrawState returns, so the
        // callbacks can stay empty and the typeface check below holds.
        TextAppearanceConfig.setShouldLoadFontSynchronously(true);
        TextPaint paint = new TextPaint();
        // A green shadow is set first so the assertions show that updateDrawState replaces it: the
        // radius must match the appearance and the colour must become 0.
        paint.setShadowLayer(3, 2, 1, 0xff00ff00);
        appearance.updateDrawState(context, paint, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean synchronous) {
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        });
        assertEquals(appearance.textSize, paint.getTextSize(), 0.01f);
        assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());
        assertEquals(appearance.shadowRadius, paint.getShadowLayerRadius(), 0f);
        assertEquals(0, paint.getShadowLayerColor());
        assertEquals(appearance.getTypeface(), paint.getTypeface());
    }

    @Test
    public void readTextAppearanceFollowsAViewAttribute() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/TextAppearance.MaterialComponents.Body1").build();
        TypedArray named = context.getResources().obtainAttributes(attrs, new int[]{android.R.attr.textAppearance});
        TextAppearance appearance = TypedArrayHelper.readTextAppearance(context, named, 0);
        assertNotNull(appearance);
        assertEquals(styleValues(R.style.TextAppearance_MaterialComponents_Body1, android.R.attr.textSize)
                .getDimension(0, -1), appearance.textSize, 0.01f);
        // With an empty attribute set the array has no textAppearance value, and for that null is
        // expected.
        TypedArray absent = context.getResources().obtainAttributes(Robolectric.buildAttributeSet().build(),
                new int[]{android.R.attr.textAppearance});
        assertNull(TypedArrayHelper.readTextAppearance(context, absent, 0));
    }
}
