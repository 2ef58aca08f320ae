/*
 * Value key made of two KeyPart parts and a KeyCode. equals and hashCode both use all three
 * fields, so instances can serve as hash-map keys.
 */
package model2;

import keys.KeyCode;
import keys.KeyPart;

public final class CompositeKey {
    public final KeyPart first;
    public final KeyPart second;
    public final KeyCode third;

    public CompositeKey(KeyPart keyPart, KeyPart keyPart2, KeyCode keyCode) {
        this.first = keyPart;
        this.second = keyPart2;
        this.third = keyCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        // first and third must be non-null for equals and hashCode to work, while second is
        // compared null-safely, so two null seconds count as equal.
        if (!this.first.equals(compositeKey.first)) {
            return false;
        }
        KeyPart keyPart = this.second;
        KeyPart keyPart2 = compositeKey.second;
        if (!(keyPart == null ? keyPart2 == null : keyPart.equals(keyPart2)) || !this.third.equals(compositeKey.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.first.hashCode();
        KeyPart keyPart = this.second;
        // XOR combines the three hashes, and a null second contributes 0. Because XOR is
        // symmetric, keys with first and second swapped hash alike even though they are not equal.
        return hash ^ (keyPart == null ? 0 : keyPart.hashCode()) ^ this.third.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("[ ");
        sb2.append(this.first);
        sb2.append(" , ");
        sb2.append(this.second);
        sb2.append(" : ");
        KeyCode keyCode = this.third;
        // A null third prints as "null"; otherwise its code is printed. For example, parts
        // printing as A and B with code 3 give "[ A , B : 3 ]".
        sb2.append(keyCode == null ? "null" : Integer.valueOf(keyCode.code));
        sb2.append(" ]");
        return sb2.toString();
    }
}
