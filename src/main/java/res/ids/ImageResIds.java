/*
 * Holds two image resource ids, image and badge, as static ints.
 */
package res.ids;

public abstract class ImageResIds {

    public static int imageRes = 2130969762;

    public static int badgeRes = 2130969796;
}
