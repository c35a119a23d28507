/*
 * Ten mutable public static int fields; colorA to colorJ rise in value, with a gap of 864 between
 * colorE and colorF, so no value can be derived from the one before it.
 */
package app.res2;

public abstract class ColorIds {
    public static int colorA = 2131099751;
    public static int colorB = 2131099755;
    public static int colorC = 2131099756;
    public static int colorD = 2131099757;
    public static int colorE = 2131099758;
    public static int colorF = 2131100622;
    public static int colorG = 2131100647;
    public static int colorH = 2131100674;
    public static int colorI = 2131100675;
    public static int colorJ = 2131100678;
}
