/*
 * Serves three shapes, chosen by constructor and fixed in type. Type 0 is an event whose untyped
 * fields hold name and origin strings, a parameter Bundle and a timeout. Type 1 is a metering
 * target builder whose three fields are ArrayLists. Type 2 is a read-only view of a builder's
 * lists. Only type 0 converts to and from EventParcel, and only type 0 gets a descriptive
 * toString.
 */
package app.storage;

import android.os.Bundle;

import app.dispatch3.CodeUtils;
import app.helpers.NavigationHelper;
import app.util2.MeteringTarget;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds either an event's name, origin, parameters and timestamp (type 0),
 * metering target lists under construction (type 1) or an unmodifiable copy of them (type 2).
 */
public final class MeasurementEvent {
    public final int type;
    public Object name;
    public Object origin;
    public Object params;
    public long timeoutMillis;

    public MeasurementEvent() {
        this.type = 0;
    }

    /**
     * The lists are wrapped, not copied, so targets added to the source builder later still show
     * through this read-only view.
     */
    public MeasurementEvent(MeasurementEvent measurementEvent) {
        this.type = 2;
        this.name = Collections.unmodifiableList((ArrayList) measurementEvent.name);
        this.origin = Collections.unmodifiableList((ArrayList) measurementEvent.origin);
        this.params = Collections.unmodifiableList((ArrayList) measurementEvent.params);
        this.timeoutMillis = measurementEvent.timeoutMillis;
    }

    /**
     * Mode must be 1 to 7; otherwise the check gets a false flag and the message. The target
     * always joins the first list, bit 2 adds it to the second and bit 4 to the third. So mode 6
     * puts it in all three lists, and mode 1 in the first only.
     */
    public MeasurementEvent(MeteringTarget point, int mode) {
        this.type = 1;
        this.name = new ArrayList();
        this.origin = new ArrayList();
        this.params = new ArrayList();
        this.timeoutMillis = 5000L;
        boolean valid = false;
        if (mode >= 1 && mode <= 7) {
            valid = true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Invalid metering mode ");
        sb.append(mode);
        NavigationHelper.check(sb.toString(), valid);
        ((ArrayList) this.name).add(point);
        if ((mode & 2) != 0) {
            ((ArrayList) this.origin).add(point);
        }
        if ((mode & 4) != 0) {
            ((ArrayList) this.params).add(point);
        }
    }

    /**
     * Valid only for type 0, since it casts the fields to String and Bundle; params is copied into
     * a new Bundle before wrapping.
     */
    public final EventParcel toParcel() {
        return new EventParcel((String) this.name, new IrregularityViewHolder(new Bundle((Bundle) this.params)), (String) this.origin, this.timeoutMillis);
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return CodeUtils.newBuilder("origin=", (String) this.origin, ",name=", (String) this.name, ",params=").append(String.valueOf((Bundle) this.params)).toString();
            default:
                return super.toString();
        }
    }

    public static MeasurementEvent fromParcel(EventParcel eventParcel) {
        String name = eventParcel.name;
        String origin = eventParcel.origin;
        Bundle params = eventParcel.params.toBundle();
        long timeoutMillis = eventParcel.timeoutMillis;
        MeasurementEvent event = new MeasurementEvent();
        event.name = name;
        event.origin = origin;
        event.params = params;
        event.timeoutMillis = timeoutMillis;
        return event;
    }
}
