package widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import appearance.TypedArrayHelper;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import styling.Attrs;
import styling.Styleables;
import styling.Styles;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * A check box that can tint its button with colors taken from the current theme.
 */
public class MaterialCheckBox extends AppCompatCheckBox {

  /**
   * Used both to wrap the context and as the fallback style when attributes are read, so both see
   * the same defaults.
   */
  private static final int DEF_STYLE_RES = Styles.defaultCheckBox;

  // States are:
  // | Enabled | Checked |
  // | Enabled | Unchecked |
  // | Disabled | Checked |
  // | Disabled | Unchecked |
  private static final int[][] CHECKED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
      };

  /**
   * Built lazily and then cached, so a theme change after the first build is not picked up.
   */
  private ColorStateList materialTint;
  /**
   * Read from XML in the constructor, but the tint is only applied when the view is attached.
   */
  private boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, Attrs.checkBoxStyle);
  }

  /**
   * Returns the tint list built from the theme colors, creating it on first use.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialTint == null) {
      int[] colorsCurrent = new int[CHECKED_STATES.length];
      int colorPrimary = MaterialColors.getColor(this, Attrs.colorPrimary);
      int colorSurface = MaterialColors.getColor(this, Attrs.colorSurface);
      int colorOnSurface = MaterialColors.getColor(this, Attrs.colorOnSurface);
      // Each slot matches the CHECKED_STATES row at the same index. ColorStateList uses the first
      // row that matches, and a negative attribute means that state must be absent. Slot 1
      // (enabled, unchecked) is colorOnSurface at 54% over colorSurface. Both disabled slots use
      // 38%, so checked and unchecked look alike when disabled.
      colorsCurrent[0] = MaterialColors.layer(colorSurface, colorPrimary, 1f);
      colorsCurrent[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colorsCurrent[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colorsCurrent[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

      materialTint = new ColorStateList(CHECKED_STATES, colorsCurrent);
    }

    return materialTint;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Apply the theme colors if they were requested and the button has none yet.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      // Goes through the setter, so the cached tint list is reused rather than rebuilt.
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether to tint the button with colors taken from the current theme.
   *
   * @param useMaterialThemeColors whether to use the theme colors for the button's tint
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false sets a null tint, which also drops any buttonTint read from XML.
    CompoundButtonCompat.setButtonTintList(
        this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The themed context must exist before super, so the base class resolves its attributes
    // against it.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    // Reassigned so later attribute reads use the wrapped context, not the caller's.
    context = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            Styleables.materialCheckBox,
            defStyleAttr,
            DEF_STYLE_RES);

    // Only an explicit buttonTint replaces the tint. Without it, the base value stays and theme
    // colors may be applied at attach.
    if (a.hasValue(Styleables.materialCheckBoxButtonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          TypedArrayHelper.readColorStateList(context, a, Styleables.materialCheckBoxButtonTint));
    }

    // Only stored here; the tint itself is set in onAttachedToWindow.
    useMaterialThemeColors = a.getBoolean(Styleables.materialCheckBoxUseMaterialThemeColors, false);

    // Must come after the last read, because a recycled TypedArray cannot be used again.
    a.recycle();
  }
}
