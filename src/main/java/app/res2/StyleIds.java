/*
 * Holds public static int fields that other code reads by name. They are not final, so they cannot
 * be switch case labels or annotation values, each read happens at run time, and any class may
 * reassign them. The class is abstract and carries only static members.
 */
package app.res2;

public abstract class StyleIds {
    /**
     * styleUpperA to styleUpperF rise, and all of them exceed styleZ, the largest single-letter
     * value.
     */
    public static int styleUpperA = 2132018510;
    public static int styleUpperB = 2132018514;
    public static int styleUpperC = 2132018515;
    public static int styleUpperD = 2132018551;
    public static int styleUpperE = 2132018574;
    public static int styleUpperF = 2132018582;
    public static int styleA = 2132017435;
    public static int styleB = 2132017823;
    public static int styleC = 2132017869;
    public static int styleD = 2132017933;
    public static int styleE = 2132017970;
    /**
     * styleF holds a larger value than styleG, which is declared after it, so declaration order
     * does not follow numeric order.
     */
    public static int styleF = 2132018185;
    public static int styleG = 2132018016;
    public static int styleH = 2132018224;
    public static int styleI = 2132018289;
    public static int styleJ = 2132018291;
    public static int styleK = 2132018293;
    public static int styleL = 2132018297;
    public static int styleM = 2132018298;
    public static int styleN = 2132018299;
    public static int styleO = 2132018428;
    public static int styleP = 2132018430;
    public static int styleQ = 2132018433;
    public static int styleR = 2132018473;
    public static int styleS = 2132018474;
    public static int styleT = 2132018482;
    public static int styleU = 2132018494;
    /**
     * The same inversion happens here: styleV is larger than styleW.
     */
    public static int styleV = 2132018500;
    public static int styleW = 2132018496;
    public static int styleX = 2132018506;
    public static int styleY = 2132018507;
    public static int styleZ = 2132018508;
}
