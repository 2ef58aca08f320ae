/*
 * Empty serializable marker with no state.
 */
package com.dorlemex.priveto.input;

import java.io.Serializable;

public final class NoOpSettings implements Serializable {

    public NoOpSettings() {
    }

}
