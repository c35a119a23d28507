/*
 * Computes the last value that a stepped progression from i toward the bound i2 actually reaches,
 * using modular arithmetic that stays within int range.
 */
package util.math;

public abstract class ProgressionUtilsKt {

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is shifted up by i2 into [0, i2)
     * for a positive i2; for example, -7 % 3 is -1, which is returned as 2.
     */
    private static final int modulo(int i, int i2) {
        int i3 = i % i2;
        return i3 >= 0 ? i3 : i3 + i2;
    }

    /**
     * Reduces each operand first, so the difference stays strictly between -i3 and i3 and cannot
     * overflow int, then normalizes it; for example, (10, 0, 3) gives modulo(1 - 0, 3) = 1.
     */
    private static final int diffModulo(int i, int i2, int i3) {
        return modulo(modulo(i, i3) - modulo(i2, i3), i3);
    }

    /**
     * For a positive step, if i is already at or past i2 then i2 is returned as is; otherwise i2
     * is pulled down to the last point on the step grid. For example, (0, 10, 3) gives 10 -
     * diffModulo(10, 0, 3) = 10 - 1 = 9, the last of 0, 3, 6, 9.
     */
    public static final int getProgressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            return i >= i2 ? i2 : i2 - diffModulo(i2, i, i3);
        }
        // This is reached only when i3 is not positive, so i3 >= 0 here means the step is exactly
        // zero.
        if (i3 >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        }
        // For a negative step the case is mirrored: (10, 0, -3) gives 0 + diffModulo(10, 0, 3) =
        // 1, the last of 10, 7, 4, 1.
        return i <= i2 ? i2 : i2 + diffModulo(i, i2, -i3);
    }
}
