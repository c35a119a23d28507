/*
 * Holds integer identifiers in public static fields that other code reads by name. The fields are
 * not final, so they are not constant expressions: they cannot serve as switch case labels or
 * annotation values, every read goes through the field at run time, and any class may reassign
 * them. The class is abstract and declares no instance members, so it is used only through its
 * static fields.
 */
package app.res2;

public abstract class AttrIds {
    /**
     * attrUpperA to attrUpperZ rise with the letter but are not evenly spaced, e.g. attrUpperB is
     * attrUpperA plus 1 while attrUpperC is attrUpperB plus 13, so no value can be computed from
     * its neighbour.
     */
    public static int attrUpperA = 2130969415;
    public static int attrUpperB = 2130969416;
    public static int attrUpperC = 2130969429;
    public static int attrUpperD = 2130969435;
    public static int attrUpperE = 2130969437;
    public static int attrUpperF = 2130969445;
    public static int attrUpperG = 2130969447;
    public static int attrUpperH = 2130969449;
    public static int attrUpperI = 2130969485;
    public static int attrUpperJ = 2130969488;
    public static int attrUpperK = 2130969489;
    public static int attrUpperL = 2130969491;
    public static int attrUpperM = 2130969492;
    public static int attrUpperN = 2130969493;
    public static int attrUpperO = 2130969494;
    public static int attrUpperP = 2130969495;
    public static int attrUpperQ = 2130969499;
    public static int attrUpperR = 2130969500;
    public static int attrUpperS = 2130969501;
    public static int attrUpperT = 2130969503;
    public static int attrUpperU = 2130969507;
    public static int attrUpperV = 2130969535;
    public static int attrUpperW = 2130969844;
    public static int attrUpperX = 2130969921;
    public static int attrUpperY = 2130969922;
    public static int attrUpperZ = 2130969923;
    /**
     * The lower-case fields interleave two rising runs: attrA to attrZ hold the smallest values in
     * the class, all below attrUpperA, and attrA0 to attrO0 hold the largest, all above
     * attrUpperZ.
     */
    public static int attrA = 2130968637;
    public static int attrA0 = 2130969950;
    public static int attrB = 2130968645;
    public static int attrB0 = 2130969951;
    public static int attrC = 2130968669;
    public static int attrC0 = 2130969952;
    public static int attrD = 2130968700;
    public static int attrD0 = 2130969953;
    public static int attrE = 2130968703;
    public static int attrE0 = 2130969954;
    public static int attrF = 2130968705;
    public static int attrF0 = 2130969955;
    public static int attrG = 2130968770;
    public static int attrG0 = 2130969956;
    public static int attrH = 2130968785;
    public static int attrH0 = 2130969986;
    public static int attrI = 2130968800;
    public static int attrI0 = 2130970021;
    public static int attrJ = 2130968848;
    public static int attrJ0 = 2130970036;
    public static int attrK = 2130968849;
    public static int attrK0 = 2130970054;
    public static int attrL = 2130968851;
    public static int attrL0 = 2130970067;
    public static int attrM = 2130968867;
    public static int attrM0 = 2130970084;
    public static int attrN = 2130968869;
    public static int attrN0 = 2130970095;
    public static int attrO = 2130968876;
    public static int attrO0 = 2130970138;
    public static int attrP = 2130968883;
    public static int attrQ = 2130968890;
    public static int attrR = 2130969040;
    public static int attrS = 2130969042;
    public static int attrT = 2130969043;
    public static int attrU = 2130969044;
    public static int attrV = 2130969049;
    public static int attrW = 2130969090;
    public static int attrX = 2130969123;
    public static int attrY = 2130969233;
    public static int attrZ = 2130969234;
}
