/*
 * Shared constants: the single empty holder and one default settings object.
 */
package app.http2.task;

import org.jetbrains.annotations.NotNull;

public interface Settings2 {
    @NotNull
    EmptyHolder holder = EmptyHolder.instance;
    DefaultSettings defaults = new DefaultSettings(0);
}
