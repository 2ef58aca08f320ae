/*
 * Base for objects carrying an int bit field and a fixed type code, with length, offset, start,
 * end and count left to subclasses. When the type is 4, toString shows the flags as a
 * four-character tag.
 */
package app.analytics;

public abstract class FlagSet {
    public int flags;
    public final int type;

    /** 値の 4 バイトを上位から順に 1 文字ずつ並べた文字列を返す。 */
    public static String toTag(int flags) {
        // For example, 0x41424344 gives "ABCD"; each & 0xFF keeps the sign bits out of the char.
        return "" + (char) (flags >> 24 & 0xFF) + (char) (flags >> 16 & 0xFF) + (char) (flags >> 8 & 0xFF) + (char) (flags & 0xFF);
    }

    /** 最上位バイトを返す。 */
    public static int typeOf(int flags) {
        return (flags >> 24) & 0xFF;
    }

    public FlagSet() {
        this.type = 3;
    }

    public FlagSet(int flags, int type) {
        this.type = type;
        this.flags = flags;
    }

    public abstract int length();

    public abstract int offset();

    public abstract int start();

    public abstract int end();

    public abstract int count();

    @Override
    public String toString() {
        switch (type) {
            case 4:
                return FlagSet.toTag(this.flags);
            default:
                return super.toString();
        }
    }

    /** 指定したビットを立てる。 */
    public void addFlags(int value) {
        flags = value | flags;
    }

    public boolean hasFlags(int value) {
        // With flags 0b0110, value 0b0010 gives true and value 0b0011 gives false; value 0 always
        // gives true.
        return (this.flags & value) == value;
    }
}
