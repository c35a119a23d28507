/*
 * Holds two dimension resource ids, for margin and padding, as static ints.
 */
package res.ids;

public abstract class DimenResIds {

    public static int marginRes = 2132017704;

    public static int paddingRes = 2132017756;
}
