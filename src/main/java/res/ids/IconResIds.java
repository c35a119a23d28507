/*
 * Holds a single icon resource id as a public static int.
 */
package res.ids;

public abstract class IconResIds {

    public static int iconRes = 2130837538;
}
