/*
 * Kind with two setups: without a descriptor it passes OPTIONAL_DEFAULTS, a null descriptor and
 * false; with a descriptor it passes BOUND; both pass 7.
 */
package kinds;

import descriptors.Descriptor;
import features.Feature;

public final class OptionalKind extends Kind{
    public OptionalKind(String name, int number) { super(name, number, Feature.OPTIONAL_DEFAULTS, null, false, 7); }

    public OptionalKind(String name, int number, Descriptor descriptor) {
        super(name, number, Feature.BOUND, descriptor,7);
    }

}
