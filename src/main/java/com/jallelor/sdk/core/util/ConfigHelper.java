/*
 * Reads and writes settings in a Config: enum choices (orientation, camera facing, filter styles),
 * colors, integers, doubles, strings, resource ids, certificate lists and Base64 images, and wraps
 * primitive arrays as JSONArray. Each public and private helper packs its arguments into an
 * Object[] and calls dispatch, which chooses an operation from the sum of its first two int
 * arguments; the chosen case or *Impl method then unpacks the array by position. Enum values are
 * stored as lowercase names and parsed back by matching name/parse pairs, filters become nested
 * Config sections, and every write ends in putValue.
 */
package com.jallelor.sdk.core.util;

import config.Config;
import org.json.JSONArray;
import org.json.JSONException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.jallelor.sdk.api.exception.ContextFailureException;
import app.error2.Orientation;
import app.error2.CameraFacing;
import app.error2.Certificate;
import app.error2.Filter;
import app.error2.LineDrawingFilter;
import app.error2.LineStyle;
import app.error2.NaturalFilter;
import app.error2.NaturalStyle;
import com.jallelor.sdk.core.logging.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and the only field is the log tag, so calls share no state.
 */
public class ConfigHelper {

    /**
     * Passed as the first array element to LogUtil.dispatch when putValue hits a JSONException.
     */
    private static String tag = "else";

    /**
     * Selects case 12 (-1077775730 + 1077775742 = 12). Returns defaultValue when the key holds no
     * array, and throws ContextFailureException when an item reads as null.
     */
    public static List<Certificate> fillItems(Context context, Config config, String key, List<Certificate> defaultValue) {
        return (List) dispatch(new Object[]{context, config, key, defaultValue}, -1077775730, 1077775742,
                (int) System.currentTimeMillis());
    }

    /**
     * Selects case 29, which stores the orientation's name, for example REVERSE_LANDSCAPE as
     * "reverse_landscape".
     */
    public static void setOrientation(Config config, String key, Orientation value) {
        dispatch(new Object[]{config, key, value}, 1057894271, -1057894242, (int) System.currentTimeMillis());
    }

