/*
 * Holds a single public static int, arrayA, which any class can read or reassign.
 */
package app.res2;

public abstract class ArrayIds {
    public static int arrayA = 2131820546;
}
