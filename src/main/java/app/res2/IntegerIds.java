/*
 * Twelve public static int fields whose values rise from integerA to integerL; only integerF to
 * integerH and integerI to integerJ are consecutive, so no value can be computed from the previous
 * one.
 */
package app.res2;

public abstract class IntegerIds {
    public static int integerA = 2131230936;
    public static int integerB = 2131230943;
    public static int integerC = 2131230969;
    public static int integerD = 2131230986;
    public static int integerE = 2131230988;
    public static int integerF = 2131230996;
    public static int integerG = 2131230997;
    public static int integerH = 2131230998;
    public static int integerI = 2131231007;
    public static int integerJ = 2131231008;
    public static int integerK = 2131231010;
    public static int integerL = 2131231033;
}
