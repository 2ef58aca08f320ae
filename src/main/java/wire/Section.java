/*
 * Base for parts that write themselves to a DataOutputStream through writeTo, which may throw
 * IOException.
 */
package wire;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Section {
    public abstract void writeTo(DataOutputStream stream) throws IOException;
}
