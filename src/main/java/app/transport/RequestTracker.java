/*
 * Base class with two fields whose meaning depends on the constructor used: a list, a camera with
 * its parameters, an l0_2 state built around a TextSource, a map from objects to their trackers,
 * or an owning tracker. track and untrack work only for a child built from an owner. The child's
 * tracked set and the owner's registry map are updated together, and each removal is passed on to
 * the owner's onRemoved.
 */
package app.transport;

import app.camera.CameraCompatParams;
import app.entries.DefaultEntry;
import app.tasks.PostedAction;
import app.text.errors.FormatException;
import app.text.errors.ParseException;
import app.text.input.TextSource;
import app.text.state.Cursor;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.l0_2;

import com.google.android.gms.internal.measurement.G1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class RequestTracker
{
    public final Object registry;
    public Object tracked;

    public RequestTracker()
    {
        ArrayList<DefaultEntry> list = new ArrayList<>();
        this.registry = list;
        list.add(new DefaultEntry());
    }

    public RequestTracker(final CameraDevice camera, final CameraCompatParams params)
    {
        // null check on the camera
        camera.getClass();
        this.tracked = camera;
        this.registry = params;
    }

    public RequestTracker(final TextSource source)
    {
        this.tracked = source;
        l0_2 state = new l0_2(0);
        Cursor cursor = new Cursor();
        cursor.offset = 0;
        cursor.line = 1;
        state.b = cursor;
        state.c = new StringBuilder();
        state.a_3 = source;
        this.registry = state;
    }

    public RequestTracker(final G1_2 obj)
    {
        new HashMap<>();
        this.registry = new HashMap<>();
        this.tracked = obj;
        // Posted to the main looper rather than run here, so when the tracker is built on the main
        // thread the action runs after this constructor and any subclass constructor have
        // returned.
        new Handler(Looper.getMainLooper()).post(new PostedAction(this, 5));
    }

    public RequestTracker(final RequestTracker registry)
    {
        this.registry = registry;
        this.tracked = new HashSet<>();
    }

    /**
     * Needs tracked to be a HashSet and the owner's registry to be a HashMap, otherwise
     * ClassCastException. Tracking an object twice leaves one set entry, and the map entry points
     * to whichever tracker tracked it last.
     */
    public void track(Object obj)
    {
        ((HashSet) tracked).add(obj);
        RequestTracker owner = (RequestTracker) registry;
        ((HashMap) owner.registry).put(obj, this);
    }

    /**
     * Returns false and changes nothing when the object is not in this tracker's set; otherwise
     * the owner's map entry is dropped before the owner's onRemoved runs.
     */
    public boolean untrack(Object obj)
    {
         RequestTracker dispatcher = (RequestTracker) registry;
         if(((HashSet)tracked).remove(obj))
         {
                ((HashMap) dispatcher.registry).remove(obj);
                dispatcher.onRemoved(obj);
                return true;
         }
         else
         {
                return false;
         }
    }

    // Not every subclass provides the following three; there a call fails as an unimplemented abstract call would.
    public void onRemoved(Object obj)
    {
        throw new AbstractMethodError();
    }

    public void registerListeners()
    {
        throw new AbstractMethodError();
    }

    public String describe()  throws ParseException, FormatException
    {
        throw new AbstractMethodError();
    }
}
