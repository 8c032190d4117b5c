/*
 * Computes the last value a stepped integer or long progression actually reaches without passing
 * the end bound, working for steps of either sign. Both versions work the same way: reduce the
 * operands modulo the step's magnitude, take their difference modulo that magnitude, and back off
 * from the end by that remainder.
 */
package progression;

public abstract class ProgressionUtils {
    /**
     * Java's % keeps the dividend's sign, so -7 % 3 is -1; adding y gives 2. Assumes y is
     * positive.
     */
    private static final int nonNegativeMod(int x, int y) {
        int r = x % y;
        return r >= 0 ? r : r + y;
    }

    private static final long nonNegativeModLong(long x, long y) {
        long r = x % y;
        return r >= 0 ? r : r + y;
    }
    /**
     * Reducing each operand first keeps the subtraction within (-modulus, modulus), so x - y
     * itself never overflows.
     */
    private static final int modDifferenceInt(int x, int y, int modulus) {
        return nonNegativeMod(nonNegativeMod(x, modulus) - nonNegativeMod(y, modulus), modulus);
    }
    private static final long modDifferenceLong(long x, long y, long modulus) {
        return nonNegativeModLong(nonNegativeModLong(x, modulus) - nonNegativeModLong(y, modulus), modulus);
    }
    /**
     * For start 0, end 10, step 3 the remainder is 1, giving 9; for start 10, end 0, step -3 it
     * gives 1. An empty progression returns end unchanged, and a zero step throws.
     */
    public static final int progressionLastInt(int start, int end, int step) {
        if (step > 0)
            return start >= end ? end : end - modDifferenceInt(end, start, step);
        else if (step < 0)
            return start <= end ? end : end + modDifferenceInt(start, end, -step);
        else
            throw new IllegalArgumentException("Step is zero.");
    }
    public static final long progressionLastLong(long start, long end, long step) {
        if (step > 0)
            return start >= end ? end : end - modDifferenceLong(end, start, step);
        else if (step < 0)
            return start <= end ? end : end + modDifferenceLong(start, end, -step);
        else
            throw new IllegalArgumentException("Step is zero.");
    }
}
