/*
 * Supplies the serializer held in RequestType.INSTANCE and keeps no state of its own.
 */
package jsonmodel;

import serialization2.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ArraySerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return RequestType.INSTANCE;
    }
}
