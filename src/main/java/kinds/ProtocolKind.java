/*
 * Kind always built with the BOUND feature, a descriptor supplied by the caller, and 5.
 */
package kinds;

import descriptors.Descriptor;
import features.Feature;

public final class ProtocolKind extends Kind{

    public ProtocolKind(String name, int number, Descriptor descriptor) {
        super(name, number, Feature.BOUND, descriptor, 5);
    }
}
