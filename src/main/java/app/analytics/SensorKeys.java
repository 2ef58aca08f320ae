/*
 * Computes its key strings once, during class initialization, by calling value() on singletons.
 * Static field initializers and static blocks run in source order, so the two blocks place their
 * value() calls between specific keys. Moving a field or a block reorders those calls.
 */
package app.analytics;

public abstract class SensorKeys {
    public static final String KEY_A = ProviderKeyFactory.INSTANCE.value();

    // 結果は使わず、呼び出しのみ行う。
    static {
        ValueKind4.INSTANCE.value();
    }

    public static final String KEY_B = SecondKeyName.INSTANCE.value();

    public static final String KEY_C = ValueKind37.INSTANCE.value();

    public static final String KEY_D = FourthKeyName.INSTANCE.value();

    public static final String KEY_E = ValueKind14.INSTANCE.value();

    public static final String KEY_F = SixthKeyName.INSTANCE.value();

    // 結果は使わず、呼び出しのみ行う。
    static {
        ValueKind2.INSTANCE.value();
        SkippedKeyName.INSTANCE.value();
    }

    public static final String KEY_I = SeventhKeyName.INSTANCE.value();

    public static final String KEY_J = ValueKind59.INSTANCE.value();

    public static final String KEY_K = NinthKeyName.INSTANCE.value();

    public static final String KEY_L = TenthKeyName.INSTANCE.value();

    public static final String KEY_M = EleventhKeyName.INSTANCE.value();

    public static final String KEY_N = TwelfthKeyName.INSTANCE.value();
}
