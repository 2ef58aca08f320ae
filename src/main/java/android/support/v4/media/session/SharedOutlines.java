package android.support.v4.media.session;

/**
 * Outlined helpers shared by the SDK and the app. The modular arithmetic of the SDK's counter
 * updates: each of those methods adds or subtracts its three operands and reduces the result
 * modulo {@code mod}. Then a checked image load and a JSON preference store.
 */
public final class SharedOutlines {
    private SharedOutlines() {
    }

    /** (a + b + c) mod m. */
    public static int offsetSumModulo(int a, int b, int c, int mod) {
        return (a + b + c) % mod;
    }

    /** (a - b - c) mod m. */
    public static int differenceModulo(int a, int b, int c, int mod) {
        return (a - b - c) % mod;
    }

    /** (a + b - c) mod m. */
    public static int sumModulo(int a, int b, int c, int mod) {
        return (a + b - c) % mod;
    }

    /**
     * Outlined image load: the view and URL must not be null (the names are the checked
     * parameters'); the URL is loaded with the app's image loader and into(view) puts it into the view.
     */
    public static ImageLoadRequest checkedImageLoad(android.widget.ImageView view, String viewName, String url, String urlName, String checkedUrl) {
        java.util.Objects.requireNonNull(view, viewName);
        java.util.Objects.requireNonNull(checkedUrl, urlName);
        // An empty URL loads nothing (the loader refuses an empty path).
        return new ImageLoadRequest(com.squareup.picasso.Picasso.get().load(url.isEmpty() ? null : url));
    }

    /** Stores {@code value} as JSON under {@code key} and applies the edit (outlined from the preference writers). */
    public static void storeJson(com.google.gson.Gson gson, Object value, android.content.SharedPreferences.Editor editor, String key) {
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }
}
