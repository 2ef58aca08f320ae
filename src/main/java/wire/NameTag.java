/*
 * Wraps one string value, handing it unchanged to the CaptureQuality constructor.
 */
package wire;

import pb.CaptureQuality;

public final class NameTag extends CaptureQuality {
    public NameTag(final String value) {
        super(value);
    }
}
