package app.ids;

import com.google.android.material.R;

/**
 * Style ids, with the values of the generated R.
 */
public abstract class StyleIds {

    public static final int defaultCompoundButton = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

}
