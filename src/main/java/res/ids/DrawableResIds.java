/*
 * Holds two drawable resource ids as public static, non-final ints.
 */
package res.ids;

public abstract class DrawableResIds {

    public static int backgroundRes = 2131231438;

    public static int foregroundRes = 2131231439;
}
