/*
 * Holds six string resource ids as static ints: title, subtitle, button, error, hint and footer.
 */
package res.ids;

public abstract class StringResIds {

    public static int titleRes = 2131166746;

    public static int subtitleRes = 2131166747;

    public static int buttonRes = 2131166748;

    public static int errorRes = 2131166816;

    public static int hintRes = 2131166817;

    public static int footerRes = 2131166818;
}
