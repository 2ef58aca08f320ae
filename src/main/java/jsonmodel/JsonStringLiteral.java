/*
 * Json subtype with no behavior of its own, passing its listener and module builder straight to
 * the Json constructor.
 */
package jsonmodel;

import modules.ModuleBuilder;

public final class JsonStringLiteral
        extends Json {
    public JsonStringLiteral (AlarmStateClickListener clickListener, ModuleBuilder moduleBuilder) {
        super(clickListener, moduleBuilder);
    }

}
