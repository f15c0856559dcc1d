/*
 * Reads a text appearance style resource once into public fields and turns it into typefaces and
 * TextPaint settings. The constructor reads every attribute up front and recycles the array.
 * getTypeface, loadFont and fetchFontAsync then share the mutable fontTypeface and fontLoaded
 * state: ensureTypeface builds a fallback from the family name or the typeface index, and loadFont
 * or the async callback replace it with the font resource. updatePaint and updateDrawState choose
 * the synchronous or async path from TextAppearanceConfig, then set typeface, emulated style,
 * size, colour and shadow on the paint. Once fontLoaded is true, loadFont and fetchFontAsync reuse
 * the cached typeface instead of loading again.
 */
package appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

import app.ids.ResourceIds;

public class TextAppearance {
    public final ColorStateList textColor;
    public final ColorStateList textColorLink;
    public final ColorStateList textColorHint;

    public final boolean textAllCaps;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    /**
     * Resource id of the font attribute; getResourceId gives 0 when the value is not a resource
     * reference, and fetchFontAsync then settles on the fallback typeface.
     */
    private final int fontId;

    /**
     * Set once a resource load has been tried or ruled out, whether or not it succeeded, so later
     * calls reuse fontTypeface instead of loading again.
     */
    private boolean fontLoaded = false;

    public final float textSize;
    public final int textStyle;
    public final int typefaceIndex;
    public final String fontFamily;
    /**
     * Built lazily; null until ensureTypeface, loadFont or an async callback fills it.
     */
    private Typeface fontTypeface;

