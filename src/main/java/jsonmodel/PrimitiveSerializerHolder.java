/*
 * Supplies the JsonPrimitiveSerializer singleton as the serializer; nothing is created and no
 * state is kept between calls.
 */
package jsonmodel;

import serialization2.KSerializer;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings ("unused")
public final class PrimitiveSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return JsonPrimitiveSerializer.INSTANCE;
    }
}
