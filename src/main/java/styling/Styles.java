package styling;

import com.google.android.material.R;

/**
 * The check box's default style, with the value of the generated R.
 */
public abstract class Styles {

    public static final int defaultCheckBox = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

}
