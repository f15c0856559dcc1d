package app.ids;

import com.google.android.material.R;

/**
 * Theme attribute ids, with the values of the generated R.
 */
public abstract class AttrIds {

    public static final int colorAccent = R.attr.colorAccent;
    public static final int colorControlNormal = R.attr.colorControlNormal;
    public static final int colorSurface = R.attr.colorSurface;
    /**
     * The theme attribute that names the default radio button style.
     */
    public static final int compoundButtonStyle = R.attr.radioButtonStyle;

}
