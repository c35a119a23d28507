/*
 * Holds twenty-seven public static int fields; because they are not final, reads happen at run
 * time, any class may reassign them, and they cannot appear as switch case labels.
 */
package app.res2;

public abstract class BoolIds {
    /**
     * boolUpperA is declared first but holds the largest value, exactly boolZ plus 1, so
     * declaration order differs from numeric order here.
     */
    public static int boolUpperA = 2131558507;
    /**
     * boolA to boolZ rise in value, with runs of consecutive numbers such as boolA to boolE broken
     * by gaps.
     */
    public static int boolA = 2131558437;
    public static int boolB = 2131558438;
    public static int boolC = 2131558439;
    public static int boolD = 2131558440;
    public static int boolE = 2131558441;
    public static int boolF = 2131558448;
    public static int boolG = 2131558449;
    public static int boolH = 2131558450;
    public static int boolI = 2131558467;
    public static int boolJ = 2131558468;
    public static int boolK = 2131558469;
    public static int boolL = 2131558471;
    public static int boolM = 2131558472;
    public static int boolN = 2131558473;
    public static int boolO = 2131558482;
    public static int boolP = 2131558483;
    public static int boolQ = 2131558484;
    public static int boolR = 2131558486;
    public static int boolS = 2131558488;
    public static int boolT = 2131558491;
    public static int boolU = 2131558492;
    public static int boolV = 2131558493;
    public static int boolW = 2131558494;
    public static int boolX = 2131558497;
    public static int boolY = 2131558498;
    public static int boolZ = 2131558506;
}
