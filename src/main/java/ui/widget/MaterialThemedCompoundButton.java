package ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.u_2;
import androidx.core.widget.g_2;

import app.ids.AttrIds;
import app.ids.ResourceIds;
import app.ids.StyleIds;

import appearance.TypedArrayHelper;

import color.ColorUtils;

import theme.ThemeWrapperHelper;

/**
 * Compound button that can colour itself from the theme: accent when checked, colorControlNormal
 * otherwise, each layered over colorSurface. Applying those colours is controlled by
 * useMaterialThemeColors.
 */
public class MaterialThemedCompoundButton extends u_2 {

    private static final int DEFAULT_STYLE = StyleIds.defaultCompoundButton;

    // enabled/checked, enabled/unchecked, disabled/checked, disabled/unchecked
    private static final int[][] STATES = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};

    /**
     * Built on first request and then reused, so theme colours are read only once per view.
     */
    private ColorStateList materialThemeColorsTintList;

    private boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeColorsTintList == null) {
            int accentColor = ColorUtils.getColor(this, AttrIds.colorAccent);
            int colorControlNormal = ColorUtils.getColor(this, AttrIds.colorControlNormal);
            int colorSurface = ColorUtils.getColor(this, AttrIds.colorSurface);
            // The colors array is filled index for index with STATES, so reordering the rows means
            // reordering these assignments too.
            int[][] states = STATES;
            int[] colors = new int[states.length];
            colors[0] = ColorUtils.layer(colorSurface, accentColor, 1.0f);
            // Layer alpha for each state: checked 1.0, unchecked 0.54, and both disabled states
            // 0.38, so a disabled button looks the same checked or not.
            colors[1] = ColorUtils.layer(colorSurface, colorControlNormal, 0.54f);
            colors[2] = ColorUtils.layer(colorSurface, colorControlNormal, 0.38f);
            colors[3] = ColorUtils.layer(colorSurface, colorControlNormal, 0.38f);
            this.materialThemeColorsTintList = new ColorStateList(states, colors);
        }
        return this.materialThemeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only stores the flag, so attaching is where the theme colours first take
        // effect. This happens only while g_2.b(this) returns null.
        if (this.useMaterialThemeColors && g_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            g_2.c(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false hands null to g_2.c. This also replaces a value the constructor passed
            // in from the XML buttonTint.
            g_2.c(this, null);
        }
    }

    public MaterialThemedCompoundButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AttrIds.compoundButtonStyle);
    }

    public MaterialThemedCompoundButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The context is wrapped inside the super call because nothing may run before it.
        // getContext() below returns this wrapped, DEFAULT_STYLE-themed context.
        super(ThemeWrapperHelper.wrap(context, attributeSet, defStyleAttr, DEFAULT_STYLE), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = com.google.android.material.internal.i_2.h(themedContext, attributeSet, ResourceIds.compoundButton, defStyleAttr, DEFAULT_STYLE);
        int buttonTintIndex = ResourceIds.compoundButton_buttonTint;
        if (attributes.hasValue(buttonTintIndex)) {
            g_2.c(this, TypedArrayHelper.readColorStateList(themedContext, attributes, buttonTintIndex));
        }
        this.useMaterialThemeColors = attributes.getBoolean(ResourceIds.compoundButton_useMaterialThemeColors, false);
        // Recycled after the last read; the array must not be used past this line.
        attributes.recycle();
    }
}
