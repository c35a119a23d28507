/*
 * Three public static int fields, layoutA to layoutC, declared in rising value order.
 */
package app.res2;

public abstract class LayoutIds {
    public static int layoutA = 2131427330;
    public static int layoutB = 2131427396;
    public static int layoutC = 2131427409;
}
