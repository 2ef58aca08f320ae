/*
 * Computes a SHA-256 digest: hashSha256 routes through dispatch, which ignores its three int
 * arguments and always calls digest.
 */
package com.jallelor.sdk.core.util;

import java.security.MessageDigest;

public final class Sha256Utils {

    private static final String ALGORITHM = "SHA-256";

    /**
     * Returns the SHA-256 digest of the given bytes.
     */
    public static byte[] hashSha256(byte[] bytes) {
        return (byte[]) dispatch(new Object[]{bytes}, -1955927828, 1955927828, (int) System.currentTimeMillis());
    }

    public static Object dispatch(Object[] args, int selector, int offset, int seed) {
        return digest(args);
    }

    private static Object digest(Object[] args) {
        try {
            byte[] bytes = (byte[]) args[0];
            // Each call gets a new MessageDigest, so concurrent callers share no state. The result
            // is always 32 bytes, even for an empty array.
            MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
            digest.reset();
            return digest.digest(bytes);
        } catch (Throwable thrown) {
            // Checked failures, such as an unavailable algorithm, are thrown on to the caller
            // unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
