/*
 * Holds five public static int arrays of fixed integer constants, with 5, 7, 10, 12 and 2 entries.
 * final fixes only the array references, so element values stay writable.
 */
package theme;

public abstract class AttrIds {
    public static final int[] firstAttrs = {16843173, 16843551, 16844359, 2130968630, 2130969301};
    public static final int[] secondAttrs = {2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177};
    public static final int[] thirdAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969169, 2130969178, 2130969179, 2130969180, 2130970074};
    public static final int[] fourthAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Shares its first value, 16843173, with firstAttrs.
     */
    public static final int[] fifthAttrs = {16843173, 16844052};
}
