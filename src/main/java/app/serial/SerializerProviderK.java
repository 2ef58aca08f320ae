/*
 * serializer() hands out the shared TransactionResponseSerializer instance, typed as Ga.a_2.
 */
package app.serial;

import org.jetbrains.annotations.NotNull;

public final class SerializerProviderK {

    @NotNull
    public final Ga.a_2 serializer() {
        return TransactionResponseSerializer.INSTANCE;
    }
}
