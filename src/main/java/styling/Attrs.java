package styling;

import com.google.android.material.R;

import app.ids.AttrIds;

/**
 * The check box's theme attributes; colorSurface comes from AttrIds.
 */
public abstract class Attrs extends AttrIds {

    public static final int checkBoxStyle = R.attr.checkboxStyle;
    public static final int colorPrimary = R.attr.colorPrimary;
    public static final int colorOnSurface = R.attr.colorOnSurface;

}
