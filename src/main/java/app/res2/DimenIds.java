/*
 * Holds public static int fields that other code reads by name. They are not final, so they are
 * not constant expressions: they cannot be switch case labels or annotation values, each read goes
 * through the field at run time, and any class may reassign them. Being abstract with only static
 * members, the class is never used through an instance.
 */
package app.res2;

public abstract class DimenIds {
    /**
     * dimenUpperA to dimenUpperJ are ten consecutive values, so dimenUpperJ equals dimenUpperA
     * plus 9; after dimenUpperJ the run keeps rising but skips numbers, e.g. dimenUpperK is
     * dimenUpperJ plus 4.
     */
    public static int dimenUpperA = 2131166066;
    public static int dimenUpperB = 2131166067;
    public static int dimenUpperC = 2131166068;
    public static int dimenUpperD = 2131166069;
    public static int dimenUpperE = 2131166070;
    public static int dimenUpperF = 2131166071;
    public static int dimenUpperG = 2131166072;
    public static int dimenUpperH = 2131166073;
    public static int dimenUpperI = 2131166074;
    public static int dimenUpperJ = 2131166075;
    public static int dimenUpperK = 2131166079;
    public static int dimenUpperL = 2131166080;
    public static int dimenUpperM = 2131166087;
    public static int dimenUpperN = 2131166088;
    public static int dimenUpperO = 2131166090;
    public static int dimenUpperP = 2131166095;
    public static int dimenUpperQ = 2131166096;
    public static int dimenUpperR = 2131166128;
    public static int dimenUpperS = 2131166129;
    public static int dimenUpperT = 2131166131;
    public static int dimenUpperU = 2131166135;
    public static int dimenUpperV = 2131166136;
    public static int dimenUpperW = 2131166137;
    public static int dimenUpperX = 2131166149;
    public static int dimenUpperY = 2131166150;
    public static int dimenUpperZ = 2131166151;
    /**
     * dimenA to dimenZ rise and all stay below dimenUpperA, while the interleaved dimenA0 to
     * dimenM0 start at dimenUpperZ plus 1 and rise from there.
     */
    public static int dimenA = 2131165296;
    public static int dimenA0 = 2131166152;
    public static int dimenB = 2131165311;
    public static int dimenB0 = 2131166153;
    public static int dimenC = 2131165315;
    public static int dimenC0 = 2131166175;
    public static int dimenD = 2131165316;
    public static int dimenD0 = 2131166177;
    public static int dimenE = 2131165321;
    public static int dimenE0 = 2131166195;
    public static int dimenF = 2131165336;
    public static int dimenF0 = 2131166206;
    public static int dimenG = 2131165337;
    public static int dimenG0 = 2131166240;
    public static int dimenH = 2131165340;
    public static int dimenH0 = 2131166252;
    public static int dimenI = 2131165342;
    public static int dimenI0 = 2131166258;
    public static int dimenJ = 2131165343;
    public static int dimenJ0 = 2131166264;
    public static int dimenK = 2131165700;
    public static int dimenK0 = 2131166265;
    public static int dimenL = 2131165704;
    public static int dimenL0 = 2131166266;
    public static int dimenM = 2131165720;
    public static int dimenM0 = 2131166267;
    /**
     * From dimenN to dimenZ only the single-letter run continues, with no paired field declared
     * between them.
     */
    public static int dimenN = 2131165755;
    public static int dimenO = 2131165757;
    public static int dimenP = 2131165759;
    public static int dimenQ = 2131165760;
    public static int dimenR = 2131165847;
    public static int dimenS = 2131165975;
    public static int dimenT = 2131165976;
    public static int dimenU = 2131165979;
    public static int dimenV = 2131165982;
    public static int dimenW = 2131166050;
    public static int dimenX = 2131166051;
    public static int dimenY = 2131166052;
    public static int dimenZ = 2131166058;
}