    /**
     * Runs the operation selected by the two key values; the third value does not change the selection.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI = ~i;
        int notI2 = ~i2;
        // For every i3 this arithmetic equals i + i2 (wrapping at 32 bits), which can be checked
        // one bit at a time: i=1, i2=1, i3=0 gives 566 - 566 - 565 + 567 = 2, and i=0, i2=1 gives
        // 566 - 565 = 1. Each wrapper therefore picks its case by the sum of its two constants.
        // Any sum outside 1 to 31, including readCustomStyle's 0, falls to the default branch.
        switch (~(notI2 | notI | i3) * 566 + (~(i | notI2) * 566 + ((~(notI | i2) | ~(notI | i3)) * -566 + (i2 * -565 + i * 567)))) {
            case 1:
                return wrapFloatArrayImpl(objArr);
            case 2:
                return getBitmapImpl(objArr);
            case 3:
                return facingNameImpl(objArr);
            case 4:
                return setFacingImpl(objArr);
            case 5:
                return getOrientationImpl(objArr);
            case 6:
                return putColorImpl(objArr);
            // Maps an effect name back to a NaturalStyle. Unknown names return the given default,
            // and a null name throws NullPointerException from the string switch.
            case 7: {
                String name = (String) objArr[0];
                NaturalStyle defaultValue = (NaturalStyle) objArr[1];
                switch (name) {
                    case "clear":
                        return NaturalStyle.CLEAR;
                    case "blur":
                        return NaturalStyle.BLUR;
                    default:
                        return defaultValue;
                }
            }
            case 8:
                return getIntegerImpl(objArr);
            // Builds the section that case 18 stores for putStyle. A LineDrawingFilter gets name,
            // style and two color labels, and a NaturalFilter gets name and style. Any other
            // Filter, or null, returns null, and that null is what gets stored.
            case 9: {
                Filter style = (Filter) objArr[0];
                Filter defaultStyle = (Filter) objArr[1];
                if (style instanceof LineDrawingFilter) {
                    LineDrawingFilter customStyle = (LineDrawingFilter) style;
                    Config config = new Config();
                    // getStyleImpl only checks for "natural", so a section without a name, or with
                    // any other name, is read back as line drawing.
                    putValue(config, "name", "line_drawing");
                    putValue(config, "style", styleName(customStyle.getStyle()));
                    if (defaultStyle instanceof LineDrawingFilter) {
                        LineDrawingFilter defaultCustomStyle = (LineDrawingFilter) defaultStyle;
                        int foreground = customStyle.getForegroundColor();
                        int defaultForeground = defaultCustomStyle.getForegroundColor();
                        // putColor stores the comparison label of the two colors, not the color
                        // itself. For example, a foreground of 0xFF404040 against a default of
                        // 0xFF404040 stores "default", and any other foreground stores "custom".
                        putColor(config, "foreground_color", foreground, defaultForeground);
                        int background = customStyle.getBackgroundColor();
                        int defaultBackground = defaultCustomStyle.getBackgroundColor();
                        putColor(config, "background_color", background, defaultBackground);
                    } else {
                        // Without a LineDrawingFilter default there is nothing to compare against,
                        // so both colors are labeled "custom".
                        putValue(config, "foreground_color", "custom");
                        putValue(config, "background_color", "custom");
                    }
                    return config;
                }
                if (style instanceof NaturalFilter) {
                    NaturalFilter naturalStyle = (NaturalFilter) style;
                    Config config = new Config();
                    putValue(config, "name", "natural");
                    putValue(config, "style", effectName(naturalStyle.getStyle()));
                    return config;
                }
                return null;
            }
            case 10:
                return orientationNameImpl(objArr);
            case 11:
                return asAnalyticsImpl(objArr);
            case 12:
                return fillItemsImpl(objArr);
            case 13:
                return getDoubleImpl(objArr);
            case 14:
                return readStringImpl(objArr);
            case 15:
                return getResourceIdImpl(objArr);
            case 16:
                return wrapStringArrayImpl(objArr);
            case 17: {
                Integer color = (Integer) objArr[0];
                // "%08X" prints all 32 bits as eight uppercase hex digits with alpha first. For
                // example, -12566464 (0xFF404040) becomes "#FF404040", which Color.parseColor
                // turns back into the same int.
                return String.format("#%08X", color);
            }
            case 18: {
                Config config = (Config) objArr[0];
                String key = (String) objArr[1];
                // Reached from putStyle. The nested Config built by createStyleBundle becomes the
                // value under key.
                putValue(config, key, createStyleBundle((Filter) objArr[2], (Filter) objArr[3]));
                return null;
            }
            case 19:
                return getStringImpl(objArr);
            case 20:
                return parseStyleNameImpl(objArr);
            case 21:
                return getColorImpl(objArr);
            case 22: {
                Config config = (Config) objArr[0];
                String key = (String) objArr[1];
                // Flag 0 is Base64.DEFAULT. decodeByteArray returns null when the bytes are not a
                // decodable image.
                // A missing key gives no image (Config.getString's checked exception can't pass
                // through dispatch).
                if (config.isNull(key)) {
                    return null;
                }
                byte[] decoded = Base64.decode(config.optString(key, ""), 0);
                return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            }
            case 23:
                return styleNameImpl(objArr);
            case 24:
                return resolveOrientationImpl(objArr);
            case 25:
                return wrapIntArrayImpl(objArr);
            case 26:
                return getFacingImpl(objArr);
            case 27:
                return getStyleImpl(objArr);
            case 28:
                return parseFacingImpl(objArr);
            case 29: {
                Config config = (Config) objArr[0];
                String key = (String) objArr[1];
                // Reached from setOrientation. A null orientation throws NullPointerException in
                // orientationName's enum switch.
                putValue(config, key, orientationName((Orientation) objArr[2]));
                return null;
            }
            case 30:
                return effectNameImpl(objArr);
            case 31:
                return putValueImpl(objArr);
            default: {
                Config config = (Config) objArr[0];
                String key = (String) objArr[1];
                LineDrawingFilter defaultValue = (LineDrawingFilter) objArr[2];
                // This is readCustomStyle's lookup. A missing section returns defaultValue, which
                // may be null.
                Config section = config.getSectionOrNull(key);
                if (section == null) {
                    return defaultValue;
                }
                // Each part falls back to the matching field of defaultValue, or to SHADED,
                // "#404040" and "#FAFAFA" when there is no default. A missing "style" reads as "",
                // which hits parseStyleName's default branch.
                return new LineDrawingFilter(parseStyleName(section.optString("style", ""),
                        defaultValue != null ? defaultValue.getStyle() : LineStyle.SHADED),
                        getColor(section, "foreground_color",
                                defaultValue != null ? defaultValue.getForegroundColor() : Color.parseColor("#404040")),
                        getColor(section, "background_color",
                                defaultValue != null ? defaultValue.getBackgroundColor() : Color.parseColor("#FAFAFA")));
            }
        }
    }

    public static void putStyle(Config config, String key, Filter style, Filter defaultStyle) {
        // Selects case 18. The style is stored as a nested section under key.
        dispatch(new Object[]{config, key, style, defaultStyle}, -669405364, 669405382, (int) System.currentTimeMillis());
    }

    public static int getResourceId(Context context, Config config, String key, String type) {
        // Returns -1 when the stored name is empty or no resource of that type and name exists in
        // the app's package.
        return ((Integer) dispatch(new Object[]{context, config, key, type}, -1285732295, 1285732310,
                (int) System.currentTimeMillis())).intValue();
    }

    public static JSONArray wrapIntArray(int[] value) {
        // Selects case 25. A JSONException yields an empty array rather than an exception.
        return (JSONArray) dispatch(new Object[]{value}, -2100315988, 2100316013, (int) System.currentTimeMillis());
    }

    public static void setFacing(Config config, String key, CameraFacing value) {
        // Selects case 4. Every facing except EXTERNAL is stored as "front".
        dispatch(new Object[]{config, key, value}, -694358098, 694358102, (int) System.currentTimeMillis());
    }

    private static Orientation resolveOrientation(String orientationName, Orientation defaultValue) {
        // Selects case 24. Matching is exact and case-sensitive, so "Portrait" returns
        // defaultValue.
        return (Orientation) dispatch(new Object[]{orientationName, defaultValue}, -1222677935, 1222677959,
                (int) System.currentTimeMillis());
    }

    public static JSONArray wrapStringArray(String[] value) {
        return (JSONArray) dispatch(new Object[]{value}, 1145698815, -1145698799, (int) System.currentTimeMillis());
    }

    public static void putValue(Config config, String key, Object value) {
        // Every write in this class ends here (case 31). A JSONException is reported through
        // LogUtil and swallowed, so callers cannot tell that the write failed.
        dispatch(new Object[]{config, key, value}, 702866015, -702865984, (int) System.currentTimeMillis());
    }

    public static CameraFacing getFacing(Config config, String key, CameraFacing defaultValue) {
        // Selects case 26. A missing or unknown name returns defaultValue.
        return (CameraFacing) dispatch(new Object[]{config, key, defaultValue}, -1786749424, 1786749450,
                (int) System.currentTimeMillis());
    }

    private static String formatColor(Integer color) {
        return (String) dispatch(new Object[]{color}, -1553380010, 1553380027, (int) System.currentTimeMillis());
    }

    private static CameraFacing parseFacing(String facingName, CameraFacing defaultValue) {
        return (CameraFacing) dispatch(new Object[]{facingName, defaultValue}, -1538194862, 1538194890,
                (int) System.currentTimeMillis());
    }

    public static void putColor(Config config, String key, int color, int defaultColor) {
        // The color is passed as the third int, which has no effect on which case runs.
        dispatch(new Object[]{config, key, color, defaultColor}, -2003279781, 2003279787, color);
    }

    private static LineStyle parseStyleName(String styleName, LineStyle defaultValue) {
        // Selects case 20. Only "vibrant", "classic" and "shaded" map to a style.
        return (LineStyle) dispatch(new Object[]{styleName, defaultValue}, -1571523265, 1571523285,
                (int) System.currentTimeMillis());
    }

    private static NaturalStyle parseEffect(String effectName, NaturalStyle defaultValue) {
        // Selects case 7.
        return (NaturalStyle) dispatch(new Object[]{effectName, defaultValue}, 162885065, -162885058,
                (int) System.currentTimeMillis());
    }

    public static Orientation getOrientation(Config config, String key, Orientation defaultValue) {
        // Selects case 5. defaultValue must be non-null, because its name is computed as the
        // fallback string.
        return (Orientation) dispatch(new Object[]{config, key, defaultValue}, 1248041911, -1248041906,
                (int) System.currentTimeMillis());
    }

    private static String effectName(NaturalStyle event) {
        return (String) dispatch(new Object[]{event}, 1197736874, -1197736844, (int) System.currentTimeMillis());
    }

    private static LineDrawingFilter readCustomStyle(Config config, String key, LineDrawingFilter defaultValue) {
        // Selects the default branch, since the two constants sum to 0.
        return (LineDrawingFilter) dispatch(new Object[]{config, key, defaultValue}, -2134096282, 2134096282,
                (int) System.currentTimeMillis());
    }

    public static int getColor(Config config, String key, int defaultValue) {
        // Selects case 21. The default color goes both into the array and into the third int,
        // which does not affect selection.
        return ((Integer) dispatch(new Object[]{config, key, defaultValue}, 943682212, -943682191, defaultValue)).intValue();
    }

    public static String getString(Config config, String key) {
        // Selects case 19, which simply calls readString.
        return (String) dispatch(new Object[]{config, key}, -1326053392, 1326053411, (int) System.currentTimeMillis());
    }

    private static Config createStyleBundle(Filter style, Filter defaultStyle) {
        // Selects case 9.
        return (Config) dispatch(new Object[]{style, defaultStyle}, 151706922, -151706913, (int) System.currentTimeMillis());
    }

    public static JSONArray wrapFloatArray(float[] value) {
        // Selects case 1.
        return (JSONArray) dispatch(new Object[]{value}, -2077761396, 2077761397, (int) System.currentTimeMillis());
    }

    private static String facingName(CameraFacing facing) {
        // Selects case 3.
        return (String) dispatch(new Object[]{facing}, 25319958, -25319955, (int) System.currentTimeMillis());
    }

    private static String orientationName(Orientation orientation) {
        // Selects case 10.
        return (String) dispatch(new Object[]{orientation}, -1683848855, 1683848865, (int) System.currentTimeMillis());
    }

    public static Integer getInteger(Config config, String key, Integer defaultValue) {
        // Selects case 8. Returns defaultValue unless the key is present and not null.
        return (Integer) dispatch(new Object[]{config, key, defaultValue}, 429707209, -429707201,
                (int) System.currentTimeMillis());
    }

    public static Double getDouble(Config config, String key, Double defaultValue) {
        // Selects case 13, with the same presence and null rules as getInteger.
        return (Double) dispatch(new Object[]{config, key, defaultValue}, -1760124296, 1760124309,
                (int) System.currentTimeMillis());
    }

    public static Filter getStyle(Config config, String key, Filter defaultValue) {
        // Selects case 27, which returns a NaturalFilter or a LineDrawingFilter depending on the
        // section's name.
        return (Filter) dispatch(new Object[]{config, key, defaultValue}, -2095001965, 2095001992,
                (int) System.currentTimeMillis());
    }

    public static String readString(Config config, String key) {
        // Selects case 14. A null config gives null rather than an exception.
        return (String) dispatch(new Object[]{config, key}, 868906999, -868906985, (int) System.currentTimeMillis());
    }

    private static Object putValueImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        Object value = objArr[2];
        try {
            config.put(value, key);
        } catch (JSONException e) {
            // Only the tag and a message go to LogUtil.dispatch; the exception object is dropped.
            LogUtil.dispatch(new Object[]{tag, String.format("JSON Error adding value %s to key %s", value, key)},
                    -627895517, 627895517, (int) System.currentTimeMillis());
            return null;
        }
        return null;
    }

    private static Object wrapFloatArrayImpl(Object[] objArr) {
        float[] value = (float[]) objArr[0];
        try {
            // A JSONException from building the array yields an empty JSONArray.
            return new JSONArray(value);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    // Returns null when the key does not hold an encoded image.
    private static Object getBitmapImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        try {
            // decodeBitmap already returns null for a null value or bytes that are not an image.
            // Only Base64 decoding errors reach this catch.
            return decodeBitmap(config, key);
        } catch (IllegalArgumentException e) {
            // Text that is not Base64.
            return null;
        }
    }

    private static Object getOrientationImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        Orientation defaultValue = (Orientation) objArr[2];
        // The default's own name is used as the fallback text, so a missing key resolves straight
        // back to defaultValue. Unrecognised text also ends at defaultValue.
        return resolveOrientation(config.optString(key, orientationName(defaultValue)), defaultValue);
    }

    private static Object setFacingImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        CameraFacing value = (CameraFacing) objArr[2];
        // facingName and parseFacing are inverses, so getFacing reads back what this writes.
        putValue(config, key, facingName(value));
        return null;
    }

    private static Object putColorImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        // The ints arrive boxed inside the Object[], so they are unboxed through Number.
        int color = ((Number) objArr[2]).intValue();
        int defaultColor = ((Number) objArr[3]).intValue();
        putValue(config, key, asAnalytics(formatColor(color), formatColor(defaultColor)));
        return null;
    }

    private static Object facingNameImpl(Object[] objArr) {
        CameraFacing facing = (CameraFacing) objArr[0];
        // A null facing throws NullPointerException from the enum switch.
        switch (facing) {
            case EXTERNAL:
                return "external";
            default:
                return "front";
        }
    }

    private static Object orientationNameImpl(Object[] objArr) {
        Orientation orientation = (Orientation) objArr[0];
        // Any value not listed here, PORTRAIT included, is written as "portrait".
        switch (orientation) {
            case LANDSCAPE:
                return "landscape";
            case REVERSE_PORTRAIT:
                return "reverse_portrait";
            case REVERSE_LANDSCAPE:
                return "reverse_landscape";
            default:
                return "portrait";
        }
    }

    private static Object fillItemsImpl(Object[] objArr) {
        try {
            Context context = (Context) objArr[0];
            Config config = (Config) objArr[1];
            String key = (String) objArr[2];
            List defaultValue = (List) objArr[3];
            JSONArray array = config.getArrayOrNull(key);
            // Only a missing array returns the default. An empty array gives an empty list.
            if (array == null) {
                return defaultValue;
            }
            ArrayList<Certificate> items = new ArrayList<>();
            int index = 0;
            while (index < array.length()) {
                // A single null item aborts the whole read, so no partial list is ever returned.
                String item = array.optString(index, null);
                if (item == null) {
                    throw new ContextFailureException(context,
                            "Certificates array can not contain a null certificate, item must be sha256 or sha1 encoded SPKI");
                }
                items.add(new Certificate(item));
                index++;
            }
            return items;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable, so ContextFailureException and any
            // ClassCastException leave dispatch unchanged even though dispatch declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // "default" when both values match, otherwise describes how the value differs.
    private static Object asAnalyticsImpl(Object[] objArr) {
        Object value = objArr[0];
        Object defaultValue = objArr[1];
        // Worked cases: ("a","a") gives "default", ("","") gives "default", ("","x") gives
        // "empty", (null,"x") gives "null", and ("x",null) gives "custom".
        if (value != null && value.equals(defaultValue)) {
            return "default";
        }
        // Both null counts as a match, because equals cannot be called on a null value.
        if (value == null && defaultValue == null) {
            return "default";
        }
        if (value instanceof String && ((String) value).isEmpty()) {
            return "empty";
        }
        if (value == null) {
            return "null";
        }
        return "custom";
    }

    private static Object getDoubleImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        Double defaultValue = (Double) objArr[2];
        // A key that is present but holds null returns defaultValue, the same as a missing key.
        if (config.values.containsKey(key) && !config.isNull(key)) {
            // The stored double is returned at full precision: 0.1 comes back as 0.1.
            Double value = config.optDouble(Double.NaN, key);
            return value;
        }
        return defaultValue;
    }

    private static Object getIntegerImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        Integer defaultValue = (Integer) objArr[2];
        if (config.values.containsKey(key) && !config.isNull(key)) {
            // Only reached once the key is known to be present and not null.
            return config.optInt(0, key);
        }
        return defaultValue;
    }

    private static Object readStringImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        // A null config returns null instead of throwing, unlike the other readers.
        if (config != null && !config.isNull(key)) {
            return config.optString(key, "");
        }
        return null;
    }

    private static Object getResourceIdImpl(Object[] objArr) {
        Integer notFound = -1;
        Context context = (Context) objArr[0];
        Config config = (Config) objArr[1];
        String key = (String) objArr[2];
        String type = (String) objArr[3];
        String name = config.optString(key, "");
        // An empty name skips the resource lookup entirely.
        if (name.length() == 0) {
            return notFound;
        }
        // getIdentifier returns 0 when nothing matches, which is mapped to the same -1 as an empty
        // name.
        int identifier = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (identifier != 0) {
            return identifier;
        }
        return notFound;
    }

    private static Object wrapStringArrayImpl(Object[] objArr) {
        String[] value = (String[]) objArr[0];
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static Object parseStyleNameImpl(Object[] objArr) {
        String name = (String) objArr[0];
        LineStyle defaultValue = (LineStyle) objArr[1];
        // A null name throws NullPointerException from the string switch.
        switch (name) {
            case "vibrant":
                return LineStyle.VIBRANT;
            case "classic":
                return LineStyle.CLASSIC;
            case "shaded":
                return LineStyle.SHADED;
            default:
                return defaultValue;
        }
    }

    private static Object getStringImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        // The result has exactly the same rules as readString.
        return readString(config, key);
    }

    private static Object resolveOrientationImpl(Object[] objArr) {
        String name = (String) objArr[0];
        Orientation defaultValue = (Orientation) objArr[1];
        // These four strings are the same ones orientationNameImpl writes, so written values
        // always parse back.
        switch (name) {
            case "portrait":
                return Orientation.PORTRAIT;
            case "landscape":
                return Orientation.LANDSCAPE;
            case "reverse_portrait":
                return Orientation.REVERSE_PORTRAIT;
            case "reverse_landscape":
                return Orientation.REVERSE_LANDSCAPE;
            default:
                return defaultValue;
        }
    }

    private static Object wrapIntArrayImpl(Object[] objArr) {
        int[] value = (int[]) objArr[0];
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    // Falls back to the default color when the key is missing or the color cannot be parsed.
    private static Object getColorImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        int defaultValue = ((Number) objArr[2]).intValue();
        // Only key presence is checked here; unlike getInteger, there is no null check.
        if (!config.values.containsKey(key)) {
            return defaultValue;
        }
        try {
            // parseColor accepts "#RRGGBB", "#AARRGGBB" and a few color names. For example,
            // "#FF0000" gives 0xFFFF0000 and "#80FF0000" gives 0x80FF0000. Any text it rejects
            // returns defaultValue.
            return Color.parseColor(config.optString(key, ""));
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    private static Object getFacingImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        CameraFacing defaultValue = (CameraFacing) objArr[2];
        // As in getOrientationImpl, the default's name is the fallback text, so defaultValue must
        // be non-null.
        return parseFacing(config.optString(key, facingName(defaultValue)), defaultValue);
    }

    private static Object styleNameImpl(Object[] objArr) {
        LineStyle kind = (LineStyle) objArr[0];
        // SHADED and every other value not listed are written as "shaded". A null style throws
        // NullPointerException.
        switch (kind) {
            case CLASSIC:
                return "classic";
            case VIBRANT:
                return "vibrant";
            default:
                return "shaded";
        }
    }

    private static Object effectNameImpl(Object[] objArr) {
        NaturalStyle event = (NaturalStyle) objArr[0];
        // Every effect except BLUR, CLEAR included, is written as "clear".
        switch (event) {
            case BLUR:
                return "blur";
            default:
                return "clear";
        }
    }

    private static Object getStyleImpl(Object[] objArr) {
        Config config = (Config) objArr[0];
        String key = (String) objArr[1];
        Filter defaultValue = (Filter) objArr[2];
        Config section = config.getSectionOrNull(key);
        if (section == null) {
            return defaultValue;
        }
        // With "line_drawing" as the fallback name, only an explicit "natural" produces a
        // NaturalFilter.
        if (section.optString("name", "line_drawing").equals("natural")) {
            NaturalFilter defaultNatural = null;
            if (defaultValue instanceof NaturalFilter) {
                defaultNatural = (NaturalFilter) defaultValue;
            }
            NaturalStyle defaultEvent;
            if (defaultNatural != null) {
                defaultEvent = defaultNatural.getStyle();
            } else {
                defaultEvent = NaturalStyle.CLEAR;
            }
            // A missing or unknown "style" keeps the default's effect, or CLEAR when the default
            // is not a NaturalFilter.
            return new NaturalFilter(parseEffect(section.optString("style", ""), defaultEvent));
        }
        LineDrawingFilter defaultCustom;
        // A NaturalFilter default cannot supply line-drawing fields, so it becomes null and
        // readCustomStyle falls back to its fixed values.
        if (defaultValue instanceof LineDrawingFilter) {
            defaultCustom = (LineDrawingFilter) defaultValue;
        } else {
            defaultCustom = null;
        }
        // readCustomStyle fetches the same section again from config and key rather than reusing
        // the one found here.
        return readCustomStyle(config, key, defaultCustom);
    }

    private static Object parseFacingImpl(Object[] objArr) {
        String name = (String) objArr[0];
        CameraFacing defaultValue = (CameraFacing) objArr[1];
        switch (name) {
            case "front":
                return CameraFacing.FRONT;
            case "external":
                return CameraFacing.EXTERNAL;
            default:
                return defaultValue;
        }
    }

    private static String asAnalytics(Object o, Object o1) {
        // Selects case 11. The result is one of "default", "empty", "null" or "custom".
        return (String) dispatch(new Object[]{o, o1}, 1104998239, -1104998228, (int) System.currentTimeMillis());
    }

    /**
     * Decodes a base64 encoded image stored in the Config into a Bitmap.
     */
    private static Bitmap decodeBitmap(Config config, String key) {
        // Selects case 22. A null value gives null, and invalid Base64 throws
        // IllegalArgumentException to the caller.
        return (Bitmap) dispatch(new Object[]{config, key}, 1888395987, -1888395965, (int) System.currentTimeMillis());
    }

    public static Bitmap getBitmap(Config config, String key) {
        // Selects case 2, which calls decodeBitmap and turns a Base64 decoding error into null.
        return (Bitmap) dispatch(new Object[]{config, key}, -832400675, 832400677, (int) System.currentTimeMillis());
    }

    private static String styleName(LineStyle kind) {
        // Selects case 23.
        return (String) dispatch(new Object[]{kind}, -1307865566, 1307865589, (int) System.currentTimeMillis());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
