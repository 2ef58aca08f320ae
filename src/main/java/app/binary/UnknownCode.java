/*
 * Stands for a code with no known meaning: it keeps the raw number, reports the name Unknown, and
 * toString builds its text from the prefix "Unknown (", the code and a closing parenthesis.
 */
package app.binary;

import app.error2.ImageHelpers;

public final class UnknownCode implements Coded {
    public final int code;

    public UnknownCode(int modCount) {
        this.code = modCount;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final String getName() {
        return "Unknown";
    }

    @Override
    public final String toString() {
        return ImageHelpers.appendIntString(new StringBuilder("Unknown ("), this.code, ")");
    }
}
