/*
 * Kind whose features are always the shared BASIC and EXTENDED list, built with no descriptor,
 * true and 12.
 */
package kinds;

import features.Feature;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Kind that uses the fixed default feature list.
 */
public final class StandardKind extends Kind{
    public StandardKind(String name, int number) { super(name, number, defaultKinds, null, true, 12); }

    /**
     * Read-only list of fixed size, so add, remove and set throw UnsupportedOperationException;
     * one instance is shared by every StandardKind.
     */
    public static final List<Feature> defaultKinds =
            Collections.unmodifiableList(Arrays.asList(Feature.BASIC, Feature.EXTENDED));
}
