/*
 * One int id set in a static block, so it is not a compile-time constant.
 */
package app.ids;

public abstract class LayoutIds {

    public static final int layoutId;

    static {
        layoutId = 2131361794;
    }

}
