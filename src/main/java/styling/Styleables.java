package styling;

import com.google.android.material.R;

/**
 * Material's check box styleable and its two positions, with the values of the generated R.
 */
public abstract class Styleables {

    public static final int[] materialCheckBox = R.styleable.MaterialCheckBox;
    public static final int materialCheckBoxButtonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static final int materialCheckBoxUseMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;

}
