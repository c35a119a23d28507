/*
 * Holds styleable attribute-id arrays plus index constants that name positions within
 * indexedAttrs, singleAttr and styleAttrs, so each index must stay below its array's length. The
 * uikit arrays and indices are copied from the app's R when the class initialises, so they follow
 * whatever R defines.
 */
package res.ids;

import com.midalor.skazbuka.R;

public abstract class StyleableResIds {

    // Index constants into indexedAttrs.
    public static int indexedAttrsFirst;

    /**
     * With indexedAttrsFirst left at its default of 0, the four indices run from 0 to 3, one for
     * each entry of the four-element indexedAttrs.
     */
    public static int indexedAttrsSecond = 1;

    public static int indexedAttrsThird = 2;

    public static int indexedAttrsFourth = 3;

    // Index constant into singleAttr.
    public static int singleAttrIndex;

    // Index constants into styleAttrs.
    public static int styleAttrsFirst;

    /**
     * styleAttrsFirst defaults to 0, giving indices 0 to 5 for the six entries of styleAttrs.
     */
    public static int styleAttrsSecond = 1;

    public static int styleAttrsThird = 2;

    public static int styleAttrsFourth = 3;

    public static int styleAttrsFifth = 4;

    public static int styleAttrsSixth = 5;

    /**
     * baseAttrs, extendedAttrs, textAttrs, textColorAttrs and secondaryAttrs have no index
     * constants in this class. Some ids recur across arrays, such as 2130969766 in both baseAttrs
     * and textAttrs.
     */
    public static int[] baseAttrs = { 2130969753, 2130969754, 2130969755, 2130969766 };

    public static int[] extendedAttrs = { 2130969748, 2130969749, 2130969758, 2130969767, 2130969772, 2130969773, 2130969785,
            2130969786, 2130969794, 2130969800 };

    public static int[] textAttrs = { 16843087, 2130969749, 2130969766 };

    public static int[] textColorAttrs = { 16842904, 2130969765, 2130969795, 2130969799, 2130969811 };

    public static int[] indexedAttrs = { 2130969746, 2130969747, 2130969808, 2130969809 };

    /**
     * Has a single element, so singleAttrIndex, which defaults to 0, is its only valid index.
     */
    public static int[] singleAttr = { 2130969801 };

    public static int[] secondaryAttrs = { 2130969756, 2130969757, 2130969789, 2130969791 };

    public static int[] styleAttrs = { 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807 };

    // --- uikit --- the home web view containers and service row, from the app's R.
    public static int[] RoundCornersLayout = R.styleable.uikit_RoundCornersLayout;

    public static int RoundCornersLayout_topStartRadius = R.styleable.uikit_RoundCornersLayout_uikit_topStartRadius;

    public static int RoundCornersLayout_topEndRadius = R.styleable.uikit_RoundCornersLayout_uikit_topEndRadius;

    public static int RoundCornersLayout_bottomStartRadius = R.styleable.uikit_RoundCornersLayout_uikit_bottomStartRadius;

    public static int RoundCornersLayout_bottomEndRadius = R.styleable.uikit_RoundCornersLayout_uikit_bottomEndRadius;

    public static int[] ServiceCommonItem = R.styleable.uikit_ServiceCommonItem;

    /**
     * Points at the android_text entry of ServiceCommonItem, so the title is read from the
     * android:text attribute.
     */
    public static int ServiceCommonItem_title = R.styleable.uikit_ServiceCommonItem_android_text;
}
