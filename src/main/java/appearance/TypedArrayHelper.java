/*
 * Static readers for styled attributes that the rest of the package uses while building text
 * appearances and similar values. The colour and drawable readers turn a resource reference into a
 * value via AppCompatResources and otherwise read from the array. readDimensionPixelSize also
 * resolves theme attribute references, getIndexIfPresent chooses between two attribute indexes,
 * and readTextAppearance builds a TextAppearance from a referenced style.
 */
package appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Static helpers for styled attributes. They prefer an AppCompatResources lookup of the referenced
 * resource and fall back to the TypedArray's own value.
 */
public abstract class TypedArrayHelper {

    /**
     * An inline colour has resource id 0 and goes straight to the array; the result is null only
     * when neither the AppCompat lookup nor the array yields a colour at this index.
     */
    public static ColorStateList readColorStateList(Context context, TypedArray arr, int index) {
        if (arr.hasValue(index)) {
            int resourceId = arr.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return arr.getColorStateList(index);
    }

    /**
     * Same steps as readColorStateList, for a TintTypedArray.
     */
    public static ColorStateList readColorStateCompat(Context context, TintTypedArray arr, int index) {
        if (arr.hasValue(index)) {
            int resourceId = arr.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return arr.getColorStateList(index);
    }

    public static int readDimensionPixelSize(Context context, TypedArray arr, int index, int defaultValue) {
        boolean isAttribute = false;
        TypedValue typedValue = new TypedValue();
        // A TYPE_ATTRIBUTE value names a theme attribute rather than
        // a dimension.
        if (arr.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            isAttribute = true;
        }
        if (isAttribute) {
            // Resolve the attribute reference against the current theme.
            int[] attrs = new int[1];
            // For an attribute reference, data holds the attribute id that the theme lookup needs.
            attrs[0] = typedValue.data;
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs);
            // defaultValue also covers a theme that does not define the attribute.
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, defaultValue);
            obtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        // Plain dimensions and missing values are handled by the array, which returns defaultValue
        // when there is nothing to read.
        return arr.getDimensionPixelSize(index, defaultValue);
    }

    public static Drawable readDrawable(Context context, TypedArray arr, int index) {
        if (arr.hasValue(index)) {
            int resourceId = arr.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return arr.getDrawable(index);
    }

    /**
     * TextAppearance uses this to choose between two alternative attribute indexes for the font
     * family.
     */
    static int getIndexIfPresent(TypedArray arr, int index, int defaultIndex) {
        return arr.hasValue(index) ? index : defaultIndex;
    }

    /**
     * Returns null when the attribute is absent or not a resource reference; otherwise the whole
     * style is parsed at once by the TextAppearance constructor.
     */
    public static TextAppearance readTextAppearance(Context context, TypedArray arr, int index) {
        if (arr.hasValue(index)) {
            int resourceId = arr.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        return null;
    }
}
