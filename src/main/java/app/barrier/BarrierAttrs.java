/*
 * Holds the attribute id arrays that the barrier helper view passes to obtainStyledAttributes,
 * plus constants that give the position of each id inside those arrays. TypedArray.getIndex
 * returns a position in the requested array, so code such as BarrierView.init compares that
 * position with these constants rather than with raw ids. The barrier* constants index
 * barrierStyleableAttrs and the all* constants index barrierAllAttrs, so each constant only means
 * something against its own array. Inserting, removing or reordering an array entry shifts every
 * later position, and every constant after it must be renumbered to match.
 */
package app.barrier;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and is used
 * through the class name.
 */
public abstract class BarrierAttrs {

    // barrierStyleableAttrs 中各属性的下标
    public static final int barrierOrientation = 0;
    /**
     * barrierMaxWidth through barrierMinHeight (positions 1 to 4) point at the same ids that
     * barrierAllAttrs holds at positions 9 to 12, where the all* group defines no constants.
     */
    public static final int barrierMaxWidth = 1;
    public static final int barrierMaxHeight = 2;
    public static final int barrierMinWidth = 3;
    public static final int barrierMinHeight = 4;
    /**
     * BarrierView.init reads only this index and barrierType; every other attribute in the array is
     * skipped there.
     */
    public static final int barrierAllowsGoneWidgets = 5;
    /**
     * The id at this position is the one at allBarrierType in barrierAllAttrs; BarrierView.init
     * passes its integer value to setType, with 0 as the fallback.
     */
    public static final int barrierType = 6;
    /**
     * No constant names position 7 of barrierStyleableAttrs, so the numbering jumps from 6 to 8;
     * that entry is still requested, but no constant in this class addresses it.
     */
    public static final int barrierAttr7f0400b8 = 8;
    public static final int barrierAttr7f0400b9 = 9;
    public static final int barrierAttr7f040184 = 10;
    public static final int barrierAttr7f040185 = 11;
    public static final int barrierAttr7f040186 = 12;
    public static final int barrierAttr7f040187 = 13;
    public static final int barrierAttr7f040188 = 14;
    public static final int barrierAttr7f040189 = 15;
    public static final int barrierAttr7f04018a = 16;
    public static final int barrierAttr7f04018b = 17;
    public static final int barrierAttr7f04018c = 18;
    public static final int barrierAttr7f04018d = 19;
    public static final int barrierAttr7f04018e = 20;
    public static final int barrierAttr7f04018f = 21;
    public static final int barrierAttr7f040190 = 22;
    public static final int barrierAttr7f040191 = 23;
    public static final int barrierAttr7f040192 = 24;
    public static final int barrierAttr7f040193 = 25;
    public static final int barrierAttr7f040194 = 26;
    public static final int barrierAttr7f040195 = 27;
    public static final int barrierAttr7f040196 = 28;
    public static final int barrierAttr7f040197 = 29;
    public static final int barrierAttr7f040198 = 30;
    public static final int barrierAttr7f040199 = 31;
    public static final int barrierAttr7f04019a = 32;
    public static final int barrierAttr7f04019b = 33;
    public static final int barrierAttr7f04019c = 34;
    public static final int barrierAttr7f04019d = 35;
    public static final int barrierAttr7f04019e = 36;
    public static final int barrierAttr7f04019f = 37;
    public static final int barrierAttr7f0401a0 = 38;
    public static final int barrierAttr7f0401a1 = 39;
    public static final int barrierAttr7f0401a2 = 40;
    public static final int barrierAttr7f0401a3 = 41;
    public static final int barrierAttr7f0401a4 = 42;
    public static final int barrierAttr7f0401a5 = 43;
    public static final int barrierAttr7f0401a6 = 44;
    public static final int barrierAttr7f0401a7 = 45;
    public static final int barrierAttr7f0401a8 = 46;
    public static final int barrierAttr7f0401a9 = 47;
    public static final int barrierAttr7f0401aa = 48;
    public static final int barrierAttr7f0401ab = 49;
    public static final int barrierAttr7f0401ac = 50;
    public static final int barrierAttr7f0401ae = 51;
    public static final int barrierAttr7f0401af = 52;
    public static final int barrierAttr7f0401b0 = 53;
    public static final int barrierAttr7f0401b1 = 54;
    public static final int barrierAttr7f0401b2 = 55;
    public static final int barrierAttr7f0401b3 = 56;
    public static final int barrierAttr7f0401b4 = 57;
    public static final int barrierAttr7f0401b5 = 58;
    /**
     * Position 59 is the last of the 60 entries in barrierStyleableAttrs.
     */
    public static final int barrierAttr7f0401b8 = 59;

