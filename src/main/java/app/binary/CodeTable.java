/*
 * When the class loads, maps each CodeType constant's integer code to that constant; if two
 * constants share a code, the later one wins.
 */
package app.binary;

import java.util.HashMap;

public abstract class CodeTable {
    public static final HashMap BY_CODE;

    static {
        HashMap hashMap = new HashMap();
        BY_CODE = hashMap;

        for (CodeType type : CodeType.values()) {
            Object obj = BY_CODE.put(Integer.valueOf(type.code), type);
        }
    }
}
