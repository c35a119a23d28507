/*
 * Produces expression strings that choose a light or dark color value by isLightTheme.
 */
package app.assets;

public final class ThemeColors {

    private final String lightDarkValue(String light, String dark) {
        return "@{isLightTheme ? '" + light + "' : '" + dark + "'}";
    }

    public final String translucentBackground() {
        return lightDarkValue("#80000000", "#80FFFFFF");
    }
}
