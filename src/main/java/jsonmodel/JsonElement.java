package jsonmodel;

import org.jetbrains.annotations.NotNull;

/**
 * Base of JSON values whose string form is given by {@link #render()}.
 */
public abstract class JsonElement
extends JsonElement2
{

    public static @NotNull
    final JsonElementCompanion Companion = new JsonElementCompanion();

    /**
     * Renders this element as a string.
     */
    public abstract String render();

    @Override
    public String toString() {
        return render();
    }
}
