/*
 * Object that JsonElement exposes as Companion, handing out the JsonElementSerializer instance.
 */
package jsonmodel;

import serialization2.KSerializer;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings ("unused")
public final class JsonElementCompanion {
    @NotNull
    public final KSerializer serializer() {
        return JsonElementSerializer.INSTANCE;
    }
}
