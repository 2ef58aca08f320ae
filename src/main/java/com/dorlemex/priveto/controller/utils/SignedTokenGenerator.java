/*
 * Builds a delimited token string from a caller payload, a fresh 40-character random nonce, two
 * decrypted constant parts and the static secret, and ends it with a checksum that is the digit
 * sum of the nonce. generateSignedToken is the only entry point. It reads secret, so callers must
 * assign secret before calling it, and all of its constant pieces come from StringDecryptor.
 */
package com.dorlemex.priveto.controller.utils;

import java.security.SecureRandom;

import strings.StringDecryptor;

public abstract class SignedTokenGenerator {

    /**
     * Shared by every call and read at build time. If it was never assigned, StringBuilder.append
     * writes the four characters "null" in its place.
     */
    public static String secret;

    static {
        StringDecryptor.decrypt(-12936257828792L);
    }

    public static String generateSignedToken(String payload) {
        String chars = StringDecryptor.decrypt(-12889013188536L);
        StringBuilder stringBuilder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        // 40-character nonce drawn from the decrypted character set
        while (stringBuilder.length() < 40) {
            // nextInt(chars.length()) picks a uniform index into the character set. An empty set
            // makes nextInt throw IllegalArgumentException.
            int index = random.nextInt(chars.length());
            stringBuilder.append(chars.charAt(index));
        }
        String nonce = stringBuilder.toString();
        String delimiter = StringDecryptor.decrypt(-12695739660216L);
        // The parts are appended in this order: prefix, payload, nonce, second constant and
        // secret, each followed by the delimiter, with the checksum last and no trailing delimiter
        // after it.
        stringBuilder = new StringBuilder()
                .append(StringDecryptor.decrypt(-12704329594808L)).append(delimiter)
                .append(payload).append(delimiter)
                .append(nonce).append(delimiter)
                .append(StringDecryptor.decrypt(-12858948417464L)).append(delimiter)
                .append(secret).append(delimiter);
        // Checksum: sum of the nonce's digits
        int sum = 0;
        char[] chars2 = nonce.toCharArray();
        for (int i = 0; i < chars2.length; i++) {
            // Assigning on the first character instead of adding gives the same total, because sum
            // starts at 0. Integer.parseInt throws NumberFormatException for any nonce character
            // that is not a decimal digit, so the token builds only when the character set holds
            // only digits; forty digits then sum to between 0 and 360.
            if (i == 0) {
                sum = Integer.parseInt(String.valueOf(chars2[i]));
            } else {
                sum += Integer.parseInt(String.valueOf(chars2[i]));
            }
        }
        // The checksum is appended in decimal after the last delimiter, for example "…secret" +
        // delimiter + "187".
        return stringBuilder.append(sum).toString();
    }

}
