package arith;

/**
 * Outlined integer and string helpers of the SDK: modular combinations of two operands and string
 * concatenation.
 */
public final class IntMath {
    private IntMath() {
    }

    /** (a - b + c) mod m. */
    public static int combineMod(int a, int b, int c, int mod) {
        return (a - b + c) % mod;
    }

    /** (a - b + c) mod m. */
    public static int differenceMod(int a, int b, int c, int mod) {
        return (a - b + c) % mod;
    }

    /** (a - b + c) mod m. */
    public static int combine(int a, int b, int c, int mod) {
        return (a - b + c) % mod;
    }

    /** Joins the three parts in order. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
