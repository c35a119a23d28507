/*
 * Holds two color resource ids as public static, non-final ints.
 */
package res.ids;

public abstract class ColorResIds {

    public static int primaryColor = 2131101189;

    public static int secondaryColor = 2131101230;
}
