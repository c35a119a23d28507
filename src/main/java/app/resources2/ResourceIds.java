package app.resources2;

/**
 * The fields are not final, so a read sees whatever value was last assigned, not necessarily the
 * one written here.
 */
public abstract class ResourceIds {

    public static int resourceIdA = 2131951647;

    public static int resourceIdB = 2131951648;

    public static int resourceIdC = 2131951657;

    public static int resourceIdD = 2131951690;

    public static int resourceIdE = 2131951691;

    public static int resourceIdF = 2131951694;

    public static int resourceIdG = 2131951695;

    public static int resourceIdH = 2131951696;

    public static int resourceIdI = 2131951697;

    public static int resourceIdJ = 2131951698;

    public static int resourceIdK = 2131951699;

    public static int resourceIdL = 2131951700;

    public static int resourceIdM = 2131951701;

    public static int resourceIdN = 2131951702;

    public static int resourceIdO = 2131951703;

    public static int resourceIdP = 2131951704;

    public static int resourceIdQ = 2131951705;

    public static int resourceIdR = 2131951706;

    public static int resourceIdS = 2131951707;

    public static int resourceIdT = 2131951708;

    public static int resourceIdU = 2131951709;

    public static int resourceIdV = 2131951710;

    public static int resourceIdW = 2131951711;

    public static int resourceIdX = 2131951712;

    public static int resourceIdY = 2131951713;

    public static int resourceIdZ = 2131951714;

    public static int resourceIdAltA = 2131951715;

    public static int resourceIdAltB = 2131951716;
    public static int resourceIdAltC = 2131951717;
    public static int resourceIdAltD = 2131951718;
    public static int resourceIdAltE = 2131951719;
    public static int resourceIdAltF = 2131951720;
    public static int resourceIdAltG = 2131951721;
    public static int resourceIdAltH = 2131951722;
    public static int resourceIdAltI = 2131951723;
    public static int resourceIdAltJ = 2131951724;
    public static int resourceIdAltK = 2131951725;
    public static int resourceIdAltL = 2131951726;
    public static int resourceIdAltM = 2131951727;
    public static int resourceIdAltN = 2131951728;
    public static int resourceIdAltO = 2131951729;
    public static int resourceIdAltP = 2131951730;
    public static int resourceIdAltQ = 2131951731;
    public static int resourceIdAltR = 2131951732;
    /**
     * Declaration order does not follow numeric order from here on: AltV (…735) lies between AltS
     * (…734) and AltT (…736), so nothing may assume the values ascend with the names.
     */
    public static int resourceIdAltS = 2131951734;
    public static int resourceIdAltT = 2131951736;
    public static int resourceIdAltU = 2131951737;
    public static int resourceIdAltV = 2131951735;
    public static int resourceIdAltW = 2131951748;
}