    // barrierAllAttrs 中各属性的下标
    public static final int allOrientation = 0;
    public static final int allId = 1;
    public static final int allVisibility = 2;
    public static final int allLayoutWidth = 3;
    public static final int allLayoutHeight = 4;
    public static final int allLayoutMarginLeft = 5;
    public static final int allLayoutMarginTop = 6;
    public static final int allLayoutMarginRight = 7;
    public static final int allLayoutMarginBottom = 8;
    /**
     * allAlpha starts at 13 because positions 9 to 12 of barrierAllAttrs have no all* constant;
     * those four ids are the ones indexed by barrierMaxWidth through barrierMinHeight.
     */
    public static final int allAlpha = 13;
    public static final int allTransformPivotX = 14;
    public static final int allTransformPivotY = 15;
    public static final int allTranslationX = 16;
    public static final int allTranslationY = 17;
    public static final int allScaleX = 18;
    public static final int allScaleY = 19;
    public static final int allRotation = 20;
    public static final int allRotationX = 21;
    public static final int allRotationY = 22;
    public static final int allLayoutMarginStart = 23;
    public static final int allLayoutMarginEnd = 24;
    public static final int allTranslationZ = 25;
    public static final int allElevation = 26;
    /**
     * allAllowsGoneWidgets (27) and allBarrierType (28) name the same ids as
     * barrierAllowsGoneWidgets (5) and barrierType (6), so a value read through either array must
     * be looked up with its own group's constant.
     */
    public static final int allAllowsGoneWidgets = 27;
    public static final int allBarrierType = 28;
    public static final int allAttr7f040076 = 29;
    public static final int allAttr7f0400b9 = 30;
    /**
     * Positions 31 and 32 hold the ids of barrierAttr7f040184 and barrierAttr7f040185 but have no
     * all* constant, so numbering jumps from 30 to 33; from here on each allAttr constant equals
     * the barrierAttr constant with the same suffix plus 21, e.g. 12 becomes 33.
     */
    public static final int allAttr7f040186 = 33;
    public static final int allAttr7f040187 = 34;
    public static final int allAttr7f040188 = 35;
    public static final int allAttr7f040189 = 36;
    public static final int allAttr7f04018a = 37;
    public static final int allAttr7f04018b = 38;
    public static final int allAttr7f04018c = 39;
    public static final int allAttr7f04018d = 40;
    public static final int allAttr7f04018e = 41;
    public static final int allAttr7f04018f = 42;
    public static final int allAttr7f040190 = 43;
    public static final int allAttr7f040191 = 44;
    public static final int allAttr7f040192 = 45;
    public static final int allAttr7f040193 = 46;
    public static final int allAttr7f040194 = 47;
    public static final int allAttr7f040195 = 48;
    public static final int allAttr7f040196 = 49;
    public static final int allAttr7f040197 = 50;
    public static final int allAttr7f040198 = 51;
    public static final int allAttr7f040199 = 52;
    public static final int allAttr7f04019a = 53;
    public static final int allAttr7f04019b = 54;
    public static final int allAttr7f04019c = 55;
    public static final int allAttr7f04019d = 56;
    public static final int allAttr7f04019e = 57;
    public static final int allAttr7f04019f = 58;
    public static final int allAttr7f0401a0 = 59;
    public static final int allAttr7f0401a1 = 60;
    public static final int allAttr7f0401a2 = 61;
    public static final int allAttr7f0401a3 = 62;
    public static final int allAttr7f0401a4 = 63;
    public static final int allAttr7f0401a5 = 64;
    public static final int allAttr7f0401a6 = 65;
    public static final int allAttr7f0401a7 = 66;
    public static final int allAttr7f0401a8 = 67;
    public static final int allAttr7f0401a9 = 68;
    public static final int allAttr7f0401aa = 69;
    public static final int allAttr7f0401ab = 70;
    public static final int allAttr7f0401ac = 71;
    public static final int allAttr7f0401ae = 72;
    public static final int allAttr7f0401af = 73;
    public static final int allAttr7f0401b0 = 74;
    public static final int allAttr7f0401b1 = 75;
    public static final int allAttr7f0401b2 = 76;
    public static final int allAttr7f0401b3 = 77;
    public static final int allAttr7f0401b4 = 78;
    /**
     * Position 79 is the last of the 80 entries in barrierAllAttrs. This array lacks the two ids
     * that barrierStyleableAttrs holds at positions 8 and 59, which is why no all* constant
     * carries those suffixes.
     */
    public static final int allAttr7f0401b5 = 79;

    // 屏障视图读取的样式属性
    public static final int[] barrierStyleableAttrs = {
            16842948, 16843039, 16843040, 16843071, 16843072, 2130968643, 2130968644, 2130968694, 2130968760,
            2130968761, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970,
            2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978,
            2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
            2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994,
            2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002,
            2130969003, 2130969004, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
            2130969012, 2130969013, 2130969016
    };

    /**
     * Two further ids, in ascending order, with no index constants defined for them in this class.
     */
    public static final int[] barrierExtraAttrs = {
            2130968762, 2130968827
    };

    /**
     * Each array here lists its ids in ascending order, which obtainStyledAttributes expects; a
     * new id must go at its sorted place, and the constants after it must be shifted.
     */
    public static final int[] barrierAllAttrs = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968643, 2130968644,
            2130968694, 2130968761, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
            2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977,
            2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
            2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993,
            2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969004, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969013
    };

    /**
     * A one-entry array holding the same id as position 0 of both barrierStyleableAttrs and
     * barrierAllAttrs, so that attribute can be read alone at index 0 of the returned TypedArray.
     */
    public static final int[] orientationAttrs = {
            16842948
    };
}