    public TextAppearance(Context context, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, ResourceIds.TextAppearance);
        textSize = (float) obtainStyledAttributes.getDimension(ResourceIds.textSize, 0);
        textColor = TypedArrayHelper.readColorStateList(context, obtainStyledAttributes, ResourceIds.textColor);
        textColorLink = TypedArrayHelper.readColorStateList(context, obtainStyledAttributes, ResourceIds.textColorLink);
        textColorHint = TypedArrayHelper.readColorStateList(context, obtainStyledAttributes, ResourceIds.textColorHint);
        textStyle = obtainStyledAttributes.getInt(ResourceIds.textStyle, 0);
        // Defaults to 1, which ensureTypeface maps to sans serif.
        typefaceIndex = obtainStyledAttributes.getInt(ResourceIds.typeface, 1);
        // Uses the first index when the array holds a value there and the second otherwise; the
        // resource id and the family name are both read from the chosen index.
        int idx = TypedArrayHelper.getIndexIfPresent(obtainStyledAttributes, ResourceIds.fontFamily, ResourceIds.androidFontFamily);
        fontId = obtainStyledAttributes.getResourceId(idx, 0);
        fontFamily = obtainStyledAttributes.getString(idx);
        textAllCaps = obtainStyledAttributes.getBoolean(ResourceIds.textAllCaps, false);
        shadowColor = TypedArrayHelper.readColorStateList(context, obtainStyledAttributes, ResourceIds.shadowColor);
        shadowDx = obtainStyledAttributes.getFloat(ResourceIds.shadowDx, 0);
        shadowDy = obtainStyledAttributes.getFloat(ResourceIds.shadowDy, 0);
        shadowRadius = obtainStyledAttributes.getFloat(ResourceIds.shadowRadius, 0);
        // The array has to be recycled once reading ends, so every attribute is read above this
        // line.
        obtainStyledAttributes.recycle();
    }

    private void ensureTypeface() {
        // A family name takes precedence over the typeface index when it is set.
        if (fontTypeface == null && fontFamily != null) {
            fontTypeface = Typeface.create(fontFamily, textStyle);
        }
        // Reached when no family name gave a typeface. Example: typefaceIndex 2 with textStyle
        // BOLD yields a bold serif; any index outside 1 to 3 uses the default face.
        if (fontTypeface == null) {
            switch (typefaceIndex) {
                case 1:
                    fontTypeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    fontTypeface = Typeface.SERIF;
                    break;
                case 3:
                    fontTypeface = Typeface.MONOSPACE;
                    break;
                default:
                    fontTypeface = Typeface.DEFAULT;
                    break;
            }
            // Applies the requested style to whichever base face was picked.
            fontTypeface = Typeface.create(fontTypeface, textStyle);
        }
    }

    public Typeface getTypeface() {
        ensureTypeface();
        return fontTypeface;
    }

    public Typeface loadFont(Context context) {
        // After a first attempt, the cached result, fallback or not, is returned without touching
        // resources.
        if (fontLoaded) return fontTypeface;
        // Restricted contexts skip the resource lookup and end up with the fallback from
        // ensureTypeface.
        if (!context.isRestricted()) {
            try {
                fontTypeface = ResourcesCompat.getFont(context, fontId);
                if (fontTypeface != null)
                    fontTypeface = Typeface.create(fontTypeface, textStyle);
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Font not available; fall back to the default typeface below.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        // Fills fontTypeface when the resource load returned null, threw or was skipped.
        ensureTypeface();
        // Marked loaded even after a failure, so the resource is not tried again.
        fontLoaded = true;
        return fontTypeface;
    }

    public void applyToPaintAsync(Context context, final TextPaint textPaint, final TextAppearanceFontCallback callback) {
        // The fallback typeface goes on the paint right away so the paint can draw before the
        // async font arrives; the wrapping callback reapplies the real font later.
        applyFontToPaint(textPaint, getTypeface());
        fetchFontAsync(context, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontWasLoadedSynchronously) {
                applyFontToPaint(textPaint, typeface);
                callback.onFontRetrieved(typeface, fontWasLoadedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                // On failure the paint keeps the fallback typeface applied above.
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    public void fetchFontAsync(final Context context, final TextAppearanceFontCallback callback) {
        // In synchronous mode loadFont does the whole load and sets fontLoaded, so the check below
        // reports its result at once.
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            loadFont(context);
        } else {
            ensureTypeface();
        }
        // With no font resource there is nothing to fetch, so the fallback typeface is final.
        if (fontId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            // Passes true because the result was ready without an async wait.
            callback.onFontRetrieved(fontTypeface, true);
            return;
        }
        try {
            ResourcesCompat.getFont(context, fontId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int i) {
                    // Failure is also final: fontTypeface keeps the fallback and no retry follows.
                    fontLoaded = true;
                    callback.onFontRetrievalFailed(i);
                }

                @Override
                public void onFontRetrieved(Typeface typeface) {
                    // The downloaded face gets the requested style before it is cached and passed
                    // on.
                    fontTypeface = Typeface.create(typeface, textStyle);
                    fontLoaded = true;
                    callback.onFontRetrieved(fontTypeface, false);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            fontLoaded = true;
            // Exceptions are turned into FontRequestCallback failure codes, so the caller always
            // gets one callback.
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public void updateDrawState(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        updatePaint(context, textPaint, callback);

        int defColor;
        // Picks the colour for the paint's current drawable state, falling back to the default
        // colour; without a textColor the paint is black.
        if (textColor != null) {
            defColor = textColor.getDefaultColor();
            textPaint.setColor(textColor.getColorForState(textPaint.drawableState, defColor));
        } else {
            textPaint.setColor(Color.BLACK);
        }

        // 0 is a fully transparent colour, so without a shadowColor the shadow layer draws nothing
        // visible.
        defColor = 0;
        if (shadowColor != null) {
            defColor = shadowColor.getDefaultColor();
            defColor = shadowColor.getColorForState(textPaint.drawableState, defColor);
        }

        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, defColor);
    }

    public void updatePaint(Context context, final TextPaint textPaint, TextAppearanceFontCallback callback) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            applyFontToPaint(textPaint, loadFont(context));
        } else {
            applyToPaintAsync(context, textPaint, callback);
        }
    }

    /**
     * Sets typeface and size and emulates style bits the face lacks.
     */
    public void applyFontToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Fake the style bits the typeface cannot provide itself.
        int fake = textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD|ITALIC (3) with a typeface whose style is BOLD (1) gives fake 2,
        // so there is no fake bold but a -0.25 skew for italic.
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(textSize);
    }
}
