/*
 * Public, mutable configuration settings; the empty constructor leaves the flags false and the
 * references null.
 */
package jsonmodel;

import modules.ModuleBuilder;

public final class ConfigBuilder {
    public boolean lenient;
    public boolean strict;
    public ModuleBuilder descriptor;
    public boolean quoted;
    public String name;
    public String prefix;

    public ConfigBuilder() {
    }
}
