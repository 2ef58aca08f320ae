/*
 * Singleton JSON null value that renders as the literal null and resolves its serializer lazily on
 * first request.
 */
package jsonmodel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import serialization2.KSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * JSON `null` value.
 *
 */
@SuppressWarnings ("unused")
public final class JsonNull
        extends JsonElement {
    @NotNull
    public static final JsonNull INSTANCE = new JsonNull();
    // Kotlin lazy in PUBLICATION mode: concurrent first reads may each run the initializer, but
    // every caller sees the first published value.
    public static final Object serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            AppPreferenceHelper.INSTANCE);

    @Override
    public final String render() {
        return "null";
    }

    @NotNull
    public final KSerializer serializer() {
        // The field is typed Object, so both casts are needed.
        return (KSerializer) ((Lazy) serializerDelegate).getValue();
    }

}
