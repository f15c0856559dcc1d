/*
 * Extends a radio button so that its button tint can come from the current theme instead of a
 * fixed colour list. The constructor wraps the context in a Material theme overlay and reads an
 * explicit buttonTint and the useMaterialThemeColors flag from styled attributes. The theme-based
 * tint list is built once, on first use, and then cached. It is applied when the view is attached,
 * but only if no tint is set yet, or whenever setUseMaterialThemeColors(true) is called.
 */
package ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import app.ids.AttrIds;
import app.ids.ResourceIds;
import app.ids.StyleIds;

import appearance.TypedArrayHelper;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialThemedCompoundButton extends AppCompatRadioButton {

    private static final int DEFAULT_STYLE = StyleIds.defaultCompoundButton;

    // enabled/checked, enabled/unchecked, disabled/checked, disabled/unchecked
    private static final int[][] STATES = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};

    /**
     * Cached theme tint list. It is built on first use from the view's themed context and never
     * rebuilt, so a theme change after that point does not reach it.
     */
    private ColorStateList materialThemeColorsTintList;

    /**
     * Written by the constructor from XML and by the setter. onAttachedToWindow reads it to decide
     * whether to apply the theme tint.
     */
    private boolean useMaterialThemeColors;

    /**
     * Each colour is composited onto colorSurface at a given alpha. For example, 0.54 paints
     * colorControlNormal at 54% opacity over the surface. The result is an opaque colour that
     * matches what the user would see over that background.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeColorsTintList == null) {
            int accentColor = MaterialColors.getColor(this, AttrIds.colorAccent);
            int colorControlNormal = MaterialColors.getColor(this, AttrIds.colorControlNormal);
            int colorSurface = MaterialColors.getColor(this, AttrIds.colorSurface);
            int[][] states = STATES;
            int[] colors = new int[states.length];
            // Each colors entry pairs with the STATES row at the same index. Only the first row
            // uses the accent colour, at full opacity.
            colors[0] = MaterialColors.layer(colorSurface, accentColor, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorControlNormal, 0.54f);
            // Both disabled rows get the same 38% colour, so a disabled button looks the same
            // whether it is checked or not.
            colors[2] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);
            this.materialThemeColorsTintList = new ColorStateList(states, colors);
        }
        return this.materialThemeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only stores the flag, so attaching is where the theme colours first take
        // effect. This happens only while CompoundButtonCompat.getButtonTintList(this) returns null.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * With true, it reuses the cached list from getMaterialThemeColorsTintList and does not
     * rebuild it.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false hands null to setButtonTintList. This also replaces a value the constructor passed
            // in from the XML buttonTint.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialThemedCompoundButton(Context context, AttributeSet attributeSet) {
        // Uses the theme's compoundButtonStyle attribute as the default style.
        this(context, attributeSet, AttrIds.compoundButtonStyle);
    }

    public MaterialThemedCompoundButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The overlay has to wrap the context before super receives it. After this call,
        // getContext() returns the wrapped context, which the attribute read and the colour
        // lookups then rely on.
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, DEFAULT_STYLE), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        // Attributes resolve in this order: XML, then the defStyleAttr theme style, then
        // DEFAULT_STYLE.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, ResourceIds.compoundButton, defStyleAttr, DEFAULT_STYLE);
        int buttonTintIndex = ResourceIds.compoundButton_buttonTint;
        if (attributes.hasValue(buttonTintIndex)) {
            CompoundButtonCompat.setButtonTintList(this, TypedArrayHelper.readColorStateList(themedContext, attributes, buttonTintIndex));
        }
        // The flag defaults to false. It is only stored here, and the tint is applied later in
        // onAttachedToWindow.
        this.useMaterialThemeColors = attributes.getBoolean(ResourceIds.compoundButton_useMaterialThemeColors, false);
        // Recycled after the last read; the TypedArray must not be used after this.
        attributes.recycle();
    }
}
