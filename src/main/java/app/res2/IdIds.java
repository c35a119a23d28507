/*
 * Holds public static int fields that other code reads by name. Since they are not final, they are
 * not constant expressions and cannot be switch case labels or annotation values, every read goes
 * through the field at run time, and any class may reassign them. The class is abstract and has
 * only static members.
 */
package app.res2;

public abstract class IdIds {
    /**
     * idUpperA is idZ plus 1, so this run continues exactly where the lower-case single-letter run
     * ends; the values keep rising through idUpperZ.
     */
    public static int idUpperA = 2131362522;
    public static int idUpperB = 2131362523;
    public static int idUpperC = 2131362524;
    public static int idUpperD = 2131362527;
    public static int idUpperE = 2131362528;
    public static int idUpperF = 2131362529;
    public static int idUpperG = 2131362530;
    public static int idUpperH = 2131362534;
    public static int idUpperI = 2131362536;
    public static int idUpperJ = 2131362540;
    public static int idUpperK = 2131362918;
    public static int idUpperL = 2131362941;
    /**
     * idUpperM to idUpperY are thirteen consecutive values, so idUpperY equals idUpperM plus 12.
     */
    public static int idUpperM = 2131362950;
    public static int idUpperN = 2131362951;
    public static int idUpperO = 2131362952;
    public static int idUpperP = 2131362953;
    public static int idUpperQ = 2131362954;
    public static int idUpperR = 2131362955;
    public static int idUpperS = 2131362956;
    public static int idUpperT = 2131362957;
    public static int idUpperU = 2131362958;
    public static int idUpperV = 2131362959;
    public static int idUpperW = 2131362960;
    public static int idUpperX = 2131362961;
    public static int idUpperY = 2131362962;
    public static int idUpperZ = 2131362969;
    /**
     * idA to idZ rise and all sit below idUpperA, while the interleaved idA0 to idL0 rise and all
     * sit above idUpperZ.
     */
    public static int idA = 2131361990;
    public static int idA0 = 2131363001;
    public static int idB = 2131362008;
    public static int idB0 = 2131363002;
    public static int idC = 2131362039;
    public static int idC0 = 2131363096;
    public static int idD = 2131362095;
    public static int idD0 = 2131363097;
    public static int idE = 2131362113;
    public static int idE0 = 2131363110;
    public static int idF = 2131362163;
    public static int idF0 = 2131363111;
    public static int idG = 2131362165;
    public static int idG0 = 2131363112;
    public static int idH = 2131362166;
    public static int idH0 = 2131363113;
    public static int idI = 2131362302;
    public static int idI0 = 2131363114;
    public static int idJ = 2131362378;
    public static int idJ0 = 2131363115;
    public static int idK = 2131362484;
    public static int idK0 = 2131363135;
    public static int idL = 2131362485;
    public static int idL0 = 2131363144;
    public static int idM = 2131362486;
    public static int idN = 2131362489;
    public static int idO = 2131362491;
    public static int idP = 2131362492;
    public static int idQ = 2131362494;
    public static int idR = 2131362501;
    public static int idS = 2131362512;
    public static int idT = 2131362514;
    public static int idU = 2131362515;
    public static int idV = 2131362516;
    public static int idW = 2131362517;
    public static int idX = 2131362519;
    public static int idY = 2131362520;
    public static int idZ = 2131362521;
}
