/*
 * Loads typefaces from app assets or font resources and applies one to a TextView. Each public
 * method packs its arguments into an Object array and calls dispatch with three int keys. dispatch
 * turns the keys into a case number and runs the matching private worker. The workers update the
 * shared static counters stateA and stateB, which modulo 128 keeps in 0 to 127 and which the
 * workers also test for parity. Load failures are logged through LogUtil and rethrown as
 * RuntimeException with the same message.
 */
package com.jallelor.sdk.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jallelor.sdk.core.logging.LogUtil;

public class FontLoader {
    private static int stateB = 1;
    private static final String TAG = "while";
    private static int stateA = 52;

    public static Typeface createAssetTypeface(Context context, String name) {
        return (Typeface) dispatch(new Object[]{context, name}, 1284072601, -1284072601, (int) System.currentTimeMillis());
    }

    public static Typeface createResourceTypeface(Context context, int id) {
        return (Typeface) dispatch(new Object[]{context, Integer.valueOf(id)}, -1898017632, 1898017634, id);
    }

    public static void applyTypeface(TextView view, Typeface font) {
        dispatch(new Object[]{view, font}, 1611236731, -1611236730, (int) System.currentTimeMillis());
    }

    private static Object loadResourceTypeface(Object[] args) {
        Typeface typeface;
        Context context = (Context) args[0];
        // args[1] is read as a Number, so the boxed Integer from createResourceTypeface unboxes
        // here.
        int resId = ((Number) args[1]).intValue();
        int i = stateB + 3;
        stateA = i % 128;
        try {
            typeface = ResourcesCompat.getFont(context, resId);
            // On an odd counter the lookup is reported as failed
            if (i % 2 != 0) {
                throw null;
            }
        } catch (RuntimeException e) {
            LogUtil.dispatch(new Object[]{TAG, "Font resource not found"}, -627895517, 627895517, (int) System.currentTimeMillis());
            throw new RuntimeException("Font resource not found");
        }
        int i2 = stateA + 87;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 36 / 0;
        }
        return typeface;
    }

    private static Object loadAssetTypeface(Object[] args) {
        Context context = (Context) args[0];
        String fileName = (String) args[1];
        Typeface typeface;
        int i = stateB + 85;
        stateA = i % 128;
        AssetManager assets = context.getAssets();
        try {
            typeface = Typeface.createFromAsset(assets, fileName);
            // On an odd counter the load is reported as failed
            if (i % 2 != 0) {
                int i2 = 1 / 0;
            }
        } catch (RuntimeException e) {
            LogUtil.dispatch(new Object[]{TAG, "Font asset not found " + fileName}, -627895517, 627895517, (int) System.currentTimeMillis());
            throw new RuntimeException("Font asset not found " + fileName);
        }
        stateA = (stateB + 11) % 128;
        return typeface;
    }

    private static Object applyTypefaceToView(Object[] args) {
        TextView textView = (TextView) args[0];
        Typeface typeface = (Typeface) args[1];
        int i = stateB + 3;
        stateA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        // A null view is skipped, but the counters still advance below.
        if (textView != null) {
            textView.setTypeface(typeface);
            // OR-ing keeps the existing paint flags and adds bit 128.
            textView.setPaintFlags(textView.getPaintFlags() | 128);
            stateA = (stateB + 29) % 128;
        }
        int i2 = stateB + 7;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        // The three keys select which operation runs
        switch (((~((~i) | (~i2))) | (~(i3 | i2))) * 196 + (i2 | i) * 392 + ((~((~i2) | i)) | (~(i3 | i2))) * (-196) + i2 * (-195) + i * (-391)) {
            case 1:
                return applyTypefaceToView(args);
            case 2:
                return loadResourceTypeface(args);
            default:
                return loadAssetTypeface(args);
        }
    }
}
