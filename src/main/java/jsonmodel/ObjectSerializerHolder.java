/*
 * Supplies the CountryAdapter singleton as the serializer and keeps no state of its own.
 */
package jsonmodel;

import serialization2.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ObjectSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return CountryAdapter.INSTANCE;
    }
}
