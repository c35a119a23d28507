/*
 * Holds fixed gradient color and stop arrays behind one shared instance, which GradientShaders
 * reads to build its shaders. Each getter returns the static array itself, not a copy, so writing
 * into a returned array changes it for every later caller.
 */
package app.shader;

public final class GradientPalette {

    public static final GradientPalette INSTANCE = new GradientPalette();
    private static final int[] warmColors = new int[]{-218348, -367039, -4308800, 5266141};
    private static final int[] coolColors = new int[]{-41907, -1358177, -8175121, -12621575};
    private static final int[] tintColors = new int[]{-11511075, -12416021, -12006176};
    /**
     * Stop arrays pair by index with a color array of the same length: warmStops and coolColors
     * hold four entries each, darkStops and warmColors four each, and midStops and tintColors
     * three each.
     */
    private static final float[] warmStops = new float[]{0.0F, 0.2656F, 0.75F, 1.0F};
    private static final float[] coolStops = new float[]{0.0F, 0.18F, 0.35F, 0.75F};
    private static final float[] shortStops = new float[]{0.402F, 0.8F, 1.0F};
    private static final float[] lightStops = new float[]{0.0F, 0.3333F, 0.6875F, 1.0F};
    private static final float[] darkStops = new float[]{0.0F, 0.18F, 0.402F, 0.8F};
    private static final float[] midStops = new float[]{0.402F, 0.8F, 1.0F};

    private GradientPalette() {
    }

    public final float[] getDarkStops() {
        return darkStops;
    }

    public final float[] getMidStops() {
        return midStops;
    }

    public final int[] getCoolColors() {
        return coolColors;
    }

    public final float[] getWarmStops() {
        return warmStops;
    }

    public final int[] getWarmColors() {
        return warmColors;
    }

    public final int[] getTintColors() {
        return tintColors;
    }
}
