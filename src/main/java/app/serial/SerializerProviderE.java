/*
 * serializer() hands out the shared SerializerProviderD instance, typed as Ga.a_2.
 */
package app.serial;

import org.jetbrains.annotations.NotNull;

public final class SerializerProviderE {

    @NotNull
    public final Ga.a_2 serializer() {
        return SerializerProviderD.INSTANCE;
    }
}
