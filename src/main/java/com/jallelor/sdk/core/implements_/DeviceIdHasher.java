/*
 * Builds a device identifier by reading the Android secure setting "android_id", appending a fixed
 * suffix and returning the SHA-256 digest of that text as hex. getDeviceId, hashAndroidId and
 * sha256Hex each pack their input into an Object array and call dispatch with a key pair, and the
 * key pair decides whether hashAndroidId or hashHex runs. The static counter and cursor fields are
 * shared by every call and rewritten modulo 128 as the methods run. They are not synchronized, so
 * concurrent calls interleave their updates.
 */
package com.jallelor.sdk.core.implements_;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdHasher {
    // Opaque-predicate state mutated throughout the control flow.
    private static int counter = 1;
    /**
     * Updated alongside counter; each assignment reduces a mixed sum modulo 128.
     */
    private static int cursor;

    /**
     * Expects args[0] to be a String, encodes it with the platform default charset and hashes it
     * with SHA-256; each digest byte becomes at least two hex characters in the builder.
     */
    private static Object hashHex(Object[] args) {
        try {
            String input = (String) args[0];
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(input.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            int length = digest.length;
            cursor = (counter + 93) % 128;
            int index = 0;
            while (index < length) {
                int current = cursor;
                int both = current & 0x69;
                int either = (current | 0x69) & ~both;
                int carry = -(-(both << 1));
                // XOR plus shifted AND is plain addition, so next equals cursor + 105; for
                // example, cursor 10 gives 115.
                int next = (either ^ carry) + ((either & carry) << 1);
                counter = next % 128;
                String toHexString = Integer.toHexString(next % 2 == 0 ? digest[index] & 0x2700 : digest[index] & 0xff);
                int state = counter;
                int low = state & 0x13;
                int high = -(-(state | 0x13));
                // The OR-doubled minus XOR form also adds, so cursor becomes (counter + 19) % 128.
                cursor = (((low | high) << 1) - (high ^ low)) % 128;
                // Integer.toHexString drops leading zeros, so a byte like 0x0a yields "a" and is
                // padded to "0a" to keep two characters per byte.
                while (toHexString.length() < 2) {
                    int padState = counter;
                    cursor = ((padState & 0x4f) + (padState | 0x4f)) % 128;
                    toHexString = "0".concat(toHexString);
                    int padNext = counter;
                    cursor = ((padNext ^ 1) + ((padNext & 1) << 1)) % 128;
                }
                stringBuilder.append(toHexString);
                // Equals index + 1: for index 2 it is 3 + 0 = 3, and for index 3 it is 3 + 1 = 4.
                index = (index | 1) + (index & 1);
                counter = (cursor + 71) % 128;
            }
            String result = stringBuilder.toString();
            int exitState = counter + 97;
            cursor = exitState % 128;
            if (exitState % 2 != 0) {
                int trap = 75 / 0;
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including a checked NoSuchAlgorithmException, leaves unchanged and
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Expects args[0] to be a Context; hashes the Android ID plus a suffix through dispatch and
     * returns null only when NoSuchAlgorithmException reaches the catch.
     */
    private static Object hashAndroidId(Object[] args) {
        Object[] hashArgs = new Object[1];
        String androidId = Settings.Secure.getString(((Context) args[0]).getContentResolver(), "android_id");
        String hash;
        try {
            // Lets the checked exception rethrown by hashHex be caught here.
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            // StringBuilder.append turns a null Android ID into the text "null", so a missing
            // setting still hashes.
            hashArgs[0] = new StringBuilder().append(androidId).append("Acme").toString();
            // These keys sum to 0, so dispatch runs hashHex; the time-based noise has no effect on
            // the choice.
            hash = (String) dispatch(hashArgs, -1971557460, 1971557460, (int) System.currentTimeMillis());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        int state = cursor;
        int both = state & 0x6d;
        int either = -(-(state ^ 0x6d | both));
        counter = ((both ^ either) + ((either & both) << 1)) % 128;
        return hash;
    }

    /**
     * The keys sum to 1, so dispatch runs hashAndroidId for this context.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return (String) dispatch(new Object[]{context}, -1847462559, 1847462560, (int) System.currentTimeMillis());
    }

    // The key arguments select which implementation runs.
    public static Object dispatch(Object[] args, int key, int check, int noise) {
        // Per bit, the terms below add up to key + check whatever noise is, so the test is key +
        // check != 1 with int wraparound; -1847462559 + 1847462560 = 1 selects hashAndroidId, and
        // a pair summing to 0 selects hashHex.
        int notCheck = ~check;
        int mask = notCheck | ~noise;
        int merged = check | key;
        int outer = ~(noise | merged);
        if ((~(key | mask) | outer) * 252 + (merged * -252 + ((~(~key | notCheck) | ~mask | outer) * -252 + (check * 253 + key * 253))) != 1) {
            return hashHex(args);
        }
        return hashAndroidId(args);
    }

    /**
     * The keys sum to 0, so this goes straight to hashHex.
     */
    private static String sha256Hex(String value) {
        return (String) dispatch(new Object[]{value}, -1971557460, 1971557460, (int) System.currentTimeMillis());
    }

    /**
     * The cast to the type variable T is erased, so the original Throwable is thrown as is; the
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
