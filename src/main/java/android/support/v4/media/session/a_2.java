package android.support.v4.media.session;

/**
 * Outlined modular arithmetic shared by the SDK's counter updates: each method adds or subtracts
 * its three operands and reduces the result modulo {@code mod}.
 */
public final class a_2 {
    private a_2() {
    }

    /** (a + b + c) mod m. */
    public static int w(int a, int b, int c, int mod) {
        return (a + b + c) % mod;
    }

    /** (a - b - c) mod m. */
    public static int x(int a, int b, int c, int mod) {
        return (a - b - c) % mod;
    }

    /** (a + b - c) mod m. */
    public static int y(int a, int b, int c, int mod) {
        return (a + b - c) % mod;
    }
}
