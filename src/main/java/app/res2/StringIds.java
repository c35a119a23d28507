/*
 * Holds twenty-seven public static int fields that other code reads by name; because they are not
 * final, they are read at run time, can be reassigned by any class, and cannot serve as switch
 * case labels.
 */
package app.res2;

public abstract class StringIds {
    /**
     * stringUpperA is declared first yet holds the largest value, above stringZ.
     */
    public static int stringUpperA = 2131953362;
    /**
     * stringA to stringZ rise, with consecutive runs from stringJ to stringO and from stringU to
     * stringY separated by gaps.
     */
    public static int stringA = 2131951792;
    public static int stringB = 2131951802;
    public static int stringC = 2131951803;
    public static int stringD = 2131951804;
    public static int stringE = 2131951805;
    public static int stringF = 2131951861;
    public static int stringG = 2131951863;
    public static int stringH = 2131952234;
    public static int stringI = 2131952328;
    public static int stringJ = 2131952337;
    public static int stringK = 2131952338;
    public static int stringL = 2131952339;
    public static int stringM = 2131952340;
    public static int stringN = 2131952341;
    public static int stringO = 2131952342;
    public static int stringP = 2131952353;
    public static int stringQ = 2131952354;
    public static int stringR = 2131952359;
    public static int stringS = 2131952360;
    public static int stringT = 2131952368;
    public static int stringU = 2131952375;
    public static int stringV = 2131952376;
    public static int stringW = 2131952377;
    public static int stringX = 2131952378;
    public static int stringY = 2131952379;
    public static int stringZ = 2131952816;
}
