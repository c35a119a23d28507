/*
 * Maps letter-named icon fields to drawable resource ids; the letters A to H also have a variant
 * id. The letter ids are int literals in non-final public statics, while appIconPlaceholder reads
 * R.drawable when the class initializes.
 */
package resources3;

public abstract class DrawableIds {

    /**
     * Ids do not rise by one per letter (iconC is 2131231363, iconD is 2131231365), so each icon
     * must be read from its field rather than computed from iconA plus an offset.
     */
    public static int iconA = 2131231361;
    public static int iconLowerAVariant = 2131231403;
    public static int iconB = 2131231362;
    public static int iconLowerBVariant = 2131231404;
    public static int iconC = 2131231363;
    public static int iconLowerCVariant = 2131231405;
    public static int iconD = 2131231365;
    public static int iconLowerDVariant = 2131231406;
    public static int iconE = 2131231367;
    public static int iconLowerEVariant = 2131231407;
    public static int iconF = 2131231368;
    public static int iconLowerFVariant = 2131231408;
    public static int iconG = 2131231372;
    public static int iconLowerGVariant = 2131231409;
    public static int iconH = 2131231373;
    public static int iconLowerHVariant = 2131231412;
    public static int iconI = 2131231374;
    public static int iconJ = 2131231375;
    public static int iconK = 2131231376;
    public static int iconL = 2131231377;
    public static int iconM = 2131231379;
    public static int iconN = 2131231380;
    public static int iconO = 2131231382;
    public static int iconP = 2131231383;
    public static int iconQ = 2131231387;
    public static int iconR = 2131231391;
    public static int iconS = 2131231392;
    public static int iconT = 2131231393;
    public static int iconU = 2131231397;
    public static int iconV = 2131231398;
    public static int iconW = 2131231399;
    public static int iconX = 2131231400;
    public static int iconY = 2131231401;
    public static int iconZ = 2131231402;
    /**
     * Lower-case ids also have gaps (iconLowerP 2131231327, iconLowerQ 2131231332), so no offset
     * from iconLowerA is valid.
     */
    public static int iconLowerA = 2131231312;
    public static int iconLowerB = 2131231313;
    public static int iconLowerC = 2131231314;
    public static int iconLowerD = 2131231315;
    public static int iconLowerE = 2131231316;
    public static int iconLowerF = 2131231317;
    public static int iconLowerG = 2131231318;
    public static int iconLowerH = 2131231319;
    public static int iconLowerI = 2131231320;
    public static int iconLowerJ = 2131231321;
    public static int iconLowerK = 2131231322;
    public static int iconLowerL = 2131231323;
    public static int iconLowerM = 2131231324;
    public static int iconLowerN = 2131231325;
    public static int iconLowerO = 2131231326;
    public static int iconLowerP = 2131231327;
    public static int iconLowerQ = 2131231332;
    public static int iconLowerR = 2131231333;
    public static int iconLowerS = 2131231334;
    public static int iconLowerT = 2131231343;
    public static int iconLowerU = 2131231345;
    public static int iconLowerV = 2131231346;
    public static int iconLowerW = 2131231347;
    public static int iconLowerX = 2131231358;
    public static int iconLowerY = 2131231359;
    public static int iconLowerZ = 2131231360;

    // shown while an SBP bank's icon loads
    public static int appIconPlaceholder = com.midalor.skazbuka.R.drawable.sbp_app_icon_placeholder;
}
