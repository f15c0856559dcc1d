/*
 * Three int ids set in a static block, so they are not compile-time constants and are read at run
 * time.
 */
package app.ids;

public abstract class DrawableIds {

    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131492913;
        secondId = 2131492914;
        thirdId = 2131492915;
    }

}
