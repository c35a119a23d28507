/*
 * Holds the light and dark theme resource IDs as mutable static ints.
 */
package resources2;

public abstract class ThemeIds {
    public static int LIGHT_THEME = 2132017710;
    public static int DARK_THEME = 2132017711;
}
