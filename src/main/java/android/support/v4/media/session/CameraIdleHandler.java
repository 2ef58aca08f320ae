package android.support.v4.media.session;

/**
 * Outlined modular arithmetic of the SDK's counter updates (a second set beside {@link SharedOutlines}).
 */
public final class CameraIdleHandler {
    private CameraIdleHandler() {
    }

    /** (a - b - c) mod m. */
    public static int differenceModulo(int a, int b, int c, int mod) {
        return (a - b - c) % mod;
    }

    /** (a + b + c) mod m. */
    public static int offsetSumModulo(int a, int b, int c, int mod) {
        return (a + b + c) % mod;
    }

    /** (a + b - c) mod m. */
    public static int sumModulo(int a, int b, int c, int mod) {
        return (a + b - c) % mod;
    }
}
